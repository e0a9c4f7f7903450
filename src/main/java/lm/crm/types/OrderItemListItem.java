/*
 * Serializable record of one order line, keyed by order number and item number, holding product,
 * sale price, discount rate, quantity, subtotal and status; the subtotal is stored, not computed.
 */
package lm.crm.types;

import java.io.Serializable;

 public class OrderItemListItem implements Serializable {
 	public java.util.Date order_date;
 	public String order_num;
	public int order_item_num;
	public String product_code;
	public String product_desc;
	public double product_sale_price;
	public double order_disc_rate;
	public int order_qty;
	public double order_item_subtotal;
	public String status;
 }
