/*
 * Reads and writes reports (Informe rows) tied to conferences, together with their
 * patient-information entries, participants and linked demographic records, using the SQL helpers
 * inherited from DBConnection. Each method builds one or more SQL strings by concatenation, logs
 * them, and runs them through stringSelect, stringExecute or stringExecute_LastId, then maps rows
 * into value objects through their setXByDBRecord methods. The Estado column drives the report
 * lifecycle: getInformeActivo, getInformeHCSActivo and desactivarInforme work on Estado 2, while
 * the per-user lists select Estado 0. The detail readers first load the report row, then call
 * getProfesionales for its conference and getInformacionPaciente for its entries. Only
 * insertInforme, insertInformacionPaciente, deleteInforme and insertInformeHCS wrap their
 * statements in startTransaction/commitTransaction with a rollback on failure, and every failure
 * is logged and rethrown as a plain Exception that carries only a message.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Holds no state of its own beyond the static logger; connection and transaction handling come
 * from DBConnection.
 */
public class InformeDAO extends DBConnection {

	/**
	 * Serialization version id; change it only when the serialized form should stop matching older
	 * copies.
	 */
	private static final long	serialVersionUID	= 4974917291642995752L;
	/**
	 * Shared by all instances; every SQL statement is logged at info level before it runs, and
	 * every caught failure at error level.
	 */
	private static Logger		log					= Logger.getLogger(InformeDAO.class);

	/**
	 * The service name "htc" is set right after the superclass is built, before any query method
	 * can run on the instance.
	 */
	public InformeDAO () {
		super();
		setService("htc");
	}

	public InformeVO insertInforme (InformeVO informe) throws Exception {
		// Aliases the caller's argument, so the id set below, or -1 on failure, also lands on the
		// caller's object.
		InformeVO informeResultado = informe;
		int idInforme = 0;

		try {
			// Read before the transaction starts, so a missing conference fails before any INSERT
			// is sent.
			int idConferencia = informe.getConferencia().getIdConferencia();

			startTransaction();

			StringBuffer sql = new StringBuffer("INSERT into Informe ( ");
			sql.append("idConferencia, idUsuario, Estado )  ");
			sql.append(" VALUES ( ");
			sql.append(idConferencia).append(", ");
			sql.append(informe.getResponsable().getIdUsuario()).append(", ");
			// Literal 2 matches the Estado filter of getInformeActivo and desactivarInforme, so
			// the new row counts as active at once, alongside any older Estado 2 rows of the
			// conference, which are not changed here.
			sql.append(2).append(") ");

			log.info(sql.toString());
			// Obtenemos el id autogenerado
			idInforme = stringExecute_LastId(sql.toString());

			informeResultado.setIdInforme(idInforme);

			commitTransaction();
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);

			// Marks the caller's object as failed before the exception propagates, since the
			// exception itself carries no id.
			informeResultado.setIdInforme(-1);

			rollbackTransaction();

			throw new Exception("ERROR: Accediendo a BD para insertar un informe....");
		}

		// The returned object is a fresh InformeVO holding only the new id, not the caller's
		// populated one; callers needing the conference or responsible must keep their own
		// reference.
		informeResultado = new InformeVO();
		informeResultado.setIdInforme(idInforme);

