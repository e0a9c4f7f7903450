package seb.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import seb.types.CUserSignature;

/**
 * Singleton that points System.out and System.err at append-mode files. Every setLog line goes to
 * the err file.
 */
public class CEventLogger implements IResourceControllable {
	private static final String NO_LOG_INFO = "No log information supplied";
	public static final String LOG_OUT = "log_server_out"; // Filename for the Log
	public static final String LOG_ERR = "log_server_err"; // new File Name for Error Log
	public static final int EXT_MODE_LVL = 5; // Mode Level at and Above to Enable EXTENDED logs
	public static final String LOG_FORMAT = "dd-MM HH:mm:ss"; // Log format to Display
	public static final String LOG_FORMAT_EXT = "dd-MM HH:mm:ss:SS"; // EXTENDED Log format to Display (includes Milisecns
	public static DateFormat logFormatter = new SimpleDateFormat(CEventLogger.LOG_FORMAT);

	private static CEventLogger me = null;
	// the streams that the log files stand in for while the log is open
	private static PrintStream sysOut = null;
	private static PrintStream sysErr = null;

	/**
	 * The console streams are saved before redirecting so stopLog can restore them. Failing to
	 * open either file ends the process.
	 */
	private CEventLogger() {
		try {
			CEventLogger.sysOut = System.out;
			CEventLogger.sysErr = System.err;
			System.setOut(new PrintStream(new FileOutputStream(CEventLogger.LOG_OUT + ".txt", true)));
			System.setErr(new PrintStream(new FileOutputStream(CEventLogger.LOG_ERR + ".txt", true)));
		} catch (IOException exc) {
			System.err.println(exc.getMessage());
			exc.printStackTrace();
			System.exit(-1);
		}// END OF CATCH

	}// END OF CONSTRUCTOR

	/**
	 * Only the first call after construction or after stopLog redirects the streams. Later calls
	 * return the same instance.
	 */
	public static synchronized CEventLogger startLog() {
		if (CEventLogger.me == null) {
			CEventLogger.me = new CEventLogger();
			System.err.println("...CEventLogger started!!!");
			System.err.flush();
		}// END OF IF
		return CEventLogger.me;
	}// END OF STARTLOG

	/**
	 * Returns null before startLog and after stopLog.
	 */
	public static CEventLogger getLogger() {
		return CEventLogger.me;
	}

	public static synchronized void stopLog() {
		if (CEventLogger.me == null) {
			return;
		}// END OF IF
		System.err.println("[" + CEventLogger.logFormatter.format(new java.util.Date()) + "] Log closed...");
		System.err.flush();
		// The file streams are taken before restoring, so the files are closed and the console
		// streams are not.
		PrintStream logErr = System.err;
		PrintStream logOut = System.out;
		System.setErr(CEventLogger.sysErr);
		System.setOut(CEventLogger.sysOut);
		logErr.close();
		logOut.close();
		// Cleared so the next startLog opens the files again.
		CEventLogger.me = null;
	}// END OF STOPLOG

	// setLog waits while the log files rotate, so that no line is written between copy and delete
	public static synchronized void refreshLog() throws Exception {
		// A null or empty ServerLogArchivePath throws here, before the log is stopped.
		String p = (String) SEBServer.lookup.get("ServerLogArchivePath");
		p += ((p.charAt(p.length() - 1) == File.separatorChar) ? "" : File.separator);
		// Stopping first closes both files. Because this method holds the same class lock as
		// setLog, no line lands between copy and delete.
		CEventLogger.stopLog();
		File f = new File(CEventLogger.LOG_ERR + ".txt");
		LineNumberReader lnr = new LineNumberReader(new FileReader(f));
		String tmpLine, in = "";
		while ((tmpLine = lnr.readLine()) != null)
			in += tmpLine.trim() + "\n";
		lnr.close();
		// Save Err Log
		String n1 = p + CEventLogger.LOG_ERR + "." + new SimpleDateFormat("ddMMMyyHHmmss").format(new Date())
			+ ".txt";
		File f2 = new File(n1);
		FileWriter fw = new FileWriter(f2);
		fw.write(in);
		fw.flush();
		fw.close();
		n1 = f2.getAbsolutePath();
		f = null;
		f2 = null;
		// Clear Err log
		f = new File(CEventLogger.LOG_ERR + ".txt");
		f.delete();
		in = "";
		// save out log
		f = new File(CEventLogger.LOG_OUT + ".txt");
		lnr = new LineNumberReader(new FileReader(f));
		while ((tmpLine = lnr.readLine()) != null)
			in += tmpLine.trim() + "\n";
		lnr.close();
		// Save Out Log
		String n2 = p + CEventLogger.LOG_OUT + "." + new SimpleDateFormat("ddMMMyyHHmmss").format(new Date()) + ".txt";
		f2 = new File(n2);
		fw = new FileWriter(f2);
		fw.write(in);
		fw.flush();
		fw.close();
		n2 = f2.getAbsolutePath();
		f = null;
		f2 = null;
		// Clear Out log
		f = new File(CEventLogger.LOG_OUT + ".txt");
		f.delete();
		f = null;
		f2 = null;
		// Reopening after the deletes creates fresh, empty log files.
		CEventLogger.startLog();
		System.err.println("Old err log set to [" + n1 + "]!");
		System.err.println("[" + CEventLogger.logFormatter.format(new java.util.Date()) + "] Log re-opened...");
		System.err.flush();
		System.out.println("Old out log set to [" + n2 + "]!");
		System.out.println("[" + CEventLogger.logFormatter.format(new java.util.Date()) + "] Log re-opened...");
		System.out.flush();
	}// END OF REFRESHLOG

