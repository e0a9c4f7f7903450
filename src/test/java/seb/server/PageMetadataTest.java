/*
 * Checks page and menu metadata served by CSvcHAWB, and the saving, updating and querying of page
 * content. data() rebuilds the role, menu, component, page, page-item and record-definition tables
 * once, and creates a T_PAGEREC table for the form page to write to. Tests then read the metadata
 * back for meta_user and send multipart form bodies built by `form` to save and update rows.
 * Finally they query those rows with an XML condition list.
 */
package seb.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.sql.ResultSet;
import java.util.Vector;

import lm.types.Component;
import lm.types.MenuItemListItem;
import lm.types.MenuListItem;
import lm.types.PageItemListItem;
import lm.types.PageListItem;
import lm.types.RecordDefnListItem;
import lm.types.RoleListItem;

import org.junit.BeforeClass;
import org.junit.Test;

import seb.types.CUserSignature;

/** Job 16: page and menu metadata of the CSvcHAWB the server starts. */
public class PageMetadataTest {
	/**
	 * Owner of the seeded roles R_SALES and R_ADMIN. The role of "other" must never show up in its
	 * results.
	 */
	private static final CUserSignature U = new CUserSignature("meta_user");
	/**
	 * Multipart boundary used both to build the form bodies and, as the server's parser expects,
	 * to split them.
	 */
	private static final String BOUNDARY = "---------------------------9051914041544843365972754266";
	private static CSvcHAWB svc;

	@BeforeClass
	public static void data() throws Exception {
		TestServer.start();
		svc = CSvcHAWB.getSvcHAWB();
		// Page items and record fields are inserted out of index order, so the ordering assertions
		// below really check sorting. AMOUNT is the only record field whose last RECORDDEFN column
		// is 1.
		TestServer.sql("DELETE FROM LMUSERROLEDEFN", "DELETE FROM LMROLEDEFN", "DELETE FROM LMMENUITEMDEFN",
			"DELETE FROM LMCOMPONENTDEFN", "DELETE FROM LMPAGEDEFN", "DELETE FROM LMPAGEITEMDEFN",
			"DELETE FROM RECORDDEFN",
			"CREATE TABLE IF NOT EXISTS T_PAGEREC (NAME VARCHAR(60), BIRTHDAY DATE, PHOTO BLOB, AMOUNT INT)",
			"DELETE FROM T_PAGEREC",
			"INSERT INTO LMUSERROLEDEFN VALUES('meta_user','R_SALES'),('meta_user','R_ADMIN'),('other','R_X')",
			"INSERT INTO LMROLEDEFN VALUES('R_SALES','M_ORDERS','Orders',1),('R_SALES','M_CUST','Customers',1),"
				+ "('R_ADMIN','M_ORDERS','Orders',1),('R_ADMIN','M_USERS','Users',2),('R_X','M_X','X',1)",
			"INSERT INTO LMMENUITEMDEFN VALUES('M_ORDERS','I_NEW',1,'New order','C_ORDER'),('M_USERS','I_ADD',1,'Add','C_USER')",
			"INSERT INTO LMCOMPONENTDEFN VALUES('C_ORDER','P_FORM'),('C_ORDER','P_LIST'),('C_USER','P_USER')",
			"INSERT INTO LMPAGEDEFN VALUES('P_FORM','FORM','T_PAGEREC'),('P_LIST','GRID','T_PAGELIST'),('P_USER','FORM','LMUSERDEFN')",
			"INSERT INTO LMPAGEITEMDEFN(PAGENAME,ITEMINDEX,ITEMNAME,ITEMTYPE,FIELD) VALUES"
				+ "('P_FORM',6,'amount',4,'AMOUNT'),('P_FORM',1,'lbl',1,NULL),('P_FORM',3,'birthday',7,'BIRTHDAY'),"
				+ "('P_FORM',2,'name',2,'NAME'),('P_FORM',5,'frame1',6,NULL),('P_FORM',4,'photo',8,'PHOTO')",
			"INSERT INTO RECORDDEFN VALUES('T_PAGEREC',3,'PHOTO',3,0),('T_PAGEREC',1,'NAME',1,0),"
				+ "('T_PAGEREC',4,'AMOUNT',3,1),('T_PAGEREC',2,'BIRTHDAY',6,0)");
	}

