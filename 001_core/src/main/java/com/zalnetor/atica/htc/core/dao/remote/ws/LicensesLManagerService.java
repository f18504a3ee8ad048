/*
 * JAX-RPC service that returns a LicensesLManager stub for its own address or for a given URL, and
 * reports that address.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface LicensesLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getLicensesAddress();

    public LicensesLManager getLicenses() throws javax.xml.rpc.ServiceException;

    public LicensesLManager getLicenses(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
