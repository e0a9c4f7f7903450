/*
 * Serializable route entry that records whether the route was exported, formatted through
 * RouteListItem's shared date formatter.
 */
package seb.types;

import java.io.Serializable;

public class Exp2TNRouteListItem implements Serializable
{
	public String route_no;
	public java.util.Date route_date;
	public int state;
	public int exported_to_tradenet;

	public Exp2TNRouteListItem(String route_no, java.util.Date route_date)
	{
		this.route_no = route_no;
		this.route_date = route_date;
	}

	public String toString()
	{
		// An exported_to_tradenet of 0 inserts 'not '; any other value leaves it out, so
		// unexported route R1 reads '<date>  R1=not exported-2-TN!'.
		String s = new StringBuffer()
		.append(RouteListItem.userFormatter.format(route_date))
		.append("  ")
		.append(route_no)
		.append("=")
		.append((exported_to_tradenet==0?"not ":""))
		.append("exported-2-TN!")
		.toString();

		return s;
	}
}
