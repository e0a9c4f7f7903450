/*
 * Holds int codes of two kinds. The first is a column's data type, which the parent class compares
 * against Column.dataType. The second is a column key, which CColumnList.getDBColumnByKey turns
 * into a Column for addWhere and addInsert. Both kinds are plain ints, so the compiler cannot tell
 * a type code from a key, and each key must be unique.
 */
package seb.server.database;

/**
 * This interface defines constants for all columns
 *
 */

public interface IColumn
{
	/**
	 * quotesRequired returns true only for STRING and DATETIME, so only String values on these
	 * columns have single quotes removed. LONG and DOUBLE columns keep their values unchanged.
	 */
	public static final int STRING   = 90;
	public static final int LONG     = 92;
	public static final int DOUBLE   = 93;
	public static final int DATETIME = 95;

	/**
	 * The key values run from 0 to 180, with no gaps and no repeats. They are grouped by table
	 * prefix, but not every group is contiguous.
	 */
	public static final int VISA_HAWB              = 0;
	public static final int VISA_ROUTE_NO          = 1;
	public static final int VISA_ROUTE_DATE        = 2;
	public static final int VISA_BATCH_NO          = 3;
	public static final int VISA_DUPLICATE_FLAG    = 4;
	public static final int VISA_HAWB_TYPE         = 5;
	public static final int VISA_CUSTOMS_STATUS    = 6;
	public static final int VISA_SHIPMENT_STATUS   = 7;
	public static final int VISA_ERROR_CODE        = 8;
	public static final int VISA_ERROR_DESCRIPTION = 9;
	public static final int VISA_CAGED_STATUS      = 10;
	public static final int VISA_HOLD_STATUS       = 11;
	public static final int VISA_INSPECTION_STATUS = 12;
	public static final int VISA_CONSIGNEE_ADR1    = 13;
	public static final int VISA_CONSIGNEE_ADR2    = 14;
	public static final int VISA_CONSIGNEE_CITY    = 15;
	public static final int VISA_CONSIGNEE_COMPANY = 16;
	public static final int VISA_CONSIGNEE_NAME    = 17;
	public static final int VISA_CONSIGNEE_POSTAL_CD    = 18;
	public static final int VISA_CONSIGNEE_PHONENO = 19;
	public static final int VISA_SHIPPER_ADR1      = 20;
	public static final int VISA_SHIPPER_ADR2      = 21;
	public static final int VISA_SHIPPER_CITY      = 22;
	public static final int VISA_SHIPPER_COMPANY   = 23;
	public static final int VISA_SHIPPER_NAME      = 24;
	/**
	 * This key is not in sequence with its neighbours. The next free number was used, so new keys
	 * should likewise take the next unused value rather than renumber existing ones.
	 */
	public static final int VISA_SHIPPER_POSTAL_CD = 153;
	public static final int VISA_CR_NUMBER         = 25;
	public static final int VISA_DESCRIPTION       = 26;
	public static final int VISA_DESTINATION_COUNTRY = 27;
	public static final int VISA_ORIGIN_CURRENCY_CODE = 28;
	public static final int VISA_ORIGIN_COUNTRY    = 29;
	public static final int VISA_TOTAL_PIECE       = 30;
	public static final int VISA_TDB_QTY           = 31;
	public static final int VISA_TOTAL_WEIGHT      = 32;
	public static final int VISA_TOTAL_DECLARED_VALUE = 33;
	public static final int VISA_BILL_TO 	   	   = 34;
	public static final int VISA_CIF 	   		   = 35;
	public static final int VISA_CCP 	   		   = 36;
	public static final int VISA_DUTY 		       = 37;
	public static final int VISA_STATION_CODE 	   = 38;
	public static final int VISA_BLEEDOFF_FLAG 	   = 39;
	public static final int VISA_LAST_SCAN_TIME    = 40;
	/**
	 * Like 153 above, this key is added out of order within its group.
	 */
	public static final int VISA_HSCODE			   = 173;

    public static final int MPS_HAWB 			   = 41;
    public static final int MPS_MPS   			   = 42;
    public static final int MPS_LAST_SCAN_TIME     = 43;

    public static final int BATCH_ROUTE_NO          = 44;
    public static final int BATCH_ROUTE_DATE        = 45;
    public static final int BATCH_BATCH_NO       	= 46;
    public static final int BATCH_BATCH_FULL       	= 47;
    public static final int BATCH_CONFIRMED 		= 48;
    public static final int BATCH_CONFIRMED_USER    = 49;
    public static final int BATCH_GROUPING_DONE 	= 50;
    public static final int BATCH_GROUPING_USER     = 51;
    public static final int BATCH_PRECLEAR_USER 	= 52;
    public static final int BATCH_PRECLEAR_DONE     = 53;

