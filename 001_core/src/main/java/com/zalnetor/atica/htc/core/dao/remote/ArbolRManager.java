package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.ArbolManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ArbolLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ArbolLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de árboles
 *
 */
public class ArbolRManager extends ArbolManager {

    /**
     * Logger de aplicación
     */
    Logger log = Logger.getLogger(ArbolRManager.class.getName());


    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "ArbolManager";

    /**
     * Localizador del gestor de los árboles
     */
    private static ArbolLManagerServiceLocator loc = null;

    /**
     * Obtiene el gestor de los árboles mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     *
     * @return gestor de árboles
     */
    public ArbolLManager getArbolRManager() {
        // The locator is static, so it is built once and shared by every instance. The
        // "remote_db_url" parameter is read only on that first call, so later changes to it are
        // not picked up.
        if (loc == null) {
            loc = new ArbolLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setArbolManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // A ServiceException is logged and becomes null. The methods below call straight through
        // the result, so their callers see a NullPointerException instead.
        try {
            return loc.getArbolManager();
        } catch (ServiceException e) {
            log.error(e);
            return null;
        }

    }

    /**
     * @see ArbolManager#getContactParents(java.lang.String[])
     */
    public Hashtable getContactParents(String[] users) throws Exception {
        // The service answers with a HashMap, which is converted to the Hashtable that
        // ArbolManager returns.
        return WS2DB.Hashmap2Hashtable(getArbolRManager().getContactParents(users));
    }
    
    /**
     * @see ArbolManager#appendContactParents(java.util.Hashtable, java.lang.String[])
     */
    @SuppressWarnings("unchecked")
    public Hashtable appendContactParents(Hashtable arbol, String[] users) throws Exception {
    	// The caller's table is sent as a HashMap. The result goes to WS2DB.MapCopy2 with that
    	// table, and the caller's own Hashtable instance is returned, not a new one.
    	HashMap  res = getArbolRManager().appendContactParents(WS2DB.Hashtable2Hashmap(arbol), users);
    	WS2DB.MapCopy2(res, arbol);
        return arbol;
    }
}
