/*
 * Connects a client to a remote dispatcher over RMI, logs in and keeps the session alive. One of
 * the two startAppMgr methods must run first. It picks dialog or console reporting, looks up the
 * "DM" service, and obtains a dispatcher on a successful login. It stores that dispatcher and the
 * user signature in static fields shared by the instance methods and the heartbeat thread. A
 * background thread then renews the session lease until logout interrupts it or a call fails,
 * while the user-administration methods forward to the dispatcher and report unsuccessful replies
 * or remote errors instead of throwing.
 */
package seb.client;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

import seb.server.IDispatcher;
import seb.server.IDispatcherManager;
import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.HeartBeat;
import seb.types.Request;

public class AppMgr
{
   private static class ServerMessageThread extends Thread
   {
      public ServerMessageThread()
      {
         start();
      }

      public void run()
      {
      }
   }

   /**
    * Starts itself on construction and repeatedly asks the dispatcher to renew its lease, sleeping
    * a third of the returned lease between renewals. Any exception, including the interrupt sent
    * by logout, sets isStopping and ends the loop.
    */
   private static class HeartBeatThread extends Thread
   {
      private IDispatcher disp = null;
      private boolean isStopping = false;

      public HeartBeatThread(IDispatcher dispatcher)
      {
         disp = dispatcher;
         start();
      }

      public void run()
      {
         long sleepTime = 0;
         Request r = null;
         HeartBeat heartBeatMessage = null;
         long leasePeriod = 0;

         while (!isStopping)
         {
            try
            {
               r = disp.renewHeartBeatLease();
               heartBeatMessage = (HeartBeat)r.whatever;
               leasePeriod = heartBeatMessage.getHeartBeatLease();

               r = null;
               System.runFinalization(); System.gc();

               // The memory line is written only in dialog mode; redirectSystemStreams can send it
               // to a log file.
               if (!isCmdLineBased)
               {
                  System.out.println("[" + (new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(new Date())) + "].["
                     + Runtime.getRuntime().freeMemory() + "] bytes free of [" + Runtime.getRuntime().totalMemory() + "] bytes.");
                  System.out.flush();
               }

               // sleep for a third of the lease period
               sleepTime = (leasePeriod/3);
               // sleep takes milliseconds, so a lease of 30000 gives a 10000 ms pause and three
               // renewals per lease.
               sleep(sleepTime);
            }
            catch (InterruptedException ex)
            {
               isStopping = true;
            }
            catch (RemoteException e)
            {
               isStopping = true;
            }
            catch (Exception e)
            {
               isStopping = true;
            }
         }

         disp = null;
         currentThread().stop();
      }
   }

   private static IDispatcherManager dispatcherManager = null;
   private static IDispatcher        dispatcher = null;
   /**
    * Set by the startAppMgr overload: true routes errors and messages to System.err, false to
    * dialogs.
    */
   private static boolean            isCmdLineBased = false;
   private static HeartBeatThread    heartBeat = null;


   public static String appName = null;
   public static CUserSignature userSign = null;


   public static AppMgr appMgr = null;


   /**
    * Dialog-based start; it blocks in the login loop until a login succeeds or the user cancels.
    */
   public static void startAppMgr(String ipPort, String appName)
   {
      isCmdLineBased = false;
      appMgr = new AppMgr(ipPort, appName);
   }

   public static AppMgr getAppMgr()
   {
     return appMgr;
   }

   /**
    * Console start with fixed credentials; a failed login ends the process with status 1.
    */
   public static void startAppMgr(String ipPort, String appName, String username, String password)
   {
      isCmdLineBased = true;
      appMgr =  new AppMgr(ipPort, appName, username, password);
   }


   private AppMgr(String ipPort, String appName)
   {
      AppMgr.appName = appName;

      try
      {
         dispatcherManager = (IDispatcherManager)Naming.lookup("rmi://" + ipPort + "/DM");

         Request r = null;
         boolean noSuccess = true;

         String username = null;
         String password = null;

         while (noSuccess)
         {
            // The dialog is modal, so this constructor returns only after OK or Cancel, and its
            // result is read back from WindowLogin's static fields.
            new WindowLogin(null, appName);

            if (WindowLogin.okClicked)
            {
               username = WindowLogin.username;
               password = WindowLogin.password;

               try
               {
                  // A refused login shows the server's reason and a remote error shows its
                  // message; both leave noSuccess true, so the dialog opens again.
                  r = dispatcherManager.sebLogin(username, password);

                  if (r.successful)
                  {
                     dispatcher = (IDispatcher)r.whatever;

                     // Flips noSuccess from true to false, which ends the loop.
                     noSuccess = (!noSuccess);
                  }
                  else
                     showMessage(r.reason);
               }
               catch (RemoteException e)
               {
                  showError(e.getMessage());
               }
            }
            else
               System.exit(0);
         }

         userSign = dispatcher.getUser();
         heartBeat = new HeartBeatThread(dispatcher);
      }
      catch (Exception e)
      {
         // Any other failure, such as the RMI lookup or getUser, shows its message and exits with
         // status 1.
         showMessage(e.getMessage());
         System.exit(1);
      }
   }

