/*
 * Keeps a pool of JDBC connections in static fields: a vector of free connections and a table of
 * connections lent out, keyed by user name. startSysDBService builds the one instance, which reads
 * the driver, URL, pool size and credentials from the server config and opens that many
 * connections, each with auto-commit off and serializable isolation. It then registers the
 * instance with the resource controller; refreshInternalData pings the free connections. A caller
 * takes a connection with getSystemConnection, runs command objects through query, which binds
 * values into a prepared statement and turns select results into a CDatabaseList of CRows, and
 * gives it back with returnSystemConnection or releaseResources.
 */
package seb.server.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import seb.server.CEventLogger;
import seb.server.CResourceController;
import seb.server.IResourceControllable;
import seb.server.SEBServer;
import seb.server.ServerConfig;
import seb.types.CUser;
import seb.types.CUserSignature;
import seb.types.SEBValidationException;

public class CSysDBService implements IResourceControllable
{	
	//Connections currently assigned to users, keyed by the user's name
	private static Hashtable currentConnections=new Hashtable();
	
	//Free connections currently unused
	private static Vector availableConnections=new Vector();
	
	/**
	 * The single instance; null before the first start and after stopSysDBService.
	 */
	private static CSysDBService sysDBService		= null;
	private static String url						="";
	private static String JDBC_DRIVER				="";
	
	//The username to connect to the database
	private static String  username;
    //password to be used for the connection
	private static String  password;
	
	/**
	 * Stays -1 until loadConfigInfo runs; any value of zero or less makes the open loops run no
	 * times.
	 */
	private static int    NUM_CONNECTIONS			=-1;
	/**
	 * Set after the first successful Class.forName and never cleared, so the driver class is
	 * looked up once per process.
	 */
	private static boolean isDriverLoaded			=false;
	public  static CEventLogger log					=CEventLogger.getLogger();

	/**
	 * Level passed to CEventLogger.setLog for the per-request trace messages, while the start and
	 * stop messages use 0 or 1.
	 */
	final int myLogLvl=15;
	
	/**
	 * Repeated calls return the same instance and only log the pool size again; registration with
	 * the resource controller happens only when the instance is created.
	 */
	public static CSysDBService startSysDBService(ServerConfig serverconfig)
	{
		
		if (sysDBService==null)
		{
			// Null only after stopSysDBService.
			if (availableConnections==null)
				availableConnections=new Vector();
			sysDBService						=new CSysDBService(serverconfig);
			CResourceController.getResourceController().addControlledItem(sysDBService);
		}
			// Counts the connections that actually opened, not the configured number: with
			// connections=5 and two failed opens, this logs 3.
			int cons = availableConnections.size();
		if( cons  == 0 ) CEventLogger.setLog("...CSysDBService could not establish any connections with the database!!!",1);
		else CEventLogger.setLog(new StringBuffer("...CSysDBService started with ").append(cons).append(" connections.").toString(),1);
		return sysDBService;
	}
	
	/**
	 * Only the free connections are closed, and close errors are ignored; entries still in
	 * currentConnections are left as they are.
	 */
	public void stopSysDBService()
	{
		if (sysDBService!=null && availableConnections!=null)
		{
			
			Enumeration en = availableConnections.elements();
			while ( en.hasMoreElements() )
			{
				
				Connection c = (Connection)en.nextElement();
				try {
					c.close();
				}
				catch(SQLException e)
				{
				}
			}
			availableConnections.removeAllElements();
			// Null here marks the stopped state that startSysDBService checks for.
			availableConnections=null;
			sysDBService=null;
		}
		// Logged even when the service was not running.
		CEventLogger.setLog("...CSysDBService stopped!",0);
	}
	
	/**
	 * Returns null before startSysDBService and after stopSysDBService.
	 */
	public static CSysDBService getDBService()
	{
		return sysDBService;
	}
	
	/**
	 * Failed opens return null and are skipped, so the pool can start smaller than NUM_CONNECTIONS
	 * or empty.
	 */
	private CSysDBService(ServerConfig serverconfig)
	{
		loadConfigInfo(serverconfig);
		Connection con;
		for (int i=0; i<NUM_CONNECTIONS;i++)
		{
			con=openConnection();
			if (con!=null)
			{
				availableConnections.addElement( con );
			}
		}
	}
	
