/*
 * Escapes String fields of list-item records. Two string encoders do the work: one turns the five
 * HTML-special characters into entities, and the other turns only double and single quotes into
 * percent escapes. Each record overload runs one encoder over a fixed set of String fields,
 * overwrites those fields on the passed object and returns that same object. A record should
 * therefore pass through the entity encoding only once, since a second pass encodes the output
 * again: "&" becomes "&amp;" and then "&amp;amp;".
 */
package lm.util;

import lm.crm.types.CustomerListItem;
import lm.crm.types.MessageListItem;
import lm.crm.types.OrderListItem;
import lm.crm.types.ProductListItem;

public class JSPStringUtil{

  /**
   * Replaces & first so that the ampersands inside entities added by the later steps are not
   * escaped again: "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c". None of the five patterns
   * or replacements holds a regex or replacement metacharacter, so replaceAll acts as plain text
   * replacement here. A null input is returned as null.
   */
  public static String replaceSpecialCharacter(String origStr)
  {    
      if (origStr != null) {
        origStr = origStr.replaceAll("&", "&amp;");
        origStr = origStr.replaceAll("<", "&lt;");
        origStr = origStr.replaceAll(">", "&gt;");
        origStr = origStr.replaceAll("\"", "&#34;");
        origStr = origStr.replaceAll("'", "&#39;");
      }
    return origStr;
  }
  /**
   * Percent-encodes only the two quote characters and leaves &, < and > untouched, so "it's"
   * becomes "it%27s". A null input is returned as null.
   */
  public static String replaceSpecialCharacter2(String origStr)
  {    
      if (origStr != null) {
        origStr = origStr.replaceAll("\"", "%22");
        origStr = origStr.replaceAll("'", "%27");
      }
    return origStr;
  }

  /**
   * Entity-encodes the order's name, address, delivery, greeting, message sender and recipient,
   * note and reference fields. Null fields stay null, while a null item throws
   * NullPointerException on the first field access.
   */
  public static OrderListItem replaceSpecialChar(OrderListItem oli){

    oli.customer_name=replaceSpecialCharacter(oli.customer_name);
    oli.customer_careof=replaceSpecialCharacter(oli.customer_careof);
    oli.bill_addr1=replaceSpecialCharacter(oli.bill_addr1);
    oli.bill_addr2=replaceSpecialCharacter(oli.bill_addr2);
    oli.bill_addr3=replaceSpecialCharacter(oli.bill_addr3);
    oli.bill_to=replaceSpecialCharacter(oli.bill_to);
    oli.delivery_addr1=replaceSpecialCharacter(oli.delivery_addr1);
    oli.delivery_addr2=replaceSpecialCharacter(oli.delivery_addr2);
    oli.delivery_addr3=replaceSpecialCharacter(oli.delivery_addr3);
    oli.delivery_bldgname=replaceSpecialCharacter(oli.delivery_bldgname);
    oli.delivery_blkno=replaceSpecialCharacter(oli.delivery_blkno);
    oli.delivery_coyname=replaceSpecialCharacter(oli.delivery_coyname);
    oli.delivery_note=replaceSpecialCharacter(oli.delivery_note);
    oli.delivery_notification_recipient=replaceSpecialCharacter(oli.delivery_notification_recipient);
    oli.delivery_notifyto=replaceSpecialCharacter(oli.delivery_notifyto);
    oli.delivery_recipient=replaceSpecialCharacter(oli.delivery_recipient);
    oli.delivery_street=replaceSpecialCharacter(oli.delivery_street);
    oli.delivery_to=replaceSpecialCharacter(oli.delivery_to);

    oli.delivery_unitno=replaceSpecialCharacter(oli.delivery_unitno);
    oli.greeting_msg1=replaceSpecialCharacter(oli.greeting_msg1);
    oli.greeting_msg2=replaceSpecialCharacter(oli.greeting_msg2);
    oli.greeting_msg3=replaceSpecialCharacter(oli.greeting_msg3);
    oli.greeting_msg4=replaceSpecialCharacter(oli.greeting_msg4);
    oli.greeting_msg5=replaceSpecialCharacter(oli.greeting_msg5);
    oli.msg_from1=replaceSpecialCharacter(oli.msg_from1);
    oli.msg_from2=replaceSpecialCharacter(oli.msg_from2);
    oli.msg_from3=replaceSpecialCharacter(oli.msg_from3);
    oli.msg_from4=replaceSpecialCharacter(oli.msg_from4);
    oli.msg_from5=replaceSpecialCharacter(oli.msg_from5);
    oli.msg_to1=replaceSpecialCharacter(oli.msg_to1);
    oli.msg_to2=replaceSpecialCharacter(oli.msg_to2);
    oli.msg_to3=replaceSpecialCharacter(oli.msg_to3);
    oli.msg_to4=replaceSpecialCharacter(oli.msg_to4);
    oli.msg_to5=replaceSpecialCharacter(oli.msg_to5);
    oli.order_note1=replaceSpecialCharacter(oli.order_note1);
    oli.payment_street=replaceSpecialCharacter(oli.payment_street);
    oli.payment_note=replaceSpecialCharacter(oli.payment_note);
    oli.reference=replaceSpecialCharacter(oli.reference);
    oli.special_note=replaceSpecialCharacter(oli.special_note);

    return oli;
  }

