/*
 * Serializable definition of one record field: its name, a fieldtype code, two length values, its
 * index and a primary-key flag.
 */
package lm.types;

import java.io.Serializable;

public class RecordDefnListItem  implements Serializable {
	/**
	 * Codes for fieldtype, numbered 1 to 7; the default value 0 matches none of them.
	 */
	public static final int TYPE_VARCHAR =1;
	public static final int TYPE_CHAR =2;
	public static final int TYPE_NUMBER =3;
	public static final int TYPE_DOUBLE = 4;
	public static final int TYPE_FLOAT =5;
	public static final int TYPE_DATETIME = 6;
	public static final int TYPE_VARCHAR2 = 7;

	public String fieldname; //Primary Key
	public int fieldtype;
	public int fieldlenght2;
	public int fieldlength; //Precision
	public int fieldindex;
	public int primarykey;
}
