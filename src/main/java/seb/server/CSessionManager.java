package seb.server;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import lm.types.LMUser;

import seb.server.database.CSysDBService;
import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.HeartBeat;
import seb.types.Request;
import seb.types.SEBValidationException;

/**
 * Keeps a single instance in a static field. Logins are held in one table keyed by user name and
 * shared by all methods.
 */
public class CSessionManager implements IResourceControllable
{
	/**
	 * 1 * 60 * 1000 = 60000 ms, used whenever CLIENT_LEASE is absent or not a number.
	 */
	public final static long DEFAULT_LEASE_LIMIT = 1 * 60 * 1000; // 60 seconds
	/**
	 * SessionItem keeps track of individual user sign-in status.
	 */
	private class SessionItem
	{
		private CUserSignature userSign = null;
		private CDispatcher cdisp = null;
		private long heartbeatlease = 0;
		private int inactivityCounter = 0;
		
		SessionItem(CUserSignature userSign, CDispatcher cdisp)
		{
			CEventLogger.setLog("sessionitem.1", 5);
			// Starting through reactivateUser means a new item already has a lease running.
			reactivateUser(userSign, cdisp);
			CEventLogger.setLog("sessionitem.2", 5);
		}
		
		/**
		 * Reactivates the user into the active-user's list.
		 * @param userSign CUserSignature
		 * @param cdisp CDispatcher
		 */
		public void reactivateUser(CUserSignature userSign, CDispatcher cdisp)
		{
			// The signature must be set before ticking, since tickHeartBeatLease logs its name.
			this.userSign = userSign;
			this.cdisp = cdisp;
			tickHeartBeatLease();
		}
		
		/**
		 * Completely kills the user's persistent session.
		 */
		public void killUserSession()
		{
			// Clearing the signature leaves getUserSignature returning null. The item cannot be
			// ticked again until it is reactivated.
			userSign = null;
			invalidateUser();
		}
		
		public CUserSignature getUserSignature()
		{
			return userSign;
		}
		
		public CDispatcher getUserDispatcher()
		{
			return cdisp;
		}
		
		/**
		 * Tries to prolong the heartbeat lease for this SessionItem
		 * @return long The heartbeat lease period allowed
		 */
		public long tickHeartBeatLease()
		{
			long leasePeriod;
			
			try {
				// Read on every tick, so a changed CLIENT_LEASE applies from the next renewal. A
				// missing value makes parseLong throw, which falls back to the default.
				leasePeriod = Long.parseLong((String)SEBServer.lookup.get("CLIENT_LEASE"));
			}
			catch(Exception ex) {
				ex = null;
				leasePeriod = DEFAULT_LEASE_LIMIT;
			}
			// Absolute expiry in epoch milliseconds. For example, a CLIENT_LEASE of "30000" gives
			// now + 30 s.
			heartbeatlease = System.currentTimeMillis() + leasePeriod;
			
			CEventLogger.setLog(
				new StringBuffer("SessionItem(").append(userSign.getName()).append(").tickHeartBeatLease: ")
				.append("Renewed lease for ").append(userSign.getName())
				.append(" to [").append(new SimpleDateFormat("dd-MMM-yyyy, HH:mm:ss:SS").
				format(new Timestamp(heartbeatlease))).append("].")
				.append("[inactive=").append(inactivityCounter).append("]")
				.toString(),
				13
			);
			
			return leasePeriod;
		}
		
		/**
		 * Blocks further access to the user's dispatcher
		 */
		public void invalidateUser()
		{
			cdisp = null;
			// A lease of 0 marks the user as deactivated, see showResourceAllocation.
			heartbeatlease = 0;
		}
		
		/**
		 * Returns the time at which the user's heartbeat lease expires.
		 * @return long 0 means the user is to be deactivated.
		 */
		public long getHeartBeatLease()
		{
			return heartbeatlease;
		}
		
		/**
		 * Ticked by refreshInternalData and set back to 0 only by markInactivityCounter.
		 */
		public int tickInactivityCounter()
		{
			inactivityCounter++;
				
			return inactivityCounter;
		}
		
		public int getInactivityCounter()
		{
			return inactivityCounter;
		}
		
		public void markInactivityCounter()
		{
			inactivityCounter = 0;
		}
	}
	
