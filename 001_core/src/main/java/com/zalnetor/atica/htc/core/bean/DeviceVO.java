/*
 * Serializable value for a SIP device of a contact, filled from a DBRecord row that carries the
 * owner's Usuario, the device name, its id and its Sufijo.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Dispositivo SIP de un contacto; owner es el Usuario al que pertenece.
 */
public class DeviceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String owner;
	private String nombre;
	private int idDispositivo;
	private String sufijo;

	/**
	 * Lee Usuario, NombreDispositivo, idDispositivo y Sufijo.
	 */
	public void setDeviceByDBRecord(DBRecord record) {
		// The owner is kept as the Usuario string, not as a numeric user id or a UserVO.
		setOwner(record.getStringValue("Usuario"));
		// Reads NombreDispositivo, whereas DispositivoVO reads a plain Nombre column, so the two
		// classes need differently shaped query rows.
		setNombre(record.getStringValue("NombreDispositivo"));
		setIdDispositivo(record.getIntegerValue("idDispositivo"));
		setSufijo(record.getStringValue("Sufijo"));
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getIdDispositivo() {
		return idDispositivo;
	}

	public void setIdDispositivo(int idDispositivo) {
		this.idDispositivo = idDispositivo;
	}

	public String getSufijo() {
		return sufijo;
	}

	public void setSufijo(String sufijo) {
		this.sufijo = sufijo;
	}
}
