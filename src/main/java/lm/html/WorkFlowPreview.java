/*
 * Builds HTML table fragments that preview an order for staff: the card message, the ordered items
 * and special requests, the delivery address and the payment details. Each public static method
 * reads fields of one OrderListItem, appends table rows to a StringBuffer and returns the markup
 * as a string. Every text value goes through escapeHtml before it is inserted. The methods share
 * no state and don't call each other, so they can be called in any order.
 */
package lm.html;

import java.util.Enumeration;

import lm.crm.types.OrderItemListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductSpecialListItem;

public class WorkFlowPreview
{
	/**
	 * Builds three labelled groups, To, message and From, each of up to five lines. The label rows
	 * are always written, even when a group has no lines. For example, if only msg_to1 and msg_to3
	 * are set, the To group gets two rows.
	 */
	public static String outputMessagePreview(OrderListItem oli)
	{
		// A null order gives an empty string rather than an empty table.
		if(oli==null) return "";
		StringBuffer sb = new StringBuffer();
		sb.append("<TABLE><TR><TD>To:</TD><TD></TD></TR>\r\n");
		
		// A line is added only when it is non-null and not blank after trimming. The untrimmed
		// text is what gets escaped and shown, so a line of spaces alone is skipped.
		if(oli.msg_to1!=null && oli.msg_to1.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_to1)+"</TD></TR>\r\n");
		if(oli.msg_to2!=null && oli.msg_to2.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_to2)+"</TD></TR>\r\n");
		if(oli.msg_to3!=null && oli.msg_to3.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_to3)+"</TD></TR>\r\n");
		if(oli.msg_to4!=null && oli.msg_to4.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_to4)+"</TD></TR>\r\n");
		if(oli.msg_to5!=null && oli.msg_to5.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_to5)+"</TD></TR>\r\n");
		
		sb.append("<TR><TD>Messge:</TD><TD></TD></TR>\r\n");
		
		if(oli.greeting_msg1!=null && oli.greeting_msg1.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.greeting_msg1)+"</TD></TR>\r\n");
		if(oli.greeting_msg2!=null && oli.greeting_msg2.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.greeting_msg2)+"</TD></TR>\r\n");
		if(oli.greeting_msg3!=null && oli.greeting_msg3.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.greeting_msg3)+"</TD></TR>\r\n");
		if(oli.greeting_msg4!=null && oli.greeting_msg4.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.greeting_msg4)+"</TD></TR>\r\n");
		if(oli.greeting_msg5!=null && oli.greeting_msg5.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.greeting_msg5)+"</TD></TR>\r\n");
		
		sb.append("<TR><TD>From:</TD><TD></TD></TR>\r\n");
		
		if(oli.msg_from1!=null && oli.msg_from1.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_from1)+"</TD></TR>\r\n");
		if(oli.msg_from2!=null && oli.msg_from2.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_from2)+"</TD></TR>\r\n");
		if(oli.msg_from3!=null && oli.msg_from3.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_from3)+"</TD></TR>\r\n");
		if(oli.msg_from4!=null && oli.msg_from4.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_from4)+"</TD></TR>\r\n");
		if(oli.msg_from5!=null && oli.msg_from5.trim().length()>0)
			sb.append("<TR><TD></TD><TD>"+escapeHtml(oli.msg_from5)+"</TD></TR>\r\n");
		
		sb.append("</TABLE>");		
		return sb.toString();
	}
	
	/**
	 * Writes two numbered tables, one for order_items and one for product_special. Each table has
	 * the columns Seq, Code, Description and Quantity.
	 */
	public static String outputProductionPreview(OrderListItem oli)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<TABLE><TR><TD>Seq</TD><TD>Code</TD><TD>Description</TD><TD>Quantity</TD></TR>\r\n");
		
		// The header already in sb is dropped here, because a null order or null item list returns
		// an empty string.
		if(oli==null)return "";
		if(oli.order_items==null) return "";
		Enumeration items = oli.order_items.elements();
		
		OrderItemListItem pli;
		ProductSpecialListItem psli;
		int seq = 0;
		while(items.hasMoreElements()){
			// Every element of order_items must be an OrderItemListItem, or this cast throws
			// ClassCastException.
			pli = (OrderItemListItem)items.nextElement();
			// Seq is one-based and counts rows in this table only. Three items are numbered 1, 2
			// and 3.
			seq++;
			sb.append("<TR><TD>");
			sb.append(seq);
			sb.append("</TD><TD>");
			// String.valueOf turns the field into text before escaping, so non-string fields such
			// as a numeric quantity can be escaped too.
			sb.append(escapeHtml(String.valueOf(pli.product_code)));
			sb.append("</TD><TD>");
			sb.append(escapeHtml(String.valueOf(pli.product_desc)));
			sb.append("</TD><TD>");
			sb.append(escapeHtml(String.valueOf(pli.order_qty)));
			sb.append("</TD></TR>\r\n");
		}
		sb.append("</TABLE><BR>Special Request<BR>");
		
		// Reuses the enumeration variable for the special requests. The counter is reset on the
		// next lines, so this table also starts at 1.
		items = oli.product_special.elements();
		sb.append("<TABLE><TR><TD>Seq</TD><TD>Code</TD><TD>Description</TD><TD>Quantity</TD></TR>\r\n");
		seq = 0;
		while(items.hasMoreElements()){
			psli = (ProductSpecialListItem)items.nextElement();
			seq++;
			sb.append("<TR><TD>");
			sb.append(seq);
			sb.append("</TD><TD>");
			sb.append(escapeHtml(String.valueOf(psli.code)));
			sb.append("</TD><TD>");
			sb.append(escapeHtml(String.valueOf(psli.description)));
			sb.append("</TD><TD>");
			sb.append(escapeHtml(String.valueOf(psli.quantity)));
			sb.append("</TD></TR>\r\n");
		}
		sb.append("</TABLE>\r\n");
		return sb.toString();
	}

	/**
	 * Writes one full-width row for each part of the delivery address, the delivery time and the
	 * telephone. Each null field becomes an empty string, so every labelled row is always present.
	 */
	public static String outputDeliveryPreview(OrderListItem oli)
	{
		StringBuffer sb = new StringBuffer();

		sb.append("<TABLE>\r\n");

		sb.append("<TR><TD colspan=\"2\">ATTN:");
		sb.append(escapeHtml((oli.delivery_notifyto==null)?"":oli.delivery_notifyto));
		sb.append("</TD></TR>");
		sb.append("<TR><TD colspan=\"2\">");
		sb.append(escapeHtml((oli.delivery_street==null)?"":oli.delivery_street));
		sb.append("</TD></TR>");
		sb.append("<TR><TD colspan=\"2\">");
		sb.append(escapeHtml((oli.delivery_blkno==null)?"":oli.delivery_blkno));
		// Block number and unit number share one row, joined by a space. For example, "12" and
		// "#03-4" give "12 #03-4".
		sb.append(" ");
		sb.append(escapeHtml((oli.delivery_unitno==null)?"":oli.delivery_unitno));
		sb.append("</TD></TR>");
		sb.append("<TR><TD colspan=\"2\">SINGAPORE:");
		sb.append(escapeHtml((oli.delivery_postcode==null)?"":oli.delivery_postcode));
		sb.append("</TD></TR>");
		sb.append("<TR><TD colspan=\"2\">Delivery Time:");
		sb.append(escapeHtml((oli.delivery_time==null)?"":oli.delivery_time));
		sb.append("</TD></TR>");
		sb.append("<TR><TD colspan=\"2\">Delivery Telephone:");
		sb.append(escapeHtml((oli.delivery_tel==null)?"":oli.delivery_tel));
		sb.append("</TD></TR>");

		sb.append("</TABLE>\r\n");
		return sb.toString();
	}

	/**
	 * Chooses the rows from payment_mode. "collect" shows the amount and the collection address,
	 * and "credit" shows the amount and the card fields.
	 */
	public static String outputPaymentPreview(OrderListItem oli)
	{
		StringBuffer sb = new StringBuffer();
		String payment_mode = oli.payment_mode;
		// A null mode returns an empty string before any markup is written.
		if(payment_mode==null) return "";
		sb.append("<TABLE>\r\n");

		// The match is exact and case-sensitive. Any other mode, for example "Cash", gives a table
		// with no rows.
		if(payment_mode.equals("collect")){
			sb.append("<TR><TD>Payment Amount:</TD><TD>");
			sb.append(escapeHtml(String.valueOf(oli.payment_amt)));
			sb.append("</TD></TR>\r\n");
			sb.append("<TR><TD colspan=\"2\">ATTN:");
			sb.append(escapeHtml(String.valueOf(oli.payment_contact)));
			sb.append("</TD></TR>");
			sb.append("<TR><TD colspan=\"2\">");
			sb.append(escapeHtml(String.valueOf(oli.payment_street)));
			sb.append("</TD></TR>");
			sb.append("<TR><TD colspan=\"2\">");
			sb.append(escapeHtml(String.valueOf(oli.payment_blkno)));
			sb.append(" ");
			sb.append(escapeHtml(String.valueOf(oli.payment_unitno)));
			sb.append("</TD></TR>");
			sb.append("<TR><TD colspan=\"2\">SINGAPORE:");
			sb.append(escapeHtml(String.valueOf(oli.payment_postcode)));
			sb.append("</TD></TR>");
		}else if(payment_mode.equals("credit")){
			sb.append("<TR><TD>Payment Amount:</TD><TD>");
			sb.append(escapeHtml(String.valueOf(oli.payment_amt)));
			sb.append("</TD></TR>\r\n");
			sb.append("<TR><TD>Card Issue:</TD><TD>");
			sb.append(escapeHtml(String.valueOf(oli.card_member_name)));
			sb.append("</TD></TR>\r\n");
			sb.append("<TR><TD>Card Number:</TD><TD>");
			sb.append(escapeHtml(String.valueOf(oli.card_num)));
			sb.append("</TD></TR>\r\n");
			sb.append("<TR><TD>Card Expired Date:</TD><TD>");
			sb.append(escapeHtml(String.valueOf(oli.card_exp_date)));
			sb.append("</TD></TR>\r\n");			
		}
		sb.append("</TABLE>\r\n");
		return sb.toString();
	}

	/**
	 * Replaces the five characters that have meaning in HTML markup or attribute values with
	 * entities. For example, `A&B <"x">` becomes `A&amp;B &lt;&quot;x&quot;&gt;`. The argument
	 * must be non-null, because s.length() is called on it directly.
	 */
	private static String escapeHtml(String s)
	{
		// The input length is only the starting capacity. The buffer grows whenever an entity is
		// longer than the character it replaces.
		StringBuffer out = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

}
