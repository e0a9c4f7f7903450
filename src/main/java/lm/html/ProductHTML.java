/*
 * Renders the rows of an order-entry table, one per product line, with inputs named A to F plus
 * the row number and handlers that call page script functions with that number. At least five rows
 * are always drawn: stored OrderItemListItem entries fill the first rows and the rest stay blank
 * for new input.
 */
package lm.html;

import java.util.Vector;

import lm.crm.types.OrderItemListItem;
import lm.util.JSPStringUtil;

public class ProductHTML {

	/**
	 * With null or up to five items the table has five rows, and with more it has one row per
	 * item. For example, 3 items give rows 1 to 3 filled and rows 4 to 5 blank, while 7 items give
	 * 7 filled rows.
	 */
	public static String outputProductHTML(Vector items){
		StringBuffer sb = new StringBuffer();
		OrderItemListItem oili = null;
		//if load from DB, the size could bigger than 5. 
		int num_items = 0;
		int totalOutput = 5;
		if ( items != null) {
			num_items = items.size();
		}

		if ( num_items > 5) {
			totalOutput = num_items;
		}

		// Row numbers run from 1, so item i sits at vector index i - 1; only on row 1 do fields A,
		// B, C and F get the LMREQUIRE class.
		for(int i=1;i<=totalOutput;i++){
			// A blank row starts its quantity at 1 and has an extra hidden EE field inside the F
			// cell, which filled rows lack.
			if ( i > num_items) {
				sb.append("<TR onClick=\"jProductFocus(" + i);
				sb.append(")\"><TD>");
				sb.append(i);
				sb.append("</TD><TD><INPUT TYPE='TEXT' onKeyDown=\"jProductKeyDown("+i+")\" NAME='A"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+" SIZE=5></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='B"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+"></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='C"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+" value=1 onChange=\"jQtyGEOne(C"+i+");\" SIZE=5></TD>");
				// D and E are read-only with class LMDISABLE on every row, blank or filled.
				sb.append("<TD><INPUT TYPE='TEXT' NAME='D"+i+"' "+"CLASS='LMDISABLE'" + " readonly SIZE=5 onChange=\"jCalcBill("+i+")\"></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='E"+i+"' "+"CLASS='LMDISABLE'" + " readonly onChange=\"jCalcBill("+i+")\" SIZE=5></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='F"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+ " onFocus=\"jCalcBill("+i+")\" SIZE=10>");
				sb.append("<INPUT TYPE='hidden' NAME='EE"+i+"' ></TD>");
				sb.append("<TD><BUTTON class=\"button_light_1\" onClick=\"jClearOne("+i+")\">C</BUTTO>");
				sb.append("<BUTTON class=\"button_light_1\" onClick=\"jZeroDiscount("+i+")\">0%</BUTTO></TD></TR>\r\n");
			} else {
				oili = (OrderItemListItem)items.elementAt(i-1);
				sb.append("<TR onClick=\"jProductFocus(" + i);
				sb.append(")\"><TD>");
				sb.append(i);
				sb.append("</TD><TD><INPUT TYPE='TEXT' onKeyDown=\"jProductKeyDown("+i+")\" NAME='A"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+" SIZE=5 value='");
				// Code and description go inside single-quoted value attributes and are escaped
				// with replaceSpecialCharacter; quantity, price, discount rate and subtotal are
				// appended as they are.
				sb.append(JSPStringUtil.replaceSpecialCharacter(oili.product_code));
				sb.append("'></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='B"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+" value='");
				sb.append(JSPStringUtil.replaceSpecialCharacter(oili.product_desc));
				sb.append("'></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='C"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"")+" value='");
				sb.append(oili.order_qty);
				sb.append("' onChange=\"jQtyGEOne(C"+i+")\" SIZE=5></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='D"+i+"' ");
				sb.append("CLASS='LMDISABLE'");
				sb.append(" value='");
				sb.append(oili.product_sale_price);
				sb.append("' readonly SIZE=5 onChange=\"jCalcBill("+i+")\"></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='E"+i+"' "+"CLASS='LMDISABLE'" + " value='");
				sb.append(oili.order_disc_rate);
				sb.append("' readonly onChange=\"jCalcBill("+i+")\" SIZE=5></TD>");
				sb.append("<TD><INPUT TYPE='TEXT' NAME='F"+i+"' "+(i==1?"CLASS='LMREQUIRE'":"") + " value='");
				sb.append(oili.order_item_subtotal);
				sb.append("' onFocus=\"jCalcBill("+i+")\" SIZE=10></TD>");
				sb.append("<TD><BUTTON class=\"button_light_1\" onClick=\"jClearOne("+i+")\">C</BUTTO>");
				sb.append("<BUTTON class=\"button_light_1\" onClick=\"jZeroDiscount("+i+")\">0%</BUTTO></TD></TR>\r\n");
			}
		}
		return sb.toString();	
		
	}
}
