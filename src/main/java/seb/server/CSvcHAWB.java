/*
 * Handles the server side of a forms application: user accounts and permission codes, roles and
 * the menus they open, stored HTML templates, and generic pages whose items map onto the fields of
 * a record table. The database methods each open a connection with beginTransaction for the
 * caller's signature, run their statements, and end it with true on success or with false before
 * rethrowing. One shared instance is made by startCSvcHAWB, and its constructor puts the database
 * and session services into static fields that the instance methods read. Page saves and updates
 * read item definitions ordered by ITEMINDEX, build INSERT or UPDATE text from the items' fields,
 * and take each value out of a multipart form-data body with getFieldBytesByItem. Page queries
 * build a SELECT from the record's RECORDDEFN fields and an XML list of key, operator and value
 * conditions.
 */
package seb.server;

import org.apache.crimson.tree.TreeWalker;
import org.apache.crimson.tree.XmlDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import lm.types.Component;
import lm.types.HTMLTemplateListItem;
import lm.types.IntPair;
import lm.types.LMUser;
import lm.types.MenuItemListItem;
import lm.types.MenuListItem;
import lm.types.PageItemListItem;
import lm.types.PageListItem;
import lm.types.RecordDefnListItem;
import lm.types.RoleListItem;
import lm.types.SearchListItem;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import seb.server.database.CSysDBService;
import seb.server.database.IColumn;
import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.Request;

/**
 * Instances come only from startCSvcHAWB because the constructor is private; the services it holds
 * are static, so building a new instance replaces them for every caller.
 */