	/**
	 * Returns sorted names so the comparisons do not depend on the order the server returns.
	 */
	private static Vector<String> menus(Vector v) {
		Vector<String> names = new Vector<String>();
		for (Object o : v) names.add(((MenuListItem) o).menuname);
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	public void rolesAndMenus() throws Exception {
		RoleListItem[] roles = svc.getUserRoles(U);
		assertEquals(2, roles.length);
		// getUserRoles does not promise an order, so R_SALES is picked by name.
		assertEquals("[M_CUST, M_ORDERS]", menus(svc.getMenusByRole(U, roles[0].rolename.equals("R_SALES") ? roles[0] : roles[1])).toString());
		// M_ORDERS belongs to both roles but is listed once, giving three menus rather than four.
		assertEquals("[M_CUST, M_ORDERS, M_USERS]", menus(svc.getMenusByRoles(U, roles)).toString());
		assertEquals("[M_CUST, M_ORDERS, M_USERS]", menus(svc.getUserMenu(U)).toString());

		MenuListItem orders = new MenuListItem();
		orders.menuname = "M_ORDERS";
		Vector items = svc.getMenuItems(U, orders);
		assertEquals(1, items.size());
		assertEquals("C_ORDER", ((MenuItemListItem) items.get(0)).componentname);
	}

	@Test
	public void componentPagesItemsAndFields() throws Exception {
		Component comp = svc.getComponent(U, "C_ORDER");
		assertEquals(2, comp.pages.size());
		PageListItem p = (PageListItem) comp.pages.get(0);
		// The two pages of C_ORDER may come back in either order.
		if (!p.pagename.equals("P_FORM")) p = (PageListItem) comp.pages.get(1);
		assertEquals("P_FORM", p.pagename);
		assertEquals("FORM", p.pagetype);
		assertEquals("T_PAGEREC", p.recordname);

		Vector items = svc.getPageItemListItem(U, "P_FORM");
		String order = "";
		for (Object o : items) order += ((PageItemListItem) o).itemname + " ";
		// Items follow ITEMINDEX 1 to 6, whatever the insert order.
		assertEquals("lbl name birthday photo frame1 amount ", order);

		Vector fields = svc.getRecordFields(U, "T_PAGEREC");
		// Fields follow their index: NAME 1, BIRTHDAY 2 (type 6), PHOTO 3, AMOUNT 4.
		assertEquals("NAME", ((RecordDefnListItem) fields.get(0)).fieldname);
		assertEquals(6, ((RecordDefnListItem) fields.get(1)).fieldtype);
		assertEquals("AMOUNT", ((RecordDefnListItem) fields.get(3)).fieldname);
	}

	/**
	 * Builds a multipart/form-data body. Each part starts with "--" plus the boundary, then its
	 * headers, a blank line, the value and a CRLF. The photo part is raw binary. The closing
	 * delimiter adds "--" after the boundary. Without withAmount the amount part is left out.
	 */
	private static byte[] form(String name, String date, byte[] photo, boolean withAmount) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		String d = "--" + BOUNDARY + "\r\n";
		b.write((d + "Content-Disposition: form-data; name=\"name\"\r\n\r\n" + name + "\r\n").getBytes());
		b.write((d + "Content-Disposition: form-data; name=\"birthday\"\r\n\r\n" + date + "\r\n").getBytes());
		b.write((d + "Content-Disposition: form-data; name=\"photo\"; filename=\"p.bin\"\r\n"
			+ "Content-Type: application/octet-stream\r\n\r\n").getBytes());
		b.write(photo);
		b.write("\r\n".getBytes());
		if (withAmount)
			b.write((d + "Content-Disposition: form-data; name=\"amount\"\r\n\r\n42\r\n").getBytes());
		b.write(("--" + BOUNDARY + "--\r\n").getBytes());
		return b.toByteArray();
	}

