/*
 * Covers documents stored through JspCaller and through the CSvcDOC service directly, and
 * workbooks held by the client AppMgr. The class clears the document, tech document and group
 * tables, then logs in both a JspCaller and the AppMgr once for all tests. Workbooks are driven by
 * XML command strings sent to cmdSend, which answers with a result element or an error text.
 */
package lm.server;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Vector;

import lm.client.AppMgr;
import lm.html.types.CodeArchiveListItem;
import lm.html.types.DocumentListItem;
import lm.session.JspCaller;

import org.junit.BeforeClass;
import org.junit.Test;

import seb.server.TestServer;
import seb.types.Request;

/** Jobs 9 and 10: documents through JspCaller and CSvcDOC, workbooks through lm.client.AppMgr. */
public class DocumentTest {
	private static JspCaller caller;

	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		TestServer.sql("DELETE FROM LMDOCUMENT", "DELETE FROM LMTECHDOCUMENT", "DELETE FROM LM_DOCGROUP");
		caller = new JspCaller(TestServer.ADDRESS);
		caller.lm_login("clerk", "pw");
		// Starting AppMgr with a login here is what the workbook test's getAppMgr returns.
		AppMgr.startAppMgr(TestServer.ADDRESS, "test", "clerk", "pw");
	}

	private static DocumentListItem search(int by, String topic, String subtopic, Date date) throws Exception {
		DocumentListItem d = new DocumentListItem();
		d.searchby = by;
		d.topic = topic;
		d.subtopic = subtopic;
		d.create_date = date;
		return d;
	}

	private static int count(Vector docs, String topic) {
		int n = 0;
		for (Object o : docs) if (topic.equals(((DocumentListItem) o).topic)) n++;
		return n;
	}

	@Test
	public void saveSearchAndGetDocuments() throws Exception {
		byte[] bytes = new byte[3000];
		// i * 7 cut to a byte runs through all 256 values, because 7 shares no factor with 256, so
		// the round trip covers every byte value.
		for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
		for (String[] t : new String[][] {{"Invoices", "2026"}, {"Manuals", "Printer"}}) {
			DocumentListItem d = new DocumentListItem();
			d.topic = t[0];
			d.subtopic = t[1];
			d.desclong = bytes;
			d.doc_type = "application/pdf";
			d.doc_ext = "pdf";
			caller.saveDocument(d);
		}
		// Topic search matches part of the word: voice finds Invoices.
		assertEquals(1, count(caller.searchDocument(search(DocumentListItem.SEARCH_TOPIC, "voice", null, null)), "Invoices"));
		Vector sub = caller.searchDocument(search(DocumentListItem.SEARCH_SUBTOPIC, null, "Print", null));
		assertEquals(1, sub.size());
		assertEquals("Manuals", ((DocumentListItem) sub.get(0)).topic);
		// A create-date search for today finds both documents just saved.
		assertEquals(2, caller.searchDocument(search(DocumentListItem.SEARCH_CREATEDATE, null, null, new Date())).size());
		Vector all = caller.searchDocument(search(DocumentListItem.SEARCH_ALL, null, null, null));
		assertEquals(2, all.size());
		DocumentListItem newest = (DocumentListItem) all.get(0);
		assertEquals("Manuals", newest.topic);
		// All documents come back newest first, and the newer one has the greater id as a string.
		assertTrue(newest.doc_id.compareTo(((DocumentListItem) all.get(1)).doc_id) > 0);
		// An unknown searchby value gives an empty result rather than an error.
		assertTrue(caller.searchDocument(search(9, null, null, null)).isEmpty());

		DocumentListItem want = new DocumentListItem();
		want.doc_id = newest.doc_id;
		DocumentListItem got = caller.getDocument(want);
		assertArrayEquals(bytes, got.desclong);
		assertEquals("application/pdf", got.doc_type);
		assertEquals("pdf", got.doc_ext);

		want.doc_id = "NO-SUCH-DOC";
		// Through the dispatcher, an unknown id gives a Request flagged unsuccessful with an
		// exception, instead of a throw.
		Request r = caller.getDispatcher().getDocument(want);
		assertFalse(r.successful);
		assertTrue(r.exception);

		CSvcDOC.getCSvcDOC().deleteDocument(caller.userSign, new String[] {newest.doc_id, ((DocumentListItem) all.get(1)).doc_id});
		assertTrue(caller.searchDocument(search(DocumentListItem.SEARCH_ALL, null, null, null)).isEmpty());
	}

	@Test
	public void techDocumentsGroupsAndCodeArchive() throws Exception {
		DocumentListItem d = new DocumentListItem();
		d.topic = "Setup";
		d.subtopic = "Server";
		d.starturl = "docs/setup.html";
		caller.saveTechDocument(d);
		Vector tech = caller.searchTechDocument();
		assertEquals(1, tech.size());
		assertEquals("docs/setup.html", ((DocumentListItem) tech.get(0)).starturl);
		// The creator is filled from the logged-in user, not from the item.
		assertEquals(caller.userSign.getName(), ((DocumentListItem) tech.get(0)).createby);
		// After the single tech document save, a code archive search with empty criteria finds
		// exactly one entry.
		assertEquals(1, CSvcDOC.getCSvcDOC().searchCodeArchive(caller.userSign, new CodeArchiveListItem()).size());

		CSvcDOC.getCSvcDOC().addNewGroup(caller.userSign, "Finance");
		// The new group is read straight from its table.
		java.sql.ResultSet rs = TestServer.db().createStatement().executeQuery("SELECT GROUPNAME FROM LM_DOCGROUP");
		assertTrue(rs.next());
		assertEquals("Finance", rs.getString(1));
	}

	@Test
	public void workbooksKeepTheirCellsApart() throws Exception {
		AppMgr app = AppMgr.getAppMgr();
		String a = app.createNewWorkbook("wbuser");
		String b = app.createNewWorkbook("wbuser");
		// Two workbooks for the same user get different ids, and both are listed.
		assertNotEquals(a, b);
		assertEquals(2, app.getUserWorkbooks("wbuser").size());
		assertTrue(app.getUserWorkbooks("wbuser").containsAll(java.util.Arrays.asList(a, b)));

		// Sets produce no output; only each get adds a cell element.
		assertEquals("<result><cell pos=\"R2C3\">42</cell></result>",
			app.cmdSend("<commands book=\"" + a + "\"><set pos=\"R2C3\">42</set><get pos=\"R2C3\"/></commands>"));
		// Writing to b must not change a. The escaped < stays escaped when it is read back.
		app.cmdSend("<commands book=\"" + b + "\"><set pos=\"R2C3\">x &lt; y</set></commands>");
		// A cell never set comes back as an empty element, and results follow the order of the
		// gets.
		assertEquals("<result><cell pos=\"R2C3\">42</cell><cell pos=\"R1C1\"></cell></result>",
			app.cmdSend("<commands book=\"" + a + "\"><get pos=\"R2C3\"/><get pos=\"R1C1\"/></commands>"));
		assertEquals("<result><cell pos=\"R2C3\">x &lt; y</cell></result>",
			app.cmdSend("<commands book=\"" + b + "\"><get pos=\"R2C3\"/></commands>"));

		assertTrue(app.cmdSend("<commands book=\"NOPE\"><get pos=\"R1C1\"/></commands>").startsWith("<error>unknown workbook NOPE"));
		assertTrue(app.cmdSend("<commands book=").startsWith("<error>malformed"));

		// 300 sets, then 300 gets in one command. Each cell element is about forty characters, so
		// the answer passes 5000 and must keep its order to the end.
		StringBuffer big = new StringBuffer("<commands book=\"" + a + "\">");
		StringBuffer gets = new StringBuffer();
		for (int i = 1; i <= 300; i++) {
			big.append("<set pos=\"R" + i + "C1\">value number " + i + "</set>");
			gets.append("<get pos=\"R" + i + "C1\"/>");
		}
		String answer = app.cmdSend(big.append(gets).append("</commands>").toString());
		assertTrue(answer.length() > 5000);
		assertTrue(answer.endsWith("<cell pos=\"R300C1\">value number 300</cell></result>"));
		assertTrue(answer.contains("<cell pos=\"R150C1\">value number 150</cell><cell pos=\"R151C1\">"));
	}

	@Test
	public void documentIdsGoOnAfterTheServiceStartsAgain() throws Exception {
		DocumentListItem d = new DocumentListItem();
		d.topic = "Restart";
		d.subtopic = "before";
		d.desclong = new byte[] {1};
		// The document is saved both before and after the service restarts. Both rows must then be
		// found, so ids go on without clashing.
		CSvcDOC.getCSvcDOC().saveDocument(caller.userSign, d);
		CSvcDOC.stopCSvcDOC();
		CSvcDOC.startCSvcDOC();
		d.subtopic = "after";
		CSvcDOC.getCSvcDOC().saveDocument(caller.userSign, d);
		assertEquals(2, count(caller.searchDocument(search(DocumentListItem.SEARCH_TOPIC, "Restart", null, null)), "Restart"));
		TestServer.sql("DELETE FROM LMDOCUMENT WHERE TOPIC = 'Restart'");
		// effdtFormatter gives day/month/year and drops the time of day.
		assertEquals("25/12/2026", CSvcDOC.effdtFormatter.format(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-25 10:07")));
	}
}