    public static final int ROUTE_ROUTE_NO         = 54;
    public static final int ROUTE_ROUTE_DATE       = 55;
    public static final int ROUTE_STATE     	   = 56;
    public static final int ROUTE_FLIGHT_NO        = 57;
    public static final int ROUTE_FLIGHT_DATE      = 58;
    public static final int ROUTE_FLIGHT_TYPE      = 59;
    public static final int ROUTE_CYCLE_NO         = 60;
    public static final int ROUTE_CYCLE_DATE       = 61;
    public static final int ROUTE_MAWB      	   = 62;
    public static final int ROUTE_PORT 		   	   = 63;
    public static final int ROUTE_CCN          	   = 64;
    public static final int ROUTE_CONFIRMED_USER   = 65;
    public static final int ROUTE_EXPORTED_TO_TRADENET   = 66;
    public static final int ROUTE_IMPORT_EXPORT_FLAG   = 67;
    /**
     * The ROUTE group skips ahead here, to a key placed after the VISA block that starts at 136.
     */
    public static final int ROUTE_LAST_SCANNER_TIME    = 146;

	public static final int XRATE_ISO_CURRENCY_CD        = 68;
	public static final int XRATE_IATA_CURRENCY_CD       = 69;
	public static final int XRATE_RATE      	    	 = 70;

	public static final int USER_INFO_LOGIN_NAME      = 71;
	public static final int USER_INFO_LOGIN_PASSWORD  = 72;
	public static final int USER_INFO_EMPLOYEE_ID     = 73;
	public static final int USER_INFO_SECURITY_ID     = 74;
	public static final int USER_INFO_FIRST_NAME      = 75;
	public static final int USER_INFO_LAST_NAME		  = 76;
	public static final int USER_INFO_MMUSERID		  = 77;
	public static final int USER_INFO_DECLARANT_IC    = 78;
	public static final int USER_INFO_DECLARANT_NAME  = 79;
	public static final int USER_INFO_DECLARANT_NATNL = 80;
	public static final int USER_INFO_DECLARANT_CONTACT = 81;
	public static final int USER_INFO_TIMESTAMP       = 82;

	public static final int EXCEPTION_EXCEPTION_ID = 83;
	public static final int EXCEPTION_HAWB         = 84;
	public static final int EXCEPTION_HAWB_TYPE    = 85;
	public static final int EXCEPTION_ROUTE_NO     = 86;
	public static final int EXCEPTION_ROUTE_DATE   = 87;
	public static final int EXCEPTION_REASON       = 88;
	public static final int EXCEPTION_TIMESTAMP    = 89;

	/**
	 * The keys from 90 to 95 have the same numbers as the data type codes STRING, LONG, DOUBLE and
	 * DATETIME. They are still separate, because keys are looked up by getDBColumnByKey and type
	 * codes are compared with Column.dataType.
	 */
	public static final int SELECT_DATACOLLECT_SEQ = 90;
	public static final int SELECT_DATACOLLECT_ROUTE_NO = 91;
	public static final int SELECT_DATACOLLECT_ROUTE_DATE = 92;
	public static final int SELECT_DATACOLLECT_HAWB = 93;
	public static final int SELECT_DATACOLLECT_MPS = 94;
	public static final int SELECT_DATACOLLECT_SCAN_TIME = 95;
	public static final int SELECT_DATACOLLECT_EMPID = 96;
	/**
	 * This belongs to the SELECT_DATACOLLECT group, but it took the next free number instead of
	 * following 96.
	 */
	public static final int SELECT_DATACOLLECT_LOGIN_NAME = 152;

	public static final int PERMIT_HAWB 			= 97;
	public static final int PERMIT_CCP  			= 98;
	public static final int PERMIT_CIF  			= 99;
	public static final int PERMIT_DUTY 			= 100;
	public static final int PERMIT_GST  			= 101;
	public static final int PERMIT_FLIGHT_NO  		= 102;
	public static final int PERMIT_FLIGHT_DATE 		= 103;
	public static final int PERMIT_MAWB  			= 104;
	public static final int PERMIT_ORIGIN 			= 105;
	public static final int PERMIT_CR_NUMBER 		= 106;
	public static final int PERMIT_CR_NAME 			= 107;
	public static final int PERMIT_DECL_DATE 		= 108;
	public static final int PERMIT_DECL_USER		= 109;
	public static final int PERMIT_TYPE 			= 110;

	public static final int LOCATION_LOC_CODE  		= 111;
	public static final int LOCATION_LOC_NAME   	= 112;
	public static final int LOCATION_CTRY_CODE  	= 113;

	public static final int STATION_CODE_STATION = 114;
	public static final int STATION_CODE_CODE    = 115;

