package seb.server.database;

import java.util.Hashtable;

/**
 *
 * This Class represents the Database-Columns.
 * Every index of sColList must be filled, since the constructor clones each entry.
 */
public class CColumnList implements IColumn, ITable
{
    public static Column[] sColList = new Column[181];
    private Column[] columnList = new Column[CColumnList.sColList.length];

    static{
        sColList[0  ] = new Column(0  ,90, "HAWB"          , "VISA", true, false);
        sColList[1  ] = new Column(1  ,90, "ROUTE_NO"      , "VISA",false, false);
        sColList[2  ] = new Column(2  ,95, "ROUTE_DATE"    , "VISA",false, false);
        sColList[3  ] = new Column(3  ,92, "BATCH_NO"      , "VISA",false, false);
        sColList[4  ] = new Column(4  ,92, "DUPLICATE_FLAG", "VISA");
        sColList[5  ] = new Column(5  ,92, "HAWB_TYPE"     , "VISA", false, false);
        sColList[6  ] = new Column(6  ,90, "CUSTOMS_STATUS", "VISA");
        sColList[7  ] = new Column(7  ,90, "SHIPMENT_STATUS","VISA");
        sColList[8  ] = new Column(8  ,90, "ERROR_CODE"    , "VISA");
        sColList[9  ] = new Column(9  ,90, "ERROR_DESCRIPTION","VISA");
        sColList[10 ] = new Column(10 ,90, "CAGED_STATUS"  , "VISA");
        sColList[11 ] = new Column(11 ,90, "HOLD_STATUS"   , "VISA");
        sColList[12 ] = new Column(12 ,90, "INSPECTION_STATUS","VISA");
        sColList[13 ] = new Column(13 ,90, "CONSIGNEE_ADR1" , "VISA");
        sColList[14 ] = new Column(14 ,90, "CONSIGNEE_ADR2" , "VISA");
        sColList[15 ] = new Column(15, 90, "CONSIGNEE_CITY" , "VISA");
        sColList[16 ] = new Column(16, 90, "CONSIGNEE_COMPANY", "VISA");
        sColList[17 ] = new Column(17, 90, "CONSIGNEE_NAME" , "VISA");
        sColList[18 ] = new Column(18, 90, "CONSIGNEE_POSTAL_CD", "VISA");
        sColList[19 ] = new Column(19, 90, "CONSIGNEE_PHONENO", "VISA");
        sColList[20 ] = new Column(20,  90, "SHIPPER_ADR1"   , "VISA");
        sColList[21 ] = new Column(21,  90, "SHIPPER_ADR2"   , "VISA");
        sColList[22 ] = new Column(22,  90, "SHIPPER_CITY"   , "VISA");
        sColList[23 ] = new Column(23,  90, "SHIPPER_COMPANY", "VISA");
        sColList[24 ] = new Column(24,  90, "SHIPPER_NAME"   , "VISA");
        sColList[153] = new Column(153, 90, "SHIPPER_POSTAL_CD", "VISA");
        sColList[25 ] = new Column(25,90, "CR_NUMBER", "VISA");
        sColList[26 ] = new Column(26, 90, "DESCRIPTION" , "VISA", false, false);
        sColList[27 ] = new Column(27, 90, "DESTINATION_COUNTRY", "VISA");
        sColList[28 ] = new Column(28, 90, "ORIGIN_CURRENCY_CODE", "VISA");
        sColList[29 ] = new Column(29,     90, "ORIGIN_COUNTRY", "VISA");
        sColList[30 ] = new Column(30, 92, "TOTAL_PIECE" , "VISA");
        sColList[31 ] = new Column(31,     92, "TDB_QTY", "VISA");
        sColList[32 ] = new Column(32,93, "TOTAL_WEIGHT", "VISA");
        sColList[33 ] = new Column(33,  93, "TOTAL_DECLARED_VALUE", "VISA");
        sColList[34 ] = new Column(34,     90, "BILL_TO", "VISA");
        sColList[35 ] = new Column(35,       93, "CIF", "VISA", false, false);
        sColList[36 ] = new Column(36, 90, "CCP", "VISA", false, false);
        sColList[37 ] = new Column(37,   93, "DUTY", "VISA", false, false);
        sColList[38 ] = new Column(38, 90, "STATION_CODE", "VISA");
        sColList[39 ] = new Column(39, 92, "BLEEDOFF_FLAG", "VISA");
        sColList[40 ] = new Column(40, 95, "LAST_SCAN_TIME", "VISA");
        sColList[136] = new Column(136,90,"ORIG_LOC","VISA");
        sColList[137] = new Column(137,90,"DEST_LOC","VISA");
        sColList[138] = new Column(138,   95, "SHIP_DT", "VISA");
        sColList[139] = new Column(139, 90, "CONSIGNEE_ACCT", "VISA");
        sColList[140] = new Column(140, 90, "CONSIGNEE_STATE", "VISA");
        sColList[141] = new Column(141, 90, "CONSIGNEE_CTRY", "VISA");
        sColList[142] = new Column(142, 90, "SHIPPER_ACCT", "VISA");
        sColList[143] = new Column(143,     90, "BILL_DUTY_TO", "VISA");
        sColList[144] = new Column(144, 90, "BILL_DUTY_ACCT", "VISA");
        sColList[145] = new Column(145, 90, "CASH_FLAG", "VISA");
        sColList[154] = new Column(154, 90, "DEST_BROK_NM", "VISA");
        sColList[155] = new Column(155, 90, "DEST_BROK_PHONE", "VISA");
        // Dangerous goods flag
        sColList[156] = new Column(156,90,"DANG_GOOD_FLG","VISA");

        sColList[173] = new Column(173, 90, "HSCODE", "VISA");


//Route
        sColList[54 ] = new Column(54,         90,"ROUTE_NO"        , "ROUTE", true, false);
        sColList[55 ] = new Column(55,       95,"ROUTE_DATE"      , "ROUTE", true, false);
        sColList[56 ] = new Column(56,            92,"STATE"           , "ROUTE");
        sColList[57 ] = new Column(57,        90,"FLIGHT_NO"       , "ROUTE", false, false);
        sColList[58 ] = new Column(58,      95, "FLIGHT_DATE"    , "ROUTE", false, false);
        sColList[59 ] = new Column(59,      90, "FLIGHT_TYPE"    , "ROUTE", false, false);
        sColList[60 ] = new Column(60,         92, "CYCLE_NO"       , "ROUTE", false, false);
        sColList[61 ] = new Column(61,       95, "CYCLE_DATE"     , "ROUTE", false, false);
        sColList[62 ] = new Column(62,             90, "MAWB"           , "ROUTE", false, false);
        sColList[63 ] = new Column(63,             90, "PORT"           , "ROUTE");
        sColList[64 ] = new Column(64,              90, "CCN"            , "ROUTE", false, false);
        sColList[65 ] = new Column(65,   90, "CONFIRMED_USER"  , "ROUTE");
        sColList[66 ] = new Column(66, 92, "EXPORTED_TO_TRADENET", "ROUTE");
        sColList[67 ] = new Column(67, 90, "IMPORT_EXPORT_FLAG", "ROUTE");
        sColList[146] = new Column(146, 95, "LAST_SCANNER_TIME", "ROUTE");

//Batch        
        sColList[46 ] = new Column(46,        92,"BATCH_NO"        , "BATCH",true);
        sColList[44 ] = new Column(44,        90,"ROUTE_NO"        , "BATCH",true, false);
        sColList[45 ] = new Column(45,      95,"ROUTE_DATE"      , "BATCH",true, false);
        sColList[47 ] = new Column(47,      92,"BATCH_FULL"      , "BATCH");
        sColList[48 ] = new Column(48,       92,"CONFIRMED"       , "BATCH");
        sColList[49 ] = new Column(49,  90,"CONFIRMED_USER"  , "BATCH");
        sColList[50 ] = new Column(50,   92,"GROUPING_DONE"   , "BATCH");
        sColList[51 ] = new Column(51,   90,"GROUPING_USER"   , "BATCH");
        sColList[52 ] = new Column(52,   90,"PRECLEAR_USER"   , "BATCH");
        sColList[53 ] = new Column(53,   92,"PRECLEAR_DONE"   , "BATCH");
        sColList[174] = new Column(174,   92,"TDB_DONE"   , "BATCH");
        sColList[175] = new Column(175,   90,"TDB_USER"   , "BATCH");
        
//Exchange rate
        sColList[68 ] = new Column(68,   90,"ISO_CURRENCY_CD" , "XRATE", true);
        sColList[69 ] = new Column(69,  90,"IATA_CURRENCY_CD", "XRATE");
        sColList[70 ] = new Column(70,              93,"RATE"             , "XRATE");
//USER
        sColList[71 ] = new Column(71    ,90, "LOGIN_NAME"    , "USER_INFO", true);
        sColList[72 ] = new Column(72,90, "LOGIN_PASSWORD", "USER_INFO");
        sColList[73 ] = new Column(73   ,90, "EMPLOYEE_ID"   , "USER_INFO");
        sColList[74 ] = new Column(74   ,92, "SECURITY_ID"   , "USER_INFO");
        sColList[75 ] = new Column(75    ,90, "FIRST_NAME"    , "USER_INFO");
        sColList[76 ] = new Column(76     ,90, "LAST_NAME"     , "USER_INFO");
        sColList[77 ] = new Column(77,90,"MMUSERID", "USER_INFO");
        sColList[78 ] = new Column(78,    90, "DECLARANT_IC"    , "USER_INFO");
        sColList[79 ] = new Column(79,  90, "DECLARANT_NAME"  , "USER_INFO");
        sColList[80 ] = new Column(80, 90, "DECLARANT_NATNL" , "USER_INFO");
        sColList[81 ] = new Column(81, 90, "DECLARANT_CONTACT", "USER_INFO");
       sColList[82 ]= new Column(82, 95, "TIMESTAMP", "USER_INFO");
// MPS
        sColList[42 ] = new Column(42,      90, "MPS"             , "MPS", true, false);
        sColList[41 ] = new Column(41,  90, "HAWB"            , "MPS", false, false);
        sColList[43 ] = new Column(43, 95, "LAST_SCAN_TIME"      , "MPS");
//EXCEPTION
        sColList[83 ] = new Column(83,    92, "EXCEPTION_ID"   , "EXCEPTION",   true);
        sColList[84 ] = new Column(84,            90, "HAWB"           , "EXCEPTION",   false, false);
        sColList[85 ] = new Column(85,            92, "HAWB_TYPE"      , "TO_ADD");
        sColList[86 ] = new Column(86,        90, "ROUTE_NO"         , "EXCEPTION", false, false);
        sColList[87 ] = new Column(87,      95, "ROUTE_DATE"   , "EXCEPTION", false, false);
        sColList[88 ] = new Column(88,          90, "REASON"         , "EXCEPTION");
        sColList[89 ] = new Column(89,       95, "TIMESTAMP"      , "EXCEPTION");

// Select Data Collect
        sColList[90 ] = new Column(90,               92, "SEQ"       , "SELECT_DATACOLLECT", true, false);
        sColList[91 ] = new Column(91,          90, "ROUTE_NO"  , "SELECT_DATACOLLECT", false, false);
        sColList[92 ] = new Column(92,        95, "ROUTE_DATE", "SELECT_DATACOLLECT", false, false);
        sColList[93 ] = new Column(93,              90, "HAWB"      , "SELECT_DATACOLLECT", false, false);
        sColList[94 ] = new Column(94,               90, "MPS"       , "SELECT_DATACOLLECT", false, false);
        sColList[95 ] = new Column(95,         95, "SCAN_TIME" , "SELECT_DATACOLLECT");
        sColList[96 ] = new Column(96,       90, "EMPID"     , "SELECT_DATACOLLECT");
        sColList[152] = new Column(152,      90, "LOGIN_NAME", "SELECT_DATACOLLECT");


//Permit
        sColList[98 ] = new Column(98   ,    90, "CCP"        , "PERMIT", true, false);
        sColList[99 ] = new Column(99  ,  93, "CIF"     , "PERMIT", false, false);
        sColList[107] = new Column(107,    90, "CR_NAME"      , "PERMIT");
        sColList[106] = new Column(106,   90, "CR_NUMBER"      , "PERMIT");
        sColList[100] = new Column(100,    93, "DUTY"    , "PERMIT", false, false);
        sColList[101] = new Column(101                , 93, "GST"             , "PERMIT");
        sColList[102] = new Column(102  ,  90, "FLIGHT_NO"    , "PERMIT", false, false);
        sColList[103] = new Column(103,  95, "FLIGHT_DATE"  , "PERMIT", false, false);
        sColList[97 ] = new Column(97       ,  90, "HAWB"          , "PERMIT", false, false);
        sColList[104] = new Column(104     , 90, "MAWB"       , "PERMIT", false, false);
        sColList[105] = new Column(105     , 90, "ORIGIN"            , "PERMIT");
        sColList[108] = new Column(108  ,   95, "DECL_DATE"         , "PERMIT");
        sColList[109] = new Column(109  ,   90, "DECL_USER"         , "PERMIT");
        sColList[110] = new Column(110      ,  90, "TYPE"            , "PERMIT");
      
//Location
        sColList[111] = new Column(111     , 90, "LOC_CODE"   , "LOCATION", true);
        sColList[112] = new Column(112     , 90, "LOC_NAME"   , "LOCATION");
        sColList[113] = new Column(113    , 90, "CTRY_CODE"  , "LOCATION");
//Station
        sColList[114] = new Column(114     , 92, "STATION"    , "STATION_CODE",true);
        sColList[115] = new Column(115 ,  90,    "CODE"      , "STATION_CODE",false, false);
//Freight Rate
        sColList[116] = new Column(116        , 90,    "ROUTE_NO"   , "FREIGHT",true, false);
        sColList[117] = new Column(117       , 90,    "ORIGIN"     , "FREIGHT");
        sColList[118] = new Column(118    , 90,    "CURR_CODE"  , "FREIGHT");
        sColList[119] = new Column(119   , 93,"BELOW_FGT_RATE", "FREIGHT");
        sColList[120] = new Column(120   , 93,"ABOVE_FGT_RATE", "FREIGHT");
	sColList[147]= new Column(147,    90, "PORT",           "FREIGHT");

//TN Port
        sColList[121] = new Column(121         , 90,    "CODE"      , "TNPORT",true, false);
        sColList[122] = new Column(122  , 90,    "DESCRIPTION", "TNPORT",false, false);
//TN Consignee

        sColList[123]= new Column(123          , 90, "RID",    "TNCONSIGNEE", true, false);
        sColList[124]= new Column(124         , 90, "CRNo",   "TNCONSIGNEE");
        sColList[125]= new Column(125        , 90, "Name1",  "TNCONSIGNEE");
        sColList[126]= new Column(126        , 90, "Name2",  "TNCONSIGNEE");
        sColList[127]= new Column(127        , 90, "Addr1",  "TNCONSIGNEE");
        sColList[128]= new Column(128        , 90, "Addr2",  "TNCONSIGNEE");
        sColList[129]= new Column(129        , 90, "Addr3",  "TNCONSIGNEE");
        sColList[130]= new Column(130        , 90, "MEInd",  "TNCONSIGNEE");
        sColList[131]= new Column(131          , 90, "Tel",    "TNCONSIGNEE");
        sColList[132]= new Column(132          , 90, "Fax",    "TNCONSIGNEE");
        sColList[133]= new Column(133      , 90, "Contact","TNCONSIGNEE");
        sColList[134]= new Column(134        , 90, "Title",  "TNCONSIGNEE");
        sColList[135]= new Column(135        , 90, "Alias",  "TNCONSIGNEE");
// Server messages
        sColList[148]= new Column(148    , 90, "LOGIN_NAME"   , "SERVER_MESSAGE");
        sColList[149]= new Column(149    , 90, "SENDER_INFO"  , "SERVER_MESSAGE");
        sColList[150]= new Column(150         , 90, "MSG_ID"       , "SERVER_MESSAGE");
        sColList[151]= new Column(151         , 90, "MESSAGE"      , "SERVER_MESSAGE");

        // Extra Commodity Codes Table - STARTS

        // Indicator
        sColList[157]=  new Column(157  , 90, "INDICATOR"             , "EXTRA_COMMODITY");

        // Master AWB No.
        sColList[158]=  new Column(158  , 90, "MAWB"             , "EXTRA_COMMODITY");

        // House AWB No.
        sColList[159]=  new Column(159  , 90, "HAWB"             , "EXTRA_COMMODITY");

        // Route No.
        sColList[160]=  new Column(160  , 90, "ROUTE_NO", "EXTRA_COMMODITY",true, false);

        // Route Date
        sColList[161]= new Column(161, 95, "ROUTE_DATE", "EXTRA_COMMODITY",true, false);

        // Harmonised Code
        sColList[162]=  new Column(162 , 90, "HSCODE"             , "EXTRA_COMMODITY");

        // Customer CRN
        sColList[163]=  new Column(163  , 90, "CUSTOMER_CRN"             , "EXTRA_COMMODITY");

        // Customer Name
        sColList[164]=  new Column(164  , 90, "CUSTOMER_NAME"             , "EXTRA_COMMODITY");

        // Country
        sColList[165]=  new Column(165  , 90, "COUNTRY"             , "EXTRA_COMMODITY");

        // Port
        sColList[166]=  new Column(166  , 90, "PORT"             , "EXTRA_COMMODITY");

        // Flight Date
        sColList[167]=  new Column(167  , 95, "FLIGHT_DATE"             , "EXTRA_COMMODITY");

        // Origin of Goods
        sColList[168]=  new Column(168  , 90, "ORIGIN_OF_GOODS"             , "EXTRA_COMMODITY");

        // Quantity
        sColList[169]=  new Column(169  , 92, "QUANTITY"             , "EXTRA_COMMODITY");

        // Value
        sColList[170]=  new Column(170  , 93, "VALUE"             , "EXTRA_COMMODITY");

        // Description
        sColList[171]=  new Column(171 , 90, "DESCRIPTION"             , "EXTRA_COMMODITY",false, false);

        // Agent CRN
        sColList[172]=  new Column(172  , 90, "AGENT_CRN"             , "EXTRA_COMMODITY");
         // Extra Commodity Codes Table - ENDS
         
        // Harmonised Code Match Table - STARTS
         // Description
        sColList[176]=  new Column(176 , 90, "DESCRIPTION"             , "HSCODE_MATCH");

        // Harmonised Code
        sColList[177]=  new Column(177  , 90, "HSCODE"             , "HSCODE_MATCH");

        // UOM
        sColList[178]=  new Column(178  , 90, "UOM"             , "HSCODE_MATCH");

        // Owner
        sColList[179]=  new Column(179  , 90, "OWNER"             , "HSCODE_MATCH");

        // Create Date
        sColList[180]=  new Column(180  , 95, "CREATE_TIME"             , "HSCODE_MATCH");
        // Harmonised Code Match Table - ENDS
    }


