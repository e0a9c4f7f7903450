/*
 * Carries flight number, date, mawb_no and shipment mode for a set of shipments kept in a vector.
 */
package seb.types;

import java.util.Vector;

public class AIRPCMHeader implements java.io.Serializable{

    public String flight_no;
    public String flight_date;
    public String mawb_no;	
	public String shipment_mode;//airfreight, seafreight

	public Vector shipments=new Vector();
}
