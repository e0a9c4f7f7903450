/*
 * Serializable record of a goods line: id, name, whole-number quantity, price, buyer manager and
 * company.
 */
package lm.crm.types;

import java.io.Serializable;

public class GoodsListItem implements Serializable {
   public String id;
   public String name;
   public int quantity;
   public double price;
   public String buyermanager;
   public String company;
}
