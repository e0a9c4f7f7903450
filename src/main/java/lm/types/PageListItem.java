/*
 * Serializable record of a page name, its record name and its page type.
 */
package lm.types;

import java.io.Serializable;

public class PageListItem implements Serializable {

	public String pagename; // Primary key
	public String recordname;	
	public String pagetype;

}
