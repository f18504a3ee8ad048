/*
 * JAX-RPC service that reports a String address and returns ConfiguracionLManager ports, with no
 * argument or at a given URL; lookup failures throw ServiceException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface ConfiguracionLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getConfiguracionManagerAddress();

    public ConfiguracionLManager getConfiguracionManager() throws javax.xml.rpc.ServiceException;

    public ConfiguracionLManager getConfiguracionManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
