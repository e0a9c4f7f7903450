/*
 * Serves one logged-in user's remote calls. Each instance is an RMI object bound to a single user
 * signature. Every service method first asks the session manager whether that user's lease has
 * expired, then forwards the call, with the signature, to one of three shared service objects. The
 * answer comes back in a Request: data goes in whatever and successful is set, while any
 * exception, a lease timeout included, is printed and turned into the exception flag plus a reason
 * instead of being thrown. Only renewHeartBeatLease lets a timeout reach the caller as an
 * exception.
 */
package seb.server;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Date;
import java.util.Vector;

import lm.crm.types.CustomerListItem;
import lm.crm.types.CustomerLogListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductListItem;
import lm.crm.types.WorkFlowLogListItem;
import lm.html.types.DocumentListItem;
import lm.server.CSvcACCOUNT;
import lm.server.CSvcDOC;
import lm.types.HTMLTemplateListItem;
import lm.types.HotSearchListItem;
import lm.types.SearchListItem;

import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.Request;
import seb.types.SEBTimeoutException;

/**
 * Exported for remote calls when constructed, as a UnicastRemoteObject. Implementing Unreferenced
 * lets the RMI runtime notify the object once no client holds a remote reference to it.
 */
public class CDispatcher extends UnicastRemoteObject implements IDispatcher, Unreferenced{
	private static final String MSG_SVCEXCEPTION = "CDispatcher::Service Exception ";
	/**
	 * The identity of the session this dispatcher serves. It is the first argument of every
	 * service call and the key for each lease check, so it must not be null.
	 */
	private CUserSignature userSign = null;
	private CDispatcherManager dispatcherManager = null;
	/**
	 * The three service objects are static, fetched once when the class loads and shared by every
	 * dispatcher, so calls from all users reach the same instances.
	 */
	private static CSvcHAWB svcHAWB = CSvcHAWB.getSvcHAWB();
	private static CSvcACCOUNT svcACCOUNT = CSvcACCOUNT.getCSvcACCOUNT();
	private static CSvcDOC svcDOC = CSvcDOC.getCSvcDOC();
	private static final String DISP = "svr->";
	
	/**
	 * Declares RemoteException because the superclass constructor exports the object. Nothing here
	 * checks the signature, although unreferenced and every lease check dereference it.
	 */
	public CDispatcher(CUserSignature userSign_, CDispatcherManager dispatcherManager_) throws RemoteException {
		userSign = userSign_;
		dispatcherManager = dispatcherManager_;
	}
	
	/**
	 * Called by the RMI runtime when the last remote reference is dropped. It only writes a log
	 * line naming the user.
	 */
	public void unreferenced() { 
		CEventLogger.setLog( 
			"CDispatcher("+userSign.getName()+") Unreferenced!!!" );
	}
	
	/**
	 * Checks the lease before renewing it, so a heartbeat that arrives after expiry gets a timeout
	 * instead of bringing the session back. The renewal result is returned in whatever.
	 */
	public Request renewHeartBeatLease() throws RemoteException {
		try {
			didWork("renewHeartBeatLease");
			Request r = new Request();
			r.whatever = 
				CSessionManager.getSessionManager().renewHeartBeatLease( userSign );
			return r;
		} catch (SEBTimeoutException ex) {
			CEventLogger.setLog(userSign.getName()+" timed-out!!!");
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RemoteException( ex.getMessage() );
		}
	}
	
	private void didWork(String svcName) throws Exception {
		if ( CSessionManager.getSessionManager().hasUserLeaseExpired( userSign, "CDispatcher.didWork" ) ) {
			throw new SEBTimeoutException("@"+svcName);
		}
	}
	
