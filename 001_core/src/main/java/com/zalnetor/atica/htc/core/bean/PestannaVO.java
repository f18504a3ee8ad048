package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Pestanna del menu (tabla Pestanna).
 */
public class PestannaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idPestanna;

	/**
	 * Lee la columna idPestanna.
	 */
	public void setPestannaByDBRecord(DBRecord record) {
		setIdPestanna(record.getIntegerValue("idPestanna"));
	}

	public int getIdPestanna() {
		return idPestanna;
	}

	public void setIdPestanna(int idPestanna) {
		this.idPestanna = idPestanna;
	}
}
