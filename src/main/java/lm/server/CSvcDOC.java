/*
 * Stores and reads document rows in the LMDOCUMENT and LMTECHDOCUMENT tables, and passes workbook
 * requests on to WorkbookContainer. startCSvcDOC creates one shared instance, getCSvcDOC hands it
 * out, and stopCSvcDOC drops it. Each database method opens a transaction for the calling user
 * through the shared CSysDBService and runs its statements on that connection. On any exception it
 * ends the transaction with false and rethrows; otherwise it ends the transaction with true. Both
 * save methods take their IDs from getNewDocID, whose per-instance counter forms one sequence
 * across the two tables. The search methods return Vectors of DocumentListItem.
 */
package lm.server;

import com.xinghai.spreadsheet.server.WorkbookContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import lm.html.types.CodeArchiveListItem;
import lm.html.types.DocumentListItem;

import seb.server.CEventLogger;
import seb.server.CSessionManager;
import seb.server.CSvcHAWB;
import seb.server.RMITool;
import seb.server.database.CSysDBService;
import seb.types.CUserSignature;

public class CSvcDOC {
	private static CEventLogger log = CEventLogger.getLogger();
	/**
	 * The single instance. It is null until startCSvcDOC runs and becomes null again after
	 * stopCSvcDOC.
	 */
	private static CSvcDOC docManager = null;
	private static String configFile = null;

	public static final String JDBC_DATE_FORMAT = "MM-dd-yyyy";
	public static final String JDBC_TIME_FORMAT = "H:m";
	public static final String JDBC_DATETIME_FORMAT = "MM-dd-yyyy";

	/**
	 * SimpleDateFormat is not thread-safe, so getDatabaseDateString locks on this shared instance
	 * before formatting with it.
	 */
	public static final DateFormat databaseFormatter = new SimpleDateFormat(
			"MM-dd-yyyy");

	public static final DateFormat OrderNumYear = new SimpleDateFormat("y");

	// effdt
	public static final DateFormat effdtFormatter = new SimpleDateFormat(
			"dd/MM/yyyy");

	/**
	 * This ten-character hour stamp starts every generated ID. getNewDocID relies on this fixed
	 * length when it strips the stamp from a stored ID.
	 */
	public static final DateFormat docidFormatter = new SimpleDateFormat(
			"yyyyMMddHH");

	private static CSysDBService dbMgr = CSysDBService.getDBService();
	private static CSessionManager ssnMgr = CSessionManager.getSessionManager();
	private static int Order_Num = 0;

	public static final DateFormat currDayFormatter = new SimpleDateFormat(
			"dd");

	/**
	 * Day of month, 1 to 31, taken from the clock when the instance is built.
	 */
	private static int currDay = 0;
	/**
	 * Running counter behind getNewDocID. Zero means it has not yet been read back from the
	 * database.
	 */
	private int doc_id;

	/**
	 * Returns null before startCSvcDOC has run and after stopCSvcDOC.
	 */
	public static CSvcDOC getCSvcDOC() {
		return docManager;
	}

	public static CSvcDOC startCSvcDOC() {
		// A repeated start keeps the existing instance, so its ID counter is not reset.
		if (docManager == null)
			docManager = new CSvcDOC();

		CEventLogger.setLog("...CSvcDOC started!!!", 1);
		return docManager;
	}

	public static void stopCSvcDOC() {
		CEventLogger.setLog("...CSvcDOC stopped!!!", 1);
		// Dropping the instance means the next start builds a new one, whose counter is read again
		// from the database.
		docManager = null;
	}

	private CSvcDOC() {
		currDay = Integer.parseInt(currDayFormatter.format(new Date()));
		doc_id = 0;
	}

	public static String getDatabaseDateString(java.util.Date aDate) {
		// A null date yields an empty string instead of an exception.
		if (aDate == null)
			return "";
		synchronized (databaseFormatter) {
			return databaseFormatter.format(aDate);
		}
	}

	public static void setConfigFile(String filename) {
		configFile = filename;
	}