	public static void setLog(String logCallerInfo, String logInfo, int logLevel) {
		CEventLogger.setLog(logCallerInfo + ": " + logInfo, logLevel);

	}// END OF SETLOG

	/**
	 * A message prints only if its level is at or below ServerLogLevel. The default is 3 when the
	 * lookup is missing or the value is not an integer. For example, with ServerLogLevel "5",
	 * level 10 is dropped, and level 5 prints as "[05].[dd-MM HH:mm:ss:SS] text".
	 */
	public static synchronized void setLog(String logInfo, int logLevel) {
		// Check the Mode and Determine whether to log this msg!
		int svrlvl = 3;
		Object rtn = (SEBServer.lookup != null) ? SEBServer.lookup.get("ServerLogLevel") : null;
		if (rtn != null) {
			try {
				svrlvl = (new Integer((String) rtn)).intValue();
			} catch (Exception ex) {
				System.out.println("About to throw a Exception Inside Set Log");
				svrlvl = 3;
			}
		}
		if (svrlvl < logLevel) {
			return;
		}// END OF IF
		if (logInfo == null) {
			logInfo = CEventLogger.NO_LOG_INFO;
		}// END OF IF
		String outString = "[" + (new DecimalFormat("00")).format(logLevel) + "].[";
		// Levels of EXT_MODE_LVL (5) and above add milliseconds to the timestamp.
		outString += ((logLevel < CEventLogger.EXT_MODE_LVL) ? CEventLogger.logFormatter.format(new java.util.Date())
			: (new SimpleDateFormat(CEventLogger.LOG_FORMAT_EXT)).format(new java.util.Date())) + "] ";
		outString += logInfo;
		System.err.println(outString);
		System.err.flush();
	}// END OF SETLOG

	public static void setLog(String logCallerInfo, Exception ex, int logLvl) {
		CEventLogger.setLog(logCallerInfo + ": " + ex.getMessage(), logLvl);
	}// END OF SET LOG WITH EXCEPTION

	/**
	 * Without an explicit level, messages use level 5. They appear only when ServerLogLevel is 5
	 * or more.
	 */
	public static void setLog(String logCallerInfo, Exception ex) {
		CEventLogger.setLog(logCallerInfo + ": " + ex.getMessage(), CEventLogger.EXT_MODE_LVL);
	}// END OF SET LOG WITH EXCEPTION

	public static void setLog(String logCallerInfo, String logInfo) {
		CEventLogger.setLog(logCallerInfo + ": " + logInfo, CEventLogger.EXT_MODE_LVL);
	}// END OF SETLOG

	public static void setLog(String logInfo) {
		CEventLogger.setLog(logInfo, CEventLogger.EXT_MODE_LVL);
	}// END OF SETLOG

	@Override
	public void releaseResources(CUserSignature cu) {
		return;
	}

	@Override
	public String showResourceAllocation() {
		return "";
	}

	@Override
	public void refreshInternalData() {
		// The threshold is 1,048,576 + 165,376 = 1,213,952 bytes. Rotation happens when either
		// file exceeds it.
		long FILESIZE = 1024 * 1024 + 165376;
		File f1 = new File(CEventLogger.LOG_ERR + ".txt");
		File f2 = new File(CEventLogger.LOG_OUT + ".txt");
		// This size line is written to the err file before the check, so it counts toward the
		// size.
		CEventLogger.setLog("CEventLogger.refreshInternalData():{[" + f1 + "], [size=" + f1.length() + "]}" + "{["
			+ f2 + "], [size=" + f2.length() + "]}", 1);
		try {
			if ((f1.length() > FILESIZE) || (f2.length() > FILESIZE)) {
				CEventLogger.refreshLog();
			}// END OF IF
		} catch (Exception ex) {
			// If rotation fails after stopLog, this trace goes to the console rather than to a log
			// file.
			ex.printStackTrace();
		}// END OF CATCH
	}
}// END OF CEVENTLOGGER
