/*
 * Holds an ordered list of CRow objects and, once a CColumnList is set, removes from each row
 * every value whose key is not selected there, both for rows already present and for any added
 * later.
 */
package seb.server.database;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a List of CRows
 */
public class CDatabaseList{
    private Vector listDelegate  = new Vector();
    private CColumnList columnList;
    private int[] nonExistantKeys = null;

    /**
     * The unselected keys are cached here, so a later addColumn or removeColumn on the list does
     * not affect pruning until this method is called again.
     */
    public void setColumnList(CColumnList list){
        columnList = list;
        nonExistantKeys = columnList.getNonExistantKeys();
        Enumeration e = listDelegate.elements();
        int count = 0;
        while(e.hasMoreElements()){
            CRow row = (CRow)e.nextElement();
            // remove all nonExistant Keys
            if (nonExistantKeys != null) for(int i=0;i<nonExistantKeys.length;i++) if (row.removeColumn(nonExistantKeys[i]) != null) count++;
        }
    }

    public void addRow(CRow row){
        listDelegate.addElement(row);
        // remove all nonExistant Keys
        int count = 0;
        // Before setColumnList has been called, the cache is null and rows are stored with all
        // their values.
        if (nonExistantKeys != null) {
            for (int i = 0; i < nonExistantKeys.length; i++) {
                if (row.removeColumn(nonExistantKeys[i]) != null) {
                    count++;
                }
            }
        }
    }

    public CRow getRow(int row){
        return (CRow)listDelegate.elementAt(row);
    }

    public int size(){
        return listDelegate.size();
    }

    public Enumeration getRows(){
        return listDelegate.elements();
    }


}
