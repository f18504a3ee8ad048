/*
 * Axis locator for the Dispositivo manager. The address getter and setter work on the inherited
 * address field, and the two getDispositivoManager overloads delegate to the inherited port helper
 * with the DispositivoLManager interface.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the DispositivoManager web service.
 */
public class DispositivoLManagerServiceLocator extends ServiceLocatorBase implements DispositivoLManagerService {
    public DispositivoLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getDispositivoManagerAddress() {
        return address;
    }

    public void setDispositivoManagerEndpointAddress(String address) {
        this.address = address;
    }

    public DispositivoLManager getDispositivoManager() throws ServiceException {
        return port(DispositivoLManager.class);
    }

    /**
     * Passes portAddress to port alongside the interface type; this method leaves the stored
     * address untouched.
     */
    public DispositivoLManager getDispositivoManager(URL portAddress) throws ServiceException {
        return port(portAddress, DispositivoLManager.class);
    }
}
