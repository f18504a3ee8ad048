/*
 * Forwards conference state operations to the remote EstadoConferenciaManager web service: setting
 * up and removing per-conference parameters, and requesting and releasing the shared application
 * and the IP camera. Every method gets its stub through getEstadoConferenciaRManager. Its locator
 * is static and built once from remote_db_url plus the service name. Parameter setup and removal
 * rethrow failures. The query, request and release methods instead turn a remote fault into false,
 * null or a log entry, so their callers never see it as an exception.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.EstadoConferenciaManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.EstadoConferenciaLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.EstadoConferenciaLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.rmi.RemoteException;

import net.java.sip.communicator.util.Logger;

public class EstadoConferenciaRManager extends EstadoConferenciaManager{

    Logger log = Logger.getLogger(this.getClass().getName());

    private static final String REMOTE_SERVICE = "EstadoConferenciaManager";
    /**
     * Shared by all instances; once set it is never rebuilt, so the endpoint stays as first
     * computed.
     */
    private static EstadoConferenciaLManagerServiceLocator loc = null;

    /**
     * For a remote_db_url value B the endpoint becomes B/EstadoConferenciaManager. Any error
     * creating the stub is logged and null is returned.
     */
    public EstadoConferenciaLManager getEstadoConferenciaRManager() {
        if (loc==null)
        {
            loc= new EstadoConferenciaLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setEstadoConferenciaManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getEstadoConferenciaManager();
        } catch (Exception e){
            log.error("Error al cargar el manager", e);
        }
        return null;
    }

    @Override
    public void iniciarParametros(int id, String[] lista) throws Exception {
        this.getEstadoConferenciaRManager().iniciarParametros(id, lista);
    }

    @Override
    public void eliminarParametros(int id) throws Exception {
        this.getEstadoConferenciaRManager().eliminarParametros(id);
    }

    @Override
    public boolean pedirSharedAplication(int id, String username, String token){
        // Only RemoteException maps to false; a null stub raises a NullPointerException that
        // escapes this method.
        try {
            return this.getEstadoConferenciaRManager().pedirSharedAplication(id, username, token);
        } catch (RemoteException ex) {
            return false;
        }
    }

    @Override
    public void liberarSharedAplicaction(int id, String username, String token){
        try {
            this.getEstadoConferenciaRManager().liberarSharedAplicaction(id, username, token);
        } catch (RemoteException ex) {
            log.error(ex);
        }
    }

    @Override
    public void liberarUserSharedAplicaction(int id, String username) {
        try {
            this.getEstadoConferenciaRManager().liberarUserSharedAplicaction(id, username);
        } catch (RemoteException ex) {
            log.error(ex);
        }
    }


    @Override
    public String consultarParametro(int id, String parametro) {
        // A RemoteException yields null, the same value the caller gets when the service itself
        // answers null.
        try {
            return this.getEstadoConferenciaRManager().consultarParametro(id, parametro);
        } catch (RemoteException ex) {
            return null;
        }
    }

    @Override
    public String getCompartidorDescripcion(int id, String parametro) {
        try {
            return this.getEstadoConferenciaRManager().getCompartidorDescripcion(id, parametro);
        } catch (RemoteException ex) {
            return null;
        }
    }

    @Override
    public boolean pedirCamaraIP(int id, String username) {
        try {
            // This catches every Exception, unlike the shared-application request, so a missing
            // stub also gives false rather than an exception.
            return this.getEstadoConferenciaRManager().pedirCamaraIP(id, username);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void liberarCamaraIP(int id, String username){
        try {
            // Any failure, including a missing stub, is only logged, so the caller cannot tell
            // that the release did not reach the server.
            this.getEstadoConferenciaRManager().liberarCamaraIP(id,username);
        } catch (Exception ex) {
            log.error(ex);
        }
    }
    
    
}
