/*
 * JAX-RPC service that reports a String address and returns EstadoConferenciaLManager ports, with
 * no argument or at a given URL; failures throw ServiceException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface EstadoConferenciaLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getEstadoConferenciaManagerAddress();

    public EstadoConferenciaLManager getEstadoConferenciaManager() throws javax.xml.rpc.ServiceException;

    public EstadoConferenciaLManager getEstadoConferenciaManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
