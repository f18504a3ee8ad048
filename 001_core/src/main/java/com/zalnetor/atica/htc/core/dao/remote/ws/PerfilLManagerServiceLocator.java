/*
 * Supplies PerfilLManager ports through Axis. One address per locator instance: the setter stores
 * it, the no-argument getter parses and uses it, and the URL overload bypasses it.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the PerfilManager web service.
 */
public class PerfilLManagerServiceLocator extends ServiceLocatorBase implements PerfilLManagerService {
    public PerfilLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getPerfilManagerAddress() {
        return address;
    }

    public void setPerfilManagerEndpointAddress(String address) {
        this.address = address;
    }

    /**
     * Each call asks Axis for a new port at the stored address; if that address is null or
     * malformed, the call ends in ServiceException.
     */
    public PerfilLManager getPerfilManager() throws ServiceException {
        return port(PerfilLManager.class);
    }

    public PerfilLManager getPerfilManager(URL portAddress) throws ServiceException {
        return port(portAddress, PerfilLManager.class);
    }
}
