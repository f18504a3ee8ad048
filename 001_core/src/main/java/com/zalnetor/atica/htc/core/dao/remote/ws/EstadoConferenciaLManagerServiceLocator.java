/*
 * Axis locator for the EstadoConferencia manager. Its getter and setter read and write the
 * inherited address field, and both getEstadoConferenciaManager overloads delegate to the
 * inherited port helper with the EstadoConferenciaLManager interface, by default or at a given
 * URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the EstadoConferenciaManager web service.
 */
public class EstadoConferenciaLManagerServiceLocator extends ServiceLocatorBase implements EstadoConferenciaLManagerService {
    public EstadoConferenciaLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getEstadoConferenciaManagerAddress() {
        return address;
    }

    public void setEstadoConferenciaManagerEndpointAddress(String address) {
        this.address = address;
    }

    public EstadoConferenciaLManager getEstadoConferenciaManager() throws ServiceException {
        return port(EstadoConferenciaLManager.class);
    }

    /**
     * Forwards the caller's URL with the interface type to port; the address field is not read
     * here.
     */
    public EstadoConferenciaLManager getEstadoConferenciaManager(URL portAddress) throws ServiceException {
        return port(portAddress, EstadoConferenciaLManager.class);
    }
}
