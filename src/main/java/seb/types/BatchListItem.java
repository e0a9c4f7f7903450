package seb.types;

import java.util.Date;

/**
 * Status flags start false and user names null. Only route number, route date and batch number are
 * set at construction.
 */
public class BatchListItem implements java.io.Serializable{

    /** Special code used to request info on all batches. */
    public static final int ALL_BATCHES = -1;
    
    /** Route number. */
    public String route_no;
    /** Route date. */
    public Date route_date;
    /** fetch from the BATCH table. */
    public int batch_no;
    /** fetch from the BATCH table. */
    public boolean batch_full;
    /** fetch from the BATCH table. The batch confirmed status.*/
    public boolean confirmed;
    /** the user id of who confirmed. */
    public String confirmed_user;
    /** fetch from the BATCH table. */
    public boolean grouping_done;
    /** fetch from the BATCH table. */
    public String grouping_user;
    /** fetch from the BATCH table. */
    public boolean preclear_done;
    /** fetch from the BATCH table. */
    public String preclear_user;
    /** fetch from the BATCH table. */
    public boolean tdb_done;
    /** fetch from the BATCH table. */
    public String tdb_user;
    
    public BatchListItem(int batch_no, String route_no, Date route_date){
        this.route_no = route_no;
        this.route_date = route_date;
        this.batch_no= batch_no;
    }
    
    public String toString(){
        // Same text as BatchSignature for the same batch.
        return "Batch[route_no="+route_no+", route_date="+route_date+
            ", batch_no="+batch_no+"]";
    }
}
