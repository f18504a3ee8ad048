/*
 * Forwards Jabber user administration to the remote JabberManager web service: deleting users,
 * changing a password and updating a user in contacts. Calls go through a static locator built
 * once from remote_db_url. Deletion and the contact update rethrow failures, while changePassword
 * only logs them.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.JabberManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.JabberLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.JabberLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.rmi.RemoteException;
import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class JabberRManager extends JabberManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "JabberManager";
    /**
     * Shared across instances; the endpoint is fixed at first use.
     */
    private static JabberLManagerServiceLocator loc = null;

    public JabberLManager getJabberRManager() {
        if (loc == null) {
            loc = new JabberLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setJabberManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }
        try {
            return loc.getJabberManager();
        } catch (Exception ex) {
            log.error("Error al crear el manager", ex);
        }
        return null;
    }

    @Override
    public int borrarUsuarios(ArrayList usuarios) throws Exception{
        // The raw list is sent as an Object array; a null list fails with a NullPointerException
        // before any remote call.
        return this.getJabberRManager().borrarUsuarios(usuarios.toArray());
    }

    @Override
    public void changePassword(String username, String password){
        try {
            // Only RemoteException is caught, so a null stub still escapes as a
            // NullPointerException.
            this.getJabberRManager().changePassword(username, password);
        } catch (RemoteException ex) {
            log.error("Error en changePassword",ex);
        }
    }

    @Override
    public int modificarUsuarioEnContactos(UserVO u) throws Exception {
        return this.getJabberRManager().modificarUsuarioEnContactos(u);
    }

}
