/*
 * Builds a SQL DELETE statement from the tables set through the inherited setTable and the
 * conditions gathered by addWhere or addCustomWhere. getQuery calls formQuery, which joins the
 * conditions with AND. The '?' values that addWhere collected stay in getValues(), in the same
 * order as they appear in the text.
 */
package seb.server.database;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import seb.server.CEventLogger;

/**
 * Deletion SQL command entity
 *
 */

public class DeleteQuery extends CommandObject
{


	//=========================================================================
	// Constructors
	//=========================================================================
	public DeleteQuery()
	{
		// The log text names the settings that the next two calls apply, so it should change if
		// those settings change.
		CEventLogger.setLog ("DeleteQuery(SERIALIZABLE,false).. Constructed", 
			17);
		// Turning auto commit off and choosing serializable isolation replace the parent's
		// defaults of read committed with auto commit off. These are settings for whatever code
		// runs the statement.
		super.setAutoCommit (false);
		super.setTransactionIsolation (Connection.TRANSACTION_SERIALIZABLE);
	}

	//=========================================================================
	// Functionality
	//=========================================================================

	/**
	 * forms the query
	 */
	protected void formQuery()
	{
		this.query = "DELETE FROM ";
		this.query = this.query + super.getFromClause();

		// With no conditions the statement has no WHERE clause and covers every row of the table,
		// for example "DELETE FROM VISA".
		if (whereConditions.size() > 0) {
			this.query = this.query + " WHERE ";
			String temp = "";
			Enumeration eWhere = whereConditions.elements();

			// Conditions keep the order in which they were added, which matches the order of their
			// '?' values. For example, conditions "A = ?" and "B = ?" give "DELETE FROM VISA WHERE
			// A = ? AND B = ?".
			for (; eWhere.hasMoreElements(); ) {
				if (!temp.equals("")) {
					temp = temp + " AND ";
				}
				temp = temp + (String) eWhere.nextElement();
			}
			this.query = this.query + temp;
		}
	}

	/**
	 * re initialise the query
	 */
	public void refresh()
	{
		query = null;
		whereConditions = new Vector();
		values = new Vector();
		// Because tables becomes null, setTable must be called again before getQuery. Otherwise
		// getFromClause fails when it enumerates the tables.
		tables = null;
	}
}
