/*
 * Remote login and logout entry point: login answers with a Request, while logout takes a
 * CUserSignature session and reports success as a boolean.
 */
package seb.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

import seb.types.CUserSignature;
import seb.types.Request;

/**
 * All methods are synchronous
 */
public interface IDispatcherManager extends Remote {
	
	public Request sebLogin(String userName, String password) throws RemoteException;
	public boolean sebLogout(CUserSignature ses) throws RemoteException;
	
}
