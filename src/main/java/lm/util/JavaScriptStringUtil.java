/*
 * Three string helpers: quote escaping, removal of all spaces, and truncation to a maximum length.
 */
package lm.util;

public class JavaScriptStringUtil{

  /**
   * Puts a backslash before each single quote, stepping the index by 2 to move past the inserted
   * pair, then replaces each double quote with %22, so a'b"c becomes a\'b%22c. A null input throws
   * NullPointerException.
   */
  public static String replaceSpecialCharacter(String origStr)
  {
    int index=0;
    String rtnStr="";

    index=0;
    while((index=origStr.indexOf("'",index))>=0) {
      rtnStr=origStr.substring(0,index)+"\\"+origStr.substring(index);
      origStr=rtnStr;
      index+=2;
    }
    rtnStr=origStr;

    index=0;
    while((index=origStr.indexOf("\"",index))>=0) {
      rtnStr=origStr.substring(0,index)+"%22"+origStr.substring(index+1);
      origStr=rtnStr;
      index+=3;
    }
    rtnStr=origStr;


    return rtnStr;
   }

   /**
    * Trims, then at each remaining space joins the text before it with the trimmed rest, so "a  b
    * c" gives "ab c" and then "abc".
    */
   public static String removeEmptyString(String origStr)
   {
     int index=0;
     String rtnStr="";

     origStr=origStr.trim();

     index=0;
     while((index=origStr.indexOf(" ",index))>=0) {
       rtnStr=origStr.substring(0,index)+origStr.substring(index+1).trim();
       origStr=rtnStr;
       index+=1;
     }
     rtnStr=origStr;

     return rtnStr;
   }

   /**
    * A null message yields an empty string, and a len at or beyond the message length returns the
    * whole message.
    */
   public static String truncateMessageString(String message,int len) {

    int actLen=0;

    if (message==null) return "";
    actLen=message.length();
    // length must not exceed the message length
    actLen=Math.min(len, actLen);
    // truncate message;
    return message.substring(0,actLen);
    
  }




}
