/*
 * Formats and parses dates for HTML pages through four SimpleDateFormat objects held in static
 * fields. Every public method is static and synchronized on the class. Each one first creates the
 * private instance, whose constructor fills those fields, so no formatter is used while still
 * null. The shared lock also stops two threads from using one formatter at once. Patterns:
 * dd/MM/yyyy for option values, dd MMM yyyy for display, dd/MM/yyyy HH:mm:ss for order times, EEE
 * dd-MM-yyyy for form order dates.
 */
package lm.util;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HTMLDateFormat { // Date formatter used in HTML displaying

	private static SimpleDateFormat dateOptionValue = null;
	private static SimpleDateFormat dateOptionDisplay = null;

	private static SimpleDateFormat timeFormatter = null;
	
	private static SimpleDateFormat frmOrderDateFormatter = null;

	/**
	 * Serves only to show the constructor has run; creating it is what sets the static formatter
	 * fields.
	 */
	private static HTMLDateFormat inst = null;

	private HTMLDateFormat() {
		dateOptionValue = new SimpleDateFormat("dd/MM/yyyy");
		dateOptionDisplay = new SimpleDateFormat("dd MMM yyyy");
		timeFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		frmOrderDateFormatter = new SimpleDateFormat("EEE dd-MM-yyyy");
	}

	/**
	 * Returns {value text, display text} for the same date; a null date reaches format.
	 */
	public static synchronized Object[] getDateOptionPair(Date routedate) { 

		if (inst == null)
			inst = new HTMLDateFormat(); 
		return new Object[] {
			dateOptionValue.format(routedate),
			dateOptionDisplay.format(routedate)
				};
	}
	
	/**
	 * Returns {now minus 14 days, now} as Date objects, using 14L * 24 * 60 * 60 * 1000 =
	 * 1,209,600,000 ms computed as a long; a fixed millisecond span can shift wall-clock time by
	 * an hour across a daylight-saving change.
	 */
	public static synchronized Object[] get14DayPair() { 

		if (inst == null)
			inst = new HTMLDateFormat(); 
		Date today = new Date();
		long ltoday = today.getTime(); 
		Date today_14 = (Date)today.clone();
		long ltoday_14 = ltoday - 14L * 24 * 60 * 60 * 1000;
		today_14.setTime(ltoday_14);
		 
		return new Object[] {
			today_14,
			today
				};
	}
	
	
	

	/**
	 * A null date gives an empty string instead of being formatted.
	 */
	public static synchronized String formatOptionValueDate(Date routedate) {
		if (inst == null)
			inst = new HTMLDateFormat();
		if (routedate == null)
			return "";
		else
			return dateOptionValue.format(routedate);
	}	

	/**
	 * Unlike formatOptionValueDate, this has no null check, so a null date is passed to format.
	 */
	public static synchronized String formatOptionDisplayDate(Date routedate) {
		if (inst == null)
			inst = new HTMLDateFormat();
		return dateOptionDisplay.format(routedate);
	}

	/**
	 * Parses dd/MM/yyyy text; SimpleDateFormat is lenient by default, so a day of 32 rolls into
	 * the next month, while unparseable text throws ParseException.
	 */
	public static synchronized Date parseDate(String sdate) throws ParseException {

		if (inst == null)
			inst = new HTMLDateFormat();

		return dateOptionValue.parse(sdate); 
	}

	/**
	 * Joins date and time with one space and parses them as dd/MM/yyyy HH:mm:ss; the returned Time
	 * keeps the full instant in milliseconds, date included.
	 */
	public static synchronized Time parseOrderTime(String sdate, String stime)
		throws ParseException {
		if (inst == null)
			inst = new HTMLDateFormat();
		long ltime =
			timeFormatter
				.parse(sdate + " " + stime)
				.getTime();

		return new Time(ltime);
	}
	
	public static synchronized Date parseFrmOrderDate(String sdate) throws ParseException {

		if (inst == null)
			inst = new HTMLDateFormat();

		return frmOrderDateFormatter.parse(sdate); 
	}


	/**
	 * A null date gives an empty string; otherwise the date is formatted as EEE dd-MM-yyyy, with
	 * the day name taken from the default locale.
	 */
	public static synchronized String formatFrmOrderDate(Date ddate) throws ParseException {
		if (inst == null)
			inst = new HTMLDateFormat();

		if (ddate == null)
			return "";
		else if (ddate.equals(""))
			return "";
		else
			return frmOrderDateFormatter.format(ddate); 
	}

}
