/*
 * Locator contract for the Auth port: its address, and the port at that address or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AuthLManagerService extends Service 
{
    public String getAuthManagerAddress();

    public AuthLManager getAuthManager() throws ServiceException;

    public AuthLManager getAuthManager(URL portAddress) throws ServiceException;
}
