/*
 * Gives the table names that are passed to setTable. The parent's getFromClause and InsertQuery's
 * formQuery paste these names directly into the SQL text rather than binding them as '?' values,
 * so each one must match its database table name exactly.
 */
package seb.server.database;

/**
 * interface which defines all the table names
 *
 */

public interface ITable
{
	public static final String TABLE_OWNER = "";

	/**
	 * When getFromClause has an index for a table, it adds it after the name, giving for example
	 * "ROUTE (index X) ".
	 */
	public static final String TABLE_ROUTE       		= "ROUTE";
	public static final String TABLE_VISA        		= "VISA";
    public static final String TABLE_BATCH       		= "BATCH";
    public static final String TABLE_XRATE       		= "XRATE";
    public static final String TABLE_USER_INFO   		= "USER_INFO";
    public static final String TABLE_MPS         		= "MPS";
    public static final String TABLE_MINISELCT_INPUT    = "MINISELCT_INPUT";
    public static final String TABLE_MINISELCT_MPS      = "MINISELCT_MPS";
    public static final String TABLE_EXCEPTION   		= "EXCEPTION";
    public static final String TABLE_SELECT_DATACOLLECT = "SELECT_DATACOLLECT";
    public static final String TABLE_PERMIT				= "PERMIT";
    public static final String TABLE_LOCATION			= "LOCATION";
    public static final String TABLE_STATION_CODE	    = "STATION_CODE";
    public static final String TABLE_FREIGHT			= "FREIGHT";
	public static final String TABLE_TNPORT				= "TNPORT";
	public static final String TABLE_TNCONSIGNEE		= "TNCONSIGNEE";
	public static final String TABLE_SERVER_MESSAGE		= "SERVER_MESSAGE";
	public static final String TABLE_EXTRA_COMMODITY		= "EXTRA_COMMODITY";
	public static final String TABLE_HSCODE_MATCH = "HSCODE_MATCH";
	public static final String TABLE_TO_ADD = "TO_ADD";
}
