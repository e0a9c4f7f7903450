/*
 * Every path shown returns an empty string; a null menuname throws NullPointerException.
 */
package lm.session;

import java.util.Vector;

public class MenuProcessor
{
  public static String getMenuOutput(String menuname,Vector allMenus,int stage)
  {
    String menuOutput="";
    if(menuname.equals("customer.add"))
    {
      menuOutput="";
    }
    return menuOutput;
  }
}
