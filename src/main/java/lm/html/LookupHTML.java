/*
 * Builds the HTML for three paged lookup screens (customer, product and message), each returned as
 * one string. Every method takes a LookupListItem whose result vector holds the found items. It
 * draws the same search form, then a table of at most ten rows for the page in currpage, then the
 * total count and, when there is more than one page, links to every page. Each item is partly
 * copied, then passed through JSPStringUtil.replaceSpecialChar. Its fields go into the row's
 * JavaScript handler through arg and into the cells through replaceSpecialCharacter, and the
 * methods share no state beyond RECORDSBYPAGE.
 */
package lm.html;

import lm.crm.types.CustomerListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.ProductListItem;
import lm.html.types.LookupListItem;
import lm.util.JSPStringUtil;

public class LookupHTML {

	/**
	 * Page size for every lookup table, used both to slice the result vector and to count the
	 * pages.
	 */
	private static final int RECORDSBYPAGE = 10;

	// a quoted argument of a row's JavaScript handler: quotes as %22 and %27, then escaped for the attribute
	private static String arg(String s) {
		return JSPStringUtil.replaceSpecialCharacter(JSPStringUtil.replaceSpecialCharacter2(s));
	}
	
	/**
	 * Customer lookup page: a double-click on a row calls jCustomerLookup with thirteen fields,
	 * and a single click calls jCustomerDetail with twelve, the same list without name_chn. The
	 * arguments are positional, so their order here has to match those script functions.
	 */
	public static String getCustomerLookupHTML(LookupListItem sli){
		StringBuffer sb = new StringBuffer();
		
		int totalResults = sli.result.size();
		// Half-open page window: page 1 covers indices 0 to 9 and page 3 covers 20 to 29. currpage
		// is expected to be 1 or more, and a page past the end simply yields no rows.
		int startIndex = (sli.currpage - 1) * RECORDSBYPAGE;
		int endIndex = sli.currpage * RECORDSBYPAGE;
		
		//form input
		sb.append("<table>\r\n");
		sb.append("<form name=\"frmSearch\" action = \"");
		sb.append(sli.url+"\"");
		sb.append(" method=\"post\">\r\n");
		sb.append("<p class=\"PAGRIDHEADER\">Customer Search.</p>\r\n");
		// The hidden fields carry the current activity, tab, customer code and page back with the
		// next post; liketype starts at 0, and the two buttons below pass 0 or 1 to jSearch.
		sb.append("<input type=\"hidden\" name=\"activity\" value=\""); 
		sb.append(sli.activity+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"tabindex\" value=\""+sli.tabindex+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"customer_code\" value=\""+sli.customer_code+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"page\" value=\"");
		sb.append(sli.currpage+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"liketype\" value=\"0\">\r\n");
		
		sb.append("<tr><td><input type='text' name=\"criteria\" size=\"30\"></td>\r\n");
		sb.append("<td  class=\"PSPUSHBUTTON\" onClick=\"jSearch(0);\" name=\"search\">like*</td><td width=\"10%\"></td>\r\n");
		sb.append("<td  class=\"PSPUSHBUTTON\" onClick=\"jSearch(1);\" name=\"search\">*like*</td>\r\n");
		sb.append("</tr>\r\n");
		sb.append("</form></table>\r\n");
		
		//search result
		sb.append("<table width=\"600\">\r\n");
		
		sb.append("<tr class=\"PAGRIDHEADER\">Search Result.</tr>\r\n");
		sb.append("<tr class=\"small_light\"><td width=\"15%\">Name1</td><td width=\"15%\">Name2</td><td width=\"15%\">Address1</td>\r\n");
		sb.append("<td width=\"15%\">Phone</td><td width=\"15%\">Status</td><td width=\"15%\">Special Code</td>\r\n");
		sb.append("<td width=\"15%\">Account#</td></tr>\r\n");
	
		CustomerListItem cli = null;
		CustomerListItem cliCopy = null;
		// The loop stops at whichever comes first, the page end or the vector end, so the last
		// page may hold fewer than ten rows.
		for(int i=startIndex;i<sli.result.size()&&i<endIndex;i++){
			cli = (CustomerListItem)sli.result.elementAt(i);			
			// The copy keeps name_chn, name_eng and address1 as they were before
			// replaceSpecialChar, whose result then replaces cli. The name and address cells are
			// built from these copies, while every handler argument and the other cells use the
			// converted item.
			cliCopy = new CustomerListItem();
			cliCopy.name_chn = cli.name_chn;
			cliCopy.name_eng = cli.name_eng; 
			cliCopy.address1 = cli.address1;			
			cli = JSPStringUtil.replaceSpecialChar(cli);			
			
			sb.append("<tr onDblClick=\"jCustomerLookup('");
			sb.append(arg(cli.customer_no)+"','");
			sb.append(arg(cli.name_eng)+"','");
			sb.append(arg(cli.name_chn)+"','");
			sb.append(arg(cli.outstanding)+"','");
			sb.append(arg(cli.acct_type)+"','");
			sb.append(arg(cli.acct_number)+"','");
			sb.append(arg(cli.address1)+"','");
			sb.append(arg(cli.address2)+"','");
			sb.append(arg(cli.address3)+"','");
			sb.append(arg(cli.post_code)+"','");
			sb.append(arg(cli.telephone)+"','");
			sb.append(arg(cli.fax_number)+"','");
			sb.append(arg(cli.email)+"')\"");
			sb.append(" onClick=\"jCustomerDetail('");
			sb.append(arg(cli.customer_no)+"','");
			sb.append(arg(cli.name_eng)+"','");
			sb.append(arg(cli.outstanding)+"','");
			sb.append(arg(cli.acct_type)+"','");
			sb.append(arg(cli.acct_number)+"','");
			sb.append(arg(cli.address1)+"','");
			sb.append(arg(cli.address2)+"','");
			sb.append(arg(cli.address3)+"','");
			sb.append(arg(cli.post_code)+"','");
			sb.append(arg(cli.telephone)+"','");
			sb.append(arg(cli.fax_number)+"','");
			sb.append(arg(cli.email)+"')\"");
			
			sb.append(">\r\n");
			sb.append("<td class=\"PSHYPERLINK\">"+JSPStringUtil.replaceSpecialCharacter(cliCopy.name_eng)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(cliCopy.name_chn)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(cliCopy.address1)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(cli.telephone)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(cli.status)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(cli.special_code)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(cli.acct_number)+"</td>\r\n");
			sb.append("</tr>\r\n");
		}	
		// The count is of the whole result, not of the rows shown on this page.
		sb.append("<tr><td class=\"PABOLDBLUETEXT\">Total results("+sli.result.size()+")</td><tr>\r\n");
		
		//link
		int pages = (totalResults - 1) / RECORDSBYPAGE + 1;
		String pageString = "";
		// Links are built only for two or more pages; each repeats the same query with just the
		// page number changed, and activity=paging marks the request.
		if (pages > 1) {
			for (int i = 1; i <= pages; i++) {
				pageString += "<a href=\"";
				pageString += sli.url;
				pageString += "?activity=paging&page=";
				pageString += i;
				pageString += "&tabindex=";
				pageString += sli.tabindex;
				pageString += "&customer_code=";
				pageString += sli.customer_code;
				pageString += "\">";
				pageString += i;
				pageString += "</a>&nbsp;&nbsp;";
			}
		}
		
		sb.append("<td>\r\n");
		sb.append(pageString+"\r\n");
		sb.append("</td>\r\n");
		
		sb.append("</tr>\r\n");
			
		sb.append("</table>\r\n");
		
		
		return sb.toString();	
		
	}
	
