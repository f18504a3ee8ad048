/*
 * Remote operations: getAllVersions returns an untyped HashMap, and createBundleVersionManager
 * returns a BundleVersionManager.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface BundleVersionLManager extends Remote 
{
    public HashMap getAllVersions() throws RemoteException;
    public BundleVersionManager createBundleVersionManager() throws RemoteException;
}
