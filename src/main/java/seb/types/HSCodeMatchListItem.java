package seb.types;

import java.io.Serializable;

/**
 * Serializable HS code entry with description, unit, owner and creation time; deleteModel holds
 * one of the three DELETE_BY codes.
 */
public class HSCodeMatchListItem implements Serializable {
	public String Description;
	public String HSCode;
	public String UOM;
	public String Owner;
	public java.util.Date Create_Time;
	public int deleteModel;
	public static int DELETE_BY_DESCRIPTION = 1;
	public static int DELETE_BY_HSCODE = 2;
	public static int DELETE_BY_OWNER = 3;
}
