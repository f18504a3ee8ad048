/*
 * Declares the audit-event operations, inserting a list and reading by an integer id, plus a
 * factory; with the switch value fixed at 0, createAuditoriaManager returns an AuditoriaLManager.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.dao.local.AuditoriaLManager;
import com.zalnetor.atica.htc.core.dao.remote.AuditoriaRManager;

import java.util.List;

public abstract class AuditoriaManager
{
	public abstract void insertarEventos(List<EventoVO> eventos)  throws Exception;
    
	public abstract List<EventoVO> getEventos(int id) throws Exception;
	
	public static AuditoriaManager createAuditoriaManager() {
		
		// Configuracion fija: 0 (local); 1 seleccionaria el gestor remoto
		switch(0) {
			case 1:
				return new AuditoriaRManager();
				
			default: 
			 	return new AuditoriaLManager();
		}	
	}
}
