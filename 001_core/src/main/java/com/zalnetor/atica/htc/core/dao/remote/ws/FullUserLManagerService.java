/*
 * JAX-RPC service that reports a String address and returns FullUserLManager ports, with no
 * argument or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface FullUserLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getFullUserManagerAddress();

    public FullUserLManager getFullUserManager() throws javax.xml.rpc.ServiceException;

    public FullUserLManager getFullUserManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
