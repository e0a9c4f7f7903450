/*
 * Serializable record of one order in a customer's history: order number, date and time, employee,
 * delivery target, delivered time, status and amount.
 */
package lm.crm.types;

import java.io.Serializable;

public class CustomerHistoryListItem implements Serializable{
	   public String history_id ;
	   public String customer_code;
       public String order_num;
       public java.util.Date order_date;
       public java.sql.Time order_time ;
       public String employee_name;
       public String status;
	   public String delivery_to;
       public java.util.Date delivered_time;
       public double order_amt ;
   
}
