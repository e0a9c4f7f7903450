/*
 * Serves customer, product, message, order, workflow and print data to the server. Each public
 * method opens its own transaction through the shared database service, runs JDBC statements and
 * copies rows into list-item objects. It then ends the transaction with true, or with false on
 * failure before rethrowing. Orders move through saveOrderInfo, which rewrites header, items and
 * special lines together and queues a print row when the status is exactly COM.
 * updateWorkFlowStatus sets one flag letter per finished activity in a COM.____ status, and
 * getNewPrintingJobs, printOrder and updatePrintStatus print queued PDFs and raise their counts;
 * amendOrder and splitOrder derive new order numbers and save through saveOrderInfo. Static state
 * is shared by all callers: the order-number counter, the flag that switches it to in-memory
 * counting, and the per-order lock table, which startCSvcACCOUNT creates and updateWorkFlowStatus
 * needs.
 */
package lm.server;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import lm.crm.types.CustomerDiscountListItem;
import lm.crm.types.CustomerHistoryListItem;
import lm.crm.types.CustomerListItem;
import lm.crm.types.CustomerLogListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.OrderItemListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductListItem;
import lm.crm.types.ProductSpecialListItem;
import lm.crm.types.WorkFlowLogListItem;
import lm.schedule.types.PrintServiceListItem;
import lm.types.HotSearchListItem;
import lm.types.SearchListItem;
import lm.util.CopyUtil;
import lm.util.JavaScriptStringUtil;

import seb.server.CEventLogger;
import seb.server.CSessionManager;
import seb.server.CSvcHAWB;
import seb.server.SEBServer;
import seb.server.ServerConfig;
import seb.server.database.CSysDBService;
import seb.types.CUserSignature;

/**
 * Used as one shared instance: the constructor is private, startCSvcACCOUNT creates it and
 * getCSvcACCOUNT hands it out. Most of its state is static, so that state outlives
 * stopCSvcACCOUNT.
 */
public class CSvcACCOUNT
{
    
    private static CEventLogger log = CEventLogger.getLogger();
    /**
     * The instance handed out by getCSvcACCOUNT; null until startCSvcACCOUNT runs and null again
     * after stopCSvcACCOUNT.
     */
    private static CSvcACCOUNT accountManager = null;
    private static String configFile = null;
    public static final String JDBC_DATE_FORMAT = "MM-dd-yyyy";
    public static final String JDBC_TIME_FORMAT = "H:m";
    public static final String JDBC_DATETIME_FORMAT = "MM-dd-yyyy";
    
    /**
     * Shared by all threads, so getDatabaseDateString formats while holding this object's lock, as
     * a SimpleDateFormat keeps mutable state while formatting.
     */
    public static final DateFormat databaseFormatter = new SimpleDateFormat(JDBC_DATE_FORMAT);
    /**
     * With a single pattern letter a four-digit year prints in full; getNewOrder_Num drops its
     * first character and uses the remaining three digits as the prefix that order numbers of the
     * current year start with.
     */
    public static final DateFormat OrderNumYear = new SimpleDateFormat("y");
  
    public static final DateFormat effdtFormatter = new SimpleDateFormat("dd/mm/yyyy");
    /**
     * Fetched once when the class loads; it supplies the connection and transaction bracket that
     * every database method here uses.
     */
    private static CSysDBService dbMgr = CSysDBService.getDBService();
    private static CSessionManager ssnMgr = CSessionManager.getSessionManager();
    /**
     * Last order number handed out by getNewOrder_Num. The first call seeds it from the database
     * and later calls increment it in memory; being static, it is shared by every caller.
     */
    private static int Order_Num = 0;
    /**
     * Day of month as a number, so text such as 07 becomes 7 in the constructor.
     */
    public static final DateFormat currDayFormatter = new SimpleDateFormat("dd");
    private static int currDay = 0;
    /**
     * Becomes true after getNewOrder_Num's first successful database read and is never set back to
     * false in this class, so from then on that method only increments Order_Num.
     */
    private static boolean refreshOrderNum = false;
    /**
     * Maps an order number to a marker and serves as a per-order lock for updateWorkFlowStatus. It
     * is created only in startCSvcACCOUNT, so it is null before that. Hashtable synchronizes
     * putIfAbsent and remove, so two callers cannot both insert the marker.
     */
    private static Hashtable jobHash = null;
    
    
    /**
     * Returns null if the service was never started or has been stopped.
     */
    public static CSvcACCOUNT getCSvcACCOUNT()
    {
        return accountManager;
    }
    
    public static CSvcACCOUNT startCSvcACCOUNT()
    {
        // The instance and lock table are created only on the first call; later calls just log and
        // return the existing instance.
        if (accountManager == null)
        {
            accountManager = new CSvcACCOUNT();
            jobHash = new Hashtable();          
        }
        log.setLog("...CSvcACCOUNT started!!!", 1);
        return accountManager;
    }
    
    public static void stopCSvcACCOUNT()
    {
        log.setLog("...CSvcACCOUNT stopped!!!", 1);
        // Clears only the instance reference. jobHash, Order_Num and refreshOrderNum keep their
        // values, so a later start keeps counting from the in-memory order number.
        accountManager = null;
    }
    
    
    private CSvcACCOUNT()
    {
    	// Stores the day of month at creation time in the static currDay, shared across instances.
    	currDay = Integer.parseInt(currDayFormatter.format( new java.util.Date()));
        
    }


    public static String getDatabaseDateString(Date aDate)
    {
        // A null date yields an empty string instead of an exception; any other date is formatted
        // as MM-dd-yyyy.
        if (aDate == null)
        { return ""; }
        synchronized (databaseFormatter) {
            return databaseFormatter.format(aDate);
        }
    }


    
    public static void setConfigFile(String filename)
    {
        configFile = filename;
    }
    
    public String getSEBVersionString()
    {
        return (String)SEBServer.lookup.get("SEBVersionString");
    }
    
    public CustomerListItem getCustomerByDateRange(CUserSignature u,
    Date startDate, Date endDate) throws Exception {
    	return null;
    }
  
    /**
     * Rounds to at most two decimals by formatting with DecimalFormat, which rounds half-even by
     * default, and parsing the text back. For example, 33.3333 becomes "33.33" and then 33.33, and
     * 19.998 becomes "20" and then 20.0. The pattern has no grouping separator, so large values
     * parse back whole.
     */
    public static double formatDecimal(double dinput) 
    {
    	DecimalFormat df = new DecimalFormat("#########.##");
    	String sinput = df.format(dinput);
    	return Double.parseDouble(sinput);
    }
    
