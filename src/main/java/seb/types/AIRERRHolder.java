/*
 * Holds one error record, tagged by one of the type constants below, with the shipment, flight and
 * cycle fields it concerns.
 */
package seb.types;

public class AIRERRHolder implements java.io.Serializable {

    public static final int HAWB_ERROR         = 0;
    public static final int GENERAL_ERROR      = 1;
    public static final int UNKNOWN_ERROR      = 2;
    public static final int INSPECTION_ITEM    = 3;
    public static final int CCN                = 4;
    public int error_type = -1;
    

	public String hawb;
	public String errorCode;
	public String errorDescription;
	public String ccn;
    public String flight_no;
    public String flight_date;
    public String cycle_no;
    public String cycle_date;
    
    public AIRERRHolder(int errorType){
        this.error_type=errorType;
    }
    
    /**
     * Joins type, HAWB, code, description and CCN with underscores on one line; the flight and
     * cycle fields are left out.
     */
    public String toString(){
        return "error_type="+error_type+"_HAWB="+hawb+"_CODE="+errorCode+"_DESC="+errorDescription+"_CCN="+ccn;
    }   
}
