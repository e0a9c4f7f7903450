package seb.server;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;

import lm.server.CSvcACCOUNT;
import lm.server.CSvcDOC;

import seb.server.database.CSysDBService;

/**
 * Entry point: loads the config, starts the services and publishes the dispatcher manager as "DM"
 * in a registry created in this process.
 */
public class SEBServer {
	/**
	 * RMI Tool, prefix of uri RMI protocol
	 */
	public static final String RMI_PROTOCOL_HEADER="rmi://";
	/**
	 * RMI Published Name of the broker(dispatcher manager)
	 */
	public static final String DISPATCHER_MANAGER_PUBLISHED_NAME="DM";
	/**
	 * Default server log level
	 */
	public static final int DefaultServerLogLevel = 3;
	/**
	 * Log controller
	 */
	public static CEventLogger log = null;	
	/**
	 * Server configuration lookup
	 */
	public static ServerConfig lookup = null;
	
	/**
	 * Form a RMI Binding String
	 * @param serverIP String
	 * @param serverPort String
	 * @param remoteObjectName String
	 * @return String
	 */
	public static String formRMIString(String serverIP,String serverPort,String remoteObjectName){
		String bindString = "";
		bindString = bindString + RMI_PROTOCOL_HEADER;
		if (!serverIP.equals("/")){
			bindString = bindString + serverIP;
		}
		if (serverPort != null){
			bindString = bindString + ":" + serverPort;
		}
		bindString = bindString + "/";
		bindString = bindString + remoteObjectName;
		return bindString;
	}
	/**
	 * The Program Entry Point
	 * @param args String[]
	 */
	public static void main(String[] args){
		//start log service
		log = CEventLogger.startLog();		
		//get command line parameter
		String arg = null;
		// Exactly one argument, the config file, is required; otherwise the process exits with
		// status 0.
		if (args.length != 1){
			System.out.println("Please supply a config file as a command line parameter\n" +
				"usage: java seb.server.SEBServer server.cfg\n");
			System.exit(0);
		}else{
			arg = args[0];
		}
		if( null != arg){
			File f;
			try{
				f = new File(arg);
				String fullPath = f.getAbsolutePath();
				// The config must be loaded first, because the database service is handed lookup.
				lookup = ServerConfig.startServerConfig();
				lookup.setCfgFilename(fullPath);

				String address = (String)lookup.get("servername");
				String rmi = (String)lookup.get("serverport");

				// set the security manager
				System.setSecurityManager(new RMISecurityManager());
				
				// start up the services on the server : resource controller, dispatcher manager, session manager
				CResourceController.startResourceController().addControlledItem(log);
				CDispatcherManager obj = CDispatcherManager.startCDispatcherManager();

				CSysDBService databaseManager = CSysDBService.startSysDBService(lookup);
				CSessionManager.startCSessionManager(databaseManager);
				
				CSvcHAWB.startCSvcHAWB();
				CSvcHAWB.setConfigFile(arg);
				
				CSvcACCOUNT.startCSvcACCOUNT();
				CSvcACCOUNT.setConfigFile(arg);

				CSvcDOC.startCSvcDOC();
				CSvcDOC.setConfigFile(arg);
				// change the hostname property to match that used in the rmiregistry 
				System.setProperty("java.rmi.server.hostname", address);      
				// create the rmi registry in this process

				LocateRegistry.createRegistry(Integer.parseInt(rmi));

				String bindString = formRMIString(address + ":" + rmi,null,
					DISPATCHER_MANAGER_PUBLISHED_NAME);
				CEventLogger.setLog(
					"...rmiRegistry.bindingString=" + bindString,1);		
				// rebind replaces any earlier binding under the same name instead of failing.
				Naming.rebind(bindString, obj);
				CEventLogger.setLog("...CDispatcherManager bound to rmiRegistry",
					1);
				obj.start();	
			} catch (NumberFormatException e1) {
				System.err.println("Ensure that the rmi parameter is an integer port number");
				e1.printStackTrace();
				System.exit(1);
			} catch (Exception e1) {
				System.err.println(e1.getMessage());
				e1.printStackTrace();
				System.exit(1);
			}
		}
	}
	/**
	 * Read the server logs
	 * @param logLvl int server log level
	 * @param numLines int no of lines to read from the end
	 * @return String log w/ linebreaks
	 * @throws Exception
	 */
	public static String readLogs(int logLvl,int numLines) throws Exception{
		String retval = "";
		String LOG_FILE_NAME = "log_server_err.txt";
		LineNumberReader lineReader = new LineNumberReader(new FileReader(LOG_FILE_NAME));
		String theLine = lineReader.readLine();
		int count = 0;
		while(theLine != null){
			count++;
			theLine = lineReader.readLine();
		}
		lineReader.close();
		lineReader = new LineNumberReader(new FileReader(LOG_FILE_NAME));
		theLine = lineReader.readLine();
		int currCount = 0;
		while(theLine != null){
			currCount++;
			if ( currCount > count - numLines ){
				retval = retval + theLine + "\n";
			}
			theLine = lineReader.readLine();
		}
		lineReader.close();
		return retval;
	}

	// shutdown server controller
	private static boolean isShuttingDown = false;
	public static void shutdownServer() {
		// Later calls return at once, so services are stopped only once.
		if ( isShuttingDown ) return;
		isShuttingDown = true;
		System.err.println("Server shutdown requested...");
		System.err.flush();
		
		CSvcHAWB.stopCSvcHAWB();
		CSvcACCOUNT.stopCSvcACCOUNT();
		CSvcDOC.stopCSvcDOC();
		CSessionManager.stopCSessionManager();
		CSysDBService.getDBService().stopSysDBService();
		CResourceController.getResourceController().stopResourceController();
		ServerConfig.stopServerConfig();
		lookup = null;
		// The logger stops last, so the services stopped before it can still log.
		CEventLogger.stopLog();
		
		System.err.println("Server shutdown completed!");		
		System.err.flush();
	}
}
