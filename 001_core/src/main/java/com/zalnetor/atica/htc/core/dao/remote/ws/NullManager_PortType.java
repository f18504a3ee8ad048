package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Remote contract with one call that takes a DispositivoVO and returns a DispositivoVO.
 */
public interface NullManager_PortType extends java.rmi.Remote {
    public com.zalnetor.atica.htc.core.bean.DispositivoVO nullDispositivoVO(com.zalnetor.atica.htc.core.bean.DispositivoVO dispositivoVO) throws java.rmi.RemoteException;
}
