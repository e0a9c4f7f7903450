/*
 * Handles the server side of login and the operator console. A single shared instance, created on
 * first request, takes remote login and logout calls and passes them to the session manager,
 * handing it this manager on login. Its run loop reads commands from standard input, lets an
 * admin-signed console log users out or print system properties and resource allocation, and ends
 * the whole process on quit or exit.
 */
package seb.server;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Enumeration;
import java.util.Properties;

import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.Request;

public class CDispatcherManager extends UnicastRemoteObject 
    implements IDispatcherManager, Unreferenced{
    private static boolean exit = false; 
    private static final String DISPMAN = "dispatcherManager->";
    private static CDispatcherManager instance = null; 
    
    private CDispatcherManager() throws RemoteException {  }
    
    public static CDispatcherManager getCDispatcherManager() throws RemoteException {
    	if (instance == null) return startCDispatcherManager();
    	else return instance;
    }
    	
    /**
     * Creates the instance only when none exists, but logs the start line on every call. After
     * stopCDispatcherManager clears the instance, the next call builds a fresh object.
     */
    public static CDispatcherManager startCDispatcherManager() throws RemoteException {
    	if (instance == null) instance = new CDispatcherManager();
    	CEventLogger.setLog( "...CDispatcherManager started!!!", 1 );
        return instance;
    }
    public static void stopCDispatcherManager() {
    	instance = null;
    	CEventLogger.setLog( "...CDispatcherManager stopped!!!", 1 );
    } 
 
  
    private void printMenu() {
        System.out.print( 
        "\nAdmin Menu\n----------\n" +
        "quit/exit                 = shutdown the server\n" +
        "logout <username>         = logout the specified user\n" +
        "system                    = system information\n" +
        "rs                        = resources\n\ncommand>" 
        );
    }
    
    /**
     * Blocks reading standard input. The first word picks the command regardless of case, and
     * unrecognised words do nothing. quit or exit ends the loop, after which the process exits
     * with status 0.
     */
    public void run() {
    	String lastCommand = "";
    	// The console acts under its own admin-level signature, which the session manager receives
    	// when a user is logged out.
    	CUserSignature consoleSign = new CUserSignature("CDispMgr","N/A","N/A");
    	consoleSign.setSecurityID(CUser.ADMIN_USER);
    	LineNumberReader reader = new LineNumberReader(new InputStreamReader(System.in));
    	printMenu();
    	
    	Thread.currentThread().setPriority(Thread.MIN_PRIORITY);//-- yield CPU-power to others
    	
        while (!exit) {
            String command = null;
			try {
				Thread.yield();
				command = reader.readLine();
				// standard input has ended: the server runs on without its console
				if (command == null) return;
				// "!" repeats the previous command
				if (!"!".equals(command)) lastCommand = command; else command = lastCommand;
                if (getCommandHead(command).equals(""))
					printMenu();
                if (getCommandHead(command).equals("QUIT") || getCommandHead(command).equals("EXIT")) exit = true; 
                if (getCommandHead(command).equals("LOGOUT")) 
                	CSessionManager.getSessionManager().resetUser( 
                        consoleSign, getCommandTail(command) );
                if (getCommandHead(command).equals("SYSTEM")) System.out.print(dumpSystemInfo());
                if (getCommandHead(command).equals("RS")) dumpResources();
			} catch (Exception e) { e.printStackTrace(); }
        }
        System.err.println("Shutting down SEB server...");
        System.exit( 0 );
    }
    
    /**
     * Returns the text before the first space, upper-cased. "logout bob" gives "LOGOUT", and a
     * single word such as "rs" gives "RS".
     */
    private String getCommandHead(String command) {
        String retval = new String(command);
        int index = retval.indexOf(" ");
        if (index == -1)
            index = retval.length();
        return retval.substring(0, index).toUpperCase();
    }
    
    /**
     * Returns everything after the first space, or "" when there is none, so "logout" on its own
     * passes an empty name.
     */
    private String getCommandTail(String command) {
        String retval = new String(command);
        int index = retval.indexOf(" ");
        if (index == -1)
            return "";
        else
            return retval.substring(index + 1);
    }
 	
    public void start() {
    	run();
    }
    
    public void unreferenced() {
    	CEventLogger.setLog( "CDispatcherManager Unreferenced!!!", 30 );
    }
    
	/**
	 * Passes the credentials and this manager to the session manager. A RemoteException is printed
	 * and then rethrown unchanged.
	 */
	public Request sebLogin( String username, String password ) throws RemoteException {
		String THIS_METHOD = "sebLogin(String,String)";
		CEventLogger.setLog(DISPMAN+THIS_METHOD,1);
		try {
			return CSessionManager.getSessionManager().sebLogin( username, password, this );
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public boolean sebLogout(CUserSignature userSign) throws RemoteException {
		String THIS_METHOD = "sebLogout(CUserSignature)";
		CEventLogger.setLog(DISPMAN+THIS_METHOD,1);
		return CSessionManager.getSessionManager().sebLogout(userSign);
	}
	
	/**
	 * Builds one "key - value" line for each system property, in whatever order the property keys
	 * enumerate.
	 */
	public String dumpSystemInfo() {
		String retval = "";
		Properties p = System.getProperties();
		Enumeration e = p.keys();
		while ( e.hasMoreElements() ) {
			Object o = e.nextElement();
			retval += o+" - "+p.get( o )+"\n";
		}
		return retval;
	}

	private void dumpResources() {
		System.out.print(CResourceController.getResourceController().showResourceAllocation());
	}
}
