package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.BundleVersionVO;
import com.zalnetor.atica.htc.core.dao.BundleVersionManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.BundleVersionLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.BundleVersionLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.Map;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de versiones de bundle
 */
public class BundleVersionRManager extends BundleVersionManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "BundleVersionManager";

    /**
     * Localizador del gestor de versiones
     */
    private static BundleVersionLManagerServiceLocator loc = null;

    /**
     * Obtiene el gestor de versiones de bundle mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     *
     * @return gestor de las versiones del bundle
     */
    public BundleVersionLManager getBundleVersionRManager() {
        // The locator is static and built once. The endpoint is the "remote_db_url" value plus
        // "/BundleVersionManager".
        if (loc == null) {
            loc = new BundleVersionLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setBundleVersionManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // A lookup failure returns null, which getAllVersions then treats as any other failure.
        try {
            return loc.getBundleVersionManager();
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    /**
     * @see BundleVersionManager#getAllVersions()
     */
    @SuppressWarnings("unchecked")
    public Map<String, BundleVersionVO> getAllVersions() {
        // The remote HashMap is returned as Map<String, BundleVersionVO> without checking its
        // entry types, hence the suppressed warning. On any error the trace goes to both stderr
        // and the log, and null is returned, not an empty map.
        try {
            return getBundleVersionRManager().getAllVersions();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("Error", ex);
            return null;
        }
    }
}
