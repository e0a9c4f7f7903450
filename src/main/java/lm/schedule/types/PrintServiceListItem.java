/*
 * Serializable print-status record, with the order date held as a string and an int count.
 */
package lm.schedule.types;

import java.io.Serializable;

public class PrintServiceListItem implements Serializable
{
  public String Order_Num;
  public String Order_Date;
  public String PrintStatus;
  public int PrintCount;
}
