/*
 * Supplies ports of type RemoteActivator_PortType through Axis. The endpoint string stored by the
 * setter feeds only the no-argument getRemoteActivator, so it must be set first; the URL overload
 * takes its endpoint from its argument alone.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the RemoteActivator web service.
 */
public class RemoteActivatorServiceLocator extends ServiceLocatorBase implements RemoteActivatorService {
    public RemoteActivatorServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getRemoteActivatorAddress() {
        return address;
    }

    /**
     * The value is not validated here; it is first parsed into a URL in the no-argument getter.
     */
    public void setRemoteActivatorEndpointAddress(String address) {
        this.address = address;
    }

    public RemoteActivator_PortType getRemoteActivator() throws ServiceException {
        return port(RemoteActivator_PortType.class);
    }

    public RemoteActivator_PortType getRemoteActivator(URL portAddress) throws ServiceException {
        return port(portAddress, RemoteActivator_PortType.class);
    }
}
