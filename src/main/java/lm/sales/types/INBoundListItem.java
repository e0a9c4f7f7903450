/*
 * Serializable record of one inbound entry: product, quantity, price, total, buyer, time, quality,
 * source and status.
 */
package lm.sales.types;

import java.io.Serializable;
import java.util.Date;

public class INBoundListItem implements Serializable
{
	public String inboundid;
	public String prdcode;
	public double quantity;
	public double price;
	/**
	 * Stored as given. Nothing here derives it from quantity and price.
	 */
	public double totalamt;
	public String buyerid;
	public Date buyertime;
	public String quality;
	public String source;
	public String status;
}
