/*
 * Remote operations for FileFTPVO beans: getFicherosPendientes returns an untyped Object array for
 * an int user id, anadirFichero and eleminirFichero each take one FileFTPVO, and
 * createFileFTPManager returns a two-dimensional Object array.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.FileFTPVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface FileFTPLManager  extends Remote {
    public void main(String[] args) throws RemoteException;

    public Object[] getFicherosPendientes(int userId) throws RemoteException;

    public void anadirFichero(FileFTPVO fichero) throws RemoteException;

    public void eleminirFichero(FileFTPVO fichero) throws RemoteException;

    public Object[][] createFileFTPManager() throws RemoteException;
}
