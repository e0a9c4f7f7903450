/*
 * Holds an MPS, its HAWB and last scan time; not Serializable.
 */
package seb.types;

public class MPSListItem {

	public String MPS_MPS;
	public String MPS_HAWB;
	
	public java.util.Date MPS_LAST_SCAN_TIME;

}