		return informeResultado;
	}

	/**
	 * Inserts one patient-information entry for an existing report in its own transaction and
	 * returns its generated id, the same id that getInfoPacientePendiente later finds through
	 * MAX(idInformacion_Paciente).
	 */
	public int insertInformacionPaciente (InfoPacienteVO infoPaciente) throws Exception {
		int resultado = 0;

		try {
			// A demographic id of 0 means none and is written as SQL NULL rather than 0; for
			// example 0 gives "..., NULL, ..." while 17 gives "..., 17, ...".
			String iDD = "NULL";
			if ( infoPaciente.getIdDatosDemograficos() != 0 ) {
				iDD = "" + infoPaciente.getIdDatosDemograficos();
			}

			startTransaction();

			StringBuffer sql = new StringBuffer("INSERT into Informacion_Paciente ( ");
			sql.append("idInforme, idDatos_Demograficos, Nombre, Descripcion, Tipo, Usuario, Conclusion ) ");
			sql.append(" VALUES ( ");
			sql.append(infoPaciente.getIdInforme()).append(", ");
			sql.append(iDD).append(", ");
			sql.append(toDBString(infoPaciente.getNombre())).append(", ");
			sql.append(toDBString(infoPaciente.getDescripcion())).append(", ");
			// Tipo is appended unquoted as a number; getInfoPacientePendiente filters on this same
			// column.
			sql.append(infoPaciente.getTipo()).append(", ");
			sql.append(toDBString(infoPaciente.getUsuario())).append(", ");

			// A null or empty conclusion is stored as SQL NULL, so an entry created without a
			// conclusion matches the Conclusion IS NULL filter that getInfoPacientePendiente uses
			// to find open entries.
			String conclusion = "NULL";
			if ( infoPaciente.getConclusion() != null && infoPaciente.getConclusion().length() > 0 ) {
				conclusion = toDBString(infoPaciente.getConclusion());
			}
			sql.append(conclusion).append(") ");

			log.info(sql.toString());
			int idInfoPaciente = stringExecute_LastId(sql.toString());

			commitTransaction();

			resultado = idInfoPaciente;
		} catch (Exception ex) {
			log.error(ex);

			rollbackTransaction();

			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para insertar la informacion de un Paciente consultada");
		}

		return resultado;
	}

	/**
	 * Overwrites the five editable columns of the entry identified by getIdInformacion_Paciente
	 * and returns that id; idInforme and idDatos_Demograficos stay unchanged. No transaction block
	 * is used. Unlike the insert, the conclusion goes straight through toDBString with no NULL
	 * mapping, so whether an emptied conclusion keeps the entry visible to
	 * getInfoPacientePendiente depends on what toDBString produces.
	 */
	public int updateInformacionPaciente (InfoPacienteVO infoPaciente) throws Exception {
		int resultado = 0;

		try {
			int idInfo = infoPaciente.getIdInformacion_Paciente();
			StringBuffer sql = new StringBuffer("UPDATE Informacion_Paciente SET ");
			sql.append("Nombre = " + toDBString(infoPaciente.getNombre())).append(", ");
			sql.append("Descripcion = " + toDBString(infoPaciente.getDescripcion())).append(", ");
			sql.append("Tipo = " + infoPaciente.getTipo()).append(", ");
			sql.append("Usuario = " + toDBString(infoPaciente.getUsuario())).append(", ");
			sql.append("Conclusion = " + toDBString(infoPaciente.getConclusion())).append(" ");
			// An id that matches no row updates nothing and still returns that id, because the
			// affected row count is not read.
			sql.append(" WHERE idInformacion_Paciente = " + idInfo);

			log.info(sql.toString());
			stringExecute(sql.toString());

			resultado = idInfo;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para modificar la informaci\u00ef\u00bf\u00bdn de un paciente ");
		}

		return resultado;
	}

	/**
	 * Loads one report with its conference, responsible user, participants and patient-information
	 * entries. The inner joins on Conferencia and Usuario mean a report whose conference or user
	 * row is missing yields no row. When nothing matches, an empty InformeVO is returned rather
	 * than null, unlike getInformeActivo.
	 */
	public InformeVO getInforme (int idInforme) throws Exception {
		InformeVO informe = new InformeVO();
		DBResult result = null;
		DBRecord record = null;

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("I.idInforme, I.idUsuario, I.idConferencia, ");
		sql.append("I.CentroPaciente, I.ServicioPaciente, I.CentroDestinoPaciente, ");
		sql.append("I.ServicioDestinoPaciente, I.Diagnostico, I.Acuerdos, I.Estado, ");
		sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C, ");
		sql.append("U.Nombre AS NOMBRE_U, U.Apellidos AS APELLIDOS_U, ");
		sql.append("U.Usuario AS USUARIO_U, U.Correo AS CORREO_U, ");
		sql.append("U.Telefono AS TELEFONO_U, U.Movil AS MOVIL_U ");
		sql.append("FROM Informe I, Conferencia C, Usuario U ");
		sql.append("WHERE I.idInforme = " + idInforme);
		sql.append(" AND C.idConferencia = I.idConferencia ");
		sql.append(" AND U.idUsuario = I.idUsuario ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			if ( result.getSize() > 0 ) {
				record = result.getDBRecord(0);
				// The column aliases used here (NOMBRE_C, NOMBRE_U and so on) are shared by every
				// report query in this class, and all of them feed this same mapper.
				informe.setInformeByDBRecord(record);

				// Participants are keyed by conference, so every report of the same conference
				// receives the same list.
				int idConferencia = record.getIntegerValue("idConferencia");
				ArrayList<ParticipanteVO> profesionales = getProfesionales(idConferencia);
				// The ConferenceVO built by the mapper must be non-null here; it is updated with
				// the participants and set back on the report.
				ConferenceVO c = informe.getConferencia();
				c.setParticipantes(profesionales);
				informe.setConferencia(c);

				ArrayList<InfoPacienteVO> informacion = getInformacionPaciente(idInforme);
				informe.setInformacion(informacion);
			}

			return informe;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un informe");
		}
	}

	/**
	 * Returns every Informacion_Paciente row of the report, with or without conclusion, in no
	 * defined order since the query has no ORDER BY; an unknown id gives an empty list, not an
	 * error.
	 */
	public ArrayList<InfoPacienteVO> getInformacionPaciente (int idInforme) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<InfoPacienteVO> informacion = new ArrayList<InfoPacienteVO>();

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("idInformacion_Paciente, idInforme, idDatos_Demograficos, Nombre, ");
		sql.append("Descripcion, Tipo, Usuario, Conclusion ");
		sql.append("FROM Informacion_Paciente ");
		sql.append("WHERE idInforme = " + idInforme + " ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				InfoPacienteVO info = new InfoPacienteVO();
				info.setInfoByDBRecord(record);

				informacion.add(info);
			}

			log.info("*** Devuelvo '" + informacion.size() + "' INFORMACIONES");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener la informacion consultada por el paciente para el informe '"
				+ idInforme + "'");
		}

		return informacion;
	}

	/**
	 * Lists the users linked to a conference through Conferencia_has_Usuario, each wrapped in a
	 * ParticipanteVO. All joins are inner, so a linked user whose service, centre or profile row
	 * is missing is dropped from the list; a conference with no links gives an empty list.
	 */
	public ArrayList<ParticipanteVO> getProfesionales (int idConferencia) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<ParticipanteVO> participantes = new ArrayList<ParticipanteVO>();

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("U.idUsuario, U.idPerfil, U.Usuario, U.Contrasenna, ");
		sql.append("U.Nombre, U.Apellidos, U.Correo, U.Telefono, U.Movil, ");
		sql.append("U.Observaciones, U.idServicio, S.Nombre AS NombreServicio, S.NumLicencias AS LicenciasServicio, ");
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
			result = stringSelect(sql.toString());

			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				UserVO user = new UserVO();
				user.setUserByDBRecord(record);
				ParticipanteVO participante = new ParticipanteVO(user);

				// Rol is read from the link row rather than the user row, so the same user can
				// hold a different role in each conference.
				int rol = record.getIntegerValue("Rol");
				participante.setRol(rol);

				participantes.add(participante);
			}

			log.info("*** Devuelvo '" + participantes.size() + "' PARTICIPANTES");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los participantes de la Conferencia '" + idConferencia
				+ "'");
		}

		return participantes;
	}

	/**
	 * Cambia el responsable de un informe
	 * 
	 * @param idUsuario
	 * @param idInforme
	 * @return
	 * @throws Exception
	 */
	public int modifyResponsable (int idUsuario, int idInforme) throws Exception {
		// Reassigns only the responsible user of a report, leaving Estado and the other fields as
		// they are, and returns idInforme whether or not a row matched.
		int resultado = 0;

		try {
			StringBuffer sql = new StringBuffer("UPDATE Informe SET ");
			sql.append("idUsuario = " + idUsuario).append(" ");
			sql.append(" WHERE idInforme = " + idInforme);

			log.info(sql.toString());
			stringExecute(sql.toString());

			resultado = idInforme;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para modificar el responsable de un informe");
		}

		return resultado;
	}

	/**
	 * ACTUALIZA LOS DATOS DE UN INFORME
	 * 
	 * @param informe
	 * @return
	 * @throws Exception
	 */
	public int modifyInforme (InformeVO informe) throws Exception {
		// Rewrites the editable columns of the report and then the name of its conference,
		// returning the report id. getConferencia() must be non-null, since the second UPDATE
		// reads its id and name.
		int resultado = 0;

		try {
			int idInforme = informe.getIdInforme();
			StringBuffer sql = new StringBuffer("UPDATE Informe SET ");

			// Appended first with its own trailing comma because Diagnostico always follows, so
			// the SET list stays valid with or without it; a null responsable or an id of 0 keeps
			// the stored idUsuario.
			if ( informe.getResponsable() != null && informe.getResponsable().getIdUsuario() > 0 ) {
				sql.append("idUsuario = " + informe.getResponsable().getIdUsuario()).append(", ");
			}

			sql.append("Diagnostico = " + toDBString(informe.getDiagnostico())).append(", ");
			sql.append("CentroPaciente = " + toDBString(informe.getCentroPaciente())).append(", ");
			sql.append("ServicioPaciente = " + toDBString(informe.getServicioPaciente())).append(", ");
			sql.append("CentroDestinoPaciente = " + toDBString(informe.getCentroDestino())).append(", ");
			sql.append("ServicioDestinoPaciente = " + toDBString(informe.getServicioDestino())).append(", ");
			sql.append("Acuerdos = " + toDBString(informe.getAcuerdos())).append(", ");
			// Estado is written exactly as given, so this call can also set a report to 2 or 0
			// without clearing the other Estado 2 rows of the conference.
			sql.append("Estado = " + informe.getEstado()).append(" ");
			sql.append(" WHERE idInforme = " + idInforme);

			log.info(sql.toString());
			stringExecute(sql.toString());

			log.info("idConferencia = " + informe.getConferencia().getIdConferencia());
			log.info("Nombre conferencia = " + informe.getConferencia().getNombre());

			// Neither UPDATE is wrapped in startTransaction, unlike the insert and delete methods.
			// The new name lives on Conferencia, so it shows on every report that shares this
			// conference.
			sql = new StringBuffer("UPDATE Conferencia SET");
			sql.append(" Nombre = " + toDBString(informe.getConferencia().getNombre()));
			sql.append(" WHERE idConferencia = " + informe.getConferencia().getIdConferencia());

			log.info(sql.toString());
			stringExecute(sql.toString());

			resultado = idInforme;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para modificar un informe ");
		}

		return resultado;
	}

	/**
	 * Removes a report, its patient-information entries and its demographic link rows in one
	 * transaction and returns the id; a failure in any of the three statements rolls all of them
	 * back.
	 */
	public int deleteInforme (InformeVO informe) throws Exception {
		int resultado = 0;

		try {
			startTransaction();

			int idInforme = informe.getIdInforme();

			// Dependent entries are deleted first, before the report row whose idInforme they
			// reference.
			StringBuffer sql = new StringBuffer("DELETE FROM Informacion_Paciente ");
			sql.append("WHERE idInforme = " + informe.getIdInforme());

			log.info(sql.toString());
			stringExecute(sql.toString());

			sql = new StringBuffer("DELETE FROM Informe ");
			sql.append("WHERE idInforme = " + informe.getIdInforme());

			log.info(sql.toString());
			stringExecute(sql.toString());

			// Only the link rows go; the Datos_Demograficos record they pointed to stays in place,
			// possibly with no report referencing it.
			sql = new StringBuffer("DELETE FROM Informe_has_Datos_Demograficos ");
			sql.append("WHERE idInforme = " + informe.getIdInforme());

			log.info(sql.toString());
			stringExecute(sql.toString());

			commitTransaction();

			resultado = idInforme;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			rollbackTransaction();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para modificar un informe ");
		}

		return resultado;
	}

	/**
	 * Lists the Estado 0 reports of one responsible user with the patient's identity columns and
	 * the conference name and start date. The inner join through Informe_has_Datos_Demograficos
	 * leaves out any report without a link row, such as one created by insertInforme, which writes
	 * none, and a report linked to two demographic records appears twice. Participants and patient
	 * entries are not loaded.
	 */
	public ArrayList<InformeVO> getInformesPendientes (int idUsuario) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<InformeVO> informes = new ArrayList<InformeVO>();

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("I.idInforme, I.idUsuario, IDD.idDatos_Demograficos, I.idConferencia, ");
		sql.append("DD.DNI AS DNI_DD, DD.Nombre AS NOMBRE_DD, DD.Apellido1 AS APELLIDO1_DD, ");
		sql.append(" DD.Apellido2 AS APELLIDO2_DD, DD.PROVINCIA AS PROVINCIA_DD, ");
		sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C ");
		sql.append("FROM Informe I, Conferencia C, Datos_Demograficos DD, Informe_has_Datos_Demograficos IDD  ");
		sql.append("WHERE I.idUsuario = " + idUsuario);
		sql.append(" AND I.Estado = 0 ");
		sql.append(" AND C.idConferencia = I.idConferencia ");
		sql.append(" AND IDD.idInforme = I.idInforme ");
		sql.append(" AND DD.idDatos_Demograficos = IDD.idDatos_Demograficos ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				InformeVO informe = new InformeVO();
				informe.setInformeByDBRecord(record);

				informes.add(informe);
			}

			log.info("*** Devuelvo '" + informes.size() + "' informeS");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los informes del Usuario '" + idUsuario + "'");
		}

		return informes;
	}

	/**
	 * Same as getInformesPendientes narrowed to one conference; the demographic id is read from DD
	 * instead of IDD, which holds the same value because of the join condition.
	 */
	public ArrayList<InformeVO> getInformesConferencia (int idUsuario, int idConferencia) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<InformeVO> informes = new ArrayList<InformeVO>();

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("I.idInforme, I.idUsuario, I.idConferencia, DD.idDatos_Demograficos, ");
		sql.append("DD.DNI AS DNI_DD, DD.Nombre AS NOMBRE_DD, DD.Apellido1 AS APELLIDO1_DD, ");
		sql.append(" DD.Apellido2 AS APELLIDO2_DD, DD.PROVINCIA AS PROVINCIA_DD, ");
		sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C ");
		sql.append("FROM Informe I, Conferencia C, Datos_Demograficos DD, ");
		sql.append("Informe_has_Datos_Demograficos IDD ");
		sql.append("WHERE I.idUsuario = " + idUsuario);
		sql.append(" AND I.idConferencia = " + idConferencia);
		sql.append(" AND I.Estado = 0 ");
		sql.append(" AND C.idConferencia = I.idConferencia ");
		sql.append(" AND IDD.idInforme = I.idInforme ");
		sql.append(" AND DD.idDatos_Demograficos = IDD.idDatos_Demograficos ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				InformeVO informe = new InformeVO();
				informe.setInformeByDBRecord(record);

				informes.add(informe);
			}

			log.info("*** Devuelvo '" + informes.size() + "' informeS");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los informes del Usuario '" + idUsuario + "'");
		}

		return informes;
	}

	/**
	 * Lists every linked report of a conference regardless of Estado or responsible user, adding
	 * NUHSA to the patient columns. Reports without a link row are skipped; the single-argument
	 * getInformesConferencia returns those too.
	 */
	public ArrayList<InformeVO> getInformesConferenciaHCS (int idConferencia) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<InformeVO> informes = new ArrayList<InformeVO>();

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("I.idInforme, I.idUsuario, I.idConferencia, ");
		sql.append("DD.DNI AS DNI_DD, DD.Nombre AS NOMBRE_DD, DD.Apellido1 AS APELLIDO1_DD, ");
		sql.append(" DD.Apellido2 AS APELLIDO2_DD, DD.PROVINCIA AS PROVINCIA_DD, DD.NUHSA AS NUHSA_DD, ");
		sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C ");
		sql.append("FROM Informe I, Conferencia C, Datos_Demograficos DD, Informe_has_Datos_Demograficos IDD ");
		sql.append("WHERE I.idConferencia = " + idConferencia);
		sql.append(" AND C.idConferencia = I.idConferencia ");
		sql.append(" AND IDD.idInforme = I.idInforme ");
		sql.append(" AND DD.idDatos_Demograficos = IDD.idDatos_Demograficos ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				InformeVO informe = new InformeVO();
				informe.setInformeByDBRecord(record);

				informes.add(informe);
			}

			log.info("*** Devuelvo '" + informes.size() + "' informeS");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los informes de la conferencia '" + idConferencia
				+ "'");
		}

		return informes;
	}

	/**
	 * Obtenemos todos los informes de una conferencia sin los Datos Demograficos
	 * 
	 * @param idConferencia
	 * @return
	 * @throws Exception
	 */
	public ArrayList<InformeVO> getInformesConferencia (int idConferencia) throws Exception {
		// Lists every report of the conference in any Estado with the responsible-user columns but
		// no demographic join, so reports without a link row are included. Participants and
		// patient entries are not loaded; getInforme loads them for one id.
		DBResult result = null;
		DBRecord record = null;
		ArrayList<InformeVO> informes = new ArrayList<InformeVO>();

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("I.idInforme, I.idUsuario, I.idConferencia, ");
		sql.append("I.CentroPaciente, I.ServicioPaciente, I.CentroDestinoPaciente, ");
		sql.append("I.ServicioDestinoPaciente, I.Diagnostico, I.Acuerdos, I.Estado, ");
		sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C, ");
		sql.append("U.Nombre AS NOMBRE_U, U.Apellidos AS APELLIDOS_U, ");
		sql.append("U.Usuario AS USUARIO_U, U.Correo AS CORREO_U, ");
		sql.append("U.Telefono AS TELEFONO_U, U.Movil AS MOVIL_U ");
		sql.append("FROM Informe I, Conferencia C, Usuario U ");
		sql.append("WHERE I.idConferencia = " + idConferencia);
		sql.append(" AND C.idConferencia = I.idConferencia ");
		sql.append(" AND U.idUsuario = I.idUsuario ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				InformeVO informe = new InformeVO();
				informe.setInformeByDBRecord(record);

				informes.add(informe);
			}

			log.info("*** Devuelvo '" + informes.size() + "' informeS");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los informes de la conferencia '" + idConferencia
				+ "'");
		}

		return informes;
	}

	/**
	 * Returns the conference's Estado 2 report with the highest id, fully loaded like getInforme,
	 * or null when there is none. Several Estado 2 rows can exist at once, because insertInforme,
	 * modifyInforme and reactivarInforme do not clear older ones.
	 */
	public InformeVO getInformeActivo (int idConferencia) throws Exception {
		InformeVO informe = new InformeVO();
		DBResult result = null;
		DBRecord record = null;

		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("I.idInforme, I.idUsuario, I.idConferencia, ");
			sql.append("I.CentroPaciente, I.ServicioPaciente, I.CentroDestinoPaciente, ");
			sql.append("I.ServicioDestinoPaciente, I.Diagnostico, I.Acuerdos, I.Estado, ");
			sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C, ");
			sql.append("U.Nombre AS NOMBRE_U, U.Apellidos AS APELLIDOS_U, ");
			sql.append("U.Usuario AS USUARIO_U, U.Correo AS CORREO_U, ");
			sql.append("U.Telefono AS TELEFONO_U, U.Movil AS MOVIL_U ");
			sql.append("FROM Informe I, Conferencia C, Usuario U ");
			sql.append("WHERE I.idConferencia = " + idConferencia);
			sql.append(" AND I.Estado = 2");
			sql.append(" AND C.idConferencia = I.idConferencia ");
			sql.append(" AND U.idUsuario = I.idUsuario ");
			// Highest id first, so the record at index 0 is the newest active row; for example,
			// with reports 5 and 9 both at Estado 2, report 9 is returned.
			sql.append(" ORDER BY idInforme DESC ");

			log.info(sql.toString());
			result = stringSelect(sql.toString());

			// null here, whereas getInforme returns an empty object, so callers of this method
			// must check for null.
			if ( result.getSize() <= 0 )
				return null;

			record = result.getDBRecord(0);
			informe.setInformeByDBRecord(record);

			int idInforme = record.getIntegerValue("idInforme");
			// Uses the argument rather than the record's idConferencia; the WHERE clause makes the
			// two equal.
			ArrayList<ParticipanteVO> profesionales = getProfesionales(idConferencia);
			ConferenceVO c = informe.getConferencia();
			c.setParticipantes(profesionales);
			informe.setConferencia(c);

			ArrayList<InfoPacienteVO> informacion = getInformacionPaciente(idInforme);
			informe.setInformacion(informacion);

			return informe;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener el informe activo actual");
		}
	}

	/**
	 * Moves every Estado 2 report of the conference to 0; a conference with none is a no-op, not
	 * an error. insertInformeHCS runs the same statement inside its transaction.
	 */
	public void desactivarInforme (int idConferencia) throws Exception {

		try {
			StringBuffer sql = new StringBuffer("UPDATE Informe ");
			sql.append(" SET Estado = 0 ");
			sql.append(" WHERE idConferencia = ");
			sql.append(idConferencia);
			sql.append(" AND Estado = ");
			sql.append(2);
			log.info(sql.toString());
			stringExecute(sql.toString());
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para desactivar un informe....");
		}
	}

	/**
	 * Deletes only the Informe rows of the conference; their Informacion_Paciente entries and
	 * demographic link rows are not removed, unlike in deleteInforme.
	 */
	public void borrarInformesConferencia (int idConferencia) throws Exception {

		try {
			StringBuffer sql = new StringBuffer("DELETE FROM Informe ");
			sql.append("WHERE idConferencia = " + idConferencia);

			log.info(sql.toString());
			stringExecute(sql.toString());
		} catch (Exception ex) {
			log.error(ex);
			throw new Exception("ERROR: Accediendo a BD para modificar un informe ");
		}

	}

	/**
	 * Sets one report back to Estado 2 without touching the others. If a newer report of the same
	 * conference is still at 2, getInformeActivo keeps returning it: reactivating 5 while 9 is at
	 * 2 still yields 9, so calling desactivarInforme first is what makes 5 the result.
	 */
	public void reactivarInforme (int idInforme) throws Exception {

		try {
			StringBuffer sql = new StringBuffer("UPDATE Informe ");
			sql.append(" SET Estado = 2 ");
			sql.append(" WHERE idInforme = ");
			sql.append(idInforme);
			log.info(sql.toString());
			stringExecute(sql.toString());
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para reactivar un informe....");
		}
	}

	/**
	 * Finds the newest patient-information entry of the given Tipo across all reports of a
	 * conference, and returns it only if it has no conclusion and belongs to the given user;
	 * otherwise it returns null. Only that newest entry is examined, so an older open entry is
	 * never returned.
	 */
	public InfoPacienteVO getInfoPacientePendiente (int idConf, int tipo, String usuario) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		int idInfoPaciente = -1;
		InfoPacienteVO info = new InfoPacienteVO();

		try {
			// An aggregate without GROUP BY always yields one row, holding NULL when nothing
			// matches, so the NULL check on Contador is what detects the no-entry case.
			StringBuffer sql = new StringBuffer("SELECT MAX(IP.idInformacion_Paciente) 'Contador' ");
			sql.append(" FROM Informe I, Informacion_Paciente IP ");
			sql.append(" WHERE I.idInforme = IP.idInforme ");
			sql.append(" AND I.idConferencia = ");
			sql.append(idConf);
			sql.append(" AND IP.Tipo = ");
			sql.append(tipo);

			log.info(sql.toString());
			result = stringSelect(sql.toString());

			if ( result.getSize() <= 0 )
				return null;

			// Recuperamos el idInformacion_Paciente maximo
			record = result.getDBRecord(0);
			if ( record != null && record.getValue("Contador") != null ) {
				idInfoPaciente = record.getIntegerValue("Contador");
			} else {
				log.debug("NO HAY InfoPaciente ya que no existe ning\u00ef\u00bf\u00bdn informe pendiente....");
				return null;
			}

			// Recuperamos toda la info de ese Ultimo get information solicitado
			sql = new StringBuffer("SELECT idInformacion_Paciente, idDatos_Demograficos, ");
			sql.append("idInforme, Nombre, Descripcion, Tipo, Usuario, Conclusion ");
			sql.append("FROM Informacion_Paciente ");
			sql.append("WHERE idInformacion_Paciente = " + idInfoPaciente + " ");
			sql.append(" AND Conclusion IS NULL ");
			sql.append(" AND Usuario = ");
			sql.append(toDBString(usuario));

			log.info(sql.toString());
			result = stringSelect(sql.toString());

			if ( result.getSize() <= 0 )
				return null;

			record = result.getDBRecord(0);
			info.setInfoByDBRecord(record);

			return info;

		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un info paciente pendiente");
		}
	}

	/**
	 * Creates a demographic record, a new report and the link between them, then makes the new
	 * report the conference's only Estado 2 report, all in one transaction. Returns the caller's
	 * own object with the new demographic id and report id set, unlike insertInforme, which
	 * returns a fresh object. getDDHCS(), getConferencia() and getResponsable() must be non-null.
	 */
	public InformeVO insertInformeHCS (InformeVO informe) throws Exception {
		InformeVO informeResultado = informe;

		try {
			DatosDemograficosVO dd = informe.getDDHCS();
			int idConferencia = informe.getConferencia().getIdConferencia();

			startTransaction();

			// Insertamos los datos demograficos en la tabla Datos_Demograficos
			StringBuffer sql = new StringBuffer("INSERT into Datos_Demograficos ( ");
			sql.append("idPaciente, Nombre, Apellido1, Apellido2, DNI, NUHSA, TarjetaSanitaria, ");
			sql.append("FechaNacimiento, Sexo, Nacionalidad, Domicilio, Provincia, Localidad, ");
			sql.append("CP, Movil, Telefono, Correo )");
			sql.append(" VALUES ( ");

			sql.append(toDBString(dd.getIdPaciente())).append(", ");
			sql.append(toDBString(dd.getNombre())).append(", ");
			sql.append(toDBString(dd.getApellido1())).append(", ");
			sql.append(toDBString(dd.getApellido2())).append(", ");
			sql.append(toDBString(dd.getDni())).append(", ");
			sql.append(toDBString(dd.getNuhsa())).append(", ");
			sql.append(toDBString(dd.getTarjetaSanitaria())).append(", ");
			sql.append(toDBDate(dd.getFechaNacimiento())).append(", ");
			sql.append(toDBString(dd.getSexo())).append(", ");
			sql.append(toDBString(dd.getNacionalidad())).append(", ");
			sql.append(toDBString(dd.getDomicilio())).append(", ");
			sql.append(toDBString(dd.getProvincia())).append(", ");
			sql.append(toDBString(dd.getLocalidad())).append(", ");
			sql.append(toDBString(dd.getCp())).append(", ");
			sql.append(toDBString(dd.getMovil())).append(", ");
			sql.append(toDBString(dd.getTelefono())).append(", ");
			sql.append(toDBString(dd.getCorreo())).append(") ");

			log.info(sql.toString());
			// The generated id is needed twice: on the value object and in the link row inserted
			// further down.
			int idDD = stringExecute_LastId(sql.toString());

			dd.setIdDatosDemograficos(idDD);
			informeResultado.setDDHCS(dd);

			// Insertamos el nuevo informe
			sql = new StringBuffer("INSERT into Informe ( ");
			sql.append("idConferencia, idUsuario, Estado )  ");
			sql.append(" VALUES ( ");
			sql.append(idConferencia).append(", ");
			sql.append(informe.getResponsable().getIdUsuario()).append(", ");
			// Inserted as 0 so the deactivation step below, which targets Estado 2, leaves the new
			// row untouched; the final UPDATE then raises it to 2.
			sql.append(0).append(") ");
			

			log.info(sql.toString());
			// Obtenemos el id autogenerado
			int idInforme = stringExecute_LastId(sql.toString());

			informeResultado.setIdInforme(idInforme);

			// Relacionamos el informe con los datos del paciente
			sql = new StringBuffer("INSERT into Informe_has_Datos_Demograficos ( ");
			sql.append("idDatos_Demograficos, idInforme)  ");
			sql.append(" VALUES ( ");
			sql.append(idDD).append(", ");
			sql.append(idInforme).append(") ");

			log.info(sql.toString());
			stringExecute(sql.toString());

			// Desactivamos los informes activos de la conferencia y activamos el nuevo
			sql = new StringBuffer("UPDATE Informe ");
			sql.append(" SET Estado = 0 ");
			sql.append(" WHERE idConferencia = ");
			sql.append(idConferencia);
			sql.append(" AND Estado = ");
			sql.append(2);
			log.info(sql.toString());
			stringExecute(sql.toString());

			// Matching on both conference and report id raises only the row just inserted.
			sql = new StringBuffer("UPDATE Informe ");
			sql.append(" SET Estado = 2 ");
			sql.append(" WHERE idConferencia = ");
			sql.append(idConferencia);
			sql.append(" AND idInforme = ");
			sql.append(idInforme);
			log.info(sql.toString());
			stringExecute(sql.toString());

			commitTransaction();
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			rollbackTransaction();
			// On failure the caller's object keeps the demographic id that was set before the
			// error, although that row was rolled back, while its report id becomes -1.
			informeResultado.setIdInforme(-1);
			throw new Exception("ERROR: Accediendo a BD para insertar un informe....");
		}

		return informeResultado;
	}

	/**
	 * Like getInforme, but also joins the patient's demographic record through the link table, so
	 * a report without a link row comes back as an empty InformeVO rather than null. Participants
	 * and patient entries are loaded the same way.
	 */
	public InformeVO getInformeHCS (int idInforme) throws Exception {
		InformeVO informe = new InformeVO();
		DBResult result = null;
		DBRecord record = null;

		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("I.idInforme, I.idUsuario, DD.idDatos_Demograficos, I.idConferencia, ");
		sql.append("I.CentroPaciente, I.ServicioPaciente, I.CentroDestinoPaciente, ");
		sql.append("I.ServicioDestinoPaciente, I.Diagnostico, I.Acuerdos, I.Estado, ");
		sql.append("DD.DNI AS DNI_DD, DD.Nombre AS NOMBRE_DD, DD.Apellido1 AS APELLIDO1_DD, ");
		sql.append("DD.Apellido2 AS APELLIDO2_DD, ");
		sql.append("DD.FechaNacimiento AS FECHA_DD, DD.Localidad AS LOCALIDAD_DD, ");
		sql.append("DD.Telefono AS TELEFONO_DD, DD.Correo AS CORREO_DD, DD.Sexo AS SEXO_DD, ");
		sql.append("DD.TarjetaSanitaria AS TARJETA_DD, DD.NUHSA AS NUHSA_DD, ");
		sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C, ");
		sql.append("U.Nombre AS NOMBRE_U, U.Apellidos AS APELLIDOS_U, ");
		sql.append("U.Usuario AS USUARIO_U, U.Correo AS CORREO_U, ");
		sql.append("U.Telefono AS TELEFONO_U, U.Movil AS MOVIL_U ");
		sql.append("FROM Informe I, Conferencia C, Datos_Demograficos DD, ");
		sql.append("Informe_has_Datos_Demograficos IDD, Usuario U ");
		sql.append("WHERE I.idInforme = " + idInforme);
		sql.append(" AND IDD.idInforme = I.idInforme ");
		sql.append(" AND C.idConferencia = I.idConferencia ");
		sql.append(" AND DD.idDatos_Demograficos = IDD.idDatos_Demograficos ");
		sql.append(" AND U.idUsuario = I.idUsuario ");

		try {
			log.info(sql.toString());
			result = stringSelect(sql.toString());

			if ( result.getSize() > 0 ) {
				record = result.getDBRecord(0);
				informe.setInformeByDBRecord(record);

				int idConferencia = record.getIntegerValue("idConferencia");
				ArrayList<ParticipanteVO> profesionales = getProfesionales(idConferencia);
				ConferenceVO c = informe.getConferencia();
				c.setParticipantes(profesionales);
				informe.setConferencia(c);

				ArrayList<InfoPacienteVO> informacion = getInformacionPaciente(idInforme);
				informe.setInformacion(informacion);
			}

			return informe;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un informe");
		}
	}

	/**
	 * Like getInformeActivo, with the demographic columns added. Because of the inner join on the
	 * link table, an Estado 2 report without a link row is ignored and an older linked Estado 2
	 * report, if there is one, is returned instead; if none remains, the result is null.
	 */
	public InformeVO getInformeHCSActivo (int idConferencia) throws Exception {
		InformeVO informe = new InformeVO();
		DBResult result = null;
		DBRecord record = null;

		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("I.idInforme, I.idUsuario, I.idConferencia, ");
			sql.append("I.CentroPaciente, I.ServicioPaciente, I.CentroDestinoPaciente, ");
			sql.append("I.ServicioDestinoPaciente, I.Diagnostico, I.Acuerdos, I.Estado, ");
			sql.append("DD.DNI AS DNI_DD, DD.Nombre AS NOMBRE_DD, DD.Apellido1 AS APELLIDO1_DD, ");
			sql.append("DD.Apellido2 AS APELLIDO2_DD, ");
			sql.append("DD.FechaNacimiento AS FECHA_DD, DD.Localidad AS LOCALIDAD_DD, ");
			sql.append("DD.Telefono AS TELEFONO_DD, DD.Correo AS CORREO_DD, DD.Sexo AS SEXO_DD, ");
			sql.append("DD.TarjetaSanitaria AS TARJETA_DD, DD.NUHSA AS NUHSA_DD, ");
			sql.append("C.Nombre AS NOMBRE_C, C.FechaComienzo AS FECHA_C, ");
			sql.append("U.Nombre AS NOMBRE_U, U.Apellidos AS APELLIDOS_U, ");
			sql.append("U.Usuario AS USUARIO_U, U.Correo AS CORREO_U, ");
			sql.append("U.Telefono AS TELEFONO_U, U.Movil AS MOVIL_U ");
			sql.append("FROM Informe I, Conferencia C, Datos_Demograficos DD, Usuario U, Informe_has_Datos_Demograficos IDD ");
			sql.append("WHERE I.idConferencia = " + idConferencia);
			sql.append(" AND I.Estado = 2");
			sql.append(" AND C.idConferencia = I.idConferencia ");
			sql.append(" AND IDD.idInforme = I.idInforme ");
			sql.append(" AND DD.idDatos_Demograficos = IDD.idDatos_Demograficos ");
			sql.append(" AND U.idUsuario = I.idUsuario ");
			sql.append(" ORDER BY idInforme DESC ");

			log.info(sql.toString());
			result = stringSelect(sql.toString());

			if ( result.getSize() <= 0 )
				return null;

			record = result.getDBRecord(0);
			informe.setInformeByDBRecord(record);

			int idInforme = record.getIntegerValue("idInforme");
			ArrayList<ParticipanteVO> profesionales = getProfesionales(idConferencia);
			ConferenceVO c = informe.getConferencia();
			c.setParticipantes(profesionales);
			informe.setConferencia(c);

			ArrayList<InfoPacienteVO> informacion = getInformacionPaciente(idInforme);
			informe.setInformacion(informacion);

			return informe;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener el informe activo actual");
		}
	}
}
