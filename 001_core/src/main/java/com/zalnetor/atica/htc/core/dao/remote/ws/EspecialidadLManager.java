/*
 * Remote operations for EspecialidadVO beans: getEspecialidades returns an untyped Object array,
 * getEspecialidadById takes an int id, and createEspecialidadManager returns an
 * EspecialidadManager.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.EspecialidadVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EspecialidadLManager  extends Remote {
    public Object[] getEspecialidades() throws RemoteException;

    public EspecialidadVO getEspecialidadById(int idEspecialidad) throws RemoteException;

    public EspecialidadManager createEspecialidadManager() throws RemoteException;
}
