/*
 * Remote operations on properties keyed by String: set or delete one entry, clear them, or read or
 * replace all of them as a HashMap; each may throw RemoteException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface ConfiguracionLManager  extends Remote {
    public void setProperty(String key, String value) throws RemoteException;

    public void clear() throws RemoteException;

    public HashMap getProperties() throws RemoteException;

    public void setProperties(HashMap properties) throws RemoteException;

    public void deleteProperty(String key) throws RemoteException;
}
