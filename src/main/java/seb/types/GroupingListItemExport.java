package seb.types;

import java.io.Serializable;

/**
 * Export-side row that adds shipper, piece, weight, declared-value and destination fields to the
 * grouping data.
 */
public class GroupingListItemExport implements Serializable {

// Note - all Long should be primitive (long), but they cannot be null then?
// Note - lov types should not be Long, just String;

	public String VISA_ROUTE_NO;
	public java.util.Date VISA_ROUTE_DATE;
	public Long VISA_BATCH_NO;
	public String VISA_HAWB;
	public String VISA_CR_NUMBER;
	public String VISA_HSCODE;
	public String VISA_DESCRIPTION;
	public String VISA_SHIPPER_COMPANY;
	public String VISA_SHIPPER_NAME;
	public Long VISA_TOTAL_PIECE;
	public Long VISA_TDB_QTY;
	public Double VISA_TOTAL_WEIGHT;
	public Double VISA_CIF;
	public String VISA_ORIGIN_CURRENCY_CODE;
	public Double VISA_TOTAL_DECLARED_VALUE;
	public String VISA_CAGED_STATUS;
	public String VISA_DESTINATION_COUNTRY;
	public Long VISA_HAWB_TYPE;
	// used for Dirty Flag
	public Boolean dirty = Boolean.FALSE;
	
	/**
	 * Same dirty-flag handling as GroupingListItem: each call stores a Boolean, and isDirty
	 * unboxes it.
	 */
	public void setDirty(boolean trueOrFalse){
		this.dirty = new Boolean(trueOrFalse);
	}
	
	public boolean isDirty(){
		return dirty; // see if its dirty.
	}

}
