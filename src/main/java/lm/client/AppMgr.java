/*
 * Connects a client to a remote dispatcher over RMI, logs in, and keeps the session alive with a
 * background heartbeat thread. Login happens either through a login dialog that repeats until it
 * succeeds or once with given credentials. All session state is static, so one of the startAppMgr
 * overloads must run before the request methods are used through getAppMgr. Each request method
 * forwards to the dispatcher and unwraps the returned Request: on success it returns the payload,
 * and otherwise it reports the reason and returns an empty value. The isCmdLineBased flag decides
 * whether messages and errors go to stderr or to Swing dialogs.
 */
package lm.client;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.StubNotFoundException;
import java.rmi.UnknownHostException;
import java.rmi.UnmarshalException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import seb.server.IDispatcher;
import seb.server.IDispatcherManager;
import seb.server.RMITool;
import seb.types.CUserSignature;
import seb.types.HeartBeat;
import seb.types.Request;
import seb.types.SEBTimeoutException;
import seb.types.SEBValidationException;

public class AppMgr {
	
	//SEB Related
	private static IDispatcherManager dispatcherManager;
	/**
	 * Obtained from a successful login; every request method and the heartbeat call through it.
	 */
	private static IDispatcher dispatcher;
	
	/**
	 * Set by startAppMgr before the constructor runs, so even login errors go to the right
	 * channel; it also decides whether the heartbeat prints memory figures.
	 */
	private static boolean isCmdLineBased;
	/**
	 * showError checks whether this thread is alive to tell a lost connection from a server that
	 * was never reached.
	 */
	private static HeartBeatThread heartBeat;
	
	public static String appName;
	
	public static CUserSignature userSign;	
	
	private static class ServerMessageThread extends Thread {
		public ServerMessageThread() {
			//The thread starts itself once constructed.
			start();
		}
	
		public void run() {
			
		}			
	}
	

	/* HeartBeat Thread : Self-starting thread that keeps renewing the 
	   heartbeat lease with the server until it is stopped or fails. */
	private static class HeartBeatThread extends Thread {
					
		private IDispatcher disp = null;
		/**
		 * Set only inside run's catch blocks, so the loop ends on interruption or on the first
		 * failed renewal.
		 */
		private boolean isStopping = false;
		
		public HeartBeatThread(IDispatcher dispatcher) {
			//The thread starts itself once constructed.
			disp = dispatcher;
			start();
		}
		
		public void run() {
			while (!isStopping) {
				try {
					Request r = disp.renewHeartBeatLease();
					// A payload that is not a HeartBeat throws ClassCastException, which the
					// generic catch turns into a reported error and a stopped thread.
					HeartBeat heartBeatMessage = (HeartBeat)r.whatever;
					long leasePeriod = 800000L;
					r = null;
					if (isCmdLineBased == false) {
						System.out.println("["+
						new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss")
							.format(new Date())+"]."+
						"["+Runtime.getRuntime().freeMemory()+
						"] bytes free of ["+Runtime.getRuntime().totalMemory()+
						"] bytes." 
						
						);
						System.out.flush();
					}
					// The lease is fixed at 800000 ms, so the thread sleeps 800000/3 = 266666 ms
					// (integer division), about 4.4 minutes, renewing about three times per lease.
					long sleepTime = leasePeriod/3;
					sleep(sleepTime);
				} 
				catch (InterruptedException ex) {
					isStopping = true;
					/*Application is exiting, stop thread.*/
				}
				catch (RemoteException e) {
					// showError runs while this thread is still alive, so a ConnectException
					// during renewal is reported as a server that suddenly died rather than one
					// that was never started.
					isStopping = true;
					showError(e);
				}
				catch (Exception e) {
					//Something went wrong while renewing the heartbeat.
					isStopping = true;
					showError(e);
				}
				
			}
			
			disp = null;
			
			currentThread().stop();
		}
	}
	
	/**
	 * Singleton set by startAppMgr; null until one of the overloads has run.
	 */
	public static AppMgr appMgr = null;
	
	/**
	 * Starts the manager with a login dialog.
	 */
	public static void startAppMgr (String ipPort, String appName) {
		isCmdLineBased = false;
		appMgr = new AppMgr(ipPort, appName);
	}
	
	public static AppMgr getAppMgr () {
		return appMgr;
	}
	
	
	/**
	 * Starts the command-line manager with the given credentials.
	 */
	public static void startAppMgr (String ipPort, String appName, String username, String password) {
		isCmdLineBased = true;
		appMgr = new AppMgr(ipPort, appName, username, password);
	}	
	
