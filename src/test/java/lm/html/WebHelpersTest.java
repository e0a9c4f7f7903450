/*
 * Calls the static HTML builders and utility methods directly, with no server, and checks the
 * strings they return. Lookup pages are checked for ten rows per page, their paging links, and two
 * escapings. Quotes inside JavaScript call arguments become percent codes, while table cell text
 * uses HTML character references. Other tests cover order product rows, workflow previews, tab
 * bars in two packages, and dates and option checks. They also cover string helpers, order
 * copying, the discount table, and date helpers called from several threads at once.
 */
package lm.html;

import static org.junit.Assert.*;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import lm.crm.types.CustomerListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.OrderItemListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductListItem;
import lm.crm.types.ProductSpecialListItem;
import lm.html.types.LookupListItem;
import lm.html.types.TabItemListItem;
import lm.server.DiscountCalc;
import lm.types.DVPListItem;
import lm.util.CheckOptionStatus;
import lm.util.CopyUtil;
import lm.util.HTMLDateFormat;
import lm.util.JavaScriptStringUtil;

import org.junit.Test;

/** Job 12: the HTML and utility helpers the web pages call. */
public class WebHelpersTest {
	/**
	 * Builds a lookup request for the given rows and 1-based page. url, tabindex and customer_code
	 * are fixed so the expected paging links can be written out in full.
	 */
	private static LookupListItem page(Vector result, int currpage) {
		LookupListItem l = new LookupListItem();
		l.result = result;
		l.currpage = currpage;
		l.url = "lookup.jsp";
		l.tabindex = 2;
		l.customer_code = "C1";
		l.activity = "search";
		return l;
	}

	private static int count(String s, String part) {
		// quote makes part literal, and limit -1 keeps trailing empty pieces so a match at the
		// very end still counts. For example, "a,b," split on "," gives [a, b, ""], length 3, so
		// the count is 2.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void customerLookupPagesAndEscapes() {
		Vector v = new Vector();
		// Row 3 has both quote kinds in its name, and row 4 has markup in its address and
		// telephone.
		for (int i = 1; i <= 25; i++) {
			CustomerListItem c = new CustomerListItem();
			c.customer_no = "C" + i;
			c.name_eng = i == 3 ? "O'Neil \"Jr\"" : "Name" + i;
			c.name_chn = "";
			c.address1 = i == 4 ? "<script>x()</script>" : "Addr" + i;
			c.telephone = i == 4 ? "<b>1</b>" : "";
			v.add(c);
		}
		String p1 = LookupHTML.getCustomerLookupHTML(page(v, 1));
		// Page 1 holds ten rows, one jCustomerLookup call each.
		assertEquals(10, count(p1, "jCustomerLookup('"));
		// The same name appears in two forms. In the JavaScript argument ' and " become %27 and
		// %22, while in the cell they become &#39; and &#34;.
		assertTrue(p1.contains("jCustomerLookup('C3','O%27Neil %22Jr%22'"));
		assertTrue(p1.contains("<td class=\"PSHYPERLINK\">O&#39;Neil &#34;Jr&#34;</td>"));
		assertTrue(p1, p1.contains("<td>&lt;script&gt;x()&lt;/script&gt;</td>\r\n<td>&lt;b&gt;1&lt;/b&gt;</td>"));
		// The telephone markup is HTML-escaped even inside the JavaScript arguments, and no raw
		// tag survives anywhere on the page.
		assertTrue(p1.contains("'&lt;b&gt;1&lt;/b&gt;'") && !p1.contains("<script>") && !p1.contains("<b>"));
		assertTrue(p1.contains("Total results(25)"));
		// 25 rows at ten per page make three pages, and each page gets a link, the current one
		// included. Every link carries tabindex and customer_code.
		assertEquals(3, count(p1, "?activity=paging&page="));
		assertTrue(p1.contains("lookup.jsp?activity=paging&page=3&tabindex=2&customer_code=C1\">3</a>"));
		String p3 = LookupHTML.getCustomerLookupHTML(page(v, 3));
		// Page 3 starts at row (3 - 1) * 10 + 1 = 21 and holds the last five rows.
		assertEquals(5, count(p3, "jCustomerLookup('"));
		assertTrue(p3.contains("'C21'") && p3.contains("'C25'") && !p3.contains("'C20'"));
		// Exactly ten rows fit on one page, so no paging links are written at all.
		assertEquals(0, count(LookupHTML.getCustomerLookupHTML(page(new Vector(v.subList(0, 10)), 1)), "page="));
	}

