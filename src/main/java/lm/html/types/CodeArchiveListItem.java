/*
 * Serializable record of an archived code entry: id, topic, subgroup, group and raw bytes.
 */
package lm.html.types;

import java.io.Serializable;

public class CodeArchiveListItem implements Serializable
{
	public String	code_id;
	public String	topic;
	public String	subgroup;
	public String	group;
	public byte[]	code;
}
