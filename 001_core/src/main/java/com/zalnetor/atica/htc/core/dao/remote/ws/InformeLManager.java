package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface local para el tratamiento de informes
 */
public interface InformeLManager extends Remote {

	/**
	 * Inserta un informe en la BD
	 *
	 * @param informe
	 *            informe con los datos.
	 * @return informe insertado -- se supone que ya tiene su idInforme
	 *         asignado-:
	 *         <ul>
	 *         <li>Null si no se puede insertar el informe.</li>
	 *         <li>El informe insertado en otro caso.</li>
	 *         <ul>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public InformeVO insertInforme(InformeVO informe) throws RemoteException;

	/**
	 * Inserta la información del paciente en la BD
	 *
	 * @param infoPaciente
	 *            información del paciente
	 * @return ID del registro de información del paciente insertado -- se
	 *         supone que ya tiene su idInformacionPaciente asignado-:
	 *         <ul>
	 *         <li>-1 Pensado para controlar si no se puede insertar la informacion.</li>
	 *         <li>El ID de la información del paciente insertada en otro caso.</li>
	 *         <ul>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract int insertInformacionPaciente(InfoPacienteVO infoPaciente)
			throws RemoteException;

	/**
	 * Modifica al responsable del informe
	 *
	 * @param idInforme
	 *            id del informe del que se quiere dejar nuevo 'responsable
	 * @param idResponsable
	 *            id de la pantalla del nuevo responsable
	 * @return 0- responsable modificado -1- en otro caso
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public int modifyResponsable(int idInforme, int idResponsable)
			throws RemoteException;

	/**
	 * Modifica la informacion del informe indicado
	 *
	 * @param informe
	 *            informacion nueva (idInforme esta relleno)
	 * @return :
	 *         <ul>
	 *         <li>-1- no se ha realizado la operacion</li>
	 *         <li>=0 se ha hecho la operación.</li>
	 *         <ul>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public int modifyInforme(InformeVO informe) throws RemoteException;

	/**
	 * Borra el informe indicado
	 *
	 * @param informe
	 *            informacion nueva (idInforme esta relleno)
	 * @return :
	 *         <ul>
	 *         <li>-1- no se ha realizado la operacion</li>
	 *         <li>=0 se ha hecho la operación.</li>
	 *         <ul>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public int deleteInforme(InformeVO informe) throws RemoteException;

	/**
	 * Cargamos el informe
	 *
	 * @param idInforme
	 *            identificador del infroem
	 * @return objeto InformeVO con los datos <UL>
	 *         <li>objeto null si no se encuentra el informe</li>
	 *         <li>objeto con los datos del informe en otro casoInforme</li>
	 *         </UL>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract InformeVO getInforme(int idInforme) throws RemoteException;

	/**
	 * Devuelve un array de informes pendientes (la conferencia debe estar
	 * pendiente)
	 *
	 * @param idConferencia
	 *            id de la conferencia para la que se quieren los informes
	 * @return array de informes <UL>
	 *         <li>null si no hay informes</li>
	 *         <li>objeto array con los informes en otro caso</li>
	 *         </UL>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public Object[] getInformesPendientes(int idConferencia)
			throws RemoteException;

	/**
	 * Devuelve un array de informes de una conferencia filtrados por estado
	 *
	 * @param idConferencia
	 *            id de la conferencia para la que se quieren los informes
	 * @return array de informes <UL>
	 *         <li>null si no hay informes (no tiene mas informes)</li>
	 *         <li>objeto array con los informes en otro caso</li>
	 *         </UL>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public Object[] getInformesConferencia(int idConferencia, int estado)
			throws RemoteException;

	/**
	 * Devuelve un array de informes de una conferencia finalizada
	 *
	 * @param idConferencia
	 *            id de la conferencia para la que se quieren los informes
	 * @return array de informes <UL>
	 *         <li>null si no hay informes (no tiene mas informes)</li>
	 *         <li>objeto array con los informes en otro caso</li>
	 *         </UL>
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public Object[] getInformesConferencia(int idConferencia)
			throws RemoteException;

	/**
	 * Devuelve el informe activo para la conferencia pasada como parametro
	 *
	 * @param idConferencia
	 *            id de la conferencia a la que pertenece el informe
	 * @return Informe
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract InformeVO getInformeActivo(int idConferencia)
			throws RemoteException;

	/**
	 * Desactiva el informe que se pasa como parametro
	 *
	 * @param idInforme
	 *            id del informe que se quiere desactivar
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract void desactivarInforme(int idInforme)
			throws RemoteException;

	/**
	 * Deja el informe con estado Pendiente
	 *
	 * @param idInforme
	 *            id del informe que se desea cambiar
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract void dejarInformePendiente(int idInforme)
			throws RemoteException;

	/**
	 * Borra todos los informes relacionados con una conferencia
	 *
	 * @param idConferencia
	 *            id de la conferencia para la que se quiere borrar el informe
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract void borrarInformesConferencia(int idConferencia)
			throws RemoteException;

	/**
	 * Reactiva el informe que se pasa como parametro
	 *
	 * @param idInforme
	 *            id del informe a reactivar
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract void reactivarInforme(int idInforme) throws RemoteException;

	/**
	 * Devuelve la información basica del paciente pendiente relacionado con
	 * la conferencia
	 *
	 * @param idConferencia
	 *            identificador de conferencia
	 * @param idPantalla
	 *            identificador de la pantalla donde se pulsó el informar
	 * @param username
	 *            username del usuario para el que se quiere la información
	 * @return objeto con los datos...
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract InfoPacienteVO getInfoPacientePendiente(int idConferencia,
			int idPantalla, String username) throws RemoteException;

	/**
	 * Actualiza la informacion del paciente indicado
	 *
	 * @param infoPaciente
	 *            información a actualizar
	 * @return resultado de la operación
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract int updateInformacionPaciente(InfoPacienteVO infoPaciente)
			throws RemoteException;

	/**
	 * Crea el manager de informes
	 *
	 * @return manager necesitado
	 * @throws RemoteException
	 *             error haciendo la 'llamada remota'
	 */
	public abstract InformeManager createInformeManager()
			throws RemoteException;

}
