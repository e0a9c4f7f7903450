/*
 * Keeps one static catalog of column definitions, each stored at the slot named by its own key
 * constant from the implemented interfaces, and gives every instance a cloned copy whose exists
 * flags mark which columns a query should use. Callers turn columns on with addColumn or
 * addColumnsFromTable and off with removeColumn. They then read the chosen set back in ascending
 * slot order through getExistantKeys, getNonExistantKeys or createSelectColumns, which joins the
 * names into a comma-separated select list. The static helpers read the shared catalog directly,
 * so they need no instance.
 */
package seb.server.database;

import java.util.Hashtable;

/**
 *
 * This Class represents the Database-Columns.
 * Every index of sColList must be filled, since the constructor clones each entry.
 */
public class CColumnList implements IColumn, ITable
{
    /**
     * The shared catalog, filled once by the static block below; its length NUM_DECLARED_COLUMNS
     * fixes the valid key range for every method here, and it is public and mutable, so a write to
     * a slot changes what every later lookup and constructor sees.
     */
    public static Column[] sColList = new Column[NUM_DECLARED_COLUMNS];
    /**
     * Per-instance working list, sized from the catalog so the same key indexes both arrays; only
     * this array's exists flags are changed by addColumn, removeColumn and addColumnsFromTable.
     */
    private Column[] columnList = new Column[CColumnList.sColList.length];

