/*
 * Stores one row's values in a Hashtable keyed by column key, treating an empty string as "no
 * value" everywhere except in string columns.
 */
package seb.server.database;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a Row of Columns, backed by a Hashtable.
 */
public class CRow{
    int[] externalKeyArray = new int[0];
    Object[] externalObjectArray = new Object[0];
    private Hashtable theRow = new Hashtable();

    public Object getColumn(int key){
        Integer theKey = new Integer(key);
        Object retval;

        if(theRow.containsKey(theKey)){
            retval = theRow.get(theKey);
            // empty values stay "" only for string columns
            if(retval.equals("") && CColumnList.getDBColumnByKey(key).dataType == IColumn.STRING){
               return retval;
            }
            else if(retval.equals("")){
                retval = null;
            }
        }
        else{
            retval = null;
            // A key that was never set, or that was pruned by CDatabaseList, returns null but also
            // prints a stack trace to standard error.
            Thread.dumpStack();
            return retval;
        }
        
        return retval;

    }

    public Object removeColumn(int key){
        Integer theKey = new Integer(key);
        Object retval;
        retval = theRow.remove(theKey);
        return retval;
    }

    /**
     * Checks only keys present in this row against the shared catalog; Hashtable enumeration gives
     * no defined order for the result.
     */
    public Vector getPrimaryKeyColumns(){
        Vector retVal = new Vector();
        Enumeration e = theRow.keys();
        while(e.hasMoreElements()){
            Integer integerKey = (Integer)e.nextElement();
            int key = integerKey.intValue();
            Column col = CColumnList.getDBColumnByKey(key);
            if (col.isPrimaryKey)
                retVal.addElement(col);
        }
        return retVal;
    }

    public void setColumn(int key, Object value){
        // Hashtable rejects null values, so null is stored as "", and getColumn turns that back
        // into null for every non-string column.
        if(value == null){ value = "";}
        theRow.put(new Integer(key), value);
    }

    public Enumeration getColumnKeys(){ return theRow.keys(); }

}