	/**
	 * Reads the keys jdbc_driver, database, connections, username and password; a missing or
	 * non-numeric connections value makes Integer.parseInt throw NumberFormatException, and only
	 * the driver, URL and count are logged.
	 */
	private void loadConfigInfo(ServerConfig serverconfig)
	{
		JDBC_DRIVER=(String)serverconfig.get("jdbc_driver");
		CEventLogger.setLog(new StringBuffer("JDBC_DRIVER=").append(JDBC_DRIVER).toString(),1);
		
		url=(String)serverconfig.get("database");
		CEventLogger.setLog(new StringBuffer("DATABASE_JDBC_URL=").append(url).toString(),1);
		NUM_CONNECTIONS=Integer.parseInt((String)serverconfig.get("connections"));
		CEventLogger.setLog(new StringBuffer("NUM_CONNECTIONS=").append(NUM_CONNECTIONS).toString(),1);
		
		    username = (String) serverconfig.get("username");
		    password = (String) serverconfig.get("password");
	}

  /**
   * Lists the name of each user holding a connection, then the lent and free counts.
   */
  public String showResourceAllocation()
  {
    String retval = "Database:\n---------\nCurrently connected:-\n";
    Enumeration e = currentConnections.keys();
    while(e.hasMoreElements())
      retval += "[" +(String) e.nextElement()+"]\n";
    retval += currentConnections.size() + " active connections\n";
    retval += availableConnections.size() + " available connections\n\n";
    return retval;
  }
	
	
	/**
	 * Returns null after logging a SQLException; a driver class that cannot be found ends the
	 * whole process with status 0.
	 */
	private static Connection openConnection()
	{
		try 
		{
			if (!isDriverLoaded)
			{
				Class.forName(JDBC_DRIVER);
				isDriverLoaded=true;
			}
			//set the log stream to null to discard any driver messages
            DriverManager.setLogStream(null);
			Connection con = DriverManager.getConnection(url,username,password);
			con.setAutoCommit( false );
			con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			return con;
			} 
			catch (java.lang.ClassNotFoundException ex)
			{
				ex.printStackTrace();
				System.exit(0);
				return null;
			}
			catch( SQLException ex )
			{ 
				logSQLException("openConnection",ex);
				return null;
			}
	}
	
	/**
	 * Only an admin signature passes; any other user gets SEBValidationException before anything
	 * is closed. Connections lent to users are closed too, so their holders lose them.
	 */
	public synchronized void resetDBService(CUserSignature userSign)throws SEBValidationException
{
	if( userSign.getSecurityID() != CUser.ADMIN_USER )
		throw new SEBValidationException(new StringBuffer("User ").append(userSign.getName()).append(" does not have access priviledge!!!").toString());
	CEventLogger.setLog("...CSysDBService refreshing.....",1);
		Connection con = null;
	int successfulConnections=0;
	Enumeration en = currentConnections.elements();
	while ( en.hasMoreElements() )
	{
		con = (Connection)en.nextElement();
		try
		{
			if (!con.isClosed())
				con.close();
		}catch( Exception e ){}
	}//loop thru all current connection and close em
	currentConnections.clear();
	currentConnections = new Hashtable();

	// Close errors on each free connection are ignored, as for the lent ones.
	Enumeration en1 = availableConnections.elements();
	while ( en1.hasMoreElements() )
	{
		con = (Connection)en1.nextElement();
		try
		{
			if (!con.isClosed())
				con.close();
		}
		catch( Exception e ){}
	}//loop thru all available connections and close em
	availableConnections.removeAllElements();
	availableConnections= new Vector();
	
	//open new connections.
	for (int i=0; i<NUM_CONNECTIONS;i++)
	{
		con=openConnection();
		if (con!=null)
		{
			availableConnections.addElement( con );
			successfulConnections++;
		}
	}

    // Unlike startSysDBService, which only logs an empty pool, a reset that opens nothing ends the
    // process with status 1.
    if(successfulConnections==0)
    {
		System.out.println("No connections were successfully established with the database. Exiting");
		System.exit(1);
    }
	CEventLogger.setLog(new StringBuffer("...CSysDBService refreshed with ").append(successfulConnections).append(" connections.").toString(),1);
}

/**
	This method gets a connection for the systems use.
*/
	public synchronized Connection getSystemConnection(CUserSignature u)throws Exception
{
	// Runs under the instance lock, so two callers cannot take the same free connection.
	String svcName = u.getName();
	
	// a user who holds a connection keeps it
	if (!currentConnections.containsKey(svcName))
		currentConnections.put(svcName, availableConnections.isEmpty() ? sysDBService.beginTransaction(u) : (Connection)availableConnections.remove(0));
	// The held connection is committed and switched to auto-commit with read-committed isolation,
	// so the caller never gets the serializable, manual-commit mode openConnection set.
	Connection con = sysDBService.getTemporaryConnection(u);
	
	if( con == null )	
		throw new Exception(new StringBuffer("[L2]getSystemConnection(").append(svcName).append("):Unable to re-openConnection db connection for user!!!").toString());
	CEventLogger.setLog(new StringBuffer("getSystemConnection(").append(svcName).append("):db Connection assigned!").toString(),myLogLvl);
	currentConnections.put(u.getName(),con);
		return con;
	
}
	
/**
	This method returns a connection to the connection pool.
	for the systems use.
*/	
	public void returnSystemConnection(CUserSignature u,boolean commitOrRollback)throws Exception
{
	// Throws SEBValidationException when the user holds no connection.
	Connection con = (Connection)currentConnections.get(u.getName());
	if( con == null )
		throw new SEBValidationException(new StringBuffer("endTransaction(").append(u.getName()).append(")does not have a connection object").toString());
	try
	{
		// After getSystemConnection the connection is already in auto-commit, so the commit flag
		// only matters when a query turned auto-commit off.
		if( !con.getAutoCommit() )
		{
			if( commitOrRollback )
				con.commit();
			else 
				con.rollback();
			con.setAutoCommit(true);
		}

		// The connection goes back to the free vector in auto-commit mode.
		currentConnections.remove(u.getName());
		availableConnections.addElement(con);
	
		CEventLogger.setLog(new StringBuffer("endTransaction(").append(u.getName()).append("):db Connection released!").toString(),myLogLvl);
	} 
	catch( SQLException ex )
	{
		// On a SQLException the removal is not reached and the user keeps the connection.
		logSQLException("private static void endTransaction(CUserSignature,boolean)",ex);
		throw ex;
	}
}
	
