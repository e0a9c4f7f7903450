/*
 * Serializable web order line: order number, date, customer, product, quantity as a double, and
 * status.
 */
package lm.sales.types;

import java.io.Serializable;
import java.util.Date;

public class WebOrderListItem implements Serializable
{
	public String	ordernum;
	public Date	orderdate;
	public String	customercd;
	public String	prdcode;
	public double	quantity;
	public String status;
}
