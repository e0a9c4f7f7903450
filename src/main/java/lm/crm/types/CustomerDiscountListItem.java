/*
 * Serializable record pairing a customer code and product code with a discount rate and status.
 */
package lm.crm.types;

import java.io.Serializable;

public class CustomerDiscountListItem implements Serializable {
	public String customer_code;
	public String product_code; //Product code
	public double discount; //Discount rate
	public String status;
}
