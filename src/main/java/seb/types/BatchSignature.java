/*
 * Identifies a batch by its number together with route number and route date, all set once in the
 * constructor.
 */
package seb.types;

import java.util.Date;

public class BatchSignature implements java.io.Serializable{
    
    public String route_no;
    public Date route_date;
    public int batch_no;
    
    public BatchSignature(int batch_no, String route_no, Date route_date){
        this.route_no = route_no;
        this.route_date = route_date;
        this.batch_no= batch_no;
    }
    
    /**
     * Uses the same text layout as BatchListItem's toString, so both print alike.
     */
    public String toString(){
        return "Batch[route_no="+route_no+", route_date="+route_date+
            ", batch_no="+batch_no+"]";
    }
}
