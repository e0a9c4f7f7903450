/*
 * RemoteException for validation failures that also records whether the problem is only a warning;
 * the one-argument constructor sets that flag to false.
 */
package seb.types;

import java.rmi.RemoteException;

public class SEBValidationException extends RemoteException{
	private Boolean isWarning;
	private SEBValidationException(){
	}
	public SEBValidationException(String errmsg){
		this(errmsg, false);
	}
	public SEBValidationException(String errmsg, boolean isWarning){
		super(errmsg);
		this.isWarning = new Boolean(isWarning);
	}
	public boolean isWarning(){
		return isWarning;
	}
}
