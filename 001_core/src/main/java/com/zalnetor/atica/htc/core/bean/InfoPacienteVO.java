/*
 * Serializable link between an informe and a patient-information screen: the informe id, the
 * demographic record id, name, description, screen tipo, user and conclusion. setInfoByDBRecord
 * fills it from a row, and getSTipo returns the tipo as text.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Informacion del paciente consultada en una pantalla durante un informe (tabla
 * Informacion_Paciente). Tipo es el identificador de la pantalla; idDatosDemograficos 0 es
 * ninguno.
 */
public class InfoPacienteVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field keeps the underscore of its column, so its accessors are getIdInformacion_Paciente
	 * and setIdInformacion_Paciente.
	 */
	private int idInformacion_Paciente;
	private int idInforme;
	private int idDatosDemograficos;
	private String nombre;
	private String descripcion;
	private int tipo;
	private String usuario;
	private String conclusion;

	/**
	 * Lee idInformacion_Paciente, idInforme, idDatos_Demograficos, Nombre, Descripcion, Tipo,
	 * Usuario y Conclusion; un numero NULL o ausente queda en 0.
	 */
	public void setInfoByDBRecord(DBRecord record) {
		// Every numeric column passes through toInt, while the four string columns are taken as
		// read.
		setIdInformacion_Paciente(toInt(record.getIntegerValue("idInformacion_Paciente")));
		setIdInforme(toInt(record.getIntegerValue("idInforme")));
		// Because toInt turns NULL into 0, a row with no demographic record ends up with the same
		// 0 that marks none.
		setIdDatosDemograficos(toInt(record.getIntegerValue("idDatos_Demograficos")));
		setNombre(record.getStringValue("Nombre"));
		setDescripcion(record.getStringValue("Descripcion"));
		setTipo(toInt(record.getIntegerValue("Tipo")));
		setUsuario(record.getStringValue("Usuario"));
		setConclusion(record.getStringValue("Conclusion"));
	}

	/**
	 * Returns the int value, or 0 for null; for example, a NULL Tipo gives tipo 0, and getSTipo
	 * then returns "0".
	 */
	private static int toInt(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	/** @return el tipo como texto, para listarlo en el informe. */
	public String getSTipo() {
		// Plain decimal text of the stored int, so tipo 12 gives "12"; no screen name is looked up
		// here.
		return String.valueOf(tipo);
	}

	public int getIdInformacion_Paciente() {
		return idInformacion_Paciente;
	}

	public void setIdInformacion_Paciente(int idInformacion_Paciente) {
		this.idInformacion_Paciente = idInformacion_Paciente;
	}

	public int getIdInforme() {
		return idInforme;
	}

	public void setIdInforme(int idInforme) {
		this.idInforme = idInforme;
	}

	public int getIdDatosDemograficos() {
		return idDatosDemograficos;
	}

	public void setIdDatosDemograficos(int idDatosDemograficos) {
		this.idDatosDemograficos = idDatosDemograficos;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}
}
