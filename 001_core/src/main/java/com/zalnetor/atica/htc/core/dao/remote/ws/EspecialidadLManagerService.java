/*
 * JAX-RPC service that reports a String address and returns EspecialidadLManager ports, with no
 * argument or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface EspecialidadLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getEspecialidadManagerAddress();

    public EspecialidadLManager getEspecialidadManager() throws javax.xml.rpc.ServiceException;

    public EspecialidadLManager getEspecialidadManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