    static{
        // In every entry of this block, the first constructor argument is the same constant used
        // as the array index, so a key works both as a slot number and as the stored key; the
        // arguments after that give the data type, the database column name and the table
        // constant.
        sColList[VISA_HAWB] = new Column(VISA_HAWB, STRING, "HAWB", TABLE_VISA, true, false);
        sColList[VISA_ROUTE_NO] = new Column(VISA_ROUTE_NO, STRING, "ROUTE_NO", TABLE_VISA, false, false);
        sColList[VISA_ROUTE_DATE] = new Column(VISA_ROUTE_DATE, DATETIME, "ROUTE_DATE", TABLE_VISA, false, false);
        sColList[VISA_BATCH_NO] = new Column(VISA_BATCH_NO, LONG, "BATCH_NO", TABLE_VISA, false, false);
        sColList[VISA_DUPLICATE_FLAG] = new Column(VISA_DUPLICATE_FLAG, LONG, "DUPLICATE_FLAG", TABLE_VISA);
        sColList[VISA_HAWB_TYPE] = new Column(VISA_HAWB_TYPE, LONG, "HAWB_TYPE", TABLE_VISA, false, false);
        sColList[VISA_CUSTOMS_STATUS] = new Column(VISA_CUSTOMS_STATUS, STRING, "CUSTOMS_STATUS", TABLE_VISA);
        sColList[VISA_SHIPMENT_STATUS] = new Column(VISA_SHIPMENT_STATUS, STRING, "SHIPMENT_STATUS", TABLE_VISA);
        sColList[VISA_ERROR_CODE] = new Column(VISA_ERROR_CODE, STRING, "ERROR_CODE", TABLE_VISA);
        sColList[VISA_ERROR_DESCRIPTION] = new Column(VISA_ERROR_DESCRIPTION, STRING, "ERROR_DESCRIPTION", TABLE_VISA);
        sColList[VISA_CAGED_STATUS] = new Column(VISA_CAGED_STATUS, STRING, "CAGED_STATUS", TABLE_VISA);
        sColList[VISA_HOLD_STATUS] = new Column(VISA_HOLD_STATUS, STRING, "HOLD_STATUS", TABLE_VISA);
        sColList[VISA_INSPECTION_STATUS] = new Column(VISA_INSPECTION_STATUS, STRING, "INSPECTION_STATUS", TABLE_VISA);
        sColList[VISA_CONSIGNEE_ADR1] = new Column(VISA_CONSIGNEE_ADR1, STRING, "CONSIGNEE_ADR1", TABLE_VISA);
        sColList[VISA_CONSIGNEE_ADR2] = new Column(VISA_CONSIGNEE_ADR2, STRING, "CONSIGNEE_ADR2", TABLE_VISA);
        sColList[VISA_CONSIGNEE_CITY] = new Column(VISA_CONSIGNEE_CITY, STRING, "CONSIGNEE_CITY", TABLE_VISA);
        sColList[VISA_CONSIGNEE_COMPANY] = new Column(VISA_CONSIGNEE_COMPANY, STRING, "CONSIGNEE_COMPANY", TABLE_VISA);
        sColList[VISA_CONSIGNEE_NAME] = new Column(VISA_CONSIGNEE_NAME, STRING, "CONSIGNEE_NAME", TABLE_VISA);
        sColList[VISA_CONSIGNEE_POSTAL_CD] = new Column(VISA_CONSIGNEE_POSTAL_CD, STRING, "CONSIGNEE_POSTAL_CD", TABLE_VISA);
        sColList[VISA_CONSIGNEE_PHONENO] = new Column(VISA_CONSIGNEE_PHONENO, STRING, "CONSIGNEE_PHONENO", TABLE_VISA);
        sColList[VISA_SHIPPER_ADR1] = new Column(VISA_SHIPPER_ADR1, STRING, "SHIPPER_ADR1", TABLE_VISA);
        sColList[VISA_SHIPPER_ADR2] = new Column(VISA_SHIPPER_ADR2, STRING, "SHIPPER_ADR2", TABLE_VISA);
        sColList[VISA_SHIPPER_CITY] = new Column(VISA_SHIPPER_CITY, STRING, "SHIPPER_CITY", TABLE_VISA);
        sColList[VISA_SHIPPER_COMPANY] = new Column(VISA_SHIPPER_COMPANY, STRING, "SHIPPER_COMPANY", TABLE_VISA);
        sColList[VISA_SHIPPER_NAME] = new Column(VISA_SHIPPER_NAME, STRING, "SHIPPER_NAME", TABLE_VISA);
        sColList[VISA_SHIPPER_POSTAL_CD] = new Column(VISA_SHIPPER_POSTAL_CD, STRING, "SHIPPER_POSTAL_CD", TABLE_VISA);
        sColList[VISA_CR_NUMBER] = new Column(VISA_CR_NUMBER, STRING, "CR_NUMBER", TABLE_VISA);
        sColList[VISA_DESCRIPTION] = new Column(VISA_DESCRIPTION, STRING, "DESCRIPTION", TABLE_VISA, false, false);
        sColList[VISA_DESTINATION_COUNTRY] = new Column(VISA_DESTINATION_COUNTRY, STRING, "DESTINATION_COUNTRY", TABLE_VISA);
        sColList[VISA_ORIGIN_CURRENCY_CODE] = new Column(VISA_ORIGIN_CURRENCY_CODE, STRING, "ORIGIN_CURRENCY_CODE", TABLE_VISA);
        sColList[VISA_ORIGIN_COUNTRY] = new Column(VISA_ORIGIN_COUNTRY, STRING, "ORIGIN_COUNTRY", TABLE_VISA);
        sColList[VISA_TOTAL_PIECE] = new Column(VISA_TOTAL_PIECE, LONG, "TOTAL_PIECE", TABLE_VISA);
        sColList[VISA_TDB_QTY] = new Column(VISA_TDB_QTY, LONG, "TDB_QTY", TABLE_VISA);
        sColList[VISA_TOTAL_WEIGHT] = new Column(VISA_TOTAL_WEIGHT, DOUBLE, "TOTAL_WEIGHT", TABLE_VISA);
        sColList[VISA_TOTAL_DECLARED_VALUE] = new Column(VISA_TOTAL_DECLARED_VALUE, DOUBLE, "TOTAL_DECLARED_VALUE", TABLE_VISA);
        sColList[VISA_BILL_TO] = new Column(VISA_BILL_TO, STRING, "BILL_TO", TABLE_VISA);
        sColList[VISA_CIF] = new Column(VISA_CIF, DOUBLE, "CIF", TABLE_VISA, false, false);
        sColList[VISA_CCP] = new Column(VISA_CCP, STRING, "CCP", TABLE_VISA, false, false);
        sColList[VISA_DUTY] = new Column(VISA_DUTY, DOUBLE, "DUTY", TABLE_VISA, false, false);
        sColList[VISA_STATION_CODE] = new Column(VISA_STATION_CODE, STRING, "STATION_CODE", TABLE_VISA);
        sColList[VISA_BLEEDOFF_FLAG] = new Column(VISA_BLEEDOFF_FLAG, LONG, "BLEEDOFF_FLAG", TABLE_VISA);
        sColList[VISA_LAST_SCAN_TIME] = new Column(VISA_LAST_SCAN_TIME, DATETIME, "LAST_SCAN_TIME", TABLE_VISA);
        sColList[VISA_ORIG_LOC] = new Column(VISA_ORIG_LOC, STRING, "ORIG_LOC", TABLE_VISA);
        sColList[VISA_DEST_LOC] = new Column(VISA_DEST_LOC, STRING, "DEST_LOC", TABLE_VISA);
        sColList[VISA_SHIP_DT] = new Column(VISA_SHIP_DT, DATETIME, "SHIP_DT", TABLE_VISA);
        sColList[VISA_CONSIGNEE_ACCT] = new Column(VISA_CONSIGNEE_ACCT, STRING, "CONSIGNEE_ACCT", TABLE_VISA);
        sColList[VISA_CONSIGNEE_STATE] = new Column(VISA_CONSIGNEE_STATE, STRING, "CONSIGNEE_STATE", TABLE_VISA);
        sColList[VISA_CONSIGNEE_CTRY] = new Column(VISA_CONSIGNEE_CTRY, STRING, "CONSIGNEE_CTRY", TABLE_VISA);
        sColList[VISA_SHIPPER_ACCT] = new Column(VISA_SHIPPER_ACCT, STRING, "SHIPPER_ACCT", TABLE_VISA);
        sColList[VISA_BILL_DUTY_TO] = new Column(VISA_BILL_DUTY_TO, STRING, "BILL_DUTY_TO", TABLE_VISA);
        sColList[VISA_BILL_DUTY_ACCT] = new Column(VISA_BILL_DUTY_ACCT, STRING, "BILL_DUTY_ACCT", TABLE_VISA);
        sColList[VISA_CASH_FLAG] = new Column(VISA_CASH_FLAG, STRING, "CASH_FLAG", TABLE_VISA);
        sColList[VISA_DEST_BROK_NM] = new Column(VISA_DEST_BROK_NM, STRING, "DEST_BROK_NM", TABLE_VISA);
        sColList[VISA_DEST_BROK_PHONE] = new Column(VISA_DEST_BROK_PHONE, STRING, "DEST_BROK_PHONE", TABLE_VISA);
        // Dangerous goods flag
        sColList[VISA_DANG_GOOD_FLG] = new Column(VISA_DANG_GOOD_FLG, STRING, "DANG_GOOD_FLG", TABLE_VISA);

        sColList[VISA_HSCODE] = new Column(VISA_HSCODE, STRING, "HSCODE", TABLE_VISA);


//Route
        sColList[ROUTE_ROUTE_NO] = new Column(ROUTE_ROUTE_NO, STRING, "ROUTE_NO", TABLE_ROUTE, true, false);
        // ROUTE_NO is declared under seven tables in this block (visa, route, batch, exception,
        // select data collect, freight and extra commodity), so unqualified names are ambiguous
        // and getAllPossibleColumns without FQCN keeps only the lowest-indexed one.
        sColList[ROUTE_ROUTE_DATE] = new Column(ROUTE_ROUTE_DATE, DATETIME, "ROUTE_DATE", TABLE_ROUTE, true, false);
        sColList[ROUTE_STATE] = new Column(ROUTE_STATE, LONG, "STATE", TABLE_ROUTE);
        sColList[ROUTE_FLIGHT_NO] = new Column(ROUTE_FLIGHT_NO, STRING, "FLIGHT_NO", TABLE_ROUTE, false, false);
        sColList[ROUTE_FLIGHT_DATE] = new Column(ROUTE_FLIGHT_DATE, DATETIME, "FLIGHT_DATE", TABLE_ROUTE, false, false);
        sColList[ROUTE_FLIGHT_TYPE] = new Column(ROUTE_FLIGHT_TYPE, STRING, "FLIGHT_TYPE", TABLE_ROUTE, false, false);
        sColList[ROUTE_CYCLE_NO] = new Column(ROUTE_CYCLE_NO, LONG, "CYCLE_NO", TABLE_ROUTE, false, false);
        sColList[ROUTE_CYCLE_DATE] = new Column(ROUTE_CYCLE_DATE, DATETIME, "CYCLE_DATE", TABLE_ROUTE, false, false);
        sColList[ROUTE_MAWB] = new Column(ROUTE_MAWB, STRING, "MAWB", TABLE_ROUTE, false, false);
        sColList[ROUTE_PORT] = new Column(ROUTE_PORT, STRING, "PORT", TABLE_ROUTE);
        sColList[ROUTE_CCN] = new Column(ROUTE_CCN, STRING, "CCN", TABLE_ROUTE, false, false);
        sColList[ROUTE_CONFIRMED_USER] = new Column(ROUTE_CONFIRMED_USER, STRING, "CONFIRMED_USER", TABLE_ROUTE);
        sColList[ROUTE_EXPORTED_TO_TRADENET] = new Column(ROUTE_EXPORTED_TO_TRADENET, LONG, "EXPORTED_TO_TRADENET", TABLE_ROUTE);
        sColList[ROUTE_IMPORT_EXPORT_FLAG] = new Column(ROUTE_IMPORT_EXPORT_FLAG, STRING, "IMPORT_EXPORT_FLAG", TABLE_ROUTE);
        sColList[ROUTE_LAST_SCANNER_TIME] = new Column(ROUTE_LAST_SCANNER_TIME, DATETIME, "LAST_SCANNER_TIME", TABLE_ROUTE);

//Batch        
        sColList[BATCH_BATCH_NO] = new Column(BATCH_BATCH_NO, LONG, "BATCH_NO", TABLE_BATCH, true);
        // ROUTE_DATE likewise recurs across several tables, so a select list that mixes them needs
        // fully qualified names to tell the tables apart.
        sColList[BATCH_ROUTE_NO] = new Column(BATCH_ROUTE_NO, STRING, "ROUTE_NO", TABLE_BATCH, true, false);
        sColList[BATCH_ROUTE_DATE] = new Column(BATCH_ROUTE_DATE, DATETIME, "ROUTE_DATE", TABLE_BATCH, true, false);
        sColList[BATCH_BATCH_FULL] = new Column(BATCH_BATCH_FULL, LONG, "BATCH_FULL", TABLE_BATCH);
        sColList[BATCH_CONFIRMED] = new Column(BATCH_CONFIRMED, LONG, "CONFIRMED", TABLE_BATCH);
        sColList[BATCH_CONFIRMED_USER] = new Column(BATCH_CONFIRMED_USER, STRING, "CONFIRMED_USER", TABLE_BATCH);
        sColList[BATCH_GROUPING_DONE] = new Column(BATCH_GROUPING_DONE, LONG, "GROUPING_DONE", TABLE_BATCH);
        sColList[BATCH_GROUPING_USER] = new Column(BATCH_GROUPING_USER, STRING, "GROUPING_USER", TABLE_BATCH);
        sColList[BATCH_PRECLEAR_USER] = new Column(BATCH_PRECLEAR_USER, STRING, "PRECLEAR_USER", TABLE_BATCH);
        sColList[BATCH_PRECLEAR_DONE] = new Column(BATCH_PRECLEAR_DONE, LONG, "PRECLEAR_DONE", TABLE_BATCH);
        sColList[BATCH_TDB_DONE] = new Column(BATCH_TDB_DONE, LONG, "TDB_DONE", TABLE_BATCH);
        sColList[BATCH_TDB_USER] = new Column(BATCH_TDB_USER, STRING, "TDB_USER", TABLE_BATCH);
        
//Exchange rate
        sColList[XRATE_ISO_CURRENCY_CD] = new Column(XRATE_ISO_CURRENCY_CD, STRING, "ISO_CURRENCY_CD", TABLE_XRATE, true);
        sColList[XRATE_IATA_CURRENCY_CD] = new Column(XRATE_IATA_CURRENCY_CD, STRING, "IATA_CURRENCY_CD", TABLE_XRATE);
        sColList[XRATE_RATE] = new Column(XRATE_RATE, DOUBLE, "RATE", TABLE_XRATE);
//USER
        sColList[USER_INFO_LOGIN_NAME] = new Column(USER_INFO_LOGIN_NAME, STRING, "LOGIN_NAME", TABLE_USER_INFO, true);
        sColList[USER_INFO_LOGIN_PASSWORD] = new Column(USER_INFO_LOGIN_PASSWORD, STRING, "LOGIN_PASSWORD", TABLE_USER_INFO);
        sColList[USER_INFO_EMPLOYEE_ID] = new Column(USER_INFO_EMPLOYEE_ID, STRING, "EMPLOYEE_ID", TABLE_USER_INFO);
        sColList[USER_INFO_SECURITY_ID] = new Column(USER_INFO_SECURITY_ID, LONG, "SECURITY_ID", TABLE_USER_INFO);
        sColList[USER_INFO_FIRST_NAME] = new Column(USER_INFO_FIRST_NAME, STRING, "FIRST_NAME", TABLE_USER_INFO);
        sColList[USER_INFO_LAST_NAME] = new Column(USER_INFO_LAST_NAME, STRING, "LAST_NAME", TABLE_USER_INFO);
        sColList[USER_INFO_MMUSERID] = new Column(USER_INFO_MMUSERID, STRING, "MMUSERID", TABLE_USER_INFO);
        sColList[USER_INFO_DECLARANT_IC] = new Column(USER_INFO_DECLARANT_IC, STRING, "DECLARANT_IC", TABLE_USER_INFO);
        sColList[USER_INFO_DECLARANT_NAME] = new Column(USER_INFO_DECLARANT_NAME, STRING, "DECLARANT_NAME", TABLE_USER_INFO);
        sColList[USER_INFO_DECLARANT_NATNL] = new Column(USER_INFO_DECLARANT_NATNL, STRING, "DECLARANT_NATNL", TABLE_USER_INFO);
        sColList[USER_INFO_DECLARANT_CONTACT] = new Column(USER_INFO_DECLARANT_CONTACT, STRING, "DECLARANT_CONTACT", TABLE_USER_INFO);
       sColList[USER_INFO_TIMESTAMP] = new Column(USER_INFO_TIMESTAMP, DATETIME, "TIMESTAMP", TABLE_USER_INFO);
// MPS
        sColList[MPS_MPS] = new Column(MPS_MPS, STRING, "MPS", TABLE_MPS, true, false);
        // HAWB is shared by six tables here (visa, MPS, exception, select data collect, permit,
        // extra commodity), which is another name that only the table prefix can tell apart.
        sColList[MPS_HAWB] = new Column(MPS_HAWB, STRING, "HAWB", TABLE_MPS, false, false);
        sColList[MPS_LAST_SCAN_TIME] = new Column(MPS_LAST_SCAN_TIME, DATETIME, "LAST_SCAN_TIME", TABLE_MPS);
//EXCEPTION
        sColList[EXCEPTION_EXCEPTION_ID] = new Column(EXCEPTION_EXCEPTION_ID, LONG, "EXCEPTION_ID", TABLE_EXCEPTION, true);
        sColList[EXCEPTION_HAWB] = new Column(EXCEPTION_HAWB, STRING, "HAWB", TABLE_EXCEPTION, false, false);
        sColList[EXCEPTION_HAWB_TYPE] = new Column(EXCEPTION_HAWB_TYPE, LONG, "HAWB_TYPE", TABLE_TO_ADD);
        sColList[EXCEPTION_ROUTE_NO] = new Column(EXCEPTION_ROUTE_NO, STRING, "ROUTE_NO", TABLE_EXCEPTION, false, false);
        sColList[EXCEPTION_ROUTE_DATE] = new Column(EXCEPTION_ROUTE_DATE, DATETIME, "ROUTE_DATE", TABLE_EXCEPTION, false, false);
        sColList[EXCEPTION_REASON] = new Column(EXCEPTION_REASON, STRING, "REASON", TABLE_EXCEPTION);
        sColList[EXCEPTION_TIMESTAMP] = new Column(EXCEPTION_TIMESTAMP, DATETIME, "TIMESTAMP", TABLE_EXCEPTION);

// Select Data Collect
        sColList[SELECT_DATACOLLECT_SEQ] = new Column(SELECT_DATACOLLECT_SEQ, LONG, "SEQ", TABLE_SELECT_DATACOLLECT, true, false);
        sColList[SELECT_DATACOLLECT_ROUTE_NO] = new Column(SELECT_DATACOLLECT_ROUTE_NO, STRING, "ROUTE_NO", TABLE_SELECT_DATACOLLECT, false, false);
        sColList[SELECT_DATACOLLECT_ROUTE_DATE] = new Column(SELECT_DATACOLLECT_ROUTE_DATE, DATETIME, "ROUTE_DATE", TABLE_SELECT_DATACOLLECT, false, false);
        sColList[SELECT_DATACOLLECT_HAWB] = new Column(SELECT_DATACOLLECT_HAWB, STRING, "HAWB", TABLE_SELECT_DATACOLLECT, false, false);
        sColList[SELECT_DATACOLLECT_MPS] = new Column(SELECT_DATACOLLECT_MPS, STRING, "MPS", TABLE_SELECT_DATACOLLECT, false, false);
        sColList[SELECT_DATACOLLECT_SCAN_TIME] = new Column(SELECT_DATACOLLECT_SCAN_TIME, DATETIME, "SCAN_TIME", TABLE_SELECT_DATACOLLECT);
        sColList[SELECT_DATACOLLECT_EMPID] = new Column(SELECT_DATACOLLECT_EMPID, STRING, "EMPID", TABLE_SELECT_DATACOLLECT);
        sColList[SELECT_DATACOLLECT_LOGIN_NAME] = new Column(SELECT_DATACOLLECT_LOGIN_NAME, STRING, "LOGIN_NAME", TABLE_SELECT_DATACOLLECT);


//Permit
        sColList[PERMIT_CCP] = new Column(PERMIT_CCP, STRING, "CCP", TABLE_PERMIT, true, false);
        sColList[PERMIT_CIF] = new Column(PERMIT_CIF, DOUBLE, "CIF", TABLE_PERMIT, false, false);
        sColList[PERMIT_CR_NAME] = new Column(PERMIT_CR_NAME, STRING, "CR_NAME", TABLE_PERMIT);
        sColList[PERMIT_CR_NUMBER] = new Column(PERMIT_CR_NUMBER, STRING, "CR_NUMBER", TABLE_PERMIT);
        sColList[PERMIT_DUTY] = new Column(PERMIT_DUTY, DOUBLE, "DUTY", TABLE_PERMIT, false, false);
        sColList[PERMIT_GST] = new Column(PERMIT_GST, DOUBLE, "GST", TABLE_PERMIT);
        sColList[PERMIT_FLIGHT_NO] = new Column(PERMIT_FLIGHT_NO, STRING, "FLIGHT_NO", TABLE_PERMIT, false, false);
        sColList[PERMIT_FLIGHT_DATE] = new Column(PERMIT_FLIGHT_DATE, DATETIME, "FLIGHT_DATE", TABLE_PERMIT, false, false);
        sColList[PERMIT_HAWB] = new Column(PERMIT_HAWB, STRING, "HAWB", TABLE_PERMIT, false, false);
        sColList[PERMIT_MAWB] = new Column(PERMIT_MAWB, STRING, "MAWB", TABLE_PERMIT, false, false);
        sColList[PERMIT_ORIGIN] = new Column(PERMIT_ORIGIN, STRING, "ORIGIN", TABLE_PERMIT);
        sColList[PERMIT_DECL_DATE] = new Column(PERMIT_DECL_DATE, DATETIME, "DECL_DATE", TABLE_PERMIT);
        sColList[PERMIT_DECL_USER] = new Column(PERMIT_DECL_USER, STRING, "DECL_USER", TABLE_PERMIT);
        sColList[PERMIT_TYPE] = new Column(PERMIT_TYPE, STRING, "TYPE", TABLE_PERMIT);
      
//Location
        sColList[LOCATION_LOC_CODE] = new Column(LOCATION_LOC_CODE, STRING, "LOC_CODE", TABLE_LOCATION, true);
        sColList[LOCATION_LOC_NAME] = new Column(LOCATION_LOC_NAME, STRING, "LOC_NAME", TABLE_LOCATION);
        sColList[LOCATION_CTRY_CODE] = new Column(LOCATION_CTRY_CODE, STRING, "CTRY_CODE", TABLE_LOCATION);
//Station
        sColList[STATION_CODE_STATION] = new Column(STATION_CODE_STATION, LONG, "STATION", TABLE_STATION_CODE, true);
        sColList[STATION_CODE_CODE] = new Column(STATION_CODE_CODE, STRING, "CODE", TABLE_STATION_CODE, false, false);
//Freight Rate
        sColList[FREIGHT_ROUTE_NO] = new Column(FREIGHT_ROUTE_NO, STRING, "ROUTE_NO", TABLE_FREIGHT, true, false);
        sColList[FREIGHT_ORIGIN] = new Column(FREIGHT_ORIGIN, STRING, "ORIGIN", TABLE_FREIGHT);
        sColList[FREIGHT_CURR_CODE] = new Column(FREIGHT_CURR_CODE, STRING, "CURR_CODE", TABLE_FREIGHT);
        sColList[FREIGHT_BELOW_FGT_RATE] = new Column(FREIGHT_BELOW_FGT_RATE, DOUBLE, "BELOW_FGT_RATE", TABLE_FREIGHT);
        sColList[FREIGHT_ABOVE_FGT_RATE] = new Column(FREIGHT_ABOVE_FGT_RATE, DOUBLE, "ABOVE_FGT_RATE", TABLE_FREIGHT);
	sColList[FREIGHT_PORT] = new Column(FREIGHT_PORT, STRING, "PORT", TABLE_FREIGHT);

//TN Port
        sColList[TNPORT_CODE] = new Column(TNPORT_CODE, STRING, "CODE", TABLE_TNPORT, true, false);
        sColList[TNPORT_DESCRIPTION] = new Column(TNPORT_DESCRIPTION, STRING, "DESCRIPTION", TABLE_TNPORT, false, false);
//TN Consignee

        sColList[TNCONSIGNEE_RID] = new Column(TNCONSIGNEE_RID, STRING, "RID", TABLE_TNCONSIGNEE, true, false);
        sColList[TNCONSIGNEE_CRNo] = new Column(TNCONSIGNEE_CRNo, STRING, "CRNo", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Name1] = new Column(TNCONSIGNEE_Name1, STRING, "Name1", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Name2] = new Column(TNCONSIGNEE_Name2, STRING, "Name2", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Addr1] = new Column(TNCONSIGNEE_Addr1, STRING, "Addr1", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Addr2] = new Column(TNCONSIGNEE_Addr2, STRING, "Addr2", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Addr3] = new Column(TNCONSIGNEE_Addr3, STRING, "Addr3", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_MEInd] = new Column(TNCONSIGNEE_MEInd, STRING, "MEInd", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Tel] = new Column(TNCONSIGNEE_Tel, STRING, "Tel", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Fax] = new Column(TNCONSIGNEE_Fax, STRING, "Fax", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Contact] = new Column(TNCONSIGNEE_Contact, STRING, "Contact", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Title] = new Column(TNCONSIGNEE_Title, STRING, "Title", TABLE_TNCONSIGNEE);
        sColList[TNCONSIGNEE_Alias] = new Column(TNCONSIGNEE_Alias, STRING, "Alias", TABLE_TNCONSIGNEE);
// Server messages
        sColList[SERVER_MESSAGE_LOGIN_NAME] = new Column(SERVER_MESSAGE_LOGIN_NAME, STRING, "LOGIN_NAME", TABLE_SERVER_MESSAGE);
        sColList[SERVER_MESSAGE_SENDER_INFO] = new Column(SERVER_MESSAGE_SENDER_INFO, STRING, "SENDER_INFO", TABLE_SERVER_MESSAGE);
        sColList[SERVER_MESSAGE_MSG_ID] = new Column(SERVER_MESSAGE_MSG_ID, STRING, "MSG_ID", TABLE_SERVER_MESSAGE);
        sColList[SERVER_MESSAGE_MESSAGE] = new Column(SERVER_MESSAGE_MESSAGE, STRING, "MESSAGE", TABLE_SERVER_MESSAGE);

        // Extra Commodity Codes Table - STARTS

        // Indicator
        sColList[EXTRA_COMMODITY_INDICATOR] = new Column(EXTRA_COMMODITY_INDICATOR, STRING, "INDICATOR", TABLE_EXTRA_COMMODITY);

        // Master AWB No.
        sColList[EXTRA_COMMODITY_MAWB] = new Column(EXTRA_COMMODITY_MAWB, STRING, "MAWB", TABLE_EXTRA_COMMODITY);

        // House AWB No.
        sColList[EXTRA_COMMODITY_HAWB] = new Column(EXTRA_COMMODITY_HAWB, STRING, "HAWB", TABLE_EXTRA_COMMODITY);

        // Route No.
        sColList[EXTRA_COMMODITY_ROUTE_NO] = new Column(EXTRA_COMMODITY_ROUTE_NO, STRING, "ROUTE_NO", TABLE_EXTRA_COMMODITY, true, false);

        // Route Date
        sColList[EXTRA_COMMODITY_ROUTE_DATE] = new Column(EXTRA_COMMODITY_ROUTE_DATE, DATETIME, "ROUTE_DATE", TABLE_EXTRA_COMMODITY, true, false);

        // Harmonised Code
        sColList[EXTRA_COMMODITY_HSCODE] = new Column(EXTRA_COMMODITY_HSCODE, STRING, "HSCODE", TABLE_EXTRA_COMMODITY);

        // Customer CRN
        sColList[EXTRA_COMMODITY_CUSTOMER_CRN] = new Column(EXTRA_COMMODITY_CUSTOMER_CRN, STRING, "CUSTOMER_CRN", TABLE_EXTRA_COMMODITY);

        // Customer Name
        sColList[EXTRA_COMMODITY_CUSTOMER_NAME] = new Column(EXTRA_COMMODITY_CUSTOMER_NAME, STRING, "CUSTOMER_NAME", TABLE_EXTRA_COMMODITY);

        // Country
        sColList[EXTRA_COMMODITY_COUNTRY] = new Column(EXTRA_COMMODITY_COUNTRY, STRING, "COUNTRY", TABLE_EXTRA_COMMODITY);

        // Port
        sColList[EXTRA_COMMODITY_PORT] = new Column(EXTRA_COMMODITY_PORT, STRING, "PORT", TABLE_EXTRA_COMMODITY);

        // Flight Date
        sColList[EXTRA_COMMODITY_FLIGHT_DATE] = new Column(EXTRA_COMMODITY_FLIGHT_DATE, DATETIME, "FLIGHT_DATE", TABLE_EXTRA_COMMODITY);

        // Origin of Goods
        sColList[EXTRA_COMMODITY_ORIGIN_OF_GOODS] = new Column(EXTRA_COMMODITY_ORIGIN_OF_GOODS, STRING, "ORIGIN_OF_GOODS", TABLE_EXTRA_COMMODITY);

        // Quantity
        sColList[EXTRA_COMMODITY_QUANTITY] = new Column(EXTRA_COMMODITY_QUANTITY, LONG, "QUANTITY", TABLE_EXTRA_COMMODITY);

        // Value
        sColList[EXTRA_COMMODITY_VALUE] = new Column(EXTRA_COMMODITY_VALUE, DOUBLE, "VALUE", TABLE_EXTRA_COMMODITY);

        // Description
        sColList[EXTRA_COMMODITY_DESCRIPTION] = new Column(EXTRA_COMMODITY_DESCRIPTION, STRING, "DESCRIPTION", TABLE_EXTRA_COMMODITY, false, false);

        // Agent CRN
        sColList[EXTRA_COMMODITY_AGENT_CRN] = new Column(EXTRA_COMMODITY_AGENT_CRN, STRING, "AGENT_CRN", TABLE_EXTRA_COMMODITY);
         // Extra Commodity Codes Table - ENDS
         
        // Harmonised Code Match Table - STARTS
         // Description
        sColList[HSCODE_MATCH_DESCRIPTION] = new Column(HSCODE_MATCH_DESCRIPTION, STRING, "DESCRIPTION", TABLE_HSCODE_MATCH);

        // Harmonised Code
        sColList[HSCODE_MATCH_HSCODE] = new Column(HSCODE_MATCH_HSCODE, STRING, "HSCODE", TABLE_HSCODE_MATCH);

        // UOM
        sColList[HSCODE_MATCH_UOM] = new Column(HSCODE_MATCH_UOM, STRING, "UOM", TABLE_HSCODE_MATCH);

        // Owner
        sColList[HSCODE_MATCH_OWNER] = new Column(HSCODE_MATCH_OWNER, STRING, "OWNER", TABLE_HSCODE_MATCH);

        // Create Date
        sColList[HSCODE_MATCH_CREATE_TIME] = new Column(HSCODE_MATCH_CREATE_TIME, DATETIME, "CREATE_TIME", TABLE_HSCODE_MATCH);
        // Harmonised Code Match Table - ENDS
    }


