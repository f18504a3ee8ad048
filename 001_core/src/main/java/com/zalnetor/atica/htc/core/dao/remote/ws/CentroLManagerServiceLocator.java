/*
 * Axis locator for the Centro manager. The address getter and setter work on the inherited address
 * field, and the two getCentroManager methods delegate to the inherited port helper with the
 * CentroLManager interface.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the CentroManager web service.
 */
public class CentroLManagerServiceLocator extends ServiceLocatorBase implements CentroLManagerService {
    public CentroLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getCentroManagerAddress() {
        return address;
    }

    /**
     * Overwrites the shared address field that getCentroManagerAddress returns.
     */
    public void setCentroManagerEndpointAddress(String address) {
        this.address = address;
    }

    public CentroLManager getCentroManager() throws ServiceException {
        return port(CentroLManager.class);
    }

    public CentroLManager getCentroManager(URL portAddress) throws ServiceException {
        return port(portAddress, CentroLManager.class);
    }
}
