/*
 * Axis locator for the DatosDemograficos manager. The getter and setter share the inherited
 * address field, and both getDatosDemograficosManager methods ask the inherited port helper for a
 * DatosDemograficosLManager, with or without an explicit URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the DatosDemograficosManager web service.
 */
public class DatosDemograficosLManagerServiceLocator extends ServiceLocatorBase implements DatosDemograficosLManagerService {
    public DatosDemograficosLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getDatosDemograficosManagerAddress() {
        return address;
    }

    /**
     * Stores the string as given in the inherited field that the matching getter returns.
     */
    public void setDatosDemograficosManagerEndpointAddress(String address) {
        this.address = address;
    }

    public DatosDemograficosLManager getDatosDemograficosManager() throws ServiceException {
        return port(DatosDemograficosLManager.class);
    }

    public DatosDemograficosLManager getDatosDemograficosManager(URL portAddress) throws ServiceException {
        return port(portAddress, DatosDemograficosLManager.class);
    }
}
