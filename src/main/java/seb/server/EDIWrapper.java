/*
 * Parses incoming EDIFACT AIRERR and AIRPIN interchanges and writes their results into the VISA
 * and ROUTE tables; it also builds outgoing AIRPCM interchanges from a CycleHolder. handleFile is
 * the inbound entry point: it saves a raw copy, splits the input at each UNA header and passes
 * each part to handleAIRERR or handleAIRPIN. Those calls collect AIRERRHolder results plus an
 * ordered list of AIRPIN headers and HAWB holders, which two database passes then apply, each on
 * its own system connection. encodeAIRPCM depends on init, run by the constructor, for the partner
 * identifiers, and on setCurrentTime for the UNB stamp. The static CCYYMMDDCalendar is shared by
 * handleAIRPIN and getCCYYMMDDDate.
 */
package seb.server;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import seb.server.database.CColumnList;
import seb.server.database.CSysDBService;
import seb.types.AIRERRHolder;
import seb.types.AIRPCMHeader;
import seb.types.AIRPCMItem;
import seb.types.AIRPINHeader;
import seb.types.AIRPINHolder;
import seb.types.CUserSignature;
import seb.types.CycleHolder;
import seb.types.EDIResponse;

/**
 * Instances carry the per-interchange timestamp strings; the partner identifiers are static and
 * are reloaded by every constructor.
 */
public class EDIWrapper
{

  /**
   * Log threshold for this class: System.err traces print only when the server log level is at
   * least 3, and the CEventLogger.setLog calls pass it as their level.
   */
  private static final int myLogLvl = 3;


  /**
   * Shared by every instance and by the static methods; handleAIRPIN and getCCYYMMDDDate both
   * overwrite its fields, so its value holds only straight after the call that set it.
   */
  static private Calendar CCYYMMDDCalendar = Calendar.getInstance();


//	UNB
	DateFormat dateFormatter = new SimpleDateFormat ("yyyyMMdd");
		/**
		 * Set by setCurrentTime as yyyyMMdd; used in the UNB date and in the IDT segment of every
		 * message.
		 */
		private String DATE_OF_PREPARATION = "";

	/**
	 * Loaded by init from the server lookup table; written into each IDT segment ahead of the
	 * preparation date.
	 */
	private static String FEDEX_CR_NUMBER = null;

	/**
	 * Loaded by init; the last element of each IDT segment.
	 */
	private static String FEDEX_MAILBOX = null;

	/**
	 * Month, day, hour and minute of preparation; the same string is used in UNB and repeated in
	 * UNZ.
	 */
	DateFormat interchangeCtrlRefFormatter = new SimpleDateFormat("MMddHHmm");
		/**
		 * setCurrentTime must run before the header and trailer are built, or this stays at its
		 * initial value.
		 */
		private String INTERCHANGE_CONTROL_REF = "";

	/**
	 * Loaded by init; placed in UNB as the recipient id with qualifier ZZ.
	 */
	private static String RECIPIENT_IDENTIFICATION = null;

	/**
	 * Loaded by init; placed in UNB as the sender id with qualifier ZZ.
	 */
	private static String SENDER_INDENTIFICATION = null;

	DateFormat timeFormatter = new SimpleDateFormat ("HHmm");
		private String TIME_OF_PREPARATION = "";		//(HHmm)


