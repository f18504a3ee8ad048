/*
 * Axis locator for the Arbol manager. The address getter and setter read and write the inherited
 * address field, and both getArbolManager overloads delegate to the inherited port helper, passing
 * the ArbolLManager interface.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the ArbolManager web service.
 */
public class ArbolLManagerServiceLocator extends ServiceLocatorBase implements ArbolLManagerService {
    public ArbolLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getArbolManagerAddress() {
        return address;
    }

    public void setArbolManagerEndpointAddress(String address) {
        this.address = address;
    }

    public ArbolLManager getArbolManager() throws ServiceException {
        return port(ArbolLManager.class);
    }

    /**
     * Hands portAddress to port along with the interface type; the address field is not read here.
     */
    public ArbolLManager getArbolManager(URL portAddress) throws ServiceException {
        return port(portAddress, ArbolLManager.class);
    }
}
