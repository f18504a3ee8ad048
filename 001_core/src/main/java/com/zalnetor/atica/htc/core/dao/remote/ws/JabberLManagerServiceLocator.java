/*
 * Gives JabberLManager ports over Axis from one shared address field. Set the address first for
 * getJabberManager(), or hand a URL to the overload, which skips the stored value.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the JabberManager web service.
 */
public class JabberLManagerServiceLocator extends ServiceLocatorBase implements JabberLManagerService {
    public JabberLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getJabberManagerAddress() {
        return address;
    }

    public void setJabberManagerEndpointAddress(String address) {
        this.address = address;
    }

    public JabberLManager getJabberManager() throws ServiceException {
        return port(JabberLManager.class);
    }

    /**
     * portAddress must not be null, since the base class calls toString on it before asking Axis
     * for the port.
     */
    public JabberLManager getJabberManager(URL portAddress) throws ServiceException {
        return port(portAddress, JabberLManager.class);
    }
}
