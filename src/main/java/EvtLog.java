/*
 * Appends one timestamped line per call to a fixed log file, opening and closing the file each
 * time; the method is static and synchronized, so concurrent callers write whole lines one after
 * another.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class EvtLog {
	public static synchronized void Write(String errorStr)
	{
		FileWriter writer;

		// format date log
		GenDateTime dateTime = new GenDateTime();
		String dateStr = dateTime.GetNowDate();
		dateStr = GenDateTime.RemoveDateSlash(dateStr);

		String fileName = "c:\\temp\\prylog.txt";
		File logFile = new File(fileName);
        try {
        	// Opened in append mode; if the file cannot be opened, the entry is silently dropped.
        	writer = new FileWriter(fileName,true);
        } catch (IOException ex) {
        	writer = null;
        }
        if (writer == null)
        	return;
        
		// start write log
        GenDateTime now = new GenDateTime();
        try {
        	// Each entry reads "<dd/MM/yyyy HH:mm:ss>", then the text, then CRLF; date and time
        	// come from one GenDateTime, so they describe the same instant.
        	errorStr = new StringBuffer("<").append(now.GetNowDate()).append(" ").append(now.GetNowTime()).append(">").append(errorStr).append("\r\n").toString();
        	writer.write(errorStr);
        } catch (IOException ex) {	
        }

        if (writer == null) {
        	return;
        }

	    try {
            if (writer != null) {
            	writer.close();
            }
	    } catch (IOException ex) {
	    }
	}

}