	@Test
	public void productAndMessageLookups() {
		Vector products = new Vector();
		Vector messages = new Vector();
		for (int i = 1; i <= 25; i++) {
			ProductListItem p = new ProductListItem();
			p.code = "P" + i;
			p.description = i == 22 ? "Rose's \"best\" <i>" : "Desc" + i;
			p.price = i;
			products.add(p);
			MessageListItem m = new MessageListItem();
			m.code = "M" + i;
			m.name = "Msg" + i;
			m.type = "GREET";
			m.greeting_msg1 = i == 21 ? "It's \"you\" <3" : "Hello" + i;
			messages.add(m);
		}
		// Product 22 falls on page 3, rows 21 to 25. Its price 22 is written as the double 22.0.
		String pp = LookupHTML.getProductLookupHTML(page(products, 3));
		assertEquals(5, count(pp, "jProductLookup('"));
		// In the JavaScript argument the quotes get percent codes, but < and > are HTML-escaped,
		// not percent-coded.
		assertTrue(pp.contains("jProductLookup('P22','Rose%27s %22best%22 &lt;i&gt;','22.0','0.0')"));
		assertTrue(pp.contains("<td>Rose&#39;s &#34;best&#34; &lt;i&gt;</td>"));
		assertEquals(3, count(pp, "?activity=paging&page="));
		String mp = LookupHTML.getMessageLookupHTML(page(messages, 3));
		assertEquals(5, count(mp, "jMessageLookup('"));
		// Message rows list code, name, greeting and type, one cell per line, joined by CRLF.
		assertTrue(mp.contains("<td class=\"PSHYPERLINK\">M21</td>\r\n<td>Msg21</td>\r\n<td>It&#39;s &#34;you&#34; &lt;3</td>\r\n<td>GREET</td>"));
		assertTrue(mp.contains("'It%27s %22you%22 &lt;3'"));
		assertEquals(3, count(mp, "?activity=paging&page="));
	}

	/**
	 * Builds an order line priced at 10 each, with subtotal 10 * qty, so qty 3 gives 30.
	 */
	private static OrderItemListItem item(String code, int qty) {
		OrderItemListItem i = new OrderItemListItem();
		i.product_code = code;
		i.product_desc = "Desc " + code;
		i.order_qty = qty;
		i.product_sale_price = 10;
		i.order_item_subtotal = 10 * qty;
		return i;
	}

	@Test
	public void productRowsForAnOrder() {
		// With no items the table still has five clickable rows and no value attributes.
		String none = ProductHTML.outputProductHTML(null);
		assertEquals(5, count(none, "<TR onClick"));
		assertEquals(0, count(none, "value='"));
		String two = ProductHTML.outputProductHTML(new Vector(Arrays.asList(item("A", 1), item("B", 3))));
		assertEquals(5, count(two, "<TR onClick"));
		// Items fill rows in order: the second item's code goes in A2 and its quantity in C2, and
		// row 3 stays empty.
		assertTrue(two.contains("NAME='A2'  SIZE=5 value='B'"));
		assertTrue(two.contains("NAME='C2'  value='3'"));
		assertTrue(two.contains("NAME='A3'  SIZE=5></TD>"));
		Vector seven = new Vector();
		for (int i = 1; i <= 7; i++) seven.add(item("X" + i, i));
		String s = ProductHTML.outputProductHTML(seven);
		// Seven items grow the table past its five rows to one row per item.
		assertEquals(7, count(s, "<TR onClick"));
		assertTrue(s.contains("NAME='A7'  SIZE=5 value='X7'"));
		String quoted = ProductHTML.outputProductHTML(new Vector(Arrays.asList(item("O'K", 1))));
		// An apostrophe inside a single-quoted value attribute becomes &#39;, both in the code
		// field and in the description field.
		assertTrue(quoted, quoted.contains("SIZE=5 value='O&#39;K'") && quoted.contains("value='Desc O&#39;K'"));
	}

