/*
 * Builds a new order record from an existing one. Each order field is assigned across from the
 * source. The product_special vector is cloned. The order_items vector is rebuilt with a new item
 * object for each source item. As a result, the copy owns its own vectors and order items, but any
 * other object-valued field still points at the same object as the source. The source record
 * itself is only read.
 */
package lm.util;

import java.util.Enumeration;
import java.util.Vector;

import lm.crm.types.OrderItemListItem;
import lm.crm.types.OrderListItem;

public class CopyUtil {

	/**
	 * Needs a non-null src whose order_items and product_special are both non-null, or a
	 * NullPointerException is thrown; returns the new record.
	 */
	public static OrderListItem copyOrderInfo(OrderListItem src){

		OrderListItem oli = new OrderListItem();

		// Plain assignments: primitive values are copied, while reference fields such as strings
		// or dates end up shared between src and the copy.
		oli.order_date = src.order_date;

		oli.order_time = src.order_time;

		oli.status = src.status;

		oli.order_num = src.order_num;

		oli.employeeid = src.employeeid;

		oli.employeename = src.employeename;

		oli.reference = src.reference;

		oli.order_note1 = src.order_note1;

		oli.special_note = src.special_note;

		oli.order_tel1 = src.order_tel1;

		oli.order_tel2 = src.order_tel2;

		oli.order_fax = src.order_fax;

		oli.order_email = src.order_email;

		oli.bill_to = src.bill_to;

		oli.bill_addr1 = src.bill_addr1;

		oli.bill_addr2 = src.bill_addr2;

		oli.bill_addr3 = src.bill_addr3;

		oli.bill_postcode = src.bill_postcode;

		oli.customer_code = src.customer_code;

		oli.customer_name = src.customer_name;

		oli.customer_careof = src.customer_careof;

		oli.customer_source = src.customer_source;

		oli.order_disc_amt = src.order_disc_amt;

		oli.order_gst_rate = src.order_gst_rate;

		oli.order_gst_amt = src.order_gst_amt;

		oli.order_total = src.order_total;

		oli.delivery_date_from = src.delivery_date_from;
		oli.delivery_date_to = src.delivery_date_to;

		oli.delivery_coyname = src.delivery_coyname;

		oli.delivery_bldgname = src.delivery_bldgname;

		oli.delivery_to = src.delivery_to;

		oli.delivery_tel = src.delivery_tel;

		oli.delivery_blkno = src.delivery_blkno;

		oli.delivery_unitno = src.delivery_unitno;

		oli.delivery_postcode = src.delivery_postcode;

		oli.delivery_notifyto = src.delivery_notifyto;

		oli.delivery_notification_number = src.delivery_notification_number;

		oli.delivery_time = src.delivery_time;

		oli.delivery_note = src.delivery_note;

		oli.delivery_notification_recipient =
			src.delivery_notification_recipient;
		oli.delivery_notification_type = src.delivery_notification_type;
		oli.delivery_notification_phone = src.delivery_notification_phone;
		oli.delivery_notification_email = src.delivery_notification_email;

		oli.msg_to1 = src.msg_to1;

		oli.msg_to2 = src.msg_to2;

		oli.msg_to3 = src.msg_to3;

		oli.msg_to4 = src.msg_to4;

		oli.msg_to5 = src.msg_to5;

		oli.greeting_msg1 = src.greeting_msg1;

		oli.greeting_msg2 = src.greeting_msg2;

		oli.greeting_msg3 = src.greeting_msg3;

		oli.greeting_msg4 = src.greeting_msg4;

		oli.greeting_msg5 = src.greeting_msg5;

		oli.msg_from1 = src.msg_from1;

		oli.msg_from2 = src.msg_from2;

		oli.msg_from3 = src.msg_from3;

		oli.msg_from4 = src.msg_from4;

		oli.msg_from5 = src.msg_from5;

		oli.payment_mode = src.payment_mode;

		oli.card_member_name = src.card_member_name;

		oli.card_num = src.card_num;

		oli.card_exp_date = src.card_exp_date;

		oli.payment_app_code = src.payment_app_code;

		oli.payment_date = src.payment_date;

		oli.payment_amt = src.payment_amt;

		oli.payment_blkno = src.payment_blkno;

		oli.payment_unitno = src.payment_unitno;

		oli.payment_street = src.payment_street;

		oli.payment_contact = src.payment_contact;

		oli.payment_tel = src.payment_tel;

		oli.payment_note = src.payment_note;

		oli.outstanding = src.outstanding;

		oli.payment_postcode = src.payment_postcode;

		oli.delivery_street = src.delivery_street;

		oli.acct_type = src.acct_type;

		oli.acct_number = src.acct_number;

		oli.order_method = src.order_method;

		oli.product_notes = src.product_notes;

		oli.message_notes = src.message_notes;

		oli.order_items = (Vector) (src.order_items.clone());

		// Vector.clone is shallow: the copy gets its own vector, but its elements are the same
		// objects that src holds.
		oli.product_special = (Vector) src.product_special.clone();

		// Starts an empty vector that the loop below fills in the same order as src.order_items.
		oli.order_items = new Vector();

		// Walks the source items in order; every element must be an OrderItemListItem, or the cast
		// throws ClassCastException.
		for (Enumeration items = src.order_items.elements();
			items.hasMoreElements();
			) {
			// in is the new item and out is the source item; only the nine fields assigned below
			// are copied, and any other fields of in keep their defaults.
			OrderItemListItem in = new OrderItemListItem();
			OrderItemListItem out = (OrderItemListItem) items.nextElement();
			in.product_code = out.product_code;
			in.product_desc = out.product_desc;
			in.order_date = out.order_date;
			in.order_disc_rate = out.order_disc_rate;
			in.order_item_num = out.order_item_num;
			in.order_qty = out.order_qty;
			in.product_sale_price = out.product_sale_price;
			in.order_item_subtotal = out.order_item_subtotal;
			in.status = out.status;
			// Appending one new item per source item keeps order and count equal, so three source
			// items give three new items at indexes 0 to 2.
			oli.order_items.addElement(in);
		}

		return oli;
	} // end of copyOrderInfo()
}
