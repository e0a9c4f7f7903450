/*
 * Appends entries to one fixed log file, opening it in append mode and closing it again on each
 * call. The String overload wraps the text as "<dd/MM/yyyy HH:mm:ss>text" followed by CRLF. The
 * byte overload writes the bytes as given, with no stamp and no line break. Both overloads lock
 * the class, so writes made through them do not interleave. I/O errors are swallowed, so a failed
 * write goes unnoticed by the caller.
 */
package lm.session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class EvtLog
{
	public static synchronized void Write(String errorStr)
	{
		FileWriter fileWriter = null;
		GenDateTime dateTime = new GenDateTime();
		String dateStr = dateTime.GetNowDate();
		GenDateTime.RemoveDateSlash(dateStr);
		String fileName = "c:\\temp\\prylog.txt";
		File logFile = new File(fileName);
		try
		{
			fileWriter = new FileWriter(fileName, true);
		}
		catch (IOException e)
		{
		}
		// If the file cannot be opened, for example because the directory is missing, the entry is
		// silently dropped.
		if(fileWriter==null)return;
		GenDateTime nowTime = new GenDateTime();
		try
		{
			// The date and the time both come from nowTime, so they describe the same instant.
			errorStr = "<" + nowTime.GetNowDate() + " " + nowTime.GetNowTime() + ">" + errorStr + "\r\n";
			fileWriter.write(errorStr);
		}
		catch (IOException e1)
		{}

		if(fileWriter==null)return;
		try
		{
			if (fileWriter != null)
			{
				fileWriter.close();
			}
		}
		catch (IOException e)
		{}
	}

	public static synchronized void Write(byte[] errorStr)
	{
		FileOutputStream fileOutput = null;
		GenDateTime dateTime = new GenDateTime();
		String dateStr = dateTime.GetNowDate();
		GenDateTime.RemoveDateSlash(dateStr);
		String fileName = "c:\\temp\\prylog.txt";
		File logFile = new File(fileName);
		try
		{
			fileOutput = new FileOutputStream(fileName, true);
			if(fileOutput==null)return;
			fileOutput.write(errorStr);
			if(fileOutput==null)return;
			if(fileOutput!=null)
			{
				fileOutput.close();
			}
		}
		catch(IOException e)
		{}
	}

}