	/**
	 * Product lookup page with the same form, slicing and paging as the customer page; a
	 * double-click on a row calls jProductLookup with code, description, price and discount.
	 */
	public static String getProductLookupHTML(LookupListItem sli){
		StringBuffer sb = new StringBuffer();
		
		int totalResults = sli.result.size();
		int startIndex = (sli.currpage - 1) * RECORDSBYPAGE;
		int endIndex = sli.currpage * RECORDSBYPAGE;
		
		//form input
		sb.append("<table>\r\n");
		sb.append("<form name=\"frmSearch\" action = \"");
		sb.append(sli.url+"\"");
		sb.append(" method=\"post\">\r\n");
		sb.append("<p class=\"PAGRIDHEADER\">Product Search.</p>\r\n");
		sb.append("<input type=\"hidden\" name=\"activity\" value=\""); 
		sb.append(sli.activity+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"tabindex\" value=\""+sli.tabindex+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"customer_code\" value=\""+sli.customer_code+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"page\" value=\"");
		sb.append(sli.currpage+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"liketype\" value=\"0\">\r\n");
		
		sb.append("<tr><td><input type='text' name=\"criteria\" size=\"30\"></td>\r\n");
		sb.append("<td  class=\"PSPUSHBUTTON\" onClick=\"jSearch(0);\" name=\"search\">like*</td><td width=\"10%\"></td>\r\n");
		sb.append("<td  class=\"PSPUSHBUTTON\" onClick=\"jSearch(1);\" name=\"search\">*like*</td>\r\n");
		sb.append("</tr>\r\n");
		sb.append("</form></table>\r\n");
		
		//search result
		sb.append("<table width=\"600\">\r\n");
		
		sb.append("<tr class=\"PAGRIDHEADER\">Search Result.</tr>\r\n");
		sb.append("<tr class=\"small_light\"><td width=\"20%\">Code</td><td width=\"40%\">Desc</td><td width=\"20%\">Price</td>\r\n");
		// Three empty cells pad the header and each row to seven columns, the width of the
		// customer table.
		sb.append("<td width=\"20%\">Discount</td><td></td><td></td>\r\n");
		sb.append("<td></td></tr>\r\n");
	
		ProductListItem pli = null;
		ProductListItem pliCopy = null;
		
		for(int i=startIndex;i<sli.result.size()&&i<endIndex;i++){
			pli = (ProductListItem)sli.result.elementAt(i);
			pliCopy = new ProductListItem();
			// Only description is kept from before replaceSpecialChar, and only the description
			// cell uses it; code comes from the converted item.
			pliCopy.description = pli.description;						
			
			pli = JSPStringUtil.replaceSpecialChar(pli);			
			
			sb.append("<tr onDblClick=\"jProductLookup('");
			sb.append(arg(pli.code)+"','");
			sb.append(arg(pli.description)+"','");
			// price and discount are appended as they are, without arg, both in the handler and in
			// their cells.
			sb.append(pli.price+"','");
			sb.append(pli.discount+"')\"");
			sb.append(">\r\n");
			sb.append("<td class=\"PSHYPERLINK\">"+JSPStringUtil.replaceSpecialCharacter(pli.code)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(pliCopy.description)+"</td>\r\n");
			sb.append("<td>"+pli.price+"</td>\r\n");
			sb.append("<td>"+pli.discount+"</td>\r\n");
			sb.append("<td></td>\r\n");
			sb.append("<td></td>\r\n");
			sb.append("<td></td>\r\n");
			
			sb.append("</tr>\r\n");
		}	
		
		sb.append("<tr><td class=\"PABOLDBLUETEXT\">Total results("+sli.result.size()+")</td><tr>\r\n");
		
		//link
		int pages = (totalResults - 1) / RECORDSBYPAGE + 1;
		String pageString = "";
		if (pages > 1) {
			for (int i = 1; i <= pages; i++) {
				pageString += "<a href=\"";
				pageString += sli.url;
				pageString += "?activity=paging&page=";
				pageString += i;
				pageString += "&tabindex=";
				pageString += sli.tabindex;
				// The paging links carry customer_code here as well, just as on the other two
				// lookup pages.
				pageString += "&customer_code=";
				pageString += sli.customer_code;
				pageString += "\">";
				pageString += i;
				pageString += "</a>&nbsp;&nbsp;";
			}
		}
		sb.append("<td>\r\n");
		sb.append(pageString+"\r\n");
		sb.append("</td>\r\n");
		sb.append("</tr>\r\n");
			
		sb.append("</table>\r\n");
		
		
		return sb.toString();	
		
	}
	
