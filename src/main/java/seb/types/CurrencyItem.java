/*
 * Serializable holder pairing a currency ISO code with a double value.
 */
package seb.types;

import java.io.Serializable;

public class CurrencyItem implements Serializable {
	public String iso_code;
	public double value;
}
