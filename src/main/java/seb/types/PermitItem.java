/*
 * Serializable permit record for a HAWB on a flight, with CIF, duty and GST amounts plus CR and
 * declarant details.
 */
package seb.types;

import java.io.Serializable;
import java.util.Date;

public class PermitItem implements Serializable {
	public String ccp;
	public String flight_no;
	public Date flight_date;
	public String mawb;
	public String origin;
	public String hawb;
	public double cif;
	public double duty;
	public double gst;
	public String cr_number;
	public String cr_name;
	public String decl_name;
	public Date decl_date;
	public String permit_type;

	public String toString() {
		// Joins every field with single spaces in declaration order; null strings print as 'null',
		// and dates use Date.toString rather than a user formatter.
		return new StringBuffer()
		.append(ccp).append(" ")
		.append(flight_no).append(" ")
		.append(flight_date).append(" ")
		.append(mawb).append(" ")
		.append(origin).append(" ")
		.append(hawb).append(" ")
		.append(cif).append(" ")
		.append(duty).append(" ")
		.append(gst).append(" ")
		.append(cr_number).append(" ")
		.append(cr_name).append(" ")
		.append(decl_name).append(" ")
		.append(decl_date).append(" ")
		.append(permit_type)
		.toString();
	}
}
