/*
 * Serializable cycle entry keyed by cycle number and date, shown as a formatted date with an
 * optional number suffix, with equality and hashing based on both fields.
 */
package seb.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CycleListItem implements Serializable {
	public int cycleNo;
	public java.util.Date cycleDate;
	public CycleListItem() {}
	public CycleListItem(Date cycleDate, int cycleNo) {
		this.cycleDate = cycleDate;
		this.cycleNo = cycleNo;
	}
	/**
	 * The pattern gives a two-digit day, an abbreviated month name and a four-digit year,
	 * following SimpleDateFormat rules.
	 */
	public final static String USER_DATE_FORMAT = "dd-MMM-yyyy";
	public static DateFormat userFormatter = new SimpleDateFormat(USER_DATE_FORMAT);
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// A negative cycleNo drops the suffix, so cycle 7 gives '<date> - #7' and cycle -1 gives
		// the date alone.
		return new StringBuffer()
		.append(userFormatter.format(cycleDate))
		.append(cycleNo>-1?" - #"+cycleNo:"")
		.toString();
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object item) {
		if ((item instanceof CycleListItem) == false) return false;
		CycleListItem itm = (CycleListItem)item;
		return (cycleNo == itm.cycleNo && cycleDate.equals(itm.cycleDate));
	}
	public int hashCode() {
		// Sums cycleNo and the date's hash, so two items that equals() matches always get the same
		// hash.
		return cycleNo + (cycleDate == null ? 0 : cycleDate.hashCode());
	}
}