	/**
		Opens a new database connection for the user
	*/
	public Connection beginTransaction(CUserSignature user)
	throws Exception
{
	// The new connection is neither taken from nor entered in the pool; the caller owns it and
	// endTransaction(Connection, boolean) can close it.
	Connection con=null;
	con = openConnection();
	
	if (con==null)
		throw new Exception(new StringBuffer("[L2]beginTransaction(").append(user.getName()).append("):Unable to re-openConnection db connection for user!!!").toString());
	else
	{	
		CEventLogger.setLog(new StringBuffer("beginTransaction(").append(user.getName()).append("):db Connection re-assigned!").toString(),myLogLvl);
		return con;
	}
}

/**
	Get the connection currently assigned to the user, switched to auto-commit
*/
	public Connection getTemporaryConnection(CUserSignature user)throws Exception
{
	// Returns null when the user holds no connection; pending work is committed before the switch
	// to auto-commit.
	CEventLogger.setLog(new StringBuffer("getTemporaryConnection(").append(user).append(")...").toString(),myLogLvl);
	Connection mycon = (Connection)currentConnections.get(user.getName());
	if (mycon!=null)
	{
		if (!mycon.getAutoCommit())
			mycon.commit();
		mycon.setAutoCommit(true);
		mycon.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

	}
	CEventLogger.setLog(new StringBuffer("getTemporaryConnection(").append(user).append("). Completed!").toString(),myLogLvl);
	return mycon;
}

/**
	This method executes a command object on the connection currently assigned
	to the user, using the command's auto-commit and transaction isolation settings.
	Returns the result list for a select query, otherwise null.
*/
	public CDatabaseList query( CUserSignature user,CommandObject commandObject)
	throws SQLException,Exception
{
	CEventLogger.setLog(new StringBuffer("query(").append(user.getName()).append("): Started....").toString(),myLogLvl);
	CDatabaseList retval;
	
	// Only a connection already taken through getSystemConnection is used; a user without one gets
	// an exception.
	Connection con = (Connection)currentConnections.get(user.getName());

	try
	{
		if (con==null)
			throw new Exception(new StringBuffer("query(").append(user.getName()).append("):User [").append(user.getName()).append("] does not have a connection object").toString());
		else 
		{
			// Any pending work is committed before the command's own settings apply, so a command
			// run with auto-commit off stays uncommitted until the next query,
			// getTemporaryConnection or returnSystemConnection.
			if (!con.getAutoCommit())
			con.commit();
			con.setAutoCommit(commandObject.getAutoCommit());
		con.setTransactionIsolation(commandObject.getTransactionIsolation());
		// Only SelectQuery commands produce a list; every other command runs as an update and
		// yields null.
		if (commandObject instanceof SelectQuery) // perform a select query
			retval = query(con,(SelectQuery)commandObject);
		else 
		{	
			queryUpdate(con,commandObject);
			retval=null;
		}
		}
		
	}catch (SQLException ex)
	{
		throw ex;
	}catch (Exception ex)
	{
		throw ex;
	}
	CEventLogger.setLog(new StringBuffer("query(").append(user.getName()).append("): Completed!").toString(),myLogLvl);
	return retval;
}

/**
 * Result columns are mapped onto the command's column list; the query text is logged on a SQL
 * failure, and the statement and result set are closed on every path.
 */
private CDatabaseList query(Connection con,SelectQuery selectQuery)
	throws SQLException,Exception
{
	CDatabaseList retval=null;
	PreparedStatement stmt	=	null;
	ResultSet  rs	=	null;
	try 
	{
			stmt = prepare(con,selectQuery);
			rs = stmt.executeQuery();
			retval = toDatabaseList(rs,selectQuery.getColumnList());
	} catch( SQLException ex )
	{
		CEventLogger.setLog(selectQuery.query,1);
		logSQLException("private static void query(con,selectQuery)",ex);
		throw ex;
	} finally
	{
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
	}
	return retval;      
}
	
	
	/**
	 * The update count is discarded; the statement is closed on every path.
	 */
	private void queryUpdate(Connection con,CommandObject updateQuery)
	throws SQLException
{
	PreparedStatement stmt	=	null;
	try 
	{
			stmt = prepare(con,updateQuery);
			stmt.executeUpdate();
	} catch( SQLException ex )
	{
		CEventLogger.setLog(updateQuery.query,1);
		logSQLException("private static void query(con,updateQuery)",ex);
		throw ex;
	} finally
	{
			if (stmt != null) stmt.close();
	}
	
}

