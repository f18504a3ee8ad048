/*
 * Gives SubperfilLManager ports over Axis. The setter's address is read back by the address getter
 * and used by the no-argument getter, while the URL overload takes its endpoint from its argument
 * alone.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the SubperfilManager web service.
 */
public class SubperfilLManagerServiceLocator extends ServiceLocatorBase implements SubperfilLManagerService {
    public SubperfilLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * Returns null until setSubperfilManagerEndpointAddress has run, because the inherited field
     * starts unset.
     */
    public String getSubperfilManagerAddress() {
        return address;
    }

    public void setSubperfilManagerEndpointAddress(String address) {
        this.address = address;
    }

    public SubperfilLManager getSubperfilManager() throws ServiceException {
        return port(SubperfilLManager.class);
    }

    public SubperfilLManager getSubperfilManager(URL portAddress) throws ServiceException {
        return port(portAddress, SubperfilLManager.class);
    }
}
