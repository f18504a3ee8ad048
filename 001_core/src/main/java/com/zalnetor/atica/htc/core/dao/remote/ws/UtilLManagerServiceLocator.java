/*
 * Builds UtilLManager ports through Axis. It has neither an address getter nor a URL overload, so
 * the endpoint set by setUtilManagerEndpointAddress is the only one getUtilManager can use.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the UtilManager web service.
 */
public class UtilLManagerServiceLocator extends ServiceLocatorBase {
    public UtilLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public void setUtilManagerEndpointAddress(String address) {
        this.address = address;
    }

    public UtilLManager getUtilManager() throws ServiceException {
        return port(UtilLManager.class);
    }
}
