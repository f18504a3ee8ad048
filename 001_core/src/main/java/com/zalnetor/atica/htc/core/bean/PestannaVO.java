/*
 * Serializable holder for one menu tab's id, name and description, filled either through the
 * setters or in one step from a query row by setPestannaByDBRecord.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Pestanna del menu (tabla Pestanna).
 */
public class PestannaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idPestanna;
	private String nombre;
	private String descripcion;

	/**
	 * Lee idPestanna, Nombre y Descripcion.
	 */
	public void setPestannaByDBRecord(DBRecord record) {
		// idPestanna must be present and not NULL, because getIntegerValue gives null for an
		// absent or NULL column and unboxing that into the int setter throws NullPointerException;
		// the string columns simply become null instead.
		setIdPestanna(record.getIntegerValue("idPestanna"));
		setNombre(record.getStringValue("Nombre"));
		setDescripcion(record.getStringValue("Descripcion"));
	}

	public int getIdPestanna() {
		return idPestanna;
	}

	public void setIdPestanna(int idPestanna) {
		this.idPestanna = idPestanna;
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
}
