/*
 * Serializable record of a special product entry for an order: order number, method, code,
 * description and quantity.
 */
package lm.crm.types;

import java.io.Serializable;

 public class ProductSpecialListItem implements Serializable{
 	public String order_num;
 	public String method;
 	public String code;
 	public String description;
    public int quantity;
 }
