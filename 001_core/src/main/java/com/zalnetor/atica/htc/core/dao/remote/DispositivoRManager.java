package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.dao.DispositivoManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.DispositivoLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.DispositivoLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de Dispositivos.
 *
 */
public class DispositivoRManager extends DispositivoManager {

	/**
	 * Logger de la aplicación
	 */
	Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * Nombre del servicio remoto
	 */
	private static final String REMOTE_SERVICE = "DispositivoManager";

	/**
	 * Localizador del gestor de Dispositivos.
	 */
	private static DispositivoLManagerServiceLocator loc = null;

	/**
	 * Obtiene el gestor remoto de Dispositivos. mediante la ejecución de llamadas remotas.
	 *
	 * @return DispositivoLManager que permite realizar operaciones con Dispositivos.
	 */
	public DispositivoLManager getDispositivoRManager() {
		// The locator is static and built once. The endpoint is the "remote_db_url" value plus
		// "/DispositivoManager".
		if (loc == null) {
			loc = new DispositivoLManagerServiceLocator(WS2DB.getDefaultEngine());
			String url = CoreActivator.params.getParametro("remote_db_url");
			loc.setDispositivoManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
		}

		// A lookup failure is logged and gives null.
		try {
			return loc.getDispositivoManager();
		} catch (Exception ex) {
			log.error("Error al crear el manager", ex);
			return null;
		}
	}

	/**
	 * @see DispositivoManager#getDispositivos()
	 */
	public ArrayList<DispositivoVO> getDispositivos() {
		// Any failure, including a null manager, yields an empty list and never null, so callers
		// can iterate the result without a null check.
		try {
			return WS2DB.Array2ArrayList(getDispositivoRManager().getDispositivos());
		} catch (Exception ex) {
			log.error(ex);
			return new ArrayList<DispositivoVO>();
		}
	}
}
