/*
 * Serializable record of a comment, linked by doc_id, with raw bytes and a brief.
 */
package lm.html.types;

import java.io.Serializable;

public class CommentsListItem implements Serializable
{
	public String comments_id;
	public String doc_id;
	public byte[]	comments;
	public String brief;
}
