/*
 * Serializable result envelope holding success and exception flags, a reason text and any payload
 * in whatever.
 */
package seb.types;

import java.io.Serializable;
import java.rmi.server.Unreferenced;

public class Request implements Serializable, Unreferenced
{
	public boolean successful=false;
	public boolean exception=false;
	public String reason=null;
	public Object whatever;


	/**
	 * Clears the reason and payload references; finalize also calls this when the object is
	 * collected.
	 */
	public void unreferenced()
	{
		reason = null;
		whatever = null;
	}
	protected void finalize() throws Throwable
	{
		super.finalize();
		unreferenced();
	}

}
