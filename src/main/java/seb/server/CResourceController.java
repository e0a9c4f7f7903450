/*
 * Keeps one shared registry of IResourceControllable items and passes release, report and refresh
 * calls to each registered item in the order they were added. Creating the singleton starts a
 * background thread. Each cycle, that thread sleeps for the CLIENT_LEASE period (60000 ms when
 * unset), refreshes every item, tracks changes of the hour and logs memory use, until
 * stopResourceController interrupts it. SEBServer.lookup must be non-null before
 * startResourceController runs, because the thread's field initializers read it during
 * construction.
 */
package seb.server;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import seb.types.CUserSignature;

/**
 * A ControllableResources Controller
 */
public class CResourceController implements IResourceControllable {
	/**
	 * CEventLogger drops messages whose level exceeds ServerLogLevel (default 3), so this thread's
	 * messages appear only when that setting is 10 or more.
	 */
	private static final int myLogLvl = 10;
	private static CResourceController rc;
	private Vector list = new Vector();
	private static CEventLogger log = CEventLogger.getLogger();
	public static final long DEFAULT_REFRESH_PERIOD = 60000;

	/**
	 * Hour of day (0-23) last seen by the refresh thread; isNewHour becomes true once a later
	 * reading differs, for example 13 followed by 14.
	 */
	int currHour;
	boolean isNewHour;
	SimpleDateFormat sdf_hour = new SimpleDateFormat("HH");

	private Thread refreshThread = new Thread() {
		private String refreshPeriod = (String) SEBServer.lookup.get("CLIENT_LEASE");
		// A non-numeric CLIENT_LEASE throws NumberFormatException here, during construction of the
		// controller.
		private long SLEEP_PERIOD = (refreshPeriod == null) ? CResourceController.DEFAULT_REFRESH_PERIOD : Long
			.parseLong(refreshPeriod);
		private boolean isStopping = false;
		int iHour = 0;

		@Override
		public void run() {
			currHour = Integer.parseInt(sdf_hour.format(new java.util.Date()));
			isNewHour = false;
			while (!isStopping) {
				try {
					// The period is read again on every pass, so a changed CLIENT_LEASE takes
					// effect from the next sleep.
					refreshPeriod = (String) SEBServer.lookup.get("CLIENT_LEASE");
					SLEEP_PERIOD = (refreshPeriod == null) ? CResourceController.DEFAULT_REFRESH_PERIOD : Long
						.parseLong(refreshPeriod);
					// The sleep comes before the refresh, so the first refresh runs one full
					// period after start.
					Thread.sleep(SLEEP_PERIOD);
					CEventLogger.setLog("CResourceController:Refresshing Controllable Resource",
						CResourceController.myLogLvl);
					refreshInternalData();
					iHour = (Integer.parseInt(sdf_hour.format(new java.util.Date())));
					if (iHour != currHour) {
						isNewHour = true;
						currHour = iHour;
					}// END OF IF
					System.out.println("["
						+ (new SimpleDateFormat("dd-MMM-yyyy, HH:mm:ss:SS")).format(new java.util.Date()) + "].["
						+ java.lang.Runtime.getRuntime().freeMemory() + "] free bytes of ["
						+ java.lang.Runtime.getRuntime().totalMemory() + "] bytes!" + currHour + ";" + isNewHour);
					System.out.flush();
					CEventLogger.setLog("[" + java.lang.Runtime.getRuntime().freeMemory() + "] free bytes of ["
						+ java.lang.Runtime.getRuntime().totalMemory() + "] bytes!", 20);
					// The next run time is now plus SLEEP_PERIOD, for example 60000 ms later with
					// the default.
					CEventLogger.setLog("CResourceController:Controllable Resources Refreshed nextStartUp["
						+ (new SimpleDateFormat("dd-MMM-yyyy, HH:mm:ss:SS")).format(new java.sql.Timestamp(
							(System.currentTimeMillis() + SLEEP_PERIOD))) + "]", CResourceController.myLogLvl);
				} catch (InterruptedException e) {
					// sleep also throws when the interrupt flag is already set, so an interrupt
					// that arrives during a refresh still ends the loop at the next sleep.
					e = null;
					isStopping = true;
				} catch (Exception e) {
					// Any other exception is printed and the loop goes on, so a failing item does
					// not end later refresh cycles.
					e.printStackTrace();
					e = null;
				}// END OF CATCH
			}// END OF WHILE
			CEventLogger.setLog("ResController:refreshThread.stoppped!", CResourceController.myLogLvl);
		}// END OF RUN
	};// END OF THREAD

	@Override
	public void releaseResources(CUserSignature user) {
		// user must be non-null, because getName is called before any item is reached.
		CEventLogger.setLog("ResController:Releasing Resources Occupied by the User " + user.getName(), 3);
		Enumeration e = list.elements();
		while (e.hasMoreElements()) {
			IResourceControllable i = (IResourceControllable) e.nextElement();
			i.releaseResources(user);
		}
		CEventLogger.setLog("ResController:Resources Released for User " + user.getName() + "!", 3);
	}

	public static CResourceController getResourceController() {
		return CResourceController.rc;
	}

	/**
	 * Repeated calls return the same instance and only log again; the refresh thread is started
	 * once, by the constructor.
	 */
	public static CResourceController startResourceController() {
		if (CResourceController.rc == null) {
			CResourceController.rc = new CResourceController();
		}
		CEventLogger.setLog("...CResourceController started!!!", 0);
		return CResourceController.rc;
	}

	/**
	 * Vector allows duplicates: an item added twice is called twice per pass, and removeElement
	 * removes only its first occurrence.
	 */
	public void addControlledItem(IResourceControllable i) {
		list.addElement(i);
	}

	public void removeControlledItem(IResourceControllable i) {
		list.removeElement(i);
	}

	public String showResourceAllocation() {
		// The report is a header with the current server time, followed by each item's report
		// separated by a blank line.
		String retval = "Server Current Time:[" + (new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SS")).format(new java.util.Date())
			+ "]\n\n";
		Enumeration e = list.elements();
		while (e.hasMoreElements()) {
			IResourceControllable i = (IResourceControllable) e.nextElement();
			retval += i.showResourceAllocation() + "\n\n";
		}// END OF WHILE
		return retval;
	}// END OF RESOURCEALLOCATION

	/**
	 * An exception from one item stops the rest of this pass; when this is called from the refresh
	 * thread, that thread's generic catch handles it.
	 */
	public void refreshInternalData() {
		CEventLogger.setLog("CResController.refreshInternalData():Started....[#parties=" + list.size() + "]", 13);
		Enumeration e = list.elements();
		while (e.hasMoreElements()) {
			IResourceControllable i = (IResourceControllable) e.nextElement();
			i.refreshInternalData();
		}// END OF WHILE
		CEventLogger.setLog("CResController.refreshInternalData():Completed!!!", 13);
	}// END OF REFRESHINTERNALDATA

	/**
	 * The constructor is private, so the instance comes only from startResourceController, and the
	 * thread runs as soon as that instance exists.
	 */
	private CResourceController() {
		refreshThread.start();
	}

	public void stopResourceController() {
		// The singleton is not cleared, so a later startResourceController returns this instance
		// with its thread stopped.
		refreshThread.interrupt();
	}
}
