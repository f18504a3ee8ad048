/*
 * Hands out SipDevicesLManager ports through Axis. An endpoint string stored by the setter serves
 * the no-argument getter; the URL overload names its own endpoint instead.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the SipDevicesManager web service.
 */
public class SipDevicesLManagerServiceLocator extends ServiceLocatorBase implements SipDevicesLManagerService {
    public SipDevicesLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getSipDevicesManagerAddress() {
        return address;
    }

    public void setSipDevicesManagerEndpointAddress(String address) {
        this.address = address;
    }

    /**
     * Parses the stored address on each call, so a missing or bad address set earlier surfaces
     * here as ServiceException rather than in the setter.
     */
    public SipDevicesLManager getSipDevicesManager() throws ServiceException {
        return port(SipDevicesLManager.class);
    }

    public SipDevicesLManager getSipDevicesManager(URL portAddress) throws ServiceException {
        return port(portAddress, SipDevicesLManager.class);
    }
}