  /**
   * Cuts the message into ERR segments and turns each into an AIRERRHolder. A reference element
   * with a colon (mawb:hawb) gives a HAWB_ERROR; otherwise the result is a GENERAL_ERROR carrying
   * only the description.
   */
  private EDIResponse handleAIRERR(String message)
  {
  	EDIResponse retval = new EDIResponse();

  	Vector tempErrors = new Vector();

  	// The leading apostrophe anchors the match to a segment start. With no ERR segment the loop is
  	// skipped and an empty list is returned.
  	int pos1 = message.indexOf("\'ERR+");

  	CEventLogger.setLog("EDIWrapper.handleAIRERR:Start.....",myLogLvl);

  	boolean doIt = pos1 != -1;
  	while (doIt)
  	{
  		// Each chunk runs from one ERR segment to the next, and the last one ends at the UNT
  		// trailer, so a chunk never includes the following apostrophe. Example chunk:
  		// 'ERR+AIR+123+E01:BAD WEIGHT+7200:H1
  		int pos2 = message.indexOf("\'ERR+",pos1+1);
  		if (pos2 == -1)
  		{
          doIt = false;
          pos2 = message.indexOf("\'UNT+");
  		}

  		String errData = message.substring(pos1,pos2);
  		tempErrors.addElement(errData);

        pos1 = pos2;
  	}

  	Enumeration en = tempErrors.elements();
  	while (en.hasMoreElements())
  	{
  		String st = (String)en.nextElement();

  		// Each substring starts at a '+', so every field keeps its leading separator, which the
  		// substring(1) calls below strip. For the example chunk the four fields are +AIR, +123,
  		// +E01:BAD WEIGHT and +7200:H1.
  		pos1 = st.indexOf("+");

  		int pos2 = st.indexOf("+",pos1+1);
  		String ERR_MESSAGE_IDENTIFIER = st.substring(pos1,pos2);

  		int pos3 = st.indexOf("+",pos2+1);
  		String ERR_UNIQUE_REFERENCE = st.substring(pos2,pos3);


  		// The last two elements may be absent: a missing separator makes the field end at the
  		// chunk end, and a missing description leaves the reference empty.
  		int pos4 = st.indexOf("+",pos3+1);
  		if (pos4 == -1) pos4 = st.length();
  		String ERR_ERROR_DESCRIPTION = st.substring(pos3,pos4);

  		int pos5 = st.indexOf("+",pos4+1);
  		if (pos5 == -1) pos5 = st.length();
  		String ERR_REFERENCE_IDENTIFIER = st.substring(pos4,pos5);

  		if (ServerConfig.getServerConfig().getServerLogLevel()  >= myLogLvl)
  			System.err.println("ERR_MESSAGE_IDENTIFIER " + ERR_MESSAGE_IDENTIFIER);

  		if (ServerConfig.getServerConfig().getServerLogLevel()  >= myLogLvl)
  			System.err.println("ERR_UNIQUE_REFERENCE " + ERR_UNIQUE_REFERENCE);

  		if (ServerConfig.getServerConfig().getServerLogLevel()  >= myLogLvl)
  			System.err.println("ERR_ERROR_DESCRIPTION " + ERR_ERROR_DESCRIPTION);

  		if (ServerConfig.getServerConfig().getServerLogLevel()  >= myLogLvl)
  			System.err.println("ERR_REFERENCE_IDENTIFIER " + ERR_REFERENCE_IDENTIFIER);


  		// The description element is code:text; the example gives code E01 and text BAD WEIGHT.
  		// Without a colon the whole element becomes the code and the text is empty.
  		int pos6 = ERR_ERROR_DESCRIPTION.indexOf(':');
  		String errorCode = "";
  		String errorDesc = "";
  		if (pos6 == -1)
  		{
  			errorCode = ERR_ERROR_DESCRIPTION.substring(1);
  			errorDesc = "";
  		}
  		else
  		{
  			errorCode = ERR_ERROR_DESCRIPTION.substring(1,pos6);
  			errorDesc = ERR_ERROR_DESCRIPTION.substring(pos6+1);
  		}

  		// The reference element is mawb:hawb; the example gives 7200 and H1.
  		pos6 = ERR_REFERENCE_IDENTIFIER.indexOf(':');
	    String mawb = "";
	    String hawb = "";
	    boolean ishawbError = true;

	    // No colon means no HAWB, so the entry is reported as a general error; an empty reference
	    // also lands here.
	    if (pos6 == -1)
	    {
	    	mawb = ERR_REFERENCE_IDENTIFIER.length() > 0 ? ERR_REFERENCE_IDENTIFIER.substring(1) : "";
	    	hawb = "";
	    	ishawbError = false;
	    }
	    else
	    {
	    	mawb = ERR_REFERENCE_IDENTIFIER.substring(1,pos6);
	    	hawb = ERR_REFERENCE_IDENTIFIER.substring(pos6+1);
	    }

	    // A colon with nothing after it leaves ishawbError true, which gives a HAWB_ERROR with a
	    // blank hawb; handleFile skips blank hawbs in its VISA update.
	    if (!hawb.trim().equals("")) ishawbError = true;

	    if (ishawbError == false)
	    {
	    	CEventLogger.setLog("AIRERR - CYCLE ERROR = " + errorDesc,myLogLvl);
	    	//A CYCLE ERROR HAS OCCURED!
	    	AIRERRHolder cycleError = new AIRERRHolder(AIRERRHolder.GENERAL_ERROR);
	    	cycleError.errorDescription = errorDesc;
	    	retval.errorList.addElement(cycleError);
	    	continue;
	    }

	    // HAWB errors carry the code and text that handleFile writes to the VISA row of that HAWB.
	    AIRERRHolder airh = new AIRERRHolder(AIRERRHolder.HAWB_ERROR);
	    airh.hawb = hawb;
	    airh.errorCode = errorCode;
	    airh.errorDescription = errorDesc;


	    if (ServerConfig.getServerConfig().getServerLogLevel()  >= myLogLvl)
	    	System.err.println("" + airh);

	    retval.errorList.addElement(airh);

  	}

  	CEventLogger.setLog("EDIWrapper.handleAIRERR:Completed!",myLogLvl);

  	return retval;
  }

