package seb.server.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract class which not only handles queries but
 * also can be used for updates etc..
 * This class is the parent of DeleteQuery &
 * InsertQuery
 *
 */

public abstract class CommandObject
{
	//=========================================================================
	// Variables
	//=========================================================================
	protected String    query 	  = null;
	/**
	 * Table names in FROM order. setTable replaces the whole list, so it holds one table.
	 */
	protected Vector    tables        = new Vector();
	/**
	 * Maps a table name to an index hint written into the FROM text.
	 */
	protected Hashtable indexes 	  = new Hashtable();
	/**
	 * Condition texts, joined with AND by a subclass. Each '?' in them must line up with one entry
	 * of values.
	 */
	protected Vector    whereConditions = new Vector();
	// values of the query's '?', in the order of its text
	protected Vector    values = new Vector();

	/**
	 * Defaults are read-committed isolation and manual commit. DeleteQuery raises the level to
	 * serializable in its constructor.
	 */
	private int      isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
	private boolean  isAutoCommit = false;

	//=========================================================================
	// Accessors
	//=========================================================================
	public String getQuery()
	{
		// The text is rebuilt on every call, so conditions added after an earlier call are
		// included.
		formQuery();
		return (this.query);
	}

	/**
	 * the values to bind to the '?' of getQuery()'s text, in order
	 */
	public Vector getValues()
	{
		// This is the object's own Vector. refresh swaps in a new one, so a reference taken before
		// refresh keeps the old values.
		return (this.values);
	}

	public void setTable(String table)
	{
		this.setTable(table, null);
	}

	/**
	 * Drops earlier tables and hints. A null index leaves the table without a hint.
	 */
	public void setTable(String table, String index)
	{
		tables = new Vector();
		tables.addElement(table);
		indexes = new Hashtable();
		if (index!=null) {
			indexes.put(table, index);
		}
	}

	/**
	 * Joins tables with ", " and adds a hint after any indexed one. VISA with index IX gives "VISA
	 * (index IX) ", trailing space included.
	 */
	protected String getFromClause()
	{
		String temp = "";
		String ls;
		Enumeration eTable = tables.elements();

		for (; eTable.hasMoreElements(); ) {
			if (!temp.equals("")) {
				temp = temp + ", ";
			}
			ls = (String) eTable.nextElement();
			if (indexes.containsKey(ls)) {
				ls = ls + " (index " + indexes.get(ls) + ") ";
			}
			temp = temp + ls ;
		}

		return(temp);
	}
	//=========================================================================
	// Functionality
	//=========================================================================

	/**
	 * forms the query
	 */
	protected abstract void formQuery();

