/*
 * Remote operations keyed by an int conferenceId. iniciarParametros takes a String array of
 * parameters, eliminarParametros takes only the id, and consultarParametro and
 * getCompartidorDescripcion each take a String parameter name and return a String. The
 * SharedAplication and CamaraIP methods form pedir/liberar pairs: each pedir call returns a
 * boolean, and its liberar call takes the same arguments. The shared-application pair also takes a
 * token, while liberarUserSharedAplicaction needs only the conference and username.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EstadoConferenciaLManager  extends Remote {
    public void iniciarParametros(int conferenceId, String[] params) throws RemoteException;

    public void eliminarParametros(int conferenceId) throws RemoteException;

    public boolean pedirSharedAplication(int conferenceId, String username, String token) throws RemoteException;

    public void liberarSharedAplicaction(int conferenceId, String username, String token) throws RemoteException;

    public void liberarUserSharedAplicaction(int conferenceId, String username) throws RemoteException;

    public String consultarParametro(int conferenceId, String parametro) throws RemoteException;

    public String getCompartidorDescripcion(int conferenceId, String parametro) 
                                            throws RemoteException;

    public boolean pedirCamaraIP(int conferenceId, String username) throws RemoteException;

    public void liberarCamaraIP(int conferenceId, String username) throws RemoteException;

    public EstadoConferenciaManager createEstadoConferenciaManager() throws RemoteException;
}