    /**
     * Every instance starts from a fresh clone of each catalog entry, so whatever exists flags the
     * catalog entries carry become this instance's starting selection.
     */
    public CColumnList(){
        super();
        for (int i = 0; i < sColList.length; i++){
            // A null catalog slot makes this line throw NullPointerException on the first
            // construction, and the cast fails if clone returns something other than a Column.
            columnList[i] = (Column)sColList[i].clone();
        }
    }

    /**
     * Marks one column as selected; a key outside 0 to NUM_DECLARED_COLUMNS - 1 throws
     * ArrayIndexOutOfBoundsException. Adding a key that is already selected changes nothing, since
     * it only sets a flag.
     */
    public void addColumn(final int key){
        columnList[key].exists = true;
    }

    /**
     * Selects every column whose table string equals theTable, scanning the whole list. A table
     * value that matches no entry selects nothing, and no columns are ever deselected by this
     * call.
     */
    public void addColumnsFromTable(String theTable){
        for(int i=0;i<columnList.length;i++){
            // equals is called on the column's table, so a null argument just matches nothing.
            if(columnList[i].table.equals(theTable))
                addColumn(i);
        }
    }

    /**
     * Deselects one column by key; like addColumn it only sets a flag, so removing a column twice
     * is harmless, and an out-of-range key throws.
     */
    public void removeColumn(final int key){
        columnList[key].exists = false;
    }

