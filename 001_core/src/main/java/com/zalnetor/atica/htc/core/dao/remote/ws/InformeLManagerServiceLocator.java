/*
 * Builds InformeLManager ports through Axis. setInformeManagerEndpointAddress must run before the
 * no-argument getInformeManager, which parses the stored string into a URL; the URL overload needs
 * no stored address and does not change it.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the InformeManager web service.
 */
public class InformeLManagerServiceLocator extends ServiceLocatorBase implements InformeLManagerService {
    public InformeLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * Returns null until the setter has run, because the inherited field starts unset.
     */
    public String getInformeManagerAddress() {
        return address;
    }

    public void setInformeManagerEndpointAddress(String address) {
        this.address = address;
    }

    public InformeLManager getInformeManager() throws ServiceException {
        return port(InformeLManager.class);
    }

    public InformeLManager getInformeManager(URL portAddress) throws ServiceException {
        return port(portAddress, InformeLManager.class);
    }
}