	public static CEventLogger log = CEventLogger.getLogger();
	private static CSessionManager sessionManager;
	private static CSysDBService dbMgr;
	/**
	 * Keyed by user name, so a later login under the same name replaces the entry. Set to null by
	 * stopCSessionManager until the next start.
	 */
	private static Hashtable currentLogins = new Hashtable();
	private static Connection msgServerDBCon = null;
	private static CUserSignature msgSvrUser = new CUserSignature("MsgServer");
	private boolean isDebug = false;

    private static boolean isManagerStopping = false;

	private CSessionManager(CSysDBService dbMgr)
	{
			// Writes the shared static field, so each new instance replaces the service for all.
			this.dbMgr = dbMgr;
	}
	   
	/**
	 * Returns the current instance of CSessionManager
	 * @return CSessionManager
	 */
	public static CSessionManager getSessionManager()
	{
		return sessionManager;
	}
	
	/**
	 * Starts the session manager and registers it with the
	 * CResourceController.
	 * @param l_dbMgr CSysDBService
	 * @return CSessionManager
	 */
	public static CSessionManager startCSessionManager(CSysDBService l_dbMgr)
	{
		// Repeated calls return the running instance without registering it again.
		if(sessionManager == null)
		{
			// stopCSessionManager leaves the table null, so a restart needs a new one.
			if(currentLogins == null)
				currentLogins = new Hashtable();
            sessionManager = new CSessionManager(l_dbMgr);
			CResourceController.getResourceController().addControlledItem(sessionManager);
		}
		CEventLogger.setLog("...CSessionManager started!!!", 1);
		
		return sessionManager;
	}
	
	public static void stopCSessionManager()
	{
		if(sessionManager != null)
		{
			isManagerStopping = true;
			SessionItem si;
			
			for(Enumeration en = currentLogins.elements(); en.hasMoreElements();)
			{
				si = (SessionItem)en.nextElement();
				// Resources are released while the signature is still set, because killUserSession
				// clears it.
				CResourceController.getResourceController().releaseResources(si.getUserSignature());
				si.killUserSession();
			}
			currentLogins.clear();
			// Until the next start, methods that use the table must not be called.
			currentLogins = null;
			
			sessionManager = null;
		}
		CEventLogger.setLog("...CSessionManager stopped!!!", 1);
	}
	
	/**
	 * Returns the full object information of the currently connected user
	 * @param u CUserSignature
	 * @return CUser
	 * @throws Exception
	 */
	public CUser getConnectedUserInfo(CUserSignature u) throws Exception
	{
		CEventLogger.setLog(
			(new StringBuffer("ssnMgr.getUserInformationFromDB(")).append(u.getName())
			.append("):").append("Getting user info...").toString(),
			7
		);
		

		CSysDBService db = CSysDBService.getDBService();
		
		if (isDebug) {
			CEventLogger.setLog("Transaction started for User : " + u.getName());
		}
		// Opened under the caller's signature. Any failure below rolls back and rethrows;
		// otherwise the transaction commits.
		Connection con = db.beginTransaction(u);

		String query = "SELECT LOGIN_NAME,EMPLOYEE_ID,LOGIN_PASSWORD,SECURITY_ID,FIRST_NAME,LAST_NAME,DECLARANT_IC,";
		query += "DECLARANT_NAME,MMUSERID,DECLARANT_NATNL,DECLARANT_CONTACT,EMPLOYEE_ID ";
		query +=	" FROM USER_INFO WHERE LOGIN_NAME=?";
		
		PreparedStatement st = null;
		ResultSet rs=null;
		CUser user = null;
		
		try {
			st = con.prepareStatement(query);
			st.setString(1, u.getName());
			rs = st.executeQuery();
			
			CEventLogger.setLog(
				(new StringBuffer("ssnMgr.getUserInFormationFromDB(")).append(u.getName())
				.append("):[").append(query).append("]").toString(),
				18 
			);

			if (rs.next())
			{
				String login_name = rs.getString("LOGIN_NAME");
					String emp_id = rs.getString("EMPLOYEE_ID");
				String pass = rs.getString("LOGIN_PASSWORD");

				// SECURITY_ID is read as an int and widened to long.
				long sec_id = rs.getInt("SECURITY_ID");
	
				String fName = rs.getString("FIRST_NAME");
				String lName = rs.getString("LAST_NAME");
				
				String decl_ic = rs.getString("DECLARANT_IC");
				String decl_name = rs.getString("DECLARANT_NAME");
				String mmuserid = rs.getString("MMUSERID");
				String decl_nat = rs.getString("DECLARANT_NATNL");
				String decl_cont = rs.getString("DECLARANT_CONTACT");
				
				user = new CUser(login_name,pass,emp_id,fName,lName,mmuserid,
						decl_name,decl_ic,decl_nat,decl_cont,sec_id);
			}

			rs.close();
			st.close();
		}
		catch(Exception e) {
			db.endTransaction(con,false);
			throw e;
		}
		db.endTransaction(con,true);
		
		CEventLogger.setLog((new StringBuffer("ssnMgr.getUserFromDB(")).append(u.getName())
			.append("):").append("Completed!!!").toString(),
			7 );
		
		// Never returns null: a missing row yields a CUser built from a not-found message.
		return (user == null) ? new CUser((new StringBuffer("User[")).append(u.getName())
		.append("] record not found in database!").toString()) : user;
	}
	
