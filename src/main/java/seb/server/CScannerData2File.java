/*
 * Writes a caller's string into a newly created text file, with download and upload data kept
 * apart by file-name prefix. Each name joins the directory read at class load, the prefix, a
 * timestamp to the second and ".txt". The directory is joined without a separator, so its value
 * needs its own trailing one.
 */
package seb.server;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CScannerData2File
{
	static String dir = null;
	final static String downloadFilePrefix = "download_";
	final static String uploadFilePrefix = "upload_";
	final static String fileSuffix = ".txt";

	final static SimpleDateFormat formatter = new SimpleDateFormat("ddMMMyyyy_HHmmss");
	
	static {
		// Read once when the class loads; if the key is missing, dir stays null and both writers
		// throw IOException.
		dir = (String)SEBServer.lookup.get("ScannerFileDir");
	}

	// store download file
	public static void writeDownloadData(String sendString) throws IOException {
		if (dir == null )
			throw new IOException("Cannot locate scanner file directory!");
		
		String currentDT = formatter.format(Calendar.getInstance().getTime());
		String fileName = new StringBuffer( dir).append( downloadFilePrefix).append( currentDT).append( fileSuffix).toString();
		// For example, if download_<stamp>.txt already exists, the next names tried are
		// download_<stamp>_1.txt, then _2, until createNewFile succeeds.
		File file = new File(fileName);
		// a name already taken in the same second gets a running number
		for (int n = 1; !file.createNewFile(); n++)
			file = new File(new StringBuffer( dir).append( downloadFilePrefix).append( currentDT).append("_").append(n).append( fileSuffix).toString());
		// FileWriter writes into the empty file that createNewFile has just reserved.
		Writer f = new BufferedWriter(new FileWriter(file));
		f.write(sendString); 
		f.flush();
		f.close();
	}

	/**
	 * Same steps as writeDownloadData, but using the upload prefix.
	 */
	public static void writeUploadData(String uploadString) throws IOException {
		if (dir == null )
			throw new IOException("Cannot locate scanner file directory!");

		String currentDT = formatter.format(Calendar.getInstance().getTime());
		String fileName = new StringBuffer(dir).append( uploadFilePrefix).append( currentDT).append( fileSuffix).toString();
		File file = new File(fileName);
		// a name already taken in the same second gets a running number
		for (int n = 1; !file.createNewFile(); n++)
			file = new File(new StringBuffer(dir).append( uploadFilePrefix).append( currentDT).append("_").append(n).append( fileSuffix).toString());
		Writer f = new BufferedWriter(new FileWriter( file));
		f.write(uploadString); 
		f.flush();
		f.close();
	}

}
