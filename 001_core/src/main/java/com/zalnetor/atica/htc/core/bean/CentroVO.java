/*
 * Serializable value for a centre, with a numeric id, a name, a description and a licence count,
 * set and read through plain accessors with no checks.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;

/**
 * Centro (tabla Centro).
 */
public class CentroVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idCentro;
	private String nombre;
	private String descripcion;
	private int licencias;

	public CentroVO() {
	}

	/**
	 * Sets only the id, leaving name and description null and licencias at 0, for when just the
	 * key of a centre is needed.
	 */
	public CentroVO(int idCentro) {
		this.idCentro = idCentro;
	}

	public int getIdCentro() {
		return idCentro;
	}

	public void setIdCentro(int idCentro) {
		this.idCentro = idCentro;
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

	public int getLicencias() {
		return licencias;
	}

	public void setLicencias(int licencias) {
		this.licencias = licencias;
	}
}
