/*
 * Locator contract for the bundle version port, returning its configured address and the port at
 * that address or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface BundleVersionLManagerService extends Service 
{
    public String getBundleVersionManagerAddress();

    public BundleVersionLManager getBundleVersionManager() throws ServiceException;

    public BundleVersionLManager getBundleVersionManager(URL portAddress) throws ServiceException;
}
