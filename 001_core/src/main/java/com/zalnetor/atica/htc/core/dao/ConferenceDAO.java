/*
 * Reads and writes conference rows in Conferencia together with their membership rows in
 * Conferencia_has_Usuario, building every statement as a SQL string and running it through the
 * inherited stringSelect, stringExecute and stringExecute_LastId calls. The multi-statement
 * changes (insert, full edit, moderator change, closing expired conferences) run between
 * startTransaction and commitTransaction, roll back on any exception and rethrow a generic
 * Exception after logging the cause. Read methods fill a ConferenceVO through
 * setConferenceByDBRecord and then load its participants with one more query per conference via
 * getParticipantes. Four private helpers return SQL boolean expressions over a table alias that
 * classify a conference as active, old, active-but-expired or unscheduled from an earlier month;
 * they are embedded both as selected columns and as WHERE filters.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class ConferenceDAO extends DBConnection {
	
	private static final long serialVersionUID = -1166791707379135050L;
	
	private static Logger log = Logger.getLogger(ConferenceDAO.class);
	
	/**
	 * Sets the service name to "htc" right after the parent constructor, before any query method
	 * can run.
	 */
	public ConferenceDAO() {
		super();
		this.setService("htc");
	}
	
	/**
	 * Inserts the conference and one Conferencia_has_Usuario row per participant in a single
	 * transaction and returns the id given by stringExecute_LastId. Estado is written from the
	 * bean as given and FechaCreacion comes from the database clock. On any failure the
	 * transaction is rolled back and a generic Exception is thrown, so the caller never receives
	 * -1 and the original cause is only in the log.
	 */
	public int insertConference(ConferenceVO c) 
			throws Exception {
		int resultado = 0;
		try {
			this.startTransaction();
			
			// Inserción de la conferencia
			StringBuffer sql = new StringBuffer("INSERT into Conferencia ( ");
			sql.append("Nombre, FechaComienzo, Duracion, Resumen, Programada,  ");
			sql.append("Estado, Emulacion, FechaCreacion ) VALUES ( ");
			sql.append(toDBString(c.getNombre())).append(", ");
			sql.append(toDBDate(c.getFechaComienzo())).append(", ");
			sql.append(c.getDuracion()).append(", ");
			sql.append(toDBString(c.getResumen())).append(", ");
			sql.append(c.getProgramada()).append(", ");
			sql.append(c.getEstado()).append(", ");
			// Emulacion is a boolean in the bean but is stored as 1 or 0.
			if (c.getEmulacion())
				sql.append("1, ");
			else
				sql.append("0, ");
			sql.append("NOW()").append(") ");
			log.info(sql.toString());
	
			// Obtención del ID de la conferencia generado
			int idConferencia = this.stringExecute_LastId(sql.toString());
			
			// Inserción en Conferencia_has_Usuario por cada participante
			ArrayList<ParticipanteVO> participantes = c.getParticipantes();
			// An empty participant list still commits the conference with no members; a null list
			// throws inside the try, which rolls the conference insert back.
			for (int i=0; i<participantes.size(); i++) {
				ParticipanteVO p = participantes.get(i);
				sql = new StringBuffer("INSERT into Conferencia_has_Usuario ( ");
				sql.append("idConferencia, idUsuario, Rol ) VALUES (");
				sql.append(idConferencia).append(", ");
				sql.append(p.getIdUsuario()).append(", ");
				sql.append(p.getRol()).append(" )");
				log.info(sql.toString());
				this.stringExecute(sql.toString());
			}
			
			resultado = idConferencia;
			this.commitTransaction();
			
			return resultado;
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			this.rollbackTransaction();
			resultado = -1;
			throw new Exception(
					"ERROR: Accediendo a BD para insertar una Conferencia");
		}
	}
	
	/**
	 * Returns null when no row matches the id, rather than throwing. Besides the stored columns it
	 * selects the Activa and Antigua flags computed by the criteria helpers at query time, so they
	 * reflect the database clock at the moment of the call.
	 */
	public ConferenceVO getConference(int idConferencia) 
			throws Exception {
		
		ConferenceVO c = null;
		
		DBResult result = null;
		DBRecord record = null;
		
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("C.idConferencia, C.Nombre, C.FechaComienzo, C.Duracion, ");
			sql.append("C.Resumen, C.Programada, C.Estado, C.Grabacion, C.Emulacion, ");
			sql.append("C.FechaCreacion, ");
			sql.append(this.getCriterioActiva("C") + " 'Activa', ");
			sql.append(this.getCriterioAntigua("C") + " 'Antigua' ");
			sql.append("FROM Conferencia C ");
			sql.append("WHERE C.idConferencia = " + idConferencia + " ");
	
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
			if (result.getSize() > 0) {
				c = new ConferenceVO();
				record = result.getDBRecord(0);
				c.setConferenceByDBRecord(record);
				
				// Participantes de la conferencia
				ArrayList<ParticipanteVO> participantes = this.getParticipantes(idConferencia);
				c.setParticipantes(participantes);
				
				// Se indica si la conferencia tiene o no informes
				// asociados
				sql = new StringBuffer("SELECT ");
				sql.append("idInforme ");
				sql.append(" FROM Informe ");
				sql.append(" WHERE idConferencia = " + idConferencia);
				log.info(sql.toString());
				result = this.stringSelect(sql.toString());
				
				c.setInformes(result.getSize());
			}
			
			return c;
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception(
					"ERROR: Accediendo a BD para obtener una Conferencia");
		}
	}
	
	/**
	 * Rewrites the editable columns and replaces the whole membership list in one transaction,
	 * returning the same id. Estado is not touched, but FechaCreacion is reset to NOW(), which
	 * moves the conference into the current month for getCriterioAntiguaNoProgramada.
	 */
	public int modifyConference(ConferenceVO c) 
			throws Exception {
		int resultado = 0;
		
		try {
			this.startTransaction();
			int idConferencia = c.getIdConferencia();
			
			// Modificación de la conferencia
			StringBuffer sql = new StringBuffer("UPDATE Conferencia SET ");
			sql.append("Nombre = " + toDBString(c.getNombre())).append(", ");
			sql.append("FechaComienzo = " + toDBDate(c.getFechaComienzo())).append(", ");
			sql.append("Duracion = " + c.getDuracion()).append(", ");
			sql.append("Resumen = " + toDBString(c.getResumen())).append(", ");
			sql.append("Programada = " + c.getProgramada()).append(", ");
			// Grabacion is written from the bean here, so the bean must carry the current
			// recording value or the stored one is replaced.
			sql.append("Grabacion = " + toDBString(c.getGrabacion())).append(", ");
			if (c.getEmulacion())
				sql.append("Emulacion = 1, "); // TRUE
			else
				sql.append("Emulacion = 0, "); // FALSE
			sql.append("FechaCreacion = NOW() ");
			sql.append(" WHERE idConferencia = " + idConferencia);
			log.info(sql.toString());
			this.stringExecute(sql.toString());
	
			// Borrado de los registros en Conferencia_has_Usuario
			sql = new StringBuffer("DELETE FROM Conferencia_has_Usuario WHERE ");
			sql.append("idConferencia = " + idConferencia);
			log.info(sql.toString());
			this.stringExecute(sql.toString());
			
			// Inserción en Conferencia_has_Usuario por cada participante
			ArrayList<ParticipanteVO> participantes = c.getParticipantes();
			log.info("N\u00c2\u00ba de PARTICIPANTES: '" + participantes.size() + "'");
			for (int i=0; i<participantes.size(); i++) {
				ParticipanteVO p = participantes.get(i);
				sql = new StringBuffer("INSERT into Conferencia_has_Usuario ( ");
				sql.append("idConferencia, idUsuario, Rol ) VALUES (");
				sql.append(idConferencia).append(", ");
				sql.append(p.getIdUsuario()).append(", ");
				sql.append(p.getRol()).append(") ");
				log.info(sql.toString());
				this.stringExecute(sql.toString());
			}
			
			resultado = idConferencia;
			this.commitTransaction();
			
			return resultado;
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			this.rollbackTransaction();
			resultado = -1;
			throw new Exception(
					"ERROR: Accediendo a BD para modificar una Conferencia ");
		}
	}
	
	/**
	 * Lists the conferences the user belongs to, ordered by start time, skipping those with Estado
	 * 2, scheduled ones whose end has passed and Estado 1 ones whose end has passed. With
	 * hayTarificacionChile it also skips unscheduled conferences still at Estado 0 that were
	 * created in an earlier calendar month.
	 */
	public ArrayList<ConferenceVO> getConferences(
			int idUsuario, 
			boolean hayTarificacionChile) 
						throws Exception {
		DBResult result = null;
		DBRecord record = null;
		
		// Arraylist de conferencias resultante.
		ArrayList<ConferenceVO> conferences = new ArrayList<ConferenceVO>();
		
		// Consulta SQL que se ejecutará en la BBDD para obtener las conferencias.
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("C.idConferencia, C.Nombre, C.FechaComienzo, C.Duracion, ");
		sql.append("C.Resumen, C.Programada, C.Estado, C.Grabacion, C.Emulacion, ");
		sql.append("C.FechaCreacion, ");
		sql.append(this.getCriterioActiva("C") + " 'Activa', ");
		sql.append(this.getCriterioAntigua("C") + " 'Antigua', ");
		// Antigua, ActivaAntigua and the optional PendienteNoProgramadaAntigua are selected as
		// columns yet filtered to 0 below, so in returned rows they are always 0.
		sql.append(this.getCriterioActivaAntigua("C") + " 'ActivaAntigua' ");
		// The separating comma is added only here, so the select list stays valid whether or not
		// the fourth flag is appended.
		if (hayTarificacionChile) {
			sql.append(", ");
			sql.append(this.getCriterioAntiguaNoProgramada("C") +
					" 'PendienteNoProgramadaAntigua'");
		}
		
		// Joined through the membership table, so only conferences with a row for idUsuario are
		// returned.
		sql.append("FROM Conferencia C, Conferencia_has_Usuario CU ");
		
		sql.append("WHERE CU.idUsuario = " + idUsuario);
		sql.append(" AND C.idConferencia = CU.idConferencia ");
		sql.append(" AND C.Estado <> 2 ");
		sql.append(" AND "+ this.getCriterioAntigua("C") + " = 0 ");
		sql.append(" AND "+ this.getCriterioActivaAntigua("C") + " = 0 ");
		
		if (hayTarificacionChile) {
			sql.append(" AND " + this.getCriterioAntiguaNoProgramada("C") + " = 0 ");
		}
		
		sql.append("ORDER BY C.FechaComienzo ");
		
		try {
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
			// Each conference triggers one more query for its participants, so n rows cost n+1
			// queries.
			for (int i=0; i<result.getSize(); i++) {
				record = result.getDBRecord(i);
				ConferenceVO conference = new ConferenceVO();
				conference.setConferenceByDBRecord(record);
				
				// Participantes de la conferencia
				ArrayList<ParticipanteVO> participantes = this.getParticipantes(
						conference.getIdConferencia());
				conference.setParticipantes(participantes);
				
				// Se añade la conferencia al Arraylist resultante.
				conferences.add(conference);
			}
			
			log.debug("*** Devuelvo '" + conferences.size() + "' CONFERENCIAS"); 
			return conferences;
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception(
					"ERROR: Accediendo a BD para obtener las conferencias del "
					+ "Usuario '"+ idUsuario + "'");
		}
	}
	
	/**
	 * Returns every member of the conference with full user data and the stored Rol. The inner
	 * joins to Servicio, Centro and Perfil mean a user whose service, centre or profile row is
	 * missing is left out of the list.
	 */
	public ArrayList<ParticipanteVO> getParticipantes(int idConferencia) 
							throws Exception {
		DBResult result = null;
		DBRecord record = null;		
		// Arraylist de participantes resultante.
		ArrayList<ParticipanteVO> participantes = new ArrayList<ParticipanteVO>();
		
		// Consulta SQL que se ejecutará en la BBDD para obtener los
		// participantes de una conferencia.
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("U.idUsuario, U.idPerfil, U.Usuario, U.Contrasenna, ");
		sql.append("U.Nombre, U.Apellidos, U.Correo, U.Telefono, U.Movil, ");
		sql.append("U.Observaciones, U.idServicio, S.Nombre AS NombreServicio, S.NumLicencias AS LicenciasServicio, ");
		// Here the alias C names Centro, not Conferencia, and the AS aliases keep the three Nombre
		// columns and the two NumLicencias columns apart in the record.
		sql.append("C.idCentro, C.Nombre AS NombreCentro, C.NumLicencias AS LicenciasCentro, ");
		sql.append("P.Nombre AS NombrePerfil, CU.Rol ");
		sql.append("FROM Usuario U, Servicio S, Centro C, Perfil P, ");
		sql.append("Conferencia_has_Usuario CU ");
		sql.append("WHERE CU.idConferencia = " + idConferencia + " ");
		sql.append("AND CU.idUsuario = U.idUsuario ");
		sql.append("AND U.idServicio = S.idServicio ");
		sql.append("AND S.idCentro = C.idCentro ");
		sql.append("AND U.idPerfil = P.idPerfil ");
		
		try {
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
			for (int i=0; i<result.getSize(); i++) {
				record = result.getDBRecord(i);
				UserVO user = new UserVO();
				user.setUserByDBRecord(record);
				ParticipanteVO participante = new ParticipanteVO(user);
				// Rol comes from the membership row, not the user, so the same user can hold
				// different roles in different conferences.
				int rol = record.getIntegerValue("Rol");
				participante.setRol(rol);
				
				// Se añade el participante al Arraylist resultante.
				participantes.add(participante);
			}
			
			log.debug("*** Devuelvo '" + participantes.size() + "' PARTICIPANTES");
			return participantes;
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception(
					"ERROR: Accediendo a BD para obtener los participantes "
					+ "de la Conferencia '"+ idConferencia + "'");
		}
	}
	
	/**
	 * Reads the SIP addresses stored in Conferencia_has_SIP for the conference. These are separate
	 * from the user members returned by getParticipantes, and the list is empty when none exist.
	 */
	public ArrayList<String> getUsuariosSIP(int idConferencia) throws Exception {
		DBResult result = null;
		DBRecord record = null;		
		// Arraylist de direcciones SIP resultante.
		ArrayList<String> participantes = new ArrayList<String>();
		
		// Consulta SQL que se ejecutará en la BBDD para obtener los
		// participantes SIP de una conferencia.
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("sipAddress ");

		sql.append("FROM Conferencia_has_SIP ");
		sql.append("WHERE idConferencia = " + idConferencia + " ");
		
		try {
			log.debug(sql.toString());
			result = this.stringSelect(sql.toString());
			
			for (int i=0; i<result.getSize(); i++) {
				record = result.getDBRecord(i);
				String user = record.getStringValue("sipAddress");
				
				// Se añade el participante al Arraylist resultante.
				participantes.add(user);
			}
			
			log.debug("*** Devuelvo '" + participantes.size() + "' PARTICIPANTES");
			return participantes;
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception(
					"ERROR: Accediendo a BD para obtener los participantes "
					+ "de la Conferencia '"+ idConferencia + "'");
		}
	}
	
	/**
	 * Sets Estado directly, with no transaction started here; getConferences hides rows with
	 * Estado 2 and the active criterion needs Estado 1.
	 */
	public void modificarEstadoConferencia(ConferenceVO c, int estado) throws Exception {
		StringBuffer sql = new StringBuffer("UPDATE Conferencia ");
		sql.append(" SET Estado = ");
		sql.append(estado);
		sql.append(" WHERE idConferencia = ");
		sql.append(c.getIdConferencia());
		
		log.info(sql.toString());
		this.stringExecute(sql.toString());
	}
	
	/**
	 * Builds a SQL boolean that is true when Estado is 1 and either the current time lies strictly
	 * between FechaComienzo and FechaComienzo plus Duracion minutes, or the conference is
	 * unscheduled (Programada 0). A null alias falls back to the table name Conferencia. Example:
	 * start 10:00, Duracion 90, Estado 1, Programada 1 gives true at 11:00 and false at 11:45;
	 * with Programada 0 it stays true for as long as Estado is 1.
	 */
	private String getCriterioActiva(String tabla) {
		String prefijo;
		
		if (tabla == null) {
			prefijo = "Conferencia.";
		}
		else {
			prefijo = tabla + ".";
		}
		
		return
		"((" + 
		"((" + prefijo + "FechaComienzo < Now()) && (ADDTIME(" + prefijo + "FechaComienzo, " + 
			"SEC_TO_TIME(" + prefijo + "Duracion*60)) > Now())) || (" + 
			prefijo + "Programada = 0)) && (" + 
			prefijo + "Estado = " + 1 + "))";
	}
	
	/**
	 * True for a scheduled conference (Programada 1) whose end, FechaComienzo plus Duracion*60
	 * seconds, is already past, whatever its Estado; unscheduled conferences never match.
	 */
	private String getCriterioAntigua(String tabla) {
		String prefijo;
		
		if (tabla == null) {
			prefijo = "Conferencia.";
		}
		else {
			prefijo = tabla + ".";
		}
		
		return "(" +
		"(" + prefijo + "Programada = 1) && (" +
		"ADDTIME(" + prefijo + "FechaComienzo, " +
			"SEC_TO_TIME(" + prefijo + "Duracion*60)) < Now()))";
	}
	
	/**
	 * True for an unscheduled conference still at Estado 0 whose FechaCreacion falls in an earlier
	 * year and month than now. Because only YEAR_MONTH values are compared, a conference created
	 * on the last day of the previous month already matches on the first day of this one.
	 */
	private String getCriterioAntiguaNoProgramada(String tabla) {
		String prefijo;
		
		if (tabla == null) {
			prefijo = "Conferencia.";
		}
		else {
			prefijo = tabla + ".";
		}
		
		return
				"(" + prefijo + "Estado = 0 && " +
				prefijo + "Programada = 0 && " +
					"(EXTRACT(YEAR_MONTH FROM " + prefijo + "FechaCreacion) < EXTRACT(YEAR_MONTH FROM Now())))";
	}
	
	/**
	 * True for a conference with Estado 1 whose computed end is past, scheduled or not;
	 * actualizarConferenciasObsoletasActivas uses it to find the conferences to close.
	 */
	private String getCriterioActivaAntigua(String tabla) {
		String prefijo;
		
		if (tabla == null) {
			prefijo = "Conferencia.";
		}
		else {
			prefijo = tabla + ".";
		}
		
		return "(" +
				"(" + prefijo + "Estado = 1) && (" +
				"ADDTIME(" + prefijo + "FechaComienzo, " +
				"SEC_TO_TIME(" + prefijo + "Duracion*60)) < Now()))";
	}
	
	/**
	 * Makes the given user the only moderator in one transaction: everyone else is set to Rol 0
	 * first, then the chosen user to Rol 1. If that user has no membership row, the second update
	 * matches nothing and the conference is left without any Rol 1 row.
	 */
	public void modificarModeradorConferencia(
			ConferenceVO c, UserVO participante) throws Exception {
		
		try {
			// Actualización de TODOS LOS USUARIOS PURA Y LLANAMENTE.
			// Se ponen a ROL PARTICIPANTE.
			StringBuffer sql = new StringBuffer("UPDATE Conferencia_has_Usuario ");
			sql.append(" SET Rol = ");
			sql.append(0);
			sql.append(" WHERE idConferencia = ");
			sql.append(c.getIdConferencia());
			sql.append(" AND idUsuario <> ");
			sql.append(participante.getIdUsuario()); // Se deja fuera al nuevo Moderador.
			
			// The statement text is built before the transaction opens; only the two updates run
			// inside it.
			this.startTransaction();
			log.info(sql.toString());
			this.stringExecute(sql.toString());
			
			// Después, se pone al usuario seleccionado como ROL MODERADOR.
			sql = new StringBuffer("UPDATE Conferencia_has_Usuario ");
			sql.append(" SET Rol = ");
			sql.append(1);
			sql.append(" WHERE idConferencia = ");
			sql.append(c.getIdConferencia());
			sql.append(" AND idUsuario = ");
			sql.append(participante.getIdUsuario());
			
			log.info(sql.toString());
			this.stringExecute(sql.toString());
			
			this.commitTransaction();
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			this.rollbackTransaction();
			throw new Exception(
					"ERROR: Al modificar el moderador de la conferencia");
		}
		
	}
	
	/**
	 * Removes one membership row with no transaction; removing the moderator this way leaves no
	 * Rol 1 row for the conference.
	 */
	public void eliminarParticipanteConferencia(
			ConferenceVO c, 
			int idUsuario) throws Exception {
		StringBuffer sql = new StringBuffer("DELETE FROM Conferencia_has_Usuario ");
		sql.append(" WHERE idConferencia = ");
		sql.append(c.getIdConferencia());
		sql.append(" AND idUsuario = ");
		sql.append(idUsuario);
		
		log.info(sql.toString());
		this.stringExecute(sql.toString());
	}
	
	/**
	 * Adds the user as a plain participant (Rol 0). The column list puts idUsuario first, unlike
	 * the membership inserts above.
	 */
	public void anadirParticipanteConferencia(
			ConferenceVO c, 
			int idUsuario) throws Exception { 
		StringBuffer sql = new StringBuffer("INSERT INTO Conferencia_has_Usuario ");
		sql.append("(idUsuario, idConferencia, Rol) ");
		sql.append(" VALUES (");
		sql.append(idUsuario);
		sql.append(", ");
		sql.append(c.getIdConferencia());
		sql.append(", ");
		sql.append(0);
		sql.append(") ");
		
		log.info(sql.toString());
		this.stringExecute(sql.toString());
	}
	
	/**
	 * Stores only the start time; since every time-based criterion adds Duracion to FechaComienzo,
	 * this shifts when the conference counts as active or expired.
	 */
	public void guardarFechaInicio(ConferenceVO c) throws Exception {
		StringBuffer sql = new StringBuffer("UPDATE Conferencia ");
		sql.append(" SET FechaComienzo = ");
		sql.append(toDBDate(c.getFechaComienzo()));
		sql.append(" WHERE idConferencia = ");
		sql.append(c.getIdConferencia());
		
		log.info(sql.toString());
		this.stringExecute(sql.toString());
	}
	
	/**
	 * Recomputes only the Activa flag in the database and copies it to the bean. It reads row 0
	 * without checking the result size, so it expects the conference to exist. Any nonzero value
	 * counts as active.
	 */
	public void refreshStatus(ConferenceVO c) throws Exception {
		DBResult result = null;

		DBRecord record = null;
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(this.getCriterioActiva("C") + " 'Activa' ");
		sql.append("FROM Conferencia C ");
		sql.append("WHERE C.idConferencia = " + c.getIdConferencia());

		log.info(sql.toString());
		result = this.stringSelect(sql.toString());
		record = result.getDBRecord(0);
		int value_actividad = record.getIntegerValue("Activa");
		
		if (value_actividad == 0) {
			c.setActiva(false);
		}
		else {
			c.setActiva(true);
		}
	}
	
	/**
	 * Actualiza las conferencias que se hayan podido quedar en estado
	 * 'ACTIVA' de las que el usuario es moderador y cuyo tiempo
	 * haya expirado. Las conferencias obsoletas se actualizan
	 * en estado 'FINALIZADA'.
	 *  
	 * @param idUsuario Usuario moderador de las conferencias.
	 * @throws Exception Si ocurre algún error durante el finalizado de las
	 * 					 conferencias.
	 */
	public void actualizarConferenciasObsoletasActivas(int idUsuario) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		
		try {
			// The selection and all updates share one transaction, so either every expired
			// conference found is closed or none is.
			this.startTransaction();
			
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("C.idConferencia ");
			sql.append("FROM Conferencia C, Conferencia_has_Usuario CHU ");
			sql.append("WHERE C.idConferencia = CHU.idConferencia ");
			sql.append("AND CHU.idUsuario = " + idUsuario + " ");
			sql.append("AND CHU.Rol = 1 ");
			// The <> 0 test keeps the rows where the expired-active criterion is true.
			sql.append("AND " + this.getCriterioActivaAntigua("C") + " <> 0 ");
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
			for (int i=0; i<result.getSize(); i++) {
				record = result.getDBRecord(i);
				int idConferencia = record.getIntegerValue("idConferencia");
				
				log.info("actualizarConferenciaObsoletaActiva con idConferencia = " + 
						idConferencia);

				// For each conference three statements run in this order: Estado becomes 2, its
				// Conferencia_Estado rows are deleted and its reports get Estado 0.
				StringBuffer sqlUpdateConf = new StringBuffer("UPDATE Conferencia SET ");
				sqlUpdateConf.append(" Estado = 2 ");
				sqlUpdateConf.append(" WHERE idConferencia = " + idConferencia);
				log.info(sqlUpdateConf.toString());
				this.stringExecute(sqlUpdateConf.toString());

				StringBuffer sqlUpdateEstadoConferencia = new StringBuffer("DELETE FROM Conferencia_Estado ");
				sqlUpdateEstadoConferencia.append(" WHERE idConferencia = " + idConferencia);
				log.info(sqlUpdateEstadoConferencia.toString());
				this.stringExecute(sqlUpdateEstadoConferencia.toString());				

				StringBuffer sqlUpdateInformes = new StringBuffer("UPDATE Informe SET ");
				sqlUpdateInformes.append(" Estado = 0 ");
				sqlUpdateInformes.append(" WHERE idConferencia=" + idConferencia);
				log.info(sqlUpdateInformes.toString());
				this.stringExecute(sqlUpdateInformes.toString());

			} // Fin del for

			this.commitTransaction();
			
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			this.rollbackTransaction();
			throw new Exception(
					"ERROR: Obtener conferencias en que soy moderador y "
					+ "se han quedado activas y obsoletas");
		}	
	}
	
	/**
	 * Updates only Duracion; like guardarFechaInicio, this moves the computed end time that the
	 * criteria use.
	 */
	public void modificarDuracion(ConferenceVO c) throws Exception {
		StringBuffer sql = new StringBuffer("UPDATE Conferencia ");
		sql.append(" SET Duracion = ");
		sql.append(c.getDuracion());
		sql.append(" WHERE idConferencia = ");
		sql.append(c.getIdConferencia());
		
		log.info(sql.toString());
		this.stringExecute(sql.toString());
	}
	
	/**
	 * Reloads the bean in place instead of building a new one; when the row is gone it marks the
	 * bean with id -1 rather than returning null. Its query leaves out the Grabacion column and
	 * the Informe count that getConference adds.
	 */
	public void refreshConference(ConferenceVO c) 
						throws Exception {
		int idConferencia = c.getIdConferencia();
		
		DBResult result = null;
		DBRecord record = null;
		
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("C.idConferencia, C.Nombre, C.FechaComienzo, C.Duracion, ");
			sql.append("C.Resumen, C.Programada, C.Estado, C.Emulacion, ");
			sql.append("C.FechaCreacion, ");
			sql.append(this.getCriterioActiva("C") + " 'Activa', ");
			sql.append(this.getCriterioAntigua("C") + " 'Antigua' ");

			sql.append("FROM Conferencia C ");
			sql.append("WHERE C.idConferencia = " + idConferencia + " ");
	
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
			if (result.getSize() > 0) {
				record = result.getDBRecord(0);
				c.setConferenceByDBRecord(record);
				
				// Participantes de la conferencia
				ArrayList<ParticipanteVO> participantes = this.getParticipantes(idConferencia);
				c.setParticipantes(participantes);
			}
			else {
				c.setIdConferencia(-1);
			}
		}
		catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception(
					"ERROR: Accediendo a BD para obtener una Conferencia");
		}
	}
	
	/**
	 * Stores the recording value passed in, formatted by toDBString, without touching other
	 * columns.
	 */
	public void asignarGrabacion(ConferenceVO c, String grabacion) throws Exception {
		StringBuffer sql = new StringBuffer("UPDATE Conferencia ");
		sql.append(" SET Grabacion = ");
		sql.append(toDBString(grabacion));
		sql.append(" WHERE idConferencia = ");
		sql.append(c.getIdConferencia());
		
		log.info(sql.toString());
		this.stringExecute(sql.toString());
	}
	
	/**
	 * Collects the non-empty Grabacion values for the given ids. Ids that match no row or have no
	 * recording add nothing, so the list can be shorter than the array, and it follows the row
	 * order the database returns.
	 */
	public ArrayList<String> getGrabaciones(int ids[]) 
						throws Exception {
		DBResult result = null;
		ArrayList<String> grabaciones = new ArrayList<String>();
		
		// Builds a quoted IN list, for example ids 3 and 7 become ('3','7'); sep is empty before
		// the first element and a comma before each later one.
		StringBuffer wherein = new StringBuffer("(");
		String sep = "";
		for (int i=0; i<ids.length; i++) {
			wherein.append(sep);
			wherein.append("'" + ids[i] + "'");
			sep = ",";
		}
		wherein.append(")");
		
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" Grabacion ");
		sql.append("FROM Conferencia C ");
		sql.append("WHERE C.idConferencia IN " + wherein);
		log.info(sql.toString());
		result = this.stringSelect(sql.toString());
		
		for (int i=0; i<result.getSize(); i++) {
			DBRecord record = result.getDBRecord(i);
			String grab = record.getStringValue("Grabacion");
			if (grab != null && grab.length() > 0) {
				grabaciones.add(grab);
			}
		}
		
		return grabaciones;
	}
	
	/**
	 * Returns true when at least one of the given conferences also satisfies condicion, a SQL
	 * boolean fragment appended verbatim after AND that may refer to the alias C.
	 */
	public boolean queryCondicion(int ids[], String condicion) 
						throws Exception {
		DBResult result = null;
		
		StringBuffer wherein = new StringBuffer("(");
		String sep = "";
		for (int i=0; i<ids.length; i++) {
			wherein.append(sep);
			wherein.append("'" + ids[i] + "'");
			sep = ",";
		}
		wherein.append(")");
		
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" C.idConferencia ");
		sql.append("FROM Conferencia C ");
		sql.append("WHERE C.idConferencia IN " + wherein);
		sql.append(" AND ");
		sql.append(condicion);
		log.info(sql.toString());
		result = this.stringSelect(sql.toString());
		
		if (result.getSize() > 0) {
			return true;
		}
		else {
			return false;
		}
	}
}
