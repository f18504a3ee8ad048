package com.zalnetor.atica.htc.core.bean.hce;

import java.util.Date;

/**
 * Grupo sanguineo del paciente y su fecha de registro.
 */
public class GrupoSanguineoVO {
	private String grupo;
	private Date fechaRegistro;

	public GrupoSanguineoVO() {
		this.grupo = "";
		this.fechaRegistro = null;
	}

	/**
	 * @return the grupo
	 */
	public String getGrupo() {
		return grupo;
	}
	/**
	 * @param grupo the grupo to set
	 */
	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}
	/**
	 * @return the fechaRegistro
	 */
	public Date getFechaRegistro() {
		return fechaRegistro;
	}
	/**
	 * @param fechaRegistro the fechaRegistro to set
	 */
	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	public String toString() {
		return "   Grupo: " + getGrupo() + "   FechaRegistro: " + getFechaRegistro();
	}
}