	private CUserSignature getUserFromDB(String userName) throws Exception
	{
		CEventLogger.setLog((new StringBuffer("ssnMgr.getUserFromDB(")).append(userName)
			.append("):").append("Getting user info...").toString(),
			7 );

		CSysDBService db = CSysDBService.getDBService();

		// The real user is not known yet, so the transaction runs under this placeholder
		// signature.
		CUserSignature userSign = new CUserSignature("CSessionManager","N/A");
		
		Connection c = db.beginTransaction(userSign);

		String sql = "SELECT USER_ID, PASSWORD, EMPLOYEE_ID, CLASS_ID,PERMISSION_CD FROM LMUSERDEFN WHERE USER_ID = ?";
		
		CEventLogger.setLog((new StringBuffer("ssnMgr.getUserFromDB(")).append(userName)
			.append("):[").append(sql).append("]").toString(),
			18 );
		
		LMUser lmuser = new LMUser();
		

		
		try
		{
			PreparedStatement stmt = c.prepareStatement(sql);
			stmt.setString(1, userName);

			ResultSet rs = stmt.executeQuery();

			if(rs.next())
			{
				lmuser.user_id = rs.getString("USER_ID");
				lmuser.password = rs.getString("PASSWORD");
				lmuser.employee_id = rs.getString("EMPLOYEE_ID");
				lmuser.class_id = rs.getString("CLASS_ID");
				lmuser.permission_cd = rs.getString("PERMISSION_CD");
				
			} else {
				rs.close();
				stmt.close();
				// Missing users and inactive accounts both surface as exceptions, so this method
				// does not return null.
				throw new Exception("User not found");
			}

			rs.close();
			stmt.close();
			
			// A null or "0" PERMISSION_CD counts as not activated.
			if((lmuser.permission_cd == null) || lmuser.permission_cd.equals("0")) {
				throw new Exception("The User is not activated!");
			}

		}
		catch(Exception e)
		{
			db.endTransaction(c, false);
			
			throw e;
		}
		db.endTransaction(c, true);
		
		// Password and permission are carried on the signature so that sebLogin can compare them.
		userSign = new CUserSignature(lmuser.user_id,lmuser.employee_id,lmuser.class_id);
		userSign.setPassword(lmuser.password);
		userSign.setPermission_CD(lmuser.permission_cd);
		
		CEventLogger.setLog((new StringBuffer("ssnMgr.getUserFromDB(")).append(userName)
			.append("):").append("Completed!!!").toString(),
			7 );
				
		return userSign;
	}
	
	/**
	 * Returns the corresponding user signature
	 * @param username
	 * @return userSignature
	 */
	public CUserSignature getActiveUserSignature(String username)
	{
		if(username == null)
			return null;
			
		SessionItem si;
		
		// Also returns the signature of an invalidated user, since only killUserSession clears it.
		si = (SessionItem)(currentLogins.get(username));
		
		if(si == null)
			return null;
			
		
		return si.userSign;
	}
	

	

