/*
 * Remote operations for DispositivoVO beans: getDispositivos returns an untyped Object array,
 * nullDispositivoVO takes and returns a DispositivoVO, and createDispositivoManager returns a
 * DispositivoManager.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.DispositivoVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DispositivoLManager  extends Remote {
    public Object[] getDispositivos() throws RemoteException;

    public DispositivoVO nullDispositivoVO(DispositivoVO dispositivo) throws RemoteException;

    public DispositivoManager createDispositivoManager() throws RemoteException;
}
