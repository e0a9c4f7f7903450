package seb.types;

import java.util.Vector;

/**
 * Class for transporting the result of a search from the remote database 
 *(for CR data) to 
 *the client software.
 *<p>Serializable requires that the data being transported is (recursively) serializable. 
 */
public class CRSearchResult implements java.io.Serializable {

    public boolean successful = false;
    public String reason = "";
    public long numRecs = -1L;
    public boolean tooMany = false;
    public Vector list = null;    

    /** if we failed.. */    
    public CRSearchResult(String reason) {
        successful = false;
        this.reason = reason;
    }
        

    /** By default, failed without stating why */
    public CRSearchResult() {
        this("unspecified reason for failure");
    }
    
    /**
     * A successful result keeps the default empty reason.
     */
    public CRSearchResult(long nrecs, boolean tooMany, Vector list) {
        successful = true;
        numRecs = nrecs;
        this.tooMany = tooMany;
        this.list = list;
    }
    
    public String toString() {
        // Stays null when the list is null or empty, so the text then reads "list=null". Elements
        // are joined with no separator.
        String lstring = null;
        //print out the whole list
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                lstring = ((lstring == null) ? "" : lstring) + list.elementAt(index);
            }
        }
            
        return "CRSearchResult.toString::[" + "successful=" + successful + ", \n" +
            "reason=" + reason + ", \n" + 
            "numRecs=" + numRecs + ", \n" + 
            "tooMany=" + tooMany + ", \n" + 
            "list=" + lstring + "]" ;
    }

}
