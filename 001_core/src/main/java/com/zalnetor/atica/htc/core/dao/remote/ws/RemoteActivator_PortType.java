package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Remote contract with a single void call, iniciarRemoteDB.
 */
public interface RemoteActivator_PortType extends java.rmi.Remote {
    public void iniciarRemoteDB() throws java.rmi.RemoteException;
}
