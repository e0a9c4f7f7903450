/*
 * Serializable holder of one result Vector along with page, tab index, URLs and customer code.
 */
package lm.html.types;

import java.io.Serializable;
import java.util.Vector;

public class LookupListItem implements Serializable
{
	/**
	 * The Vector is raw, so readers must cast each element they take from it.
	 */
	public Vector result;
	public String activity;
	public int currpage;
	public int tabindex;
	public String eventurl;
	public String url;
	public String customer_code;

	
}
