/*
 * Serializable record of one HAWB with consignee, shipper, customs, duty, scan and billing
 * details, plus category, station and limit constants. Numeric fields are boxed Long and Double,
 * so any of them can be null, which a primitive could not. The grouping and pre-clear list items
 * reuse subsets of these VISA_ field names and types.
 */
package seb.types;

import java.io.Serializable;

public class VisaListItem implements Serializable {

	/**
	 * Import categories use codes 0 to 7, declared out of numeric order (5 and 6 come before 2);
	 * export categories start at 10, so the two groups never overlap.
	 */
	public static final int    IMPORT_PRECLEAR_CATEGORY = 0;
	public static final int    IMPORT_PERMIT_CATEGORY = 1;
	public static final int    IMPORT_GSTWAIVE_CATEGORY = 5;
	public static final int    IMPORT_XHIGH_CATEGORY = 6;
	public static final int    IMPORT_DOCUMENT_CATEGORY = 2;
	public static final int    IMPORT_TRANSHIPMENT_CATEGORY = 3;
	public static final int    IMPORT_CAGED_CATEGORY    = 4;
	public static final int    IMPORT_MES_CATEGORY      = 7;

	public static final int    EXPORT_CLEAR_CATEGORY = 10;
	public static final int    EXPORT_HV_CATEGORY = 11;
	public static final int    EXPORT_DOCUMENT_CATEGORY = 12;
	public static final int    EXPORT_TRANSHIPMENT_CATEGORY = 13;
	public static final int    EXPORT_CAGED_CATEGORY = 14;

	/**
	 * ScannerListItem's comments pair its STATION1 to STATION3 suffixes with these three names in
	 * order.
	 */
	public static final String STATION_1     = "SINA";
	public static final String STATION_2     = "QPGA";
	public static final String STATION_3     = "XSPA";
	
	/**
	 * A single double threshold of 400; nothing in this class compares against it.
	 */
	public static final double HIGH_VALUE_LIMIT = 400; // high-value threshold
	
	public String VISA_HAWB;
	public String VISA_ROUTE_NO;
	public java.util.Date VISA_ROUTE_DATE;
	public Long VISA_BATCH_NO;
	public String VISA_CAGED_STATUS;
	public String VISA_CCP;
	public Double VISA_CIF;
	public String VISA_CONSIGNEE_ADR1;
	public String VISA_CONSIGNEE_ADR2;
	public String VISA_CONSIGNEE_CITY;
	public String VISA_CONSIGNEE_COMPANY;
	public String VISA_CONSIGNEE_NAME;
	public String VISA_CONSIGNEE_POSTAL_CD;
	public String VISA_CUSTOMS_STATUS;
	public String VISA_DESCRIPTION;
	public String VISA_DESTINATION_COUNTRY;
	/**
	 * Flag fields such as this one and VISA_BLEEDOFF_FLAG are Long rather than boolean, so null is
	 * a separate state from 0.
	 */
	public Long VISA_DUPLICATE_FLAG;
	public Double VISA_DUTY;
	public String VISA_ERROR_CODE;
	public String VISA_ERROR_DESCRIPTION;
	public Long VISA_HAWB_TYPE;
	public String VISA_HOLD_STATUS;
	public String VISA_INSPECTION_STATUS;
	public java.util.Date  VISA_LAST_SCAN_TIME;
	public String VISA_ORIGIN_COUNTRY;
	public String VISA_ORIGIN_CURRENCY_CODE;
	public String VISA_SHIPPER_ADR1;
	public String VISA_SHIPPER_ADR2;
	public String VISA_SHIPPER_CITY;
	public String VISA_SHIPPER_COMPANY;
	public String VISA_SHIPPER_NAME;
	public String VISA_SHIPMENT_STATUS;
	public String VISA_STATION_CODE;
	public Long VISA_TOTAL_PIECE;
	public Double VISA_TOTAL_WEIGHT;
	public Double VISA_TOTAL_DECLARED_VALUE;
	public String VISA_CONSIGNEE_PHONENO;
	public String VISA_BILL_TO;
	public Long VISA_BLEEDOFF_FLAG;
	public String VISA_CR_NUMBER;
	public Long VISA_TDB_QTY;
	public String VISA_ORIG_LOC;
	public String VISA_DEST_LOC;
	public java.util.Date VISA_SHIP_DT;
	public String VISA_CONSIGNEE_ACCT;
	public String VISA_CONSIGNEE_STATE;
	public String VISA_CONSIGNEE_CTRY;
	public String VISA_SHIPPER_ACCT;
	public String VISA_BILL_DUTY_TO;
	public String VISA_BILL_DUTY_ACCT;
	public String VISA_CASH_FLAG;
	public String VISA_DEST_BROK_NM;
	public String VISA_DEST_BROK_PHONE;
	public String VISA_DANG_GOOD_FLG;
	public String VISA_HSCODE;
}