	/**
	 * Handles a login request: the user and password are checked against
	 * the database (see sebLogin(String,String)) and a dispatcher is created
	 * for the user.
	 * @param username String
	 * @param password String
	 * @param dispMan CDispatcherManager
	 * @return Request holding the user's dispatcher when successful
	 */
	public Request sebLogin(String username, String password, CDispatcherManager dispMan) throws RemoteException
	{
		CEventLogger.setLog(
			(new StringBuffer("ssnMgr.sebLogin(")).append(username)
			.append("):").append("Handling login request...").toString(),
			7
		);
		Request retval = new Request();
		
		if(username == null || password == null)
		{
			retval.successful = false;
			retval.reason = "Please supply a valid username and password.";
			return retval;
		}
		
		SessionItem si = null;
		CUserSignature actualUser;

		CEventLogger.setLog(
			(new StringBuffer("ssnMgr.sebLogin(")).append(username)
			.append("):").append("New login request...").toString(),
			7
		);
		
		// The check already stores a session item without a dispatcher. A failed check is returned
		// unchanged.
		Request checked = sebLogin(username, password);
		if(!checked.successful)
			return checked;
		actualUser = (CUserSignature)checked.whatever;
		
		if(actualUser == null)
		{
			CEventLogger.setLog(
				(new StringBuffer("User[")).append(username)
				.append("] record not found in database!").toString(),
				7
			);
			
			retval.successful = false;
			retval.reason = (new StringBuffer("Unknown user '")).append(username).append("'").toString();
			return retval;
		}
		else
		{
			// Replaces that item with one holding a new dispatcher, which the caller receives in
			// whatever.
			si = new SessionItem(actualUser, new CDispatcher(actualUser,dispMan));
			currentLogins.put(actualUser.getName(), si);

			CEventLogger.setLog(
				(new StringBuffer("ssnMgr.sebLogin(")).append(username)
				.append("):").append("User found, verifying account info...").toString(),
				7
			);
				
				retval.successful = true;
				retval.whatever = si.getUserDispatcher();
				return retval;
		}
	}
	
	
	
	/**
	 * Calls upon the database for information about a user.
	 * If an account was found, check the password supplied to
	 * see if they match. If no, authentication is considered
	 * unsuccessful.
	 * @param username String
	 * @param password String
	 * @return Request holding the user signature when successful
	 */
	public Request sebLogin(String username, String password)
	{
		CEventLogger.setLog(
			(new StringBuffer("ssnMgr.sebLogin(")).append(username)
			.append("):").append("Handling login request...").toString(),
			7
		);
		Request retval = new Request();
		
		if(username == null || password == null)
		{
			retval.successful = false;
			retval.reason = "Please supply a valid username and password.";
			return retval;
		}
		
		SessionItem si = null;
		CUserSignature actualUser;

		CEventLogger.setLog(
			(new StringBuffer("ssnMgr.sebLogin(")).append(username)
			.append("):").append("New login request...").toString(),
			7
		);
		
		try
		{
			// Any database error or rejected account comes back with exception set and the message
			// as the reason.
			actualUser = getUserFromDB(username);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CEventLogger.setLog(
				(new StringBuffer("Exception in getUserFromDB - ")).append(e.getMessage()).toString(),
				1);
			retval.successful = false;
			retval.exception = true;
			retval.reason = e.getMessage();
			return retval;
		}
		
		if(actualUser == null)
		{
			CEventLogger.setLog(
				(new StringBuffer("User[")).append(username)
				.append("] record not found in database!").toString(),
				7
			);
			
			retval.successful = false;
			retval.reason = (new StringBuffer("Unknown User:")).append(username).toString();
			return retval;
		}
		else
		{
			CEventLogger.setLog(
				(new StringBuffer("ssnMgr.sebLogin(")).append(username)
				.append("):").append("User found, verifying account info...").toString(),
				7
			);
				
			// Exact, case-sensitive match against the stored password.
			boolean isValidPassword = password.equals(actualUser.getPassword());
			if(isValidPassword)
			{
				CEventLogger.setLog(
					(new StringBuffer("sebLogin(user=")).append(username)
					.append(") : ").append("login successful").toString(),
					1
				);

				// Success stores a fresh item with no dispatcher under the user name, replacing
				// any earlier entry.
				if(si == null)
				{
					si = new SessionItem(actualUser, null);
					currentLogins.put(actualUser.getName(), si);
					CEventLogger.setLog("User added", 7);
				}
				else
				{
					si.reactivateUser(actualUser, null);
				}
				
				retval.successful = true;
				retval.whatever = si.getUserSignature();
				CEventLogger.setLog("check login :" + si.getUserSignature().getName(), 1);
				
				return retval;
			}
			else
			{
				CEventLogger.setLog(
					(new StringBuffer("sebLogin(user=")).append(username)
					.append(") : ").append("login unsuccessful").toString(),
					1
				);

				retval.successful = false;
				retval.reason = "Password incorrect";

				return retval;
			}
		}
	}

