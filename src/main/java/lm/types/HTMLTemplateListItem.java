/*
 * Serializable template record of name, version, creator, creation date and a long description
 * kept as raw bytes.
 */
package lm.types;

import java.io.Serializable;
import java.util.Date;

public class HTMLTemplateListItem implements Serializable{
	public String tmpname;
	public String version;
	public byte[] desclong;
	public String createby;
	public Date createdate;
}
