package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;

/**
 * Dispositivo SIP de un contacto; owner es el Usuario al que pertenece.
 */
public class DeviceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String owner;

	/**
	 * Lee la columna Usuario.
	 */
	public void setDeviceByDBRecord(DBRecord record) {
		setOwner(record.getStringValue("Usuario"));
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