	// Timestamp prefix followed by the last four digits of a running counter;
	// after a start the counter goes on from the IDs of the hour already saved
	private synchronized String getNewDocID(Connection c) throws Exception {
		String prefix = docidFormatter.format(new Date());
		// Only the first call on an instance queries the tables. Later calls just increment the
		// counter in memory.
		if (doc_id == 0) {
			// The union makes both tables share one ID sequence. LIKE with the prefix followed by
			// % limits the maximum to IDs from the current hour.
			PreparedStatement stmt = c.prepareStatement("SELECT MAX(DOC_ID) FROM (SELECT DOC_ID FROM LMDOCUMENT"
					+ " UNION SELECT DOC_ID FROM LMTECHDOCUMENT) D WHERE DOC_ID LIKE ?");
			stmt.setString(1, prefix + "%");
			ResultSet rs = stmt.executeQuery();
			// When no ID matches, MAX returns one row holding NULL. The counter then stays at 0,
			// so the first ID ends in 0001.
			if (rs.next() && rs.getString(1) != null)
				doc_id = Integer.parseInt(rs.getString(1).substring(prefix.length()));
			rs.close();
			stmt.close();
		}
		doc_id++;
		// Pads with zeros on the left, then keeps the last four digits. Counter 7 gives 00007 and
		// then 0007; counter 12345 gives 000012345 and then 2345.
		String sdoc_id = new StringBuffer("0000").append(
				String.valueOf(doc_id)).toString();

		return new StringBuffer(prefix).append(
				sdoc_id.substring((sdoc_id.length() - 4))).toString();
	}