    /**
     * Returns this instance's own entry, whose exists flag reflects this list, unlike
     * getDBColumnByKey which reads the shared catalog.
     */
    public Column getColumnByKey(int key){
        return columnList[key];
    }

    /**
     * Finds the pos-th selected column, counting from zero in ascending slot order. Example: with
     * exists set only at slots 2, 5 and 8, pos 0 gives slot 2 and pos 2 gives slot 8. For pos 3 or
     * any negative pos, nothing matches, j stays -1 and the final read throws
     * ArrayIndexOutOfBoundsException.
     */
    private Column getColumnByPosition(int pos){
        int i = 0;
        int j = -1;
        int c = 0;
        for (i = 0; i < sColList.length; i++) {
            if (columnList[i].exists) {
                // The post-increment compares the count before this column is added, so the first
                // selected column matches pos 0.
                if (c++ == pos) {
                    j = i;
                    break;
                }
            }
        }
        return columnList[j];
    }

    /**
     * Returns the keys of the selected columns in ascending slot order. The loop runs exactly
     * getNumExistingColumns times, so every position it asks for exists. Each call to
     * getColumnByPosition rescans from slot 0, so the work grows with the square of the list
     * length. With nothing selected, the result is an empty array.
     */
    public int[] getExistantKeys(){
        int len = getNumExistingColumns();
        int[] retval = new int[len];
        for(int i=0;i<len;i++){
            retval[i] = getColumnByPosition(i).key;
        }
        return retval;
    }

