/*
 * Serializable heartbeat that reports a fixed lease of 800000 from getHeartBeatLease; its
 * unreferenced callback does nothing.
 */
package seb.types;

public class HeartBeat implements java.io.Serializable, java.rmi.server.Unreferenced
{
	private long leasePeriod = 800000;
	public long getHeartBeatLease()
	{
		return leasePeriod;
	}
	
	public void unreferenced() {}
	
	protected void finalize() throws Throwable
	{
		super.finalize();
		unreferenced();
	}
}
