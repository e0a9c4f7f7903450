/*
 * Serializable menu record of name, label, type and component; the constructor leaves every field
 * at its default.
 */
package lm.types;

import java.io.Serializable;

public class MenuListItem implements Serializable {

	public String menuname; //Primary Key
	public String menulabel;
	public int menutype;
	public Component component; 

	public MenuListItem()
	{
		
	}
}
