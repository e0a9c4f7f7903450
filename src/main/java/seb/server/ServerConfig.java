package seb.server;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * One shared instance; after stopServerConfig the next start builds a new, empty one.
 */
public class ServerConfig {
	  private static final int LogLevel = 20;
	  private static ServerConfig me=null;
   	  private String cfgfilename=null;
   	  private long dt_stamp = 0L;//if the filename is set, and the cfg file exists
   	  private Hashtable cfg_cache;
      private Properties props = null;

	  /**
	   * starts a server configuration management
	   */
	  public static ServerConfig startServerConfig(){
	    if (me == null) { 
	      me = new ServerConfig();
	    }
	    CEventLogger.setLog("...ServerConfig started!!!",1);
	    return me;
	  }

	  public static void stopServerConfig(){
	    me = null;
	    CEventLogger.setLog("...ServerConfig stopped!!!",1);
	  }
	  
	  /**
	   * gets the handle to the server configuration manager
	   */
	  public static ServerConfig getServerConfig(){
	  	return me;
	  }

	  private ServerConfig(){
		//check if cfgfilename set, if yes, then get its stamp
		if ((cfgfilename == null) || (cfgfilename.trim().equals(""))){
			dt_stamp = 0;
		}else{
		  File f = new File(cfgfilename);
		  if (!f.exists()){
			dt_stamp = f.lastModified();
		  }
		}
		cfg_cache = new Hashtable();
	  }
	  
	  /**
	   * Replaces all properties. An unreadable file is logged and leaves them empty, so every get
	   * returns null.
	   */
	  public void setCfgFilename(String cfgname){
	  	cfgfilename = cfgname;
		props = new Properties();
		FileInputStream in = null;
		try{
			in = new FileInputStream(cfgfilename);
			props.load(in);
		} catch (Exception e) {
			CEventLogger.setLog("ServerConfig: cannot read " + cfgfilename + ": " + e.getMessage(), 1);
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
		}
	  }

	  public String getCfgFilename(){
	  	return cfgfilename;
	  }

	  public long getTimeStamp(){
	  	return dt_stamp;
	  }

	  
	  /**
	   * Until setCfgFilename has run, props is null and this throws NullPointerException;
	   * Properties also rejects null keys and values.
	   */
	  public void put(Object key,Object value){
	  	props.put(key,value);
	  }
	  
	  public void setServerConfig(Object key, Object value){
	  	//placing new configuration
	  	Object o = props.get(key);
	  	// The cache entry is dropped only when the key already has a value.
	  	if (o != null){ //means that key already exists in the properties
	  		cfg_cache.remove(key); //remove the old key,value pair from the cache
	  	}
	  	props.put(key,value);
	  }

	  public Object get(Object key){
	  	Object o = props.get(key);
	  	return o;
	  }
	  
	  public int getServerLogLevel() {
	  	return 5;
	  }
}
