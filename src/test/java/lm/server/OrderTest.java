/*
 * Exercises the order service end to end: each test first empties the order, item, special, extra
 * and workflow-log tables, then saves orders through the shared logged-in JspCaller and reads them
 * back by order number. The `order` helper saves a fixed two-item order with one wrap special, and
 * `read` fetches it by number. Further tests check consecutive number allocation, re-saving,
 * listings by date, status, user and search text, amendment and splitting, workflow status steps,
 * and the new-printing-jobs list and PDF printing on CSvcACCOUNT.
 */
package lm.server;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import lm.crm.types.OrderItemListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductSpecialListItem;
import lm.crm.types.WorkFlowLogListItem;
import lm.schedule.types.PrintServiceListItem;
import lm.session.JspCaller;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import seb.server.TestServer;

/** Job 8: orders through JspCaller, and CSvcACCOUNT's printing jobs. */
public class OrderTest {
	/**
	 * One session shared by every test; login() must run first, and its userSign is what the
	 * printing-job queries pass to CSvcACCOUNT.
	 */
	private static JspCaller caller;
	/**
	 * Fixed once per run so that saved orders, the by-date queries and the PDF folder name all use
	 * the same day.
	 */
	private static final Date TODAY = new Date();

	/**
	 * Runs once before any test, so all tests share this one clerk session.
	 */
	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		caller = new JspCaller(TestServer.ADDRESS);
		caller.lm_login("clerk", "pw");
	}

	/**
	 * Runs before each test so that listings and print jobs only see the orders that test saved.
	 */
	@Before
	public void noOrders() throws Exception {
		TestServer.sql("DELETE FROM LMORDER", "DELETE FROM LMORDERITEM", "DELETE FROM LMORDERPRODUCTSPECIAL",
			"DELETE FROM LMORDEREXTRA", "DELETE FROM LM_WORKFLOWLOG");
	}

	/**
	 * Saves an order with item 1 (quantity 1, subtotal 50) and item 2 (quantity 2, subtotal 100),
	 * both at sale price 50, and one ribbon special. It returns the same object so a test can
	 * change it and save it again.
	 */
	private static OrderListItem order(String num, String status, String employee, String customer) throws Exception {
		OrderListItem o = new OrderListItem();
		o.order_date = TODAY;
		o.order_time = new Time(System.currentTimeMillis());
		o.order_num = num;
		o.status = status;
		o.employeename = employee;
		o.customer_code = customer;
		o.customer_name = "Customer " + customer;
		o.delivery_to = "Ann";
		o.order_total = 100.0;
		o.order_gst_amt = 7.0;
		o.order_items = new Vector();
		for (int i = 1; i <= 2; i++) {
			OrderItemListItem it = new OrderItemListItem();
			it.product_code = "P" + i;
			it.product_desc = "Product " + i;
			it.product_sale_price = 50.0;
			it.order_qty = i;
			it.order_item_subtotal = 50.0 * i;
			it.status = "NEW";
			o.order_items.add(it);
		}
		ProductSpecialListItem sp = new ProductSpecialListItem();
		sp.method = "WRAP";
		sp.code = "RIB";
		sp.description = "Red ribbon";
		sp.quantity = 1;
		o.product_special = new Vector(Arrays.asList(sp));
		caller.saveOrderInfo(o);
		return o;
	}

	/**
	 * Only the order number is set; getOrderInfo returns the stored order for that key.
	 */
	private static OrderListItem read(String num) throws Exception {
		OrderListItem o = new OrderListItem();
		o.order_num = num;
		return caller.getOrderInfo(o);
	}

	/**
	 * Sorted so the assertions do not depend on the order in which the server returns rows.
	 */
	private static Vector<String> nums(Vector orders) {
		Vector<String> v = new Vector<String>();
		for (Object o : orders) v.add(((OrderListItem) o).order_num);
		java.util.Collections.sort(v);
		return v;
	}

	@Test
	public void orderNumbersAreConsecutive() throws Exception {
		// Two calls in a row must give n and n + 1.
		int first = caller.getNewOrder_Num();
		assertEquals(first + 1, caller.getNewOrder_Num());
	}

	@Test
	public void saveReadAndSaveAgain() throws Exception {
		OrderListItem o = order("O100", "NEW", "clerk", "C1");
		OrderListItem back = read("O100");
		assertEquals("C1", back.customer_code);
		assertEquals(100.0, back.order_total, 0.001);
		assertEquals(2, back.order_items.size());
		assertEquals("Product 2", ((OrderItemListItem) back.order_items.get(1)).product_desc);
		assertEquals(1, back.product_special.size());
		assertEquals("Red ribbon", ((ProductSpecialListItem) back.product_special.get(0)).description);

		// Dropping the second item and saving again must replace the stored items, not add to
		// them: one item and a total of 50 come back.
		o.order_items.remove(1);
		o.order_total = 50.0;
		caller.saveOrderInfo(o);
		back = read("O100");
		assertEquals(1, back.order_items.size());
		assertEquals(50.0, back.order_total, 0.001);
	}

	@Test
	public void listsByDateStatusUserAndCriteria() throws Exception {
		order("O201", "NEW", "ann", "C1");
		OrderListItem completed = order("O202", "COM", "bob", "C2");
		order("O203", "COM.A___", "ann", "C3");
		// Saving O202 a second time must not add a row, because the ALL listing below still
		// expects exactly three numbers.
		caller.saveOrderInfo(completed);
		assertEquals(Arrays.asList("O201", "O202", "O203"), nums(caller.getOrderListByOrderDate(TODAY, "ALL", null)));
		assertEquals(Arrays.asList("O201"), nums(caller.getOrderListByOrderDate(TODAY, "NEW", null)));
		// The COM filter also returns O203, whose status is COM.A___, and leaves out NEW.
		assertEquals(Arrays.asList("O202", "O203"), nums(caller.getOrderListByOrderDate(TODAY, "COM", null)));
		// With "myjob" the listing is narrowed to the employee passed, here the two orders whose
		// employee name is "ann".
		assertEquals(Arrays.asList("O201", "O203"), nums(caller.getOrderListByOrderDate(TODAY, "myjob", "ann")));
		assertEquals(Arrays.asList("O202"), nums(caller.searchOrderListByCriteria(TODAY, "C2")));
		// The criteria value is treated as a pattern: "O20%" matches all three numbers, while "C2"
		// finds the order by customer code.
		assertEquals(Arrays.asList("O201", "O202", "O203"), nums(caller.searchOrderListByCriteria(TODAY, "O20%")));

		// Only O202, with plain status COM, is a new printing job. O201 (NEW) and O203 (COM.A___)
		// are not.
		Vector jobs = CSvcACCOUNT.getCSvcACCOUNT().getNewPrintingJobs(caller.userSign);
		assertEquals(1, jobs.size());
		assertEquals("O202", ((PrintServiceListItem) jobs.get(0)).Order_Num);
	}

	@Test
	public void amendAndSplit() throws Exception {
		OrderListItem o = order("O300", "NEW", "ann", "C1");
		// Amending marks the original AMD and creates a ".A" copy with status NEW and the same two
		// items. Amending that copy gives ".B", so the suffix letter moves on.
		caller.amendOrder(o);
		assertEquals("AMD", read("O300").status);
		OrderListItem a1 = read("O300.A");
		assertEquals("NEW", a1.status);
		assertEquals(2, a1.order_items.size());
		caller.amendOrder(a1);
		assertEquals("AMD", read("O300.A").status);
		assertEquals("NEW", read("O300.B").status);

		OrderListItem s = order("O400", "NEW", "ann", "C1");
		// A 60:40 split of a total of 100 gives O400.01 with 60 and O400.02 with 40, and marks the
		// parent SPL.
		caller.splitOrder(s, "60:40");
		assertEquals("SPL", read("O400").status);
		OrderListItem a = read("O400.01");
		OrderListItem b = read("O400.02");
		assertEquals(60.0, a.order_total, 0.001);
		assertEquals(40.0, b.order_total, 0.001);
		// Sale prices are split by the same shares: 50 becomes 30 and 20. Item 2's subtotal of 100
		// becomes 60 and 40.
		assertEquals(30.0, ((OrderItemListItem) a.order_items.get(0)).product_sale_price, 0.001);
		assertEquals(20.0, ((OrderItemListItem) b.order_items.get(0)).product_sale_price, 0.001);
		assertEquals("a split item's subtotal takes its share", 60.0, ((OrderItemListItem) a.order_items.get(1)).order_item_subtotal, 0.001);
		assertEquals(40.0, ((OrderItemListItem) b.order_items.get(1)).order_item_subtotal, 0.001);
	}

	@Test
	public void workflowStepsTurnComIntoDelivered() throws Exception {
		order("O500", "COM", "ann", "C1");
		// On a COM order each step fills one more letter slot: message gives COM.A___, PRODUCTION
		// gives COM.AB__, PAYMENT gives COM.ABC_, and DELIVERY turns the order into DELV.
		String[] steps = {"message", "PRODUCTION", "PAYMENT", "DELIVERY"};
		String[] expect = {"COM.A___", "COM.AB__", "COM.ABC_", "DELV"};
		for (int i = 0; i < steps.length; i++) {
			WorkFlowLogListItem w = new WorkFlowLogListItem();
			w.order_num = "O500";
			w.activity = steps[i];
			w.starttm = new Date();
			caller.updateWorkFlowStatus(w);
			assertEquals(expect[i], read("O500").status);
		}
		// A NEW order does not accept a workflow step. The dispatcher is called directly so the
		// refusal reason can be read from its result.
		order("O501", "NEW", "ann", "C1");
		WorkFlowLogListItem w = new WorkFlowLogListItem();
		w.order_num = "O501";
		w.activity = "MESSAGE";
		w.starttm = new Date();
		assertEquals("This workflow status is not correct.",
			caller.getDispatcher().updateWorkFlowStatus(w).reason);
	}

	@Test
	public void printOrderHandsExistingPdfsToThePrinter() throws Exception {
		order("O600", "COM", "ann", "C1");
		order("O601", "COM", "ann", "C1");
		// PDFs are looked up in a folder named after the order date as yyyyMMdd. Only O600 gets a
		// file here, so O601 has nothing to print.
		File dir = new File("var/pdf/" + new SimpleDateFormat("yyyyMMdd").format(TODAY));
		dir.mkdirs();
		Files.write(new File(dir, "O600.pdf").toPath(), "%PDF-1.4 test".getBytes());
		// Removed first so the existence check below only passes if this run printed it.
		new File("var/printed/O600.pdf").delete();
		Vector jobs = CSvcACCOUNT.getCSvcACCOUNT().getNewPrintingJobs(caller.userSign);
		// Each job's order date is set as dd/MM/yyyy before being handed to printOrder.
		for (Object j : jobs) ((PrintServiceListItem) j).Order_Date = new SimpleDateFormat("dd/MM/yyyy").format(TODAY);
		caller.printOrder(jobs);
		File printed = new File("var/printed/O600.pdf");
		// Printing finishes asynchronously, so this polls for up to 50 × 100 ms, about five
		// seconds.
		for (int i = 0; i < 50 && !printed.exists(); i++) Thread.sleep(100);
		assertTrue(printed.exists());
		assertFalse(new File("var/printed/O601.pdf").exists());
		Vector again = CSvcACCOUNT.getCSvcACCOUNT().getNewPrintingJobs(caller.userSign);
		// After printing, the first new job is listed again, with a print count of 1.
		assertEquals(1, ((PrintServiceListItem) again.get(0)).PrintCount);
	}
}
