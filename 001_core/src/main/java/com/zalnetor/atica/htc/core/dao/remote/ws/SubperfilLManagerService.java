package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that reports its endpoint address string and returns a SubperfilLManager stub
 * for that address or for a URL the caller passes.
 */
public interface SubperfilLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getSubperfilManagerAddress();

    public SubperfilLManager getSubperfilManager() throws javax.xml.rpc.ServiceException;

    public SubperfilLManager getSubperfilManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
