package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that reports its endpoint address and returns a ServicioLManager stub for that
 * address or for a URL the caller passes.
 */
public interface ServicioLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getServicioManagerAddress();

    public ServicioLManager getServicioManager() throws javax.xml.rpc.ServiceException;

    public ServicioLManager getServicioManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
