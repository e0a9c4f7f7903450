package seb.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test helper: starts the server once per test JVM the way SEBServer.main does,
 * with the shipped config, its admin console reading from {@link #command}.
 * The console and the logs write into the working directory (target/run).
 */
public class TestServer {
	public static final String CONFIG = System.getProperty("seb.config", "../../config/server.cfg");
	public static final String ADDRESS = "127.0.0.1:6060";
	private static final LinkedBlockingQueue<Integer> input = new LinkedBlockingQueue<Integer>();
	/**
	 * Set before the server starts, so after a failed start later calls return at once without
	 * trying again.
	 */
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (started) return;
		started = true;
		for (String d : new String[] {"var/edi", "var/scanner", "var/logarchive", "var/pdf", "var/printed"})
			new File(d).mkdirs();
		// Old logs are removed so the startup wait and command see only this run's output.
		new File(CEventLogger.LOG_OUT + ".txt").delete();
		new File(CEventLogger.LOG_ERR + ".txt").delete();
		// Replaced before the server thread starts so the console reads the queue; an interrupt
		// reads as end of stream.
		System.setIn(new InputStream() {
			public int read() throws java.io.IOException {
				try { return input.take(); } catch (InterruptedException e) { return -1; }
			}
			public int read(byte[] b, int off, int len) throws java.io.IOException {
				if (len == 0) return 0;
				// Blocks for the first byte only, then takes what is already queued, so a read
				// returns at least one byte.
				b[off] = (byte) read();
				int n = 1;
				while (n < len && !input.isEmpty()) b[off + n++] = (byte) (int) input.poll();
				return n;
			}
		});
		Thread t = new Thread() {
			public void run() { SEBServer.main(new String[] {CONFIG}); }
		};
		t.setDaemon(true);
		t.start();
		// Waits up to 200 polls of 100 ms, 20 seconds, for the bind line.
		for (int i = 0; i < 200 && !errLog().contains("CDispatcherManager bound to rmiRegistry"); i++)
			Thread.sleep(100);
		if (!errLog().contains("CDispatcherManager bound to rmiRegistry"))
			throw new IllegalStateException("server did not start:\n" + errLog());
		// the accounts the tests log in with (LMClient's is ee/ee)
		sql("DELETE FROM LMUSERDEFN WHERE USER_ID IN ('anyone','admin','clerk','ann','ee')",
			"INSERT INTO LMUSERDEFN(USER_ID,PASSWORD,EMPLOYEE_ID,CLASS_ID,PERMISSION_CD) VALUES('anyone','secret','E1','C1','1'),"
				+ "('admin','secret','E2','C1','1'),('clerk','pw','E3','C1','1'),('ann','pw','E4','C1','1'),('ee','ee','E5','C1','1')");
	}

	/** Types a line into the admin console and returns what the console printed for it. */
	public static String command(String line) throws Exception {
		int before = outLog().length();
		// Masked to 0..255 so no typed byte can read back as -1, end of stream.
		for (byte b : (line + "\n").getBytes()) input.put(b & 0xff);
		String last = "";
		// Polls every 150 ms, at most 50 times, until the log has grown and stayed the same
		// between two polls.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(150);
			String out = outLog();
			if (out.length() > before && out.equals(last)) break;
			last = out;
		}
		return outLog().substring(before);
	}

	public static String outLog() throws Exception { return read(CEventLogger.LOG_OUT + ".txt"); }

	public static String errLog() throws Exception { return read(CEventLogger.LOG_ERR + ".txt"); }

	private static String read(String name) throws Exception {
		File f = new File(name);
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
	}

	/** A plain JDBC connection to the server's database, for a test's own data. */
	public static Connection db() throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream(CONFIG));
		return DriverManager.getConnection(p.getProperty("database"), p.getProperty("username"), p.getProperty("password"));
	}

	public static void sql(String... statements) throws Exception {
		Connection c = db();
		Statement st = c.createStatement();
		for (String s : statements) st.executeUpdate(s);
		c.close();
	}
}
