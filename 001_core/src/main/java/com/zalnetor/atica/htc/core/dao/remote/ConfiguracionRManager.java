package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.DBPropertyLoaderManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ConfiguracionLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ConfiguracionLManagerServiceLocator;
import com.zalnetor.atica.htc.core.dao.remote.ws.RemoteActivatorServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.rmi.RemoteException;
import java.util.Map;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de la configuración almacenada en BD
 * 
 */
public class ConfiguracionRManager implements DBPropertyLoaderManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "ConfiguracionManager";

    /**
     * Localizador del gestor de Configuración
     */
    private static ConfiguracionLManagerServiceLocator loc = null;

    /**
     * This is an instance field, so every new ConfiguracionRManager starts with it false and each
     * construction runs the block below.
     */
    boolean remoteInitialized = false;

    /**
     * Constructor de la clase. Inicializa el servicio remoto de BD
     */
    public ConfiguracionRManager() {
        if (!remoteInitialized) {
            remoteInitialized = true;
            // Primero inicializamos el servicio remotoDB.
            RemoteActivatorServiceLocator loc = new RemoteActivatorServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setRemoteActivatorEndpointAddress(url + "/" + "RemoteActivator");
            try {
                // The remote DB is started from the constructor, so this happens before any
                // configuration call. A failure here is only logged, and construction still
                // completes.
                loc.getRemoteActivator().iniciarRemoteDB();
            }
            catch (Exception e) {
                log.error("Error al iniciar el RemoteActivator", e);
            }

        }
    }

    /**
     * Obtiene el gestor de configuración mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     * 
     * @return gestor de configuración
     */
    public ConfiguracionLManager getConfiguracionLManager() {

        // The static locator is built on the first call only. The endpoint is the "remote_db_url"
        // value plus "/ConfiguracionManager".
        if (loc == null) {
            loc = new ConfiguracionLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setConfiguracionManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // Failures are logged and give null.
        try {
            return loc.getConfiguracionManager();
        } catch (Exception ex) {
            log.error("Error al cargar el manager", ex);
            return null;
        }
    }

    /**
     * @see DBPropertyLoaderManager#getProperties()
     */
    public Map getProperties() {
        // Only RemoteException is caught. A null manager from a failed lookup raises a
        // NullPointerException that escapes this method. On a remote error the result is null, not
        // an empty map.
        try {
            return getConfiguracionLManager().getProperties();
        } catch (RemoteException e) {
            log.error("Error al obtener la parametrización de la BD");
            return null;
        }
    }

    /**
     * @see DBPropertyLoaderManager#setProperties(Map)
     */
    public void setProperties(Map props) {
        // A ClassCastException raised during conversion is logged as a non-String property. Every
        // other error is logged and swallowed, so the caller never sees a failure.
        try {
            getConfiguracionLManager().setProperties(WS2DB.Map2Hashmap(props));
        }
        catch (ClassCastException ex) {
            log.error("No se ha podido convertir una propiedad a un String");
        }
        catch (Exception ex) {
            log.error(ex);
        }
    }

    /**
     * @see DBPropertyLoaderManager#setProperty(String, String)
     */
    public void setProperty(String name, String value) {
        // Failures are logged and swallowed, and the same holds for deleteProperty and clear.
        try {
            getConfiguracionLManager().setProperty(name, value);
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    /**
     * @see DBPropertyLoaderManager#deleteProperty(String)
     */
    public void deleteProperty(String name) {
        try {
            getConfiguracionLManager().deleteProperty(name);
        } catch (Exception ex) {
            log.error(ex);
        }
    }

    /**
     * @see DBPropertyLoaderManager#clear()
     */
    public void clear() {
        try {
            getConfiguracionLManager().clear();
        } catch (Exception ex) {
            log.error(ex);
        }
    }

}
