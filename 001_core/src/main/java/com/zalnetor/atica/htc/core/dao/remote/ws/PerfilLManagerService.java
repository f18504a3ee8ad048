package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that reports its endpoint address and returns a PerfilLManager stub for that
 * address or for a URL the caller passes.
 */
public interface PerfilLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getPerfilManagerAddress();

    public PerfilLManager getPerfilManager() throws javax.xml.rpc.ServiceException;

    public PerfilLManager getPerfilManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
