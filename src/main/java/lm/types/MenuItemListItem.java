/*
 * Serializable menu item record naming its menu, label and type, and holding its component both by
 * name and by reference.
 */
package lm.types;

import java.io.Serializable;

public class MenuItemListItem implements Serializable {

	public String itemname;
	public String menuname; //Primary Key
	public String itemlabel;
	public int itemtype;
	public String componentname;
	public Component component;
	
}
