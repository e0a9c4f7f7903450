package seb.types;

import java.io.Serializable;
import java.util.Date;

/**
 * Structure to hold the information for a Cycle record.
 */
public class CycleHolder implements Serializable {
	public int cycle_no;
	public Date cycle_date;
	public java.util.Vector routes;

	public CycleHolder(int cycle_no, Date cycle_date) {
		// Routes starts as an empty Vector, so callers can add to it without a null check.
		routes=new java.util.Vector();
		this.cycle_no = cycle_no;
		this.cycle_date = cycle_date;
	}
}
