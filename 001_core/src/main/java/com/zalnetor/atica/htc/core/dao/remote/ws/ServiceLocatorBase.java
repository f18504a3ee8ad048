package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

/**
 * Common part of the service locators: one endpoint address per locator, and ports that Axis
 * builds as dynamic proxies of the port interface, so no generated stubs are needed.
 */
public abstract class ServiceLocatorBase extends Service {
    protected String address;

    protected ServiceLocatorBase(EngineConfiguration config) {
        super(config);
    }

    /**
     * Port at the endpoint address set on this locator; a missing or malformed address gives a
     * ServiceException.
     */
    protected <T> T port(Class<T> portType) throws ServiceException {
        try {
            return port(new URL(address), portType);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    protected <T> T port(URL portAddress, Class<T> portType) throws ServiceException {
        return portType.cast(getPort(portAddress.toString(), portType));
    }
}
