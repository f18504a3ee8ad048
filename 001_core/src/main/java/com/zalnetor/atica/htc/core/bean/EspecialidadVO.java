/*
 * Serializable value for a specialty row, with a numeric id, a name and a description. There is no
 * mapping method, so callers fill it through the setters; a new instance has id 0 and null
 * strings.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;

/**
 * Especialidad (tabla Especialidad).
 */
public class EspecialidadVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idEspecialidad;
	private String nombre;
	private String descripcion;

	public int getIdEspecialidad() {
		return idEspecialidad;
	}

	public void setIdEspecialidad(int idEspecialidad) {
		this.idEspecialidad = idEspecialidad;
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