public class CSvcHAWB {

/** Event Logger. **/
private static CEventLogger log = CEventLogger.getLogger();

/**
 * The one instance handed out by getSvcHAWB; null before startCSvcHAWB runs and again after
 * stopCSvcHAWB.
 */
private static CSvcHAWB awbResourceManager = null;

private static String configFile = null;



public static final String JDBC_DATE_FORMAT = "yyyy-MM-dd";
/**
 * Hour and minute without zero padding, so nine hours five minutes formats as "9:5" and parses
 * back from it.
 */
public static final String JDBC_TIME_FORMAT = "H:m";
/**
 * The same pattern as the date format, so a value formatted with it carries no time of day.
 */
public static final String JDBC_DATETIME_FORMAT = JDBC_DATE_FORMAT;

/**
 * Shared by every thread; each use shown in this class formats or parses inside a synchronized
 * block on the formatter itself.
 */
public static final DateFormat databaseFormatter = new SimpleDateFormat(JDBC_DATE_FORMAT);
/**
 * Month-day-year followed by unpadded hour and minute, the same time layout as JDBC_TIME_FORMAT.
 */
public static final DateFormat scannerDBFormatter = new SimpleDateFormat("MM-dd-yyyy H:m");
/**
 * Parses the day/month/year text of date items in savePageContent and updatePageContent.
 */
public static final DateFormat effdtFormatter = new SimpleDateFormat("dd/MM/yyyy");
/**
 * Gives ten digits, four for the year then two each for month, day and 24-hour hour, so two values
 * made in the same hour are equal.
 */
public static final DateFormat docidFormatter = new SimpleDateFormat("yyyyMMddHH");
/** Operators a page query may compare its fields with. */
private static final List SEARCH_OPERATORS = Arrays.asList(new String[] {"=", "<>", "!=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE"});

/**
 * Set by the constructor and read by most database methods; it stays set after stopCSvcHAWB.
 */
private static CSysDBService dbMgr = null;
private static CSessionManager ssnMgr = null;
private int doc_id;


/**
 * Returns null until startCSvcHAWB has run, and again after stopCSvcHAWB.
 */
public static CSvcHAWB getSvcHAWB() {
    return CSvcHAWB.awbResourceManager;
}

/**
 * Builds the instance only when none is held; later calls return the same one but still log the
 * start message.
 */
public static CSvcHAWB startCSvcHAWB() {
    if(CSvcHAWB.awbResourceManager == null) {
        CSvcHAWB.awbResourceManager = new CSvcHAWB();
    }
    CEventLogger.setLog("...CSvcHAWB started!!!", 1);
    return CSvcHAWB.awbResourceManager;
}

/**
 * Only the instance reference is cleared, so the next startCSvcHAWB builds a fresh one that
 * fetches the database and session services again.
 */
public static void stopCSvcHAWB() {
    CEventLogger.setLog("...CSvcHAWB stopped!!!", 1);
    CSvcHAWB.awbResourceManager = null;
}

/**
 * The methods below read dbMgr, so they depend on this constructor having run at least once.
 */
private CSvcHAWB() {
    CSvcHAWB.dbMgr = CSysDBService.getDBService();
    CSvcHAWB.ssnMgr = CSessionManager.getSessionManager();
    doc_id = 0;
}

/**
* Format date as String with format: "yyyy-MM-dd"; empty for null.
*/
public static String getDatabaseDateString(Date aDate) {
    if(aDate==null)
        return "";
    else
        synchronized(CSvcHAWB.databaseFormatter) {
            // SimpleDateFormat keeps working state while formatting, so the lock on the shared
            // formatter stops two threads from mixing their results.
            return CSvcHAWB.databaseFormatter.format(aDate);
        }
}

public static void setConfigFile(String filename) {
    CSvcHAWB.configFile = filename;
}

public String getSEBVersionString() {
    // The lookup value is cast to String, so a non-String value under this key throws
    // ClassCastException.
    return (String)SEBServer.lookup.get("SEBVersionString");
}

public Vector getUserList(CUserSignature usersign) throws Exception {
    // Passes the login-name column as the sort column to the two-argument form.
    return getUserList(usersign,IColumn.USER_INFO_LOGIN_NAME);
}

public Vector getUserList(CUserSignature usersign, int sortcolumn) throws Exception {
    Vector users = new Vector();
    // Fetches the database service itself instead of using dbMgr.
    CSysDBService dbService = CSysDBService.getDBService();
    // beginTransaction is outside the try, so if it fails the exception propagates and
    // endTransaction is not called.
    Connection c = dbService.beginTransaction(usersign);
    ResultSet rs = null;
    // Rows come back ordered by USER_ID.
    String sql = "SELECT USER_ID, PASSWORD, EMPLOYEE_ID, CLASS_ID, REGISTER_DATE FROM LMUSERDEFN ORDER BY USER_ID";
    try{
        Statement stmt = c.createStatement();
        rs = stmt.executeQuery(sql);
        while(rs.next()) {
            LMUser lmuser = new LMUser();
            lmuser.user_id = rs.getString("USER_ID");
            lmuser.password = rs.getString("PASSWORD");
            lmuser.employee_id = rs.getString("EMPLOYEE_ID");
            lmuser.class_id = rs.getString("CLASS_ID");
            // getDate returns a java.sql.Date, which holds only the day.
            lmuser.register_date = rs.getDate("REGISTER_DATE");
            users.addElement(lmuser);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        // Any failure while reading ends the transaction with false and rethrows, so callers never
        // get a partial list.
        dbService.endTransaction(c, false);
        throw e;
    }
    // Reached only after every row was read and both the result set and statement were closed.
    dbService.endTransaction(c, true);
    return users;
}

public Request addUser(CUserSignature usersign, CUser user2add) throws Exception {
    // Failures surface as thrown exceptions; the Request returned always has successful set to
    // true.
    Request r = new Request();
    r.successful = true;
    CEventLogger.setLog(new StringBuffer("addUser(").append(usersign.getName()).append(")")
        .toString(), 5);
    Connection c = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(usersign);
        // New users start with PERMISSION_CD '0', which is the code that searchLMUser("NEW")
        // selects.
        String sql = "INSERT INTO LMUSERDEFN(USER_ID,PASSWORD,EMPLOYEE_ID,NAME,REGISTER_DATE,PERMISSION_CD) VALUES(?,?,?,?,?,'0')";
        PreparedStatement pstmt = c.prepareStatement(sql);
        pstmt.setString(1, user2add.getName());
        pstmt.setString(2, user2add.getPassword());
        pstmt.setString(3, user2add.getEmployeeID());
        // NAME is first name, a space, then last name, so "A" and "B" give "A B"; a null part
        // becomes the text "null" through String.valueOf and StringBuffer.append.
        pstmt.setString(4, new StringBuffer(String.valueOf(user2add.getFirstName())).append(" ")
            .append(user2add.getLastName()).toString());
        // The register date is the server's current day.
        pstmt.setDate(5, new java.sql.Date(System.currentTimeMillis()));
        pstmt.execute();
        pstmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("addUser(")
            .append(e.toString())
            .append(")").toString(), 5);
        // If beginTransaction itself threw, c is still null when it is passed here.
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return r;
}
public Request modifyUser(CUserSignature usersign, CUser user2modify) throws Exception {
    // The user is picked by getName as USER_ID; only password, employee id and name change, and a
    // name with no matching row updates nothing without error.
    Request r = new Request();
    r.successful = true;
    CEventLogger.setLog(new StringBuffer("modifyUser(").append(usersign.getName()).append(")")
        .toString(), 5);
    Connection c = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(usersign);
        String sql = "UPDATE LMUSERDEFN SET PASSWORD = ?, EMPLOYEE_ID = ?, NAME = ? WHERE USER_ID = ?";
        PreparedStatement pstmt = c.prepareStatement(sql);
        pstmt.setString(1, user2modify.getPassword());
        pstmt.setString(2, user2modify.getEmployeeID());
        pstmt.setString(3, new StringBuffer(String.valueOf(user2modify.getFirstName())).append(" ")
            .append(user2modify.getLastName()).toString());
        // The key is bound last because it fills the WHERE placeholder, the fourth in the
        // statement.
        pstmt.setString(4, user2modify.getName());
        pstmt.execute();
        pstmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("modifyUser(")
            .append(e.toString())
            .append(")").toString(), 5);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return r;
}