	/**
	 * add to the where clause
	 */
	public void addWhere(int columnKey, Object value, boolean useFCQN)
		throws SQLException
	{
		// Dispatch is on the runtime type. A null value matches no branch and ends in the
		// SQLException below.
		Column column = CColumnList.getDBColumnByKey(columnKey);

		if (value instanceof String) {
			whereConditions.addElement(formColumnValuePair(column, (String) value, useFCQN));
		}
		else if (value instanceof java.util.Date) {
			whereConditions.addElement(formColumnValuePair(column, (java.util.Date) value, useFCQN));
		}
		else if (value instanceof java.sql.Date) {
			whereConditions.addElement(formColumnValuePair(column, (java.util.Date) value, useFCQN));
		}
		else if (value instanceof java.lang.Long) {
			whereConditions.addElement(formColumnValuePair(column, (java.lang.Long) value, useFCQN));
		}
		else if (value instanceof java.lang.Integer) {
			whereConditions.addElement(formColumnValuePair(column, (java.lang.Integer) value, useFCQN));
		}
		else if (value instanceof java.lang.Double) {
			whereConditions.addElement(formColumnValuePair(column, (java.lang.Double) value, useFCQN));
		}
		else {
			// Other types, such as Boolean or Float, are refused.
			throw new SQLException(getClass() + ".addWhere::[" +
				(value == null ? null : value.getClass()) + " not supported yet!!!]");
		}
	}
	public void addWhere(int columnKey, Object value)
		throws SQLException
	{
		addWhere (columnKey, value, false);
	}
	/**
	 * form a column value pair for a where clause, its value taken into values for the '?'
	 */
	protected String formColumnValuePair(Column column, String value, boolean useFCQN)
	{
		// The text is bound, not inlined, but single quotes are still stripped for STRING and
		// DATETIME columns. A null value inlines NULL and binds nothing.
		if (value!=null) {
			values.addElement(quotesRequired(column) ? filterCharacters(value) : value);
			value = "?";
		}
		else {
			value = "NULL";
		}

		// The table prefix is added only when qualified names are asked for and the column name
		// isn't unique. A non-unique ROUTE_NO of VISA gives "VISA.ROUTE_NO = ?".
		return ((column.isUniqueColumnName || !useFCQN ? "" : column.table + ".") + column.dbColumnName + " = " + value);
	}
	protected String formColumnValuePair(Column column, String value)
	{
		return formColumnValuePair (column, value, false);
	}
	/**
	 * form a column value pair for a where clause
	 */
	protected String formColumnValuePair(Column column, Long value, boolean useFCQN)
	{
		// A null Long is bound as 0, so it matches rows holding zero rather than NULL.
		if (value == null) {
			value = new Long(0);
		}
		values.addElement(value);

		return ((column.isUniqueColumnName || !useFCQN ? "" : column.table + ".") + column.dbColumnName + " = ?");
	}
	protected String formColumnValuePair(Column column, Long value)
	{
		return formColumnValuePair (column, value, false);
	}
	/**
	 * form a column value pair for a where clause
	 */
	protected String formColumnValuePair(Column column, Integer value, boolean useFCQN)
	{
		if (value == null) {
			value = new Integer(0);
		}
		values.addElement(value);

		return ((column.isUniqueColumnName || !useFCQN ? "" : column.table + ".") + column.dbColumnName + " = ?");
	}
	protected String formColumnValuePair(Column column, Integer value)
	{
		return formColumnValuePair (column, value, false);
	}
	/**
	 * form a column value pair for a where clause
	 */
	protected String formColumnValuePair(Column column, java.util.Date value, boolean useFCQN)
	{
		// Dates are bound as text in 24-hour form, in the JVM's default time zone. A null date is
		// written inline and binds nothing.
		SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		if (value != null) {
			values.addElement(df.format(value));
		}
		return ((column.isUniqueColumnName || !useFCQN ? "" : column.table + ".") + column.dbColumnName +
			 " = " + (value==null ? "null" : "?"));
	}
	protected String formColumnValuePair(Column column, java.util.Date value)
	{
		return formColumnValuePair (column, value, false);
	}
	/**
	 * form a column value pair for a where clause
	 */
	protected String formColumnValuePair(Column column, Double value, boolean useFCQN)
	{
		// Always five decimals, as text: 1.5 binds "1.50000" and 2.123456 binds "2.12346". The
		// decimal separator follows the default locale.
		DecimalFormat nf = new DecimalFormat ("0.00000");
		if (value == null) {
			value = new Double(0.0);
		}
		values.addElement(nf.format(value));

		return ((column.isUniqueColumnName || !useFCQN ? "" : column.table + ".") + column.dbColumnName + " = ?");
	}
	protected String formColumnValuePair(Column column, Double value)
	{
		return formColumnValuePair (column, value, false);
	}
	/**
	 * remove single quotes from the value
	 */
	protected String filterCharacters(String value)
	{
		// Removes every single quote, wherever it sits, so "O'Neil's" becomes "ONeils". Callers
		// pass only non-null text.
		boolean finished = false;

		while (!finished) {
			int index = value.indexOf("'");

			if  (index != -1) {
				if (index == 0) {
					value = value.substring(index + 1);
				}
				else {
					value = value.substring(0, index) + value.substring(index + 1);
				}
			}
			else {
				finished = true;
			}
		}
		return (value);
	}
	/**
	 * returns true if quotes are required for the column type
	 */
	protected boolean quotesRequired(Column column)
	{
		boolean retval = false;

		// Only STRING and DATETIME columns have quotes stripped. LONG and DOUBLE values are left
		// as they are.
		switch (column.dataType) {
		case IColumn.DATETIME :
		case IColumn.STRING   :
			retval = true;
			break;
		default:
			break;
		}
		return (retval);
	}
	/**
	 * set the transaction isolation level
	 */
	public void setTransactionIsolation(int isolationLevel)
	{
		this.isolationLevel = isolationLevel;
	}
	/**
	 * get the transaction isolation level
	 */
	public int getTransactionIsolation()
	{
		return (this.isolationLevel);
	}
	/**
	 * set auto commit
	 */
	public void setAutoCommit(boolean isAutoCommit)
	{
		this.isAutoCommit = isAutoCommit;
	}
	/**
	 * get auto commit
	 */
	public boolean getAutoCommit()
	{
		return (this.isAutoCommit);
	}
	/**
	 * add custom where condition for control from outside
	 */
	public void addCustomWhere (String whereCondition)
	{
		// The text goes in as is and adds nothing to values. Any '?' in it would shift every later
		// binding.
		whereConditions.addElement (whereCondition);
	}
	public void refresh()
	{
		// Tables, index hints, isolation level and auto-commit survive a refresh.
		query = null;
		whereConditions = new Vector();
		values = new Vector();
	}
}