  //Handle the AIRPIN part of the EDI message....
  private EDIResponse handleAIRPIN(String message, Vector v)
  {
  	// Returns an AIRERRHolder list, one CCN entry then one INSPECTION_ITEM per HAWB, for
  	// reporting. It also appends to v the AIRPINHeader followed by one AIRPINHolder per RFF
  	// segment, and handleFile relies on that order.
  	EDIResponse retval = new EDIResponse();
  	AIRPINHeader aph = new AIRPINHeader();

  	Vector tempData = new Vector();

  	// Fixed offsets assume the layout IND+NN'DTM+CCYYMMDD, as encodeAIRPCM writes it: two cycle
  	// digits at +4, then the apostrophe and DTM+ before the eight-digit cycle date at +11.
  	int pos1 = message.indexOf("IND+");
    int startCycleNo = pos1 + 4;
    int endCycleNo = pos1 + 6;

    int startCycleDate = pos1 + 11;
    int endCycleDate = startCycleDate + 8;


    String cycNo = message.substring(startCycleNo, endCycleNo);
	String cycDate = message.substring(startCycleDate, endCycleDate);

 	// Searching from the IND position finds the FLI segment after it. The flight number runs to
 	// the next apostrophe, and the flight date follows the five characters 'DTM+.
 	pos1 = message.indexOf("FLI+",pos1);
    int startFlightNo = pos1 + 4;
    int endFlightNo = message.indexOf("\'",startFlightNo+1);

    int startFlightDate = endFlightNo + 5;
    int endFlightDate = startFlightDate + 8;

  	aph.flightNo = message.substring(startFlightNo,endFlightNo);
  	String theFlightDate = message.substring(startFlightDate, endFlightDate);

  	// The shared calendar is set field by field from the CCYYMMDD text with its time fields
  	// zeroed; Calendar months are zero-based, hence the minus one.
  	CCYYMMDDCalendar.set(Calendar.DATE,
  		Integer.parseInt(theFlightDate.substring(6,8)));
  	CCYYMMDDCalendar.set(Calendar.MONTH,
  		Integer.parseInt(theFlightDate.substring(4,6)) - 1);
  	CCYYMMDDCalendar.set(Calendar.YEAR,
  		Integer.parseInt(theFlightDate.substring(0,4)));
  	CCYYMMDDCalendar.set(Calendar.MILLISECOND,0);
  	CCYYMMDDCalendar.set(Calendar.HOUR,0);
  	CCYYMMDDCalendar.set(Calendar.MINUTE,0);
  	CCYYMMDDCalendar.set(Calendar.SECOND,0);

  	aph.flightDate = CCYYMMDDCalendar.getTime();

  	CEventLogger.setLog("EDIWrapper.handleAIRPIN:Start.....",myLogLvl);

  	pos1 = message.indexOf("GIR+");


  	// The CCN is taken as the ten characters after GIR+.
  	aph.ccn = message.substring(pos1+4,pos1+14);

    // This first entry records the CCN with its cycle and flight for the caller; no hawb is set on
    // it here.
    AIRERRHolder aih = new AIRERRHolder(AIRERRHolder.CCN);
	aih.ccn = aph.ccn;
	aih.cycle_no = cycNo;
	aih.cycle_date = cycDate;
	aih.flight_no = aph.flightNo;
	aih.flight_date = theFlightDate;
	retval.errorList.addElement(aih);


	if (ServerConfig.getServerConfig().getServerLogLevel()  >= 5)
		System.err.println("AIRPIN - HEADER CCN = " + aph.ccn+ " "+ CSvcHAWB.getDatabaseDateString(aph.flightDate));

	// Each RFF chunk runs to the next RFF or, for the last one, to the UNT trailer.
	pos1 = message.indexOf("RFF+");

	boolean doIt = pos1 != -1;
	while (doIt)
	{
		int pos2 = message.indexOf("RFF+",pos1+1);
		if (pos2 == -1)
		{
          doIt = false;
          pos2 = message.indexOf("UNT+");
		}

		String data = message.substring(pos1,pos2);
		tempData.addElement(data);

        pos1 = pos2;
	}

	// The header goes in before its HAWB holders so the second pass in handleFile meets it first.
	v.addElement(aph);

  	Enumeration en = tempData.elements();
	while (en.hasMoreElements())
	{
		String st = (String)en.nextElement();

		// The HAWB is the text between the first '+' and the first apostrophe. The status is the
		// two characters after IND+ in the same chunk, and only IP counts as needing inspection.
		pos1 = st.indexOf("+");
  		String hawb = st.substring(pos1+1,st.indexOf("\'"));

  		String status = st.substring(st.indexOf("IND+")+4,st.indexOf("IND+")+6);
  		boolean needsInspection = status.equals("IP");

		v.addElement(new AIRPINHolder(hawb,needsInspection));

  	    if (ServerConfig.getServerConfig().getServerLogLevel()  >= 5)
  	    	System.err.println("AIRPIN - HAWB = " + hawb);

  	    // Each HAWB is also added to the returned list with its flight, for reporting.
  	    aih = new AIRERRHolder(AIRERRHolder.INSPECTION_ITEM);
  	    aih.hawb = hawb;
  	    aih.flight_no = aph.flightNo;
  	    aih.flight_date = theFlightDate;
  	    retval.errorList.addElement(aih);
	}

	CEventLogger.setLog("EDIWrapper.handleAIRPIN:Completed!",myLogLvl);
  	return retval;
  }

  /**
   * Shared by handleFile and encodeAIRPCM to stamp file names as yyyyMMdd.
   */
  private static DateFormat fileDateFormatter = new SimpleDateFormat("yyyyMMdd");

