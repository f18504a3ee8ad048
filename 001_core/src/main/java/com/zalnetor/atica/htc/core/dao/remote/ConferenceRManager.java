/*
 * Forwards each conference operation to a remote web-service stub and adapts the types between the
 * two sides. The locator behind the stub is static, so it is created once per class and pointed at
 * the "remote_db_url" parameter plus "/ConferenceManager". Each public method calls
 * getConferenceRManager, invokes the remote operation of the same name, and converts arrays to
 * ArrayList and Date to Calendar through WS2DB. Methods that change a conference copy the server's
 * returned ConferenceVO into the caller's object and hand back that same object, so existing
 * references stay current. Exceptions from the remote call are not caught here and reach the
 * caller.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.ConferenceManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ConferenceLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ConferenceLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación remota del gestor de conferencias
 */
public class ConferenceRManager extends ConferenceManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Nombre del servicio remoto
     */
    private static final String REMOTE_SERVICE = "ConferenceManager";

    /**
     * Localizador del gestor de conferencias
     */
    private static ConferenceLManagerServiceLocator loc = null;

    /**
     * Obtiene el gestor de conferencias mediante la ejecución de llamadas remotas.
     * Se conecta a la URL remota especificada en la parametrización.
     *
     * @return gestor de las conferencias
     */
    public ConferenceLManager getConferenceRManager() {
        // Because the locator is static, "remote_db_url" is read only the first time any instance
        // gets here; later changes to that parameter do not move the endpoint.
        if (loc == null) {
            loc = new ConferenceLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            // The endpoint is the parameter value and the service name joined by one slash: a
            // value "X" gives "X/ConferenceManager", and a value already ending in "/" gives a
            // double slash.
            loc.setConferenceManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }

        // Lookup failures are logged and null is returned, so callers then hit a
        // NullPointerException.
        try {
            // Only the locator is cached in this class; the stub is asked of the locator again on
            // every call.
            return loc.getConferenceManager();
        } catch (Exception ex) {
            log.error("Error al cargar el manager", ex);
            return null;
        }
    }

    /**
     * @see ConferenceManager#insertConference(ConferenceVO)
     */
    public int insertConference(ConferenceVO conference) throws Exception {
        // The int comes straight from the remote service and is passed through unchanged.
        return getConferenceRManager().insertConference(conference);
    }

    /**
     * @see ConferenceManager#modifyConference(ConferenceVO)
     */
    public int modifyConference(ConferenceVO conference) throws Exception {
        return getConferenceRManager().modifyConference(conference);
    }

    /**
     * @see ConferenceManager#getConference(int)
     */
    public ConferenceVO getConference(int idConferencia) throws Exception {
        return getConferenceRManager().getConference(idConferencia);
    }

    /**
     * @see ConferenceManager#getConferences(int, boolean)
     */
    public ArrayList<ConferenceVO> getConferences(int idUsuario, boolean hayTarificacionChile) throws Exception {
        // The stub returns an array, and ConferenceManager requires an ArrayList, so
        // WS2DB.Array2ArrayList converts it.
        return WS2DB.Array2ArrayList(getConferenceRManager().getConferences(idUsuario, hayTarificacionChile));
    }

    /**
     * @see ConferenceManager#modificarEstadoConferencia(ConferenceVO, int)
     */
    public ConferenceVO modificarEstadoConferencia(ConferenceVO c, int estado) throws Exception {
        ConferenceVO res = getConferenceRManager().modificarEstadoConferencia(c, estado);
        // copyFrom writes the server's state into c in place, so the returned object is the same
        // instance as the argument; c must not be null, and the following modifier methods rely on
        // the same pattern.
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#modificarModeradorConferencia(ConferenceVO, UserVO)
     */
    public ConferenceVO modificarModeradorConferencia(ConferenceVO c, UserVO participante) throws Exception {
        ConferenceVO res = getConferenceRManager().modificarModeradorConferencia(c, participante);
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#eliminarParticipanteConferencia(ConferenceVO, String)
     */
    public ConferenceVO eliminarParticipanteConferencia(ConferenceVO c, String username) throws Exception {
        ConferenceVO res = getConferenceRManager().eliminarParticipanteConferencia(c, username);
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#anadirParticipanteConferencia(ConferenceVO, int)
     */
    public ConferenceVO anadirParticipanteConferencia(ConferenceVO c, int idUsuario) throws Exception {
        ConferenceVO res = getConferenceRManager().anadirParticipanteConferencia(c, idUsuario);
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#asignarFechaInicio(ConferenceVO, Date)
     */
    public ConferenceVO asignarFechaInicio(ConferenceVO c, Date fecha) throws Exception {
        // The web-service signature takes a Calendar, so the Date is converted through WS2DB
        // before the call.
        ConferenceVO res = getConferenceRManager().asignarFechaInicio(c, WS2DB.Date2Calendar(fecha));
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#refreshStatus(ConferenceVO)
     */
    public ConferenceVO refreshStatus(ConferenceVO c) throws Exception {
        // The stub receives only c, and the server's view of it replaces the local fields through
        // copyFrom.
        ConferenceVO res = getConferenceRManager().refreshStatus(c);
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#modificarDuracion(ConferenceVO)
     */
    public ConferenceVO modificarDuracion(ConferenceVO c) throws Exception {
        ConferenceVO res = getConferenceRManager().modificarDuracion(c);
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#refreshConference(ConferenceVO)
     */
    public ConferenceVO refreshConference(ConferenceVO c) throws Exception {
        ConferenceVO res = getConferenceRManager().refreshConference(c);
        c.copyFrom(res);
        return c;
    }

    /**
     * @see ConferenceManager#asignarGrabacion(ConferenceVO, String)
     */
    public void asignarGrabacion(ConferenceVO c, String grabacion) throws Exception {
        // Nothing is returned and c is not updated locally, unlike the methods that copy the
        // server result back.
        getConferenceRManager().asignarGrabacion(c, grabacion);
    }

    /**
     * @see ConferenceManager#getGrabaciones(int[])
     */
    public ArrayList<String> getGrabaciones(int[] ids) throws Exception {
        // The remote array of recording names becomes an ArrayList of String for callers.
        return WS2DB.Array2ArrayList(getConferenceRManager().getGrabaciones(ids));
    }

    /**
     * @see ConferenceManager#queryCondicion(int[], String)
     */
    public boolean queryCondicion(int[] ids, String condicion) throws Exception {
        // The boolean answer is computed entirely by the remote service for the given ids and
        // condition.
        return getConferenceRManager().queryCondicion(ids, condicion);
    }
    
    /**
     * @see ConferenceManager#actualizarConferenciasObsoletasActivas(int)
     */
	public void actualizarConferenciasObsoletasActivas(int idUsuario) throws Exception {
		// Runs only on the remote side; nothing is returned or refreshed locally.
		getConferenceRManager().actualizarConferenciasObsoletasActivas(idUsuario);
	}

}