	/**
	 *Launches the login dialog GUI to ask for username and password. 
	 *Errors are shown by a message dialog!
	 */
	private AppMgr(String ipPort, String appName) {
		// Assigns the static field. Only this GUI constructor sets it, and showError uses it in
		// the timeout message.
		this.appName = appName;
		try {
			// Establish SEB Manager RMI Connections

			dispatcherManager = (IDispatcherManager)Naming.lookup("rmi://"+ipPort+"/DM");			

			boolean noSuccess = true;			
			// Rejected logins and remote failures reopen the dialog; only Cancel leaves the loop,
			// ending the process with status 0.
			while (noSuccess) {
				WindowLogin lgn = new WindowLogin(null,appName);
				if (lgn.okClicked) {
					try {
						Request r = dispatcherManager.sebLogin(lgn.username, lgn.password);
						if (r.successful) {
							dispatcher = (IDispatcher)r.whatever;
							noSuccess = false;
						}
						else {
							showMessage(r.reason);
						}
					}
					catch (RemoteException e1) {
						showError(e1.getMessage());
					}
				}
				else {
					System.exit(0);
				}
			}	
			AppMgr.userSign = dispatcher.getUser();
			heartBeat = new HeartBeatThread(dispatcher);
		}
		catch (Exception e) { 
			showMessage(e.getMessage());
			System.exit(1);
		}		
	}
	
	/**
	 *Logs in with the given credentials and starts the heartbeat thread.
	 */
	private AppMgr(String ipPort, String appName, String username, String password) {
		try {
			
			// Establish SEB Manager RMI Connections
			dispatcherManager = (IDispatcherManager)Naming.lookup("rmi://"+ipPort+"/DM");			
			
			//Login
			Request r = dispatcherManager.sebLogin(username, password);
			if (r.successful) {
				dispatcher = (IDispatcher)r.whatever;
			}
			else {
				throw new Exception("Login Failed!");
			}
			AppMgr.userSign = dispatcher.getUser();
			heartBeat = new HeartBeatThread(dispatcher);
		}
		catch (Exception e) { 
			System.err.println("Cannot Login! ERROR=["+e.getMessage()+"]");
			System.exit(1);
		}		
	}	
	
	
	
	public static void redirectSystemStreams(String appName) {
	
    	try {		
    			// Appends to log_<appName>_out.txt and log_<appName>_err.txt in the working
    			// directory through 100-byte buffers without autoflush, so output appears when a
    			// buffer fills or on an explicit flush, as the heartbeat does.
    			System.setOut(new PrintStream(
    									new BufferedOutputStream(
    											new FileOutputStream("log_"+appName+"_out.txt", true), 100)));
            
            	System.setErr(new PrintStream(
            									new BufferedOutputStream(
            											new FileOutputStream("log_"+appName+"_err.txt", true), 100)));
    	}
    	
    	catch (IOException exc) {
    		showError(exc);
    		System.exit(1);
    	}
	
	}
	
	/**
	 * Sends an XML command and flattens the returned Vector into a string with
	 * RMITool.vector2String. The method returns "" both on rejection and on a remote failure, so
	 * callers cannot tell those apart from an empty result.
	 */
	public String cmdSend(String cmdXml) {
		try {
			
			Request r = dispatcher.cmdSend(cmdXml);
			String rresult = "";
			if (r.successful) {
				rresult = RMITool.vector2String((Vector)r.whatever);
			}
			else {
				showMessage(r.reason);
				rresult = "";
			}
			return rresult;
		}
		catch (RemoteException e) {
			showError(e);
			return "";			
		}			
		
	}	
	
	/**
	 * Returns null after reporting when the server rejects the request or the call fails.
	 */
	public Vector getUserWorkbooks(String userid) {
		try {
			Request r = dispatcher.getUserWorkbooks(userid);
			if (r.successful) {
				return (Vector)r.whatever;
			}
			else {
				showMessage(r.reason);
				return null;
			}
		}
		catch (RemoteException e) {
			showError(e);
			return null;
		}
	}
	
	/**
	 * Returns the String payload, or "" after reporting a rejection or a remote failure.
	 */
	public String createNewWorkbook(String userid) {
		try {
			Request r = dispatcher.createNewWorkbook(userid);
			if (r.successful) {
				return (String)(r.whatever);
			}
			else {
				showMessage(r.reason);
				return "";
			}

		}
		catch (RemoteException e) {
			showError(e);
			return "";
		}		
	}
	