    /**CUSTOMERINFO*/
    public void saveCustomerInfo(CUserSignature u,CustomerListItem cli) throws Exception {
      	// Inserts or updates one customer. A lookup by CUSTOMER_NO picks between the UPDATE and
      	// the INSERT, and the check and the write share one transaction and connection.
      	final int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("saveCustomerInfo(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	boolean isUpdate = false;
    	
    	
    	try{
	    	c = dbMgr.beginTransaction(u);
	    	// Only checks whether the customer exists; any returned row switches the method to the
	    	// update path.
	    	String sql_s = "SELECT CUSTOMER_NO FROM LM_CUSTOMERINFO WHERE CUSTOMER_NO = ?";
	    	String sql_i = "INSERT INTO LM_CUSTOMERINFO(CUSTOMER_NO,NAME_ENG,NAME_CHN,SPECIAL_CODE,ADDRESS1,ADDRESS2,ADDRESS3,POST_CODE,MEMBER_CARD,TELEPHONE,FAX_NUMBER, MOBILE, CREDIT_TERM, IN_CHARGE, IMPORTANT_NOTE1,IMPORTANT_NOTE2,BUSINESS_GROUP, EMAIL,ACCT_TYPE,ACCT_NUMBER,CUSTOMER_TYPE,DID,WEBSITE,JOB,DEPARTMENT,INDUSTRY,CUSTOMER_SINCE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?)";
	    	// CUSTOMER_SINCE is wrapped in IFNULL, so an update fills it only while it is still
	    	// empty and keeps any existing date.
	    	String sql_u = "UPDATE LM_CUSTOMERINFO SET NAME_ENG = ?, NAME_CHN = ?, SPECIAL_CODE = ?,ADDRESS1 = ?, ADDRESS2 = ?, ADDRESS3 = ?, POST_CODE = ?, MEMBER_CARD = ?, TELEPHONE = ?, FAX_NUMBER = ?, MOBILE =?,CREDIT_TERM = ?,IN_CHARGE = ?, IMPORTANT_NOTE1 = ?, IMPORTANT_NOTE2 = ?, BUSINESS_GROUP = ?, EMAIL = ?, ACCT_TYPE=?,ACCT_NUMBER=? ,CUSTOMER_TYPE=?,DID=?,WEBSITE=?,JOB=?,DEPARTMENT=?,INDUSTRY=?,CUSTOMER_SINCE=IFNULL(CUSTOMER_SINCE,?) WHERE CUSTOMER_NO =?";


	    	
	    	PreparedStatement stmt = c.prepareStatement(sql_s);
	    	stmt.setString(1,cli.customer_no);
	    	rs = stmt.executeQuery();
	    	if(rs.next())
	    		isUpdate = true;
	        rs.close();
	        stmt.close();
	        log.setLog( new StringBuffer()
            .append("saveCustomerInfo(").append(isUpdate?"upate":"save").append(")")
            .toString(),
            myLogLvl );
	        if(isUpdate){
	        	PreparedStatement pstmt = c.prepareStatement(sql_u);

	        	// In the update the key is the last placeholder, 27, after the 26 SET values;
	        	// indexes 1 to 26 follow the SET list order.
	        	pstmt.setString(27,cli.customer_no);
	        	pstmt.setString(1,cli.name_eng);
	        	pstmt.setString(2,cli.name_chn);	        	
	        	pstmt.setString(3,cli.special_code);
	            pstmt.setString(4,cli.address1);
	            pstmt.setString(5,cli.address2);
	            pstmt.setString(6,cli.address3);	        
	        	pstmt.setString(7,cli.post_code);
	            pstmt.setString(8,cli.member_card);
	            pstmt.setString(9,cli.telephone);
	            pstmt.setString(10,cli.fax_number);
	        	pstmt.setString(11,cli.mobile);
	            pstmt.setString(12,cli.credit_term);
	            pstmt.setString(13,cli.in_charge);
	            pstmt.setString(14,cli.important_notes1);
	        	pstmt.setString(15,cli.important_notes2);
	            pstmt.setString(16,cli.business_group);
	            pstmt.setString(17,cli.email);
	            pstmt.setString(18,cli.acct_type);
	            pstmt.setString(19,cli.acct_number);
	            pstmt.setString(20,cli.customer_type);
	            pstmt.setString(21,cli.did);
	            pstmt.setString(22,cli.website);
	            pstmt.setString(23,cli.job);
	            pstmt.setString(24,cli.department);
	            pstmt.setString(25,cli.industry);
	            // Today's date, which the database keeps only when the stored CUSTOMER_SINCE is
	            // null.
	            pstmt.setDate(26,new java.sql.Date(System.currentTimeMillis()));
	            log.setLog( new StringBuffer()
                .append("saveCustomerInfo(").append(pstmt.toString()).append(")")
                .toString(),
                myLogLvl );
	            pstmt.execute();
	            pstmt.close();
	        }else{
	        	PreparedStatement pstmt = c.prepareStatement(sql_i);

	            // In the insert the key is placeholder 1, so each field sits one index higher than
	            // in the update branch. A new column must be added at matching positions in both
	            // statements and both binding blocks.
	            pstmt.setString(2,cli.name_eng);
	            pstmt.setString(3,cli.name_chn);	        	
	            pstmt.setString(4,cli.special_code);
	            pstmt.setString(5,cli.address1);
	            pstmt.setString(6,cli.address2);
	            pstmt.setString(7,cli.address3);	        
	        	pstmt.setString(8,cli.post_code);
	            pstmt.setString(9,cli.member_card);
	            pstmt.setString(10,cli.telephone);
	            pstmt.setString(11,cli.fax_number);
	        	pstmt.setString(12,cli.mobile);
	            pstmt.setString(13,cli.credit_term);
	            pstmt.setString(14,cli.in_charge);
	            pstmt.setString(15,cli.important_notes1);
	        	pstmt.setString(16,cli.important_notes2);
	            pstmt.setString(17,cli.business_group);
	            pstmt.setString(18,cli.email);
	            pstmt.setString(19,cli.acct_type);
	            pstmt.setString(20,cli.acct_number);
	            pstmt.setString(21,cli.customer_type);
	            pstmt.setString(22,cli.did);
	            pstmt.setString(23,cli.website);
	            pstmt.setString(24,cli.job);
	            pstmt.setString(25,cli.department);
	            pstmt.setString(26,cli.industry);
	            // A newly inserted customer gets the save date as CUSTOMER_SINCE.
	            pstmt.setDate(27,new java.sql.Date(System.currentTimeMillis()));
	            pstmt.setString(1,cli.customer_no);
	            log.setLog( new StringBuffer()
                .append("saveCustomerInfo(").append(pstmt.toString()).append(")")
                .toString(),
                myLogLvl );
	            pstmt.executeUpdate();
	            pstmt.close();
	        	
	        }
					
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("saveCustomerInfo(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 // Any failure, including one from beginTransaction while c is still null, ends the
    		 // transaction with false and rethrows the original exception to the caller.
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
        dbMgr.endTransaction(c, true);
    }      
  	
    /**
     * Filters customers by up to four optional fields of the item, skipping null or empty ones.
     * With no field given, the query runs without WHERE and returns at most 100 rows.
     */
    public Vector searchCustomerInfo(CUserSignature u,CustomerListItem cli) throws Exception {
      	final int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("searchCustomerInfo(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	boolean isUpdate = false;
    	Vector rtnVec = new Vector();
    	String whereClause = "";
    	int criteria_num = 0;
    	Vector params = new Vector();
      	
    	try{
	    	c = dbMgr.beginTransaction(u);
	    	String sql = "SELECT * FROM LM_CUSTOMERINFO";
	    	// Each filter appends its text ending in " AND " and adds its values to params in
	    	// placeholder order, so params must stay aligned with the clause text.
	    	if(cli.customer_no!=null&&!cli.customer_no.equals("")){
	    		whereClause += "CUSTOMER_NO LIKE ? AND ";
	    		params.addElement("%"+cli.customer_no+"%");
	    		criteria_num ++;
	    	}
	    	if(cli.name_eng!=null&&!cli.name_eng.equals("")){
	    		// The name filter checks both the English and the Chinese name column, so it binds
	    		// the same contains-pattern twice.
	    		whereClause += "(NAME_ENG LIKE ? OR NAME_CHN LIKE ?) AND ";
	    		params.addElement("%"+cli.name_eng+"%");
	    		params.addElement("%"+cli.name_eng+"%");
	    		criteria_num ++;
	    	}
	    	if(cli.telephone!=null&&!cli.telephone.equals("")){
	    		// Telephone and member card must match exactly, while customer number and name use
	    		// contains matching.
	    		whereClause += "TELEPHONE = ? AND ";
	    		params.addElement(cli.telephone);
	    		criteria_num ++;
	    	}
	    	if(cli.member_card!=null&&!cli.member_card.equals("")){
	    		whereClause += "MEMBER_CARD = ? AND ";
	    		params.addElement(cli.member_card);
	    		criteria_num ++;
	    	}
	    	if (criteria_num >= 1)
	    	{
	    		// Removes the trailing " AND " (5 characters); for example, "TELEPHONE = ? AND
	    		// MEMBER_CARD = ? AND " becomes "TELEPHONE = ? AND MEMBER_CARD = ?".
	    		whereClause = whereClause.substring(0,whereClause.length()-5); 
	    		sql += " WHERE " + whereClause;
	    	}	    	   	
	    	sql += "  LIMIT 100";
	    	log.setLog( new StringBuffer()
            .append("searchCustomerInfo(").append(sql).append(")")
            .toString(),
            myLogLvl );
	    	PreparedStatement stmt = c.prepareStatement(sql);
	    	// JDBC parameter indexes start at 1, so element i binds to placeholder i+1.
	    	for(int i=0;i<params.size();i++)
	    		stmt.setString(i+1,(String)params.elementAt(i));
	    	rs = stmt.executeQuery();
	    	String outstanding = "";
	    	while(rs.next()){
	    		CustomerListItem _cli = new CustomerListItem();
	    		_cli.customer_no = NullString2Empty(rs.getString("CUSTOMER_NO"));
	    		_cli.name_eng = NullString2Empty(rs.getString("NAME_ENG"));
	    		_cli.name_chn = NullString2Empty(rs.getString("NAME_CHN"));
	    		_cli.special_code = NullString2Empty(rs.getString("SPECIAL_CODE"));
	    		_cli.address1 = NullString2Empty(rs.getString("ADDRESS1"));
	    		_cli.address2 = NullString2Empty(rs.getString("ADDRESS2"));
	    		_cli.address3 = NullString2Empty(rs.getString("ADDRESS3"));
	    		_cli.post_code = NullString2Empty(rs.getString("POST_CODE"));
	    		_cli.member_card = NullString2Empty(rs.getString("MEMBER_CARD"));
	    		_cli.telephone = NullString2Empty(rs.getString("TELEPHONE"));
	    		_cli.fax_number = NullString2Empty(rs.getString("FAX_NUMBER"));
	    		_cli.mobile = NullString2Empty(rs.getString("MOBILE"));
	    		_cli.credit_term = NullString2Empty(rs.getString("CREDIT_TERM"));
	    		_cli.in_charge = NullString2Empty(rs.getString("IN_CHARGE"));
	    		_cli.important_notes1 = NullString2Empty(rs.getString("IMPORTANT_NOTE1"));
	    		_cli.important_notes2 = NullString2Empty(rs.getString("IMPORTANT_NOTE2"));
	    		_cli.business_group = NullString2Empty(rs.getString("BUSINESS_GROUP"));
	    		_cli.email = NullString2Empty(rs.getString("EMAIL"));
	    		// The English name goes through replaceSpecialCharacter after the null conversion,
	    		// so the helper never receives null; the other fields are returned as read.
	    		_cli.name_eng = JavaScriptStringUtil.replaceSpecialCharacter(_cli.name_eng);
	    		// Builds a display summary separated by <br> tags: status, outstanding amount,
	    		// first outstanding amount and date, and customer type. getDouble returns 0.0 for
	    		// SQL NULL, and a null date is appended as the text null.
	    		outstanding = "Status:";
	    		outstanding += NullString2Empty(rs.getString("STATUS"));
	    		outstanding += "<br>Out. Amt:";
	    		outstanding += rs.getDouble("OUTSTANDINGAMT");
	    		outstanding += "<br>1st Amt:";
	    		outstanding += rs.getDouble("FIRST_OUTSTANDINGAMT");
	    		outstanding += "<br>1st Date:<BR>";
	       		outstanding += rs.getDate("FIRST_OUTSTANDINGDATE");
	       		outstanding += "<br> Type:";
	       		outstanding += NullString2Empty(rs.getString("CUSTOMER_TYPE"));
	       		_cli.outstanding = outstanding;
		        rtnVec.addElement(_cli);                           	        
	    	}
	        rs.close();
	        stmt.close();
	              						    	
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("searchCustomerInfo(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	
    	return rtnVec;
    }
    /**
     * liketype 0 means prefix matching (criteria%), and any other value means contains matching
     * (%criteria%). For example, "AB" with 0 matches "ABC1" but not "XAB".
     */
    public Vector SearchCustomerByCriteria(CUserSignature u, String criteria,int liketype) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("SearchCustomerByCriteria(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	PreparedStatement stmt = null;
    	String sql = "SELECT * FROM LM_CUSTOMERINFO WHERE ";
    	String pattern;
    	if(liketype==0){
    		pattern = criteria+"%";
    	}else{
    		pattern = "%"+criteria+"%";
    	}
    	// The same pattern is bound to all six ORed columns, which is why the loop below fills
    	// placeholders 1 to 6; adding a column means raising that bound.
    	sql += "CUSTOMER_NO LIKE ? OR ";
    	sql += "NAME_ENG LIKE ? OR ";
    	sql += "NAME_CHN LIKE ? OR ";
    	sql += "ADDRESS1 LIKE ? OR ";
    	sql += "TELEPHONE LIKE ? OR ";
    	sql += "SPECIAL_CODE LIKE ?";
    	sql += " LIMIT 100";
    	log.setLog( new StringBuffer()
        .append("SearchCustomerByCriteria(").append(sql).append(")")
        .toString(),
        myLogLvl );    	
    	Vector rtnVec = new Vector();
    	try{
    		c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	for(int i=1;i<=6;i++)
	    		stmt.setString(i,pattern);
	    	rs = stmt.executeQuery();
	    	while(rs.next()){
	    		CustomerListItem cli = new CustomerListItem();
	    		cli.customer_no = NullString2Empty(rs.getString("CUSTOMER_NO"));
	    		cli.name_eng = NullString2Empty(rs.getString("NAME_ENG"));
	    		cli.name_chn = NullString2Empty(rs.getString("NAME_CHN"));
	    		cli.address1 = NullString2Empty(rs.getString("ADDRESS1"));
	    		cli.address2 = NullString2Empty(rs.getString("ADDRESS2"));
	    		cli.address3 = NullString2Empty(rs.getString("ADDRESS3"));
	    		cli.telephone = NullString2Empty(rs.getString("TELEPHONE"));
	    		cli.fax_number = NullString2Empty(rs.getString("FAX_NUMBER"));
	    		cli.post_code = NullString2Empty(rs.getString("POST_CODE"));	    
	    		cli.email = NullString2Empty(rs.getString("EMAIL"));
	    		cli.special_code = NullString2Empty(rs.getString("SPECIAL_CODE"));
	    		cli.acct_type = NullString2Empty(rs.getString("ACCT_TYPE"));
	    		cli.acct_number = NullString2Empty(rs.getString("ACCT_NUMBER"));
	    		String outstanding = "Status:";
	    		outstanding += NullString2Empty(rs.getString("STATUS"));
	    		outstanding += "<BR>Out. Amt:";
	    		outstanding += rs.getDouble("OUTSTANDINGAMT");
	    		outstanding += "<br>1st Amt:";
	    		outstanding += rs.getDouble("FIRST_OUTSTANDINGAMT");
	    		outstanding += "<br>1st Date:<BR>";
	       		outstanding += rs.getDate("FIRST_OUTSTANDINGDATE");
	    		// Unlike searchCustomerInfo, this summary ends with the account type rather than
	    		// CUSTOMER_TYPE.
	    		outstanding += "<BR>Type:";
	    		outstanding += cli.acct_type;
	    		cli.outstanding = outstanding;
		        rtnVec.addElement(cli);                           	        
	    	}   		    		
	        rs.close();
	        stmt.close();
    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("SearchCustomerByCriteria(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
	    log.setLog( "SearchCustomerByCriteria.completed!",
	            myLogLvl );
    	return rtnVec;
    }
    /**
     * Returns the newest 100 log entries of one customer; the LOGDATE column supplies both the
     * date and the time-of-day field.
     */
    public Vector getCustomerLog(CUserSignature u, String customer_no) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getCustomerLog(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	PreparedStatement stmt = null;
    	String sql = "SELECT * FROM LM_CUSTOMERLOG WHERE CUSTOMER_NO = ?";
    	sql += " ORDER BY LOGDATE DESC LIMIT 100";
    	Vector rtnVec = new Vector();
    	try{
    		c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1,customer_no);
	    	rs = stmt.executeQuery();
	    	while(rs.next()){
	    		CustomerLogListItem _cli = new CustomerLogListItem();
	    		// The customer number comes from the argument rather than from the row.
	    		_cli.customer_no = customer_no;
	    		_cli.logdate = rs.getDate("LOGDATE");
	    		_cli.logtime = rs.getTime("LOGDATE");
	    		_cli.loginfo = rs.getString("LOGINFO");
	    		_cli.logheader = rs.getString("LOGHEADER");
	    		_cli.createby = rs.getString("CREATEBY");
	    		rtnVec.addElement(_cli);	    		
	    	}
	        rs.close();
	        stmt.close();
	    		    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("getCustomerLog(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	log.setLog( "getCustomerLog.completed!",
                myLogLvl );
    	return rtnVec;
    }
    /**
     * The log time comes from the server clock at insert. Only the number, info, header and
     * creator are taken from clli.
     */
    public void saveCustomerLog(CUserSignature u, CustomerLogListItem clli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("saveCustomerLog(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	PreparedStatement pstmt = null;
    	String sql = "INSERT LM_CUSTOMERLOG(CUSTOMER_NO,LOGDATE,LOGINFO,LOGHEADER,CREATEBY) VALUES(?,?,?,?,?)";
    	
    	CustomerLogListItem _cli = null;
    	try{
    		c = dbMgr.beginTransaction(u);
	    	pstmt = c.prepareStatement(sql);
	    	pstmt.setString(1, clli.customer_no);
	    	pstmt.setTimestamp(2, new java.sql.Timestamp(System.currentTimeMillis()));
	    	pstmt.setString(3, clli.loginfo);
	    	pstmt.setString(4, clli.logheader);
	    	pstmt.setString(5, clli.createby);
	    	pstmt.executeUpdate();
	    	pstmt.close();
    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("saveCustomerLog(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	log.setLog( "saveCustomerLog.completed!",
                myLogLvl );
    }
    /**
     * Removes every log entry of the customer in one statement; finding no rows is not an error.
     */
    public void deleteCustomerLog(CUserSignature u, String customer_no) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("deleteCustomerLog(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	PreparedStatement stmt = null;
    	String sql = "DELETE FROM LM_CUSTOMERLOG WHERE CUSTOMER_NO = ?";
    	
    	CustomerLogListItem _cli = null;
    	try{
    		c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1,customer_no);
	    	stmt.executeUpdate();
	        stmt.close();
    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("deleteCustomerLog(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	log.setLog( "deleteCustomerLog.completed!",
                myLogLvl );

    }

    /**
     * Never returns null. A missing customer yields an item with the requested number, empty
     * strings and a null customer_since. For a found row, database nulls stay null here, unlike
     * the search methods, which turn them into "".
     */
    public CustomerListItem getCustomerDetail(CUserSignature u, String customer_no) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getCustomerDetail(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	PreparedStatement stmt = null;
    	String sql = "SELECT * FROM LM_CUSTOMERINFO WHERE CUSTOMER_NO = ?";
    	
    	CustomerListItem _cli = null;
    	try{
    		c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1,customer_no);
	    	rs = stmt.executeQuery();
	    	_cli = new CustomerListItem();
	    	if(rs.next()){
	    		_cli.customer_no = rs.getString("CUSTOMER_NO");
	    		_cli.name_eng = rs.getString("NAME_ENG");
	    		_cli.name_chn = rs.getString("NAME_CHN");
	    		_cli.special_code = rs.getString("SPECIAL_CODE");
	    		_cli.address1 = rs.getString("ADDRESS1");
	    		_cli.address2 = rs.getString("ADDRESS2");
	    		_cli.address3 = rs.getString("ADDRESS3");
	    		_cli.post_code = rs.getString("POST_CODE");
	    		_cli.member_card = rs.getString("MEMBER_CARD");
	    		_cli.telephone = rs.getString("TELEPHONE");
	    		_cli.fax_number = rs.getString("FAX_NUMBER");
	    		_cli.mobile = rs.getString("MOBILE");
	    		_cli.credit_term = rs.getString("CREDIT_TERM");
	    		_cli.in_charge = rs.getString("IN_CHARGE");
	    		_cli.important_notes1 = rs.getString("IMPORTANT_NOTE1");
	    		_cli.important_notes2 = rs.getString("IMPORTANT_NOTE2");
	    		_cli.business_group = rs.getString("BUSINESS_GROUP");
	    		_cli.email = rs.getString("EMAIL");
	    		_cli.acct_type = rs.getString("ACCT_TYPE");
	    		_cli.acct_number = rs.getString("ACCT_NUMBER");
	    		_cli.customer_type = rs.getString("CUSTOMER_TYPE");
	    		_cli.did = rs.getString("DID");
	    		_cli.website= rs.getString("WEBSITE");
	    		_cli.job = rs.getString("JOB");
	    		_cli.department = rs.getString("DEPARTMENT");
	    		_cli.industry = rs.getString("INDUSTRY");
	    		_cli.customer_since = rs.getDate("CUSTOMER_SINCE");

	    		
	    	}else{
	    		_cli.customer_no = customer_no;
	    		_cli.name_eng = "";
	    		_cli.name_chn = "";
	    		_cli.special_code = "";
	    		_cli.address1 = "";
	    		_cli.address2 = "";
	    		_cli.address3 = "";
	    		_cli.post_code = "";
	    		_cli.member_card = "";
	    		_cli.telephone = "";
	    		_cli.fax_number = "";
	    		_cli.mobile = "";
	    		_cli.credit_term = "";
	    		_cli.in_charge = "";
	    		_cli.important_notes1 = "";
	    		_cli.important_notes2 = "";
	    		_cli.business_group = "";
	    		_cli.email = "";
	    		_cli.acct_type = "";
	    		_cli.acct_number = "";
	    		_cli.customer_type = "";
	    		_cli.did = "";
	    		_cli.website= "";
	    		_cli.job = "";
	    		_cli.department = "";
	    		_cli.industry = "";
	    		_cli.customer_since = null;
	    		
	    	}
	        rs.close();
	        stmt.close();
    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("getCustomerDetail(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	log.setLog( "getCustomerDetail.completed!",
                myLogLvl );
    	return _cli;
    }
    
    /**
     * clis must hold customer numbers as Strings, since each element is cast when bound.
     */
    public void deleteCustomerInfos(CUserSignature u,Vector clis) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("deleteCustomerInfos(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	ResultSet rs = null;
    	String sql = "DELETE FROM LM_CUSTOMERINFO WHERE";
    	boolean isUpdate = false;
    	String whereClause = "";
    	int criteria_num = 0;
      	try{
	    	c = dbMgr.beginTransaction(u);
	    	// One placeholder per entry is built into an IN list; three entries give "CUSTOMER_NO
	    	// IN(?,?,?)". With an empty vector the substring below cuts the "(" instead, leaving
	    	// "IN)", which the database rejects, so the method throws.
	    	whereClause = " CUSTOMER_NO IN(";

	    	for(Enumeration enumerator = clis.elements();enumerator.hasMoreElements();){
	    		String customer_no = (String)enumerator.nextElement();
	    		whereClause += "?,";	    		
	    	}
	    	
	    	// Cuts the trailing comma, leaving exactly clis.size() placeholders to match the
	    	// binding loop below.
	    	sql += whereClause.substring(0,whereClause.length()-1);
	    	sql += ")";
	    	PreparedStatement stmt = c.prepareStatement(sql);
	    	for(int i=0;i<clis.size();i++)
	    		stmt.setString(i+1,(String)clis.elementAt(i));
	    	stmt.executeUpdate();
	    	stmt.close();
	    	
      	}catch (Exception e)
        {
       		log.setLog( new StringBuffer()
            .append("deleteCustomerInfos(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
       		 dbMgr.endTransaction(c, false);
       		 throw e;
        }
       	dbMgr.endTransaction(c, true);
      	
    }
    
    
        
    /**
     * Returns up to 100 products with this customer's discount rate. The customer code sits in the
     * LEFT JOIN condition rather than the WHERE, so products without a discount row still come
     * back, and getDouble reads their null Disc_Rate as 0.0.
     */
    public Vector searchProductCode(CUserSignature u, SearchListItem sli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("searchProductCode(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	ProductListItem pli = null;
      	Vector products = new Vector();
      	String sql = "SELECT A.Code,A.Name,A.Description, A.Price,A.ImagePath,B.Disc_Rate FROM LMPRODUCT A LEFT JOIN LMCustomer_Product_Disc B ON ";
      	
      	sql += "A.Code = B.Product_Code AND B.Customer_Code = ? WHERE ";      	
      	String pattern;
      	// liketype 0 means prefix matching and any other value means contains matching, as in
      	// SearchCustomerByCriteria.
      	if(sli.liketype == 0){
      		pattern = sli.searchkey+"%";
      	}else{
      		pattern = "%"+sli.searchkey+"%";
      	}
      	sql += "Code LIKE ? OR ";
      	sql += "Name LIKE ? OR ";
      	sql += "Description LIKE ?";
      	sql += " LIMIT 100";
      	try{
	      	c = dbMgr.beginTransaction(u);
	      	stmt = c.prepareStatement(sql);
	      	// Placeholder 1 is the join's customer code, and 2 to 4 repeat the search pattern for
	      	// code, name and description.
	      	stmt.setString(1,sli.customer_code);
	      	stmt.setString(2,pattern);
	      	stmt.setString(3,pattern);
	      	stmt.setString(4,pattern);
	      	rs = stmt.executeQuery();
	      	while(rs.next()){
	      		pli = new ProductListItem();
	      		pli.code = rs.getString("Code");
	      		pli.name = rs.getString("Name");
	      		pli.description = rs.getString("Description");
	      		pli.price = rs.getDouble("Price");
	      		pli.imagepath = rs.getString("ImagePath");
	      		pli.discount = rs.getDouble("Disc_Rate");
	      		products.addElement(pli);
	      	}
	      	rs.close();
	      	stmt.close();
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("searchProductCode(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
        log.setLog( "searchProductCode.completed",
                myLogLvl );
        return products;
    }
    
    /**
     * Uses the same prefix/contains choice as searchProductCode, with one pattern bound to all
     * eight ORed columns: code, name, type and the five greeting lines.
     */
    public Vector searchMessageCode(CUserSignature u, SearchListItem sli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("searchMessageCode(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	MessageListItem mli = null;
      	Vector messages = new Vector();
      	String sql = "SELECT Code,Name,Msg_To1,Msg_To2,Msg_To3,Msg_To4,Msg_To5,Greeting_Msg1,Greeting_Msg2,Greeting_Msg3,Greeting_Msg4,Greeting_Msg5,Msg_From1,Msg_From2,Msg_From3,Msg_From4,Msg_From5,Type FROM LMMESSAGE WHERE ";
      	sql += "Code LIKE ?";
      	String pattern;
      	if(sli.liketype == 0){
      		pattern = sli.searchkey+"%";
      	}else{
      		pattern = "%"+sli.searchkey+"%";
      	}
      	sql += " OR Name LIKE ?";
      	sql += " OR Type LIKE ?";
      	sql += " OR Greeting_Msg1 LIKE ?";
      	sql += " OR Greeting_Msg2 LIKE ?";
      	sql += " OR Greeting_Msg3 LIKE ?";
      	sql += " OR Greeting_Msg4 LIKE ?";
      	sql += " OR Greeting_Msg5 LIKE ?";
      	sql += "  LIMIT 100";
      	try{
	      	c = dbMgr.beginTransaction(u);
	      	stmt = c.prepareStatement(sql);
	      	for(int i=1;i<=8;i++)
	      		stmt.setString(i,pattern);
	      	rs = stmt.executeQuery();
	      	while(rs.next()){
	      		mli = new MessageListItem();
	      		mli.code = NullString2Empty(rs.getString("Code"));
	      		mli.name = NullString2Empty(rs.getString("Name"));
	      		mli.msg_to1 = NullString2Empty(rs.getString("Msg_To1"));
	      		mli.msg_to2 = NullString2Empty(rs.getString("Msg_To2"));
	      		mli.msg_to3 = NullString2Empty(rs.getString("Msg_To3"));
	      		mli.msg_to4 = NullString2Empty(rs.getString("Msg_To4"));
	      		mli.msg_to5 = NullString2Empty(rs.getString("Msg_To5"));
	      		mli.greeting_msg1 = NullString2Empty(rs.getString("Greeting_Msg1"));
	      		mli.greeting_msg2 = NullString2Empty(rs.getString("Greeting_Msg2"));
	      		mli.greeting_msg3 = NullString2Empty(rs.getString("Greeting_Msg3"));
	      		mli.greeting_msg4 = NullString2Empty(rs.getString("Greeting_Msg4"));
	      		mli.greeting_msg5 = NullString2Empty(rs.getString("Greeting_Msg5"));
	      		mli.type = NullString2Empty(rs.getString("Type"));
	      		mli.msg_from1 = NullString2Empty(rs.getString("Msg_From1"));
	      		mli.msg_from2 = NullString2Empty(rs.getString("Msg_From2"));
	      		mli.msg_from3 = NullString2Empty(rs.getString("Msg_From3"));
	      		mli.msg_from4 = NullString2Empty(rs.getString("Msg_From4"));
	      		mli.msg_from5 = NullString2Empty(rs.getString("Msg_From5"));
	      		messages.addElement(mli);
	      	}
	      	rs.close();
	      	stmt.close();
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("searchMessageCode(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
        log.setLog( "searchMessageCode.completed",
                myLogLvl );
      	return messages;
    }
    
    /**
     * Only code, name, description and price are written; the image path and discount are not
     * stored by this insert.
     */
    public void saveProductCode(CUserSignature u,ProductListItem pli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("saveProductCode(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	String sql = "INSERT INTO LMPRODUCT(CODE,NAME,Description,PRICE) VALUES(?,?,?,?)";
      	
      	try{
      		c = dbMgr.beginTransaction(u);
	      	stmt = c.prepareStatement(sql);
	      	stmt.setString(1,pli.code);
	      	stmt.setString(2,pli.name);
	      	stmt.setString(3,pli.description);
	      	stmt.setDouble(4,pli.price);
	      	stmt.executeUpdate();
	      	stmt.close();
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("saveProductCode(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
      	log.setLog( "saveProductCode.completed",
                myLogLvl );
    
    }

    /**
     * Returns null when no product has exactly this code. A found item carries only code,
     * description and price.
     */
    public ProductListItem productHotSearch(CUserSignature u,HotSearchListItem hli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("productHotSearch(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	ProductListItem pli = null;
      	String sql = "SELECT * FROM LMPRODUCT WHERE Code = ?";
      	
      	try{
      		c = dbMgr.beginTransaction(u);
	      	stmt = c.prepareStatement(sql);
	      	stmt.setString(1,hli.searchkey);
	      	rs = stmt.executeQuery();
	      	if(rs.next()){
	      		pli = new ProductListItem();
	      		pli.code = rs.getString("Code");
	      		pli.description = rs.getString("Description");
	      		pli.price = rs.getDouble("Price");	      		
	      	}
	      	rs.close();
	      	stmt.close();		      	
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("productHotSearch(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
      	log.setLog( "productHotSearch.completed",
                myLogLvl );
    	return pli;
    }
    
    
    /**
     * Stores only code, name, first greeting line and type, whereas saveOrderMessage writes the
     * full message set.
     */
    public void saveMessageCode(CUserSignature u,MessageListItem mli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("saveMessageCode(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	String sql = "INSERT INTO LMMESSAGE(CODE,NAME,Greeting_Msg1,TYPE) VALUES(?,?,?,?)";
      	
      	try{
      		c = dbMgr.beginTransaction(u);
	      	stmt = c.prepareStatement(sql);
	      	stmt.setString(1,mli.code);
	      	stmt.setString(2,mli.name);
	      	stmt.setString(3,mli.greeting_msg1);
	      	stmt.setString(4,mli.type);
	      	stmt.executeUpdate();
	      	stmt.close();
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("saveMessageCode(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
      	log.setLog( "saveMessageCode.completed",
                myLogLvl );
    
    }   
    /**
     * Replaces an order as a unit inside one transaction: it deletes the header, items and special
     * lines, then inserts them fresh, so saving an existing order overwrites it rather than
     * merging. oli.order_date and oli.status must be non-null, because getTime and equals are
     * called on them.
     */
    public void saveOrderInfo(CUserSignature u, OrderListItem oli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("saveOrderInfo(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	
    	// The header and item deletes match on both date and number, while the special-line delete
    	// matches on number alone.
    	String sql_delete = "DELETE FROM LMORDER WHERE Order_Date = ? AND Order_Num = ?";
    	
    	String sql_deleteitems = "DELETE FROM LMORDERITEM WHERE Order_Date = ? AND Order_Num = ?";
    	String sql_deletespecial = "DELETE FROM LMORDERPRODUCTSPECIAL WHERE Order_Num = ?";
    	String sql = "INSERT INTO LMORDER(Order_Date,Order_Time,Order_Num,EmployeeID,EmployeeName,Reference, " +
    	"Order_Note1,Customer_Code,Customer_Name,Customer_CareOf,Customer_Source,Order_Disc_Amt, " +
    	"Order_GST_Rate, Order_GST_Amt, Order_Total,Delivery_Date_From,Delivery_Date_To,Delivery_Time, " +
    	"Delivery_CoyName,Delivery_BldgName,Delivery_To,Delivery_Tel,Delivery_BlkNo,Delivery_UnitNo,Delivery_PostCode, " +
    	"Delivery_NotifyTo,Delivery_Notification_Number,Delivery_Note,Delivery_Notification_Type,Delivery_Notification_Email, " +
    	"Msg_To1,Msg_To2,Msg_To3,Msg_To4,Msg_To5,Greeting_Msg1,Greeting_Msg2,Greeting_Msg3,Greeting_Msg4, " +
    	"Greeting_Msg5,Msg_From1,Msg_From2,Msg_From3,Msg_From4,Msg_From5, " +
    	"Payment_Mode,Card_Member_Name, Card_Num,Card_Exp_Date,Payment_App_Code,Status,Special_Note, " +
    	"Order_Tel1,Order_Tel2,Order_Fax,Order_Email,Bill_To,Bill_Addr1,Bill_Addr2,Bill_Addr3,Bill_Postcode, " +
    	"Payment_Date,Payment_Amt,Payment_BlkNo,Payment_UnitNo,Payment_Contact,Payment_Tel,Payment_Note, Outstanding, " +
    	"Payment_Postcode,Payment_Street,Delivery_Street,Acct_Type,Acct_Number,Order_Method,Product_Notes,Message_Notes ) VALUES(";
    	    	
    	// Together the two placeholder strings must give one ? per listed column, matching setter
    	// indexes 1 to 77 below.
    	sql += "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,";    	  
    	sql += "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?, ?,?, ?, ?, ?, ?, ?, ?)";
    	
       	String sql_items = "INSERT INTO LMORDERITEM(Order_Date, Order_Num,Order_Item_Num,Product_Code,Product_Desc,Product_Sale_Price,Order_Disc_Rate,Order_Qty,Order_Item_SubTotal,Status) VALUES(";
    	sql_items += "?,?,?,?,?,?,?,?,?,?)";

    	String sql_special = "INSERT INTO LMORDERPRODUCTSPECIAL(Order_Num, Method, Code, Description, Quantity)  VALUES(?,?,?,?,?)";
    	
    	String sql_print = "INSERT INTO LMORDEREXTRA(Order_Num, PrintStatus,PrintCount) VALUES(?,?,?)";
    	String sql_deleteprint = "DELETE FROM LMORDEREXTRA WHERE Order_Num = ?";
    	
      	
    	try{
	    	c = dbMgr.beginTransaction(u);

	    	pstmt = c.prepareStatement(sql_delete);
	    	pstmt.setDate(1, new java.sql.Date(oli.order_date.getTime()));
	    	pstmt.setString(2,oli.order_num);
	    	pstmt.executeUpdate();
	    	pstmt.close();

	    	pstmt = c.prepareStatement(sql_deleteitems);
	    	pstmt.setDate(1, new java.sql.Date(oli.order_date.getTime()));
	    	pstmt.setString(2,oli.order_num);
	    	pstmt.executeUpdate();
	    	pstmt.close();

	    	pstmt = c.prepareStatement(sql_deletespecial);
	    	pstmt.setString(1,oli.order_num);
	    	pstmt.executeUpdate();
	    	pstmt.close();
	    	
	    	pstmt = c.prepareStatement(sql);
	    	
	    	pstmt.setDate(1, new java.sql.Date(oli.order_date.getTime()));
	    	pstmt.setTime(2, oli.order_time);
	    	pstmt.setString(3, oli.order_num);
	    	pstmt.setString(4, oli.employeeid);
	    	pstmt.setString(5, oli.employeename);
	    	pstmt.setString(6, oli.reference);

	    	pstmt.setString(7, oli.order_note1);
	    	pstmt.setString(8, oli.customer_code);
	    	pstmt.setString(9, oli.customer_name);
	    	pstmt.setString(10, oli.customer_careof);
	    	pstmt.setString(11, oli.customer_source);
	    	pstmt.setDouble(12, oli.order_disc_amt);
	    	pstmt.setDouble(13, oli.order_gst_rate);
	    	pstmt.setDouble(14, oli.order_gst_amt);
	    	pstmt.setDouble(15, oli.order_total);
	    	
	    	// Unset optional dates are passed as SQL NULL rather than dereferenced.
	    	pstmt.setDate(16, oli.delivery_date_from==null?null:new java.sql.Date(oli.delivery_date_from.getTime()));
	    	pstmt.setDate(17, oli.delivery_date_to==null?null:new java.sql.Date(oli.delivery_date_to.getTime()));	    	
	    	pstmt.setString(18, oli.delivery_time);
	    	pstmt.setString(19, oli.delivery_coyname);
	    	pstmt.setString(20, oli.delivery_bldgname);
	    	pstmt.setString(21, oli.delivery_to);
	    	pstmt.setString(22, oli.delivery_tel);
	    	pstmt.setString(23, oli.delivery_blkno);
	    	pstmt.setString(24, oli.delivery_unitno);
	    	pstmt.setString(25, oli.delivery_postcode);
	    	pstmt.setString(26, oli.delivery_notifyto);
	    	pstmt.setString(27, oli.delivery_notification_number);
	    	pstmt.setString(28, oli.delivery_note);			    	
	    	pstmt.setString(29, oli.delivery_notification_type);
	    	pstmt.setString(30, oli.delivery_notification_email);
	    	pstmt.setString(31, oli.msg_to1);
	    	pstmt.setString(32, oli.msg_to2);
	    	pstmt.setString(33, oli.msg_to3);
	    	pstmt.setString(34, oli.msg_to4);
	    	pstmt.setString(35, oli.msg_to5);
	    	pstmt.setString(36, oli.greeting_msg1);
	    	pstmt.setString(37, oli.greeting_msg2);
	    	pstmt.setString(38, oli.greeting_msg3);
	    	pstmt.setString(39, oli.greeting_msg4);
	    	pstmt.setString(40, oli.greeting_msg5);
	    	pstmt.setString(41, oli.msg_from1);
	    	pstmt.setString(42, oli.msg_from2);
	    	pstmt.setString(43, oli.msg_from3);
	    	pstmt.setString(44, oli.msg_from4);
	    	pstmt.setString(45, oli.msg_from5);			    	
	    	pstmt.setString(46, oli.payment_mode);
	    	pstmt.setString(47, oli.card_member_name);
	    	pstmt.setString(48, oli.card_num);
	    	pstmt.setString(49, oli.card_exp_date);
	    	pstmt.setString(50, oli.payment_app_code);
	    	pstmt.setString(51, oli.status);
	    	pstmt.setString(52, oli.special_note);
	    	pstmt.setString(53, oli.order_tel1);
	    	pstmt.setString(54, oli.order_tel2);
	    	pstmt.setString(55, oli.order_fax);
	    	pstmt.setString(56, oli.order_email);
	    	pstmt.setString(57, oli.bill_to);
	    	pstmt.setString(58, oli.bill_addr1);
	    	pstmt.setString(59, oli.bill_addr2);
	    	pstmt.setString(60, oli.bill_addr3);
	    	pstmt.setString(61, oli.bill_postcode);			
	    	pstmt.setDate(62,oli.payment_date==null?null:new java.sql.Date(oli.payment_date.getTime()));
	    	pstmt.setDouble(63, oli.payment_amt);	    	
	    	pstmt.setString(64, oli.payment_blkno);
	    	pstmt.setString(65, oli.payment_unitno);
	    	pstmt.setString(66, oli.payment_contact);	    	
	    	pstmt.setString(67, oli.payment_tel);
	    	pstmt.setString(68, oli.payment_note);
	    	pstmt.setString(69, oli.outstanding);
	    	pstmt.setString(70, oli.payment_postcode);
	    	pstmt.setString(71, oli.payment_street);
	    	pstmt.setString(72, oli.delivery_street);
	    	pstmt.setString(73, oli.acct_type);
	    	pstmt.setString(74, oli.acct_number);
	    	pstmt.setString(75, oli.order_method);
	    	pstmt.setString(76, oli.product_notes);
	    	pstmt.setString(77, oli.message_notes);
	    	pstmt.executeUpdate();
	    	pstmt.close();
	    	
	    	// One prepared statement is reused for every item; all ten parameters are rebound
	    	// before each execute.
	    	pstmt = c.prepareStatement(sql_items);
	    	// Item numbers are rewritten as 1, 2, 3 in vector order, so any order_item_num the
	    	// caller held is replaced in the stored rows.
	    	int seq = 1;
			for (Enumeration enumerator = oli.order_items.elements(); enumerator.hasMoreElements();)
			{
				OrderItemListItem pli = (OrderItemListItem)enumerator.nextElement();

				
				log.setLog( new StringBuffer().append("saveOrderInfo(").append(oli.order_num).append(":").append(pli.product_code).append(")")
                        .toString(),
                        myLogLvl );

				pstmt.setDate(1, new java.sql.Date(oli.order_date.getTime()));
				pstmt.setString(2,oli.order_num);
				pstmt.setInt(3, seq);
				pstmt.setString(4,pli.product_code);
				pstmt.setString(5,pli.product_desc);
				pstmt.setDouble(6,pli.product_sale_price);
				pstmt.setDouble(7,pli.order_disc_rate);
				pstmt.setInt(8,pli.order_qty);
				pstmt.setDouble(9,pli.order_item_subtotal);
				pstmt.setString(10,pli.status);				
				pstmt.executeUpdate();				
				
				seq++;
				
			}			

			pstmt.close();

			
			
			pstmt = c.prepareStatement(sql_special);

			for (Enumeration enumerator = oli.product_special.elements(); enumerator.hasMoreElements();)
			{

				ProductSpecialListItem psli = (ProductSpecialListItem)enumerator.nextElement();

				pstmt.setString(1,oli.order_num);
				pstmt.setString(2,psli.method);
				pstmt.setString(3,psli.code);
				pstmt.setString(4,psli.description);
				pstmt.setInt(5,psli.quantity);
				pstmt.executeUpdate();

			}

			pstmt.close();
			
			// Only an order whose status is exactly COM gets a print-queue row. Any old row is
			// deleted first, so the job restarts with PrintStatus COM and PrintCount 0 for
			// getNewPrintingJobs to pick up. A status such as COM.A___ queues nothing.
			if (oli.status.equals("COM"))
			{
				pstmt = c.prepareStatement(sql_deleteprint);
				pstmt.setString(1,oli.order_num);
				pstmt.executeUpdate();
				pstmt.close();

				pstmt = c.prepareStatement(sql_print);

				pstmt.setString(1,oli.order_num);
				pstmt.setString(2,oli.status);
				pstmt.setInt(3,0);
				pstmt.executeUpdate();

				pstmt.close();

			}			
	    	
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("saveOrderInfo(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
      	log.setLog( "saveOrderInfo.completed",
                myLogLvl );
    }
    
    /**
     * Fills the caller's item from the order found by number alone; order_date plays no part in
     * the lookup. With no header row, the fields keep the caller's values, but order_items and
     * product_special are still replaced by the rows found, which may be none.
     */
    public OrderListItem getOrderInfo(CUserSignature u, OrderListItem oli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getOrderInfo(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	String sql = "SELECT Order_Date,Order_Time,Order_Num,EmployeeID,EmployeeName,Reference, " +
      	"Order_Note1,Customer_Code,Customer_Name,Customer_CareOf,Customer_Source,Order_Disc_Amt, " +
      	"Order_GST_Rate, Order_GST_Amt, Order_Total,Delivery_Date_From,Delivery_Date_To,Delivery_Time, " +
    	"Delivery_CoyName,Delivery_BldgName,Delivery_To,Delivery_Tel,Delivery_BlkNo,Delivery_UnitNo,Delivery_PostCode, " +
    	"Delivery_NotifyTo,Delivery_Notification_Number,Delivery_Note,Delivery_Notification_Type,Delivery_Notification_Email, " +
      	"Msg_To1,Msg_To2,Msg_To3,Msg_To4,Msg_To5,Greeting_Msg1,Greeting_Msg2,Greeting_Msg3,Greeting_Msg4, " +
      	"Greeting_Msg5,Msg_From1,Msg_From2,Msg_From3,Msg_From4,Msg_From5, " +
      	"Payment_Mode,Card_Member_Name, Card_Num,Card_Exp_Date,Payment_App_Code,Status,Special_Note, " +
      	"Order_Tel1,Order_Tel2,Order_Fax,Order_Email,Bill_To,Bill_Addr1,Bill_Addr2,Bill_Addr3,Bill_Postcode, " +
      	"Payment_Date,Payment_Amt,Payment_Contact,Payment_BlkNo,Payment_UnitNo,Payment_Tel,Payment_Note,Outstanding, " +
      	"Payment_Postcode, Payment_Street,Delivery_Street,Acct_Type,Acct_Number,Order_Method,Product_Notes,Message_Notes FROM LMORDER";
      	sql += " WHERE Order_Num = ?";  
      	
      	
      	
      	String sql_items = "SELECT Order_Date, Order_Num,Order_Item_Num,Product_Code,Product_Desc,Product_Sale_Price,Order_Disc_Rate,Order_Qty,Order_Item_SubTotal,Status FROM LMORDERITEM";
      	sql_items += " WHERE Order_Num = ? Order By Order_Item_Num";
      	OrderItemListItem pli = null; 	
      	
      	String sql_special = "SELECT Order_Num,Method, Code, Description,Quantity from LMORDERPRODUCTSPECIAL";
      	sql_special += " WHERE Order_Num = ?";
      	ProductSpecialListItem psli = null;
      	
      	// the order row read below overwrites oli.order_num, so keep the requested key
      	String order_num = oli.order_num;
      	
      	try{
      		c = dbMgr.beginTransaction(u);
      		stmt = c.prepareStatement(sql);
      		stmt.setString(1, order_num);
      		rs = stmt.executeQuery();
      		if(rs.next()){
      			// Indexes follow this SELECT's column list, which puts Payment_Contact before
      			// Payment_BlkNo and Payment_UnitNo, unlike the INSERT in saveOrderInfo. Reordering
      			// either list means rechecking these indexes; the columns after index 71 are read
      			// by name.
      			oli.order_date = rs.getDate(1);
      			oli.order_time = rs.getTime(2);
      			oli.order_num = rs.getString(3);
      			oli.employeeid = rs.getString(4);
      			oli.employeename = rs.getString(5);
      			oli.reference = rs.getString(6);
      			oli.order_note1 = rs.getString(7);
      			oli.customer_code = rs.getString(8);
      			oli.customer_name = rs.getString(9);
      			oli.customer_careof = rs.getString(10);
      			oli.customer_source = rs.getString(11);
      			oli.order_disc_amt = rs.getDouble(12);
				oli.order_gst_rate = rs.getDouble(13);
				oli.order_gst_amt = rs.getDouble(14);
				oli.order_total = rs.getDouble(15);
				oli.delivery_date_from = rs.getDate(16);
				oli.delivery_date_to = rs.getDate(17);
				oli.delivery_time = rs.getString(18);
				oli.delivery_coyname = rs.getString(19);
				oli.delivery_bldgname = rs.getString(20);
				oli.delivery_to = rs.getString(21);
				oli.delivery_tel = rs.getString(22);
				oli.delivery_blkno = rs.getString(23);
				oli.delivery_unitno = rs.getString(24);
				oli.delivery_postcode = rs.getString(25);
				oli.delivery_notifyto = rs.getString(26);
				oli.delivery_notification_number = rs.getString(27);
				oli.delivery_note = rs.getString(28);				
				oli.delivery_notification_type = rs.getString(29);
				oli.delivery_notification_email = rs.getString(30);
      			oli.msg_to1 = rs.getString(31);
      			oli.msg_to2 = rs.getString(32);
      			oli.msg_to3 = rs.getString(33);
      			oli.msg_to4 = rs.getString(34);
      			oli.msg_to5 = rs.getString(35);
      			oli.greeting_msg1 = rs.getString(36);
      			oli.greeting_msg2 = rs.getString(37);
      			oli.greeting_msg3 = rs.getString(38);
      			oli.greeting_msg4 = rs.getString(39);
      			oli.greeting_msg5 = rs.getString(40);
      			oli.msg_from1 = rs.getString(41);
      			oli.msg_from2 = rs.getString(42);
      			oli.msg_from3 = rs.getString(43);
      			oli.msg_from4 = rs.getString(44);
      			oli.msg_from5 = rs.getString(45);
      			oli.payment_mode = rs.getString(46);
      			oli.card_member_name = rs.getString(47);
      			oli.card_num = rs.getString(48);
      			oli.card_exp_date = rs.getString(49);
 
      			oli.payment_app_code = rs.getString(50);
      			oli.status = rs.getString(51);
      			oli.special_note = rs.getString(52);
      			oli.order_tel1 = rs.getString(53);
				oli.order_tel2 = rs.getString(54);
				oli.order_fax = rs.getString(55);
				oli.order_email = rs.getString(56);
				oli.bill_to = rs.getString(57);
				oli.bill_addr1 = rs.getString(58);
				oli.bill_addr2 = rs.getString(59);
				oli.bill_addr3 = rs.getString(60);
				oli.bill_postcode = rs.getString(61);				
				oli.payment_date = rs.getDate(62);
				oli.payment_amt = rs.getDouble(63);
				oli.payment_contact = rs.getString(64);
				oli.payment_blkno = rs.getString(65);
				oli.payment_unitno = rs.getString(66);	
    			oli.payment_tel = rs.getString(67);	
    			oli.payment_note = rs.getString(68);
    			oli.outstanding = rs.getString(69);
    			// outstanding is turned into "" when null, while the other string fields may
    			// remain null.
    			oli.outstanding = oli.outstanding!=null? oli.outstanding:"";
    			oli.payment_postcode = rs.getString(70);
    			oli.payment_street = rs.getString(71);
    			oli.delivery_street = rs.getString("Delivery_Street");
    			oli.acct_type = rs.getString("Acct_Type");
    			oli.acct_number = rs.getString("Acct_Number");
    			oli.order_method = rs.getString("Order_Method");
    			oli.product_notes = rs.getString("Product_Notes");
    			oli.message_notes = rs.getString("Message_Notes");

      		}
      		rs.close();
      		stmt.close();
      		
			// Items return in Order_Item_Num order, the 1-based sequence that saveOrderInfo
			// writes.
			oli.order_items = new Vector();

			stmt = c.prepareStatement(sql_items);
			stmt.setString(1, order_num);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				pli = new OrderItemListItem();

				pli.order_date = rs.getDate(1);
				pli.order_num = rs.getString(2);
				pli.order_item_num = rs.getInt(3);
				pli.product_code = rs.getString(4);
				pli.product_desc = rs.getString(5);
				pli.product_sale_price = rs.getDouble(6);
				pli.order_disc_rate = rs.getDouble(7);
				pli.order_qty = rs.getInt(8);
				pli.order_item_subtotal = rs.getDouble(9);
				pli.status = rs.getString(10);
				
				oli.order_items.addElement(pli);
			}

			rs.close();
			stmt.close();
			
			oli.product_special = new Vector();
			
			stmt = c.prepareStatement(sql_special);
			stmt.setString(1, order_num);
			rs = stmt.executeQuery();
			
			while(rs.next())
			{
				psli = new ProductSpecialListItem();
				
				psli.order_num = rs.getString(1);
				psli.method = rs.getString(2);
				psli.code = rs.getString(3);
				psli.description = rs.getString(4);
				psli.quantity = rs.getInt(5);
				
				oli.product_special.addElement(psli);
			}
			
			rs.close();
			
      		stmt.close();
      		
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("getOrderInfo(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
      	
		log.setLog( "getOrderInfo.completed",
		        myLogLvl );
		
      	
      	return oli;    	
    }
    /**
     * status picks the filter: "ALL" adds none and "myjob" keeps orders whose EmployeeName equals
     * user. A value starting with COM matches every COM-prefixed status, and any other value must
     * match exactly. Results are sorted by order time. status must have at least three characters,
     * since its first three are taken by substring.
     */
    public Vector getOrderListByOrderDate(CUserSignature u, Date order_date,String status,String user) throws Exception {
      	final int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getOrderListByOrderDate(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector params = new Vector();
        String sql = "SELECT Order_Time,Order_Num,EmployeeID,EmployeeName,Customer_Code,Customer_Name,Order_Total, Status FROM LMORDER ";
        // The date is written into the SQL text as formatted by CSvcHAWB.getDatabaseDateString
        // rather than bound as a parameter.
        sql += " WHERE Order_Date = '"+CSvcHAWB.getDatabaseDateString(order_date)+"'";
        // At most one value reaches params, because "myjob" and a COM status both skip this
        // exact-match branch.
        if(!status.equals("ALL")&&!status.equals("myjob") &&!status.substring(0,3).equals("COM")){
         	sql += " AND Status = ?";
         	params.addElement(status);
        }
        if(status.subSequence(0, 3).equals("COM") )
        	sql += " AND Status LIKE 'COM%'";
        if(status.equals("myjob")){
        	sql += " AND EmployeeName= ?";
        	params.addElement(user);
        }
        	
        sql += " ORDER BY Order_Time";
        
        OrderListItem oli = null;
        Vector rtnVec = new Vector();
        try
        {
            c = dbMgr.beginTransaction(u );
            stmt = c.prepareStatement(sql);
            for(int i=0;i<params.size();i++)
            	stmt.setString(i+1,(String)params.elementAt(i));
            rs = stmt.executeQuery();
            while (rs.next())
            {
                oli = new OrderListItem();
                oli.order_date = order_date;
                oli.order_time = rs.getTime(1);
                oli.order_num = rs.getString(2);
                oli.employeeid = rs.getString(3);
                oli.employeename = rs.getString(4);
                oli.customer_code = rs.getString(5);
                oli.customer_name = rs.getString(6);
                oli.order_total = rs.getDouble(7);
                // This list query does not select the recipient, so it is set to "".
                oli.delivery_recipient = "";
               	oli.status = rs.getString(8);
                rtnVec.addElement(oli);
                
				
            }

            rs.close();
            stmt.close();

            
            
        } catch (Exception e)
        {
            log.setLog( new StringBuffer()
                    .append("getOrderListByOrderDate(").append(e.toString()).append(")")
                    .toString(),
                    myLogLvl );
            dbMgr.endTransaction(c, false);
            throw e;
        }
        dbMgr.endTransaction(c, true);
        
        log.setLog( "getOrderListByOrderDate.completed",
        myLogLvl );

        return rtnVec;
    	
    }
    
    /**
     * Looks up one product's discount rate (sli.searchkey) for one customer and returns an item
     * holding 0 when no row exists.
     */
    public CustomerDiscountListItem getCustomerDiscount(CUserSignature u,SearchListItem sli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getCustomerDiscount(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	Connection c = null;
      	PreparedStatement stmt = null;
      	ResultSet rs = null;
      	String sql = "SELECT Disc_Rate FROM LMCustomer_Product_Disc";
      	
      	sql += " WHERE Customer_Code = ?";
      	sql += " AND Product_Code = ?";
      	CustomerDiscountListItem cli = new CustomerDiscountListItem();
      	cli.discount = 0;
      	try{
	      	c = dbMgr.beginTransaction(u);
	      	stmt = c.prepareStatement(sql);
	      	stmt.setString(1,sli.customer_code);
	      	stmt.setString(2,sli.searchkey);
	      	rs = stmt.executeQuery();
	      	if(rs.next()){
	      		cli.discount = rs.getDouble(1);	      		
	      	}
	      	rs.close();
	      	stmt.close();
	      	
      	}catch (Exception e)
        {
      		log.setLog( new StringBuffer()
            .append("getCustomerDiscount(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
        }
      	dbMgr.endTransaction(c, true);
      	
        log.setLog( "getCustomerDiscount.completed",
                myLogLvl );
        
      	return cli;    	
    }

    /**
     * Synchronized on the instance. The first successful call reads the highest number for the
     * current year from LMORDER; later calls only increment the static counter, so orders inserted
     * by other writers after that read are not taken into account.
     */
    public synchronized int getNewOrder_Num(CUserSignature u) throws Exception {
    	final int myLogLvl = 5;
    	Connection c = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	
    	Date today = new java.util.Date();
    	
    	if(refreshOrderNum){
    		Order_Num++;
    		return Order_Num;
    	}
	// The LIKE prefix is the year text without its first character, and MAX runs over the last
	// seven characters of the matching numbers.
	String sql = "SELECT MAX(right(Order_Num,7)) FROM LMORDER WHERE Order_Num like '";
	sql += OrderNumYear.format(today).substring(1);
	sql += "%'";
    	
        int newOrderNum = 0;
        String sNewOrderNum = null;
	try{
	    	c = dbMgr.beginTransaction(u);
	    	stmt = c.createStatement();
	    	rs = stmt.executeQuery(sql);
	    	if(rs.next()){
	    		sNewOrderNum = rs.getString(1);             	
	    	}
	        rs.close();
	        stmt.close();
                if (sNewOrderNum == null)            {
                    Order_Num = 1;
                }
                else            {
                    // The first of those seven characters is dropped before parsing; a maximum of
                    // "0001234" gives "001234", then 1234, and the new number 1235. With no
                    // matching order the count starts at 1.
                    Order_Num = Integer.parseInt(sNewOrderNum.substring(1)) + 1;
                }
                
	}catch (Exception e)
        {
        	log.setLog( new StringBuffer()
                .append("getNewOrder_Num(").append(e.toString()).append(")")
                .toString(),
                myLogLvl );
        	dbMgr.endTransaction(c, false);
        	throw e;
        }
        // Set only after a successful read, so a failed query lets the next call query again.
        refreshOrderNum = true;
        dbMgr.endTransaction(c, true);

        return Order_Num;
    }
    
    /**
     * criteria is compared exactly with employee name, customer code, customer name, recipient and
     * status, and as a prefix with the order number, among the orders of the given date only.
     */
    public Vector searchOrderListByCriteria(CUserSignature u, Date order_date,String criteria) throws Exception {
      	final int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("searchOrderListByCriteria(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT Order_Time,Order_Num,EmployeeID,EmployeeName,Customer_Code,Customer_Name,Order_Total,delivery_to, Status FROM LMORDER ";
        // The date is inlined as text in the same way as in getOrderListByOrderDate.
        sql += " WHERE Order_Date = '"+CSvcHAWB.getDatabaseDateString(order_date)+"'";
        sql += " AND ( EmployeeName = ?";
        sql += " OR Customer_Code = ?";
        sql += " OR Customer_Name = ?"; 
        sql += " OR delivery_to = ?";       
        sql += " OR Order_Num LIKE ?";
        sql += " OR Status = ?";
        sql += ") ORDER BY Order_Time";
        OrderListItem oli = null;
        Vector rtnVec = new Vector();
        try
        {
            c = dbMgr.beginTransaction(u);
            stmt = c.prepareStatement(sql);
            stmt.setString(1,criteria);
            stmt.setString(2,criteria);
            stmt.setString(3,criteria);
            stmt.setString(4,criteria);
            stmt.setString(5,criteria+"%");
            stmt.setString(6,criteria);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                oli = new OrderListItem();
                oli.order_date = order_date;
                oli.order_time = rs.getTime(1);
                oli.order_num = rs.getString(2);
                oli.employeeid = rs.getString(3);
                oli.employeename = rs.getString(4);
                oli.customer_code = rs.getString(5);
                oli.customer_name = rs.getString(6);
                oli.order_total = rs.getDouble(7);
                oli.delivery_recipient = rs.getString(8);
                oli.status = rs.getString(9);
                rtnVec.addElement(oli);
                
				
            }

            rs.close();
            stmt.close();

            
            
        } catch (Exception e)
        {
        	log.setLog( new StringBuffer()
            .append("searchOrderListByCriteria(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
            dbMgr.endTransaction(c, false);
            throw e;
        }
        dbMgr.endTransaction(c, true);
        log.setLog( "searchOrderListByCriteria.completed",
                myLogLvl );

        return rtnVec;
    	
    }
    /**
     * hot_type picks the single column matched exactly: 1 customer number, 2 English name, 3
     * account number, 4 telephone. Any other value falls back to customer number, and only the
     * first matching row is used.
     */
    public CustomerListItem orderHotSearch(CUserSignature u,HotSearchListItem hsli) throws Exception {
      	final int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("orderHotSearch(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
        Connection c = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        CustomerListItem cli = new CustomerListItem();
        String sql = "SELECT * FROM LM_CUSTOMERINFO WHERE ";
        String outstanding = "";
        if(hsli.hot_type==1)
        	sql += "CUSTOMER_NO = ?";
        else if (hsli.hot_type==2)
        	sql += "NAME_ENG = ?";
        else if (hsli.hot_type==3)
        	sql += "ACCT_NUMBER = ?";
        else if (hsli.hot_type==4)
        	sql += "TELEPHONE = ?";
        else
        	sql += "CUSTOMER_NO = ?";


        try
        {
            c = dbMgr.beginTransaction(u);
            pstmt = c.prepareStatement(sql);
            pstmt.setString(1,hsli.searchkey);
            log.setLog( new StringBuffer()
            .append("orderHotSearch(").append(pstmt.toString()).append(")")
            .toString(),
            myLogLvl );
    	 	rs = pstmt.executeQuery();
            if (rs.next())
            {
            	cli.customer_no = NullString2Empty(rs.getString("CUSTOMER_NO"));
            	cli.name_eng = NullString2Empty(rs.getString("NAME_ENG"));
            	cli.name_chn = NullString2Empty(rs.getString("NAME_CHN"));
            	cli.special_code = NullString2Empty(rs.getString("SPECIAL_CODE"));
            	cli.acct_number = NullString2Empty(rs.getString("ACCT_NUMBER"));
            	cli.acct_type = NullString2Empty(rs.getString("ACCT_TYPE"));
            	cli.address1 = NullString2Empty(rs.getString("ADDRESS1"));
            	cli.address2 = NullString2Empty(rs.getString("ADDRESS2"));
            	cli.address3 = NullString2Empty(rs.getString("ADDRESS3"));
            	cli.telephone = NullString2Empty(rs.getString("TELEPHONE"));
            	cli.fax_number = NullString2Empty(rs.getString("FAX_NUMBER"));
            	cli.post_code = NullString2Empty(rs.getString("POST_CODE"));
            	cli.email = NullString2Empty(rs.getString("EMAIL"));
            	outstanding = "Status:";
            	outstanding += NullString2Empty(rs.getString("STATUS"));
            	outstanding += "<BR>Out. Amt:";
            	outstanding += rs.getDouble("OUTSTANDINGAMT");
            	outstanding += "<br>1st Amt:";
            	outstanding += rs.getDouble("FIRST_OUTSTANDINGAMT");
            	outstanding += "<br>1st Date:<BR>";
            	outstanding += rs.getDate("FIRST_OUTSTANDINGDATE");
            	
            	outstanding += "<BR>Type:";
            	outstanding += cli.acct_type;            	

            	cli.outstanding = outstanding;
            }else{
            	// With no match the item is blanked and the account type set to "00"; name_chn and
            	// special_code are left unset.
            	cli.customer_no = "";
            	cli.name_eng = "";
            	cli.acct_number = "";
            	cli.acct_type = "00";
            	cli.outstanding = "";
            	cli.address1 = "";
            	cli.address2 = "";
            	cli.address3 = "";
            	cli.telephone = "";
            	cli.fax_number = "";
            	cli.post_code = "";
            	cli.email = "";
            }

            rs.close();
            pstmt.close();


        } catch (Exception e)
        {
        	log.setLog( new StringBuffer()
            .append("orderHotSearch(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
            dbMgr.endTransaction(c, false);
            throw e;
        }
        dbMgr.endTransaction(c, true);
        log.setLog( "orderHotSearch.completed",
                myLogLvl );

        return cli;   	
    	
    }    
    /**
     * Code and name must match exactly, while the greeting line uses LIKE with searchkey
     * unchanged, so any wildcards come from the caller. Only the first row is used, code and name
     * are not copied back, and no match gives all fifteen text lines as "".
     */
    public MessageListItem orderMsgHotSearch(CUserSignature u,HotSearchListItem hsli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("orderMsgHotSearch(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	String sql = "SELECT Code, Name, Msg_To1, Msg_To2, Msg_To3, Msg_To4, Msg_To5," +
    			"Greeting_Msg1, Greeting_Msg2, Greeting_Msg3, Greeting_Msg4, Greeting_Msg5," +
    			"Msg_From1,Msg_From2,Msg_From3,Msg_From4,Msg_From5 FROM LMMESSAGE WHERE ";
    	
    	sql += "Code = ?";
    	sql += " OR Name = ?";
    	sql += " OR Greeting_Msg1 like ?";    	
    	
    	MessageListItem mli = new MessageListItem();
		try{
	    	c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1,hsli.searchkey);
	    	stmt.setString(2,hsli.searchkey);
	    	stmt.setString(3,hsli.searchkey);
	    	rs = stmt.executeQuery();
	    	if(rs.next()){
	    		mli.msg_to1 = NullString2Empty(rs.getString("Msg_To1"));
	    		mli.msg_to2 = NullString2Empty(rs.getString("Msg_To2"));
	    		mli.msg_to3 = NullString2Empty(rs.getString("Msg_To3"));
	    		mli.msg_to4 = NullString2Empty(rs.getString("Msg_To4"));
	    		mli.msg_to5 = NullString2Empty(rs.getString("Msg_To5"));
	    		mli.greeting_msg1 = NullString2Empty(rs.getString("Greeting_Msg1"));
	    		mli.greeting_msg2 = NullString2Empty(rs.getString("Greeting_Msg2"));
	    		mli.greeting_msg3 = NullString2Empty(rs.getString("Greeting_Msg3"));
	    		mli.greeting_msg4 = NullString2Empty(rs.getString("Greeting_Msg4"));
	    		mli.greeting_msg5 = NullString2Empty(rs.getString("Greeting_Msg5"));
	    		mli.msg_from1 = NullString2Empty(rs.getString("Msg_From1"));
	    		mli.msg_from2 = NullString2Empty(rs.getString("Msg_From2"));
	    		mli.msg_from3 = NullString2Empty(rs.getString("Msg_From3"));
	    		mli.msg_from4 = NullString2Empty(rs.getString("Msg_From4"));
	    		mli.msg_from5 = NullString2Empty(rs.getString("Msg_From5"));
	    	}
	    	else{
	    		mli.msg_to1 = "";
	    		mli.msg_to2 = "";
	    		mli.msg_to3 = "";
	    		mli.msg_to4 = "";
	    		mli.msg_to5 = "";
	    		mli.greeting_msg1 = "";
	    		mli.greeting_msg2 = "";
	    		mli.greeting_msg3 = "";
	    		mli.greeting_msg4 = "";
	    		mli.greeting_msg5 = "";
	    		mli.msg_from1 = "";
	    		mli.msg_from2 = "";
	    		mli.msg_from3 = "";
	    		mli.msg_from4 = "";
	    		mli.msg_from5 = "";					    		
	    	}		    	
	    	rs.close();
	    	stmt.close();
		}catch (Exception e)
		{
			log.setLog( new StringBuffer()
            .append("orderMsgHotSearch(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
			 dbMgr.endTransaction(c, false);
			 throw e;
		}    	
		dbMgr.endTransaction(c, true);
		log.setLog( "orderMsgHotSearch.completed",
                myLogLvl );
		return mli;
    }
    
    public void saveOrderMessage(CUserSignature u,MessageListItem mli) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("saveOrderMessage(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	Connection c = null;
      	Statement stmt = null;
      	ResultSet rs = null;
      	String sql = "INSERT LMMessage(Code, Name, Msg_To1, Msg_To2, Msg_To3, Msg_To4, Msg_To5," +
		"Greeting_Msg1, Greeting_Msg2, Greeting_Msg3, Greeting_Msg4, Greeting_Msg5," +
		"Msg_From1,Msg_From2,Msg_From3,Msg_From4,Msg_From5,EffDt) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";	      	
      	try{
	      	c = dbMgr.beginTransaction(u);
	      	PreparedStatement pstmt = c.prepareStatement(sql);
	      	pstmt.setString(1,mli.code);
	      	pstmt.setString(2,mli.name);
	      	pstmt.setString(3,mli.msg_to1);
	      	pstmt.setString(4,mli.msg_to2);
	      	pstmt.setString(5,mli.msg_to3);
	      	pstmt.setString(6,mli.msg_to4);
	      	pstmt.setString(7,mli.msg_to5);
	      	pstmt.setString(8,mli.greeting_msg1);
	      	pstmt.setString(9,mli.greeting_msg2);
	      	pstmt.setString(10,mli.greeting_msg3);
	      	pstmt.setString(11,mli.greeting_msg4);
	      	pstmt.setString(12,mli.greeting_msg5);
	      	pstmt.setString(13,mli.msg_from1);
	      	pstmt.setString(14,mli.msg_from2);
	      	pstmt.setString(15,mli.msg_from3);
	      	pstmt.setString(16,mli.msg_from4);
	      	pstmt.setString(17,mli.msg_from5);		      	
	      	// EffDt is stamped from the server clock, and getRecentMessageList sorts on it, newest
	      	// first.
	      	pstmt.setTimestamp(18, new java.sql.Timestamp(System.currentTimeMillis()));
	      	pstmt.execute();
	      	pstmt.close();
      	}catch (Exception e)
		{
      		log.setLog( new StringBuffer()
            .append("saveOrderMessage(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
      		 throw e;
		}
		dbMgr.endTransaction(c, true);
		log.setLog( "saveOrderMessage.completed",
                myLogLvl );
    }
    
    /**
     * Returns up to 200 messages, newest EffDt first, with nulls turned into "".
     */
    public Vector getRecentMessageList(CUserSignature u) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getRecentMessageList(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	String sql = "SELECT Code, Name, Msg_To1, Msg_To2, Msg_To3, Msg_To4, Msg_To5," +
    			"Greeting_Msg1, Greeting_Msg2, Greeting_Msg3, Greeting_Msg4, Greeting_Msg5," +
    			"Msg_From1,Msg_From2,Msg_From3,Msg_From4,Msg_From5 FROM LMMESSAGE ORDER BY EffDt DESC LIMIT 200";
    	
    	Vector rtnVec = new Vector();
    	try{
    		c = dbMgr.beginTransaction(u);
	    	stmt = c.createStatement();
	    	rs = stmt.executeQuery(sql);
	    	while(rs.next()){
	    		MessageListItem mli = new MessageListItem();
	    		mli.code = NullString2Empty(rs.getString("Code"));
	    		mli.name = NullString2Empty(rs.getString("Name"));
	    		mli.msg_to1 = NullString2Empty(rs.getString("Msg_To1"));
	    		mli.msg_to2 = NullString2Empty(rs.getString("Msg_To2"));
	    		mli.msg_to3 = NullString2Empty(rs.getString("Msg_To3"));
	    		mli.msg_to4 = NullString2Empty(rs.getString("Msg_To4"));
	    		mli.msg_to5 = NullString2Empty(rs.getString("Msg_To5"));
	    		mli.greeting_msg1 = NullString2Empty(rs.getString("Greeting_Msg1"));
	    		mli.greeting_msg2 = NullString2Empty(rs.getString("Greeting_Msg2"));
	    		mli.greeting_msg3 = NullString2Empty(rs.getString("Greeting_Msg3"));
	    		mli.greeting_msg4 = NullString2Empty(rs.getString("Greeting_Msg4"));
	    		mli.greeting_msg5 = NullString2Empty(rs.getString("Greeting_Msg5"));
	    		mli.msg_from1 = NullString2Empty(rs.getString("Msg_From1"));
	    		mli.msg_from2 = NullString2Empty(rs.getString("Msg_From2"));
	    		mli.msg_from3 = NullString2Empty(rs.getString("Msg_From3"));
	    		mli.msg_from4 = NullString2Empty(rs.getString("Msg_From4"));
	    		mli.msg_from5 = NullString2Empty(rs.getString("Msg_From5"));
	    		rtnVec.addElement(mli);	    		
	    	}
	        rs.close();
	        stmt.close();
	    		    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("getRecentMessageList(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	log.setLog( "getRecentMessageList.completed",
                myLogLvl );
    	return rtnVec;
    }
    
    /**
     * Builds a new customer code from a name prefix (four characters for type "Per", three
     * otherwise) followed by the next number for that prefix and type, padded to at least three
     * digits.
     */
    public String createCustomerCode(CUserSignature u,String customer_name,String customer_type) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("createCustomerCode(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	
    	Connection c = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	
    	// Appending ZZZZ keeps the substring from failing on short names. For example, "Al"
    	// becomes "AlZZZZ", giving prefix "AlZ" for a company or "AlZZ" for "Per".
    	customer_name = JavaScriptStringUtil.removeEmptyString(customer_name) + "ZZZZ";
    	if(customer_type!=null&&customer_type.equals("Per"))
    		customer_name = customer_name.substring(0,4);
    	else
    		customer_name = customer_name.substring(0,3);
    	String sql = "SELECT CUSTOMER_NO FROM LM_CUSTOMERINFO WHERE CUSTOMER_NO LIKE ?";
    	// the largest number: a longer number is the larger one
    	sql += " AND CUSTOMER_TYPE = ? ORDER BY LENGTH(CUSTOMER_NO) DESC, CUSTOMER_NO DESC LIMIT 1";
    	String type_code;
    	// Any type other than "Per", including null, is looked up as "Coy".
    	if(customer_type!=null&&customer_type.equals("Per"))
    		type_code = "Per";
    	else
    		type_code = "Coy";
    	String largeNo = "";
    	int largeNum = 1;
    	try{
    		
	    	c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1, customer_name + "%");
	    	stmt.setString(2, type_code);
	    	rs = stmt.executeQuery();    	
	    	if(rs.next()){
	    		largeNo = rs.getString(1);
	    		if(largeNo==null)
	    			largeNo = "AAA0000";
	    		if(customer_type!=null&&customer_type.equals("Per"))
	    			largeNo = largeNo.substring(4);
	    		else
	    			largeNo = largeNo.substring(3);
	    		// The part after the prefix must parse as an int. Letters there make parseInt
	    		// throw, and the transaction then ends with false.
	    		largeNum = Integer.parseInt(largeNo)+1;
	    	}
	    	rs.close();
	    	stmt.close();
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("createCustomerCode(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
    		 
        }
    	// Pads to three digits but keeps longer numbers whole: 7 gives "00007" and then "007",
    	// while 1234 gives "00001234" and then "1234". With no existing code, largeNum stays 1 and
    	// the suffix is "001".
    	largeNo = ("0000"+String.valueOf(largeNum));
    	largeNo = largeNo.substring(largeNo.length()-Math.max(3,String.valueOf(largeNum).length()));
    	dbMgr.endTransaction(c, true);
    	log.setLog( "createCustomerCode.completed",
                myLogLvl );
    	return customer_name + largeNo;
    }
    
    
    /**
     * Returns up to 100 orders of the customer, newest first by date and then time; Delivered_Time
     * is read as a date.
     */
    public Vector getCustomerHistory(CUserSignature u, String customer_code) throws Exception {
      	int myLogLvl = 5;
        log.setLog( new StringBuffer()
                .append("getCustomerHistory(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
    	Connection c = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	String sql = "SELECT Order_Date,Order_Time,Order_Num,EmployeeID,EmployeeName,Customer_Code,Status,Delivery_To,Delivered_Time,Order_Total FROM LMORDER";
    	sql += " WHERE Customer_Code = ? ORDER BY Order_Date DESC,Order_Time DESC LIMIT 100";
    	Vector rtnVec = new Vector();
    	try{
    		
	    	c = dbMgr.beginTransaction(u);
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1,customer_code);
	    	rs = stmt.executeQuery();
	    	while(rs.next()){
	    		CustomerHistoryListItem hli = new CustomerHistoryListItem();
	    		hli.order_date = rs.getDate("Order_Date");
	    		hli.order_time = rs.getTime("Order_Time");
	    		hli.order_num = rs.getString("Order_Num");
	    		hli.employee_name = rs.getString("EmployeeName");
	    		hli.customer_code = rs.getString("Customer_Code");
	    		hli.status = rs.getString("Status");
	    		hli.delivery_to = rs.getString("Delivery_To");
	    		hli.delivered_time = rs.getDate("Delivered_Time");
	    		hli.order_amt = rs.getDouble("Order_Total");
	    		rtnVec.addElement(hli);
	    	}
	    	rs.close();
	    	stmt.close();
    		
    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("getCustomerHistory(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		 dbMgr.endTransaction(c, false);
    		 throw e;
        }
    	dbMgr.endTransaction(c, true);
    	log.setLog( "getCustomerHistory.completed",
                myLogLvl );
    	return rtnVec;
    }

    /**
     * Records that one activity of a completed order has finished. It sets that activity's letter
     * in the status, writes a workflow-log row and stores the new status in one transaction, while
     * holding the order's marker in jobHash.
     */
    public void updateWorkFlowStatus(CUserSignature u, WorkFlowLogListItem  wlli) throws Exception {
      	int myLogLvl = 5;
      	log.setLog( new StringBuffer()
                .append("updateWorkFlowStatus(").append(u.getName()).append(")").append(wlli.order_num)
                .toString(),
                myLogLvl );
    	Connection c = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	// an order takes one workflow update at a time
    	Object jobSerialized = jobHash.putIfAbsent(wlli.order_num,"ONPROC");  
      	// putIfAbsent returns the existing marker while another call holds this order, so this
      	// call polls once a second, with no time limit, until the holder removes it.
      	while (jobSerialized != null)
      	{
    		Thread.currentThread().sleep(1000);
        	log.setLog( new StringBuffer()
            .append("updateWorkFlowStatus.jobSerialized.(").append(u.getName()).append(")")
            .toString(),
            myLogLvl );
        	jobSerialized = jobHash.putIfAbsent(wlli.order_num,"ONPROC");
          
      	}
      	// Stores again the marker this call already placed; both the success and the failure path
      	// remove it.
      	jobHash.put(wlli.order_num,"ONPROC");
      	String sql = "SELECT Status FROM LMORDER WHERE Order_Num = ?";
    	String sql_wf = "INSERT INTO LM_WORKFLOWLOG(USER_ID,ACTIVITY,STARTTM,ENDTM,STATUS,Order_Num) VALUES(?,?,?,?,?,?)";    	
    	String sql_order = "UPDATE LMORDER SET Status =? WHERE Order_Num = ?";
    	PreparedStatement pstmt = null;
    	String status = "";

    	try{
	    	c = dbMgr.beginTransaction(u);	    	
	    	stmt = c.prepareStatement(sql);
	    	stmt.setString(1,wlli.order_num);
	    	rs = stmt.executeQuery();
	    	// With no order row the status stays "", and the substring check below then throws,
	    	// ending the transaction with false.
	    	if(rs.next())
	    		status = rs.getString("Status");
	    	rs.close();
	    	stmt.close();
	    	// Plain COM is the first workflow step and is expanded to the eight-character form
	    	// with four empty slots.
	    	if(status.equals("COM"))
	    		status = "COM.____";
	    	// Any status not starting with COM is refused. A COM status shorter than eight
	    	// characters makes the substring calls below throw.
	    	if(!status.substring(0,3).equals("COM"))
	    		throw new LMServerException("This workflow status is not correct.");
	    	wlli.activity = wlli.activity.toUpperCase();
	    	//each activity sets its own flag letter in the COM.____ status
	    	
	    	if(wlli.activity.equals("MESSAGE"))
	    	{
	    		// MESSAGE sets index 4, PRODUCTION 5, PAYMENT 6 and DELIVERY 7; for example,
	    		// COM.____ with PAYMENT becomes COM.__C_. An unknown activity leaves the status
	    		// unchanged but is still logged, and repeating an activity rewrites the same
	    		// letter.
	    		status = new StringBuffer().append(status.substring(0,4)).append("A").append(status.substring(5)).toString();
	    	}
	    	else if(wlli.activity.equals("PRODUCTION"))
	    	{
	    		status = new StringBuffer().append(status.substring(0,5)).append("B").append(status.substring(6)).toString();
	    	}
	    	else if(wlli.activity.equals("PAYMENT"))
	    	{
	    		status = new StringBuffer().append(status.substring(0,6)).append("C").append(status.substring(7)).toString();
	    	}
	    	else if(wlli.activity.equals("DELIVERY"))
	    	{
	    		status = new StringBuffer().append(status.substring(0,7)).append("D").toString();
	    	}
	    	// Once all four letters are set, the order's status becomes DELV.
	    	if(status.equals("COM.ABCD"))
	    		status = "DELV";
	    	
	    	//updateWorkFlow
	    	pstmt = c.prepareStatement(sql_wf);
	    	// endtm is set to the current time and written back into the caller's item, while
	    	// starttm must already be set by the caller.
	    	wlli.endtm = new Date(); 
	    	pstmt.setString(1,u.getName());//person who did
	    	pstmt.setString(2,wlli.activity);
	    	pstmt.setTimestamp(3, new java.sql.Timestamp(wlli.starttm.getTime()));
	    	pstmt.setTimestamp(4, new java.sql.Timestamp(wlli.endtm.getTime()));//should be now.
	    	pstmt.setString(5,status);	    	
	    	pstmt.setString(6,wlli.order_num);
	    	pstmt.executeUpdate();
	    	pstmt.close();
	    	//update Order Status
	    	pstmt = c.prepareStatement(sql_order);
	    	pstmt.setString(1,status);
	    	pstmt.setString(2,wlli.order_num);
	    	pstmt.executeUpdate();
	    	pstmt.close();

    	}catch (Exception e)
        {
    		log.setLog( new StringBuffer()
            .append("updateWorkFlowStatus(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
    		dbMgr.endTransaction(c, false);
			// Removes the marker before rethrowing, so calls waiting on this order can proceed.
			jobHash.remove(wlli.order_num);
    		throw e;
        }
		dbMgr.endTransaction(c, true);
		jobHash.remove(wlli.order_num);
		
    	log.setLog( "updateWorkFlowStatus.completed",
                myLogLvl );		
    }
  	/**
  	 * Returns the print-queue rows still in status COM, which saveOrderInfo creates for completed
  	 * orders.
  	 */
  	public Vector getNewPrintingJobs(CUserSignature u) throws Exception {
      	int myLogLvl = 15;
        log.setLog( new StringBuffer()
                .append("getNewPrintingJobs(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	Connection c = null;
      	Statement stmt = null;
      	ResultSet rs = null;

      	String sql = "SELECT Order_Num, PrintStatus,PrintCount FROM LMORDEREXTRA";
      	sql += " WHERE PrintStatus = 'COM'";
      	Vector rtnVec = new Vector();
      	try{
	      	c = dbMgr.beginTransaction(u);
	      	stmt = c.createStatement();
	      	rs = stmt.executeQuery(sql);
	      	while(rs.next()){
	      		PrintServiceListItem psli = new PrintServiceListItem();
	      		psli.Order_Num = rs.getString(1);
	      		psli.PrintStatus = rs.getString(2);
	      		psli.PrintCount = rs.getInt(3);
	      		rtnVec.addElement(psli);
	      	}
	      	rs.close();
	      	stmt.close();
      	}catch(Exception e)
      	{
      		log.setLog( new StringBuffer()
            .append("getNewPrintingJobs(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
   			 throw e;
      	}
      	dbMgr.endTransaction(c, true);
      	log.setLog( "getNewPrintingJobs.completed",
                myLogLvl );
      	return rtnVec;
    }  
  	/**
  	 * Works in two passes inside one transaction. The first sets each job's count to the stored
  	 * PrintCount plus one, so a stored 2 becomes 3. The second writes each job's PrintStatus and
  	 * count back. The caller's job objects are changed in place, so it sees the new counts.
  	 */
  	public void updatePrintStatus(CUserSignature u,Vector jobs) throws Exception {
      	int myLogLvl = 8;
        log.setLog( new StringBuffer()
                .append("updatePrintStatus(").append(u.getName()).append(")")
                .toString(),
                myLogLvl );
      	Connection c = null;
      	
      	ResultSet rs = null;
    	
    	String sql = "UPDATE LMORDEREXTRA SET PrintStatus =?,PrintCount=? WHERE Order_Num=?";
    	String sql_count = "SELECT PrintCount FROM LMORDEREXTRA WHERE Order_Num = ?";
    	PreparedStatement pstmt = null;
    	//if the printing was done, update the status
    	try{
	    	c = dbMgr.beginTransaction(u);
	    	
	    	Enumeration enumerator = jobs.elements();
	    	pstmt = c.prepareStatement(sql_count);
	    	int i = 0;
	    	while(enumerator.hasMoreElements())
	    	{
	    		PrintServiceListItem psli = (PrintServiceListItem)enumerator.nextElement();
	    		pstmt.setString(1,psli.Order_Num);
	    		rs = pstmt.executeQuery();
	    		if(rs.next())
	    		{
	    			psli.PrintCount = rs.getInt(1)+1;
	    		}
	    		else
	    		{
	    			// A job without a queue row gets count 0, and the UPDATE below then matches no
	    			// row.
	    			psli.PrintCount = 0; 
	    		}
	    		rs.close();
	    		jobs.set(i,psli);
	    		i++;
	    	}
	    	pstmt.close();
	    	pstmt = c.prepareStatement(sql);

	    	enumerator = jobs.elements();
	    	while(enumerator.hasMoreElements())
			{
				PrintServiceListItem psli = (PrintServiceListItem)enumerator.nextElement();
				// PrintStatus comes from the caller, so a job left as COM stays in the
				// getNewPrintingJobs result.
				pstmt.setString(1,psli.PrintStatus);
				pstmt.setInt(2,psli.PrintCount);
				pstmt.setString(3,psli.Order_Num);
				pstmt.executeUpdate();				
			}
			pstmt.close();
    	}
    	catch(Exception e)
      	{
      		log.setLog( new StringBuffer()
            .append("updatePrintStatus(").append(e.toString()).append(")")
            .toString(),
            myLogLvl );
      		 dbMgr.endTransaction(c, false);
   			 throw e;
      	}
		dbMgr.endTransaction(c, true);
      	log.setLog( "updatePrintStatus.completed",
                myLogLvl );
      	return;
    }
    
	/**
	 * Saves an amended copy under a new number and marks the old order AMD. The last character of
	 * the number moves to the next letter, and a non-letter ending gets ".A" appended. For
	 * example, "1234567" becomes "1234567.A", which then becomes "1234567.B". oli itself receives
	 * the new number and status NEW.
	 */
	public void amendOrder(CUserSignature u, OrderListItem oli)throws Exception
	{
		int myLogLvl = 5;
		log.setLog(new StringBuffer().append("amendOrder(").append(u.getName()).append(")").toString(), myLogLvl);

		String old_order_num = oli.order_num;
		String order_num = oli.order_num;
		// Z appears twice, so stepping from Z stays inside the table and yields Z again.
		String alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZZ";
		order_num = order_num.substring(order_num.length()-1);

		int index = alpha.indexOf(order_num);
		index++;
		// indexOf returns -1 for a non-letter, so after the increment an index of 0 signals the
		// append case.
		char appx = alpha.toCharArray()[index];
		if(index == 0)
			oli.order_num += "." + appx;
		else
			oli.order_num = oli.order_num.substring(0, oli.order_num.length()-1) + appx;

		//status = 'NEW'

		oli.status = "NEW";
		
		try
		{
			// The save and the status change run in separate transactions, so if the status update
			// fails the new order remains saved.
			saveOrderInfo(u, oli);

			//status = 'AMD'

			updateOrderStatus(u, old_order_num ,"AMD");
		}
		catch(Exception e)
		{
			log.setLog(new StringBuffer().append("amendOrder(").append(e.toString()).append(")").toString(), myLogLvl);

			throw e;
		}

		log.setLog("amendOrder.completed", myLogLvl);

	}

	/**
	 * splitrequest lists one percentage per part, separated by colons. For example, "60:40" makes
	 * orders X.01 at 60% and X.02 at 40% of every item price, subtotal, discount, GST and total,
	 * each rounded to two decimals. The original order is then marked SPL.
	 */
	public void splitOrder(CUserSignature u, OrderListItem oli, String splitrequest) throws Exception
    {
		int myLogLvl = 8;
		log.setLog(new StringBuffer().append("splitOrder(").append(u.getName()).append(")").toString(), myLogLvl);
		
		Vector jobs = new Vector();
		String[] splits = splitrequest.split(":");
		int numsplit = splits.length;
		double rate = 0.0d;
		
		log.setLog(new StringBuffer().append("splitOrder.numsplit.").append(numsplit).append(")").toString(), myLogLvl);
		
		Connection c = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;

		// First removes any earlier parts, whose numbers start with the order number followed by
		// ".0", from the print queue, items and headers, and commits that before building new
		// parts.
		String sql = "DELETE FROM LMORDER WHERE Order_Num like ?";
		String sql_items = "DELETE FROM LMORDERITEM WHERE Order_Num like ?";
		String sql_extra = "DELETE FROM LMORDEREXTRA WHERE Order_Num like ?";
		
		//delete all older
		try
		{
			c = dbMgr.beginTransaction(u);

			pstmt = c.prepareStatement(sql_extra);
			pstmt.setString(1,new StringBuffer().append(oli.order_num).append(".0%").toString());
			pstmt.executeUpdate();
			pstmt.close();

			pstmt = c.prepareStatement(sql_items);
			pstmt.setString(1,new StringBuffer().append(oli.order_num).append(".0%").toString());
			pstmt.executeUpdate();
			pstmt.close();

			pstmt = c.prepareStatement(sql);
			pstmt.setString(1,new StringBuffer().append(oli.order_num).append(".0%").toString());
			pstmt.executeUpdate();
			pstmt.close();
		}
		catch(Exception e)
		{
			log.setLog(new StringBuffer().append("splitOrder.delete(").append(e.toString()).append(")").toString(), myLogLvl);

			dbMgr.endTransaction(c, false);
			throw e;
		}

		dbMgr.endTransaction(c, true);

		String order_num = oli.order_num;
		Object[] oarr = null;
		OrderItemListItem[] aoili = null;
		
		for(int i=0;i<numsplit;i++)
		{
			// Each part is a percentage, so 60 gives rate 0.6; a part that does not parse as a
			// double throws before anything is saved.
			rate = Double.parseDouble(splits[i])/100.0d;
			
			// Each part starts from CopyUtil.copyOrderInfo of the original item; its item objects
			// are then scaled in place through the array.
			OrderListItem oli0 = CopyUtil.copyOrderInfo(oli);
			
			oarr = oli0.order_items.toArray();
			
			aoili = new OrderItemListItem[oarr.length];
			
			for(int j=0;j<oarr.length;j++)
			{
				aoili[j] = (OrderItemListItem)oarr[j];
				// For example, rate 0.6 turns price 25.0 into 15.0, and turns 33.33 into 19.998,
				// which rounds to 20.0.
				aoili[j].product_sale_price *= rate;
				aoili[j].product_sale_price = formatDecimal(aoili[j].product_sale_price);
				aoili[j].order_item_subtotal *= rate;
				aoili[j].order_item_subtotal = formatDecimal(aoili[j].order_item_subtotal);
			}

			oli0.order_disc_amt *= rate;
			oli0.order_disc_amt = formatDecimal(oli0.order_disc_amt);
			oli0.order_gst_amt *= rate;
			oli0.order_gst_amt = formatDecimal(oli0.order_gst_amt);
			oli0.order_total *= rate;
			oli0.order_total = formatDecimal(oli0.order_total);
			
			oli0.status = "NEW";
			
			// Part numbers are the original number plus ".0" and the 1-based index, as in ".01"
			// and ".02"; a tenth part would get ".010".
			oli0.order_num = new StringBuffer().append(order_num).append(".0").append(i+1).toString();
			
			jobs.addElement(oli0);
		}
		
		//store the split orders in the database

    	try{
	    	Enumeration enumerator = jobs.elements();

	    	while(enumerator.hasMoreElements())
			{
				OrderListItem oli0 = (OrderListItem)enumerator.nextElement();
				// Each part is saved in its own saveOrderInfo transaction. A failure stops the
				// loop, leaving earlier parts saved and the original not yet marked SPL.
				saveOrderInfo(u, oli0);
			}
			
			//status = 'SPL'

			updateOrderStatus(u, oli.order_num, "SPL");
		}
    	catch(Exception e)
		{
    		log.setLog(new StringBuffer().append("splitOrder(").append(e.toString()).append(")").toString(), myLogLvl);

    		throw e;
		}
		
    	log.setLog("splitOrder.completed", myLogLvl);
    }

	/**
	 * For each job, prints its PDF with the pdfprinter command if the file exists under the
	 * configured folder, passing the file path as the last argument. It then updates the print
	 * status of every job, including those whose file was absent.
	 */
	public void printOrder(CUserSignature u, Vector jobs) throws Exception
    {
		int myLogLvl = 5;
		log.setLog(new StringBuffer().append("printOrder(").append(u.getName()).append(")").toString(), myLogLvl);
		
		// pdfpath is joined to the file name with no separator, so the configured value must end
		// with one.
		String printer = (String)ServerConfig.getServerConfig().get("pdfprinter");
		String comm = printer;
    	// Order_Date text must match dd/MM/yyyy; otherwise parse throws and no print status is
    	// updated.
    	SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
    	SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd");
    	String realExec = "";
    	String pdfpath = (String)ServerConfig.getServerConfig().get("pdfpath");
    	String filename = "";

    	// comm and realExec exist only for the log message; the process itself starts from
    	// buildPrintCommand's argument array.
    	comm = new StringBuffer().append(comm).append(" ").append(pdfpath).toString();

		try
		{
	    	Enumeration enumerator = jobs.elements();
	    	PrintServiceListItem psli = null;

	    	while(enumerator.hasMoreElements())
	    	{
	    		psli = (PrintServiceListItem)enumerator.nextElement();

				//filename = yyyyMMdd\<order num>.pdf
		    	
		    	filename = new StringBuffer().append(outputFormat.format(inputFormat.parse(psli.Order_Date))).append(File.separator).append(psli.Order_Num).append(".pdf").toString();
		    	
		    	//doPrint
		    	
		    	log.setLog(new StringBuffer().append("printOrder(").append(realExec).append(")").toString(), myLogLvl);
		    	
		    	String fullpath = new StringBuffer().append(pdfpath).append(filename).toString();
		    	File file = new File(fullpath);
		    	
		    	// The canonical-path check keeps an order number containing ".." or separators
		    	// from reaching a file outside pdfpath.
		    	if(file.exists() && isInsideFolder(pdfpath, file))
		    	{
			    	realExec = new StringBuffer().append(comm).append(filename).toString();
			    	
			    	// exec starts the command without a shell and does not wait for it, so a print
			    	// failure is not seen here.
			    	Runtime.getRuntime().exec(buildPrintCommand(printer, fullpath));
		    	}
	    	}

			//update Printing Status

			updatePrintStatus(u, jobs);
		}
		catch(Exception e)
		{
			log.setLog(new StringBuffer().append("printOrder(").append(e.toString()).append(")").toString(), myLogLvl);

			throw e;
		}

    	log.setLog("printOrder.completed", myLogLvl);
    }

	/**
	 * Sets one order's status in its own transaction; a number with no matching row is not an
	 * error.
	 */
	public void updateOrderStatus(CUserSignature u, String order_num, String status) throws Exception
	{
		int myLogLvl = 15;
		log.setLog(new StringBuffer().append("updateOrderStatus(").append(u.getName()).append(")").toString(), myLogLvl);

		Connection c = null;
    	PreparedStatement pstmt = null;

		String sql = "UPDATE LMORDER SET Status =? WHERE Order_Num =?";
		
		try
		{
			c = dbMgr.beginTransaction(u);

			pstmt = c.prepareStatement(sql);
			pstmt.setString(1,status);
			pstmt.setString(2,order_num);
			pstmt.executeUpdate();
			pstmt.close();
		}
		catch(Exception e)
		{
			log.setLog(new StringBuffer().append("updateOrderStatus(").append(e.toString()).append(")").toString(), myLogLvl);

			dbMgr.endTransaction(c, false);

			throw e;
		}

		dbMgr.endTransaction(c, true);

		log.setLog("updateOrderStatus.completed", myLogLvl);
	}

	/**
	 * Splits the configured command on whitespace and adds the path as one final argument, so
	 * spaces in the path do not split it. For example, "print -q" and "/pdf/d/1.pdf" give
	 * {"print", "-q", "/pdf/d/1.pdf"}.
	 */
	private static String[] buildPrintCommand(String command, String path)
	{
		StringTokenizer st = new StringTokenizer(command);
		String[] cmdarray = new String[st.countTokens() + 1];
		for (int i = 0; st.hasMoreTokens(); i++)
			cmdarray[i] = st.nextToken();
		cmdarray[cmdarray.length - 1] = path;
		return cmdarray;
	}

	/**
	 * Compares canonical paths, which resolve "." and ".." and symbolic links. The folder path
	 * plus a trailing separator must be a prefix, so "/data/pdf2/a.pdf" does not count as inside
	 * "/data/pdf".
	 */
	private static boolean isInsideFolder(String folder, File file) throws IOException
	{
		String base = new File(folder).getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Lets the search methods return "" instead of null for empty columns.
	 */
	private String NullString2Empty(String snull)
	{
		return (snull==null?"":snull); 
	}
}
