/*
 * Serializable holder for a user profile's id, name and description. UserVO.setUserByDBRecord
 * fills the id and the name (from NombrePerfil) out of its joined row and never sets descripcion,
 * so it stays null on profiles built that way.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;

/**
 * Perfil de usuario (tabla Perfil); idPerfil 2 es administrador de centro.
 */
public class PerfilVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idPerfil;
	private String nombre;
	private String descripcion;

	public int getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(int idPerfil) {
		this.idPerfil = idPerfil;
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
