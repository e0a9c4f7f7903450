package lm.types;

import java.io.Serializable;

/**
 * Plain record with public fields; callers set and read them directly.
 */
public class DVPListItem implements Serializable {
		public String voucher; //Voucher Number
		public int points; // Points
		public double discount; //Discount
	
}
