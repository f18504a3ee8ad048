/*
 * Abstract front for the conference-state operations, with a static factory that picks the
 * implementation. The switch tests the constant LOCAL, which matches no case, so
 * createEstadoConferenciaManager returns EstadoConferenciaLManager through the default branch.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.local.EstadoConferenciaLManager;
import com.zalnetor.atica.htc.core.dao.remote.EstadoConferenciaRManager;

public abstract class EstadoConferenciaManager
{
	
	private static final int LOCAL = 0;
	private static final int REMOTE = 1;

	public static EstadoConferenciaManager createEstadoConferenciaManager()
	{
		switch (LOCAL)
		{
			case REMOTE:
				return new EstadoConferenciaRManager();
			default:
				return new EstadoConferenciaLManager();
		}
	}
	
	/**
	 * 
	 * @param lista nombres de los par\u00e1metros
	 * @throws Exception
	 */
	public abstract void iniciarParametros(int id, String[] lista) throws Exception ;
	
	
	/**
	 * Elimina los par\u00e1metros de la conferencia
	 * @throws Exception
	 */
	public abstract void eliminarParametros(int id) throws Exception ;


	/**
	 * From here on the abstract methods declare no checked exceptions, so implementations must
	 * catch any Exception from the DAO or wrap it in an unchecked one.
	 */
	public abstract boolean pedirSharedAplication(int id, String username, String token);


	public abstract void liberarSharedAplicaction(int id, String username, String token);


	public abstract void liberarUserSharedAplicaction(int id, String username);


	public abstract String consultarParametro(int id, String parametro);
	
	public abstract String getCompartidorDescripcion(int id, String parametro);
	
	
	public abstract boolean pedirCamaraIP(int id, String username);
	
	
	public abstract void liberarCamaraIP(int id, String username);

	
	
}