	/**
	 * Message lookup page: a double-click calls jMessageLookup with fifteen fields, the five
	 * msg_to, five greeting_msg and five msg_from values in that order, and rows have no
	 * single-click handler.
	 */
	public static String getMessageLookupHTML(LookupListItem sli){
		StringBuffer sb = new StringBuffer();
		
		int totalResults = sli.result.size();
		int startIndex = (sli.currpage - 1) * RECORDSBYPAGE;
		int endIndex = sli.currpage * RECORDSBYPAGE;
		
		//form input
		sb.append("<table>\r\n");
		sb.append("<form name=\"frmSearch\" action = \"");
		sb.append(sli.url+"\"");
		sb.append(" method=\"post\">\r\n");
		sb.append("<p class=\"PAGRIDHEADER\">Message Search.</p>\r\n");
		sb.append("<input type=\"hidden\" name=\"activity\" value=\""); 
		sb.append(sli.activity+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"tabindex\" value=\""+sli.tabindex+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"customer_code\" value=\""+sli.customer_code+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"page\" value=\"");
		sb.append(sli.currpage+"\">\r\n");
		sb.append("<input type=\"hidden\" name=\"liketype\" value=\"0\">\r\n");
		
		sb.append("<tr><td><input type='text' name=\"criteria\" size=\"30\"></td>\r\n");
		sb.append("<td  class=\"PSPUSHBUTTON\" onClick=\"jSearch(0);\" name=\"search\">like*</td><td width=\"10%\"></td>\r\n");
		sb.append("<td  class=\"PSPUSHBUTTON\" onClick=\"jSearch(1);\" name=\"search\">*like*</td>\r\n");
		sb.append("</tr>\r\n");
		sb.append("</form></table>\r\n");
		
		//search result
		sb.append("<table width=\"600\">\r\n");
		
		sb.append("<tr class=\"PAGRIDHEADER\">Search Result.</tr>\r\n");
		sb.append("<tr class=\"small_light\"><td width=\"20%\">Code</td><td width=\"20%\">Name</td><td width=\"40%\">Message</td>\r\n");
		sb.append("<td width=\"20%\">Type</td><td></td><td></td>\r\n");
		sb.append("<td></td></tr>\r\n");
	
		MessageListItem mli = null;
		MessageListItem mliCopy = null;
		for(int i=startIndex;i<sli.result.size()&&i<endIndex;i++){
			mli = (MessageListItem)sli.result.elementAt(i);
			// The copy keeps code, name, greeting_msg1 and type from before replaceSpecialChar;
			// all four visible cells come from it, and the handler arguments come from the
			// converted item.
			mliCopy = new MessageListItem();
			mliCopy.name = mli.name;
			mliCopy.greeting_msg1 = mli.greeting_msg1;
			mliCopy.code = mli.code;
			mliCopy.type = mli.type;
			
			mli = JSPStringUtil.replaceSpecialChar(mli);			
			
			sb.append("<tr onDblClick=\"jMessageLookup('");
			sb.append(arg(mli.msg_to1)+"','");
			sb.append(arg(mli.msg_to2)+"','");
			sb.append(arg(mli.msg_to3)+"','");
			sb.append(arg(mli.msg_to4)+"','");
			sb.append(arg(mli.msg_to5)+"','");
			sb.append(arg(mli.greeting_msg1)+"','");
			sb.append(arg(mli.greeting_msg2)+"','");
			sb.append(arg(mli.greeting_msg3)+"','");
			sb.append(arg(mli.greeting_msg4)+"','");
			sb.append(arg(mli.greeting_msg5)+"','");
			sb.append(arg(mli.msg_from1)+"','");
			sb.append(arg(mli.msg_from2)+"','");
			sb.append(arg(mli.msg_from3)+"','");
			sb.append(arg(mli.msg_from4)+"','");
			sb.append(arg(mli.msg_from5)+"'");
			sb.append(")\">\r\n");
			sb.append("<td class=\"PSHYPERLINK\">"+JSPStringUtil.replaceSpecialCharacter(mliCopy.code)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(mliCopy.name)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(mliCopy.greeting_msg1)+"</td>\r\n");
			sb.append("<td>"+JSPStringUtil.replaceSpecialCharacter(mliCopy.type)+"</td>\r\n");
			sb.append("<td></td>\r\n");
			sb.append("<td></td>\r\n");
			sb.append("<td></td>\r\n");
			sb.append("</tr>\r\n");
		}	
		// Total of all matches, shown under the rows of the current page.
		sb.append("<tr><td class=\"PABOLDBLUETEXT\">Total results("+sli.result.size()+")</td><tr>\r\n");

		// Rounds up as in the other methods, for example 31 results give 30 / 10 + 1 = 4 pages.
		int pages = (totalResults - 1) / RECORDSBYPAGE + 1;
		String pageString = "";
		if (pages > 1) {
			for (int i = 1; i <= pages; i++) {
				pageString += "<a href=\"";
				pageString += sli.url;
				pageString += "?activity=paging&page=";
				pageString += i;
				pageString += "&tabindex=";
				pageString += sli.tabindex;
				pageString += "&customer_code=";
				pageString += sli.customer_code;
				pageString += "\">";
				pageString += i;
				pageString += "</a>&nbsp;&nbsp;";
			}
		}
		sb.append("<td>\r\n");
		sb.append(pageString+"\r\n");
		sb.append("</td>\r\n");
		sb.append("</tr>\r\n");
			
		sb.append("</table>\r\n");
		
		
		return sb.toString();	
		
	}

}