public Request deleteUser(CUserSignature u, String username) throws Exception {
    // Deleting a name that has no row removes nothing and still reports success.
    Request r = new Request();
    r.successful = true;
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("deleteUser(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "DELETE FROM LMUSERDEFN WHERE USER_ID = ?";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, username);
        stmt.execute();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("deleteUser(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return r;
}

public Vector searchLMUser(CUserSignature u, String criteria) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("searchLMUser(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    // A null criteria returns null at once, before any logging of a failure or any connection is
    // opened.
    if(criteria==null)
        return null;
    String sql="";
    boolean bindCriteria = false;
    // "ALL" and "NEW" are taken as keywords, so a user whose id is literally one of them can't be
    // found by exact id through this method.
    if(criteria.equals("ALL")) {
        sql = "SELECT * FROM LMUSERDEFN";
    } else if(criteria.equals("NEW")) {
        sql = "SELECT * FROM LMUSERDEFN WHERE PERMISSION_CD = '0'";
    } else {
        // Any other text is matched exactly against USER_ID and EMPLOYEE_ID and as a substring of
        // NAME and DEPARTMENT_ID; "sal" is bound as "%sal%" for the two LIKE tests.
        sql = "SELECT * FROM LMUSERDEFN WHERE USER_ID=? OR EMPLOYEE_ID = ? OR NAME LIKE ? OR DEPARTMENT_ID LIKE ?";
        bindCriteria = true;
    }
    Vector rtnVec = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        PreparedStatement stmt = c.prepareStatement(sql);
        if(bindCriteria) {
            stmt.setString(1, criteria);
            stmt.setString(2, criteria);
            // Percent and underscore characters inside the criteria keep their LIKE wildcard
            // meaning.
            stmt.setString(3, "%" + criteria + "%");
            stmt.setString(4, "%" + criteria + "%");
        }
        rs = stmt.executeQuery();
        while(rs.next()) {
            // Unlike getUserList, this fills name, department, contact number and permission code
            // but not password or class id.
            LMUser lmuser = new LMUser();
            lmuser.user_id = rs.getString("USER_ID");
            lmuser.employee_id = rs.getString("EMPLOYEE_ID");
            lmuser.name = rs.getString("NAME");
            lmuser.department_id = rs.getString("DEPARTMENT_ID");
            lmuser.register_date = rs.getDate("REGISTER_DATE");
            lmuser.contact_num = rs.getString("CONTACT_NUM");
            lmuser.permission_cd = rs.getString("PERMISSION_CD");
            rtnVec.addElement(lmuser);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return rtnVec;
}
public void saveUserPermission(CUserSignature u, String user_id, String permission_cd) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("saveUserPermission(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        // Neither the code nor the user's existence is checked; an unknown USER_ID updates no row
        // and raises no error.
        String sql = "UPDATE LMUSERDEFN SET PERMISSION_CD =? WHERE USER_ID = ?";
        PreparedStatement pstmt = c.prepareStatement(sql);
        pstmt.setString(1, permission_cd);
        pstmt.setString(2, user_id);
        pstmt.execute();
        pstmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("saveUserPermission(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
}
public Vector getUserMenu(CUserSignature u) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getUserMenu(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    // Two separate transactions: the signature's roles are read first, then the distinct menus of
    // all those roles.
    return getMenusByRoles(u, getUserRoles(u));
}
public void saveHTMLTemplate(CUserSignature u,HTMLTemplateListItem hli) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("saveHTMLTemplate(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        // Always inserts, so saving a name that already exists depends on the table's own
        // constraints.
        String sql = "INSERT INTO LMHTMLTMP  (TMPNAME,VERSION,DESCLONG,CREATEBY,CREATEDATE)"
            +"VALUES(?, ?, ?, ?, ?)";
        PreparedStatement pstmt = c.prepareStatement(sql);
        pstmt.setString(1, hli.tmpname);
        pstmt.setString(2, hli.version);
        pstmt.setString(4, u.getName());
        Date udate = new Date();
        long ldate = udate.getTime();
        // CREATEDATE keeps only the current day.
        pstmt.setDate(5, new java.sql.Date(ldate));
        // Parameters are bound by index, so binding the body third after the fourth and fifth is
        // allowed; a null desclong throws NullPointerException here and the transaction ends with
        // false.
        pstmt.setBinaryStream(3, new ByteArrayInputStream(hli.desclong), hli.desclong.length);
        pstmt.execute();
        pstmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("saveHTMLTemplate(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
}

public HTMLTemplateListItem getHTMLTemplate(CUserSignature u,String tmpname) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getHTMLTemplate(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    // Stays null when no row has this name, so callers must check for null.
    HTMLTemplateListItem hli = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "SELECT TMPNAME,VERSION,DESCLONG,CREATEBY,CREATEDATE "
            +"FROM LMHTMLTMP WHERE TMPNAME = ?";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, tmpname);
        rs = stmt.executeQuery();
        InputStream bis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int chunk = 0;
        // Only the first matching row is read if several share the name.
        if(rs.next()) {
            hli = new HTMLTemplateListItem();
            hli.tmpname = rs.getString("TMPNAME");
            hli.version = rs.getString("VERSION");
            // JDBC returns null for an SQL NULL column, so a template with no body makes the read
            // loop throw.
            bis = rs.getBinaryStream("DESCLONG");
            // Copies the stream one byte at a time into memory until read returns -1.
            while ((chunk = bis.read()) != -1) {
                bos.write(chunk);
            }
            bos.flush();
            hli.desclong = bos.toByteArray();
            bos.close();
            bis.close();
            // These columns are read after the binary column has been fully consumed.
            hli.createby = rs.getString("CREATEBY");
            hli.createdate = rs.getDate("CREATEDATE");
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getHTMLTemplate(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return hli;
}
public Vector getMenusByRole(CUserSignature u, RoleListItem rli) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getMenusByRole(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    MenuListItem mli = null;
    Vector menus = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        // ROLENAME is selected but not copied into the items, and rows are not deduplicated.
        String sql = "SELECT MENUNAME,MENULABEL,MENUTYPE,ROLENAME "
            +"FROM LMROLEDEFN WHERE ROLENAME = ?";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, rli.rolename);
        rs = stmt.executeQuery();
        while(rs.next()) {
            mli = new MenuListItem();
            mli.menuname = rs.getString("MENUNAME");
            mli.menulabel = rs.getString("MENULABEL");
            mli.menutype = rs.getInt("MENUTYPE");
            menus.addElement(mli);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getMenusByRole(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return menus;
}
public Vector getMenusByRoles(CUserSignature u, RoleListItem[] rlis) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getMenusByRoles(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    MenuListItem mli = null;
    Vector menus = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        // DISTINCT removes menus that several of the roles share.
        String sql = "SELECT DISTINCT MENUNAME,MENULABEL,MENUTYPE "
            +"FROM LMROLEDEFN WHERE ROLENAME IN (";
        // One placeholder per role is appended, then a literal '0' closes the list, so two roles
        // give "IN (?,?,'0')" and an empty array still gives the valid "IN ('0')".
        for(int i=0; i<rlis.length; i++) {
            sql = new StringBuffer(sql).append("?,").toString();
        }
        sql = new StringBuffer(sql).append("'0')").toString();
        PreparedStatement stmt = c.prepareStatement(sql);
        for(int i=0; i<rlis.length; i++) {
            // Placeholders are numbered from 1 in array order; a null array throws
            // NullPointerException before the query runs.
            stmt.setString(i + 1, rlis[i].rolename);
        }
        rs = stmt.executeQuery();
        while(rs.next()) {
            mli = new MenuListItem();
            mli.menuname = rs.getString("MENUNAME");
            mli.menulabel = rs.getString("MENULABEL");
            mli.menutype = rs.getInt("MENUTYPE");
            menus.addElement(mli);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getMenusByRoles(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return menus;
}

public RoleListItem[] getUserRoles(CUserSignature u) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getUserRoles(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    MenuListItem mli = null;
    Vector roles = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "SELECT ROLENAME FROM LMUSERROLEDEFN WHERE USERNAME = ?";
        PreparedStatement stmt = c.prepareStatement(sql);
        // Roles are looked up for the signature's own name, not for any other user.
        stmt.setString(1, u.getName());
        rs = stmt.executeQuery();
        while(rs.next()) {
            RoleListItem rli = new RoleListItem();
            rli.rolename = rs.getString("ROLENAME");
            roles.addElement(rli);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getUserRoles(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    // Returns an empty array, not null, when the user has no roles.
    return (RoleListItem[])roles.toArray(new RoleListItem[0]);
}
public Vector getMenuItems(CUserSignature u,MenuListItem mli) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getMenuItems(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    Vector items = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "SELECT ITEMNAME,ITEMTYPE,ITEMLABEL,COMPONENT "
            +"FROM LMMENUITEMDEFN WHERE MENUNAME = ?";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, mli.menuname);
        rs = stmt.executeQuery();
        while(rs.next()) {
            MenuItemListItem mili = new MenuItemListItem();
            mili.itemname = rs.getString("ITEMNAME");
            mili.itemlabel = rs.getString("ITEMLABEL");
            mili.itemtype = rs.getInt("ITEMTYPE");
            mili.componentname = rs.getString("COMPONENT");
            items.addElement(mili);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getMenuItems(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return items;
}
public Component getComponent(CUserSignature u,String componentname) throws Exception{
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getComponent(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    // Built before the query, so an unknown component still comes back with its name and an empty
    // page list.
    Component component = new Component();
    component.componentname = componentname;
    component.pages = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        // The inner join drops any page listed for the component that has no row in LMPAGEDEFN.
        String sql = "SELECT LMPAGEDEFN.PAGENAME,LMPAGEDEFN.PAGETYPE,LMPAGEDEFN.RECORDNAME "
            +"FROM LMCOMPONENTDEFN, LMPAGEDEFN "
            +"WHERE LMCOMPONENTDEFN.PAGENAME = LMPAGEDEFN.PAGENAME "
            +"AND LMCOMPONENTDEFN.COMPONENT = ?";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, componentname);
        rs = stmt.executeQuery();
        while(rs.next()) {
            PageListItem pli = new PageListItem();
            pli.pagename = rs.getString("PAGENAME");
            pli.pagetype = rs.getString("PAGETYPE");
            pli.recordname = rs.getString("RECORDNAME");
            component.pages.addElement(pli);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getMenuItems(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return component;
}
public Vector getPageItemListItem(CUserSignature u,String pagename) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getPageItemListItem(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    Vector rtnVct = new Vector();
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "SELECT ITEMNAME,ITEMTYPE,FIELD,REFERENCE,REFERENCETYPE,ENABLE,ITEMX,ITEMY,ITEMW,ITEMH "
            +"FROM LMPAGEITEMDEFN WHERE PAGENAME = ? ORDER BY ITEMINDEX";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, pagename);
        rs = stmt.executeQuery();
        while(rs.next()) {
            PageItemListItem pli = new PageItemListItem();
            pli.itemname = rs.getString("ITEMNAME");
            pli.itemtype = rs.getInt("ITEMTYPE");
            pli.field = rs.getString("FIELD");
            pli.reference = rs.getString("REFERENCE");
            pli.referencetype = rs.getString("REFERENCETYPE");
            pli.enable = rs.getInt("ENABLE");
            pli.itemx = rs.getInt("ITEMX");
            pli.itemy = rs.getInt("ITEMY");
            pli.itemw = rs.getInt("ITEMW");
            pli.itemh = rs.getInt("ITEMH");
            rtnVct.addElement(pli);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getPageItemListItem(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return rtnVct;
}
/**
 * Updates one row of the page's record table from a multipart form body: value items are listed,
 * then an UPDATE is built that sets every value field and picks the row by the record's key fields
 * found on the page.
 */
public void updatePageContent(CUserSignature u,byte[] pageBytes,PageListItem pli) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("updatePageContent(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    Vector pageitems = new Vector();
    Vector keys = new Vector();
    Enumeration enumeration = null;
    // The record's fields come from a separate transaction that ends before this one begins.
    Vector fields = getRecordFields(u,pli.recordname);
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        // Only the name, type and field of each item are used here, although the other columns are
        // selected.
        String sql = "SELECT ITEMNAME,ITEMTYPE,FIELD,REFERENCE,REFERENCETYPE,ENABLE,ITEMX,ITEMY,ITEMW,ITEMH "
            +"FROM LMPAGEITEMDEFN WHERE PAGENAME = ? ORDER BY ITEMINDEX";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, pli.pagename);
        rs = stmt.executeQuery();
        while(rs.next()) {
            PageItemListItem pi = new PageItemListItem();
            pi.itemname = rs.getString("ITEMNAME");
            pi.itemtype = rs.getInt("ITEMTYPE");
            pi.field = rs.getString("FIELD");
            // frames and static items carry no field value
            if(pi.itemtype==PageItemListItem.TYPE_FRAME || pi.itemtype==PageItemListItem.TYPE_STATIC) {
                continue;
            }
            pageitems.addElement(pi);
        }
        rs.close();
        stmt.close();
        // The table and field names are written into the SQL text; only the values go through
        // placeholders.
        sql = new StringBuffer("UPDATE ").append(pli.recordname).append(" SET ").toString();
        enumeration = pageitems.elements();
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            // Every value item gets "FIELD=?," including key fields, so a key is both set and
            // matched.
            sql = new StringBuffer(sql).append(pi.field).append("=?,").toString();
            // the record's key fields on the page pick the row to update
            for(int i=0; i<fields.size(); i++) {
                RecordDefnListItem rli = (RecordDefnListItem)fields.elementAt(i);
                // A nonzero PRIMARYKEY marks a key field; with items A and B where B is a key the
                // statement becomes "UPDATE T SET A=?,B=? WHERE B=?".
                if(rli.primarykey!=0 && rli.fieldname.equals(pi.field))
                    keys.addElement(pi);
            }
        }
        // Drops the trailing comma left by the last "=?,".
        sql = sql.substring(0,sql.length()-1);
        // Thrown inside the try, so a page with no key field ends the transaction with false and
        // no update is sent.
        if(keys.size()==0)
            throw new Exception(new StringBuffer("no key field of record ").append(pli.recordname)
                .append(" on page ").append(pli.pagename).append(".").toString());
        enumeration = keys.elements();
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            // The identity test against the first key chooses WHERE for it and AND for each later
            // key.
            sql = new StringBuffer(sql).append(pi==keys.firstElement() ? " WHERE " : " AND ").append(pi.field).append("=?").toString();
        }
        PreparedStatement pstmt = c.prepareStatement(sql);
        enumeration = pageitems.elements();
        int index = 1;
        // start stays 0, so every lookup scans the body from its beginning; the closing quote in
        // the matched header keeps item "A" from matching a part named "AB".
        int start = 0;
        IntPair intpair = null;
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            // Throws when the body has no part for this item, which aborts the whole update.
            intpair = getFieldBytesByItem(pageBytes,pi.itemname,start);
            // Types outside these three groups bind nothing at this placeholder while index still
            // advances.
            if(pi.itemtype==PageItemListItem.TYPE_EDIT || pi.itemtype==PageItemListItem.TYPE_COMBOBOX || pi.itemtype==PageItemListItem.TYPE_LISTBOX) {
                // plain string value
                pstmt.setString(index, new String(pageBytes,intpair.start,intpair.end-intpair.start));
            } else if(pi.itemtype==PageItemListItem.TYPE_DATE) {
                // date value in dd/MM/yyyy form
                String tmp = new String(pageBytes,intpair.start,intpair.end-intpair.start);
                Date tmpDate;
                synchronized(CSvcHAWB.effdtFormatter) {
                    // The parse reads the whole day/month/year text; SimpleDateFormat is lenient
                    // by default, so a day past the month's end rolls into the next month, and
                    // text that does not parse throws ParseException.
                    tmpDate = CSvcHAWB.effdtFormatter.parse(tmp);
                }
                long ldate = tmpDate.getTime();
                // Only the day is kept once the value becomes a java.sql.Date.
                pstmt.setDate(index, new java.sql.Date(ldate));
            } else if(pi.itemtype==PageItemListItem.TYPE_FILE || pi.itemtype==PageItemListItem.TYPE_TEXTAREA) {
                // binary value
                byte[] tmparray = new byte[intpair.end-intpair.start];
                // Copies the value's bytes so the stream covers exactly end-start bytes of the
                // body.
                System.arraycopy(pageBytes, intpair.start, tmparray, 0, intpair.end-intpair.start);
                pstmt.setBinaryStream(index,new ByteArrayInputStream(tmparray),intpair.end-intpair.start);
            }
            // Placeholders follow item order, matching the SET list built above.
            index++;
        }
        // key values are compared as the page's text
        enumeration = keys.elements();
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            // Key values are taken from the body again and bound after all SET values, in the same
            // order as the WHERE clauses.
            intpair = getFieldBytesByItem(pageBytes,pi.itemname,start);
            pstmt.setString(index++, new String(pageBytes,intpair.start,intpair.end-intpair.start));
        }
        pstmt.execute();
        pstmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("updatePageContent(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
}
/**
 * Inserts one new row into the page's record table, with one column per value item in ITEMINDEX
 * order and each value taken from the multipart form body.
 */
public void savePageContent(CUserSignature u,byte[] pageBytes,PageListItem pli) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("savePageContent(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    Vector pageitems = new Vector();
    Enumeration enumeration = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "SELECT ITEMNAME,ITEMTYPE,FIELD,REFERENCE,REFERENCETYPE,ENABLE,ITEMX,ITEMY,ITEMW,ITEMH "
            +"FROM LMPAGEITEMDEFN WHERE PAGENAME = ? ORDER BY ITEMINDEX";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, pli.pagename);
        rs = stmt.executeQuery();
        while(rs.next()) {
            PageItemListItem pi = new PageItemListItem();
            pi.itemname = rs.getString("ITEMNAME");
            pi.itemtype = rs.getInt("ITEMTYPE");
            pi.field = rs.getString("FIELD");
            // frames and static items carry no field value
            if(pi.itemtype==PageItemListItem.TYPE_FRAME || pi.itemtype==PageItemListItem.TYPE_STATIC) {
                continue;
            }
            pageitems.addElement(pi);
        }
        rs.close();
        stmt.close();
        // The column list opens with two spaces; items A and B give "INSERT INTO T(  A,B)
        // VALUES(?,?)".
        sql = new StringBuffer("INSERT INTO ").append(pli.recordname).append("(  ").toString();
        enumeration = pageitems.elements();
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            sql = new StringBuffer(sql).append(pi.field).append(",").toString();
        }
        // Removes the comma after the last field name.
        sql = sql.substring(0,sql.length()-1);
        sql = new StringBuffer(sql).append(") VALUES(").toString();
        enumeration = pageitems.elements();
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            // Writes one placeholder for each item, so column and value counts match.
            sql = new StringBuffer(sql).append("?,").toString();
        }
        // Removes the comma after the last placeholder before the closing parenthesis.
        sql = sql.substring(0,sql.length()-1);
        sql = new StringBuffer(sql).append(")").toString();
        PreparedStatement pstmt = c.prepareStatement(sql);
        enumeration = pageitems.elements();
        int index = 1;
        int start = 0;
        IntPair intpair = null;
        while(enumeration.hasMoreElements()) {
            PageItemListItem pi = (PageItemListItem)enumeration.nextElement();
            // Each lookup scans from the start of the body, so parts may appear in any order
            // there.
            intpair = getFieldBytesByItem(pageBytes,pi.itemname,start);
            // Value conversion follows the same type rules as updatePageContent, including leaving
            // other types unbound while index advances.
            if(pi.itemtype==PageItemListItem.TYPE_EDIT || pi.itemtype==PageItemListItem.TYPE_COMBOBOX || pi.itemtype==PageItemListItem.TYPE_LISTBOX) {
                // plain string value
                pstmt.setString(index, new String(pageBytes,intpair.start,intpair.end-intpair.start));
            } else if(pi.itemtype==PageItemListItem.TYPE_DATE) {
                // date value in dd/MM/yyyy form
                String tmp = new String(pageBytes,intpair.start,intpair.end-intpair.start);
                Date tmpDate;
                synchronized(CSvcHAWB.effdtFormatter) {
                    tmpDate = CSvcHAWB.effdtFormatter.parse(tmp);
                }
                long ldate = tmpDate.getTime();
                pstmt.setDate(index, new java.sql.Date(ldate));
            } else if(pi.itemtype==PageItemListItem.TYPE_FILE || pi.itemtype==PageItemListItem.TYPE_TEXTAREA) {
                // binary value
                byte[] tmparray = new byte[intpair.end-intpair.start];
                System.arraycopy(pageBytes, intpair.start, tmparray, 0, intpair.end-intpair.start);
                pstmt.setBinaryStream(index,new ByteArrayInputStream(tmparray),intpair.end-intpair.start);
            }
            // Advances once per item so placeholder numbers stay aligned with the column list.
            index++;
        }
        pstmt.execute();
        pstmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("savePageContent(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
}

/**
 * Returns the rows of the page's record table that meet every condition in the XML, each row as a
 * Vector of column values in RECORDDEFN field order.
 */
public Vector queryPageContent(CUserSignature u,String queryXML,PageListItem pli) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("queryPageContent(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    Vector searchs = new Vector();
    Vector values = new Vector();
    Vector rows = new Vector();
    Enumeration enumeration = null;
    // The record's fields are read in their own transaction before the query's transaction begins.
    Vector fields = getRecordFields(u,pli.recordname);
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        PreparedStatement stmt = null;
        // The XML is parsed without validation; malformed text throws and the transaction ends
        // with false.
        XmlDocument xmldoc = XmlDocument.createXmlDocument(new InputSource(new StringReader(queryXML)), false);
        Element root = xmldoc.getDocumentElement();
        // The walker moves forward through elements in document order, so each getNextElement call
        // continues from the last match.
        TreeWalker tw = new TreeWalker(root);

        //get item count
        Element ele = tw.getNextElement("ITEM_NUMS");
        int item_nums=0;
        if(ele!=null)
            item_nums = Integer.parseInt(ele.getFirstChild().getNodeValue());
        // Runs only when ITEM_NUMS is present, collects key, operator and value triples in
        // document order, and stops at the first missing element, dropping an incomplete last
        // triple.
        while(ele!=null) {
            ele = tw.getNextElement("SEARCH_KEY");
            if(ele==null)
                break;
            SearchListItem sli = new SearchListItem();
            // An empty element has no child node, so reading its value throws
            // NullPointerException.
            sli.searchkey = ele.getFirstChild().getNodeValue();
            ele = tw.getNextElement("SEARCH_OPERATOR");
            if(ele==null)
                break;
            sli.searchoperator = ele.getFirstChild().getNodeValue();
            ele = tw.getNextElement("SEARCH_VALUE");
            if(ele==null)
                break;
            sli.searchvalue = ele.getFirstChild().getNodeValue();
            searchs.addElement(sli);
        }
        enumeration = fields.elements();
        String sql = "SELECT ";
        while(enumeration.hasMoreElements()) {
            RecordDefnListItem rli = (RecordDefnListItem)enumeration.nextElement();
            // Every record field is selected, which is why each result row has fields.size()
            // entries.
            sql = new StringBuffer(sql).append(rli.fieldname).toString();
            sql = new StringBuffer(sql).append(", ").toString();
        }
        // Cuts the final ", " so fields A and B give "SELECT A, B".
        sql = sql.substring(0,sql.length()-2);
        sql = new StringBuffer(sql).append(" FROM ").toString();
        sql = new StringBuffer(sql).append(pli.recordname).toString();
        if(searchs.size()>0) {
            sql = new StringBuffer(sql).append(" WHERE ").toString();
            enumeration = searchs.elements();
            while(enumeration.hasMoreElements()) {
                SearchListItem sli = (SearchListItem)enumeration.nextElement();
                // The search key is written into the SQL text; only the search value is bound.
                sql = new StringBuffer(sql).append(sli.searchkey).append(" ").toString();
                RecordDefnListItem rli = null;
                // The last field whose name equals the key wins; a key naming no field leaves rli
                // null and the type test below throws.
                for(int i=0; i<fields.size(); i++) {
                    if(((RecordDefnListItem)fields.elementAt(i)).fieldname.equals(sli.searchkey))
                        rli = (RecordDefnListItem)fields.elementAt(i);
                }
                // Operators are checked case-insensitively against the allowed list, but the text
                // is written exactly as given.
                if(!SEARCH_OPERATORS.contains(sli.searchoperator.toUpperCase()))
                    throw new Exception(new StringBuffer("unknown search operator ").append(sli.searchoperator).toString());
                // character and date fields are compared as text, LIKE finds the value anywhere in it
                if(rli.fieldtype==RecordDefnListItem.TYPE_CHAR || rli.fieldtype==RecordDefnListItem.TYPE_VARCHAR ||
                rli.fieldtype==RecordDefnListItem.TYPE_VARCHAR2 || rli.fieldtype==RecordDefnListItem.TYPE_DATETIME) {
                    // Key "A" with "=" adds "A = ?" to the clause.
                    sql = new StringBuffer(sql).append(sli.searchoperator).toString();
                    if(sli.searchoperator.toUpperCase().equals("LIKE")) {
                        // Only an operator equal to LIKE has its value wrapped, so "x" is bound as
                        // "%x%" while NOT LIKE binds "x" unchanged.
                        values.addElement(new StringBuffer("%").append(sli.searchvalue).append("%").toString());
                    } else {
                        values.addElement(sli.searchvalue);
                    }
                    sql = new StringBuffer(sql).append(" ?").toString();
                } else {
                    // Other field types use the value exactly as given.
                    sql = new StringBuffer(sql).append(sli.searchoperator).toString();
                    sql = new StringBuffer(sql).append(" ?").toString();
                    values.addElement(sli.searchvalue);
                }
                // Each condition is joined by AND, so a row must match all of them.
                sql = new StringBuffer(sql).append(" AND ").toString();
            }
            // Removes the final " AND " (five characters), leaving "A = ? AND B LIKE ?".
            sql = sql.substring(0,sql.length()-5);
        }
        stmt = c.prepareStatement(sql);
        // Every value is bound as a string, even for numeric fields.
        for(int i=0; i<values.size(); i++)
            stmt.setString(i+1, (String)values.elementAt(i));
        rs = stmt.executeQuery();
        while(rs.next()) {
            Vector row = new Vector();
            for(int i=1; i<=fields.size(); i++)
                row.addElement(rs.getObject(i));
            rows.addElement(row);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("queryPageContent(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return rows;
}
/**
 * Fields come back in FIELDINDEX order; an unknown record name gives an empty Vector, not null.
 */
public Vector getRecordFields(CUserSignature u,String recordname) throws Exception {
    int myLogLvl = 5;
    CEventLogger.setLog(new StringBuffer("getRecordFields(").append(u.getName()).append(")")
        .toString(), myLogLvl);
    Connection c = null;
    ResultSet rs = null;
    Vector fields = new Vector();
    Enumeration enumeration = null;
    try{
        c = CSvcHAWB.dbMgr.beginTransaction(u);
        String sql = "SELECT FIELDNAME,FIELDTYPE,PRIMARYKEY FROM RECORDDEFN WHERE RECORDNAME = ? ORDER BY FIELDINDEX";
        PreparedStatement stmt = c.prepareStatement(sql);
        stmt.setString(1, recordname);
        rs = stmt.executeQuery();
        while(rs.next()) {
            RecordDefnListItem rli = new RecordDefnListItem();
            rli.fieldname = rs.getString("FIELDNAME");
            rli.fieldtype = rs.getInt("FIELDTYPE");
            rli.primarykey = rs.getInt("PRIMARYKEY");
            fields.addElement(rli);
        }
        rs.close();
        stmt.close();
    }catch(Exception e) {
        CEventLogger.setLog(new StringBuffer("getRecordFields(")
            .append(e.toString())
            .append(")").toString(), myLogLvl);
        CSvcHAWB.dbMgr.endTransaction(c, false);
        throw e;
    }
    CSvcHAWB.dbMgr.endTransaction(c, true);
    return fields;
}

    /**
     * Finds one part's value in a multipart form-data body: it looks for the part header naming
     * the item, skips to the blank line that ends that part's headers, and ends two bytes before
     * the next boundary dashes. The IntPair holds start inclusive and end exclusive, so a part
     * with header name "A", a blank line, "abc", a line break and then the boundary gives end
     * minus start of 3.
     */
    private IntPair getFieldBytesByItem(byte[] pageBytes, String item, int start)
    throws Exception {
        int length = pageBytes.length;
        int i = start;
        String content_header = "Content-Disposition: form-data; name=\"";
        String trail = "-----------------------------";
        // Lengths of the header prefix and of the dash run used to spot the boundary.
        int content_length = content_header.length();
        int trail_length = trail.length();
        char c = 0x00;
        boolean isFound = false;
        IntPair rtn = new IntPair();
        // Bytes are compared by casting each one to char.
        for(;i<length-content_length;i++) {
            // Building a string only when the byte is 'C' avoids a string per position.
            if((char)pageBytes[i] == 'C') {
                String temp = new String(pageBytes,i,content_length+item.length()+1);
                // The closing quote must follow the name, so item "A" does not match a part named
                // "AB".
                if(temp.equals(new StringBuffer(content_header).append(item).append("\"").toString())) {
                    isFound = true;
                    // the value follows the blank line that ends the part's headers (a file has more of them)
                    i = i + content_length + item.length() + 1;
                    // A file part has further header lines such as its content type, so the scan
                    // runs to the first blank line rather than assuming a fixed offset.
                    while(i < length - 4 && !new String(pageBytes,i,4).equals("\r\n\r\n"))
                        i++;
                    // Moves past the four bytes of the blank line, so start lands on the first
                    // byte of the value.
                    i = i + 4;
                    break;
                }
            }
        }
        // No header for the item means the page has no such field, and the caller's statement is
        // abandoned.
        if(!isFound) {
            throw new Exception("not found field start info from page.");
        }
        rtn.start = i;
        isFound = false;
        // Starts from the value's first byte, so the nearest dash run after the value ends it.
        for(;i<length-content_length;i++) {
            if((char)pageBytes[i] == '-') {
                String temp = new String(pageBytes,i,trail_length);
                if(temp.equals(trail)) {
                    isFound = true;
                    break;
                }
            }
        }
        // A value with no boundary after it is an error, so a truncated body can't give a value
        // that runs to the end.
        if(!isFound) {
            throw new Exception("not found field terminate info from page.");
        }
        // the line break before the boundary belongs to the boundary
        rtn.end = i - 2;
        // Callers take end minus start as the value's length in bytes.
        return rtn;
    }


}
