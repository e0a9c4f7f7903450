/*
 * Tests drive the generic SQL layer, whose queries run on the connection a user signature holds
 * between getSystemConnection and returnSystemConnection. Insert, select, update and delete
 * queries are built with the table and column constants and run through query. A station-code
 * select finds routes whose visas lack a station. Further tests cover pool counts, the admin-only
 * reset, toDatabaseList on a raw result set, and the replacement of a dropped connection. Test
 * routes use the SQLT prefix so they can be cleared without touching other rows.
 */
package seb.server;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import seb.server.database.CDatabaseList;
import seb.server.database.CRow;
import seb.server.database.CSysDBService;
import seb.server.database.DeleteQuery;
import seb.server.database.IColumn;
import seb.server.database.ITable;
import seb.server.database.InsertQuery;
import seb.server.database.SelectQuery;
import seb.server.database.SelectQuery4StationCode;
import seb.server.database.UpdateQuery;
import seb.types.CUser;
import seb.types.CUserSignature;

/** Job 15: the generic SQL layer through CSysDBService's pooled connection. */
public class SystemDBServiceTest {
	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		// Clearing SQLT rows from earlier runs lets each test expect exact row counts.
		TestServer.sql("DELETE FROM ROUTE WHERE ROUTE_NO LIKE 'SQLT%'");
	}

	/**
	 * Matches one route by number and exact date, so an insert made with the same Date is found
	 * again.
	 */
	private static SelectQuery select(Date routeDate) throws Exception {
		SelectQuery s = new SelectQuery();
		s.addTable(ITable.TABLE_ROUTE);
		s.addAllColumnsFromTable(ITable.TABLE_ROUTE);
		s.addWhere(IColumn.ROUTE_ROUTE_NO, "SQLT1");
		s.addWhere(IColumn.ROUTE_ROUTE_DATE, routeDate);
		return s;
	}

	@Test
	public void insertSelectUpdateDeleteOnOneTable() throws Exception {
		CSysDBService db = CSysDBService.getDBService();
		CUserSignature u = new CUserSignature("sqllayer");
		// The time includes seconds, so the round trip checks that the stored date keeps its time
		// part.
		Date when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-10 08:30:15");

		db.getSystemConnection(u);
		InsertQuery i = new InsertQuery();
		i.setTable(ITable.TABLE_ROUTE);
		i.addInsert(IColumn.ROUTE_ROUTE_NO, "SQLT1");
		i.addInsert(IColumn.ROUTE_ROUTE_DATE, when);
		i.addInsert(IColumn.ROUTE_STATE, new Long(2));
		// The quote is dropped: the row reads back as SQ123.
		i.addInsert(IColumn.ROUTE_FLIGHT_NO, "SQ1'23");
		// A value ending in a backslash must read back unchanged.
		i.addInsert(IColumn.ROUTE_PORT, "C:\\");
		// An insert gives back null instead of a result list.
		assertNull(db.query(u, i));
		db.returnSystemConnection(u, true);

		// Each group of queries runs inside one get and return pair, because query fails for a
		// user that holds no connection.
		db.getSystemConnection(u);
		CDatabaseList found = db.query(u, select(when));
		assertEquals(1, found.size());
		CRow row = found.getRow(0);
		assertEquals("SQ123", row.getColumn(IColumn.ROUTE_FLIGHT_NO));
		assertEquals("a text ending in a backslash", "C:\\", row.getColumn(IColumn.ROUTE_PORT));
		assertEquals(new Long(2), row.getColumn(IColumn.ROUTE_STATE));
		assertEquals(when, row.getColumn(IColumn.ROUTE_ROUTE_DATE));

		UpdateQuery up = new UpdateQuery();
		up.setTable(ITable.TABLE_ROUTE);
		up.addUpdate(IColumn.ROUTE_STATE, new Long(5));
		up.addUpdate(IColumn.ROUTE_LAST_SCANNER_TIME, when);
		// The update selects rows by route number only, so every SQLT1 route changes.
		up.addWhere(IColumn.ROUTE_ROUTE_NO, "SQLT1");
		db.query(u, up);
		row = db.query(u, select(when)).getRow(0);
		assertEquals(new Long(5), row.getColumn(IColumn.ROUTE_STATE));
		assertEquals(when, row.getColumn(IColumn.ROUTE_LAST_SCANNER_TIME));

		DeleteQuery del = new DeleteQuery();
		del.setTable(ITable.TABLE_ROUTE);
		del.addWhere(IColumn.ROUTE_ROUTE_NO, "SQLT1");
		db.query(u, del);
		// After the delete the select yields an empty list, not null.
		assertEquals(0, db.query(u, select(when)).size());

		db.returnSystemConnection(u, true);
	}

	@Test
	public void routesWhoseVisasHaveNoStationCodeAreFound() throws Exception {
		// SQLT2's visa has a NULL station code and SQLT3's has one, so only SQLT2's flight SQ2
		// should be found.
		TestServer.sql("DELETE FROM VISA WHERE ROUTE_NO LIKE 'SQLT%'",
			"INSERT INTO ROUTE(ROUTE_NO,ROUTE_DATE,FLIGHT_NO) VALUES('SQLT2','2026-12-10','SQ2'),('SQLT3','2026-12-10','SQ3')",
			"INSERT INTO VISA(HAWB,ROUTE_NO,ROUTE_DATE,STATION_CODE) VALUES('5000002','SQLT2','2026-12-10',NULL),"
				+ "('5000003','SQLT3','2026-12-10','SIN')");
		CSysDBService db = CSysDBService.getDBService();
		CUserSignature u = new CUserSignature("stationcode");
		SelectQuery4StationCode st = new SelectQuery4StationCode();
		st.addAllColumnsFromTable(ITable.TABLE_ROUTE);
		db.getSystemConnection(u);
		String flights = "";
		CDatabaseList found = db.query(u, st);
		db.returnSystemConnection(u, true);
		// Rows from other data may also qualify, so only SQLT routes are collected.
		for (int i = 0; i < found.size(); i++)
			if (String.valueOf(found.getRow(i).getColumn(IColumn.ROUTE_ROUTE_NO)).startsWith("SQLT"))
				flights += found.getRow(i).getColumn(IColumn.ROUTE_FLIGHT_NO);
		assertEquals("SQ2", flights);
	}

	@Test
	public void systemConnectionsComeFromThePool() throws Exception {
		CSysDBService db = CSysDBService.getDBService();
		// The pool size is read rather than assumed; each get takes one connection and each return
		// gives it back.
		int size = db.availConnSize();
		for (int i = 0; i < 3; i++) {
			CUserSignature u = new CUserSignature("pooled" + i);
			db.getSystemConnection(u);
			assertEquals(size - 1, db.availConnSize());
			db.returnSystemConnection(u, true);
		}
		assertEquals(size, db.availConnSize());
	}

	@Test
	public void aConnectionIsNeededToQueryAndToReturn() throws Exception {
		CSysDBService db = CSysDBService.getDBService();
		CUserSignature u = new CUserSignature("noconnection");
		// Both query and return fail when the signature holds no connection.
		try {
			db.query(u, select(new Date()));
			fail("query without a connection");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("does not have a connection object"));
		}
		try {
			db.returnSystemConnection(u, true);
			fail("return without a connection");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("does not have a connection object"));
		}
	}

	@Test
	public void resetNeedsAnAdministrator() throws Exception {
		CSysDBService db = CSysDBService.getDBService();
		try {
			// A user without the admin security id is refused.
			db.resetDBService(new CUserSignature("clerk"));
			fail("reset by a plain user");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("does not have access priviledge"));
		}
		CUserSignature admin = new CUserSignature("admin");
		admin.setSecurityID(CUser.ADMIN_USER);
		db.resetDBService(admin);
		// After an admin reset the pool offers three connections.
		assertEquals(3, db.availConnSize());
	}

	@Test
	public void resultColumnsOutsideTheKnownOnesAreSkipped() throws Exception {
		TestServer.sql("DELETE FROM ROUTE WHERE ROUTE_NO LIKE 'SQLT%'",
			"INSERT INTO ROUTE(ROUTE_NO,ROUTE_DATE,FLIGHT_NO) VALUES('SQLT4','2026-12-10','SQ4')");
		CSysDBService db = CSysDBService.getDBService();
		CUserSignature u = new CUserSignature("anycolumns");
		// beginTransaction yields a raw JDBC connection outside the get and return pair, so SQL
		// can be run by hand and converted with toDatabaseList.
		java.sql.Connection c = db.beginTransaction(u);
		java.sql.ResultSet rs = c.createStatement().executeQuery(
			"SELECT 'x' AS NOT_A_COLUMN, ROUTE_NO, FLIGHT_NO FROM ROUTE WHERE ROUTE_NO = 'SQLT4'");
		CRow row = db.toDatabaseList(rs).getRow(0);
		db.endTransaction(c, true);
		assertEquals("SQLT4", row.getColumn(IColumn.ROUTE_ROUTE_NO));
		assertEquals("SQ4", row.getColumn(IColumn.ROUTE_FLIGHT_NO));
		// ROUTE_PORT was not selected, so the row returns null for it.
		assertNull("a column the row lacks", row.getColumn(IColumn.ROUTE_PORT));
	}

	@Test
	public void aDroppedConnectionIsReplacedWhenItsUserIsReleased() throws Exception {
		CSysDBService db = CSysDBService.getDBService();
		int size = db.availConnSize();
		CUserSignature u = new CUserSignature("dropped");
		// Closing the connection behind the pool's back, then releasing the user, still restores
		// the available count.
		db.getSystemConnection(u).close();
		db.releaseResources(u);
		assertEquals(size, db.availConnSize());
	}
}