    /**
     * Counts the set exists flags with a full scan; it returns 0 when nothing is selected and
     * never exceeds NUM_DECLARED_COLUMNS.
     */
    public int getNumExistingColumns(){
        int retval = 0;
        for(int i=0;i<columnList.length;i++){
            if(columnList[i].exists) retval++;
        }
        return retval;
    }

    /**
     * Builds the complement of getExistantKeys in two passes. The first counts the unselected
     * columns so the array has the exact size, and the second fills it in ascending slot order. If
     * every column is selected, the result is empty.
     */
    public int[] getNonExistantKeys(){
        int len = 0;
        for(int i=0;i<columnList.length;i++){
            if(!columnList[i].exists) len++;
        }
        int[] retval = new int[len];
        int pos = 0;
        for(int i=0;i<columnList.length;i++){
            if(!columnList[i].exists) retval[pos++] = columnList[i].key;
        }
        return retval;
    }

    /**
     * Reads the static catalog rather than an instance, so the result carries the catalog entry's
     * own flags, not those set on any CColumnList; an out-of-range key throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Column getDBColumnByKey(int key){
        return sColList[key];
    }

    /**
     * Joins the selected columns into one comma-separated string in ascending slot order. With
     * useFCQN true, a column whose isUniqueColumnName is false gets its table string and a dot in
     * front. With nothing selected, it returns the empty string.
     */
    public String createSelectColumns(boolean useFCQN){
        String retval = "";
        int[] existingKeys = getExistantKeys();
        for(int i=0;i<existingKeys.length;i++){
             Column c = getColumnByKey(existingKeys[i]);
             // Example: if a selected ROUTE_NO column with table R is not flagged unique and a
             // selected HAWB column is, useFCQN true gives "R.ROUTE_NO,HAWB," at this point, and
             // false gives "ROUTE_NO,HAWB,".
             retval += ((!c.isUniqueColumnName && useFCQN)?c.table.concat("."):"") + c.dbColumnName;
             retval += ",";
        }
        // Every appended name is followed by a comma, so exactly one trailing comma is cut here;
        // the check also keeps an empty result from being cut.
        if (retval.endsWith(","))   // Remove last ","
            retval = retval.substring(0, retval.length() - 1);
        return retval;
    }

