/*
 * Serializable holder for a service's id, name, description, license count and owning centro;
 * UserVO.setUserByDBRecord fills all of these except descripcion from one joined row.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;

/**
 * Servicio de un centro (tabla Servicio).
 */
public class ServicioVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idServicio;
	private String nombre;
	private String descripcion;
	/**
	 * Stays 0 when UserVO builds the service from a row that lacks LicenciasServicio or holds NULL
	 * there.
	 */
	private int licencias;
	/**
	 * Held by reference; UserVO stores here the CentroVO it builds from the same row.
	 */
	private CentroVO centro;

	public int getIdServicio() {
		return idServicio;
	}

	public void setIdServicio(int idServicio) {
		this.idServicio = idServicio;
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

	public CentroVO getCentro() {
		return centro;
	}

	public void setCentro(CentroVO centro) {
		this.centro = centro;
	}
}
