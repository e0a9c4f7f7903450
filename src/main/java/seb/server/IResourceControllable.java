/*
 * Local, non-remote contract for releasing per-session resources, reporting allocation and
 * refreshing internal data.
 */
package seb.server;

import seb.types.CUserSignature;

/**
 * All methods are synchronous
 */
public interface IResourceControllable {
	public void releaseResources(CUserSignature session);
	public String showResourceAllocation();
	public void refreshInternalData();
}
