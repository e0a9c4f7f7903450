/*
 * Serializable route record with a subset of RouteListItem's fields: route key, state, flight,
 * cycle, ccn, import/export flag and last scan time.
 */
package seb.types;

import java.io.Serializable;

public class ScannerRouteListItem implements Serializable
{
	public String  route_no;
	public java.util.Date route_date;
	public int     state;
	public String  flight_no;
	public java.util.Date flight_date;
	public String  flight_type;	// a MVL value
	public int     cycle_no;
	public java.util.Date  cycle_date;
	public String  ccn;			// cn number
	public String  import_export_flag;
	public java.util.Date  last_scanner_time;

	/**
	 * Sets only the route key; all other fields keep their defaults of 0 or null.
	 */
	public ScannerRouteListItem(String route_no, java.util.Date route_date)
	{
		this.route_no = route_no; this.route_date = route_date;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Formats as '<date>  <route_no>' through RouteListItem's shared formatter, matching
		// RouteListItem and RouteSignature.
		String s = new StringBuffer()
		.append(RouteListItem.userFormatter.format(route_date))
		.append("  ")
		.append(route_no)
		.toString();

		return s;
	}
}