	public static final int FREIGHT_ROUTE_NO  	  	 	= 116;
	public static final int FREIGHT_ORIGIN   	   	 	= 117;
	public static final int FREIGHT_CURR_CODE  	  	 	= 118;
	public static final int FREIGHT_BELOW_FGT_RATE  	= 119;
	public static final int FREIGHT_ABOVE_FGT_RATE  	= 120;
	/**
	 * This is another member added out of sequence, taking the number after
	 * ROUTE_LAST_SCANNER_TIME.
	 */
	public static final int FREIGHT_PORT  	   	    		= 147;

	public static final int TNPORT_CODE             = 121;
	public static final int TNPORT_DESCRIPTION      = 122;

	public static final int TNCONSIGNEE_RID        = 123;
	public static final int TNCONSIGNEE_CRNo        = 124;
	public static final int TNCONSIGNEE_Name1       = 125;
	public static final int TNCONSIGNEE_Name2       = 126;
	public static final int TNCONSIGNEE_Addr1       = 127;
	public static final int TNCONSIGNEE_Addr2       = 128;
	public static final int TNCONSIGNEE_Addr3       = 129;
	public static final int TNCONSIGNEE_MEInd       = 130;
	public static final int TNCONSIGNEE_Tel         = 131;
	public static final int TNCONSIGNEE_Fax         = 132;
	public static final int TNCONSIGNEE_Contact     = 133;
	public static final int TNCONSIGNEE_Title       = 134;
	public static final int TNCONSIGNEE_Alias       = 135;

	/**
	 * This second VISA block continues the VISA keys after the TNCONSIGNEE group. The VISA table's
	 * keys are spread across several ranges.
	 */
	public static final int VISA_ORIG_LOC	= 136;
	public static final int VISA_DEST_LOC	= 137;
	public static final int VISA_SHIP_DT	= 138;
	public static final int VISA_CONSIGNEE_ACCT			= 139;
	public static final int VISA_CONSIGNEE_STATE		= 140;
	public static final int VISA_CONSIGNEE_CTRY			= 141;
	public static final int VISA_SHIPPER_ACCT			= 142;
	public static final int VISA_BILL_DUTY_TO		    = 143;
	public static final int VISA_BILL_DUTY_ACCT         = 144;
	public static final int VISA_CASH_FLAG              = 145;

	public static final int SERVER_MESSAGE_LOGIN_NAME         = 148;
	public static final int SERVER_MESSAGE_SENDER_INFO       = 149;
	public static final int SERVER_MESSAGE_MSG_ID             = 150;
	public static final int SERVER_MESSAGE_MESSAGE           = 151;
	public static final int VISA_DEST_BROK_NM                = 154;
	public static final int VISA_DEST_BROK_PHONE             = 155;
	public static final int VISA_DANG_GOOD_FLG               = 156;

	public static final int EXTRA_COMMODITY_INDICATOR          = 157;
	public static final int EXTRA_COMMODITY_MAWB               = 158;
	public static final int EXTRA_COMMODITY_HAWB               = 159;
	public static final int EXTRA_COMMODITY_ROUTE_NO           = 160;
	public static final int EXTRA_COMMODITY_ROUTE_DATE         = 161;
	public static final int EXTRA_COMMODITY_HSCODE             = 162;
	public static final int EXTRA_COMMODITY_CUSTOMER_CRN       = 163;
	public static final int EXTRA_COMMODITY_CUSTOMER_NAME      = 164;
	public static final int EXTRA_COMMODITY_COUNTRY            = 165;
	public static final int EXTRA_COMMODITY_PORT               = 166;
	public static final int EXTRA_COMMODITY_FLIGHT_DATE        = 167;
	public static final int EXTRA_COMMODITY_ORIGIN_OF_GOODS    = 168;
	public static final int EXTRA_COMMODITY_QUANTITY           = 169;
	public static final int EXTRA_COMMODITY_VALUE              = 170;
	public static final int EXTRA_COMMODITY_DESCRIPTION        = 171;
	public static final int EXTRA_COMMODITY_AGENT_CRN          = 172;

	/**
	 * These BATCH keys extend the block at 44 to 53 using numbers above the VISA_HSCODE key.
	 */
	public static final int BATCH_TDB_DONE						= 174;
	public static final int BATCH_TDB_USER                         = 175;

	public static final int HSCODE_MATCH_DESCRIPTION    = 176;
	public static final int HSCODE_MATCH_HSCODE    = 177;
	public static final int HSCODE_MATCH_UOM    = 178;
	public static final int HSCODE_MATCH_OWNER    = 179;
	public static final int HSCODE_MATCH_CREATE_TIME    = 180;

	/**
	 * This is one more than the highest key, 180. Because the keys fill 0 to 180, it equals the
	 * number of keys, and it must be raised whenever a key is added above it.
	 */
	public static final int NUM_DECLARED_COLUMNS    = 181;
}
