/*
 * JAX-RPC service that reports a String address and returns DatosDemograficosLManager ports, with
 * no argument or at a given URL; failures throw ServiceException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface DatosDemograficosLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getDatosDemograficosManagerAddress();

    public DatosDemograficosLManager getDatosDemograficosManager() throws javax.xml.rpc.ServiceException;

    public DatosDemograficosLManager getDatosDemograficosManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
