/*
 * Builds a SQL INSERT statement. addInsert records a Column and its value in two parallel lists.
 * When getQuery calls formQuery, the lists are walked together to write the column list and a
 * matching list of '?' placeholders, and each non-null value goes into the inherited values list
 * for binding.
 */
package seb.server.database;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Insert statement entity
 *
 */

public class InsertQuery extends CommandObject
{
	/**
	 * Entries here line up one for one with insertValues, and formQuery reads the two lists
	 * together.
	 */
	private Vector insertColumns = new Vector();
	private Vector insertValues = new Vector();
	protected String table;

	//=========================================================================
	// Accessors
	//=========================================================================
	public void setTable(String table)
	{
		// This stores the name in the class's own field instead of the parent's tables list, so
		// getFromClause and indexes play no part in an insert.
		this.table = table;
	}

	//=========================================================================
	// Constructor
	//=========================================================================
	public InsertQuery()
	{
	}

	//=========================================================================
	// Functionality
	//=========================================================================

	/**
	 * forms the query
	 */
	protected void formQuery()
	{
		String tempColumnString = "";
		String tempValueString = "";
		Column tempColumn;
		Object tempValue;

		this.query = "INSERT INTO ";
		this.query = this.query + table;
		// Values are cleared on every call, so calling getQuery twice does not bind the same
		// values twice.
		values = new Vector();

		if (insertColumns.size() > 0) {
			Enumeration eInsert = insertColumns.elements();
			Enumeration eValues = insertValues.elements();

			for (; eInsert.hasMoreElements(); ) {
				if (!tempColumnString.equals("")) {
					tempColumnString = tempColumnString + ",";
				}
				if (!tempValueString.equals("")) {
					tempValueString = tempValueString + ",";
				}
				tempColumn = (Column) eInsert.nextElement();
				tempColumnString = tempColumnString + tempColumn.dbColumnName;
				tempValue = eValues.nextElement();
				// each value goes to values for a '?'
				if (tempValue == null) {
					// A null value is written as the literal NULL with no '?', so it adds nothing
					// to values.
					tempValue = "NULL";
				}
				else {
					// Single quotes are removed only from Strings on STRING or DATETIME columns. A
					// Date is turned into text, and a Long or Double is bound unchanged.
					if (quotesRequired(tempColumn) && tempValue instanceof String) {
						tempValue = filterCharacters((String) tempValue);
					}
					else if (tempValue instanceof java.util.Date) {
						SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						tempValue = df.format((java.util.Date)tempValue);
					}
					values.addElement(tempValue);
					tempValue = "?";
				}
				tempValueString = tempValueString + (String) tempValue;
			}
			// If nothing was added, both strings stay empty, so the result is "INSERT INTO BATCH
			// VALUES ".
			tempColumnString = "(" + tempColumnString + ")";
			tempValueString = "(" + tempValueString + ")";
		}
		// No space goes between the table and "(". One String column with value "1" on BATCH gives
		// "INSERT INTO BATCH(col) VALUES (?)", with values holding "1".
		this.query = this.query + tempColumnString;
		this.query = this.query + " VALUES ";
		this.query = this.query + tempValueString;
	}

	/**
	 * set up data for insert
	 */
	public void addInsert(int columnKey, String value)
	{
		Column column = CColumnList.getDBColumnByKey (columnKey);

		insertColumns.addElement (column);
		insertValues.addElement (value);
	}
	public void addInsert(int columnKey, Long value)
	{
		Column column = CColumnList.getDBColumnByKey (columnKey);

		insertColumns.addElement (column);
		insertValues.addElement (value);
	}
	public void addInsert(int columnKey, java.util.Date value)
	{
		Column column = CColumnList.getDBColumnByKey (columnKey);

		insertColumns.addElement (column);
		insertValues.addElement (value);
	}
	public void addInsert(int columnKey, Double value)
	{
		Column column = CColumnList.getDBColumnByKey (columnKey);

		insertColumns.addElement (column);
		insertValues.addElement (value);
	}

static public void main (String[] args)
{
	InsertQuery i = new InsertQuery();
	i.setTable (ITable.TABLE_BATCH);
	i.addInsert (IColumn.BATCH_CONFIRMED, "1");
}
	/**
	 * This clears the table and both insert lists, so setTable and addInsert must be called again.
	 * values is not cleared here, but the next formQuery resets it.
	 */
	public void refresh()
	{
		query = null;
		whereConditions = new Vector();
		table = null;
		insertColumns = new Vector();
		insertValues = new Vector();
	}
}