	/**
		The command's statement, its values bound to the '?' of its text
	*/
	private PreparedStatement prepare(Connection con,CommandObject commandObject)
	throws SQLException
{
	// The caller must close the returned statement.
	PreparedStatement stmt = con.prepareStatement(commandObject.getQuery());
	Vector values = commandObject.getValues();
	// JDBC parameters start at 1, so the value at index i binds to parameter i+1: values [a, b]
	// give ?1=a and ?2=b.
	for (int i=0; i<values.size(); i++)
		stmt.setObject(i+1, values.elementAt(i));
	return stmt;
}
	
	/**
	 * A null connection is a no-op; any other is finished and closed, not returned to the pool.
	 */
	public void endTransaction(Connection con ,boolean commitOrRollback)
	throws SQLException,Exception
{
	if( con == null )
	{
		return;
	}
	try
	{
		if( !con.getAutoCommit() )
		{
			if( commitOrRollback )
				con.commit();
			else con.rollback();
			con.setAutoCommit( true );
		}
		con.close();
		con = null;
	} catch( SQLException ex )
	{
		logSQLException("private static void endTransaction(CUserSignature,boolean)",ex);
		throw ex;
	}
}
	
	//Rolls back and closes the user's connection and puts a fresh one into the pool
	public void releaseResources(CUserSignature user)
	{
		// A replacement connection keeps the pool size; if reopening fails, the pool has one
		// connection fewer.
		CEventLogger.setLog(new StringBuffer("dbSvc: releasing resources for ").append(user.getName()).toString(),35);
		Connection con = (Connection)currentConnections.get(user.getName());
		if( con != null )
		{
			currentConnections.remove(user.getName());
			try
			{
				// A rollback failure is logged but does not stop the close and reopen.
				con.rollback();
			}catch( Exception ex )
			{
				ex.printStackTrace();
				CEventLogger.setLog(new StringBuffer("dbSvc: releasing resources for ").append(user.getName()).append(".Not complete!").toString(),35);
			}
			// the connection is closed and a fresh one takes its place, even when the rollback failed
			try
			{
				con.close();
			}catch( Exception ex )
			{
			}
			con = openConnection();
			if( con != null ) availableConnections.addElement( con );
			CEventLogger.setLog(new StringBuffer("dbSvc: releasing resources for ").append(user.getName()).append(".Complete!").toString(),35);
		}
		else	CEventLogger.setLog(new StringBuffer("dbSvc: releasing resources for ").append(user.getName()).append(".User not found!").toString(),35);
	}

