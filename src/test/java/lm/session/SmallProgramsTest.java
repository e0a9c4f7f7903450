/*
 * Checks small standalone pieces: the server log's level filter and line format, the EvtLog file
 * writer, GenDateTime's date and time strings, and what a few main methods print. run swaps
 * System.out to capture a main's output and restores it afterwards.
 */
package lm.session;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import seb.server.CEventLogger;
import seb.server.TestServer;

/** Jobs 17 and 18: log levels, EvtLog, GenDateTime and the small mains. */
public class SmallProgramsTest {
	/**
	 * The finally block restores the real System.out even if the main throws, so later tests still
	 * print normally.
	 */
	private static String run(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void serverLogKeepsLinesAtOrBelowItsLevel() throws Exception {
		TestServer.start();
		// Level 5 is kept and level 6 is dropped. nanoTime makes the kept line unique to this run.
		CEventLogger.setLog("level five line " + System.nanoTime(), 5);
		CEventLogger.setLog("level six line", 6);
		String err = TestServer.errLog();
		assertTrue(err.contains("] level five line "));
		// Each kept line starts with its level as two digits in brackets, then a bracketed
		// timestamp, then the text.
		assertTrue(err.matches("(?s).*\\[05\\]\\.\\[\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d+\\] level five line.*"));
		assertFalse(err.contains("level six line"));
	}

	@Test
	public void evtLogAppendsADatedLine() throws Exception {
		File log = new File("c:\\temp\\prylog.txt");
		// Deleted first so the file holds exactly the two lines written below, each ending in
		// CRLF.
		log.delete();
		EvtLog.Write("first");
		EvtLog.Write("second");
		String[] lines = new String(Files.readAllBytes(log.toPath())).split("\r\n");
		assertEquals(2, lines.length);
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		assertTrue(lines[0], lines[0].matches("<" + today + " \\d\\d:\\d\\d:\\d\\d>first"));
		assertTrue(lines[1].endsWith(">second"));
	}

	@Test
	public void genDateTimeConverts() {
		GenDateTime g = new GenDateTime();
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), g.GetNowDate());
		assertTrue(g.GetNowTime().matches("\\d\\d:\\d\\d:\\d\\d"));
		// Only the first hour digit is compared, which lowers the chance of a clock tick between
		// the two readings failing the test.
		assertEquals(new SimpleDateFormat("HH").format(new Date()).substring(0, 1), g.GetNowTime().substring(0, 1));
		// ConvertDate swaps day and month. A date with an empty day part gives "0".
		assertEquals("12/25/2026", GenDateTime.ConvertDate("25/12/2026"));
		assertEquals("25122026", GenDateTime.RemoveDateSlash("25/12/2026"));
		assertEquals("140509", GenDateTime.RemoveTimeColon("14:05:09"));
		assertEquals("0", GenDateTime.ConvertDate("/12/2026"));
	}

	@Test
	public void smallMainsPrintWhatTheyCompute() {
		assertEquals("34787.226", run(() -> lm.test.DeleteVISA.main(new String[0])).trim());
		// CR characters are removed so the expected text matches on both Windows and Unix line
		// endings.
		assertEquals("3\n25;45", run(() -> seb.test.TestParsePos.main(new String[0])).trim().replace("\r", ""));
		for (Runnable main : new Runnable[] {() -> lm.html.HTMLTabTemplate.main(new String[0]),
				() -> lm.util.HTMLTabTemplate.main(new String[0])}) {
			String html = run(main);
			assertTrue(html.contains("detail0"));
			assertTrue(html.contains("href=\"searchcustomer.jsp?subpage=log\""));
			assertTrue(html.contains("href=\"searchcustomer.jsp?subpage=history\""));
		}
	}
}
