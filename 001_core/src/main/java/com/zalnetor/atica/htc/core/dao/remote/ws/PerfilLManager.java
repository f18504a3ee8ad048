/*
 * Remote contract that lists profiles as an untyped array, passes a PerfilVO through nullPerfilVO
 * and returns a PerfilManager from createPerfilManager.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface PerfilLManager extends java.rmi.Remote {
    public java.lang.Object[] getPerfiles() throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.PerfilVO nullPerfilVO(com.zalnetor.atica.htc.core.bean.PerfilVO nullBean) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.dao.remote.ws.PerfilManager createPerfilManager() throws java.rmi.RemoteException;
}
