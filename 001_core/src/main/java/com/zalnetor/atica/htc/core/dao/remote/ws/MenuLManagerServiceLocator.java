/*
 * Creates MenuLManager ports through Axis. The stored endpoint string feeds only the no-argument
 * getter, so set it before that call; the URL overload works without it.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the MenuManager web service.
 */
public class MenuLManagerServiceLocator extends ServiceLocatorBase implements MenuLManagerService {
    public MenuLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getMenuManagerAddress() {
        return address;
    }

    /**
     * Calling this again later affects only the ports fetched afterwards; ports already handed out
     * keep their old endpoint.
     */
    public void setMenuManagerEndpointAddress(String address) {
        this.address = address;
    }

    public MenuLManager getMenuManager() throws ServiceException {
        return port(MenuLManager.class);
    }

    public MenuLManager getMenuManager(URL portAddress) throws ServiceException {
        return port(portAddress, MenuLManager.class);
    }
}