    public CColumnList(){
        super();
        for (int i = 0; i < sColList.length; i++){
            columnList[i] = (Column)sColList[i].clone();
        }
    }

    public void addColumn(final int key){
        columnList[key].exists = true;
    }

    public void addColumnsFromTable(String theTable){
        for(int i=0;i<columnList.length;i++){
            if(columnList[i].table.equals(theTable))
                addColumn(i);
        }
    }

    public void removeColumn(final int key){
        columnList[key].exists = false;
    }

    public Column getColumnByKey(int key){
        return columnList[key];
    }

    private Column getColumnByPosition(int pos){
        int i = 0;
        int j = -1;
        int c = 0;
        for (i = 0; i < sColList.length; i++) {
            if (columnList[i].exists) {
                if (c++ == pos) {
                    j = i;
                    break;
                }
            }
        }
        return columnList[j];
    }

    public int[] getExistantKeys(){
        int len = getNumExistingColumns();
        int[] retval = new int[len];
        for(int i=0;i<len;i++){
            retval[i] = getColumnByPosition(i).key;
        }
        return retval;
    }

    public int getNumExistingColumns(){
        int retval = 0;
        for(int i=0;i<columnList.length;i++){
            if(columnList[i].exists) retval++;
        }
        return retval;
    }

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

