/*
 * Serializable route record holding route identity, a state code, flight, cycle, MAWB, port,
 * export status and scanner counts. Its static formatter is shared: the other route types here
 * call RouteListItem.userFormatter in their own toString. The STATE constants run from -2 to 4,
 * and only -2 is marked as not a database state.
 */
package seb.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A structure to hold route data.
 */

public class RouteListItem implements Serializable
{
	public final static String USER_DATE_FORMAT = "dd-MMM-yyyy";
	/**
	 * Exp2TNRouteListItem, RouteSignature and ScannerRouteListItem format through this same
	 * instance, so changing the pattern changes all of their output.
	 */
	public static DateFormat userFormatter = new SimpleDateFormat(USER_DATE_FORMAT);

	public final static int    STATE_INSERTING    = -2;  // new, not a db state
	public final static int    STATE_UNOPENED     = 0;   // new, not in db
	public final static int    STATE_OPENED       = 1;   // unconfirmed
	public final static int    STATE_LOCKED       = 2;   // confirmation in progress
	public final static int    STATE_CONFIRMED    = 3;   // confirmed
	public final static int    STATE_FINAL        = 4;   // exporting

	public final static String TYPE_IMPORT        = "IM";
	public final static String TYPE_EXPORT        = "EX";

	/**
	 * ALL_CYCLES is -1, which CycleListItem.toString shows without a number suffix.
	 */
	public final static int    ALL_CYCLES         = -1;
	public final static String AX			  	  = "AX";
	/**
	 * OBC holds the two-letter code 'OC', not its own name.
	 */
	public final static String OBC		  	  = "OC";

	public String  route_no;
	public java.util.Date route_date;
	public int     state;
	public String  flight_no;
	public java.util.Date flight_date;
	public String  flight_type;	// a MVL value
	public int     cycle_no;
	public java.util.Date  cycle_date;
	public String  mawb;
	public String  port;
	public String  ccn;			// cn number
	public String  confirmed_user;
	public int     exported_to_tradenet;
	public String  import_export_flag;

	/**
	 * Scanner summary fields: the last scan time and counts of HAWBs, MPS, shortages and
	 * exceptions, all zero until set.
	 */
	public java.util.Date  last_scanner_time;
	public int     numHAWB;
	public int     numMPS;
	public int     numShortage;
	public int     numException;


	/**
	 * Only the route key is set; int fields start at 0, which equals STATE_UNOPENED, and reference
	 * fields start as null.
	 */
	public RouteListItem(String route_no, java.util.Date route_date)
	{
		this.route_no = route_no; this.route_date = route_date;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Gives the date, two spaces, then the route number, so route R9 reads '<date>  R9'.
		String s = new StringBuffer()
		.append(userFormatter.format(route_date))
		.append("  ")
		.append(route_no)
		.toString();

		return s;
	}
}