	public String getSEBVersionString() {
		return null;
	}	
	
	
	/**
	 * Unlike the other request methods, a rejection returns null without any message, and a
	 * RemoteException is rethrown to the caller.
	 */
	public Vector searchLMUser(String criteria) throws Exception {
		try {
			Request r = dispatcher.searchLMUser(criteria);
			if (r.successful) {
				return (Vector)r.whatever;
			}
			else { return null; }
		}
		catch (RemoteException e) {
			throw e;
		}
	}
	
	
	/**
	 *Final Catch-All Method For Errors 
	 */
	public static void showError(Exception e) {
		showError(e, null);
	}
	
	public static void showError(String additionalInfo) {
		if (isCmdLineBased) {
			System.err.println(additionalInfo);
			System.err.flush();
		}			
		else {
			showMessage(additionalInfo);
		}
	}	
	
	
	/**
	 * The specific RMI exception types (StubNotFound, Unmarshal, Connect, ConnectIO and
	 * UnknownHost all extend RemoteException) must be tested before the generic RemoteException
	 * branch, or they would never be reached. In command-line mode every exception takes the first
	 * branch and prints the full dump instead.
	 */
	public static void showError(Exception e, String additionalInfo) {
		if (isCmdLineBased) {
			e.printStackTrace();
			System.err.println("\n\nException Info:");
			System.err.println("Message: "+e.getMessage()+"\n\r");
			System.err.println("Class Name: "+e.getClass().getName()+"\n\r");
			if (additionalInfo != null) {
			System.err.println("Additional Info: "+additionalInfo+"\n\r");
			}
			// For a RemoteException this prints the wrapped server-side cause; for any other
			// exception it prints toString.
			System.err.println("Detail: "+
				((e instanceof RemoteException)?""+((RemoteException)e).detail:""+e.toString())
			);			
			System.err.flush();
		}
		else if (e instanceof NotBoundException) {
			showMessage("[L0]SEBServer is not ready yet, please try connecting again later!!!");
		}
		else if (e instanceof StubNotFoundException) {
			showMessage("[L2]SEB Version mismatch, please contact Helpdesk immediately!!!");
		}
		else if (e instanceof UnmarshalException) {
			// An unmarshal error while the heartbeat is running means the connection had been up,
			// so the message asks for a restart.
			if ((heartBeat != null) && heartBeat.isAlive()) {
				showMessage("[L0]Lost connection with SEBServer, please restart!!!");
			}
			else {
				showMessage("[L2]SEBServer has not been started, please contact Helpdesk immediately!!");
			}
		}
		else if ((e instanceof ConnectException) || (e instanceof ConnectIOException)) {
			if ((heartBeat != null) && heartBeat.isAlive()) {
				showMessage("[L2]SEBServer has suddenly died, please contact Helpdesk immediately!!");
			}
			else {
				showMessage("[L2]SEBServer has not been started, please contact Helpdesk immediately!!");
			}			
		}		
		else if (e instanceof UnknownHostException) {
			showMessage("[L1]There is no network connection to SEBServer, please contact Helpdesk immediately!!!");
		}
		else if (e instanceof RemoteException) {
				// The server-side cause travels in detail, and its type chooses between the
				// timeout message and the validation text.
				if ( ((RemoteException)e).detail instanceof SEBTimeoutException) {
					showMessage("SEB "+appName+" Timed-out due to inactivity, please restart!!!");
				}
				else if ( ((RemoteException)e).detail instanceof SEBValidationException) {
					showMessage( ( (RemoteException)e).detail.getMessage() );
				}
				else {
					// Other remote errors in GUI mode only print a stack trace and show no dialog.
					e.printStackTrace();
				}
		}
		else if (e instanceof SEBValidationException) {
			showMessage(e.getMessage());
		}
		else {
			e.printStackTrace();
			// The constructor displays the modal dialog itself, so this call blocks until the user
			// closes it.
			ExceptionViewer ev = new ExceptionViewer(e, additionalInfo);
		}
	}
	
	public static void showMessage(String s) {
		// A null or blank message is replaced by a generic text, so the user never sees an empty
		// dialog.
		s = ((s == null) || s.trim().equals(""))?"Unknown Error Occurred! Server did not return any error messages!":s;
		
		if (isCmdLineBased) {
			System.err.println(s);
			System.err.flush();
		}
		else {
			JOptionPane.showMessageDialog(null, s);
		}
	}
	
	/**
	 * Centers the dialog on the screen, clamped at 0 so an oversized dialog keeps its top-left
	 * corner visible. For example, a 1024-pixel screen and a 300-pixel dialog give x = 362.
	 */
	public static void centerDialog(JDialog dlog) {
		Rectangle r = dlog.getBounds();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (d.width - r.width) / 2;
		int y = (d.height - r.height) / 2;
		x = x < 0 ? 0 : x;
		y = y < 0 ? 0 : y;
		
		dlog.setLocation(x, y);
	}
	
