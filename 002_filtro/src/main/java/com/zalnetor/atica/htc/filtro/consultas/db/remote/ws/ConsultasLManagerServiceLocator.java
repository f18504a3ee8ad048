/*
 * Supplies client ports for the ConsultasManager web service on top of ServiceLocatorBase, which
 * receives the Axis engine configuration. setConsultasManagerEndpointAddress writes the inherited
 * address field that getConsultasManagerAddress reads. The two getConsultasManager overloads
 * delegate to the base class port methods, the second with an explicit URL.
 */
package com.zalnetor.atica.htc.filtro.consultas.db.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

import com.zalnetor.atica.htc.core.dao.remote.ws.ServiceLocatorBase;

/**
 * Locator of the ConsultasManager web service.
 */
public class ConsultasLManagerServiceLocator extends ServiceLocatorBase implements ConsultasLManagerService {
    public ConsultasLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getConsultasManagerAddress() {
        return address;
    }

    public void setConsultasManagerEndpointAddress(String address) {
        this.address = address;
    }

    public ConsultasLManager getConsultasManager() throws ServiceException {
        return port(ConsultasLManager.class);
    }

    public ConsultasLManager getConsultasManager(URL portAddress) throws ServiceException {
        return port(portAddress, ConsultasLManager.class);
    }
}