	/**
	 * Logs the logout of the user tied to the CUserSignature.
	 * @param userSign CUserSignature
	 * @return always true.
	 */
	public boolean sebLogout(CUserSignature userSign)
	{
		// Only logs; the user's entry stays in the table.
		CEventLogger.setLog("ssnMgr.sebLogout(" +  userSign.getName() + ")", 1);

		return true;
	}


	/**
	 * Resets the user account: releases the user's resources
	 * and logs the user out.
	 * @param callerSign the caller, who needs the admin privilege
	 * @param username2reset the user to reset
	 */
	public void resetUser(CUserSignature callerSign, String username2reset) throws SEBValidationException
	{
		// Only callers with a security ID of at least CUser.ADMIN_USER may reset.
		if(callerSign.getSecurityID() < CUser.ADMIN_USER)
			throw new SEBValidationException((new StringBuffer("[L0]User ")).append(callerSign.getName())
				.append(" do not have the access priviledge!!!").toString());
		
		SessionItem si = (SessionItem)currentLogins.get(username2reset);

		if(si == null)
			throw new SEBValidationException((new StringBuffer("[L0]User '")).append(username2reset)
				.append("' not found, unable to reset account!!!").toString());

		// Resources are released first, then the logout is logged. The entry is kept.
		CResourceController.getResourceController().releaseResources(si.getUserSignature());
		sebLogout(si.getUserSignature());
	}


	public boolean hasUserLeaseExpired(CUserSignature userSign, String svcName)
	{
		// Always false, so refreshInternalData ticks the inactivity counter of every entry and
		// releases none.
		return false;
	}

	/**
	 * Heartbeat renewal is not in use.
	 * @param userSign
	 * @return always null
	 * @throws Exception
	 */
	public HeartBeat renewHeartBeatLease(CUserSignature userSign) throws Exception
	{
		return null;
	}

	/**
	 * Returns an instantiated thread that repeatedly sleeps for two thirds
	 * of the CLIENT_LEASE period (15 seconds if none is set) until interrupted.
	 * @param userSign CUserSignature
	 * @return Thread
	 */
	public static Thread getBusyThread(final CUserSignature userSign)
	{
		// Creation time in ms, used only to tag this thread's log lines.
		long CID = System.currentTimeMillis();
		CEventLogger.setLog(
			(new StringBuffer("ssnMgr.busyThread(")).append(userSign.getName())
			.append("):[CID#").append(CID).append("]:Started...").toString(),
			15
		);
		
		String sleasePeriod = (String)SEBServer.lookup.get("CLIENT_LEASE");
		
		// Multiplying before dividing keeps precision: "60000" gives 40000 ms, and "5" gives 3
		// rather than 2. A non-numeric value throws here, before any thread exists.
		final long SLEEP_PERIOD = ((sleasePeriod == null) ?
									15000L :
									(2 * Long.parseLong(sleasePeriod)/3));
		final CUserSignature u = userSign;
		
		// Returned unstarted. The caller starts it and stops it by interrupting.
		return new Thread()
		{
			private boolean quit = false;
			
			public void run()
			{
				do
				{
					try
					{
						String s = (new SimpleDateFormat("dd-MMM-yyyy, HH:mm:ss:SS")).
									format(new Timestamp(System.currentTimeMillis() + SLEEP_PERIOD)
										);
						
						CEventLogger.setLog(
							new StringBuffer("CSessionManager:busyThread(")
							.append(u.getName())
							.append(") sleep until [").append(s).append("]")
							.toString(),
							18
						);

						Thread.sleep(SLEEP_PERIOD);

						CEventLogger.setLog(
							(new StringBuffer("ssnMgr.busyThread(")).append(u.getName())
							.append("):[CID#").append(CID).append("]:Awoke!").toString(),
							18
						);
					}
					catch(Exception ex)
					{
						ex = null;
						// Any exception, normally the InterruptedException from sleep, ends the
						// loop.
						quit = true;
						CEventLogger.setLog(
							(new StringBuffer("ssnMgr.busyThread(")).append(u.getName())
							.append("):[CID#").append(CID).append("]:Stopping....").toString(),
							18
						);
					}
				}
				while(!quit);
				
				CEventLogger.setLog(
					(new StringBuffer("ssnMgr.busyThread(")).append(u.getName())
					.append("):[CID#").append(CID).append("]:Stopped!").toString(),
					15
				);
				
				this.interrupt();
			}
		};
	}
	