   private AppMgr(String ipPort, String appName, String username, String password)
   {
      try
      {
         dispatcherManager = (IDispatcherManager)Naming.lookup("rmi://" + ipPort + "/DM");

         // There is no retry here: a refused login becomes an exception that the catch turns into
         // a console message and exit status 1.
         Request r = dispatcherManager.sebLogin(username, password);

         if (r.successful)
         {
            dispatcher = (IDispatcher)r.whatever;

            userSign = dispatcher.getUser();

            heartBeat = new HeartBeatThread(dispatcher);
         }
         else
            throw new Exception("Login Failed!");
      }
      catch (Exception e)
      {
         System.err.println("Cannot Login! ERROR=[" + e.getMessage() + "]");
         System.exit(1);
      }
   }

   /**
    * Appends to log_<appName>_out.txt and log_<appName>_err.txt in the working directory through
    * 100-byte buffers, so output can stay unwritten until a flush. If either file cannot be
    * opened, the error is reported and the process exits.
    */
   public static void redirectSystemStreams(String appName)
   {
      try
      {
         System.setOut(new PrintStream(new BufferedOutputStream(new FileOutputStream("log_" + appName + "_out.txt",
                                                                                     true),
                                                                100)));
         System.setErr(new PrintStream(new BufferedOutputStream(new FileOutputStream("log_" + appName + "_err.txt",
                                                                                     true),
                                                                100)));
      }
      catch (IOException exc)
      {
         showError(exc);
         System.exit(1);
      }
   }


   /**
    * Interrupts the heartbeat before logging out, so no lease renewal follows the logout. This
    * needs a prior successful start, since heartBeat is otherwise null. If sebLogout throws
    * RemoteException, the error is shown and the static references stay set.
    */
   public void logout()
   {
      heartBeat.interrupt();

      try
      {
         dispatcherManager.sebLogout(userSign);

         dispatcher = null;
         dispatcherManager = null;
         heartBeat = null;

         System.gc();  System.runFinalization();
      }
      catch (RemoteException e)
      {
         showError(e);
      }
   }


   /**
    * Returns the server's user Vector on success. A refused request or a remote error is reported
    * and an empty Vector is returned instead, so callers need no null check for those cases.
    */
   public Vector getUserList()
   {
      try
      {
         Request r = dispatcher.getUserList();

         if (r.successful)
         {
            return (Vector)r.whatever;
         }
         else
         {
            showMessage(r.reason);

            return new Vector();
         }
      }
      catch (RemoteException e)
      {
         showError(e);

         return new Vector();
      }
   }

   /**
    * An unsuccessful reply shows its reason and a RemoteException shows its error; nothing is
    * returned or rethrown.
    */
   public void modifyUser(CUser user2modify)
   {
      try
      {
         Request r = dispatcher.modifyUser(user2modify);

         if (!r.successful)
            showMessage(r.reason);
      }
      catch (RemoteException e)
      {
         showError(e);
      }
   }

   public void addUser(CUser user2add)
   {
      try
      {
         Request r = dispatcher.addUser(user2add);

         if (!r.successful)
            showMessage(r.reason);
      }
      catch (RemoteException e)
      {
         showError(e);
      }
   }

   public void deleteUser(String userName)
   {
      try
      {
         Request r = dispatcher.deleteUser(userName);

         if (!r.successful)
            showMessage(r.reason);
      }
      catch (RemoteException e)
      {
         showError(e);
      }
   }


   /**
    * In console mode the stack trace is printed first; the message then goes through the String
    * overload.
    */
   public static void showError(Exception rex)
   {
      if (isCmdLineBased)
         rex.printStackTrace();
      showError(rex.getMessage());
   }

   public static void showError(String error)
   {
      // A null or blank error is replaced by a fixed text so the user always sees something.
      error = ((error == null) || error.trim().equals(""))?"Unknown Error Occurred! Server did not return any error messages!":error;

      if (isCmdLineBased)
      {
         System.err.println(error);
         System.err.flush();
      }
      else
         JOptionPane.showMessageDialog(null, error, appName, JOptionPane.ERROR_MESSAGE);
   }


   /**
    * Uses the same blank fallback as showError. In dialog mode it shows a plain message box
    * without the application name as title, and in console mode it writes to System.err.
    */
   public static void showMessage(String message)
   {
      message = ((message == null) || message.trim().equals(""))?"Unknown Error Occurred! Server did not return any error messages!":message;

      if (isCmdLineBased)
      {
         System.err.println(message);
         System.err.flush();
      }
      else
         JOptionPane.showMessageDialog(null, message);
   }
}
