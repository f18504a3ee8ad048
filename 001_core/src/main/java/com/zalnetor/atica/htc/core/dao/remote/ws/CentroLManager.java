/*
 * Remote create, read, update and delete operations for centres over CentroVO. List queries return
 * untyped Object arrays that callers must cast, and inserts and updates return an int whose
 * meaning the service defines.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.CentroVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CentroLManager extends Remote
{
    Object[] getCentros() throws RemoteException;    
    CentroVO getCentro(int idCentro) throws RemoteException;    
    int insertCentro(CentroVO centro) throws RemoteException;    
    int updateCentro(CentroVO centro) throws RemoteException;    
    void deleteCentro(CentroVO centro) throws RemoteException;    
    Object[] getCentrosAdmin(int idUsuario) throws RemoteException;
    CentroManager createCentroManager() throws RemoteException;
}