	/**
	 * Used to change the current user's Password.
	 *
	 * @param userSign CUserSignature
	 * @param newPassword String
	 * @throws Exception
	 */
	public void changePassword(CUserSignature userSign,String newPassword) throws Exception {
		CSysDBService dbService = CSysDBService.getDBService();
		// Runs in the caller's transaction, and a failure rolls back and rethrows. A USER_ID with
		// no match updates nothing and raises no error.
		Connection c = dbService.beginTransaction(userSign);
		
		String sql = "UPDATE LMUSERDEFN SET PASSWORD = ? WHERE USER_ID = ?";
		
		PreparedStatement pstmt;
		try {
			pstmt = c.prepareStatement(sql);
			pstmt.setString(1,newPassword);
			pstmt.setString(2,userSign.getName());
			
			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception e) {
			dbService.endTransaction(c, false);
			throw e;
		}
		dbService.endTransaction(c, true);
	}


	/**
	 * Invalidates the session item of the given user, if there is one.
	 */
	public void releaseResources(CUserSignature user)
	{
		CEventLogger.setLog("ssnMgr: releasing resources for " +  user.getName());
		
		SessionItem si = (SessionItem)(currentLogins.get(user.getName()));

		if(si != null)
		{
			// The entry and its signature stay; only the dispatcher and lease are cleared.
			si.invalidateUser();
		}
		
		CEventLogger.setLog("ssnMgr: released resources for " +  user.getName());
	}


	/**
	 * Returns a string form of SessionItems to inspect the
	 * status of user signature memory elements in this object.
	 * @return String
	 */
	public String showResourceAllocation()
	{
		String retval = "";
		
		retval += "List of users:\n-------------\n";
		SessionItem si;
		
		for(Enumeration e = currentLogins.elements(); e.hasMoreElements();)
		{
			si = (SessionItem)e.nextElement();
			retval += si.getUserSignature().getName();
			// A lease of 0 means invalidateUser or killUserSession has run.
			if(si.getHeartBeatLease() > 0)
			{
				retval += " [HBL="+new SimpleDateFormat("dd-MMM-yyyy, HH:mm:ss:SS").format(new Timestamp(si.getHeartBeatLease()))+"].";
				retval += "[IAC=#"+si.getInactivityCounter()+"]\n";
			}
			else
			{
				retval += " [User already deactivated!!!]\n";
			}
		}
		
		retval += "\n";
		
		return retval;
	}


	/**
	 * Refreshes all active and real users in this CSessionManager.
	 * This routine checks own hashmap with its session items,
	 * see if respective users has valid leases to maintain their
	 * session; users without one are released, the others have
	 * their inactivity counter ticked.
	 */
	public void refreshInternalData()
	{
		CEventLogger.setLog("ssnMgr.refreshInternalData():Begin.....", 10);
		SessionItem si;
		
		// Entries are never removed here; the table is only emptied on stop.
		for(Enumeration e = currentLogins.elements(); e.hasMoreElements();)
		{
			si = (SessionItem)e.nextElement();
			
            if(hasUserLeaseExpired(si.getUserSignature(), "CResourceController") && si.getHeartBeatLease() > 0)
            {
            	CResourceController.getResourceController().releaseResources(si.getUserSignature());
				
				CEventLogger.setLog((new StringBuffer("ssnMgr.refreshInternalData():"))
				.append("Released user [").append(si.getUserSignature().getName()).append("]").toString(),
				8);
            }
            else
            {
            	si.tickInactivityCounter();
            }
		}
		
		CEventLogger.setLog("ssnMgr.refreshInternalData():Completed!", 10);
	}
}