  /**
   * Returns every holder the parsers produced and applies them in two database passes, each taking
   * and returning its own system connection. An exception in either pass is rethrown after the
   * connection is returned with false.
   */
  public EDIResponse handleFile(CUserSignature userSign, String theFileContents) throws Exception
  {
  	EDIResponse retval = new EDIResponse();
  	CEventLogger.setLog("EDIWrapper.handleFile:Start.....",myLogLvl);
  	Vector subFiles = new Vector();


  	BufferedWriter fw = null;
  	try
  	{
  		// A copy of the raw input is saved as in_<user>_<yyyyMMdd>_<millis mod 9999>.edi under the
  		// configured EDIFileDir; a write failure is logged and parsing goes on.
  		fw = new BufferedWriter(new FileWriter("./" + SEBServer.lookup.get("EDIFileDir") + "in_" +
  			 userSign.getName() + "_" +
  			 fileDateFormatter.format(new Date(System.currentTimeMillis())) + "_" +
  			 System.currentTimeMillis() % 9999 + ".edi"));
  		fw.write(theFileContents);

  		fw.flush();
  		fw.close();
  	}
  	catch (Exception exc)
  	{
  		CEventLogger.setLog(exc.getMessage());
  		exc.printStackTrace();
  		try { if (fw != null) fw.close(); } catch (Exception ce) {}
  	}

  	// split the input into one part per UNA header
  	String UNA_BREAK = "UNA:+.?";

  	// Searching from index 1 passes over the UNA at the very start, so the first part is not cut
  	// off as an empty string. With no second UNA, pos is the full length and the whole input
  	// becomes one part.
  	int pos = theFileContents.indexOf(UNA_BREAK,1);
  	if (pos == -1)
  	{
  		pos = theFileContents.length();
  	}

  	while (pos != -1)
  	{
  		String tmp;

  		// Blank parts, such as whitespace between interchanges, are dropped.
  		tmp = theFileContents.substring(0,pos).trim();
  		if (!tmp.equals(""))
  		{
  			subFiles.addElement(tmp);
  		}

  		// The remainder starts with the UNA just found, which the next search from index 1 passes
  		// over; two interchanges A and B give the parts A and B.
  		theFileContents = theFileContents.substring(pos);

  		pos = theFileContents.indexOf(UNA_BREAK,1);

  		// Last part: everything left after the final UNA.
  		if (pos == -1)
  		{
  			tmp = theFileContents.trim();
  			if (!tmp.equals(""))
  			{
  				subFiles.addElement(tmp);
  			}
  			break;
  		}
  	}

  	// airPINs collects AIRPINHeader and AIRPINHolder objects in message order; airERRs collects
  	// the AIRERRHolder results that drive the VISA error update.
  	Vector airPINs = new Vector();
  	Vector airERRs = new Vector();

  	CEventLogger.setLog("EDIWrapper.handleFile():SIZE=" + subFiles.size(),myLogLvl);
    Enumeration eSubFile = subFiles.elements();
    int partNo = 0;
    while (eSubFile.hasMoreElements())
    {
      partNo ++;
      theFileContents = (String)eSubFile.nextElement();

      // A part is classified by its message type element. AIRERR is checked first, so a part that
      // mentions both types is treated as AIRERR.
      if (theFileContents.indexOf("+AIRERR\'") != -1)
      {
      	CEventLogger.setLog("EDIWrapper.handleFile():AIRERR",myLogLvl);
            EDIResponse edi1 = handleAIRERR(theFileContents);
            Enumeration edi1e = edi1.errorList.elements();
            while (edi1e.hasMoreElements())
            {
            	Object o = edi1e.nextElement();
                retval.errorList.addElement(o);
                if (o instanceof AIRERRHolder)
                	airERRs.addElement(o);
            }

      }
      else if (theFileContents.indexOf("+AIRPIN\'") != -1)
      {
      	 CEventLogger.setLog("EDIWrapper.handleEDIFile():AIRPIN",myLogLvl);

            EDIResponse edi1 = handleAIRPIN(theFileContents, airPINs);

            Enumeration edi1e = edi1.errorList.elements();
            while (edi1e.hasMoreElements())
            {
            	Object o = edi1e.nextElement();
                retval.errorList.addElement(o);
                if (o instanceof AIRERRHolder)
                	airERRs.addElement(o);
            }
      }
      else
      {
      	CEventLogger.setLog("EDIWrapper.handleEDIFile():unknownmessagetype",myLogLvl);
      	// Returns at once: results from earlier parts stay in the response, but neither database
      	// pass runs.
      	AIRERRHolder aih = new AIRERRHolder(AIRERRHolder.UNKNOWN_ERROR);
      	aih.errorDescription = "Unknown EDI message type. Could not detect if message #"+
      								partNo+" of the input file contains AIRPIN or AIRERR";
      	retval.errorList.addElement(aih);
      	return retval;
      }
    }
    CEventLogger.setLog("EDIWrapper.handleFile():Begin updating database...",myLogLvl);
    CSysDBService db = CSysDBService.getDBService();
    PreparedStatement uptErrStmt = null;
    Connection mycon = null;
    AIRERRHolder a;
    Enumeration eErr = airERRs.elements();
    // The system connection is taken before the temporary connection is fetched, and is handed
    // back with true on success or false on failure.
    db.getSystemConnection(userSign);
    try
    {
        mycon = db.getTemporaryConnection(userSign);
        // store the error code and description against each HAWB
      	uptErrStmt = mycon.prepareStatement(
      					"update VISA set " +
      					CColumnList.cKey2Name(CColumnList.VISA_ERROR_CODE) + "=?, " +
      					CColumnList.cKey2Name(CColumnList.VISA_ERROR_DESCRIPTION) + "=? " +
      					"where " + CColumnList.cKey2Name(CColumnList.VISA_HAWB) + "=? ");

      	while (eErr.hasMoreElements())
      	{
      		a = (AIRERRHolder)eErr.nextElement();

      		if (ServerConfig.getServerConfig().getServerLogLevel()  >= 5)
      			System.err.println("" + a);

          // Holders with a null or blank HAWB have no VISA row to update and are skipped.
          if (a.hawb == null || a.hawb.trim().length() == 0)
            continue;

      		uptErrStmt.setString(1,a.errorCode);
      		uptErrStmt.setString(2,a.errorDescription);
      		uptErrStmt.setString(3,a.hawb);

      		uptErrStmt.executeUpdate();
      	}
    }
    catch (Exception e)
    {
		    db.returnSystemConnection(userSign, false);
            throw e;
    }

    db.returnSystemConnection(userSign, true);

    // The error list is released before the second pass, which uses only airPINs.
    airERRs.removeAllElements();
    airERRs = null;

    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

    db.getSystemConnection(userSign);
    ResultSet rs = null;
    try
    {
  	 // Second pass: each AIRPINHeader writes its CCN onto the ROUTE cycle its flight belongs to,
  	 // and each AIRPINHolder flags its HAWB for inspection.
  	 mycon = db.getTemporaryConnection(userSign);
  	 // find the cycle belonging to a flight number and date
  	 PreparedStatement getCycStmt = mycon.prepareStatement("select " +
  									CColumnList.cKey2Name(CColumnList.ROUTE_CYCLE_NO) + ", " +
  									CColumnList.cKey2Name(CColumnList.ROUTE_CYCLE_DATE) + " from " + CColumnList.TABLE_ROUTE +
  									" where " + CColumnList.cKey2Name(CColumnList.ROUTE_FLIGHT_NO) + "=? and " +
    								CColumnList.cKey2Name(CColumnList.ROUTE_FLIGHT_DATE) + "=?");

  	 PreparedStatement uptCycStmt =
  	    mycon.prepareStatement("update ROUTE set " +
  	                          CColumnList.cKey2Name(CColumnList.ROUTE_CCN) +
  	                          "=? where " +
  	                          CColumnList.cKey2Name(CColumnList.ROUTE_CYCLE_NO) + "=? and " +
  	                          CColumnList.cKey2Name(CColumnList.ROUTE_CYCLE_DATE) + "=?");

  	 // Fallback keyed by flight; the flight date is bound as the string from
  	 // CSvcHAWB.getDatabaseDateString, not as a Date.
  	 PreparedStatement uptFlgtStmt =
  	  mycon.prepareStatement(
  	  							"update ROUTE set " +
  									CColumnList.cKey2Name(CColumnList.ROUTE_CCN) + "=? " +
  								"where " + CColumnList.cKey2Name(CColumnList.ROUTE_FLIGHT_NO) + "=? and " +
  									CColumnList.cKey2Name(CColumnList.ROUTE_FLIGHT_DATE) + "=?");


  	 // mark a HAWB as needing inspection
  	 PreparedStatement uptIPStmt =
  	    mycon.prepareStatement("update VISA set " +
  	                          CColumnList.cKey2Name(CColumnList.VISA_INSPECTION_STATUS) + "='IP' " +
  	                          "where " +
  	                          CColumnList.cKey2Name(CColumnList.VISA_HAWB) + "=?");

  	 Date cycDate;
  	 int cycNo;
  	 // cycles already updated, keyed by cycle date and cycle number
  	 Hashtable updatedCycles = new Hashtable();

  	 Enumeration ePIN = airPINs.elements();
  	 while (ePIN.hasMoreElements())
  	 {
  		 Object o = ePIN.nextElement();
  		 if (o instanceof AIRPINHeader)
  		 {
  									AIRPINHeader ah = (AIRPINHeader)o;
  										// Built from the year-minus-1900, zero-based month and day
  										// that the deprecated getters return, giving a date with
  										// no time part for the lookup.
  										java.sql.Date fDate = new java.sql.Date(
  													ah.flightDate.getYear(),
  													ah.flightDate.getMonth(),
  													ah.flightDate.getDate());
  					getCycStmt.setString(1,ah.flightNo);
  					getCycStmt.setDate(2, fDate);

  					CEventLogger.setLog("EDIWrapper.handleFile():getting cycle info ["+fDate+", "+ah.flightNo+"]",5);

  					rs = getCycStmt.executeQuery();

  										cycNo = -1;
  										cycDate = null;

  													// Only the first matching ROUTE row is used. With no
  													// match cycNo stays -1 and the header changes
  													// nothing.
  													if (rs != null && rs.next())
  													{
  													 cycNo = rs.getInt(1);
  													 cycDate = rs.getDate(2);
  													}

  												        // The key is the cycle date as yyyyMMdd followed by
  												        // the cycle number. The date part always has eight
  												        // digits, so keys of different cycles cannot
  												        // collide, and a cycle shared by several flights is
  												        // updated only once per call.
  												        if (cycNo != -1 && cycDate != null &&
  												           updatedCycles.get(df.format(cycDate) + cycNo) == null)
  															{
  																CEventLogger.setLog("EDIWrapper.handleFile():"+
  																"updating cycle ["+cycDate+", "+cycNo+"] with ["+ah.ccn+"]",myLogLvl);

  																uptCycStmt.setString(1,ah.ccn);
  																uptCycStmt.setInt(2,cycNo);
  																uptCycStmt.setDate(3,cycDate);

  																// fall back to updating by flight when no cycle row matched
  																if (uptCycStmt.executeUpdate() < 1)
  																{

  																		// Reached only when the cycle update touched no row.
  																		uptFlgtStmt.setString(1,ah.ccn);
  																		uptFlgtStmt.setString(2,ah.flightNo);
  																		uptFlgtStmt.setString(3,CSvcHAWB.getDatabaseDateString(ah.flightDate));
  																		uptFlgtStmt.executeUpdate();
  																}

  																updatedCycles.put(df.format(cycDate) + cycNo, df.format(cycDate) + cycNo);
  															}
  										}
  				else
  				{
  					// Any entry that is not a header is an AIRPINHolder, whose HAWB is given the
  					// IP inspection status.
  					AIRPINHolder ai = (AIRPINHolder)o;
  					uptIPStmt.setString(1,ai.hawb);
  					uptIPStmt.executeUpdate();
  				}

  			}

    }
 	catch (Exception e)
    {
 	try
 	{
 	// The result set is closed before the connection is returned with false; the finally block
 	// still returns the connection if closing throws.
 	if (rs != null) rs.close();
 	}
 	finally
 	{
			    db.returnSystemConnection(userSign, false);
 	}

            e.printStackTrace();
            throw e;
    }

    // Reached only when every update succeeded.
    db.returnSystemConnection(userSign, true);

	airPINs = null;

  	CEventLogger.setLog("EDIWrapper.handleFile():Completed!",myLogLvl);
  	return retval;
  }


