/*
 * Formats the moment an instance was created as a day-first date and a 24-hour time, and offers
 * static helpers that reorder or strip the separators in such strings. The helpers split on the
 * first two separators they find by index, so the input needs two of them; a separator in first
 * position returns "0" instead.
 */
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GenDateTime
{
	/**
	 * Captured once in the constructor, so every call on one instance reports the same instant.
	 */
	private Date now;

	public GenDateTime()
	{
		now = new Date();
	}

	public String GetNowDate()
	{
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String retStr = df.format(now);
		return retStr;
	}

	public String GetNowTime()
	{
		String hourStr="",minStr="",ampm="";
		String retStr = "";
		int hour;
		SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
		// The 24-hour time is rebuilt from the 12-hour pattern. For "02:07:09 PM" the hour is
		// "02", the rest is ":07:09" and the marker is "PM", which gives "14:07:09"; the English
		// locale keeps the marker as AM or PM.
		retStr = df.format(now);

		int colon1Index = retStr.indexOf(":");
		int spaceIndex = retStr.indexOf(" ");
		int lenStr = retStr.length();
		hourStr = retStr.substring(0, colon1Index);
		minStr = retStr.substring(colon1Index, spaceIndex);
		ampm = retStr.substring(spaceIndex+1, lenStr);

		// convert the 12-hour clock to a 24-hour clock
		hour = Integer.parseInt(hourStr);
		// 12 PM stays "12" and 12 AM becomes "00"; AM hours 01 to 11 keep their leading zero.
		if ((ampm.equals("PM")) && (hour < 12))
			hourStr = String.valueOf(Integer.parseInt(hourStr) + 12);
		else if ((ampm.equals("AM")) && (hour == 12))
			hourStr = "00";

		retStr = new StringBuffer(hourStr).append(minStr).toString();
		return retStr;
	}

	public static String ConvertDate(String iStr)
	{
		String dd,mm,yy;
		String retStr = "";
		int lenStr;

		int dIndex = iStr.indexOf("/");
		if (dIndex == 0 )
			return "0";
		int dIndex2 = iStr.indexOf("/",dIndex+1);
		if (dIndex2 == 0 )
			return "0";
		lenStr = iStr.length();

		dd = iStr.substring(0, dIndex);
		mm = iStr.substring(dIndex+1, dIndex2);
		yy = iStr.substring(dIndex2+1, lenStr);

		// Swaps the first two fields, so "dd/MM/yyyy" becomes "MM/dd/yyyy".
		retStr = new StringBuffer(mm).append("/").append(dd).append("/").append(yy).toString();
		return retStr;
	}

	public static String RemoveDateSlash(String iStr)
	{
		String dd,mm,yy;
		String retStr = "";
		int lenStr;

		int dIndex = iStr.indexOf("/");
		if (dIndex == 0)
			return "0";
		int dIndex2 = iStr.indexOf("/",dIndex+1);
		if (dIndex2 == 0)
			return "0";
		lenStr = iStr.length();

		dd = iStr.substring(0, dIndex);
		mm = iStr.substring(dIndex+1, dIndex2);
		yy = iStr.substring(dIndex2+1, lenStr);

		// Joins the three fields with no separators, so "dd/MM/yyyy" becomes "ddMMyyyy".
		retStr = new StringBuffer(dd).append(mm).append(yy).toString();
		return retStr;
	}

	public static String RemoveTimeColon(String iStr)
	{
		String hh,mm,ss;
		String retStr = "";
		int lenStr;

		int colonIndex1 = iStr.indexOf(":");
		if (colonIndex1 == 0)
			return "0";
		int colonIndex2 = iStr.indexOf(":",colonIndex1+1);
		if (colonIndex2 == 0)
			return "0";
		lenStr = iStr.length();

		hh = iStr.substring(0, colonIndex1);
		mm = iStr.substring(colonIndex1+1, colonIndex2);
		ss = iStr.substring(colonIndex2+1, lenStr);

		// Likewise, "hh:mm:ss" becomes "hhmmss".
		retStr = new StringBuffer(hh).append(mm).append(ss).toString();
		return retStr;
	}

}
