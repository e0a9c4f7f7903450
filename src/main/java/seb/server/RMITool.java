package seb.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
	SEBServer
	seb.server.RMITool
	General RMI utility functions
*/
public class RMITool {
	/**
	 * General Vector to String conversion of user content
	 * For passing large data across RMI
	 * Assumption is content is string in Vector
	 * @param lst java.util.Vector
	 * @return String big string
	 */
	public static String vector2String(Vector lst){
		// Every element must be a String or the cast throws ClassCastException; an empty Vector
		// gives "".
		String retval = "";
		String content = "";
		Enumeration en = lst.elements();
		while (en.hasMoreElements()){
			content = (String)en.nextElement();
			retval = retval + content;
		}
		return retval;
	}
	/**
	 * General String to Vector conversion of user content
	 * For passing large data across RMI, chunk to chunks of 5000 in a vector
	 * @param content String big data
	 * @return Vector separated strings of length of 5000
	 */
	public static Vector string2Vector(String content){
		// A null content throws NullPointerException here. The log shows the default-charset byte
		// count, which can exceed the char length.
		CEventLogger.setLog("Original Size :" + content.getBytes().length);
		Vector newlist = new Vector();
		// Splits into 5000-char pieces: 12000 chars gives 5000, 5000, 2000. Exactly 5000 stays one
		// piece, and "" gives one empty element.
		if (content.length() > 5000){
			while (content.length() > 5000){
				newlist.addElement(
					new String(content.substring(0,5000)));
				content = content.substring(5000);
			}
			newlist.addElement(content);
			return newlist;
		}else{
			newlist.addElement(content);
		}
		return newlist;		
	}
	/**
	 * General Compression for passing large data across RMI
	 * Deflate a large data String
	 * @param data String big string
	 * @return ByteArrayOutputStream compressed data stream object 
	 */
	public static ByteArrayOutputStream deflateString(String data){
		CEventLogger.setLog("RMITool.deflateString() of Size[" +
			data.length() + "]");
		try{
			ByteArrayOutputStream baOs = new ByteArrayOutputStream();
			DeflaterOutputStream dOs = new DeflaterOutputStream(baOs);
			// Uses the platform default charset; inflateString decodes with the same default, so
			// both ends must share it.
			dOs.write(data.getBytes());
			// finish() flushes the last compressed block and trailer; without it the bytes cannot
			// be inflated.
			dOs.finish();
			baOs.flush();
			CEventLogger.setLog("RMITool.deflateString() Completed with Size[" +
				baOs.toByteArray().length + "]");
			return baOs;
		}catch (Exception ex){
			CEventLogger.setLog(
				"Exception Occured On Deflation Null Data Returned",ex);
			ex.printStackTrace();
		}
		// Callers get null on failure, not an exception.
		return null;
	}
	/**
	 * General Helper, for inverse conversion of compression, Array to String
	 * @param v String Array
	 * @return String text
	 */
	public static String array2string(String[] v){
		// Stops at the first null slot, so the unused trailing slot from string2array is skipped.
		if (v.length == 0){
			return null;
		}
		String retval = "";
		for (int i=0;(i<v.length)&&(v[i] != null);i++){
			retval = retval + v[i];
		}
		return retval;
	}
	/**
	 * General String to Array conversion of user content
	 * For passing large data across RMI, chunk to chunks of 5000 in a String Array
	 * @param content String big data
	 * @return String Array separated strings of length of 5000
	 */
	public static String[] string2array(String content){	
		// Empty input gives null here, unlike string2Vector, which gives one empty element.
		if (content.length() == 0){
			return null;
		}
		int counter = 0;
		if (content.length() > 5000){
			// Sizes length/5000+1 slots: 10000 chars fills two and leaves the third null.
			String[] newlist = new String[content.length()/5000 + 1];
			while (content.length() > 5000){
				newlist[counter++] = new String(content.substring(0,5000));
				content = content.substring(5000);
			}
			newlist[counter] = content;
			return newlist;
		}else{
			String[] newlist = new String[1];
			newlist[0] = content;
			return newlist;			
		}
	}
	/**
	 * Decompress a compressed byte array
	 * @param data byte[] compressed byte array
	 * @return String the big data
	 */
	public static String inflateString(byte[] data){
		try{
			InflaterInputStream iIS =
				new InflaterInputStream(new ByteArrayInputStream(data));
			Vector vDataAvailable = new Vector();
			int val = 0;
			// read() returns -1 only at the end of the inflated data.
			while (val > -1){
				val = iIS.read();
				if (val > -1){
					vDataAvailable.addElement(new Byte((byte)val));
				}
			}
			System.err.println("Available Datas Size" + vDataAvailable.size());
			iIS.close();
			byte[] dataAvailable = new byte[vDataAvailable.size()];
			for (int i=0;i<vDataAvailable.size();i++){
				dataAvailable[i] = (Byte)vDataAvailable.elementAt(i);
			}
			return new String(dataAvailable);
		}catch (Exception ex){
			CEventLogger.setLog("inflateString()",ex);
		}
		// Also reached when data is null or not valid deflate data.
		return null;
	}
	/**
	 * Copy source file to dest file
	 * @param sFile String Source File Name
	 * @param dFile String Destination File Name
	 * @throws IOException when the copy fails
	 */
	public static void doFileCopy(String sFile,String dFile) throws IOException{
		FileInputStream fIs = null;
		FileOutputStream fOs = null;
		try{
			fIs = new FileInputStream(sFile.trim());
			fOs = new FileOutputStream(dFile.trim());
			byte[] data = new byte[8192];
			int n;
			// Copies in 8 KB blocks until read returns -1.
			while ((n = fIs.read(data)) > 0)
				fOs.write(data, 0, n);
		}catch (IOException e){
			CEventLogger.setLog("Exception Occured During Copying File [" + sFile +
				"] to [" + dFile + "]");
			e.printStackTrace();
			throw e;
		}finally{
			if (fIs != null) fIs.close();
			if (fOs != null) fOs.close();
		}
	}
	/**
	* Remove a file, this method takes the filename with
	* the full path name from source.
	* @param fullPathFileName String file name with full pathname
	* @return boolean true on successful
	* @throws Exception
	**/
	public static boolean removeFile(String fullPathFileName) throws Exception{
		File f = null;
		boolean deleted = false;
		try{
			f = new File(fullPathFileName);
			// False when the file is absent or cannot be deleted. Exceptions are logged and give
			// false, so none reaches the caller despite the throws clause.
			deleted = f.delete();
		} catch (Exception e){
			CEventLogger.setLog("RemoveFile",e);
		}
		return deleted;
	}
}
