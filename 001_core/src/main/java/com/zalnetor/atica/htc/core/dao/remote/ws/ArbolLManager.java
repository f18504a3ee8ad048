/*
 * Remote operations for the tree service, taking arrays of resource identifiers and returning
 * untyped HashMaps; each can fail with RemoteException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface ArbolLManager extends Remote {
    public HashMap getContactParents(String[] remoteResource) throws RemoteException;
    public HashMap appendContactParents(HashMap localToAppend, String[] remoteResource) throws RemoteException;
    public ArbolManager createArbolManager() throws RemoteException;
}
