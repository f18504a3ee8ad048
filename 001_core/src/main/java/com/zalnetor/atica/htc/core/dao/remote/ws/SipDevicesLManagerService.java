package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that reports its endpoint address string and returns a SipDevicesLManager stub
 * for that address or for a URL the caller passes.
 */
public interface SipDevicesLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getSipDevicesManagerAddress();

    public SipDevicesLManager getSipDevicesManager() throws javax.xml.rpc.ServiceException;

    public SipDevicesLManager getSipDevicesManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
