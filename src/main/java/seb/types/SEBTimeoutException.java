/*
 * RemoteException for a session timeout, carrying either a default message or one that is passed
 * in.
 */
package seb.types;

import java.rmi.RemoteException;

public class SEBTimeoutException extends RemoteException {
	public SEBTimeoutException() {
		super("SEB Session Timed-out!!!");
	}
	public SEBTimeoutException(String errmsg) {
		super(errmsg);
	}
}
