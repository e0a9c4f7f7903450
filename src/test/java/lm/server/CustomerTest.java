/*
 * Exercises the customer, customer log, product, message and HTML template calls of JspCaller
 * against the test server, with one login for the class. The tables used here are emptied before
 * the class, and the customer table again before each test, so searches and generated codes start
 * from a known state. Rows the caller cannot create, such as order history and per-customer
 * discounts, are inserted with direct SQL. Some saved rows are edited the same way to check which
 * columns the server keeps. Errors reported by the server arrive as exceptions from the caller.
 */
package lm.server;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import lm.crm.types.CustomerHistoryListItem;
import lm.crm.types.CustomerListItem;
import lm.crm.types.CustomerLogListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.ProductListItem;
import lm.session.JspCaller;
import lm.types.HTMLTemplateListItem;
import lm.types.HotSearchListItem;
import lm.types.SearchListItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import seb.server.TestServer;

/** Jobs 4 to 7: customers, customer log, products, messages and HTML templates through JspCaller. */
public class CustomerTest {
	/**
	 * A single logged-in caller, set up before any test and shared by all of them.
	 */
	private static JspCaller caller;

	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		// Only orders of the history customer are removed; other orders in the database stay.
		TestServer.sql("DELETE FROM LM_CUSTOMERINFO", "DELETE FROM LM_CUSTOMERLOG", "DELETE FROM LMPRODUCT",
			"DELETE FROM LMCustomer_Product_Disc", "DELETE FROM LMMESSAGE", "DELETE FROM LMHTMLTMP",
			"DELETE FROM LMORDER WHERE Customer_Code = 'HIST01'");
		caller = new JspCaller(TestServer.ADDRESS);
		caller.lm_login("clerk", "pw");
	}

	@Before
	public void noCustomers() throws Exception {
		// Customer searches and generated codes depend on existing rows, so every test starts with
		// no customers.
		TestServer.sql("DELETE FROM LM_CUSTOMERINFO");
	}

	/**
	 * Saves through the caller and returns the item. Seven-character numbers get type Per and
	 * others Coy, so JOHN001 is Per and ACM001 is Coy.
	 */
	private static CustomerListItem customer(String no, String eng, String chn, String tel, String card) throws Exception {
		CustomerListItem c = new CustomerListItem();
		c.customer_no = no;
		c.name_eng = eng;
		c.name_chn = chn;
		c.telephone = tel;
		c.member_card = card;
		c.address1 = "1 Orchard Road";
		c.customer_type = no.length() == 7 ? "Per" : "Coy";
		caller.saveCustomerInfo(c);
		return c;
	}

	/**
	 * Null fields drop out of the match, since the all-null search returns every customer.
	 */
	private static CustomerListItem search(String no, String name, String tel, String card) {
		CustomerListItem c = new CustomerListItem();
		c.customer_no = no;
		c.name_eng = name;
		c.telephone = tel;
		c.member_card = card;
		return c;
	}

	/**
	 * Sorted, so results can be compared whatever order the server returns.
	 */
	private static Vector<String> numbers(Vector found) {
		Vector<String> v = new Vector<String>();
		for (Object o : found) v.add(((CustomerListItem) o).customer_no);
		java.util.Collections.sort(v);
		return v;
	}

	@Test
	public void customerSaveSearchDetailDelete() throws Exception {
		customer("JOHN001", "John O'Neil", "约翰", "61234567", "M01");
		customer("ACM001", "Acme Pte", "阿克米", "67654321", "M02");
		TestServer.sql("UPDATE LM_CUSTOMERINFO SET CUSTOMER_SINCE = '2020-01-02' WHERE CUSTOMER_NO = 'JOHN001'");
		// Saving JOHN001 again updates the existing row, and its since date set by SQL must
		// survive.
		CustomerListItem upd = customer("JOHN001", "John Smith", "约翰", "69999999", "M01");
		assertEquals("an update keeps the customer-since date", "2020-01-02",
			new java.text.SimpleDateFormat("yyyy-MM-dd").format(caller.getCustomerDetail("JOHN001").customer_since));

		assertEquals("John Smith", caller.getCustomerDetail("JOHN001").name_eng);
		assertEquals("69999999", caller.getCustomerDetail("JOHN001").telephone);
		assertNotNull(caller.getCustomerDetail("JOHN001").customer_since);
		// An unknown number gives an item echoing that number with empty strings, not null.
		CustomerListItem unknown = caller.getCustomerDetail("NOSUCH1");
		assertEquals("NOSUCH1", unknown.customer_no);
		assertEquals("", unknown.name_eng);

		// A partial number matches, and name search covers the English and Chinese names
		// regardless of case. Telephone and card match as well.
		assertEquals(Arrays.asList("JOHN001"), numbers(caller.searchCustomerInfo(search("JOHN", null, null, null))));
		assertEquals(Arrays.asList("ACM001"), numbers(caller.searchCustomerInfo(search(null, "阿克", null, null))));
		assertEquals(Arrays.asList("JOHN001"), numbers(caller.searchCustomerInfo(search(null, "smith", null, null))));
		assertEquals(Arrays.asList("ACM001"), numbers(caller.searchCustomerInfo(search(null, null, "67654321", null))));
		assertEquals(Arrays.asList("JOHN001"), numbers(caller.searchCustomerInfo(search(null, null, null, "M01"))));
		assertEquals(Arrays.asList("ACM001", "JOHN001"), numbers(caller.searchCustomerInfo(search(null, null, null, null))));
		// Criteria combine: a number of one customer with the telephone of another finds nothing.
		assertTrue(caller.searchCustomerInfo(search("JOHN", null, "67654321", null)).isEmpty());

		// Mode 0 finds Acme but not Pte, while mode 1 finds Pte, so 0 matches the start of the
		// name and 1 any part of it.
		assertEquals(Arrays.asList("ACM001"), numbers(caller.SearchCustomerByCriteria("Acme", 0)));
		assertTrue(caller.SearchCustomerByCriteria("Pte", 0).isEmpty());
		assertEquals(Arrays.asList("ACM001"), numbers(caller.SearchCustomerByCriteria("Pte", 1)));

		caller.deleteCustomerInfos(new Vector(Arrays.asList("JOHN001", "ACM001")));
		assertTrue(caller.searchCustomerInfo(search(null, null, null, null)).isEmpty());

		try {
			// A 41-character number, C plus 40 digits, is too long to store, and the database's
			// error text reaches the exception message.
			customer("C" + "1234567890".repeat(4), "Too long a number", "", "", "");
			fail("a save the server refuses");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Data too long"));
		}
		try {
			caller.deleteCustomerInfos(new Vector());
			fail("a delete the server refuses");
		} catch (Exception e) {
			assertNotNull(e.getMessage());
		}
	}

	@Test
	public void createCustomerCodeHotSearchHistoryAndDiscount() throws Exception {
		// Codes take the first word of the name plus a number one above the highest used. Mary Lim
		// therefore gets Mary002 after Mary001 exists.
		assertEquals("Mary001", caller.createCustomerCode("Mary Tan", "Per"));
		assertEquals("Big001", caller.createCustomerCode("Big Co", "Coy"));
		customer("Mary001", "Mary Tan", "", "62220000", "");
		customer("Big001", "Big Co", "", "63330000", "");
		TestServer.sql("UPDATE LM_CUSTOMERINFO SET ACCT_NUMBER = 'A-77' WHERE CUSTOMER_NO = 'Big001'");
		assertEquals("Mary002", caller.createCustomerCode("Mary Lim", "Per"));
		assertEquals("Big002", caller.createCustomerCode("Big Co", "Coy"));
		TestServer.sql("INSERT INTO LM_CUSTOMERINFO(CUSTOMER_NO,CUSTOMER_TYPE) VALUES('Big999','Coy')");
		// The sequence widens past three digits, Big999 leading to Big1000. Then Big1001 follows,
		// so the highest is found by number: as text Big999 sorts after Big1000, which would give
		// Big1000 again.
		assertEquals("Big1000", caller.createCustomerCode("Big Co", "Coy"));
		TestServer.sql("INSERT INTO LM_CUSTOMERINFO(CUSTOMER_NO,CUSTOMER_TYPE) VALUES('Big1000','Coy')");
		assertEquals("Big1001", caller.createCustomerCode("Big Co", "Coy"));

		// Hot search types 1 to 4 look up by customer number, English name, account number and
		// telephone. The account number A-77 was set by SQL on Big001.
		String[] keys = {"Mary001", "Mary Tan", "A-77", "62220000"};
		String[] expect = {"Mary001", "Mary001", "Big001", "Mary001"};
		for (int type = 1; type <= 4; type++) {
			HotSearchListItem h = new HotSearchListItem();
			h.hot_type = type;
			h.searchkey = keys[type - 1];
			assertEquals("type " + type, expect[type - 1], caller.orderHotSearch(h).customer_no);
		}
		HotSearchListItem miss = new HotSearchListItem();
		miss.hot_type = 1;
		miss.searchkey = "NOBODY";
		// A miss returns an item with an empty number rather than null.
		assertEquals("", caller.orderHotSearch(miss).customer_no);

		TestServer.sql("INSERT INTO LMORDER(Order_Date,Order_Time,Order_Num,Customer_Code,Status,Order_Total) VALUES"
			+ "('2026-01-02','10:00:00','H1','HIST01','NEW',10.5),('2026-03-04','09:00:00','H2','HIST01','COM',20)");
		// History comes back newest first, so H2 leads with its total of 20.
		Vector history = caller.getCustomerHistory("HIST01");
		assertEquals(2, history.size());
		assertEquals("H2", ((CustomerHistoryListItem) history.get(0)).order_num);
		assertEquals(20.0, ((CustomerHistoryListItem) history.get(0)).order_amt, 0.001);

		TestServer.sql("INSERT INTO LMCustomer_Product_Disc VALUES('Mary001','ROSE',0.15)");
		SearchListItem s = new SearchListItem();
		s.customer_code = "Mary001";
		s.searchkey = "ROSE";
		// The discount comes from the row for this customer and product; another product gives 0.
		assertEquals(0.15, caller.getCustomerDiscount(s).discount, 0.0001);
		s.searchkey = "LILY";
		assertEquals(0.0, caller.getCustomerDiscount(s).discount, 0.0001);
	}

	@Test
	public void customerLogSavedNewestFirstAndDeleted() throws Exception {
		for (String info : new String[] {"first call", "second call"}) {
			CustomerLogListItem l = new CustomerLogListItem();
			l.customer_no = "LOG01";
			l.loginfo = info;
			l.logheader = "call";
			l.createby = "clerk";
			caller.saveCustomerLog(l);
			// Over a second between saves keeps the two log times distinct even at whole-second
			// precision, so newest-first order is decided.
			Thread.sleep(1100);
		}
		Vector log = caller.getCustomerLog("LOG01");
		assertEquals(2, log.size());
		assertEquals("second call", ((CustomerLogListItem) log.get(0)).loginfo);
		assertNotNull(((CustomerLogListItem) log.get(0)).logtime);
		caller.deleteCustomerLog("LOG01");
		assertTrue(caller.getCustomerLog("LOG01").isEmpty());
	}

	@Test
	public void productsWithDiscountAndHotSearch() throws Exception {
		ProductListItem p = new ProductListItem();
		p.code = "ROSE12";
		p.name = "Red roses";
		p.description = "A dozen red roses";
		p.price = 59.9;
		caller.saveProductCode(p);
		p.code = "LILY6";
		p.name = "Lilies";
		p.description = "Six white lilies";
		p.price = 45;
		caller.saveProductCode(p);
		TestServer.sql("INSERT INTO LMCustomer_Product_Disc VALUES('CUST9','ROSE12',0.1)");

		SearchListItem s = new SearchListItem();
		s.searchkey = "dozen";
		// liketype 1 finds words inside the description, and the customer's discount row is
		// attached to the match.
		s.liketype = 1;
		s.customer_code = "CUST9";
		Vector found = caller.searchProductCode(s);
		assertEquals(1, found.size());
		ProductListItem rose = (ProductListItem) found.get(0);
		assertEquals("A dozen red roses", rose.description);
		assertEquals(0.1, rose.discount, 0.0001);
		s.searchkey = "LILY";
		// liketype 0 finds LILY6 from the start of its code. With no discount row it gets 0.
		s.liketype = 0;
		assertEquals(0.0, ((ProductListItem) caller.searchProductCode(s).get(0)).discount, 0.0001);

		HotSearchListItem h = new HotSearchListItem();
		h.searchkey = "LILY6";
		// Product hot search looks up the exact code. Unlike customer hot search, a miss returns
		// null.
		ProductListItem lily = caller.productHotSearch(h);
		assertEquals("Six white lilies", lily.description);
		assertEquals(45.0, lily.price, 0.001);
		h.searchkey = "TULIP";
		assertNull(caller.productHotSearch(h));
	}

	@Test
	public void messageCodesAndOrderMessages() throws Exception {
		MessageListItem m = new MessageListItem();
		m.code = "BDAY";
		m.name = "Birthday";
		m.greeting_msg1 = "Happy birthday";
		m.type = "GREET";
		// A saved message is found by a case-insensitive word from its greeting, with liketype 1.
		caller.saveMessageCode(m);
		SearchListItem s = new SearchListItem();
		s.searchkey = "birthday";
		s.liketype = 1;
		Vector found = caller.searchMessageCode(s);
		assertEquals(1, found.size());
		assertEquals("GREET", ((MessageListItem) found.get(0)).type);

		MessageListItem o = new MessageListItem();
		o.code = "ORD1";
		o.name = "Ann";
		o.msg_to1 = "Dear Ann";
		o.greeting_msg1 = "Congratulations";
		o.msg_from1 = "Bob";
		caller.saveOrderMessage(o);
		HotSearchListItem h = new HotSearchListItem();
		h.searchkey = "ORD1";
		// The order message comes back by its code, and the recent list puts it first.
		MessageListItem back = caller.orderMsgHotSearch(h);
		assertEquals("Dear Ann", back.msg_to1);
		assertEquals("Bob", back.msg_from1);
		Vector recent = caller.getRecentMessageList();
		assertEquals("ORD1", ((MessageListItem) recent.get(0)).code);
	}

	@Test
	public void htmlTemplateComesBackWithTheSameBytes() throws Exception {
		HTMLTemplateListItem t = new HTMLTemplateListItem();
		t.tmpname = "order_form";
		t.version = "1";
		// é and 中 are multi-byte in UTF-8, so identical bytes on return show the template was
		// stored unchanged.
		t.desclong = "<html><body>\u00e9\u4e2d</body></html>".getBytes("UTF-8");
		caller.saveHTMLTemplate(t);
		HTMLTemplateListItem back = caller.getHTMLTemplate("order_form");
		assertArrayEquals(t.desclong, back.desclong);
		assertEquals("1", back.version);
	}
}
