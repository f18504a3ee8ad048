/*
 * JAX-RPC service that reports a String address and returns FileFTPLManager ports, with no
 * argument or at a given URL.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface FileFTPLManagerService extends javax.xml.rpc.Service {
    public java.lang.String getFileFTPManagerAddress();

    public FileFTPLManager getFileFTPManager() throws javax.xml.rpc.ServiceException;

    public FileFTPLManager getFileFTPManager(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
