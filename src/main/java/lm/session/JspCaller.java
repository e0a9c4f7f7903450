package lm.session;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import lm.crm.types.CustomerDiscountListItem;
import lm.crm.types.CustomerListItem;
import lm.crm.types.CustomerLogListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductListItem;
import lm.crm.types.WorkFlowLogListItem;
import lm.html.types.DocumentListItem;
import lm.types.HTMLTemplateListItem;
import lm.types.HotSearchListItem;
import lm.types.SearchListItem;

import seb.server.IDispatcher;
import seb.server.IDispatcherManager;
import seb.types.CUserSignature;
import seb.types.Request;

public class JspCaller
{
  /**
   * Found by lm_login through the RMI registry; lm_logout uses it to end the server session and
   * then clears it.
   */
  private IDispatcherManager dispatcherManager = null;
  //The current user's dispatcher.
  private IDispatcher dispatcher = null;
  private HeartBeatThread heartBeat;
  /**
   * Filled by lm_login from the dispatcher. lm_logout hands it to the server and uses its name as
   * the ClientSessionManager key.
   */
  public CUserSignature userSign;
  private String ipPort;

  /**
   * Only records the address; no connection is made until lm_login.
   */
  public JspCaller(String _ipPort)
  {
    this.ipPort = _ipPort;
  }

  /**
   * Either returns true or throws. A refused login becomes an Exception with the server's reason,
   * and lookup or network errors propagate as thrown. It does not register the session with
   * ClientSessionManager, although lm_logout removes an entry from it.
   */
  public boolean lm_login(String user_id,String password) throws Exception
  {
    boolean login_success = false;
    try
    {
      dispatcherManager = (IDispatcherManager)Naming.lookup("rmi://" + this.ipPort + "/DM");
      Request r = dispatcherManager.sebLogin(user_id, password);
      if(!r.successful)
      {
        throw new Exception(r.reason);
      }
      // The payload of a successful login is this user's dispatcher, which carries every later
      // call.
      dispatcher = (IDispatcher)r.whatever;
      userSign = dispatcher.getUser();
      login_success = true;
    }
    catch(Exception ex)
    {
      throw ex;
    }
    return login_success;
  }
  /**
   * The server logout runs first. Only if it returns without RemoteException are both references
   * dropped and the user's ClientSessionManager entry removed; on RemoteException all three stay
   * as they were. Before lm_login, dispatcherManager is null and this throws NullPointerException.
   */
  public void lm_logout()
  {
    try
    {
      dispatcherManager.sebLogout(userSign);
      this.dispatcher = null;
      this.dispatcherManager = null;
      ClientSessionManager.clientLogout(this.userSign.getName());
    }
    catch(java.rmi.RemoteException e)
    {}
  }

  /**
   * Null before lm_login and after a completed lm_logout.
   */
  public IDispatcher getDispatcher()
  {
    return dispatcher;
  }

