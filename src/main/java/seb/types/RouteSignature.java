/*
 * Serializable route summary with number, date, state, flight type, cycle, import/export flag and
 * ccn.
 */
package seb.types;

import java.io.Serializable;

public class RouteSignature implements Serializable
{
	public String  route_no;
	public java.util.Date route_date;
	public int     state;
	public String  flight_type;

	public int     cycle_no;
	public java.util.Date  cycle_date;

	public String  import_export_flag;
	public String  ccn;

	public RouteSignature(String route_no, java.util.Date route_date)
	{
		this.route_no = route_no;
		this.route_date = route_date;
	}

	public String toString()
	{
		// Uses the same '<date>  <route_no>' layout as RouteListItem, through its shared
		// formatter.
		return new StringBuffer()
		.append(RouteListItem.userFormatter.format(route_date))
		.append("  ")
		.append(route_no)
		.toString();
	}

}
