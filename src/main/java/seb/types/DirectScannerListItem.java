/*
 * Serializable scanner result holding a status drawn from the three codes below, two display
 * strings that default to empty, and optional print data.
 */
package seb.types;

import java.io.Serializable;

public class DirectScannerListItem implements Serializable {
	public static final int DO_PRINT_LABEL = 1;
	public static final int INTERNAL_ERROR = 2;
	public static final int DONOT_PRINT_LABEL = 3;
	public int    status;
	public String disp1="", disp2="";
	public String prn=null;	// print data, if any
}