	@Test
	public void workflowPreviews() {
		OrderListItem o = new OrderListItem();
		// Every field that a preview prints carries markup, an ampersand or a quote, so each
		// preview's escaping is checked.
		o.msg_to1 = "Dear <Ann>";
		o.greeting_msg1 = "Happy & well";
		o.msg_from1 = "Bob's";
		o.order_items = new Vector(Arrays.asList(item("R<1>", 2)));
		ProductSpecialListItem sp = new ProductSpecialListItem();
		sp.code = "RIB";
		sp.description = "Red \"ribbon\"";
		sp.quantity = 1;
		o.product_special = new Vector(Arrays.asList(sp));
		o.delivery_notifyto = "Ann";
		o.delivery_street = "1 A&B Road";
		o.delivery_postcode = "123456";
		o.payment_amt = 50.5;
		o.payment_contact = "Carl";

		String msg = WorkFlowPreview.outputMessagePreview(o);
		assertTrue(msg.contains("Dear &lt;Ann&gt;") && msg.contains("Happy &amp; well") && msg.contains("Bob&#39;s"));
		String prod = WorkFlowPreview.outputProductionPreview(o);
		assertTrue(prod.contains("<TD>1</TD><TD>R&lt;1&gt;</TD><TD>Desc R&lt;1&gt;</TD><TD>2</TD>"));
		// The production preview writes a double quote as &quot;, while the lookup pages write
		// &#34;.
		assertTrue(prod.contains("Red &quot;ribbon&quot;"));
		String del = WorkFlowPreview.outputDeliveryPreview(o);
		assertTrue(del.contains("ATTN:Ann") && del.contains("1 A&amp;B Road") && del.contains("SINGAPORE:123456"));
		// The payment preview depends on payment_mode. collect shows the amount and an ATTN
		// contact, credit shows the card number without one, and null gives the empty string.
		o.payment_mode = "collect";
		String collect = WorkFlowPreview.outputPaymentPreview(o);
		assertTrue(collect.contains("Payment Amount:</TD><TD>50.5") && collect.contains("ATTN:Carl"));
		o.payment_mode = "credit";
		o.card_num = "4111";
		String credit = WorkFlowPreview.outputPaymentPreview(o);
		assertTrue(credit.contains("Card Number:</TD><TD>4111") && !credit.contains("ATTN"));
		o.payment_mode = null;
		assertEquals("", WorkFlowPreview.outputPaymentPreview(o));
		// A null order gives an empty string rather than an exception.
		assertEquals("", WorkFlowPreview.outputMessagePreview(null));
		assertEquals("", WorkFlowPreview.outputProductionPreview(null));
	}

	/**
	 * Builds n tabs named tab1 to tabn, each URL ending in its 1-based index.
	 */
	private static Vector tabs(int n) {
		Vector v = new Vector();
		for (int i = 1; i <= n; i++) {
			TabItemListItem t = new TabItemListItem();
			t.itemname = "tab" + i;
			t.url = "page.jsp?t=" + i;
			v.add(t);
		}
		return v;
	}

	@Test
	public void tabTemplatesInBothPackages() {
		// Both template classes must agree. The selected tab, given 1-based, gets the active class
		// and no link, while every other tab links to its URL. A single tab therefore has no link
		// at all.
		String[] one = {HTMLTabTemplate.getTabHTML(tabs(1), 1), lm.util.HTMLTabTemplate.getTabHTML(tabs(1), 1)};
		for (String s : one) {
			assertTrue(s.contains("class='PSACTIVETAB'>tab1"));
			assertFalse(s.contains("href="));
		}
		String[] three = {HTMLTabTemplate.getTabHTML(tabs(3), 2), lm.util.HTMLTabTemplate.getTabHTML(tabs(3), 2)};
		for (String s : three) {
			assertTrue(s, s.contains("href=\"page.jsp?t=1\""));
			assertTrue(s.contains("href=\"page.jsp?t=3\""));
			assertFalse(s.contains("href=\"page.jsp?t=2\""));
			assertTrue(s.contains("class='PSACTIVETAB'"));
			assertTrue(s.endsWith("</table>\r\n"));
		}
		// An empty tab list gives an empty string; this is checked for the lm.html class only.
		assertEquals("", HTMLTabTemplate.getTabHTML(new Vector(), 1));
	}

