package seb.types;

import java.io.Serializable;

public class ScannerListItem implements Serializable {
	
	public static final String  TRANSHIPMENT_IND = "TR";
	/**
	 * DOCUMENT_IND is the only one-character indicator; the others are two characters.
	 */
	public static final String  DOCUMENT_IND     = "D";
	/**
	 * The trailing space in HOLD_CAGE_IND, and both spaces in CLEARED_IND, are part of the value;
	 * trimming them breaks equality checks.
	 */
	public static final String  HOLD_CAGE_IND    = "H ";
	public static final String  INSPECT_IND      = "IP";
	public static final String  CLEARED_IND      = "  ";
	public static final String  NOSTATION_IND    = "-?";
	public static final String  STATION1_IND     = "-S"; // 1=SINA-S
	public static final String  STATION2_IND     = "-Q"; // 2=QPGA-Q
	public static final String  STATION3_IND     = "-X"; // 3=XSPA-X
	
	
	public int     	routeID;
	public boolean 	print_flag;
	public char    	msc;
	public boolean	attn_flag; 	// for alert flag in table column
	public String  	hawb; 		// table column - serves as an identifier in an HAWB-level table
	
	public String   mps;    	// table column - serves as an identifier in an MPS-level table
	public int     	total_mps;
	
	public String  	hold_status;
	public String  	caged_status;
	public String  	pkg_status;
	public String  	insp_status;
	
	/**
	 * Route fields stay null until they are assigned.
	 */
	public String  	route_no  = null;
	public java.util.Date  	route_date  = null;
	public String  	scan_time;		// Indicates last scanned, as the time
	
	public String  	empid;	// Employee who last scanned the item
	public String  	login_name;	// Employee who last scanned the item
	
	public String  	scan_status;
	
	public ScannerListItem() {
	}
	

}
