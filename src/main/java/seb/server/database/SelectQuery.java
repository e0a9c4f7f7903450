package seb.server.database;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import seb.server.CEventLogger;

/**
 * Class for generating select statements. Allows formulation of select queries
 *involving multiple tables, join.
 *Class clients can use methods from the parent class methods for setting the
 *where clause and from clause parameters. 
 *Class is instantiable by direct client code and is also extended by classes which
 *have a more specific nature
 *
 */
public class SelectQuery extends CommandObject {
    
    /** The column list to be selected. */
    protected CColumnList columnList;

    /** Select function such as avg, min, max. */
    protected String selectFunction="";
    
    /** The sort columns parameter for selection of all records.*/
    protected Vector sortCols=new Vector();

    /** Indicates whether the selected column has a function in it. */
    protected boolean hasFunction=false;

    /** Indicates whether the query is a distinct query */
    protected boolean isDistinct=false;
    
    /**
     * Set the distinct parameter for select distinct queries.
     * @param dis the boolean parameter.
     */
    public void setDistinct(boolean dis) {
        // When true, "distinct" goes right after SELECT and applies to the whole selected row, not
        // to one column.
        isDistinct=dis;
    }
    
    /**
     * Add a table to the from clause.
     * @param tableName the table name.
     */
    public void addTable(String tableName) {
        addTable(tableName,null);
    }
    
    /**
     * Add a table to the from clause with index.
     * @param tableName the table name.
     * @param indexName the index name.
     */
    public void addTable(String tableName, String indexName) {
        // Tables are kept in call order. Adding the same name twice lists it twice in the from
        // clause.
        if (tables==null)
            tables=new Vector();
        tables.addElement(tableName);
        if (indexes==null)
            indexes=new Hashtable();
        // Only tables given an index get an entry. A later index for the same table name replaces
        // the earlier one.
        if (indexName!=null)
            indexes.put(tableName,indexName);
    }

    public void setSort(int col) {
        // A sort column added without an order sorts ascending.
        setSort(col,true);
    }

    public void setSort(int col, boolean orderIsASC) {
        if (sortCols==null)
            sortCols=new Vector();
        
        // Each call appends, so call order becomes the ORDER BY order.
        sortCols.addElement(new CSortCol(col, orderIsASC));
    }

    //This is to specify the sort parameter for selection of all records.
    public void setSort(Vector sortCols) {
        
        // Replaces the whole sort list with the caller's own vector rather than a copy. A null
        // argument keeps the current list.
        if (sortCols!=null)
            this.sortCols=sortCols;
    }
    
    
    /**
     * Returns the column list selected for the object.
     * @return the column list.
     */
    public CColumnList getColumnList() {
        return columnList;
    }
    
    /** Constructs a <code>SelectQuery</code> with
     * transaction isolation level <b>TRANSACTION_READ_COMMITTED</b> and <code>autocommit</code>
     * set to <b>TRUE</b>.
     */
    public SelectQuery() {

        //sets autocommit and transaction type
        CEventLogger.setLog("SelectQuery(READ_COMMITTED,autoCommit=true"+
                            " Constructed ...",17);
        // Selects run with autocommit on, so no explicit commit is needed after them.
        super.setAutoCommit(true);
        super.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
    }
    
    /** 
     * Adds a column to the select query identified by the column key.
     * @param columnKey the key for the column.
     */
    public void addColumn (int columnKey) {
        
        if (columnList==null)
            columnList = new CColumnList();

        // A plain column drops any function set by an earlier call. The function only survives if
        // the last column added carried it.
        columnList.addColumn(columnKey);
        selectFunction="";
        hasFunction=false;
    }
    
    /** 
     * Adds a column to the select query identified by the column key and the
     *specified function for the column.
     * @param columnKey the key for the column.
     * @param function the function for the column.
     */
    public void addColumn (int columnKey, String function) {
        
        if (columnList==null)
            columnList = new CColumnList();

        columnList.addColumn(columnKey);
            // The latest function replaces any earlier one and wraps the whole column list, not
            // just this column.
            selectFunction=function;
            hasFunction=true;
    }
    
    /**
     * Adds all the column of a table to the selection query.
     * @param tableName the table name.
     */
    public void addAllColumnsFromTable (String tableName) {
        if (columnList==null)
            columnList = new CColumnList();

        columnList.addColumnsFromTable(tableName);
    }

     /**
     * Forms the select command query string using the from clause builder of
     *the parent class, selected column list and where conditions.
     */
    protected void formQuery() {
        
        // Needs at least one column and one table added first, or the calls below fail on null.
        // Column names are qualified only when more than one table is in the from clause.
        query = "SELECT ";
        query+=(isDistinct) ? " distinct " : "";
        if ( ! hasFunction )
            query += columnList.createSelectColumns(tables.size() > 1);
        else {
            query += selectFunction.toUpperCase() + "(";
            query += columnList.createSelectColumns(tables.size()>1) + ")";
        }
        
        query += " FROM " + getFromClause();
        
        // Each condition is a ready SQL fragment and they are joined with AND. No conditions means
        // no WHERE.
        if (whereConditions.size()>0) {
            query+= " WHERE ";
            String temp="";
            for (Enumeration eWhere = whereConditions.elements(); eWhere.hasMoreElements(); ) {
                if (!temp.equals(""))
                    temp+=" AND ";
                temp+= (String) eWhere.nextElement();
            }
            query+=temp;
        }    
        //Implement sort columns
        if (sortCols!=null) {
            //add the order by clause
            int cnt=0;
            CSortCol sort=null;
            Column c=null;
            String colName="";
            Enumeration e = sortCols.elements();
            while (e.hasMoreElements()) {
                // The first sort column opens ORDER BY and the rest follow with commas. An empty
                // sort list adds no ORDER BY.
                cnt++;
                if (cnt>1)
                    query+=", ";
                else
                    query+=" ORDER BY ";
                
                sort=(CSortCol) e.nextElement();
                c = CColumnList.getDBColumnByKey(sort.getCol());
                // The table prefix is added only when the column name is not unique and several
                // tables are joined. For example, with two tables a non-unique column comes out as
                // "table.column".
                colName = ((!c.isUniqueColumnName && tables.size()>1) ? (c.table+".") : "");
                colName += c.dbColumnName;
                query+=colName;
                // getOrder() true means ascending.
                query+=(sort.getOrder()) ? " ASC" : " DESC";
            }
        } 
    }
    
    /**
     * Refreshes a selection query i.e., reinitializes the selection query by initializing the from clause,
     *where conditions, columnList and sortcolumns.
     */
    public void refresh() {
        query=null;
        clearWhereConditions();
        columnList=null;
        selectFunction="";
        // Sort columns and tables become empty vectors, not null, so setSort and addTable can
        // append straight after a refresh.
        sortCols=new Vector();
        
        hasFunction=false;
        isDistinct=false;
        tables=new Vector();
    }

    public void clearWhereConditions() {
        // Conditions and their values are replaced together so they stay aligned.
        whereConditions = new Vector();
        values = new Vector();
    }
}
