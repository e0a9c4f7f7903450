/*
 * Tests, run against the server that TestServer starts once per JVM, check three helpers.
 * CSSService builds tilde-separated customs lines for the extra rows that share a parent's HAWB,
 * with an import form and an export form. CScannerData2File writes download and upload records as
 * separate files in var/scanner. RMITool splits, joins, compresses and copies strings and files.
 */
package seb.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import seb.types.CSSListItem;

/** Job 14: customs strings, scanner files and RMITool. */
public class ServerFilesTest {
	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Every field except HAWB, HS code, quantity, CIF and description is fixed, so the expected
	 * lines differ only in those five values.
	 */
	private static CSSListItem item(String hawb, String hscode, long qty, double cif, String desc) {
		CSSListItem c = new CSSListItem();
		c.VISA_HAWB = hawb;
		c.VISA_HSCODE = hscode;
		c.VISA_TDB_QTY = new Long(qty);
		c.VISA_CIF = new Double(cif);
		c.VISA_DESCRIPTION = desc;
		c.VISA_CR_NUMBER = "CR1";
		c.VISA_CONSIGNEE_COMPANY = "Acme";
		c.VISA_SHIPPER_NAME = "Jo";
		c.VISA_ORIGIN_COUNTRY = "US";
		c.VISA_DESTINATION_COUNTRY = "JP";
		c.ROUTE_PORT = "SIN";
		c.ROUTE_FLIGHT_DATE = "20261210";
		c.ROUTE_MAWB = "MAWB1";
		return c;
	}

	@Test
	public void customsExtraRowsFollowTheirParents() throws Exception {
		CSSService css = CSSService.getInstance();
		// The second pass loads the same list again and expects identical output, so reloading
		// gives the same lines rather than doubled ones.
		for (int run = 0; run < 2; run++) {
			css.initialExtra(new Vector(Arrays.asList(item("1000001", "H1", 2, 10.0, "Pens"),
				item("1000003", "H3", 1, 5.0, "Ink"), item("1000003", "H4", 4, 7.5, "Paper"))));
			// HAWB 1000002 lies between loaded HAWBs, and 1000004 lies after them; both get an
			// empty string when no extra row matches.
			assertEquals("", css.getCSSExtraString(item("1000002", null, 0, 0, null)));
			// The parent has null HS code and zero amounts, yet each line carries its own row's
			// values, in load order and newline-terminated.
			assertEquals("i~CR1~1000003~Acme~US~SIN~20261210~~H3~1~5.0~Ink~199700001K~MAWB1\n"
				+ "i~CR1~1000003~Acme~US~SIN~20261210~~H4~4~7.5~Paper~199700001K~MAWB1\n",
				css.getCSSExtraString(item("1000003", null, 0, 0, null)));
			assertEquals("", css.getCSSExtraString(item("1000004", null, 0, 0, null)));
		}
		// The export list is loaded separately; its line starts with e and puts shipper and
		// destination where the import line has consignee and origin.
		css.initialExtraExport(new Vector(Arrays.asList(item("2000005", "H9", 3, 1.5, "Toys"))));
		CSSListItem parent = item("2000005", null, 0, 0, null);
		assertEquals("e~CR1~2000005~Jo~JP~SIN~20261210~US~H9~3~1.5~Toys~199700001K~MAWB1\n",
			css.getCSSExtraStringExport(parent));
	}

	@Test
	public void scannerFilesLandInScannerFileDir() throws Exception {
		File dir = new File("var/scanner");
		// Emptying the directory first makes the count below exact; TestServer.start creates the
		// directory, so listFiles does not return null here.
		for (File f : dir.listFiles()) f.delete();
		CScannerData2File.writeDownloadData("D|1000001");
		CScannerData2File.writeUploadData("U|1000002");
		String[] names = dir.list();
		// Sorting puts the download_ name before the upload_ name.
		Arrays.sort(names);
		assertEquals(2, names.length);
		assertTrue(names[0].startsWith("download_"));
		assertTrue(names[1].startsWith("upload_"));
		// The file holds exactly the string written, with no added newline.
		assertEquals("U|1000002", new String(Files.readAllBytes(new File(dir, names[1]).toPath())));
	}

	@Test
	public void rmiToolRoundTripsAndFiles() throws Exception {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 1234; i++) sb.append("chunk" + i + ";");
		String big = sb.toString();
		Vector v = RMITool.string2Vector(big);
		// The string is 70+720+8100+2340 = 11230 characters, so 11230/5000+1 = 3 pieces of at most
		// 5000.
		assertEquals(big.length() / 5000 + 1, v.size());
		assertEquals(big, RMITool.vector2String(v));
		assertEquals(big, RMITool.array2string(RMITool.string2array(big)));
		assertEquals(1, RMITool.string2array("short").length);
		ByteArrayOutputStream z = RMITool.deflateString(big);
		// The text repeats heavily, so deflating must shrink it.
		assertTrue(z.size() < big.length());
		assertEquals(big, RMITool.inflateString(z.toByteArray()));

		File src = new File("var/rmitool_src.txt");
		Files.write(src.toPath(), big.getBytes());
		RMITool.doFileCopy(src.getPath(), "var/rmitool_copy.txt");
		assertEquals(big, new String(Files.readAllBytes(new File("var/rmitool_copy.txt").toPath())));
		// removeFile reports true when it deletes and false once the file is gone.
		assertTrue(RMITool.removeFile("var/rmitool_copy.txt"));
		assertFalse(new File("var/rmitool_copy.txt").exists());
		assertFalse(RMITool.removeFile("var/rmitool_copy.txt"));
	}
}
