/*
 * Receives remote method calls for a CDispatcherManager object, reads each call's arguments from
 * the call's input stream, runs sebLogin or sebLogout on the server object, and writes the result
 * back to the caller. dispatch identifies the method in one of two ways: by a method number,
 * checked against the interface hash, or by a per-method hash when the number is negative.
 * Failures while reading arguments become UnmarshalException, and failures while writing the
 * result become MarshalException.
 */
package seb.server;

import java.io.ObjectInput;
import java.rmi.Remote;

import seb.types.CUserSignature;

public final class CDispatcherManager_Skel implements java.rmi.server.Skeleton {
	/**
	 * The array order matches the method numbers used in dispatch: index 0 is sebLogin and index 1
	 * is sebLogout.
	 */
	private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("seb.types.Request sebLogin(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("boolean sebLogout(seb.types.CUserSignature)") };
	private static final long interfaceHash = 6721576955411706673L;
	@Override
	public void dispatch(Remote remote, java.rmi.server.RemoteCall call, int methodNum, long methodHash) throws Exception {
		// A negative number means the caller sent a per-method hash instead of a number; it is
		// mapped to 0 or 1 here, and any other hash is rejected.
		if (methodNum < 0) {
			if (methodHash == 4644875958513201884L) {
				methodNum = 0;
			} else if (methodHash == 8689799491637133167L) {
				methodNum = 1;
			} else {
				throw (new java.rmi.UnmarshalException("invalid method hash"));
			}
		} else {
			// With a non-negative number, the hash must equal the whole-interface hash, so a
			// caller built against a different interface gets a SkeletonMismatchException.
			if (methodHash != interfaceHash)
				throw (new java.rmi.server.SkeletonMismatchException("interface hash mismatch"));
		}
		CDispatcherManager server = (CDispatcherManager) remote;
		switch (methodNum) {
		case 0: {
			java.lang.String argUser;
			java.lang.String argPassword;
			try {
				ObjectInput in = call.getInputStream();
				// Arguments are read in the order the caller wrote them: user, then password.
				argUser = (java.lang.String) in.readObject();
				argPassword = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// The input stream is released in every case, before the server method runs.
				call.releaseInputStream();
			}
			// Exceptions thrown by sebLogin are not caught here and leave dispatch unchanged.
			seb.types.Request $result = server.sebLogin(argUser, argPassword);
			try {
				// Passing true marks this as a normal return rather than an exception result.
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}
		case 1: {
			CUserSignature argUser;
			try {
				ObjectInput in = call.getInputStream();
				argUser = (CUserSignature) in.readObject();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			boolean $result = server.sebLogout(argUser);
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				// The result is written as a primitive with writeBoolean, not with writeObject as
				// in case 0.
				out.writeBoolean($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}
		default:
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
	@Override
	public java.rmi.server.Operation[] getOperations() {
		// A clone is returned so callers cannot replace entries in the shared static array.
		return (java.rmi.server.Operation[]) operations.clone();
	}
}
