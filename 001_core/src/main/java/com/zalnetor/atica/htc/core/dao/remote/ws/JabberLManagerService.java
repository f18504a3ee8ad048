/*
 * JAX-RPC service that exposes the endpoint address string and returns a JabberLManager stub,
 * either for its own address or for a URL the caller supplies.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface JabberLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getJabberManagerAddress();

    public JabberLManager getJabberManager() throws javax.xml.rpc.ServiceException;

    public JabberLManager getJabberManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
