/*
 * Serializable holder for one user subprofile together with the id, name and description of its
 * specialty, so a single joined query row fills both through setSubperfilByDBRecord. UserVO keeps
 * a list of these that is set from outside.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Subperfil de usuario (tabla Subperfil).
 */
public class SubperfilVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idSubperfil;
	private int idEspecialidad;
	private String nombre;
	private String descripcion;
	private String nombreEspecialidad;
	private String descripcionEspecialidad;

	/**
	 * Lee idSubperfil, idEspecialidad, Nombre, Descripcion, NombreEspecialidad y DescripcionEspecialidad.
	 */
	public void setSubperfilByDBRecord(DBRecord record) {
		// Both id columns must be present and not NULL, because getIntegerValue gives null for an
		// absent or NULL column and unboxing it into the int setters throws NullPointerException.
		setIdSubperfil(record.getIntegerValue("idSubperfil"));
		setIdEspecialidad(record.getIntegerValue("idEspecialidad"));
		setNombre(record.getStringValue("Nombre"));
		setDescripcion(record.getStringValue("Descripcion"));
		// The specialty name and description are read under their own labels, so the query must
		// alias them: the subprofile already takes Nombre and Descripcion, and the label lookup
		// ignores case and returns the first match.
		setNombreEspecialidad(record.getStringValue("NombreEspecialidad"));
		setDescripcionEspecialidad(record.getStringValue("DescripcionEspecialidad"));
	}

	public int getIdSubperfil() {
		return idSubperfil;
	}

	public void setIdSubperfil(int idSubperfil) {
		this.idSubperfil = idSubperfil;
	}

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

	public String getNombreEspecialidad() {
		return nombreEspecialidad;
	}

	public void setNombreEspecialidad(String nombreEspecialidad) {
		this.nombreEspecialidad = nombreEspecialidad;
	}

	public String getDescripcionEspecialidad() {
		return descripcionEspecialidad;
	}

	public void setDescripcionEspecialidad(String descripcionEspecialidad) {
		this.descripcionEspecialidad = descripcionEspecialidad;
	}
}