  /**
   * No Request is read here, so only a RemoteException reports a failure.
   */
  public void saveHTMLTemplate(HTMLTemplateListItem hli) throws Exception
  {
    try
    {
      dispatcher.saveHTMLTemplate(hli);
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public HTMLTemplateListItem getHTMLTemplate(String tmpname) throws Exception
  {
    try
    {
      // A failed lookup returns null and drops r.reason, so a caller cannot tell a missing
      // template from another server-side refusal.
      Request r = dispatcher.getHTMLTemplate(tmpname);
      if(r.successful)
      {
        return ((HTMLTemplateListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void saveCustomerInfo(CustomerListItem cli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveCustomerInfo(cli);
      if(r.successful)
      {
        return;
      }
      else
      {
        // A server-side refusal surfaces as a plain Exception whose message is r.reason.
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector searchCustomerInfo(CustomerListItem cli) throws Exception
  {
    try
    {
      Request r = dispatcher.searchCustomerInfo(cli);
      if(r.successful)
      {
        // The payload is cast to Vector without checking its element types.
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void deleteCustomerInfos(Vector clis) throws Exception
  {
    try
    {
      // The whole Vector goes in one remote call, so one success flag covers every item in it.
      Request r = dispatcher.deleteCustomerInfos(clis);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public Vector SearchCustomerByCriteria(String criteria, int liketype) throws Exception
  {
    try
    {
      // liketype is passed through unread here; the dispatcher decides how it is applied.
      Request r = dispatcher.SearchCustomerByCriteria(criteria, liketype);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public CustomerListItem getCustomerDetail(String customer_no) throws Exception
  {
    try
    {
      Request r = dispatcher.getCustomerDetail(customer_no);
      if(r.successful)
      {
        // A payload of another type raises ClassCastException, which the RemoteException handler
        // does not catch, so it reaches the caller as is.
        return ((CustomerListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public Vector getCustomerLog(String customer_no) throws Exception
  {
    try
    {
      // An empty result and a refused request both return without throwing; only the refusal
      // returns null.
      Request r = dispatcher.getCustomerLog(customer_no);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public void saveCustomerLog(CustomerLogListItem clli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveCustomerLog(clli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public void deleteCustomerLog(String customer_no) throws Exception
  {
    try
    {
      // Deletes by customer number alone, and a refusal throws rather than returning quietly.
      Request r = dispatcher.deleteCustomerLog(customer_no);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void saveDocument(DocumentListItem dli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveDocument(dli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }


  public Vector searchDocument(DocumentListItem dli) throws Exception
  {
    try
    {
      Request r = dispatcher.searchDocument(dli);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public DocumentListItem getDocument(DocumentListItem dli) throws Exception
  {
    try
    {
      // On success the returned item is the server's payload rather than the argument passed in.
      Request r = dispatcher.getDocument(dli);
      if(r.successful)
      {
        return ((DocumentListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector searchProductCode(SearchListItem sli) throws Exception
  {
    try
    {
      // The product and message code searches take the same SearchListItem query type.
      Request r = dispatcher.searchProductCode(sli);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector searchMessageCode(SearchListItem sli) throws Exception
  {
    try
    {
      Request r = dispatcher.searchMessageCode(sli);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }


  public void saveProductCode(ProductListItem pli) throws Exception
  {
    try
    {
      // Unlike the searches, a refused save is never reported as a null; it always throws.
      Request r = dispatcher.saveProductCode(pli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public void saveMessageCode(MessageListItem mli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveMessageCode(mli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public void saveOrderInfo(OrderListItem oli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveOrderInfo(oli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public OrderListItem getOrderInfo(OrderListItem oli) throws Exception
  {
    try
    {
      // The order argument serves as the lookup key, and the result is the payload cast to
      // OrderListItem.
      Request r = dispatcher.getOrderInfo(oli);
      if(r.successful)
      {
        return ((OrderListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public Vector getOrderListByOrderDate(Date order_date, String status, String user) throws Exception
  {
    try
    {
      // All three filters are sent as given; null arguments are not checked here.
      Request r = dispatcher.getOrderListByOrderDate(order_date, status, user);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }


  public CustomerDiscountListItem getCustomerDiscount(SearchListItem sli) throws Exception
  {
    try
    {
      Request r = dispatcher.getCustomerDiscount(sli);
      if(r.successful)
      {
        return ((CustomerDiscountListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  /**
   * synchronized locks only this JspCaller, so threads sharing one session fetch order numbers one
   * at a time while other sessions proceed. The Integer payload is unboxed, and a refused request
   * returns 0.
   */
  public synchronized int getNewOrder_Num() throws Exception
  {
    try
    {
      Request r = dispatcher.getNewOrder_Num();
      if(r.successful)
      {
        return ((Integer)r.whatever).intValue();
      }
      else
      {
        return 0;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector searchOrderListByCriteria(Date order_date, String criteria) throws Exception
  {
    try
    {
      // The date and the criteria string are forwarded unchanged in one call.
      Request r = dispatcher.searchOrderListByCriteria(order_date, criteria);
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public CustomerListItem orderHotSearch(HotSearchListItem hsli) throws Exception
  {
    try
    {
      // A hot search resolves to a single CustomerListItem rather than a Vector.
      Request r = dispatcher.orderHotSearch(hsli);
      if(r.successful)
      {
        return ((CustomerListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector searchTechDocument() throws Exception
  {
    try
    {
      // Sends no filter; the dispatcher alone decides which documents come back.
      Request r = dispatcher.searchTechDocument();
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void saveTechDocument(DocumentListItem dli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveTechDocument(dli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public MessageListItem orderMsgHotSearch(HotSearchListItem hsli) throws Exception
  {
    try
    {
      // A message hot search returns a single MessageListItem, or null when refused.
      Request r = dispatcher.orderMsgHotSearch(hsli);
      if(r.successful)
      {
        return ((MessageListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void saveOrderMessage(MessageListItem mli) throws Exception
  {
    try
    {
      Request r = dispatcher.saveOrderMessage(mli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector getRecentMessageList() throws Exception
  {
    try
    {
      // Takes no argument; the session's dispatcher determines whose recent messages are listed.
      Request r = dispatcher.getRecentMessageList();
      if(r.successful)
      {
        return ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public String createCustomerCode(String customer_name, String customer_type) throws Exception
  {
    try
    {
      // The new code arrives as a String payload; null means the server refused.
      Request r = dispatcher.createCustomerCode(customer_name,customer_type);
      if(r.successful)
      {
        return ((String)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void deleteUser(String username) throws Exception
  {
    try
    {
      // The user name is forwarded to the dispatcher's deleteUser, and a refusal throws with the
      // server's reason.
      Request r = dispatcher.deleteUser(username);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void saveUserPermission(String user_id, String permission_cd) throws Exception
  {
    try
    {
      // Both strings go to the server unchecked, and any validation result comes back only through
      // r.successful and r.reason.
      Request r = dispatcher.saveUserPermission(user_id, permission_cd);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  public Vector searchLMUser(String criteria) throws Exception
  {
    try
    {
      // The criteria string is sent as is; a refused search returns null, not an empty Vector.
      Request r = dispatcher.searchLMUser(criteria);
      if(r.successful)
      {
        return  ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public ProductListItem productHotSearch(HotSearchListItem hli) throws Exception
  {
    try
    {
      // The result is cast to ProductListItem, and any other payload type propagates as
      // ClassCastException.
      Request r = dispatcher.productHotSearch(hli);
      if(r.successful)
      {
        return  ((ProductListItem)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public Vector getCustomerHistory(String customer_code) throws Exception
  {
    try
    {
      // Takes a customer code rather than the customer number that getCustomerLog uses.
      Request r = dispatcher.getCustomerHistory(customer_code);
      if(r.successful)
      {
        return  ((Vector)r.whatever);
      }
      else
      {
        return null;
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void updateWorkFlowStatus(WorkFlowLogListItem wlli) throws Exception
  {
    try
    {
      // The whole WorkFlowLogListItem goes in one call, and a refusal throws with r.reason.
      Request r = dispatcher.updateWorkFlowStatus(wlli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void amendOrder(OrderListItem oli) throws Exception
  {
    try
    {
      Request r = dispatcher.amendOrder(oli);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }

  public void splitOrder(OrderListItem oli,String splitrequest) throws Exception
  {
    try
    {
      // The order and the split request text travel together in one remote call.
      Request r = dispatcher.splitOrder(oli,splitrequest);
      if(r.successful)
      {
        return;
      }
      else
      {
        throw new Exception(r.reason);
      }
    }
    catch (RemoteException e)
    {
      throw e;
    }
  }
  
  public void printOrder(Vector jobs) throws Exception
  {
  	try
  	{
  		// The whole job Vector is sent in one call, so one success flag covers all the jobs.
  		Request r = dispatcher.printOrder(jobs);
  		if(r.successful)
  		{
  			return;	
  		}
  		else
  		{
  			throw new Exception(r.reason);	
  		}
  	}
    catch (RemoteException e)
    {
      throw e;
    }	
  }
}
