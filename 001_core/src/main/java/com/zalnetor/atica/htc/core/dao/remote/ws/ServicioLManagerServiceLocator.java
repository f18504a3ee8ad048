/*
 * Builds ServicioLManager ports through Axis. setServicioManagerEndpointAddress must come before
 * the no-argument getter, which parses the stored string; the URL overload leaves the stored
 * address unused.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the ServicioManager web service.
 */
public class ServicioLManagerServiceLocator extends ServiceLocatorBase implements ServicioLManagerService {
    public ServicioLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getServicioManagerAddress() {
        return address;
    }

    public void setServicioManagerEndpointAddress(String address) {
        this.address = address;
    }

    public ServicioLManager getServicioManager() throws ServiceException {
        return port(ServicioLManager.class);
    }

    /**
     * portAddress must be non-null, because the base class calls toString on it; the stored
     * address plays no part here.
     */
    public ServicioLManager getServicioManager(URL portAddress) throws ServiceException {
        return port(portAddress, ServicioLManager.class);
    }
}
