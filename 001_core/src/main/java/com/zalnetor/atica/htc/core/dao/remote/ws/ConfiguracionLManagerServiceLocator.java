/*
 * Axis locator for the Configuracion manager. Its address accessors read and write the inherited
 * address field, and the two getConfiguracionManager overloads delegate to the inherited port
 * helper with the ConfiguracionLManager interface.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the ConfiguracionManager web service.
 */
public class ConfiguracionLManagerServiceLocator extends ServiceLocatorBase implements ConfiguracionLManagerService {
    public ConfiguracionLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getConfiguracionManagerAddress() {
        return address;
    }

    public void setConfiguracionManagerEndpointAddress(String address) {
        this.address = address;
    }

    public ConfiguracionLManager getConfiguracionManager() throws ServiceException {
        return port(ConfiguracionLManager.class);
    }

    /**
     * Forwards the caller's URL and the interface type to port; the address field is neither read
     * nor changed.
     */
    public ConfiguracionLManager getConfiguracionManager(URL portAddress) throws ServiceException {
        return port(portAddress, ConfiguracionLManager.class);
    }
}
