package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.local.UtilLManager;
import com.zalnetor.atica.htc.core.dao.remote.UtilRManager;

import java.util.Date;

public abstract class UtilManager {

	public static UtilManager createUtilManager() {
		UtilManager utilManager = null;
		// The selector is the constant 0, so each call returns a new UtilLManager. The value 1
		// selects UtilRManager.
		switch (0) {
		case 0:
			utilManager = new UtilLManager();
			break;
		case 1:
			utilManager = new UtilRManager();
		}
		return utilManager;
	}

	public abstract Date getDateTime() throws Exception;

	/**
	 * Recupera el parámetro version_general de la tabla Configuración de la
	 * BBDD.
	 * 
	 * @return El valor del parámetro version_general.
	 * @throws Exception
	 */
	public abstract String getParametroBDVersion_general()
			throws Exception;
}