  /**
   * Each construction reloads the static partner identifiers, so every instance sees the latest
   * lookup values.
   */
  public EDIWrapper()
  {
    init();
  }


  /**
   *
   * Encode the cycle holder into an AIRPCM EDI message and write a copy of it to the EDI file directory.
   *
   **/

  protected String encodeAIRPCM(CycleHolder cycHolder) throws Exception
  {
    // Builds one interchange (UNA, UNB, messages, UNZ) with one UNH..UNT message per block of up
    // to 500 shipments of a route: at most five REF groups of at most 100 shipments each.
    String fullMessage = "";
    CEventLogger.setLog("EDIWrapper.encodeAIRPCM:# routes = " + cycHolder.routes.size(),myLogLvl);
    // The reference seed is the clock's low 32 bits made non-negative. It is bumped once per route
    // and once after each UNT, so a message's UNH and UNT share a number and each message gets a
    // new one.
    int message_reference_number = (int)System.currentTimeMillis();
    message_reference_number = Math.abs(message_reference_number);

    Vector UNH_HEADER_SECTIONVector = new Vector();  // Holds one assembled UNH..UNT message per entry
    String SUMMARY_SECTION = "";
    String HEADER_SECTION = "";
    int interchangeCtrlCount = 0;
    int article_item_number = 0;

    // Must come before the header so that UNB, IDT and UNZ share one timestamp and control
    // reference.
    setCurrentTime();

    HEADER_SECTION = "UNA:+.? \'UNB+UNOA:1+" + SENDER_INDENTIFICATION + ":ZZ+" + RECIPIENT_IDENTIFICATION + ":ZZ+" + DATE_OF_PREPARATION + ":" + TIME_OF_PREPARATION + "+" + INTERCHANGE_CONTROL_REF + "++AIRPCM\'";

    //==================================
    // Group by routes!
    //==================================
    Enumeration eRoute = cycHolder.routes.elements();
    while(eRoute.hasMoreElements())
    {
      AIRPCMHeader r = (AIRPCMHeader)eRoute.nextElement();
    	message_reference_number++;

      if (ServerConfig.getServerConfig().getServerLogLevel() >= myLogLvl)
        System.err.println("creating route " + message_reference_number);

      int num_segments = 0;
      int segmentGroup1Counter = 0;
      int segmentGroup2Counter = 0;
      String UNH_HEADER_SECTION = "";
      String SEGMENT_GROUP_1 = "";
      Vector SEGMENT_GROUP_1Vector = new Vector();
      String SEGMENT_GROUP_2 = "";
      Vector SEGMENT_GROUP_2Vector = new Vector();

      Enumeration e = r.shipments.elements();
        // Each pass of this loop emits one UNH message. It ends when the inner loops hit a limit
        // or the route's shipments run out.
        while (e.hasMoreElements())
        {
          // Counts messages; it becomes the UNZ message count.
          interchangeCtrlCount++;

          //UNH
          UNH_HEADER_SECTION = "UNH+" + new Integer(message_reference_number).toString() + "+AIRPCM:1:2\'";
          // num_segments counts every segment from UNH through UNT and is reset for each message.
          num_segments = 1;
          // The item number is the message reference mod 9999.
          article_item_number = (message_reference_number % 9999);
          //IDT
          UNH_HEADER_SECTION += "IDT+" + FEDEX_CR_NUMBER + ":" + DATE_OF_PREPARATION + ":" + article_item_number + "+" + FEDEX_MAILBOX + "\'";
          num_segments++;

    	//FLI
    	UNH_HEADER_SECTION += "FLI+" + r.flight_no + "\'";
	    num_segments++;

  		//DTM - flight date
  		UNH_HEADER_SECTION += "DTM+" + r.flight_date + "\'";
	    num_segments++;

		//IND
		// append leading zeroes to require minimum of 2 digits
		String cycNum = new Integer(cycHolder.cycle_no).toString();
		// Pads to two digits: 7 becomes 07 and 12 stays 12; a number of three or more digits keeps
		// only its last two.
		cycNum = "0" + cycNum;
		cycNum = cycNum.substring(cycNum.length()-2);

		UNH_HEADER_SECTION += "IND+" + cycNum + "\'";
	    num_segments++;

		//DTM - cycle date
		UNH_HEADER_SECTION += "DTM+" + getCCYYMMDDDate(cycHolder.cycle_date) + "\'";
	    num_segments++;

	    // At most five REF groups per message; the counter resets only when this limit ends a
	    // message.
	    while (e.hasMoreElements() )
        {
        	// Segment Group 1
          if (segmentGroup1Counter >= 5)
          {                        // Can break down, limit reached!
            segmentGroup1Counter = 0; // Be ready, for a fresh start
            break;
          }

          segmentGroup1Counter++;


          //REF
          SEGMENT_GROUP_1 = "REF+" + r.mawb_no + "\'";
          num_segments++;

          //IND
		  SEGMENT_GROUP_1 += "IND+" + r.shipment_mode + "\'";
		  num_segments++;


          //Continue with Segment Group 2!

          while (e.hasMoreElements())
          {

        		// Segment Group 2
	          if (segmentGroup2Counter >= 100)
	          {                        // Can break down, limit reached!
	            segmentGroup2Counter = 0; // Be ready, for a fresh start
	            break;
	          }

	          // Reached only while this REF group holds fewer than 100 shipments.
	          AIRPCMItem currentShipment = (AIRPCMItem)e.nextElement();

	          segmentGroup2Counter++;

	          //RFF
			  SEGMENT_GROUP_2 = "RFF+" + currentShipment.hawb_no + "\'";
			  num_segments++;


	          //PAR for the shipper
			  String tmpStr = noNull(currentShipment.shipper_name1);
			  if (!tmpStr.equals(""))
				 tmpStr += ":";
			  SEGMENT_GROUP_2 += "PAR+" + tmpStr +
				  noNull(currentShipment.shipper_name2) +
				  "\'";
			  num_segments++;

			  //CTY
			  SEGMENT_GROUP_2 += "CTY+" + noNull(currentShipment.origin_country) + "\'";
			  num_segments++;

			  //PAR for the consignee
			  tmpStr = noNull(currentShipment.consignee_nameaddr1);
			  if (!tmpStr.equals(""))
				 tmpStr += ":";
			  // The consignee PAR leaves its first element empty, putting the name and address in
			  // the second.
			  SEGMENT_GROUP_2 += "PAR++" + tmpStr +
				  noNull(currentShipment.consignee_nameaddr2) +
				  "\'";
			  num_segments++;

			  //IMD
			  String desc1 = noNull(currentShipment.item_details1);
			  String desc2 = noNull(currentShipment.item_details2);
			  String desc3 = noNull(currentShipment.item_details3);
			  String desc4 = noNull(currentShipment.item_details4);
			  String desc5 = noNull(currentShipment.item_details5);

			  Vector descVector = new Vector();
			  if (!desc1.equals("")) descVector.addElement(desc1);
			  if (!desc2.equals("")) descVector.addElement(desc2);
			  if (!desc3.equals("")) descVector.addElement(desc3);
			  if (!desc4.equals("")) descVector.addElement(desc4);
			  if (!desc5.equals("")) descVector.addElement(desc5);

			  String fullDesc = "";
			  Enumeration eDesc = descVector.elements();
			  while (eDesc.hasMoreElements())
			  {
			  		if (!fullDesc.equals(""))
			  			fullDesc += ":";
			  		fullDesc += (String)eDesc.nextElement();
			  }

              if (fullDesc.equals(""))
              	fullDesc = "NO DESCRIPTION";
			  SEGMENT_GROUP_2 += "IMD+" + fullDesc + "\'";
			  num_segments++;

			  //EQN
			  SEGMENT_GROUP_2 += "EQN+" + currentShipment.no_of_units + "\'";
			  num_segments++;

			  //MEA
			  SEGMENT_GROUP_2 += "MEA+" + ensureDP(currentShipment.weight,4) + "\'";
			  num_segments++;

			  //CGS
	          SEGMENT_GROUP_2 += "CGS+" + ensureDP(currentShipment.cif,2) + "\'";
  			  num_segments++;

  			  //IND
 			  SEGMENT_GROUP_2 += "IND+" + noNull(currentShipment.status_indicator) + "\'";
 			  num_segments++;
 			  //CST
 			  SEGMENT_GROUP_2 += "CST+" + noNull(currentShipment.customs_status_indicator) + "\'";
 			  num_segments++;

	            // Each shipment adds ten segments: RFF, two PAR, CTY, IMD, EQN, MEA, CGS, IND and
	            // CST.
	            SEGMENT_GROUP_2Vector.addElement(SEGMENT_GROUP_2);
	          }


	        // Stitch them all up...into SG1Vector
	          String tmpSeg2 =  SEGMENT_GROUP_1;
	          Enumeration eSeg2 = SEGMENT_GROUP_2Vector.elements();
	          while (eSeg2.hasMoreElements())
	          	tmpSeg2 += (String)eSeg2.nextElement();
	          SEGMENT_GROUP_1Vector.addElement(tmpSeg2);
	          SEGMENT_GROUP_2Vector = new Vector();
        }   // Segment Group 1 ends here

          //UNT
          num_segments++;
          // The post-increment writes this message's own reference, then advances it for the next
          // message of the route.
          String UNH_SUMMARY_SECTION = "UNT+" + new Integer(num_segments).toString() + "+" + new Integer(message_reference_number++).toString() + "\'";
          String tmpSeg1 = UNH_HEADER_SECTION;
          Enumeration eSeg1 = SEGMENT_GROUP_1Vector.elements();
          while (eSeg1.hasMoreElements())
          	tmpSeg1 += (String)eSeg1.nextElement();
          tmpSeg1 += UNH_SUMMARY_SECTION;
          UNH_HEADER_SECTIONVector.addElement(tmpSeg1);
          //start next segment
          SEGMENT_GROUP_1Vector = new Vector();
    	}
    }

      //UNZ
      SUMMARY_SECTION = "UNZ+" + new Integer(interchangeCtrlCount).toString() + "+" +
      							INTERCHANGE_CONTROL_REF + "\'";

  	  // The messages are joined between the UNA/UNB header and the UNZ trailer, which carries the
  	  // message count and repeats the UNB control reference.
  	  String tmpUNH = "";
    Enumeration eUNH = UNH_HEADER_SECTIONVector.elements();
    while (eUNH.hasMoreElements())
      tmpUNH += (String)eUNH.nextElement();

    fullMessage = HEADER_SECTION + tmpUNH + SUMMARY_SECTION;

    /**
     *
     * WRITE THIS MESSAGE TO A FILE
     *
    **/

    BufferedWriter fw = null;
    try
    {
      // Saved as out_<today>_<millis mod 9999>_<cycle date>_<cycle no>.edi; a write failure is
      // logged and the message is still returned.
      fw = new BufferedWriter(new FileWriter(
      					 				"./" + SEBServer.lookup.get("EDIFileDir") +
      					 					"out_" +
      					 					fileDateFormatter.format(new Date(System.currentTimeMillis())) + "_" +
      					 					System.currentTimeMillis() % 9999 + "_" +
      					 					fileDateFormatter.format(cycHolder.cycle_date) + "_" +
      					 					cycHolder.cycle_no +
      					 				".edi"));
      fw.write(fullMessage);

      fw.flush();
      fw.close();
    }
    catch (Exception exc)
    {
      CEventLogger.setLog(exc.getMessage());
      exc.printStackTrace();
      try { if (fw != null) fw.close(); } catch (Exception ce) {}
    }

    CEventLogger.setLog("EDIWrapper.encodeAIRPCM:Completed!",myLogLvl);
    return fullMessage;
  }


