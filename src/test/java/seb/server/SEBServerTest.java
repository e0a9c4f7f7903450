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
		assertTrue(caller.lm_login("anyone", "secret"));
		assertNotNull(caller.getDispatcher());
		assertNotNull(caller.userSign);
		caller.lm_logout();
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
		assertTrue(rs, rs.contains(name + " [HBL="));
		assertTrue(rs, rs.contains("available connections"));

		TestServer.command("logout " + name);
		rs = TestServer.command("rs");
		assertTrue(rs, rs.contains(name + " [User already deactivated!!!]"));

		TestServer.command("logout nobody-here");
		assertTrue(TestServer.errLog().contains("User 'nobody-here' not found, unable to reset account!!!"));
	}

	@Test
	public void consoleShowsMenuAndSystemInfo() throws Exception {
		assertTrue(TestServer.command("").contains("logout <username>"));
		String sys = TestServer.command("system");
		assertTrue(sys, sys.contains("java.version - " + System.getProperty("java.version")));
		assertTrue(TestServer.command("!").contains("java.version - "));
	}

	@Test
	public void readLogsGivesTheLastLines() throws Exception {
		CEventLogger.setLog("readlogs marker", 1);
		String tail = SEBServer.readLogs(1, 3);
		assertEquals(3, tail.split("\n").length);
		assertTrue(tail.contains("readlogs marker"));
	}

	@Test
	public void refreshRotatesALogGrownPastItsSize() throws Exception {
		File archive = new File("var/logarchive");
		int before = archive.list().length;
		RandomAccessFile f = new RandomAccessFile(CEventLogger.LOG_OUT + ".txt", "rw");
		f.setLength(f.length() + 1300000);
		f.close();
		CResourceController.getResourceController().refreshInternalData();
		String[] files = archive.list();
		assertEquals(before + 2, files.length);
		assertTrue(new File(CEventLogger.LOG_OUT + ".txt").length() < 1300000);
	}

	@Test
	public void readmeCommandStartsTheServerAndQuitEndsIt() throws Exception {
		File dir = Files.createTempDirectory("seb").toFile();
		Properties p = new Properties();
		p.load(new java.io.FileInputStream(TestServer.CONFIG));
		p.setProperty("serverport", "6071");
		File cfg = new File(dir, "server.cfg");
		p.store(new FileWriter(cfg), null);
		String cp = System.getProperty("java.class.path");
		Process proc = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.security.policy=" + new File(TestServer.CONFIG).getParent() + "/server.policy",
			"-cp", cp, "seb.server.SEBServer", cfg.getPath()).directory(dir).start();
		File out = new File(dir, "log_server_out.txt");
		for (int i = 0; i < 100 && !(out.exists() && new String(Files.readAllBytes(out.toPath())).contains("command>")); i++)
			Thread.sleep(100);
		assertTrue(new String(Files.readAllBytes(out.toPath())).contains("Admin Menu"));
		proc.getOutputStream().write("quit\n".getBytes());
		proc.getOutputStream().flush();
		assertTrue(proc.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, proc.exitValue());
		assertTrue(new String(Files.readAllBytes(new File(dir, "log_server_err.txt").toPath())).contains("Shutting down SEB server..."));
	}
}
