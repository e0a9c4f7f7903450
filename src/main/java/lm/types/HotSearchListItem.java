/*
 * Serializable record of a hot_type code, customer_code, customer_name, customer_co, billto and
 * searchkey.
 */
package lm.types;

import java.io.Serializable;

public class HotSearchListItem implements Serializable {
	public int hot_type;
	public String customer_code;
	public String customer_name;
	public String customer_co;
	public String billto;
	public String searchkey;

}