	/**
	 * The i-th result column is stored under existantKeys[i-1], so the select's columns must come
	 * in the order of the list's existing keys; more result columns than keys throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public CDatabaseList toDatabaseList(ResultSet rs,CColumnList columnList)
	throws SQLException, Exception
{	     
	int[]	existantKeys=	columnList.getExistantKeys();
	
	CDatabaseList retval = new CDatabaseList();
	
	retval.setColumnList(columnList);
	
	ResultSetMetaData rsmd = rs.getMetaData();
	int numCols = rsmd.getColumnCount();
		
	try{
		
		boolean		more		=rs.next();
		
		while (more)
		{
				
			CRow row = new CRow();
			for (int i = 1; i <= numCols; i++) 
			{
				Object val=null;
			
				// CHAR and VARCHAR become trimmed strings, so "abc   " becomes "abc"; any type not
				// listed is logged and stored as null.
				switch (rsmd.getColumnType(i))
				{
					case Types.CHAR:
					case Types.VARCHAR:
						val = rs.getString(i);
						if( val != null ) val = ((String)val).trim();
						break;
					case Types.NUMERIC:
					case Types.DECIMAL:
					case Types.REAL:
					case Types.DOUBLE:
					case Types.FLOAT:
						// Numeric types are read as text and parsed, so DECIMAL "12.50" becomes
						// Double 12.5; text that does not parse throws NumberFormatException,
						// which the outer catch prints and rethrows.
						val = rs.getString(i);
						if (val!=null)
							val = new Double((String)val);
						break;	
					case Types.TIMESTAMP:
						val=rs.getTimestamp(i);
						break;
					// INTEGER and SMALLINT both become Long.
					case Types.INTEGER:
						val = rs.getString(i); 
						if(val != null) val = new Long((String)val);
						break;
					case Types.SMALLINT:
						val = rs.getString(i); 
						if(val != null) val = new Long((String)val);
						break;
					default:
						CEventLogger.setLog(new StringBuffer("Unknown type ").append(rsmd.getColumnTypeName(i)).append(" in CSysDBService::toDatabaseList().").toString(),1);
				}
				int key = existantKeys[i-1];
				row.setColumn( key, val );
			}
			retval.addRow(row);
			more=rs.next();
		}
		return retval;

		}catch (SQLException e)
		{
			logSQLException("toDatabaseList",e);
			throw e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
}

	/**
		Returns a database list from a resultSet. The meta data of the ResultSet
		is stored into the CDatabaseList.
	*/
	public CDatabaseList toDatabaseList(ResultSet rs)
		throws SQLException,Exception
	{
		// Builds the column list from the result's own metadata instead of taking one from the
		// caller.
		Hashtable allcols = CColumnList.getAllPossibleColumns(true);

		ResultSetMetaData rsmd = rs.getMetaData();
		
		int numCols = rsmd.getColumnCount();
		Column c;
		CColumnList columnList = new CColumnList();
		//the key of each result column, -1 for a column that is not known
		int[] resultKeys = new int[numCols];
		
		for( int i = 1; i <= numCols; i++ )
		{
			// The lookup key is the upper-cased table name, a dot and the column name as the
			// driver reports it: table users with column NAME gives "USERS.NAME". String.valueOf
			// turns a null table name into "null", which becomes "NULL".
			c = (Column)allcols.get( new StringBuffer(String.valueOf(rsmd.getTableName(i)).toUpperCase()).append(".").append(rsmd.getColumnName(i)).toString());
			// Keys are kept per result position, so a known column keeps its place even when
			// unknown ones come between.
			resultKeys[i-1] = (c != null) ? c.key : -1;
			if( c != null )
			{
				System.err.println(new StringBuffer("toDatabaseList.found::[").append(c.table).append(".").append(c.dbColumnName).append("]").toString());				
				columnList.addColumn(c.key);
			}
			else
			{
				System.err.println(new StringBuffer("toDatabaseList.not found::[").append(rsmd.getTableName(i)).append(".").append(rsmd.getColumnName(i)).append("]").toString());				
			}
		}	
		
		int[]	existantKeys=	columnList.getExistantKeys();
		
		CDatabaseList retval = new CDatabaseList();
		
		retval.setColumnList(columnList);
		
		try{
			
			boolean		more		=rs.next();
			
			while (more)
			{
					
				CRow row = new CRow();
				for (int i = 1; i <= numCols; i++) 
				{
					Object val=null;
				
					switch (rsmd.getColumnType(i))
					{
						case Types.CHAR:
						case Types.VARCHAR:
							val = rs.getString(i);
							if( val != null ) val = ((String)val).trim();
							break;
						case Types.NUMERIC:
						case Types.DECIMAL:
						case Types.REAL:
						case Types.DOUBLE:
						case Types.FLOAT:
							val = rs.getString(i);
							if (val!=null) val = new Double((String)val);
							break;	
						case Types.TIMESTAMP:
							val=rs.getTimestamp(i);
							break;
						case Types.INTEGER:
							val = rs.getString(i); 
							if(val != null) val = new Long((String)val);
							break;
						case Types.SMALLINT:
							val = rs.getString(i); 
							if(val != null) val = new Long((String)val);
							break;
						default:
							CEventLogger.setLog(new StringBuffer("Unknown type ").append(rsmd.getColumnTypeName(i)).append(" in CSysDBService::toDatabaseList().").toString(),1);
					}
					int key = resultKeys[i-1];
					// Columns with key -1 are read but not stored in the row.
					if( key >= 0 ) row.setColumn( key, val );
				}
				retval.addRow(row);
				more=rs.next();
			}
			return retval;
	
			}catch (SQLException e)
			{
				logSQLException("toDatabaseList",e);
				throw e;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
	}


/**
 * Follows the getNextException chain, logging four lines per exception; a null argument logs
 * nothing.
 */
public static void logSQLException(String source, SQLException ex) 
{ 
	while( ex != null ) 
	{ 
		CEventLogger.setLog(new StringBuffer(String.valueOf(source)).append("(*** SQLException caught ***)").toString(),1); 
		CEventLogger.setLog(new StringBuffer("SQLState: ").append(ex.getSQLState()).toString(),1); 
		CEventLogger.setLog(new StringBuffer("Message:  ").append(ex.getMessage()).toString(),1); 
		CEventLogger.setLog(new StringBuffer("Vendor:   ").append(ex.getErrorCode()).toString(),1); 
		ex = ex.getNextException(); 
	} 
} 






	/**
	 * Runs the command from SEBServer.lookup, or "sp_who" when none is set, on each free
	 * connection and commits; lent connections are not checked, and any error on one connection is
	 * ignored.
	 */
	private void checkAllConnections()
	{
			CEventLogger.setLog("CSysDBService.checkAllConnections():Started....",10);
		String st = (String)SEBServer.lookup.get("DB_REFRESH_CMD");//this command should return from the server
		st = st == null ? "sp_who" : st;
		for(int i=0;i<availableConnections.size();i++)
		{
			Connection con = (Connection)availableConnections.elementAt(i);
			Statement stm		=	null;
			ResultSet  rs		=	null;
			try
			{
				if( !con.isClosed() )
				{
					stm = con.createStatement();
					rs = stm.executeQuery( st);
					rs.close();
					stm.close();
					con.clearWarnings();
					con.commit();
				}
				else
				{
					// A closed connection is replaced in the same slot, or removed when reopening
					// fails.
					con = openConnection();
					if (con != null)
						availableConnections.setElementAt(con,i);
					else
						availableConnections.removeElementAt(i--);
				}
			}catch( Exception e )
			{
			}
		}
		// The two sizes are appended with nothing between them, so two lent and five free
		// connections log "pool=25".
		CEventLogger.setLog(new StringBuffer("CSysDBService.checkAllConnections():Completed [pool=").append(currentConnections.size()).append(availableConnections.size()).append("]!!!").toString(),10);
		
	}
	
	/**
	 * Called through the resource controller interface; it only runs the connection check.
	 */
	public void refreshInternalData()
	{
		checkAllConnections();
	}
	
	/**
	 * Throws NullPointerException after stopSysDBService, when the free vector is null.
	 */
	public int availConnSize()
	{
		return availableConnections.size();
	}
}
