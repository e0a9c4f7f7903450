/*
 * Formats the instant captured when the object is built, so GetNowDate and GetNowTime on one
 * instance describe the same moment. The static helpers reshape slash-separated dates and
 * colon-separated times by cutting the string at its separators.
 */
package lm.session;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GenDateTime
{
	private Date now = new Date();
	public String GetNowDate()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		return(dateFormat.format(now));
	}
	public String GetNowTime()
	{
		String retStr;
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
		retStr = timeFormat.format(now);
		// Cuts "hh:mm:ss a" at the first colon and the first space, then moves the hour to 24-hour
		// form. For example "02:30:15 PM" becomes "14:30:15" and "12:05:00 AM" becomes "00:05:00".
		// A "12 PM" hour and the other morning hours keep their padded text.
		int id_hh = retStr.indexOf(":");
		int id_mm = retStr.indexOf(" ");
		int id_aa = retStr.length();
		String hhStr = retStr.substring(0,id_hh);
		String mmStr = retStr.substring(id_hh, id_mm);
		String aaStr = retStr.substring((id_mm+1), id_aa);
		int hhInt = Integer.parseInt(hhStr);
		// The AM/PM marker comes from the default locale, and only the exact strings "AM" and "PM"
		// trigger a shift.
		if(aaStr.equals("PM")&&(hhInt< 12))
		{
			hhStr = String.valueOf((Integer.parseInt(hhStr)+12));
		}
		else
		{
			if(aaStr.equals("AM")&&(hhInt==12))
			{
				hhStr = "00";
			}
		}
		retStr = hhStr + mmStr;
		return(retStr);
	}
	/**
	 * Swaps the first two slash-separated fields, turning dd/MM/yyyy into MM/dd/yyyy. A string
	 * that starts with "/" returns "0".
	 */
	public static String ConvertDate(String iStr)
	{
		int ddInt = iStr.indexOf("/");
		if(ddInt == 0)
		{
			return("0");
		}
		int mmInt = iStr.indexOf("/", ddInt+1);
		if(mmInt==0)
		{
			return("0");
		}
		int yyInt = iStr.length();
		String ddStr = iStr.substring(0, ddInt);
		String mmStr = iStr.substring(ddInt+1, mmInt);
		String yyStr = iStr.substring(mmInt+1, yyInt);
		String retStr = mmStr + "/" + ddStr + "/" + yyStr;
	    return(retStr);
	}
	public static String RemoveDateSlash(String iStr)
	{
		int ddInt = iStr.indexOf("/");
		if(ddInt == 0)
		{
			return("0");
		}
		int mmInt = iStr.indexOf("/", ddInt+1);
		if(mmInt==0)
		{
			return("0");
		}
		int yyInt = iStr.length();
		String ddStr = iStr.substring(0, ddInt);
		String mmStr = iStr.substring(ddInt+1, mmInt);
		String yyStr = iStr.substring(mmInt+1, yyInt);
		// dd/MM/yyyy becomes ddMMyyyy.
		String retStr = ddStr + mmStr + yyStr;
	    return(retStr);
	}
	public static String RemoveTimeColon(String iStr)
	{
		int hhInt = iStr.indexOf(":");
		if(hhInt == 0)
		{
			return("0");
		}
		int mmInt = iStr.indexOf(":", hhInt+1);
		if(mmInt==0)
		{
			return("0");
		}
		int ssInt = iStr.length();
		String hhStr = iStr.substring(0, hhInt);
		String mmStr = iStr.substring(hhInt+1, mmInt);
		String ssStr = iStr.substring(mmInt+1, ssInt);
		// HH:mm:ss becomes HHmmss.
		String retStr = hhStr + mmStr + ssStr;
	    return(retStr);
	}

}
