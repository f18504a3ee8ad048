/*
 * Axis locator for the Conference manager. The getter and setter share the inherited address
 * field, and both getConferenceManager methods obtain a ConferenceLManager from the inherited port
 * helper, by default or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the ConferenceManager web service.
 */
public class ConferenceLManagerServiceLocator extends ServiceLocatorBase implements ConferenceLManagerService {
    public ConferenceLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getConferenceManagerAddress() {
        return address;
    }

    public void setConferenceManagerEndpointAddress(String address) {
        this.address = address;
    }

    /**
     * Only the interface type goes to port here; the URL overload below also passes an explicit
     * address.
     */
    public ConferenceLManager getConferenceManager() throws ServiceException {
        return port(ConferenceLManager.class);
    }

    public ConferenceLManager getConferenceManager(URL portAddress) throws ServiceException {
        return port(portAddress, ConferenceLManager.class);
    }
}