    public static Column getDBColumnByKey(int key){
        return sColList[key];
    }

    public String createSelectColumns(boolean useFCQN){
        String retval = "";
        int[] existingKeys = getExistantKeys();
        for(int i=0;i<existingKeys.length;i++){
             Column c = getColumnByKey(existingKeys[i]);
             retval += ((!c.isUniqueColumnName && useFCQN)?c.table.concat("."):"") + c.dbColumnName;
             retval += ",";
        }
        if (retval.endsWith(","))   // Remove last ","
            retval = retval.substring(0, retval.length() - 1);
        return retval;
    }

    private String createSelectColumns(){
        return createSelectColumns(false); // false = no full qualified names !
    }

    public static Hashtable getAllPossibleColumns(boolean useFQCN){
        Hashtable hs = new Hashtable();
        for(int i=0;i<sColList.length; i++){
            Column col = sColList[i];
            if(useFQCN){
                hs.put(new String( col.table.concat(".").concat(col.dbColumnName) ), col);
            } else{
                if(!hs.containsKey(col.dbColumnName)) hs.put(new String(col.dbColumnName), col);
            }
        }
        return hs;
    }

    public static String cKey2Name(int key){
        return getDBColumnByKey(key).dbColumnName;
    }
    public static String cKey2Name(int key, boolean fullQualifiedTableName){
        return (fullQualifiedTableName && !getDBColumnByKey(key).isUniqueColumnName?getDBColumnByKey(key).table.concat("."):"") + getDBColumnByKey(key).dbColumnName;
    }
}
