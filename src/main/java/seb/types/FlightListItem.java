/*
 * Serializable flight entry whose toString shows the flight date, through a shared static
 * formatter, followed by the flight number.
 */
package seb.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

// For use in Flight Model

public class FlightListItem implements Serializable {
	public String flightNo;
	public java.util.Date flightDate;

	public final static String USER_DATE_FORMAT = "dd-MMM-yyyy";
	public static DateFormat userFormatter = new SimpleDateFormat(USER_DATE_FORMAT);

	public String toString() {
		// Output is '<date> - #<flightNo>'; a null flightNo gives '#null'.
		return new StringBuffer()
		.append(userFormatter.format(flightDate))
		.append(" - ")
		.append("#"+flightNo)
		.toString();
	}}
