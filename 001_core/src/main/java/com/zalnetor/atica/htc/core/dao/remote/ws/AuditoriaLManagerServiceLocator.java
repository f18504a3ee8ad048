/*
 * Axis locator for the Auditoria manager. Its getter and setter share the inherited address field,
 * and the two getAuditoriaManager methods obtain an AuditoriaLManager from the inherited port
 * helper, by default or for a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the AuditoriaManager web service.
 */
public class AuditoriaLManagerServiceLocator extends ServiceLocatorBase implements AuditoriaLManagerService {
    public AuditoriaLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getAuditoriaManagerAddress() {
        return address;
    }

    /**
     * Only stores the string; nothing here parses it or checks it as a URL.
     */
    public void setAuditoriaManagerEndpointAddress(String address) {
        this.address = address;
    }

    public AuditoriaLManager getAuditoriaManager() throws ServiceException {
        return port(AuditoriaLManager.class);
    }

    public AuditoriaLManager getAuditoriaManager(URL portAddress) throws ServiceException {
        return port(portAddress, AuditoriaLManager.class);
    }
}
