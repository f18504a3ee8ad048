/*
 * Axis locator for the Auth manager. The endpoint address lives in the inherited address field,
 * and both factory methods ask the inherited port helper for an AuthLManager, one of them at a
 * caller-supplied URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the AuthManager web service.
 */
public class AuthLManagerServiceLocator extends ServiceLocatorBase implements AuthLManagerService {
    public AuthLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getAuthManagerAddress() {
        return address;
    }

    public void setAuthManagerEndpointAddress(String address) {
        this.address = address;
    }

    /**
     * The no-argument form passes only the interface type, leaving the choice of endpoint to port.
     */
    public AuthLManager getAuthManager() throws ServiceException {
        return port(AuthLManager.class);
    }

    public AuthLManager getAuthManager(URL portAddress) throws ServiceException {
        return port(portAddress, AuthLManager.class);
    }
}
