/*
 * Runs inbound EDI messages through EDIWrapper.handleFile against the started server's database
 * and checks what it writes. AIRERR errors go onto VISA rows, and AIRPIN sets a route's CCN and
 * inspection statuses. Error, CCN and inspection entries come back in EDIResponse.errorList, told
 * apart by error_type. It also encodes an outbound AIRPCM from a cycle and checks the segment
 * layout and counts. Both handled and encoded messages add one file under var/edi.
 */
package seb.server;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import seb.types.AIRERRHolder;
import seb.types.AIRPCMHeader;
import seb.types.AIRPCMItem;
import seb.types.CUserSignature;
import seb.types.CycleHolder;
import seb.types.EDIResponse;

/** Job 13: EDI messages in (AIRERR, AIRPIN) and out (AIRPCM) on the server's database. */
public class EDIWrapperTest {
	/**
	 * Interchange header put before every inbound test message. Segments end with an apostrophe,
	 * elements are split by "+" and components by ":".
	 */
	private static final String UNB = "UNA:+.? 'UNB+UNOA:1+TRADENET:ZZ+FEDEXSG:ZZ+20261210:1200+1++";
	/**
	 * One signature used for every handleFile call.
	 */
	private static final CUserSignature EDI = new CUserSignature("edi");

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Precondition: the HAWB row exists, since the result of next() is not checked before reading
	 * the column.
	 */
	private static String visa(String hawb, String column) throws Exception {
		ResultSet rs = TestServer.db().createStatement().executeQuery(
			"SELECT " + column + " FROM VISA WHERE HAWB = '" + hawb + "'");
		rs.next();
		return rs.getString(1);
	}

	/**
	 * Keeps only the entries of one error_type, so a test can count, for example, HAWB errors
	 * apart from general ones.
	 */
	private static Vector<AIRERRHolder> ofType(EDIResponse r, int type) {
		Vector<AIRERRHolder> v = new Vector<AIRERRHolder>();
		for (Object o : r.errorList) if (((AIRERRHolder) o).error_type == type) v.add((AIRERRHolder) o);
		return v;
	}

	@Test
	public void airerrStoresErrorsOnVisaAndReportsCycleErrors() throws Exception {
		TestServer.sql("DELETE FROM VISA WHERE HAWB IN ('7000001','7000002')",
			"INSERT INTO VISA(HAWB) VALUES('7000001'),('7000002')");
		File[] before = new File("var/edi").listFiles();
		// Two ERR segments carry a MAWB:HAWB reference and are stored on those VISA rows. The
		// third names only the MAWB, so it is reported as a general error instead.
		EDIResponse r = new EDIWrapper().handleFile(EDI, UNB + "AIRERR'UNH+1+AIRERR:1:2'"
			+ "ERR+AIRPCM+12345+E01:Invalid HS code+MAWB1:7000001'"
			+ "ERR+AIRPCM+12345+E02:Missing consignee+MAWB1:7000002'"
			+ "ERR+AIRPCM+12345+C01:Cycle rejected+MAWB1'UNT+5+1'UNZ+1+1'");
		assertEquals("E01", visa("7000001", "ERROR_CODE"));
		assertEquals("Invalid HS code", visa("7000001", "ERROR_DESCRIPTION"));
		assertEquals("Missing consignee", visa("7000002", "ERROR_DESCRIPTION"));
		assertEquals(2, ofType(r, AIRERRHolder.HAWB_ERROR).size());
		assertEquals("Cycle rejected", ofType(r, AIRERRHolder.GENERAL_ERROR).get(0).errorDescription);
		// handleFile keeps one new file per message in var/edi.
		assertEquals(before.length + 1, new File("var/edi").listFiles().length);
	}

	@Test
	public void airerrCodeWithoutDescriptionLosesItsPlus() throws Exception {
		TestServer.sql("DELETE FROM VISA WHERE HAWB = '7000003'", "INSERT INTO VISA(HAWB) VALUES('7000003')");
		// E03 has no ":description" part, and the code must still be stored as exactly "E03".
		new EDIWrapper().handleFile(EDI, UNB + "AIRERR'UNH+1+AIRERR:1:2'ERR+AIRPCM+REF+E03+M1:7000003'UNT+3+1'UNZ+1+1'");
		assertEquals("E03", visa("7000003", "ERROR_CODE"));
	}

