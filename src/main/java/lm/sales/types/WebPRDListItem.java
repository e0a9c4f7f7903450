/*
 * Serializable product entry: code, description, two prices and an image path.
 */
package lm.sales.types;

import java.io.Serializable;

public class WebPRDListItem implements Serializable
{
	public String	prdcode;
	public String	description;
	public double	usualprice;
	public double	promptprice;
	public String	imagepath;
}
