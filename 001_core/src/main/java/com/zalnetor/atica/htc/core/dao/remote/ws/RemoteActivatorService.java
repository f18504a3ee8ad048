package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * JAX-RPC service that reports the endpoint address string and returns a RemoteActivator_PortType
 * stub for that address or for a URL the caller passes.
 */
public interface RemoteActivatorService extends javax.xml.rpc.Service {
    public java.lang.String getRemoteActivatorAddress();

    public RemoteActivator_PortType getRemoteActivator() throws javax.xml.rpc.ServiceException;

    public RemoteActivator_PortType getRemoteActivator(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
