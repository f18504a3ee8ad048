/*
 * Stores and reads a user's audit events through one AuditoriaDAO, which the constructor creates
 * and every later call reuses; exceptions from the DAO reach the caller.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.dao.AuditoriaDAO;
import com.zalnetor.atica.htc.core.dao.AuditoriaManager;

import java.util.List;

public class AuditoriaLManager extends AuditoriaManager{

	private AuditoriaDAO auditoriaDAO;
	
	public AuditoriaLManager() {
		super();
		this.auditoriaDAO = new AuditoriaDAO();
	}
	
	public void insertarEventos(List<EventoVO> eventos)throws Exception{
		this.auditoriaDAO.insertarEventos(eventos);
	}
	
	public List<EventoVO> getEventos(int idUsuario)throws Exception{
		
		return this.auditoriaDAO.getEventsUser(idUsuario);
	}
}