	/**
	 * The user-management calls return the Request built by the service itself. The local Request
	 * is what the caller gets only when an exception stops the assignment; it is then marked with
	 * exception and reason.
	 */
	public Request addUser(CUser user2add) throws RemoteException {
		Request r = new Request();
		try {
			didWork("addUser");
			r = svcHAWB.addUser(userSign, user2add);
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
	}

	public Request modifyUser(CUser user2modify) throws RemoteException {
		Request r = new Request();
		try {
			didWork("modifyUser");
			r = svcHAWB.modifyUser(userSign, user2modify);
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
	}
	
	public Request deleteUser(String username) throws RemoteException {
		Request r = new Request();
		try {
			didWork("deleteUser");
			r = svcHAWB.deleteUser(userSign, username);
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;		
	}

	/**
	 * Calls that fetch data put the result in whatever and set successful. On failure whatever
	 * stays unset, and exception and reason carry the error.
	 */
	public Request getUserList() throws RemoteException {
		Request r = new Request();
		try {
			didWork("getUserList");
			r.whatever = svcHAWB.getUserList(userSign);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}		
		
		return r;
	}
	
	/* other utilities */
	public CUserSignature getUser() { return userSign; }
	
	/**
	 * Save calls return no data. successful alone tells the caller that the service call finished
	 * without throwing.
	 */
	public Request saveHTMLTemplate(HTMLTemplateListItem hli) throws RemoteException{
		Request r = new Request();
		try {
			didWork("saveHTMLTemplate");
			svcHAWB.saveHTMLTemplate(userSign, hli);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
	}
	
	/**
	 * Looks up one template by name for the calling user and hands back whatever the service
	 * returns.
	 */
	public Request getHTMLTemplate(String tmpname) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("getUserList");
			r.whatever = svcHAWB.getHTMLTemplate(userSign, tmpname);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	/**
	 * Customer operations go to the account service. The item is forwarded as received, with no
	 * checks made here.
	 */
	public Request saveCustomerInfo( CustomerListItem cli) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("saveCustomerInfo");
			svcACCOUNT.saveCustomerInfo(userSign, cli);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	public Request searchCustomerInfo(CustomerListItem cli) throws RemoteException {
		Request r = new Request();
		try {
			didWork("searchCustomerInfo");
			r.whatever = svcACCOUNT.searchCustomerInfo(userSign,cli);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}

	public Request getCustomerDetail(String customer_no ) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("getCustomerDetail");
			r.whatever = svcACCOUNT.getCustomerDetail(userSign,customer_no);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * The raw Vector is passed straight through; the account service decides what its elements
	 * must be.
	 */
	public Request deleteCustomerInfos( Vector clis  ) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("deleteCustomerInfos");
			svcACCOUNT.deleteCustomerInfos(userSign,clis);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * The criteria text and the liketype number are forwarded unchanged. Their meaning is settled
	 * inside the account service.
	 */
	public Request SearchCustomerByCriteria(String criteria, int liketype ) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("SearchCustomerByCriteria");
			r.whatever = svcACCOUNT.SearchCustomerByCriteria(userSign,criteria,liketype);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * Reading, saving and deleting a customer log all go to the account service, keyed by the
	 * customer number or carried in the log item.
	 */
	public Request getCustomerLog(String customer_no) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("getCustomerLog");
			r.whatever = svcACCOUNT.getCustomerLog(userSign,customer_no);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	
	public Request saveCustomerLog(CustomerLogListItem clli) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("saveCustomerLog");
			svcACCOUNT.saveCustomerLog(userSign,clli);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}

	
	
	public Request deleteCustomerLog( String customer_no ) throws RemoteException {
		
		Request r = new Request();
		try {
			didWork("deleteCustomerLog");
			svcACCOUNT.deleteCustomerLog(userSign,customer_no);
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}

	/**
	 * Document operations go to the document service rather than to the account service.
	 */
	public Request saveDocument(DocumentListItem dli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("saveDocument");
			svcDOC.saveDocument( userSign , dli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request searchDocument(DocumentListItem dli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("searchDocument");
			r.whatever = svcDOC.searchDocument( userSign , dli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request getDocument(DocumentListItem dli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("getDocument");
			r.whatever = svcDOC.getDocument( userSign , dli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
	
	}
	
	/**
	 * Product code searches and message code searches both take a SearchListItem and return the
	 * account service's result in whatever.
	 */
	public Request searchProductCode( SearchListItem sli ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("searchProductCode");
			r.whatever = svcACCOUNT.searchProductCode( userSign , sli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
	
	}
	
	public Request searchMessageCode( SearchListItem sli ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("searchMessageCode");
			r.whatever = svcACCOUNT.searchMessageCode( userSign , sli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
	
	}
	
	
	public Request saveProductCode(ProductListItem pli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("saveProductCode");
			svcACCOUNT.saveProductCode( userSign , pli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}

	public Request saveMessageCode(MessageListItem mli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("saveMessageCode");
			svcACCOUNT.saveMessageCode( userSign , mli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * Order saves and amendments report only success or failure. Any number or state the service
	 * assigns has to be fetched by a later call.
	 */
	public Request saveOrderInfo(OrderListItem oli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("saveOrderInfo");
			svcACCOUNT.saveOrderInfo( userSign , oli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request getOrderInfo( OrderListItem oli ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("getOrderInfo");
			r.whatever = svcACCOUNT.getOrderInfo( userSign , oli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * The user parameter is a filter, separate from the calling signature that is always passed
	 * first. It is forwarded with the date and status in that order.
	 */
	public Request getOrderListByOrderDate( Date order_date , String status ,String user ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("getOrderListByOrderDate");
			r.whatever = svcACCOUNT.getOrderListByOrderDate( userSign , order_date , status , user );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request getCustomerDiscount( SearchListItem sli) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("getCustomerDiscount");
			r.whatever = svcACCOUNT.getCustomerDiscount( userSign , sli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * The service's value is boxed into an Integer so that it can travel in the whatever field.
	 */
	public Request getNewOrder_Num( ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("getNewOrder_Num");
			r.whatever = new Integer(svcACCOUNT.getNewOrder_Num( userSign ));
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	/**
	 * Combines a date with a free-text criteria string; both are forwarded unchanged after the
	 * signature.
	 */
	public Request searchOrderListByCriteria( Date order_date , String criteria) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("searchOrderListByCriteria");
			r.whatever = svcACCOUNT.searchOrderListByCriteria( userSign , order_date , criteria );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request orderHotSearch( HotSearchListItem hsli  ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("orderHotSearch");
			r.whatever = svcACCOUNT.orderHotSearch( userSign , hsli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	
	/**
	 * Takes no client arguments. The caller's signature is the only input passed to the document
	 * service.
	 */
	public Request searchTechDocument( ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("searchTechDocument");
			r.whatever = svcDOC.searchTechDocument( userSign );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request saveTechDocument( DocumentListItem dli ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("saveTechDocument");
			svcDOC.saveTechDocument( userSign , dli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request orderMsgHotSearch( HotSearchListItem hsli ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("orderMsgHotSearch");
			r.whatever = svcACCOUNT.orderMsgHotSearch( userSign , hsli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	
	public Request saveOrderMessage( MessageListItem mli ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("orderMsgHotSearch");
			svcACCOUNT.saveOrderMessage( userSign , mli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	
	
	public Request getRecentMessageList( ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("orderMsgHotSearch");
			r.whatever = svcACCOUNT.getRecentMessageList( userSign  );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	
	/**
	 * The result of the code creation comes back in whatever. The name and type are passed in that
	 * order.
	 */
	public Request createCustomerCode( String customer_name , String customer_type ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("createCustomerCode");
			r.whatever = svcACCOUNT.createCustomerCode( userSign  , customer_name , customer_type );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	

	
	/**
	 * Permission changes go to the same service as the user-management calls, keyed by the target
	 * user id and a permission code.
	 */
	public Request saveUserPermission( String user_id,String permission_cd ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("createCustomerCode");
			svcHAWB.saveUserPermission( userSign  , user_id , permission_cd );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
	public Request searchLMUser( String criteria ) throws RemoteException{
		
		Request r = new Request();
		try {
			didWork("searchLMUser");
			r.whatever = svcHAWB.searchLMUser( userSign  , criteria );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
		
	}
	
    public Request productHotSearch( HotSearchListItem hli )  throws RemoteException {

        Request r = new Request();
        try {
            didWork("productHotSearch");
            r.whatever = svcACCOUNT.productHotSearch( userSign  , hli );
            r.successful = true;
        } catch (Exception e) {
            e.printStackTrace();
            r.exception = true;
            r.reason = e.getMessage();
        }
        return r;

    }
    

    /**
     * History is looked up by customer code and returned in whatever.
     */
    public Request getCustomerHistory( String customer_code ) throws RemoteException{
    	Request r = new Request();
		try {
			didWork("getCustomerHistory");
			r.whatever = svcACCOUNT.getCustomerHistory( userSign  , customer_code );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
   
    public Request updateWorkFlowStatus(WorkFlowLogListItem wlli) throws RemoteException{
    	Request r = new Request();
		try {
			didWork("updateWorkFlowStatus");
			svcACCOUNT.updateWorkFlowStatus( userSign  , wlli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
    
    public Request amendOrder( OrderListItem oli ) throws RemoteException{

    	Request r = new Request();
		try {
			didWork("amendOrder");
			 svcACCOUNT.amendOrder( userSign  , oli );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    } 
    
    /**
     * The split instruction string is forwarded with the order untouched. The outcome is reported
     * only through successful.
     */
    public Request splitOrder( OrderListItem oli , String splitrequest ) throws RemoteException{

    	Request r = new Request();
		try {
			didWork("splitOrder");
			 svcACCOUNT.splitOrder( userSign  , oli, splitrequest );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
    
    /**
     * The whole jobs Vector goes to the account service in one call, so the Request reports a
     * single outcome for the batch.
     */
    public Request printOrder( Vector jobs ) throws RemoteException{

    	Request r = new Request();
		try {
			didWork("printOrder");
			 svcACCOUNT.printOrder( userSign  , jobs );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
    
    /**
     * The command XML string is forwarded as it is, and the service's reply is returned in
     * whatever.
     */
    public Request cmdSend( String cmdXml ) throws RemoteException{
    	
    	Request r = new Request();
		try {
			didWork("cmdSend");
			r.whatever= svcDOC.cmdSend( userSign  , cmdXml );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
  
    /**
     * Both workbook calls take a user id separate from the caller's signature, so the service
     * receives both who is asking and whose workbooks are meant.
     */
    public Request getUserWorkbooks(  String userid  ) throws RemoteException{
    	
    	Request r = new Request();
		try {
			didWork("getUserWorkbooks");
			r.whatever= svcDOC.getUserWorkbooks( userSign, userid );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
    
    public Request createNewWorkbook(  String userid  ) throws RemoteException{
    	
    	Request r = new Request();
		try {
			didWork("createNewWorkbook");
			r.whatever= svcDOC.createNewWorkbook( userSign, userid );
			r.successful = true;
		} catch (Exception e) {
			e.printStackTrace();
			r.exception = true;
			r.reason = e.getMessage();
		}
		return r;
    	
    }
    
}