    /**
     * Shorthand that always gives plain column names without table prefixes.
     */
    private String createSelectColumns(){
        return createSelectColumns(false); // false = no full qualified names !
    }

    /**
     * Maps column names to catalog entries across the whole catalog, whether or not any instance
     * selected them. With useFQCN, keys are table plus dot plus name, so columns that share a name
     * in different tables get separate keys. Without it, only the first occurrence of each name is
     * kept. The values are the shared catalog entries themselves.
     */
    public static Hashtable getAllPossibleColumns(boolean useFQCN){
        Hashtable hs = new Hashtable();
        for(int i=0;i<sColList.length; i++){
            Column col = sColList[i];
            if(useFQCN){
                // If two entries ever had the same table and name, put would replace the earlier
                // one, so the higher slot would win here.
                hs.put(new String( col.table.concat(".").concat(col.dbColumnName) ), col);
            } else{
                // The containsKey check makes the lowest slot win for a repeated name. For
                // example, of the seven ROUTE_NO columns, only the one whose key constant is
                // smallest is reachable under "ROUTE_NO".
                if(!hs.containsKey(col.dbColumnName)) hs.put(new String(col.dbColumnName), col);
            }
        }
        return hs;
    }

    /**
     * Returns only the bare database column name for a key, read from the shared catalog.
     */
    public static String cKey2Name(int key){
        return getDBColumnByKey(key).dbColumnName;
    }
    /**
     * Adds the table and a dot only when the flag is true and the catalog marks the column as not
     * unique, so for a column flagged unique both overloads return the same string.
     */
    public static String cKey2Name(int key, boolean fullQualifiedTableName){
        return (fullQualifiedTableName && !getDBColumnByKey(key).isUniqueColumnName?getDBColumnByKey(key).table.concat("."):"") + getDBColumnByKey(key).dbColumnName;
    }
}