	// pads with zeroes and cuts to dp digits after the decimal point
	private String ensureDP(String s, int dp)
	{
		if (s.indexOf(".") < 0) s = s + ".";   // a whole number gets its decimal point
		s = s + "00000";
        // Five appended zeros give enough digits for dp up to 5. The value is cut, not rounded:
        // 12.5 with 4 gives 12.5000, 7 with 2 gives 7.00, and 1.239 with 2 gives 1.23.
        int t = s.indexOf(".");
        s = s.substring(0,t+dp+1);
        return s;
	}

  /**
   * Formats the date as eight digits through the shared calendar, padding the year to four and the
   * month and day to two. It overwrites the calendar that handleAIRPIN also uses.
   */
  protected static String getCCYYMMDDDate(java.util.Date d)
  {

    CCYYMMDDCalendar.setTime(d);

    int yr = CCYYMMDDCalendar.get(Calendar.YEAR);
    int mn = CCYYMMDDCalendar.get(Calendar.MONTH) + 1;
    int dy = CCYYMMDDCalendar.get(Calendar.DATE);

    String yrs = "0000" + new Integer(yr).toString();
    String mns = "00" + new Integer(mn).toString();
    String dys = "00" + new Integer(dy).toString();

    return yrs.substring(yrs.length() - 4) + mns.substring(mns.length() - 2) + dys.substring(dys.length() - 2);
  }


