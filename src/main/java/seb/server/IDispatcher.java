/*
 * Declares the remote operations a client invokes over RMI for users, HTML templates, customers
 * and their logs, documents, product and message codes, orders, workflow status and workbooks.
 * Because the interface extends Remote, each method declares RemoteException, so callers must
 * handle network or server failure on every call. Apart from getUser, every operation answers with
 * a Request, so results come back in that one wrapper type and must be unpacked by the caller.
 */
package seb.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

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

import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.Request;

/**
 * All methods are synchronous
 */
public interface IDispatcher extends Remote {
		/**
		 * The one operation that returns something other than a Request: a CUserSignature, the
		 * same type sebLogout and releaseResources receive as a session.
		 */
		public CUserSignature getUser() throws RemoteException;	
		
		public Request renewHeartBeatLease() throws RemoteException;
		
		public Request getUserList() throws RemoteException;
		
		public Request addUser(CUser user) throws RemoteException;
		
		public Request modifyUser(CUser user) throws RemoteException;	
		
		public Request deleteUser(String userId) throws RemoteException;	
		
		public Request saveHTMLTemplate(HTMLTemplateListItem item) throws RemoteException;
		
		public Request getHTMLTemplate(String templateName) throws RemoteException;
		
		public Request saveCustomerInfo(CustomerListItem customer) throws RemoteException;

		/**
		 * Search and save both take a CustomerListItem; here it serves as the search criteria
		 * rather than a record to store.
		 */
		public Request searchCustomerInfo(CustomerListItem criteria) throws RemoteException;	
		
		/**
		 * The raw Vector means the compiler does not check the element type of the customer codes
		 * passed in.
		 */
		public Request deleteCustomerInfos(Vector customerCodes) throws RemoteException;
		
		/**
		 * Its capitalised name is part of the remote signature; renaming it, like changing any
		 * method here, breaks clients built against the old interface.
		 */
		public Request SearchCustomerByCriteria(String criteria,int searchType) throws RemoteException;
		
		public Request getCustomerLog(String customerCode) throws RemoteException;
		
		public Request saveCustomerLog(CustomerLogListItem customerLog) throws RemoteException;
		
		public Request deleteCustomerLog(String customerLogCode) throws RemoteException;
		
		public Request getCustomerDetail(String customerCode) throws RemoteException;
		
		public Request saveDocument(DocumentListItem document) throws RemoteException;
		
		public Request searchDocument(DocumentListItem criteria) throws RemoteException;
		
		public Request getDocument(DocumentListItem criteria) throws RemoteException;

		public Request searchProductCode(SearchListItem criteria) throws RemoteException;

		public Request searchMessageCode(SearchListItem criteria) throws RemoteException;
		
		public Request saveProductCode(ProductListItem product) throws RemoteException;

		public Request saveMessageCode(MessageListItem message) throws RemoteException;
		
		public Request saveOrderInfo(OrderListItem order) throws RemoteException;
		
		public Request getOrderInfo(OrderListItem orderInfo) throws RemoteException;

		/**
		 * Filters by date plus two string codes, whereas searchOrderListByCriteria below pairs the
		 * date with one free-form criteria string.
		 */
		public Request getOrderListByOrderDate(Date orderDate,String orderType,String poStatus) throws RemoteException;

		public Request getCustomerDiscount(SearchListItem criteria) throws RemoteException;

		public Request getNewOrder_Num() throws RemoteException;
		
		public Request searchOrderListByCriteria(Date orderDate,String criteria) throws RemoteException;
		
		public Request orderHotSearch(HotSearchListItem criteria) throws RemoteException;
		
		/**
		 * Unlike searchDocument it takes no criteria, so any filtering of technical documents is
		 * decided on the server.
		 */
		public Request searchTechDocument() throws RemoteException;
		
		public Request saveTechDocument(DocumentListItem document) throws RemoteException;
		
		public Request orderMsgHotSearch(HotSearchListItem criteria) throws RemoteException;
		
		public Request saveOrderMessage(MessageListItem message) throws RemoteException;
				
		public Request getRecentMessageList() throws RemoteException;
		
		public Request createCustomerCode(String name,String prefix) throws RemoteException;
		
		public Request saveUserPermission(String user_id,String permission_cd) throws RemoteException;

		public Request searchLMUser(String criteria) throws RemoteException;

		public Request productHotSearch(HotSearchListItem criteria) throws RemoteException;
		
		public Request getCustomerHistory(String customerNo) throws RemoteException;

		public Request updateWorkFlowStatus(WorkFlowLogListItem workFlowLog) throws RemoteException;
		
		public Request amendOrder(OrderListItem order) throws RemoteException;
		
		/**
		 * Takes the order and, separately, a single String describing which order items are
		 * involved.
		 */
		public Request splitOrder(OrderListItem order,String orderItems) throws RemoteException;
		
		/**
		 * Receives a raw Vector of orders, so element types are unchecked at compile time.
		 */
		public Request printOrder(Vector orderList) throws RemoteException;
		
		public Request cmdSend(String commands)throws RemoteException;
		
		public Request getUserWorkbooks(String userNo)throws RemoteException;
		
		public Request createNewWorkbook(String userNo)throws RemoteException;
		
}
