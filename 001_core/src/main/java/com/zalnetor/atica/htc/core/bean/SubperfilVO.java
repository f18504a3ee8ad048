package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Subperfil de usuario (tabla Subperfil).
 */
public class SubperfilVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idSubperfil;

	/**
	 * Lee la columna idSubperfil.
	 */
	public void setSubperfilByDBRecord(DBRecord record) {
		setIdSubperfil(record.getIntegerValue("idSubperfil"));
	}

	public int getIdSubperfil() {
		return idSubperfil;
	}

	public void setIdSubperfil(int idSubperfil) {
		this.idSubperfil = idSubperfil;
	}
}
