/*
 * Axis locator for the BundleVersion manager. The getter and setter share the inherited address
 * field, and both getBundleVersionManager overloads return whatever the inherited port helper
 * builds for the BundleVersionLManager interface.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the BundleVersionManager web service.
 */
public class BundleVersionLManagerServiceLocator extends ServiceLocatorBase implements BundleVersionLManagerService {
    public BundleVersionLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getBundleVersionManagerAddress() {
        return address;
    }

    public void setBundleVersionManagerEndpointAddress(String address) {
        this.address = address;
    }

    public BundleVersionLManager getBundleVersionManager() throws ServiceException {
        return port(BundleVersionLManager.class);
    }

    /**
     * Passes the given URL straight to port with the interface type; the stored address is not
     * consulted in this method.
     */
    public BundleVersionLManager getBundleVersionManager(URL portAddress) throws ServiceException {
        return port(portAddress, BundleVersionLManager.class);
    }
}
