/*
 * Locator contract for the Centro port: its address, plus the port at that address or at a
 * caller-supplied URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CentroLManagerService extends Service 
{
    public String getCentroManagerAddress();

    public CentroLManager getCentroManager() throws ServiceException;

    public CentroLManager getCentroManager(URL portAddress) throws ServiceException;
}
