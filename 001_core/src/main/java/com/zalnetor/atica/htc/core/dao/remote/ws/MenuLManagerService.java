package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that returns a MenuLManager stub for its own address or for a given URL, and
 * reports that address.
 */
public interface MenuLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getMenuManagerAddress();

    public MenuLManager getMenuManager() throws javax.xml.rpc.ServiceException;

    public MenuLManager getMenuManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
