/*
 * Keeps a process-wide table from user name to that user's JspCaller. clientLogin adds or replaces
 * an entry, getSeb2Client fetches one, and clientLogout removes one. The table is created on the
 * first clientLogin, so until then getSeb2Client throws and clientLogout returns without doing
 * anything.
 */
package lm.session;

import java.util.Hashtable;

public class ClientSessionManager
{
  private static Hashtable clients = null;
  private static ClientSessionManager inst = null;

  private ClientSessionManager()
  {
    // This constructor is private.
    // This class is singleton object.
    clients = new Hashtable();
  }
  public static synchronized void clientLogin(JspCaller seb2client,String username)
  {
    if (ClientSessionManager.inst == null)
    {
      ClientSessionManager.inst = new ClientSessionManager();
    }
    // A repeat login under the same name overwrites the earlier JspCaller, and Hashtable rejects a
    // null username or JspCaller with NullPointerException.
    ClientSessionManager.clients.put(username, seb2client);
  }
  public static JspCaller getSeb2Client(String username) throws Exception
  {
    JspCaller seb2client = null;
    try
    {
      if (ClientSessionManager.inst == null)
      {
        throw new Exception("The user "+ username +" doesn't login.");
      }
      seb2client = (JspCaller)ClientSessionManager.clients.get(username);
      // A name that was never registered, or was already logged out, ends here with an Exception
      // instead of a null result.
      if (seb2client == null)
      {
        throw new Exception("The user "+ username +" seb2client equals null");
      }
    }
    catch(Exception ex0)
    {
      throw ex0;
    }
    return seb2client;
  }

  public static void clientLogout(String username)
  {
    if (ClientSessionManager.inst == null)
    {
      return;
    }
    ClientSessionManager.clients.remove(username);
  }
}
