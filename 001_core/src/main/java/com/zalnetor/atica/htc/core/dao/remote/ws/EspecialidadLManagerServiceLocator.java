/*
 * Axis locator for the Especialidad manager. The address accessors share the inherited address
 * field, and both getEspecialidadManager methods return what the inherited port helper builds for
 * the EspecialidadLManager interface.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the EspecialidadManager web service.
 */
public class EspecialidadLManagerServiceLocator extends ServiceLocatorBase implements EspecialidadLManagerService {
    public EspecialidadLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getEspecialidadManagerAddress() {
        return address;
    }

    public void setEspecialidadManagerEndpointAddress(String address) {
        this.address = address;
    }

    /**
     * Only the interface type goes to port; the overload below also passes a caller-supplied URL.
     */
    public EspecialidadLManager getEspecialidadManager() throws ServiceException {
        return port(EspecialidadLManager.class);
    }

    public EspecialidadLManager getEspecialidadManager(URL portAddress) throws ServiceException {
        return port(portAddress, EspecialidadLManager.class);
    }
}
