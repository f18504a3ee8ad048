package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that reports its endpoint address and returns a NullManager_PortType stub for
 * that address or for a URL the caller passes.
 */
public interface NullManagerService extends javax.xml.rpc.Service {
    public java.lang.String getNullManagerAddress();

    public NullManager_PortType getNullManager() throws javax.xml.rpc.ServiceException;

    public NullManager_PortType getNullManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
