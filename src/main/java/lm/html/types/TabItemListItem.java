/*
 * Serializable pair of a display name and its URL.
 */
package lm.html.types;

import java.io.Serializable;

public class TabItemListItem implements Serializable
{
	public String url;
	public String itemname;
}
