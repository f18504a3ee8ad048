package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.ConferenceDAO;
import com.zalnetor.atica.htc.core.dao.ConferenceManager;
import com.zalnetor.atica.htc.core.dao.UserDAO;

import java.util.ArrayList;
import java.util.Date;

/**
 * Most methods return the same ConferenceVO instance they receive instead of a new object.
 */
public class ConferenceLManager extends ConferenceManager {

	/**
	 * Método para almacenar un una conferencia en la bbdd.
	 * 
	 * @param conference Conferencia a almacenar
	 * @return ID de la conferencia
	 */
	public int insertConference(ConferenceVO conference) throws Exception {
		ConferenceDAO conferenceDAO = new ConferenceDAO();
		return conferenceDAO.insertConference(conference);
	}

	/**
	 * Método para almacenar una modificación de una conferencia en la bbdd.
	 * 
	 * @param conference Conferencia modificada
	 * @return Resultado devuelto por el ConferenceDAO
	 */
	public int modifyConference(ConferenceVO conference) throws Exception {
		ConferenceDAO conferenceDAO = new ConferenceDAO();
		return conferenceDAO.modifyConference(conference);
	}
	
	/**
	 * Método para buscar una conferencia en la bbdd a partir de su identificador.
	 * @param idConferencia id de la conferencia
	 * @return El objeto ConferenceVO o null si no se ha encontrado nada.
	 */
	public ConferenceVO getConference(int idConferencia) throws Exception {
		ConferenceDAO conferenceDAO = new ConferenceDAO();
		return conferenceDAO.getConference(idConferencia);
	}
	
	/**
	 * Método para obtener las conferencias de un usuario.
	 * 
	 * @param idUsuario ID del usuario
	 * @param chile Indica si hay tarificación de Chile
	 * @return Lista de todas las conferencias del usuario, o la lista vacía si
	 * 		el núcleo se está deteniendo.
	 */
	public ArrayList<ConferenceVO> getConferences(int idUsuario, boolean chile) throws Exception {
		// While the core is stopping, the database is not touched and an empty list is returned.
		if (CoreActivator.isStopping()) {
			return new ArrayList<ConferenceVO>();
		}
		
		ConferenceDAO conferenceDAO = new ConferenceDAO();
		return conferenceDAO.getConferences(idUsuario, chile);
	}
	
	public ConferenceVO modificarEstadoConferencia(ConferenceVO c, int estado) throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		dao.modificarEstadoConferencia(c, estado);
		// The VO is updated only after the DAO call returns, so a failing update leaves c's estado
		// unchanged.
		c.setEstado(estado);
		return c;
	}
	
	public ConferenceVO modificarModeradorConferencia(ConferenceVO c,
			UserVO participante) throws Exception{
		ConferenceDAO dao = new ConferenceDAO();
		dao.modificarModeradorConferencia(c, participante);
		
		ArrayList<ParticipanteVO> participantes = c.getParticipantes();
		// After the DAO call, the participant whose id matches gets role 1 and every other
		// participant gets role 0. Only the in-memory list is changed in this loop.
		for( int i = 0; i < participantes.size(); i ++ ){
			if( participantes.get(i).getIdUsuario() == participante.getIdUsuario() )
				participantes.get(i).setRol(1);
			else
				participantes.get(i).setRol(0);
		}
		
		return c;
	}

	public ConferenceVO eliminarParticipanteConferencia(ConferenceVO c,
			String username) throws Exception {
		//Obtengo el id correspondiente al username indicado
		UserDAO userDAO = new UserDAO();
		// userVO is used without a null check, so the username must resolve to a user.
		UserVO userVO = userDAO.getUser(username, -1);
		
		//Elimino el usuario de la conferencia en la base de datos
		ConferenceDAO dao = new ConferenceDAO();
		dao.eliminarParticipanteConferencia(c, userVO.getIdUsuario());
		
		//Vuelvo a recuperar la lista de participantes de la base de datos por si han
		//cambiado en el proceso
		refreshConference(c);
		
		return c;
	}
	
	public ConferenceVO anadirParticipanteConferencia(ConferenceVO c,
			int idUsuario) throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		dao.anadirParticipanteConferencia(c, idUsuario);
		
		//Vuelvo a recuperar la lista de participantes de la base de datos por si han
		//cambiado en el proceso
		refreshConference(c);
		
		return c;
	}

	public ConferenceVO asignarFechaInicio(ConferenceVO c, Date fecha) throws Exception {
		
		// The date is set on c before saving, so c keeps it even if guardarFechaInicio throws.
		c.setFechaComienzo(fecha);
		ConferenceDAO dao = new ConferenceDAO();
		
		dao.guardarFechaInicio(c);
		
		return c;
	}

	@Override
	public ConferenceVO refreshStatus(ConferenceVO c) throws Exception {
		ConferenceDAO conferenceDAO= new ConferenceDAO();
		conferenceDAO.refreshStatus(c);
		return c;
	}

	@Override
	public ConferenceVO modificarDuracion(ConferenceVO c) throws Exception{
		ConferenceDAO dao = new ConferenceDAO();
		dao.modificarDuracion(c);
		// Calls refreshStatus on the same c right after the duration update.
		refreshStatus(c);
		return c;
	}

	/**
	 * Returns its argument; the DAO call works on c itself.
	 */
	public ConferenceVO refreshConference(ConferenceVO c) throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		dao.refreshConference(c);
		return c;
	}

	@Override
	public void asignarGrabacion(ConferenceVO c, String grabacion) throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		dao.asignarGrabacion(c, grabacion);
	}

	@Override
	public ArrayList<String> getGrabaciones(int[] ids)throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		return dao.getGrabaciones(ids);
	}

	@Override
	public boolean queryCondicion(int[] ids, String condicion)throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		return dao.queryCondicion(ids, condicion);
	}

	@Override
	public void actualizarConferenciasObsoletasActivas(int idUsuario)throws Exception {
		ConferenceDAO dao = new ConferenceDAO();
		dao.actualizarConferenciasObsoletasActivas(idUsuario);
	}
}
