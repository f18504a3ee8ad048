/*
 * Remote contract for reading the licence total, reading the used count and setting the total.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface LicensesLManager extends java.rmi.Remote {
	public int getLicenses() throws java.rmi.RemoteException;
	public int getUsedLicenses() throws java.rmi.RemoteException;
	public void setLicenses(int licenses) throws java.rmi.RemoteException;
}
