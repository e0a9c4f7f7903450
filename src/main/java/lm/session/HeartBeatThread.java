/*
 * Keeps the user's dispatcher lease alive. The constructor stores the dispatcher and then starts
 * the thread, and run renews the lease in a loop. The loop ends when any exception, including an
 * interrupt during sleep, sets isStopping.
 */
package lm.session;

import java.rmi.RemoteException;

import seb.server.IDispatcher;
import seb.types.HeartBeat;
import seb.types.Request;

public class HeartBeatThread extends Thread
{
  //The current user's dispatcher.
  private IDispatcher disp = null;

  private boolean isStopping = false;

  public HeartBeatThread(IDispatcher dispatcher)
  {
    // The dispatcher must be assigned before start, because run uses it at once.
    this.disp = dispatcher;
    this.start();
  }
  public void run()
  {
    while(isStopping == false)
    {
      try
      {
        // Renew my heart beat lease on the dispatcher.
        Request r = disp.renewHeartBeatLease();
        HeartBeat heartBeatMessage = (HeartBeat)r.whatever;
        long leasePeriod = heartBeatMessage.getHeartBeatLease();

        r = null;
        // Sleep is in milliseconds, so a lease of 30000 gives a 10000 pause. One failed renewal
        // still leaves time before the lease runs out.
        long sleepTime = leasePeriod/3;
        System.runFinalization();
        System.gc();
        Thread.sleep(sleepTime);

      }
      catch(InterruptedException ex)
      {
        this.isStopping = true;
      }
      catch(RemoteException e)
      {
        this.isStopping = true;
      }
      catch(Exception e)
      {
        this.isStopping = true;
      }
    }
    disp = null;
    Thread.currentThread().stop();
  }
}
