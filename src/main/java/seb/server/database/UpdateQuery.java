package seb.server.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import seb.server.CEventLogger;

/**
 * The UpdateQuery represents the update statement for sql.
 */
public class UpdateQuery extends CommandObject {
      
    /** The update columns vector. Columns to be updated.**/
    private Vector updateColumns = new Vector();

    /** The values of the update columns' '?', in order. **/
    private Vector updateValues = new Vector();

    /**
    * Constructs an <code>updateQuery</code>.
    * Default transaction isolation level set is **TRANSACTION_SERIALIZABLE**.
    */ 
    public UpdateQuery() {
        CEventLogger.setLog("UpdateQuery(SERIALIZABLE,false).. Constructed",17);

        // Autocommit is off, so updates only persist once the caller commits the transaction.
        super.setAutoCommit(false);
        super.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
    }

    /**
    * Returns the number of columns to be updated.
    *
    * @return int - number of columns to be updated.
    */
    public int getNumUpdateColumns() {
                return updateColumns.size();
    }
    
    /**
    * Forms the update query.
    */
    protected void formQuery() {
    	
        // The from clause tables become the UPDATE target.
        query = "UPDATE "+getFromClause();

     	// SET pairs are joined with " , ". With no updates added, the statement has no SET clause.
     	if (updateColumns.size()>0) {
    		query+=" SET ";
    		String temp="";
    		for (Enumeration eUpdate = updateColumns.elements(); eUpdate.hasMoreElements(); ) {
    			if (!temp.equals(""))
    				temp+=" , ";
    			temp+= (String) eUpdate.nextElement();
    		}
    		query+=temp;

		}    


        // Where conditions are joined with AND, as in SelectQuery.
        if (whereConditions.size()>0) {
            query+=" WHERE ";    
            String temp="";
            for (Enumeration eWhere = whereConditions.elements(); eWhere.hasMoreElements(); ) {
                if (!temp.equals(""))
                    temp+=" AND ";
         		
         		
                temp+= (String) eWhere.nextElement();
            }
            query+=temp;

        }
    	
    }

    /**
     * Adds an update to the update query.
     * @param columnKey the column key in the table.
     * @param value the column value to be updated.
     */
    public void addUpdate (int columnKey, String value) {
    	// formColumnValuePair leaves the value for a '?' at the end of the where values.
    	// takeUpdateValue must follow each pair so that value moves to the SET side.
    	Column col= CColumnList.getDBColumnByKey(columnKey);
    	updateColumns.addElement(formColumnValuePair(col,value));
    	takeUpdateValue();
    }

    /**
     * Adds an update to the update query.
     * @param columnKey the column key in the table.
     * @param value the column value to be updated.
     */

    public void addUpdate (int columnKey, Long value) {
        Column col= CColumnList.getDBColumnByKey(columnKey); 
        updateColumns.addElement(formColumnValuePair(col,value));
        takeUpdateValue();
    }
    
    /**
     * Adds an update to the update query.
     * @param columnKey the column key in the table.
     * @param value the column value to be updated.
     */
    public void addUpdate (int columnKey, Date value) {
        Column col= CColumnList.getDBColumnByKey(columnKey); 
        updateColumns.addElement(formColumnValuePair(col,value));
        takeUpdateValue();
    }

    /**
     * Adds an update to the update query.
     * @param columnKey the column key in the table.
     * @param value the column value to be updated.
     */
    public void addUpdate (int columnKey, Double value) {
        Column col= CColumnList.getDBColumnByKey(columnKey); 
        updateColumns.addElement(formColumnValuePair(col,value));
        takeUpdateValue();
    }
    
    /** Moves the value formColumnValuePair took, if any, from the where values to the update values. */
    private void takeUpdateValue() {
        // Only the pair just added is checked, and its value is the last one in values. This holds
        // whether addWhere was called before or after.
        String pair = (String) updateColumns.lastElement();
        if (pair.endsWith("?"))
            updateValues.addElement(values.remove(values.size() - 1));
    }

    /**
     * Returns the values of the query's '?': the update columns' first, then the where conditions'.
     */
    public Vector getValues() {
        // The order matches the statement text, SET placeholders before WHERE placeholders, which
        // is the order the '?' must be bound.
        Vector retval = new Vector(updateValues);
        retval.addAll(values);
        return retval;
    }

    /**
     * Only builds the query; nothing is executed or printed.
     */
    public static void main(String[] args){
        try{
        UpdateQuery u=new UpdateQuery();
        u.setTable(ITable.TABLE_BATCH);
        u.addUpdate(IColumn.BATCH_CONFIRMED,"1");
        u.addWhere(IColumn.BATCH_BATCH_NO,"123");
        
        }catch(SQLException sqex){
            sqex.printStackTrace();
        }
    }

    /** Refreshes the query object for reuse. */
    public void refresh() {
        query=null;
        whereConditions= new Vector(); //clearWhereConditions
        values=new Vector();
	    // Tables go back to null here, unlike SelectQuery, which resets them to an empty vector.
	    tables=null;
	    updateColumns=new Vector();
	    updateValues=new Vector();
    }
    
}
