/*
 * Serializable pre-clearance row for a HAWB with a dirty flag read and written through isDirty and
 * setDirty; boxed fields allow null values.
 */
package seb.types;

import java.io.Serializable;

public class PreClearListItem implements Serializable
{
	public String  VISA_ROUTE_NO;
	public java.util.Date VISA_ROUTE_DATE;
	public Long VISA_BATCH_NO;
	public String VISA_HAWB;
	public Double VISA_CIF;
	public String VISA_CONSIGNEE_ADR1;
	public String VISA_CONSIGNEE_COMPANY;
	public String VISA_DESCRIPTION;
	public String VISA_ORIGIN_CURRENCY_CODE;
	public String VISA_SHIPPER_ADR1;
	public String VISA_SHIPPER_COMPANY;
	public Long  VISA_TOTAL_PIECE;
	public Double VISA_TOTAL_WEIGHT;
	public Double VISA_TOTAL_DECLARED_VALUE;
	public Long VISA_TDB_QTY; 

	// used for Dirty Flag
	public Boolean dirty = Boolean.FALSE;
	
	public void setDirty(boolean trueOrFalse){
		this.dirty = new Boolean(trueOrFalse);
	}
	
	/**
	 * dirty is public but must stay non-null, because unboxing it here throws NullPointerException
	 * on null.
	 */
	public boolean isDirty(){
		return dirty; // see if its dirty.
	}
}
