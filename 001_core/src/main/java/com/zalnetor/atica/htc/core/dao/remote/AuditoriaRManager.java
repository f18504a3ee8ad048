package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.dao.AuditoriaDAO;
import com.zalnetor.atica.htc.core.dao.AuditoriaManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.AuditoriaLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.AuditoriaLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.List;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de auditoría
 * 
 */
public class AuditoriaRManager extends AuditoriaManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "AuditoriaManager";

    /**
     * Localizador del gestor de auditoría
     */
    private static AuditoriaLManagerServiceLocator loc = null;

    /**
     * Obtiene el gestor de auditoría mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     * 
     * @return gestor de auditoría
     */
    public AuditoriaLManager getAuditoriaRManager() {
        // The locator is built once per class and shared. The endpoint is the "remote_db_url"
        // value plus "/AuditoriaManager", for example base + "/AuditoriaManager".
        if (loc == null) {
            loc = new AuditoriaLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setAuditoriaManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // Any lookup error is logged and null is returned, so insertarEventos then throws a
        // NullPointerException.
        try {
            return loc.getAuditoriaManager();
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    /**
     * @see AuditoriaManager#insertarEventos(java.util.List)
     */
    public void insertarEventos(List<EventoVO> eventos) throws Exception {
        // The list goes out as a plain Object array. An empty list sends an empty array.
        getAuditoriaRManager().insertarEventos(eventos.toArray());
    }

    /**
     * @see AuditoriaManager#getEventos(int)
     */
    public List<EventoVO> getEventos(int idUsuario) throws Exception {

        // This read does not use the remote service. It goes through a local AuditoriaDAO.
        AuditoriaDAO auditoriaDAO = new AuditoriaDAO();
        return auditoriaDAO.getEventsUser(idUsuario);
    }

}
