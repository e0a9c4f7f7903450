/*
 * Serializable record of one customer log entry: id, customer number, date with a separate time,
 * header, text and creator.
 */
package lm.crm.types;

import java.io.Serializable;

public class CustomerLogListItem implements Serializable {
	   public String log_id;
       public String customer_no;
       public java.util.Date logdate;
       public java.sql.Time logtime;
       public String loginfo;       
       public String logheader;
       public String createby;
         
	    
}
