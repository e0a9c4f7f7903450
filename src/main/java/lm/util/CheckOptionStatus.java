/*
 * Maps a stored payment mode or delivery time to one boolean per option, chosen by stage number,
 * and turns a boolean into the word checked or an empty string.
 */
package lm.util;

public class CheckOptionStatus {
	public CheckOptionStatus() {
		super();
	}
	
	
	/**
	 * Stage 1 matches collect, 2 matches card and 3 matches cheque, all exact and case-sensitive;
	 * any other stage gives false, and a null mode throws NullPointerException in stages 1 to 3.
	 */
	public static boolean checkPaymentMode(String payment_mode,int stage){
		
		switch (stage){
		case 1:
			if (payment_mode.equals("collect")) return true; else return false;
		case 2:
			if (payment_mode.equals("card")) return true; else return false;
		case 3:
			if (payment_mode.equals("cheque")) return true; else return false;
		default:
			return false;
		}
	}
	
	/**
	 * Stages 1 to 5 each match one fixed value; stage 6 is true only for a value outside those
	 * five, so "evening" gives true in stage 6 and false in stages 1 to 5.
	 */
	public static boolean checkDeliveryTime(String delivery_time, int stage){
		
		switch(stage){
		case 1:
			if(delivery_time.equals("anytime")) return true; else return false;
		case 2:
			if(delivery_time.equals("morning")) return true;  else return false;
		case 3:
			if(delivery_time.equals("afternoon")) return true; else return false;
		case 4:
			if(delivery_time.equals("night")) return true;  else return false;
		case 5:
			if(delivery_time.equals("urgent")) return true; else return false;
		case 6:
			// checked when the value is none of the standard options
			if(delivery_time.equals("anytime") || 
			   delivery_time.equals("afternoon") || 
			   delivery_time.equals("morning") ||
			   delivery_time.equals("night") ||
			   delivery_time.equals("urgent"))
				return false; else return true;
		default:
			return false;
		}
	}

	/**
	 * Returns "checked" when true and an empty string when false.
	 */
	public static String outputCheckedString(boolean ischecked){
		if(ischecked == true) return("checked"); else return("");
	} 

}
