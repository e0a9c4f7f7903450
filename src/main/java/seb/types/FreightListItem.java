/*
 * Serializable freight rate record for a route, holding origin, currency, two boxed rate values
 * and a port.
 */
package seb.types;

import java.io.Serializable;

public class FreightListItem implements Serializable
{
	public String route_no;
	public String origin;
	public String curr_code;
	public Double below_fgt_rate;
	public Double above_fgt_rate;
	public String port;

	public FreightListItem(String route_no)
	{
		// The route-only form fills in placeholders: origin 'N/A', a currency code of one space,
		// both rates zero and no port.
		this(route_no, "N/A", " ", new Double(0), new Double(0), null);
	}

	public FreightListItem(String route_no, String origin, String curr_code, Double below_fgt_rate, Double above_fgt_rate, String port)
	{
		this.route_no = route_no;
		this.origin = origin;
		this.curr_code = curr_code;
		this.below_fgt_rate = below_fgt_rate;
		this.above_fgt_rate = above_fgt_rate;
		this.port = port;
	}

}
