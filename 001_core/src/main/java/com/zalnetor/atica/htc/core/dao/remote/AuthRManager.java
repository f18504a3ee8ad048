package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.AuthManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.AuthLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.AuthLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de autenticación
 *
 */
public class AuthRManager extends AuthManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "AuthManager";

    /**
     * Localizador del gestor de Autenticación
     */
    private static AuthLManagerServiceLocator loc = null;

    /**
     * Obtiene el gestor de autenticación mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     *
     * @return gestor de autenticación
     */
    public AuthLManager getAuthRManager() {

        // The locator is shared and created lazily. The endpoint is the "remote_db_url" value plus
        // "/AuthManager", read only on the first call.
        if (loc == null) {
            loc = new AuthLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setAuthManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // Lookup errors are logged and turned into null.
        try {
            return loc.getAuthManager();
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    /**
     * @see AuthManager#getMailAccount(int, java.lang.String)
     */
    public String[] getMailAccount(int id_usuario, String userKey) {
        // Any failure, including a null manager from a failed lookup, is logged and reported as a
        // null result rather than thrown.
        try {
            return getAuthRManager().getMailAccount(id_usuario, userKey);
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    /**
     * @see AuthManager#setMailAccount(int, java.lang.String, java.lang.String, java.lang.String)
     */
    public void setMailAccount(int idUsuario, String username, String password, String userKey) {
        // Failures are only logged. The caller gets no signal that the account was not stored.
        try {
            getAuthRManager().setMailAccount(idUsuario, username, password, userKey);
        } catch (Exception ex) {
            log.error(ex);
        }
    }

}
