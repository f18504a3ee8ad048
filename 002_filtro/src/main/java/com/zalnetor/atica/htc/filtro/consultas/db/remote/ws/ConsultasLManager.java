/*
 * Remote interface of the query web service; it mirrors ConsultasManager, but returns result rows
 * as Object[] and declares RemoteException.
 */
package com.zalnetor.atica.htc.filtro.consultas.db.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ConsultasLManager extends Remote {
	public int realizarConsultaContador(String consulta) throws RemoteException;
	
	public Object[] realizarConsultaResultado(String consulta, String idEntidad, String campoRestriccion) throws RemoteException ;
		
	public int eliminarEntidades(String consulta)  throws RemoteException;
	
	public ConsultasManager getConsultasManager()  throws RemoteException;
}
