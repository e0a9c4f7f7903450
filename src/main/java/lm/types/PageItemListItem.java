/*
 * Serializable record of one page item: its name, an itemtype code, its bound field, reference
 * details, an enable flag, and its position and size.
 */
package lm.types;

import java.io.Serializable;

public class PageItemListItem implements Serializable {
	/**
	 * Codes for itemtype, numbered 1 to 8 without gaps; a new instance holds 0, which matches none
	 * of them.
	 */
	public static final int TYPE_STATIC = 1;
	public static final int TYPE_EDIT = 2;
	public static final int TYPE_TEXTAREA = 3;
	public static final int TYPE_COMBOBOX = 4;
	public static final int TYPE_LISTBOX = 5;
	public static final int TYPE_FRAME =6;
	public static final int TYPE_DATE = 7;
	public static final int TYPE_FILE = 8;
	
	public String itemname; // Primary Key
	public int itemtype;
	public String field;
	public String reference;
	public String referencetype;
	public int enable;
	public int itemx;
	public int itemy;
	public int itemw;
	public int itemh;

}