	@Test
	public void datesOptionsStringsCopiesAndDiscounts() throws Exception {
		Date d = new SimpleDateFormat("dd/MM/yyyy").parse("25/12/2026");
		// Parsing then formatting must give back the same day/month/year text, and a null date
		// formats as empty.
		assertEquals("25/12/2026", HTMLDateFormat.formatOptionValueDate(HTMLDateFormat.parseDate("25/12/2026")));
		assertEquals("", HTMLDateFormat.formatOptionValueDate(null));
		// The order-form format and parse must be inverse for a date with no time of day.
		assertEquals(d, HTMLDateFormat.parseFrmOrderDate(HTMLDateFormat.formatFrmOrderDate(d)));
		assertEquals("25/12/2026", HTMLDateFormat.getDateOptionPair(d)[0]);
		Time t = HTMLDateFormat.parseOrderTime("25/12/2026", "14:05:09");
		assertEquals("14:05:09", t.toString());
		Object[] pair = HTMLDateFormat.get14DayPair();
		// The two dates must be exactly 14 days apart: 14 * 24 * 3600 * 1000 = 1,209,600,000 ms.
		assertEquals(14L * 24 * 3600 * 1000, ((Date) pair[1]).getTime() - ((Date) pair[0]).getTime());

		// Payment option indexes run 1 collect, 2 card, 3 cheque. A mismatched or out-of-range
		// index gives false.
		assertTrue(CheckOptionStatus.checkPaymentMode("collect", 1));
		assertTrue(CheckOptionStatus.checkPaymentMode("card", 2));
		assertTrue(CheckOptionStatus.checkPaymentMode("cheque", 3));
		assertFalse(CheckOptionStatus.checkPaymentMode("card", 1));
		assertFalse(CheckOptionStatus.checkPaymentMode("card", 9));
		String[] times = {"anytime", "morning", "afternoon", "night", "urgent"};
		// Delivery indexes 1 to 5 match the five named times, and index 6 matches only a value
		// outside them, such as free text.
		for (int i = 0; i < times.length; i++) {
			assertTrue(CheckOptionStatus.checkDeliveryTime(times[i], i + 1));
			assertFalse(CheckOptionStatus.checkDeliveryTime(times[i], 6));
		}
		assertTrue(CheckOptionStatus.checkDeliveryTime("10am sharp", 6));
		assertEquals("checked", CheckOptionStatus.outputCheckedString(true));

		// In JavaScript strings a single quote gets a backslash and a double quote becomes %22.
		assertEquals("O\\'Neil %22x%22", JavaScriptStringUtil.replaceSpecialCharacter("O'Neil \"x\""));
		// Every space is removed, not just leading and trailing ones.
		assertEquals("MaryTanLee", JavaScriptStringUtil.removeEmptyString("  Mary  Tan Lee "));
		// Truncates to at most n characters. Shorter text is returned whole, and null gives the
		// empty string.
		assertEquals("Hel", JavaScriptStringUtil.truncateMessageString("Hello", 3));
		assertEquals("Hi", JavaScriptStringUtil.truncateMessageString("Hi", 5));
		assertEquals("", JavaScriptStringUtil.truncateMessageString(null, 5));

		OrderListItem o = new OrderListItem();
		o.order_num = "O1";
		o.order_items = new Vector(Arrays.asList(item("A", 1)));
		o.product_special = new Vector();
		// The copy must be deep for order items. Changing the copy's item price to 99 leaves the
		// source item at 10.
		OrderListItem c = CopyUtil.copyOrderInfo(o);
		assertEquals("O1", c.order_num);
		((OrderItemListItem) c.order_items.get(0)).product_sale_price = 99;
		assertEquals(10.0, ((OrderItemListItem) o.order_items.get(0)).product_sale_price, 0.001);

		// getDvp maps a pair of codes to discount, voucher and points, and each assertion pins one
		// entry. For example, ("20", "NB") gives one point and no discount. A second code absent
		// from the others, ZZ, still gets 0.05 with "04".
		DiscountCalc dc = new DiscountCalc();
		assertEquals(0.10, dc.getDvp("02", "NB").discount, 1e-9);
		assertEquals(0.15, dc.getDvp("02", "ST").discount, 1e-9);
		assertEquals("TRUE", dc.getDvp("03", "NB").voucher);
		assertEquals(0.05, dc.getDvp("04", "ZZ").discount, 1e-9);
		assertEquals(0.20, dc.getDvp("11", "GO").discount, 1e-9);
		assertEquals(0.30, dc.getDvp("12", "CB").discount, 1e-9);
		DVPListItem twenty = dc.getDvp("20", "NB");
		assertEquals(1, twenty.points);
		assertEquals(0.0, twenty.discount, 1e-9);
		assertEquals("TRUE", dc.getDvp("99", "NB").voucher);
	}

	@Test
	public void dateHelpersServeSeveralRequestThreadsAtOnce() throws Exception {
		// Mismatches and exceptions from all threads go into one counter, updated under a lock on
		// the array.
		final int[] wrong = new int[1];
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			// Each thread round-trips its own distinct date, so one thread's result cannot pass
			// for another's.
			final String date = String.format("%02d/%02d/20%02d", t + 1, t + 1, t + 10);
			threads[t] = new Thread() { public void run() {
				for (int i = 0; i < 2000; i++) {
					try {
						if (!date.equals(HTMLDateFormat.formatOptionValueDate(HTMLDateFormat.parseDate(date))))
							synchronized (wrong) { wrong[0]++; }
					} catch (Exception e) {
						synchronized (wrong) { wrong[0]++; }
					}
				}
			} };
		}
		// All threads start before any join, so their calls overlap. Interference between calls,
		// such as shared formatter state, would show up as a count above zero.
		for (Thread t : threads) t.start();
		for (Thread t : threads) t.join();
		assertEquals(0, wrong[0]);
	}
}