	@Test
	public void pageContentIsSavedUpdatedAndQueried() throws Exception {
		PageListItem page = new PageListItem();
		page.pagename = "P_FORM";
		page.recordname = "T_PAGEREC";
		// Contains 0, 0xff and a CR LF pair, so stray delimiters or text decoding would corrupt
		// the stored blob.
		byte[] photo = {0, 1, 2, (byte) 0xff, 13, 10, 65};
		svc.savePageContent(U, form("Ann Tan", "25/12/1990", photo, true), page);
		ResultSet rs = TestServer.db().createStatement().executeQuery("SELECT NAME, BIRTHDAY, PHOTO, AMOUNT FROM T_PAGEREC");
		assertTrue(rs.next());
		assertEquals("Ann Tan", rs.getString(1));
		// A dd/MM/yyyy value from the form is stored as a SQL date and reads back as yyyy-MM-dd.
		assertEquals("1990-12-25", rs.getString(2));
		assertArrayEquals(photo, rs.getBytes(3));
		assertEquals(42, rs.getInt(4));

		// A second row with AMOUNT 9. The update must change only the row whose AMOUNT matches the
		// form's 42.
		TestServer.sql("INSERT INTO T_PAGEREC(NAME, AMOUNT) VALUES('Other row', 9)");
		svc.updatePageContent(U, form("Ann Lim", "01/01/1991", photo, true), page);
		// Sorting by AMOUNT descending puts the updated row with 42 first and the untouched row
		// with 9 second.
		rs = TestServer.db().createStatement().executeQuery("SELECT NAME, BIRTHDAY FROM T_PAGEREC ORDER BY AMOUNT DESC");
		assertTrue(rs.next());
		assertEquals("Ann Lim", rs.getString(1));
		assertEquals("1991-01-01", rs.getString(2));
		assertTrue(rs.next());
		assertEquals("the row of another key stays", "Other row", rs.getString(1));

		try {
			// A body with no part for a page item that has a field is rejected with the message
			// checked below.
			svc.savePageContent(U, form("Bob", "01/01/1991", photo, false), page);
			fail("a form body without the amount item");
		} catch (Exception e) {
			assertEquals("not found field start info from page.", e.getMessage());
		}

		// ITEM_NUMS gives the number of KEY, OPERATOR and VALUE triples that follow. Both
		// conditions must hold, so only the row with "Lim" in its name and amount 42 matches.
		Vector rows = svc.queryPageContent(U, "<QUERY><ITEM_NUMS>2</ITEM_NUMS>"
			+ "<SEARCH_KEY>NAME</SEARCH_KEY><SEARCH_OPERATOR>LIKE</SEARCH_OPERATOR><SEARCH_VALUE>Lim</SEARCH_VALUE>"
			+ "<SEARCH_KEY>AMOUNT</SEARCH_KEY><SEARCH_OPERATOR>=</SEARCH_OPERATOR><SEARCH_VALUE>42</SEARCH_VALUE></QUERY>", page);
		assertEquals(1, rows.size());
		// Each result row holds the record's values in field order: name, date, photo bytes,
		// amount.
		Vector row = (Vector) rows.get(0);
		assertEquals("Ann Lim", row.get(0));
		assertEquals("1991-01-01", row.get(1).toString());
		assertArrayEquals(photo, (byte[]) row.get(2));
		assertEquals(42, ((Number) row.get(3)).intValue());
		assertEquals(0, svc.queryPageContent(U, "<QUERY><ITEM_NUMS>1</ITEM_NUMS><SEARCH_KEY>AMOUNT</SEARCH_KEY>"
			+ "<SEARCH_OPERATOR>=</SEARCH_OPERATOR><SEARCH_VALUE>7</SEARCH_VALUE></QUERY>", page).size());
		assertEquals("LIKE finds the text inside a value", 1, svc.queryPageContent(U, "<QUERY><ITEM_NUMS>1</ITEM_NUMS>"
			+ "<SEARCH_KEY>NAME</SEARCH_KEY><SEARCH_OPERATOR>LIKE</SEARCH_OPERATOR><SEARCH_VALUE>n Li</SEARCH_VALUE></QUERY>", page).size());
		// A value containing a quote returns an empty result rather than raising an exception.
		assertEquals(0, svc.queryPageContent(U, "<QUERY><ITEM_NUMS>1</ITEM_NUMS><SEARCH_KEY>NAME</SEARCH_KEY>"
			+ "<SEARCH_OPERATOR>=</SEARCH_OPERATOR><SEARCH_VALUE>O'Neil</SEARCH_VALUE></QUERY>", page).size());
	}
}
