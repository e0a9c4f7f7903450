/*
 * Serializable, cloneable record of one order with header, customer, delivery, notification,
 * greeting message, payment and billing details as public fields. Line items and special products
 * are held in two raw Vectors, order_items and product_special, so their element types are not
 * fixed here. Amounts such as order_disc_amt, order_gst_amt, order_amt_nogst and order_total are
 * stored values; nothing in this class derives one from another. clone makes a shallow copy, so a
 * copy shares its Vectors and Date objects with the original.
 */
package lm.crm.types;

import java.io.Serializable;
import java.util.Vector;

public class OrderListItem implements Serializable, Cloneable{
   public java.util.Date order_date;
   public java.sql.Time order_time ;
   public String order_num;
   public String employeeid;
   public String employeename;
   public String reference;
   public String order_note1;
   public String special_note;
   public String order_method;
   public String customer_code;
   public String customer_name;
   public String customer_careof;
   public String customer_source;
   /**
    * An amount, unlike order_gst_rate and OrderItemListItem.order_disc_rate, which are rates.
    */
   public double order_disc_amt ; //Ordered Discount
   public double order_gst_rate ; 
   public double order_gst_amt ;
   public double order_total;
   public double order_amt_nogst;
   /**
    * A raw Vector; a clone holds the same Vector, so adding an item through either object changes
    * both.
    */
   public java.util.Vector order_items;
	public String delivery_coyname;
	public String delivery_bldgname;//Building
   public String delivery_to;
   public String delivery_tel;
   public String delivery_blkno ; //Destination Block
   public String delivery_unitno ; //Unit No
   public String delivery_street ; //Street
   public String delivery_postcode ; //Zipcode
	public String delivery_notifyto;
	public String delivery_notification_number;
	public java.util.Date delivery_date_from;
	public java.util.Date delivery_date_to;
    public String delivery_time ;
   public String delivery_recipient; //Receipent Name
   public String delivery_recipient_contact;
	public String delivery_addr1; //Address
	public String delivery_addr2;
	public String delivery_addr3;
	public String post_code; //Zip
	public String delivery_note;
	public String delivery_notification_recipient;
	public String delivery_notification_type;
	public String delivery_notification_phone;
	public String delivery_notification_email;
   public String msg_to1;
   public String msg_to2;
   public String msg_to3;
   public String msg_to4;
   public String msg_to5;
	public String greeting_msg1;
   public String greeting_msg2;
   public String greeting_msg3;
   public String greeting_msg4;
   public String greeting_msg5;
   public String msg_from1;
   public String msg_from2;
   public String msg_from3;
   public String msg_from4;
   public String msg_from5;
   public String payment_mode;
   public String card_member_name ; //Name On Card
   public String card_num;	//Card No
   public String card_exp_date;
   public String payment_app_code;
   public java.util.Date payment_date; //Payment Date
   public double payment_amt;
   public String payment_blkno; //Payment Address Block No
   public String payment_unitno; //Payment Address Unit No
   public String payment_street; //Payment Address Street
   public String payment_postcode; //Payment Address Zip Code
   public String payment_contact;
   public String payment_tel;
   public String payment_note;
   public String outstanding;
   public String status;
   public String order_tel1;
   public String order_tel2;
   public String order_fax;
   public String order_email;
   public String bill_to;
   public String bill_addr1;
   public String bill_addr2;
   public String bill_addr3;
   public String bill_postcode;
   public String acct_type;
   public String acct_number;
   public String product_notes ;
   public String message_notes;
	
    /**
     * Shared between an order and its clone in the same way as order_items.
     */
    public Vector product_special;
    
	/**
	 * Object.clone copies each field: primitives by value, references as they are. Since the class
	 * implements Cloneable, super.clone does not throw CloneNotSupportedException here; if any
	 * exception were caught, null would be returned.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
	    }catch(Exception e){
	    }	
		return obj;
	}
	
    /**
     * Leaves every field at its default: null for references and 0.0 for doubles.
     */
    public OrderListItem() {
    }
   
}
