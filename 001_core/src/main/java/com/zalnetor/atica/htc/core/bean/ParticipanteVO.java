/*
 * Serializable pairing of a UserVO with a conference rol.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;

/**
 * Participante de una conferencia: un usuario y su rol en ella (1 moderador, 0 participante).
 */
public class ParticipanteVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserVO user;
	private int rol;

	public ParticipanteVO() {
	}

	/**
	 * Leaves rol at 0 until setRol(1) marks this participant as the moderator that
	 * ConferenceVO.getModerador looks for.
	 */
	public ParticipanteVO(UserVO user) {
		this.user = user;
	}

	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}

	public int getRol() {
		return rol;
	}

	public void setRol(int rol) {
		this.rol = rol;
	}

	/**
	 * Delegates to user, so this getter and the three below throw NullPointerException while user
	 * is null.
	 */
	public int getIdUsuario() {
		return user.getIdUsuario();
	}

	public String getUsuario() {
		return user.getUsuario();
	}

	public String getNombre() {
		return user.getNombre();
	}

	public String getApellidos() {
		return user.getApellidos();
	}
}
