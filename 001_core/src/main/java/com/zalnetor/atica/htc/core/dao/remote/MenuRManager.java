/*
 * Loads menu structures and service levels from the remote MenuManager web service. Each call gets
 * its stub from getMenuLManager, whose static locator is created on the first call with the
 * endpoint remote_db_url/MenuManager. Every instance then reuses that locator. All methods rethrow
 * failures. A stub that could not be created is logged and returned as null, so the caller then
 * hits a NullPointerException.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.MenuVO;
import com.zalnetor.atica.htc.core.dao.MenuManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.MenuLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.MenuLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

public class MenuRManager extends MenuManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "MenuManager";
    /**
     * Null until the first getMenuLManager call and never reset afterwards, so a changed endpoint
     * parameter is not picked up.
     */
    private static MenuLManagerServiceLocator loc=null;

    public MenuLManager getMenuLManager(){
        if (loc==null){
            loc= new MenuLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setMenuManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getMenuManager();
        } catch (ServiceException ex) {
            log.error("Error al crear el manager",ex);
        }
        return null;
    }

    @Override
    public MenuVO cargar(int perfil, int idUsuario, int menuType) throws Exception{
        // Profile, user id and menu type are sent as given; nothing is checked here, so invalid
        // values are left for the service to reject.
        return this.getMenuLManager().cargar(perfil, idUsuario, menuType);
    }

    @Override
    public MenuVO cargarLateral(int perfil, int idUsuario) throws Exception{
        return this.getMenuLManager().cargarLateral(perfil, idUsuario);
    }

    @Override
    public MenuVO cargarMenu(int perfil, int idUsuario) throws Exception{
        return this.getMenuLManager().cargarMenu(perfil, idUsuario);
    }

    @Override
    public MenuVO cargarMenuConferencia(int perfil, int idUsuario) throws Exception{
        return this.getMenuLManager().cargarMenuConferencia(perfil, idUsuario);
    }

    @Override
    public MenuVO cargarToolbar(int perfil, int idUsuario) throws Exception{
        return this.getMenuLManager().cargarToolbar(perfil, idUsuario);
    }

    @Override
    public int actualizarNivelServicio(int nivelServicio, int actualizar) throws Exception {
        // Both arguments and the int result pass through unchanged; their meaning is set by the
        // remote service.
        return this.getMenuLManager().actualizarNivelServicio(nivelServicio, actualizar);
    }

    @Override
    public int getNivelServicio(int nivelServicio) throws Exception {
        return this.getMenuLManager().getNivelServicio(nivelServicio);
    }
}