	/**
	 * Centers the dialog over the frame: a frame at x=100, 800 wide, and a 300-wide dialog give
	 * 250 + 100 = 350.
	 */
	public static void centerDialog(JFrame frm, JDialog dlog) {
		Rectangle rF = frm.getBounds();
		Rectangle rD = dlog.getBounds();
		int x = ( (rF.width - rD.width) / 2 ) + rF.x;
		int y = ( (rF.height - rD.height) / 2) + rF.y;
		x = x < 0 ? 0 : x;
		y = y < 0 ? 0 : y;
		
		dlog.setLocation(x, y);
	}	
	
	public static void centerFrame(JFrame dlog) {
		Rectangle r = dlog.getBounds();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (d.width - r.width) / 2;
		int y = (d.height - r.height) / 2;
		x = x < 0 ? 0 : x;
		y = y < 0 ? 0 : y;
		
		dlog.setLocation(x, y);
	}		
	
	
	/*
	 * Inner Class Dialog To Show Errors.
	 */
	static class ExceptionViewer extends JDialog {
		public ExceptionViewer(Exception e, String additionalInfo) { 
			super((Frame)null, "Exception Caught", true);
			String message = "Message: "+e.getMessage();
			message = message+"\n\rClass Name: "+e.getClass().getName();
			if (additionalInfo != null) {
				message = message+"\n\rAdditional Info: "+additionalInfo;
			}
			if (e instanceof RemoteException) {				
				message = message+"\n\rDetail: "+((RemoteException)e).detail;
			}
			else {
				message = message+"\n\rDetail: "+e.toString();
			}
			
			Container c = this.getContentPane();
			JButton dumpStackBtn = new JButton("Dump Stack");

			c.setLayout(new BorderLayout());

			JLabel lbl = new JLabel("Details:");
			JTextArea txt = new JTextArea();
			txt.setRows(15);
			txt.setColumns(25);
			txt.setLineWrap(true);
			txt.setText(message);
			JScrollPane scroll = new JScrollPane(txt);
			c.add(lbl, BorderLayout.NORTH);
			c.add(scroll, BorderLayout.CENTER);
			
			JPanel p = new JPanel();
			p.add(dumpStackBtn);
			c.add(p, BorderLayout.SOUTH);
			
			// Copied into a final local so the anonymous listener can capture it.
			final Exception myEx = e;
			dumpStackBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					System.err.println("Stack Dump at "+new java.util.Date());
					myEx.printStackTrace();
				}
			});
				
			
			
			setSize(300,300);
			// On a modal dialog, show() blocks the caller until the dialog is closed.
			show();
		}
		
		

		/**
		 * Modal, with no button; only the window controls close it.
		 */
		public ExceptionViewer(String additionalInfo) { 
			super((Frame)null, "Server Message", true);
		
			Container c = this.getContentPane();
		
			c.setLayout(new BorderLayout());
		
			JLabel lbl = new JLabel("Details:");
		
			JTextArea txt = new JTextArea(additionalInfo);
			txt.setRows(15);
			txt.setColumns(60);
			JScrollPane scroll = new JScrollPane(txt);
			c.add(lbl, BorderLayout.NORTH);
			c.add(scroll, BorderLayout.CENTER);
		
			setSize(300,300);
			show();
		}
		
		
		/**
		 *Shows messages sent by the server.
		 *Will be shown with a close button, can choose modal or modeless dialog.
		 */
		public ExceptionViewer(String serverMessage, boolean isModal) {
			super((Frame)null, "Messages From Server ", isModal);
					
			Container c = this.getContentPane();
			JButton closeBtn = new JButton("Close");
		
			c.setLayout(new BorderLayout());

			JLabel lbl = new JLabel("Details:");
			JTextArea txt = new JTextArea(serverMessage);
			txt.setRows(15);
			txt.setColumns(60);
			JScrollPane scroll = new JScrollPane(txt);
			c.add(lbl, BorderLayout.NORTH);
			c.add(scroll, BorderLayout.CENTER);
		
			JPanel p = new JPanel();
			p.add(closeBtn);
			c.add(p, BorderLayout.SOUTH);
		
			closeBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					ExceptionViewer.this.hide();
					ExceptionViewer.this.dispose();
				}
			});
			

			
			setSize(300,300);
			show();
		}		
	
		private ExceptionViewer() {
			//Not to be used. Use the other constructors instead.
		}
	}	
}
