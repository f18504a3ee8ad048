/*
 * Declares the abstract conference data-access contract and a static factory that picks the
 * concrete implementation. Callers get an instance through createConferenceManager and then call
 * the abstract operations. Most of these take a ConferenceVO and return a ConferenceVO, and every
 * one of them is implemented by the subclass the factory returns.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.local.ConferenceLManager;
import com.zalnetor.atica.htc.core.dao.remote.ConferenceRManager;

import java.util.ArrayList;
import java.util.Date;

public abstract class ConferenceManager {
	public static ConferenceManager createConferenceManager() {
		// The switch expression is the constant 0, so case 0 runs and every call returns a new
		// ConferenceLManager, with no instance cached or shared. That constant is the only
		// selector: setting it to 1 would return a ConferenceRManager from the remote package
		// instead.
		switch(0){
			case 1: return new ConferenceRManager(); 
			case 0: return new ConferenceLManager();
			default:
				return new ConferenceLManager();
		}
	}
	
	public abstract int insertConference(ConferenceVO conference) throws Exception;
	public abstract int modifyConference(ConferenceVO conference) throws Exception;
	public abstract ConferenceVO getConference(int id) throws Exception;
	public abstract ArrayList<ConferenceVO> getConferences(int idUser, boolean hayTarificacionChile) throws Exception;
	public abstract ConferenceVO modificarEstadoConferencia(ConferenceVO conference, int state) throws Exception;
	public abstract ConferenceVO modificarModeradorConferencia(ConferenceVO conference, UserVO moderator) throws Exception ;
	public abstract ConferenceVO eliminarParticipanteConferencia(ConferenceVO conference, String username) throws Exception;
	public abstract ConferenceVO anadirParticipanteConferencia(ConferenceVO conference, int idUser) throws Exception;
	public abstract ConferenceVO asignarFechaInicio(ConferenceVO conference, Date date) throws Exception;
	public abstract ConferenceVO refreshStatus(ConferenceVO conference) throws Exception;
	public abstract void actualizarConferenciasObsoletasActivas(int idUser) throws Exception;
	public abstract ConferenceVO modificarDuracion(ConferenceVO conference) throws Exception;
	public abstract ConferenceVO refreshConference(ConferenceVO conference) throws Exception;
	public abstract void asignarGrabacion(ConferenceVO conference, String path) throws Exception ;
	public abstract ArrayList<String> getGrabaciones(int[] ids) throws Exception;
	public abstract boolean queryCondicion(int[] ids, String condicion) throws Exception;

}
