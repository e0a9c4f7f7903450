package seb.types;

import java.io.Serializable;

public class GroupingListItem implements Serializable
{

// Note - all Long should be primitive (long), but they cannot be null then?
// Note - lov types should not be Long, just String;

	public String VISA_ROUTE_NO;
	/**
	 * Wrapper types let unset columns stay null; unboxing a null Long or Double throws
	 * NullPointerException.
	 */
	public java.util.Date VISA_ROUTE_DATE;
	public Long VISA_BATCH_NO;
	public String VISA_HAWB;
	public Long VISA_HAWB_TYPE;
	public String VISA_CONSIGNEE_COMPANY;
	public String VISA_HSCODE;
	public String VISA_DESCRIPTION;
	public String VISA_CAGED_STATUS;
	public String VISA_HOLD_STATUS;
	public Double VISA_CIF;
	public String VISA_CONSIGNEE_POSTAL_CD;
	public String VISA_STATION_CODE;
	public String VISA_CR_NUMBER;
	public Long VISA_TDB_QTY;
	// used for Dirty Flag
	public Boolean dirty = Boolean.FALSE;
	
	/**
	 * Stores the flag as a Boolean object; isDirty unboxes it back to a primitive.
	 */
	public void setDirty(boolean trueOrFalse){
		this.dirty = new Boolean(trueOrFalse);
	}
	
	public boolean isDirty(){
		return dirty; // see if its dirty.
	}
}
