/*
 * Remote operations that insert a DatosDemograficosVO with an int result and create a
 * DatosDemograficosManager; both may throw RemoteException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DatosDemograficosLManager  extends Remote {
    public int insertDatosDemograficos(DatosDemograficosVO datos) throws RemoteException;

    public DatosDemograficosManager createDatosDemograficosManager() throws RemoteException;
}
