/*
 * Writes and reads audit events in the Auditoria table of the htc database. insertarEventos turns
 * each EventoVO into one INSERT and runs the batch inside a single transaction. getEvents and
 * getEventsUser select rows and copy their columns back into new EventoVO objects. All SQL goes
 * through the inherited stringSelect and stringExecute, and each method logs a failure and
 * rethrows it as a plain Exception with its own message.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;
import java.util.List;

import net.java.sip.communicator.util.Logger;

public class AuditoriaDAO extends DBConnection {

	private static final long serialVersionUID = 151363318140964200L;
	private static Logger log = Logger.getLogger(AuditoriaDAO.class);
	/**
	 * Row cap for getEventsUser, applied through the LIMIT clause.
	 */
	private static final int MAX_PAST_EVENTS = 20;
	
	public AuditoriaDAO() {
	    setService("htc");
	}
	
	/**
	 * Inserta los eventos en la tabla Auditoria
	 * @param eventos
	 * @throws Exception
	 */
	public void insertarEventos(List<EventoVO> eventos) throws Exception {
		try {
				// With an empty list no transaction is started, no statement runs and nothing is
				// committed.
				if (eventos.size() > 0) startTransaction();
				
	            for (int i = 0; i < eventos.size(); i++) {
	                EventoVO e = eventos.get(i);
	        
	                StringBuffer sql = new StringBuffer("INSERT into Auditoria ( ");
	                sql.append("idEvento, Usuario, Participante, Duracion, Fecha, Subtipo, Error, ");
	                sql.append("Observaciones ) VALUES ( ");
	                // Numeric fields are appended as Java prints them, while the date and the free
	                // text go through the inherited toDBDate and toDBString.
	                sql.append(e.getIdEvento()).append(", ");
	                sql.append(e.getIdUsuario()).append(", ");
	                sql.append(e.getIdParticipante()).append(", ");
	                sql.append(e.getDuracion()).append(", ");
	                sql.append(toDBDate(e.getFecha())).append(", ");
	                sql.append(e.getSubtipo()).append(", ");
	                sql.append(e.getError()).append(", ");
	                sql.append(toDBString(e.getObservaciones())).append(" )");
	                log.info(sql.toString());
	                // If any statement fails, the commit below is not reached, and the catch calls
	                // rollbackTransaction for the whole batch.
	                stringExecute(sql.toString());
	            }  
	            
	            if (eventos.size() > 0) 
	            {
	            	commitTransaction();
	            	log.info("COMMIT 'Auditoria INSERT' TRANSACTION....");
	            }
	        } catch (Exception ex) {
	    		// The original exception is logged with its stack trace but is not chained to the
	    		// one rethrown.
	    		rollbackTransaction();
	    		log.error(ex.getMessage(), ex);
	            throw new Exception("Error Accediendo a BD para insertar Eventos");
	        } 
	}
	
	/**
	 * Obtiene los eventos del tipo indicado
	 * @param idEvent
	 * @return
	 * @throws Exception
	 */
	public List<EventoVO> getEvents(int idEvent) throws Exception {

		DBResult result = null;
		DBRecord record = null;
		
		List<EventoVO> events = new ArrayList<EventoVO>();
		
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idEvento, Usuario, Fecha, Observaciones ");
			sql.append("FROM Auditoria ");
			// idEvent is an int, so it is appended directly; with no ORDER BY, rows come back in
			// database order.
			sql.append("WHERE idEvento = " + idEvent);
			
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			
			// No matching rows gives an empty list, not null.
			for (int i=0; i< result.getSize(); i++)
            {	
				record = result.getDBRecord(i);
				
				EventoVO eventRecovered = new EventoVO();
				// Only four columns are selected, so participant, subtype, error and duration stay
				// unset on these objects.
				eventRecovered.setIdEvento(record.getIntegerValue("idEvento"));
				eventRecovered.setIdUsuario(record.getIntegerValue("Usuario"));
				eventRecovered.setFecha(record.getDateValue("Fecha"));
				eventRecovered.setObservaciones(record.getStringValue("Observaciones"));
				events.add(eventRecovered);
			}

			log.info("*** Devuelvo '" + events.size() + "' EVENTOS");
			return events;
			
		}

		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR to acces DB to get events ");
		}
	}
	
	/**
	 * Obtiene los eventos de un usuario en especial
	 * @param idUser
	 * @return
	 * @throws Exception
	 */
	public List<EventoVO> getEventsUser(int idUser) throws Exception {

		DBResult result = null;
		DBRecord record = null;
		
		List<EventoVO> events = new ArrayList<EventoVO>();
		
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idEvento, Usuario, Participante, Subtipo, Error, Duracion, Fecha, Observaciones ");
			// Only event types 3 and 4 where the user is either side, newest first, at most
			// MAX_PAST_EVENTS rows.
			sql.append("FROM Auditoria WHERE (idEvento = 3 or idEvento= 4) ");
			// For example, idUser 7 gives AND (Usuario = 7 or Participante= 7) ORDER BY Fecha DESC
			// LIMIT 20.
			sql.append(" AND (Usuario = " + idUser + " or Participante= " + idUser + ") ");
			sql.append(" ORDER BY Fecha DESC LIMIT " + MAX_PAST_EVENTS);
	
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			
			for (int i=0; i< result.getSize(); i++)
            {	
				record = result.getDBRecord(i);
				EventoVO eventRecovered = new EventoVO();
				// Unlike getEvents, this copies all eight selected columns.
				eventRecovered.setIdEvento(record.getIntegerValue("idEvento"));
				eventRecovered.setIdUsuario(record.getIntegerValue("Usuario"));
				eventRecovered.setIdParticipante(record.getIntegerValue("Participante"));
				eventRecovered.setFecha(record.getDateValue("Fecha"));
				eventRecovered.setObservaciones(record.getStringValue("Observaciones"));
				eventRecovered.setSubtipo(record.getIntegerValue("Subtipo"));
				eventRecovered.setError(record.getIntegerValue("Error"));
				eventRecovered.setDuracion(record.getIntegerValue("Duracion"));
				events.add(eventRecovered);
			}

			log.info("*** Devuelvo '" + events.size() + "' EVENTOS");
			return events;
			
		}

		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR to acces DB to get events ");
		}
	}
}
