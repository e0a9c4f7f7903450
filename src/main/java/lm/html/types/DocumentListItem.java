/*
 * Serializable record of a document: topic, subtopic, creator, creation date, type, extension,
 * group, byte fields for the long description and text, a reference count and a start URL.
 */
package lm.html.types;

import java.io.Serializable;
import java.util.Date;

public class DocumentListItem implements Serializable
{
	/**
	 * Four distinct int codes, numbered 1 to 4. The int field searchby also lives on this record.
	 */
	public static final int SEARCH_TOPIC = 1;
	public static final int SEARCH_SUBTOPIC = 2;
	public static final int SEARCH_CREATEDATE = 3;
	public static final int SEARCH_ALL = 4;

	public String	doc_id;
	public String	topic;
	
	public String	subtopic;
	public byte[]	desclong;
	public String	createby;
	public Date	create_date;
	public String	doc_type;
	public String	doc_ext;
	public int	searchby;
	public String group;
	public byte[]	textcode;

  public int total_ref;
  public String starturl;
}
