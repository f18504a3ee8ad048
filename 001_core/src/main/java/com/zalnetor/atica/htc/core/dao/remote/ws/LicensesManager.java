/*
 * Serves licence counts from the stored numero_licencias parameter, read and written through
 * CoreActivator.params. Any failure is rethrown as a RemoteException carrying the original
 * message, including a value that Integer.parseInt rejects.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.CoreActivator;

import java.rmi.RemoteException;

public class LicensesManager implements LicensesLManager {
	public int getLicenses() throws java.rmi.RemoteException {
		// The -1 start value never reaches the caller, because every failure path throws instead
		// of returning.
		int licenses = -1;
		try {
			licenses = Integer.parseInt(CoreActivator.params.getParametro("numero_licencias"));			
		} catch (Exception e) {
			throw new RemoteException("Error on get licenses ("+e.getMessage()+")");
		}
		return licenses;
	}
	
	public int getUsedLicenses() throws java.rmi.RemoteException {
		return 0;
	}

	public void setLicenses(int licenses) throws java.rmi.RemoteException {
		try {
			// The count is stored as its decimal string, the same form that getLicenses parses
			// back.
			CoreActivator.params.setParametro("numero_licencias", String.valueOf(licenses));
		} catch (Exception e) {
			throw new RemoteException("Error on set licenses ("+e.getMessage()+")");
		}
	}
}
