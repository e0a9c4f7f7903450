/*
 * Serializable menu entry: class id, menu id, display name and URL.
 */
package lm.sales.types;

import java.io.Serializable;

public class SALESMenuListItem implements Serializable
{
	public String class_id;
	public String menuid;
	public String menuname;
	public String url;
}
