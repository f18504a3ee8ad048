/*
 * JAX-RPC service that reports a String address and returns DispositivoLManager ports, with no
 * argument or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface DispositivoLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getDispositivoManagerAddress();

    public DispositivoLManager getDispositivoManager() throws javax.xml.rpc.ServiceException;

    public DispositivoLManager getDispositivoManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