  /**
   * Uses the quote-only percent encoding, not entities, on the five greeting lines and the five
   * from and to lines of a message item.
   */
  public static MessageListItem replaceSpecialChar(MessageListItem mli){

    mli.greeting_msg1=replaceSpecialCharacter2(mli.greeting_msg1);
    mli.greeting_msg2=replaceSpecialCharacter2(mli.greeting_msg2);
    mli.greeting_msg3=replaceSpecialCharacter2(mli.greeting_msg3);
    mli.greeting_msg4=replaceSpecialCharacter2(mli.greeting_msg4);
    mli.greeting_msg5=replaceSpecialCharacter2(mli.greeting_msg5);
    mli.msg_from1=replaceSpecialCharacter2(mli.msg_from1);
    mli.msg_from2=replaceSpecialCharacter2(mli.msg_from2);
    mli.msg_from3=replaceSpecialCharacter2(mli.msg_from3);
    mli.msg_from4=replaceSpecialCharacter2(mli.msg_from4);
    mli.msg_from5=replaceSpecialCharacter2(mli.msg_from5);
    mli.msg_to1=replaceSpecialCharacter2(mli.msg_to1);
    mli.msg_to2=replaceSpecialCharacter2(mli.msg_to2);
    mli.msg_to3=replaceSpecialCharacter2(mli.msg_to3);
    mli.msg_to4=replaceSpecialCharacter2(mli.msg_to4);
    mli.msg_to5=replaceSpecialCharacter2(mli.msg_to5);

    return mli;
  }

  /**
   * Entity-encodes the same seven customer fields that the replaceSpecialChar overload for
   * customers percent-encodes; the two differ only in which encoder they call.
   */
  public static CustomerListItem replaceSpecialChar0(CustomerListItem cli){

    cli.address1=replaceSpecialCharacter(cli.address1);
    cli.address2=replaceSpecialCharacter(cli.address2);
    cli.address3=replaceSpecialCharacter(cli.address3);
    cli.name_eng=replaceSpecialCharacter(cli.name_eng);
    cli.name_chn=replaceSpecialCharacter(cli.name_chn);
    cli.important_notes1=replaceSpecialCharacter(cli.important_notes1);
    cli.important_notes2=replaceSpecialCharacter(cli.important_notes2);

    return cli;
  }

/**
 * Percent-encodes quotes in the customer's three address lines, both names and the two note
 * fields, mutating and returning the passed item.
 */
public static CustomerListItem replaceSpecialChar(CustomerListItem cli){

    cli.address1=replaceSpecialCharacter2(cli.address1);
    cli.address2=replaceSpecialCharacter2(cli.address2);
    cli.address3=replaceSpecialCharacter2(cli.address3);
    cli.name_eng=replaceSpecialCharacter2(cli.name_eng);
    cli.name_chn=replaceSpecialCharacter2(cli.name_chn);
    cli.important_notes1=replaceSpecialCharacter2(cli.important_notes1);
    cli.important_notes2=replaceSpecialCharacter2(cli.important_notes2);

    return cli;
  }

/**
 * Only the product description is encoded; every other product field is returned as it was.
 */
public static ProductListItem replaceSpecialChar(ProductListItem pli){

    pli.description=replaceSpecialCharacter2(pli.description);

    return pli;
  }

}
