/*
 * Checks the started server: each service's startup line, JspCaller login and refusals, and
 * console commands sent through TestServer.command. It also checks readLogs, and that
 * refreshInternalData rotates a log grown past its size without losing lines written during the
 * rotation. The last two tests launch a separate server JVM in a temporary folder and check how it
 * reacts to "quit" and to its input being closed.
 */
package seb.server;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import lm.session.JspCaller;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1, 2 and 17: server start, login, admin console, log rotation. */
public class SEBServerTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void everyServiceStartsAndDMIsBound() throws Exception {
		String err = TestServer.errLog();
		// Archived logs are added because a rotation may have moved the startup lines out of the
		// current error log.
		for (File f : new File("var/logarchive").listFiles())
			err += new String(Files.readAllBytes(f.toPath()));
		for (String s : new String[] {"CResourceController started", "CDispatcherManager started",
				"CSysDBService started with 3 connections", "CSessionManager started", "CSvcHAWB started",
				"CSvcACCOUNT started", "CSvcDOC started", "CDispatcherManager bound to rmiRegistry"})
			assertTrue(s, err.contains(s));
	}

	@Test
	public void jspCallerLogsInAndGetsADispatcher() throws Exception {
		JspCaller caller = new JspCaller(TestServer.ADDRESS);
		// The test configuration accepts "anyone" with "secret".
		assertTrue(caller.lm_login("anyone", "secret"));
		assertNotNull(caller.getDispatcher());
		assertEquals("anyone", caller.userSign.getName());
		caller.lm_logout();
	}

	/**
	 * Returns the exception message, or "logged in" if no exception was thrown, so each refusal
	 * can be compared as a string.
	 */
	private static String refusal(String user, String password) {
		try {
			new JspCaller(TestServer.ADDRESS).lm_login(user, password);
			return "logged in";
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	@Test
	public void loginChecksTheAccountsPassword() throws Exception {
		TestServer.sql("DELETE FROM LMUSERDEFN WHERE USER_ID IN ('nopass','dbonly')",
			"INSERT INTO LMUSERDEFN(USER_ID,PASSWORD,PERMISSION_CD) VALUES('nopass',NULL,'1'),('dbonly','pw2','1')");
		assertEquals("Password incorrect", refusal("anyone", "wrong"));
		assertEquals("User not found", refusal("nobody-at-all", "secret"));
		// An account with a NULL password is refused with the same message as a wrong password.
		assertEquals("Password incorrect", refusal("nopass", "x"));
		// Logged in through the session manager directly. The account must then appear among the
		// active signatures.
		assertTrue(CSessionManager.getSessionManager().sebLogin("dbonly", "pw2").successful);
		assertNotNull("a login checked against the database is listed",
			CSessionManager.getSessionManager().getActiveUserSignature("dbonly"));
	}

	@Test
	public void emptyCredentialsAreRefused() throws Exception {
		try {
			new JspCaller(TestServer.ADDRESS).lm_login(null, null);
			fail("login without credentials");
		} catch (Exception e) {
			assertEquals("Please supply a valid username and password.", e.getMessage());
		}
	}

	@Test
	public void consoleListsAndLogsOutASession() throws Exception {
		JspCaller caller = new JspCaller(TestServer.ADDRESS);
		caller.lm_login("anyone", "secret");
		String name = caller.userSign.getName();
		String rs = TestServer.command("rs");
		assertTrue(rs, rs.contains("List of users:"));
		// Each listed user is followed by a bracketed "HBL=" detail.
		assertTrue(rs, rs.contains(name + " [HBL="));
		assertTrue(rs, rs.contains("available connections"));

		TestServer.command("logout " + name);
		rs = TestServer.command("rs");
		// After logout the user is still listed, but marked as deactivated.
		assertTrue(rs, rs.contains(name + " [User already deactivated!!!]"));

		TestServer.command("logout nobody-here");
		// An unknown name is not an error on the console. It only writes this line to the error
		// log.
		assertTrue(TestServer.errLog().contains("User 'nobody-here' not found, unable to reset account!!!"));
	}

	@Test
	public void consoleShowsMenuAndSystemInfo() throws Exception {
		// An empty command prints the admin menu. "system" and "!" both print system properties.
		assertTrue(TestServer.command("").contains("logout <username>"));
		String sys = TestServer.command("system");
		assertTrue(sys, sys.contains("java.version - " + System.getProperty("java.version")));
		assertTrue(TestServer.command("!").contains("java.version - "));
	}

	@Test
	public void readLogsGivesTheLastLines() throws Exception {
		CEventLogger.setLog("readlogs marker", 1);
		// With these arguments readLogs returns three lines, and they include the marker just
		// written.
		String tail = SEBServer.readLogs(1, 3);
		assertEquals(3, tail.split("\n").length);
		assertTrue(tail.contains("readlogs marker"));
	}

	@Test
	public void refreshRotatesALogGrownPastItsSize() throws Exception {
		File archive = new File("var/logarchive");
		int before = archive.list().length;
		RandomAccessFile f = new RandomAccessFile(CEventLogger.LOG_OUT + ".txt", "rw");
		// Pads the current log by 1,300,000 bytes so the next refresh finds it past its size and
		// rotates it.
		f.setLength(f.length() + 1300000);
		f.close();
		java.io.PrintStream oldLog = System.err;
		final String marker = "line " + System.nanoTime() + "#";
		final boolean[] stop = {false};
		final int[] logged = {0};
		// Keeps logging numbered marker lines during the rotation, so any line lost between the
		// old and new streams shows up below.
		Thread logger = new Thread() { public void run() {
			while (!stop[0]) CEventLogger.setLog(marker + logged[0]++, 1);
		} };
		logger.start();
		CResourceController.getResourceController().refreshInternalData();
		stop[0] = true;
		logger.join();
		String[] files = archive.list();
		// The rotation adds two archive files, and the new current log is back under the padded
		// size.
		assertEquals(before + 2, files.length);
		assertTrue(new File(CEventLogger.LOG_OUT + ".txt").length() < 1300000);
		oldLog.println("after the rotation");
		// The old System.err stream must be closed after rotation, so writing to it sets its error
		// flag.
		assertTrue("the rotated log's stream is closed", oldLog.checkError());
		String all = TestServer.errLog();
		for (File a : archive.listFiles()) all += new String(Files.readAllBytes(a.toPath()));
		// Every numbered line written during the rotation must appear, either in the current log
		// or in an archive.
		for (int i = 0; i < logged[0]; i++)
			assertTrue("logged during the rotation: " + i + " of " + logged[0], all.contains(marker + i + "\n"));
	}

	/** Starts the server the README's way in a new folder, on the given port. */
	private static Process readmeStart(File dir, String port) throws Exception {
		// Copies the test server's configuration with only the port changed, and writes it as
		// server.cfg in the new folder.
		Properties p = new Properties();
		p.load(new java.io.FileInputStream(TestServer.CONFIG));
		p.setProperty("serverport", port);
		File cfg = new File(dir, "server.cfg");
		p.store(new FileWriter(cfg), null);
		String cp = System.getProperty("java.class.path");
		// The child uses the same classpath and the server.policy next to the test configuration.
		// Its working directory is the new folder, so its log files are created there.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.security.policy=" + new File(TestServer.CONFIG).getParent() + "/server.policy",
			"-cp", cp, "seb.server.SEBServer", cfg.getPath()).directory(dir).start();
	}

	@Test
	public void readmeCommandStartsTheServerAndQuitEndsIt() throws Exception {
		File dir = Files.createTempDirectory("seb").toFile();
		// Each launch uses its own port so it does not clash with the other launch or the shared
		// test server.
		Process proc = readmeStart(dir, "6071");
		File out = new File(dir, "log_server_out.txt");
		// Waits up to about ten seconds for the console prompt in the output log before sending a
		// command.
		for (int i = 0; i < 100 && !(out.exists() && new String(Files.readAllBytes(out.toPath())).contains("command>")); i++)
			Thread.sleep(100);
		assertTrue(new String(Files.readAllBytes(out.toPath())).contains("Admin Menu"));
		proc.getOutputStream().write("quit\n".getBytes());
		proc.getOutputStream().flush();
		// "quit" must end the process within 20 seconds, with exit code 0 and a shutdown line in
		// its error log.
		assertTrue(proc.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, proc.exitValue());
		assertTrue(new String(Files.readAllBytes(new File(dir, "log_server_err.txt").toPath())).contains("Shutting down SEB server..."));
	}

	@Test
	public void theServerRunsOnWhenItsInputEnds() throws Exception {
		File dir = Files.createTempDirectory("seb").toFile();
		Process proc = readmeStart(dir, "6072");
		// Closing stdin ends the console's input right away. The server must keep serving anyway.
		proc.getOutputStream().close();
		File err = new File(dir, "log_server_err.txt");
		for (int i = 0; i < 100 && !(err.exists() && new String(Files.readAllBytes(err.toPath())).contains("bound to rmiRegistry")); i++)
			Thread.sleep(100);
		// Waits a little longer after the binding line, so repeated logging from the ended input
		// would have time to show.
		Thread.sleep(2000);
		try {
			assertTrue(proc.isAlive());
			// A small error log shows the closed input did not keep filling it.
			assertTrue("log of " + err.length() + " bytes", err.length() < 20000);
			assertTrue(new JspCaller("127.0.0.1:6072").lm_login("anyone", "secret"));
		} finally {
			// Always stops the child so it does not outlive the test.
			proc.destroy();
		}
	}
}
