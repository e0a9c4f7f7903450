/*
 * Serializable record of one workflow activity by a user on an order, with start and end times and
 * a status.
 */
package lm.crm.types;

import java.io.Serializable;

public class WorkFlowLogListItem implements Serializable {
    public String user_id;
    public String activity;
    public java.util.Date starttm;
    public java.util.Date endtm;
    public String order_num;
    public String status;
}
