/*
 * Serializable value for a row of the Dispositivo table, holding an id, a name, a Sufijo and a
 * Prefijo, filled in one step by setDispositivoByDBRecord or through the setters.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Dispositivo de un usuario (tabla Dispositivo).
 */
public class DispositivoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idDispositivo;
	private String nombre;
	private String sufijo;
	private String prefijo;

	/**
	 * Lee idDispositivo, Nombre, Sufijo y Prefijo.
	 */
	public void setDispositivoByDBRecord(DBRecord record) {
		// Columns are looked up by these exact names, unlike DeviceVO, which reads
		// NombreDispositivo for the name and has no Prefijo.
		setIdDispositivo(record.getIntegerValue("idDispositivo"));
		setNombre(record.getStringValue("Nombre"));
		setSufijo(record.getStringValue("Sufijo"));
		setPrefijo(record.getStringValue("Prefijo"));
	}

	public int getIdDispositivo() {
		return idDispositivo;
	}

	public void setIdDispositivo(int idDispositivo) {
		this.idDispositivo = idDispositivo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getSufijo() {
		return sufijo;
	}

	public void setSufijo(String sufijo) {
		this.sufijo = sufijo;
	}

	public String getPrefijo() {
		return prefijo;
	}

	public void setPrefijo(String prefijo) {
		this.prefijo = prefijo;
	}
}
