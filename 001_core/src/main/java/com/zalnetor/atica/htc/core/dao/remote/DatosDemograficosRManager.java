package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.dao.DatosDemograficosManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.DatosDemograficosLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.DatosDemograficosLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de Datos Demograficos.
 *
 */
public class DatosDemograficosRManager extends DatosDemograficosManager {

	/**
	 * Logger de la aplicación
	 */
	Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * Nombre del servicio remoto
	 */
	private static final String REMOTE_SERVICE = "DatosDemograficosManager";

	/**
	 * Localizador del gestor de Datos Demograficos.
	 */
	private static DatosDemograficosLManagerServiceLocator loc = null;

	/**
	 * Obtiene el gestor remoto de Datos Demograficos. mediante la ejecución de llamadas remotas.
	 *
	 * @return DatosDemograficosLManager que permite realizar operaciones con datos demograficos.
	 */
	public DatosDemograficosLManager getDatosDemograficosRManager() {
		// The locator is static and built once. The endpoint is the "remote_db_url" value plus
		// "/DatosDemograficosManager".
		if (loc == null) {
			loc = new DatosDemograficosLManagerServiceLocator(WS2DB.getDefaultEngine());
			String url = CoreActivator.params.getParametro("remote_db_url");
			loc.setDatosDemograficosManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
		}

		// A failure is logged and returns null, so insertDatosDemograficos then throws a
		// NullPointerException.
		try {
			return loc.getDatosDemograficosManager();
		} catch (Exception ex) {
			log.error("Error al crear el manager", ex);
			return null;
		}
	}

	/**
	 * @see DatosDemograficosManager#insertDatosDemograficos(DatosDemograficosVO)
	 */
	public int insertDatosDemograficos(DatosDemograficosVO dd) throws Exception {
		// The int comes straight from the service, and exceptions propagate.
		return getDatosDemograficosRManager().insertDatosDemograficos(dd);
	}
}