	public void saveDocument(CUserSignature u, DocumentListItem dli)
			throws Exception {
		int myLogLvl = 5;
		CEventLogger.setLog(new StringBuffer("saveDocument(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		ResultSet rs = null;

		try {
			// The ID query inside getNewDocID runs on this same connection, so it belongs to this
			// transaction.
			c = dbMgr.beginTransaction(u);
			String sql = "INSERT INTO LMDOCUMENT  (DOC_ID,TOPIC,SUBTOPIC,DESCLONG,CREATEBY,CREATEDATE,DOC_TYPE,DOC_EXT)VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
			PreparedStatement pstmt = c.prepareStatement(sql);
			pstmt.setString(1, getNewDocID(c));
			pstmt.setString(2, dli.topic);
			pstmt.setString(3, dli.subtopic);

			pstmt.setString(5, u.getName());

			// The creation date is the server clock at save time, not a value taken from dli.
			java.util.Date udate = new java.util.Date();
			long ldate = udate.getTime();
			pstmt.setDate(6, new java.sql.Date(ldate));

			pstmt.setString(7, dli.doc_type);
			pstmt.setString(8, dli.doc_ext);
			// desclong must be non-null, because its length is read here. Any exception in this
			// block ends the transaction with false and is rethrown.
			pstmt.setBinaryStream(4, new ByteArrayInputStream(dli.desclong),
					dli.desclong.length);
			pstmt.execute();
			pstmt.close();
		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("saveDocument(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}

		dbMgr.endTransaction(c, true);
	}

	public DocumentListItem getDocument(CUserSignature u, DocumentListItem dli)
			throws Exception {
		int myLogLvl = 5;
		CEventLogger.setLog(new StringBuffer("getDocument(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			c = dbMgr.beginTransaction(u);
			String sql = "SELECT DESCLONG,DOC_TYPE,DOC_EXT FROM LMDOCUMENT WHERE DOC_ID = ?";

			CEventLogger.setLog(new StringBuffer("getDocument(").append(sql)
					.append(")").toString(), myLogLvl);
			stmt = c.prepareStatement(sql);
			// Only doc_id is read from dli. The matching row's type, extension and body are
			// written back into the same object.
			stmt.setString(1, dli.doc_id);
			rs = stmt.executeQuery();
			InputStream bis = null;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int chunk = 0;

			// When no row matches, dli is returned with its fields as they were passed in.
			if (rs.next()) {
				dli.doc_type = rs.getString("DOC_TYPE");
				dli.doc_ext = rs.getString("DOC_EXT");
				bis = rs.getBinaryStream("DESCLONG");

				// Copies the stream one byte at a time until read returns -1 at the end.
				while ((chunk = bis.read()) != -1) {
					bos.write(chunk);
				}
				bos.flush();
				dli.desclong = bos.toByteArray();
				bos.close();
				bis.close();
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("getDocument(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}

		dbMgr.endTransaction(c, true);
		CEventLogger.setLog(new StringBuffer("getDocument(").append(
				dli.desclong.length).append(")").toString(),
				myLogLvl);
		return dli;
	}

	public Vector searchDocument(CUserSignature u, DocumentListItem dli)
			throws Exception {
		int myLogLvl = 5;

		CEventLogger.setLog(new StringBuffer("searchDocument(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		ResultSet rs = null;
		Vector rtnVct = new Vector();
		DocumentListItem rdli = null;

		try {
			c = dbMgr.beginTransaction(u);
			String s = "";
			String param = null;

			// dli.searchby picks exactly one criterion, and only the field that criterion names is
			// read from dli.
			if (dli.searchby == DocumentListItem.SEARCH_ALL)
				s = "SELECT DOC_ID,TOPIC,SUBTOPIC,DOC_TYPE,DOC_EXT,CREATEDATE,CREATEBY FROM LMDOCUMENT";
			else if (dli.searchby == DocumentListItem.SEARCH_TOPIC) {
				s = "SELECT DOC_ID,TOPIC,SUBTOPIC,DOC_TYPE,DOC_EXT,CREATEDATE,CREATEBY FROM LMDOCUMENT WHERE TOPIC LIKE ?";
				// Wrapping the text in % makes this a substring match. For example, topic abc
				// becomes %abc%.
				param = new StringBuffer("%").append(dli.topic).append("%")
						.toString();
			} else if (dli.searchby == DocumentListItem.SEARCH_SUBTOPIC) {
				s = "SELECT DOC_ID,TOPIC,SUBTOPIC,DOC_TYPE,DOC_EXT,CREATEDATE,CREATEBY FROM LMDOCUMENT WHERE SUBTOPIC LIKE ?";
				param = new StringBuffer("%").append(dli.subtopic).append("%")
						.toString();
			}

			else if (dli.searchby == DocumentListItem.SEARCH_CREATEDATE) {
				s = "SELECT DOC_ID,TOPIC,SUBTOPIC,DOC_TYPE,DOC_EXT,CREATEDATE,CREATEBY FROM LMDOCUMENT WHERE CREATEDATE = ?";
				// The date is sent as a string built by CSvcHAWB's shared formatter. The code
				// locks on that formatter, as this class does with its own.
				synchronized (CSvcHAWB.databaseFormatter) {
					param = CSvcHAWB.databaseFormatter.format(dli.create_date);
				}
			} else {
				// INVALID request
				dbMgr.endTransaction(c, true);
				return rtnVct;
			}

			// IDs are fixed-width strings that begin with yyyyMMddHH, so descending DOC_ID order
			// lists the most recent hours first.
			String s1 = new StringBuffer(String.valueOf(s)).append(
					" ORDER BY DOC_ID DESC").toString();

			PreparedStatement stmt = c.prepareStatement(s1);
			// SEARCH_ALL leaves param null, and its query has no placeholder to bind.
			if (param != null)
				stmt.setString(1, param);
			rs = stmt.executeQuery();

			while (rs.next()) {
				rdli = new DocumentListItem();
				rdli.doc_id = rs.getString("DOC_ID");
				rdli.topic = rs.getString("TOPIC");

				rdli.subtopic = rs.getString("SUBTOPIC");
				rdli.create_date = rs.getDate("CREATEDATE");
				rdli.createby = rs.getString("CREATEBY");
				rdli.doc_ext = rs.getString("DOC_EXT");
				rdli.doc_type = rs.getString("DOC_TYPE");
				rtnVct.addElement(rdli);
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("searchDocument(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}

		dbMgr.endTransaction(c, true);
		return rtnVct;
	}

	public void deleteDocument(CUserSignature u, String doc_ids[])
			throws Exception {
		int myLogLvl = 5;

		CEventLogger.setLog(new StringBuffer("deleteDocument(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		PreparedStatement pstmt = null;

		try {
			c = dbMgr.beginTransaction(u);
			String sql = "DELETE FROM LMDOCUMENT WHERE DOC_ID = ?";

			pstmt = c.prepareStatement(sql);
			// All IDs are deleted in one transaction, so a failure on any of them ends it with
			// false. An empty array deletes nothing, and an ID with no matching row affects zero
			// rows.
			for (int i = 0; i < doc_ids.length; i++) {
				pstmt.setString(1, doc_ids[i]);
				pstmt.executeUpdate();
			}
			pstmt.close();
		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("deleteDocument(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}
		dbMgr.endTransaction(c, true);
		return;
	}

	public void addNewGroup(CUserSignature u, String groupname)
			throws Exception {
		int myLogLvl = 5;
		CEventLogger.setLog(new StringBuffer("addNewGroup(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		PreparedStatement pstmt = null;

		try {
			c = dbMgr.beginTransaction(u);
			String sql = "INSERT INTO LM_DOCGROUP(GROUPNAME) VALUE(?)";
			pstmt = c.prepareStatement(sql);
			pstmt.setString(1, groupname);
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("addNewGroup(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}
		dbMgr.endTransaction(c, true);
		return;
	}

	public void saveTechDocument(CUserSignature u, DocumentListItem dli)
			throws Exception {
		int myLogLvl = 5;
		CEventLogger.setLog(new StringBuffer("saveDocument(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		ResultSet rs = null;

		try {
			c = dbMgr.beginTransaction(u);
			// Unlike saveDocument, this row has no binary body; STARTURL is stored instead. The ID
			// comes from the same shared counter.
			String sql = "INSERT INTO LMTECHDOCUMENT  (DOC_ID,TOPIC,SUBTOPIC,CREATEBY,CREATEDATE,STARTURL)VALUES(?, ?, ?, ?, ?, ?)";
			PreparedStatement pstmt = c.prepareStatement(sql);
			pstmt.setString(1, getNewDocID(c));
			pstmt.setString(2, dli.topic);
			pstmt.setString(3, dli.subtopic);

			pstmt.setString(4, u.getName());

			java.util.Date udate = new java.util.Date();
			long ldate = udate.getTime();
			pstmt.setDate(5, new java.sql.Date(ldate));
			pstmt.setString(6, dli.starturl);

			pstmt.execute();
			pstmt.close();
		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("saveDocument(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}
		dbMgr.endTransaction(c, true);
	}

	public Vector searchTechDocument(CUserSignature u) throws Exception {
		int myLogLvl = 5;

		CEventLogger.setLog(new StringBuffer("searchTechDocument(").append(
				u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
		ResultSet rs = null;
		Vector rtnVct = new Vector();
		DocumentListItem rdli = null;

		try {
			c = dbMgr.beginTransaction(u);
			// Returns every LMTECHDOCUMENT row with no filter or ordering. Each row becomes a
			// DocumentListItem with starturl set.
			String sql = "SELECT DOC_ID,TOPIC,SUBTOPIC,CREATEDATE,CREATEBY,STARTURL FROM LMTECHDOCUMENT";
			Statement stmt = c.createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next()) {
				rdli = new DocumentListItem();
				rdli.doc_id = rs.getString("DOC_ID");
				rdli.topic = rs.getString("TOPIC");

				rdli.subtopic = rs.getString("SUBTOPIC");
				rdli.create_date = rs.getDate("CREATEDATE");
				rdli.createby = rs.getString("CREATEBY");
				rdli.starturl = rs.getString("STARTURL");

				rtnVct.addElement(rdli);
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("searchtechDocument(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}
		dbMgr.endTransaction(c, true);
		return rtnVct;
	}

	// Code_archive//
	public Vector searchCodeArchive(CUserSignature u, CodeArchiveListItem cli)
			throws Exception {
		int myLogLvl = 5;
		CEventLogger.setLog(new StringBuffer("searchCodeArchive(").append(
				u.getName()).append(")").toString(), myLogLvl);
		Connection c = null;
		ResultSet rs = null;
		Vector rtnVct = new Vector();
		DocumentListItem rdli = null;

		try {
			c = dbMgr.beginTransaction(u);
			// Runs the same query as searchTechDocument, so the result is a Vector of
			// DocumentListItem built from LMTECHDOCUMENT rows.
			String sql = "SELECT DOC_ID,TOPIC,SUBTOPIC,CREATEDATE,CREATEBY,STARTURL FROM LMTECHDOCUMENT";
			Statement stmt = c.createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next()) {
				rdli = new DocumentListItem();
				rdli.doc_id = rs.getString("DOC_ID");
				rdli.topic = rs.getString("TOPIC");

				rdli.subtopic = rs.getString("SUBTOPIC");
				rdli.create_date = rs.getDate("CREATEDATE");
				rdli.createby = rs.getString("CREATEBY");
				rdli.starturl = rs.getString("STARTURL");

				rtnVct.addElement(rdli);
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			CEventLogger.setLog(new StringBuffer("searchCodeArchive(").append(
					e.toString()).append(")").toString(),
					myLogLvl);
			dbMgr.endTransaction(c, false);
			throw e;
		}
		dbMgr.endTransaction(c, true);
		return rtnVct;
	}

	public Vector cmdSend(CUserSignature u, String cmdXml) throws Exception {
		CEventLogger.setLog(new StringBuffer("CmdSend received.").append(cmdXml)
				.toString());

		// The XML goes unchanged to the WorkbookContainer singleton. RMITool.string2Vector turns
		// its string reply into a Vector.
		String rresult = WorkbookContainer.getInstance().cmdSend(cmdXml);
		return RMITool.string2Vector(rresult);
	}

	public Vector getUserWorkbooks(CUserSignature u, String userid)
			throws Exception {
		CEventLogger.setLog(new StringBuffer("getUserWorkbooks received.")
				.append(userid).toString());

		// The Vector from WorkbookContainer is returned unchanged.
		Vector rresult = WorkbookContainer.getInstance().getUserWorkbooks(
				userid);
		return rresult;
	}

	public String createNewWorkbook(CUserSignature u, String userid)
			throws Exception {
		CEventLogger.setLog(new StringBuffer("getUserWorkbooks received.")
				.append(userid).toString());
		// Returns the identifier string that WorkbookContainer gives for the new workbook.
		String bookrevid = WorkbookContainer.getInstance().newWorkbook(userid);
		return bookrevid;
	}

}
