/*
 * Remote operations for per-user, per-centre mail account data, read back as a String array and
 * written as separate usuario and contrasena strings.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AuthLManager extends Remote
{
	public String[] getMailAccount(int idUsuario, String idCentro) throws RemoteException;
	public void setMailAccount(int idUsuario, String idCentro, String usuario, String contrasena) throws RemoteException;
    public AuthManager createAuthManager() throws RemoteException;
}
