/*
 * Hands out FileFTPLManager ports through Axis. The endpoint lives in the inherited address field:
 * the setter stores it, the address getter reads it back and the no-argument getter parses it,
 * while the URL overload ignores it.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Locator of the FileFTPManager web service.
 */
public class FileFTPLManagerServiceLocator extends ServiceLocatorBase implements FileFTPLManagerService {
    public FileFTPLManagerServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public String getFileFTPManagerAddress() {
        return address;
    }

    /**
     * The string is stored unchecked, so a bad value shows up only when getFileFTPManager() turns
     * it into a URL.
     */
    public void setFileFTPManagerEndpointAddress(String address) {
        this.address = address;
    }

    public FileFTPLManager getFileFTPManager() throws ServiceException {
        return port(FileFTPLManager.class);
    }

    public FileFTPLManager getFileFTPManager(URL portAddress) throws ServiceException {
        return port(portAddress, FileFTPLManager.class);
    }
}