	@Test
	public void airpinSetsTheCycleCcnAndMarksEveryHawb() throws Exception {
		TestServer.sql("DELETE FROM ROUTE WHERE FLIGHT_NO = 'SQ321'",
			"DELETE FROM VISA WHERE HAWB IN ('8000001','8000002','8000003')",
			"INSERT INTO ROUTE(ROUTE_NO,ROUTE_DATE,FLIGHT_NO,FLIGHT_DATE,CYCLE_NO,CYCLE_DATE) "
				+ "VALUES('R1','2026-12-10','SQ321','2026-12-10',7,'2026-12-10')",
			"INSERT INTO VISA(HAWB) VALUES('8000001'),('8000002'),('8000003')");
		// IND gives the cycle number, DTM the date, FLI the flight and GIR the CCN. Each RFF names
		// a HAWB followed by its own IND.
		EDIResponse r = new EDIWrapper().handleFile(EDI, UNB + "AIRPIN'UNH+1+AIRPIN:1:2'IND+07'DTM+20261210'"
			+ "FLI+SQ321'DTM+20261210'GIR+CCN0000042'RFF+8000001'IND+IP'RFF+8000002'IND+NI'RFF+8000003'IND+IP'"
			+ "UNT+12+1'UNZ+1+1'");
		ResultSet rs = TestServer.db().createStatement().executeQuery("SELECT CCN FROM ROUTE WHERE FLIGHT_NO = 'SQ321'");
		rs.next();
		assertEquals("CCN0000042", rs.getString(1));
		for (String hawb : new String[] {"8000001", "8000002", "8000003"})
			assertEquals(hawb, "IP", visa(hawb, "INSPECTION_STATUS"));
		AIRERRHolder ccn = ofType(r, AIRERRHolder.CCN).get(0);
		// The cycle number stays text, so its leading zero is kept.
		assertEquals("07", ccn.cycle_no);
		assertEquals("20261210", ccn.cycle_date);
		assertEquals("SQ321", ccn.flight_no);
		// One inspection entry per RFF.
		assertEquals(3, ofType(r, AIRERRHolder.INSPECTION_ITEM).size());
	}

	@Test
	public void unknownMessageTypeIsReported() throws Exception {
		// An unrecognised message type gives a single UNKNOWN_ERROR entry and nothing else.
		EDIResponse r = new EDIWrapper().handleFile(EDI, UNB + "AIRXYZ'UNH+1+AIRXYZ'UNT+2+1'");
		assertEquals(1, r.errorList.size());
		AIRERRHolder e = (AIRERRHolder) r.errorList.get(0);
		assertEquals(AIRERRHolder.UNKNOWN_ERROR, e.error_type);
		assertTrue(e.errorDescription.startsWith("Unknown EDI message type"));
	}

	@Test
	public void airpcmOfACycleCountsItsSegments() throws Exception {
		CycleHolder cycle = new CycleHolder(3, new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-10"));
		AIRPCMHeader route = new AIRPCMHeader();
		route.flight_no = "SQ321";
		route.flight_date = "20261210";
		route.mawb_no = "61812345675";
		route.shipment_mode = "AF";
		for (int i = 1; i <= 3; i++) {
			AIRPCMItem s = new AIRPCMItem();
			s.hawb_no = "900000" + i;
			// The "+" inside the name would clash with the element separator. The assertion below
			// expects it dropped, giving "Shipper2".
			s.shipper_name1 = "Shipper+" + i;
			s.origin_country = "US";
			s.consignee_nameaddr1 = "Consignee " + i;
			s.item_details1 = "Books";
			s.no_of_units = "2";
			s.weight = i == 3 ? "12" : "1.5";
			s.cif = i == 3 ? "100" : "100.25";
			route.shipments.add(s);
		}
		cycle.routes.add(route);
		File[] before = new File("var/edi").listFiles();
		String msg = new EDIWrapper().encodeAIRPCM(cycle);

		// split drops trailing empty strings, so the last entry is the UNZ segment and index 0 is
		// the UNA advice.
		String[] seg = msg.split("'");
		// Outbound sender and receiver are the reverse of the inbound header's.
		assertTrue(seg[1].startsWith("UNB+UNOA:1+FEDEXSG:ZZ+TRADENET:ZZ+"));
		assertTrue(seg[2].startsWith("UNH+"));
		// Cycle number 3 is padded to two digits.
		assertEquals("IND+03", seg[6]);
		assertTrue(msg.contains("RFF+9000002'PAR+Shipper2:'CTY+US'"));
		assertTrue(msg.contains("MEA+1.5000'CGS+100.25'"));
		// Weight gets four decimals and CIF two, so "12" becomes 12.0000 and "100" becomes 100.00.
		assertTrue("whole numbers", msg.contains("MEA+12.0000'CGS+100.00'"));
		int unt = 0;
		for (int i = 0; i < seg.length; i++) if (seg[i].startsWith("UNT+")) unt = i;
		// UNH is at index 2, so UNH through UNT is unt − 1 segments. With UNT at index 20 that is
		// 19. The second element repeats the UNH reference.
		assertEquals("UNT+" + (unt - 1) + "+" + seg[2].split("\\+")[1], seg[unt]);
		// One RFF segment per shipment.
		assertEquals(3, msg.split("'RFF\\+").length - 1);
		assertTrue(seg[seg.length - 1].startsWith("UNZ+1+"));
		File[] after = new File("var/edi").listFiles();
		assertEquals(before.length + 1, after.length);
	}
}