  // strips the EDI separator and release characters
  protected static String noNull(String o)
  {
    // Null becomes empty. The apostrophe, colon, plus and question mark, which are the terminator,
    // separator and release characters set by UNA:+.?, are then dropped, so A+B:C gives ABC.
    String retval1 = (o == null) ? "" : o;
    String retval2 = "";
    int len = retval1.length();
    for(int i = 0; i < len; i++)
    {
      char c = retval1.charAt(i);
      switch(c)
      {
      case '\'':
      case ':':
      case '+':
      case '?':
        continue;
      default:
        retval2 += c;
      }
    }
    return retval2;
  }

  private void setCurrentTime()
  {
    // One instant feeds all three strings, so the UNB date, time and control reference agree.
    java.util.Date d = new java.util.Date(System.currentTimeMillis());
    DATE_OF_PREPARATION = dateFormatter.format(d);
    TIME_OF_PREPARATION = timeFormatter.format(d);
    INTERCHANGE_CONTROL_REF = interchangeCtrlRefFormatter.format(d);
  }

  private static void init()
  {
    // Reads the four partner settings; they are static, so every instance sees the values loaded
    // by the latest construction.
    FEDEX_CR_NUMBER = (String)SEBServer.lookup.get("FEDEX_CR_NUMBER");
    FEDEX_MAILBOX = (String)SEBServer.lookup.get("FEDEX_MAILBOX");
    RECIPIENT_IDENTIFICATION = (String)SEBServer.lookup.get("RECIPIENT_IDENTIFICATION");
    SENDER_INDENTIFICATION = (String)SEBServer.lookup.get("SENDER_INDENTIFICATION");
  }

  // returns the chunk number stringRequired of length len
  protected static String splitter(String originalString, int len, int stringRequired)
  {
  	// Chunks are numbered from 0. With ABCDEFGH and len 3, chunk 1 is DEF, chunk 2 is the short
  	// tail GH, and chunk 3 starts past the end and gives an empty string.
  	int start = (len * stringRequired);
  	int end = len * (stringRequired + 1);
  	if (start > originalString.length())
  		 return "";
  	if (end > originalString.length())
  		return originalString.substring(start);
  	return originalString.substring(start, end);
  }

}
