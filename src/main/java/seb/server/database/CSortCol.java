package seb.server.database;

import java.io.Serializable;

/**
 * Holds the column to sort by and the sort order.
 */
public class CSortCol implements Serializable{
    /**
     * Fixed after construction. The defaults -1 and true are always overwritten by the
     * constructor.
     */
    private int col = -1;              // the desired col number
    private boolean order = true;      // the sort order

    public CSortCol(int col, boolean order){
        this.col = col;
        this.order = order;
    }

    public int getCol(){ return col;  }
    public boolean getOrder(){ return order; }
}
