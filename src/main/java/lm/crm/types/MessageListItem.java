/*
 * Serializable record of a named message template: code, name, type, effective date, and five
 * numbered lines each for greeting, recipient and sender, the same set of lines OrderListItem
 * carries.
 */
package lm.crm.types;

import java.io.Serializable;

public class MessageListItem implements Serializable
{
	public String code;
	public String name;
	public String greeting_msg1;
	public String greeting_msg2;
	public String greeting_msg3;
	public String greeting_msg4;
	public String greeting_msg5;
	public String type;
	public String msg_to1;
	public String msg_to2;
	public String msg_to3;
	public String msg_to4;
	public String msg_to5;
	public String msg_from1;
	public String msg_from2;
	public String msg_from3;
	public String msg_from4;
	public String msg_from5;
	public java.util.Date effdt;
}
