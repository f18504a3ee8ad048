/*
 * Serializable informe of a conference, built mostly from one joined query row.
 * setInformeByDBRecord reads the informe columns and creates fresh ConferenceVO and UserVO objects
 * from the aliased _C and _U columns. It creates a DatosDemograficosVO from the _DD columns only
 * when the row carries patient data. That method never sets observaciones or the informacion list,
 * so they are filled separately through their setters.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Informe de una conferencia (tabla Informe). Estado: 2 activo, 0 pendiente. DDHCS son los
 * datos demograficos del paciente, o null si el informe no los tiene.
 */
public class InformeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idInforme;
	private ConferenceVO conferencia;
	private UserVO responsable;
	private String centroPaciente;
	private String servicioPaciente;
	private String centroDestino;
	private String servicioDestino;
	private String diagnostico;
	private String acuerdos;
	private int estado;
	private String observaciones;
	/**
	 * Stays null until a row carrying patient data is read, so getDDHCS can return null.
	 */
	private DatosDemograficosVO ddhcs;
	/**
	 * Starts empty, so a new informe has an informacion list ready for InfoPacienteVO entries;
	 * setInformeByDBRecord does not touch it.
	 */
	private ArrayList<InfoPacienteVO> informacion = new ArrayList<InfoPacienteVO>();

	/**
	 * Lee idInforme, idConferencia, idUsuario (responsable), los campos del informe y Estado, la
	 * conferencia (NOMBRE_C, FECHA_C), el responsable (NOMBRE_U, APELLIDOS_U, USUARIO_U, CORREO_U,
	 * TELEFONO_U, MOVIL_U) y los datos demograficos (idDatos_Demograficos y columnas *_DD), cuando
	 * la consulta trae alguno de ellos. Lo que la consulta no trae queda null o 0.
	 */
	public void setInformeByDBRecord(DBRecord record) {
		setIdInforme(record.getIntegerValue("idInforme"));
		setCentroPaciente(record.getStringValue("CentroPaciente"));
		setServicioPaciente(record.getStringValue("ServicioPaciente"));
		setCentroDestino(record.getStringValue("CentroDestinoPaciente"));
		setServicioDestino(record.getStringValue("ServicioDestinoPaciente"));
		setDiagnostico(record.getStringValue("Diagnostico"));
		setAcuerdos(record.getStringValue("Acuerdos"));
		// A NULL Estado becomes 0.
		Integer estado = record.getIntegerValue("Estado");
		setEstado(estado != null ? estado.intValue() : 0);

		// Each call replaces any earlier conference with a new ConferenceVO. Only its id, name and
		// start date are set, so duracion, estado and the other fields keep their defaults and its
		// participant list is empty.
		conferencia = new ConferenceVO();
		conferencia.setIdConferencia(record.getIntegerValue("idConferencia"));
		conferencia.setNombre(record.getStringValue("NOMBRE_C"));
		conferencia.setFechaComienzo(record.getDateValue("FECHA_C"));

		// Each call likewise builds a new responsable from the idUsuario column plus six _U
		// columns; the other fields of the UserVO stay as its constructor leaves them.
		responsable = new UserVO(record.getIntegerValue("idUsuario"));
		responsable.setNombre(record.getStringValue("NOMBRE_U"));
		responsable.setApellidos(record.getStringValue("APELLIDOS_U"));
		responsable.setUsuario(record.getStringValue("USUARIO_U"));
		responsable.setCorreo(record.getStringValue("CORREO_U"));
		responsable.setTelefono(record.getStringValue("TELEFONO_U"));
		responsable.setMovil(record.getStringValue("MOVIL_U"));

		// Patient data counts as present when any of three columns is non-null. For example, a
		// NULL idDatos_Demograficos with DNI_DD set still creates the object, with id 0.
		Integer idDD = record.getIntegerValue("idDatos_Demograficos");
		// When all three are null, ddhcs is left untouched rather than cleared. On a reused
		// InformeVO an earlier patient survives; on a new one it stays null.
		if (idDD != null || record.getStringValue("DNI_DD") != null
				|| record.getStringValue("NOMBRE_DD") != null) {
			ddhcs = new DatosDemograficosVO();
			ddhcs.setIdDatosDemograficos(idDD != null ? idDD.intValue() : 0);
			ddhcs.setDni(record.getStringValue("DNI_DD"));
			ddhcs.setNombre(record.getStringValue("NOMBRE_DD"));
			// Only these _DD columns are copied, so NHC, domicilio, CP, movil, nacionalidad,
			// idPaciente and the centre stay null in the partial record.
			ddhcs.setApellido1(record.getStringValue("APELLIDO1_DD"));
			ddhcs.setApellido2(record.getStringValue("APELLIDO2_DD"));
			ddhcs.setProvincia(record.getStringValue("PROVINCIA_DD"));
			ddhcs.setNuhsa(record.getStringValue("NUHSA_DD"));
			ddhcs.setFechaNacimiento(record.getDateValue("FECHA_DD"));
			ddhcs.setLocalidad(record.getStringValue("LOCALIDAD_DD"));
			ddhcs.setTelefono(record.getStringValue("TELEFONO_DD"));
			ddhcs.setCorreo(record.getStringValue("CORREO_DD"));
			ddhcs.setSexo(record.getStringValue("SEXO_DD"));
			ddhcs.setTarjetaSanitaria(record.getStringValue("TARJETA_DD"));
		}
	}

	public int getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(int idInforme) {
		this.idInforme = idInforme;
	}

	public ConferenceVO getConferencia() {
		return conferencia;
	}

	public void setConferencia(ConferenceVO conferencia) {
		this.conferencia = conferencia;
	}

	public UserVO getResponsable() {
		return responsable;
	}

	public void setResponsable(UserVO responsable) {
		this.responsable = responsable;
	}

	public String getCentroPaciente() {
		return centroPaciente;
	}

	public void setCentroPaciente(String centroPaciente) {
		this.centroPaciente = centroPaciente;
	}

	public String getServicioPaciente() {
		return servicioPaciente;
	}

	public void setServicioPaciente(String servicioPaciente) {
		this.servicioPaciente = servicioPaciente;
	}

	public String getCentroDestino() {
		return centroDestino;
	}

	public void setCentroDestino(String centroDestino) {
		this.centroDestino = centroDestino;
	}

	public String getServicioDestino() {
		return servicioDestino;
	}

	public void setServicioDestino(String servicioDestino) {
		this.servicioDestino = servicioDestino;
	}

	public String getDiagnostico() {
		return diagnostico;
	}

	public void setDiagnostico(String diagnostico) {
		this.diagnostico = diagnostico;
	}

	public String getAcuerdos() {
		return acuerdos;
	}

	public void setAcuerdos(String acuerdos) {
		this.acuerdos = acuerdos;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public DatosDemograficosVO getDDHCS() {
		return ddhcs;
	}

	public void setDDHCS(DatosDemograficosVO ddhcs) {
		this.ddhcs = ddhcs;
	}

	public ArrayList<InfoPacienteVO> getInformacion() {
		return informacion;
	}

	public void setInformacion(ArrayList<InfoPacienteVO> informacion) {
		this.informacion = informacion;
	}
}
