/*
 * Serializable search criterion of key, operator and value, plus a customer code and a like type.
 */
package lm.types;

import java.io.Serializable;

public class SearchListItem implements Serializable {

		public String searchkey; //Primary Key
		public String searchoperator;
		public String searchvalue;
		public String customer_code;
		public int liketype;
}
