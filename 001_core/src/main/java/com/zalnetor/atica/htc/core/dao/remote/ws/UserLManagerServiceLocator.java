/*
 * Builds UserLManager ports through Axis. Like UtilLManagerServiceLocator, it has no address
 * getter and no URL overload, so setUserManagerEndpointAddress must run before getUserManager.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the UserManager web service.
 */
public class UserLManagerServiceLocator extends ServiceLocatorBase {
    public UserLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public void setUserManagerEndpointAddress(String address) {
        this.address = address;
    }

    public UserLManager getUserManager() throws ServiceException {
        return port(UserLManager.class);
    }
}
