package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.dao.CentroManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.CentroLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.CentroLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de centros
 */
public class CentroRManager extends CentroManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "CentroManager";

    /**
     * Localizador del gestor de Centros
     */
    private static CentroLManagerServiceLocator loc = null;

    /**
     * Obtiene el gestor de centros mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     *
     * @return gestor de centros
     */
    public CentroLManager getCentroRManager() {
        // The locator is static and lazily built. The endpoint is the "remote_db_url" value plus
        // "/CentroManager", read only once.
        if (loc == null) {
            loc = new CentroLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setCentroManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // On failure this logs and returns null. Every delegating method below then throws a
        // NullPointerException to its caller.
        try {
            return loc.getCentroManager();
        } catch (Exception ex) {
            log.error("Error al cargar el manager", ex);
            return null;
        }
    }

    /**
     * @see CentroManager#getCentros()
     */
    public ArrayList<CentroVO> getCentros() throws Exception {
        // The service returns an array, which is wrapped as the ArrayList that CentroManager
        // expects.
        return WS2DB.Array2ArrayList(getCentroRManager().getCentros());
    }

    /**
     * @see CentroManager#getCentro(int)
     */
    public CentroVO getCentro(int idCentro) throws Exception {
        // The methods below are plain pass-throughs. Remote exceptions propagate unchanged through
        // their throws clauses.
        return getCentroRManager().getCentro(idCentro);
    }

    /**
     * @see CentroManager#insertCentro(CentroVO)
     */
    public int insertCentro(CentroVO c) throws Exception {
        return getCentroRManager().insertCentro(c);
    }

    /**
     * @see CentroManager#updateCentro(CentroVO)
     */
    public int updateCentro(CentroVO c) throws Exception {
        return getCentroRManager().updateCentro(c);
    }

    /**
     * @see CentroManager#deleteCentro(CentroVO)
     */
    public void deleteCentro(CentroVO c) throws Exception {
        getCentroRManager().deleteCentro(c);
    }

    /**
     * @see CentroManager#getCentrosAdmin(int)
     */
    public ArrayList<CentroVO> getCentrosAdmin(int idUsuario) throws Exception {
        // The admin list uses the same array-to-ArrayList conversion, filtered remotely by the
        // user id.
        return WS2DB.Array2ArrayList(getCentroRManager().getCentrosAdmin(idUsuario));
    }
}
