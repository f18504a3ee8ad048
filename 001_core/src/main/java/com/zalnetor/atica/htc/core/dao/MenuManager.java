/*
 * Abstract entry point for menu operations whose methods match MenuDAO's public ones, with a
 * static factory that picks an implementation. With typeGetter fixed at 0, the switch takes the
 * default branch and returns a MenuLManager; case 1 would build a MenuRManager.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.MenuVO;
import com.zalnetor.atica.htc.core.dao.local.MenuLManager;
import com.zalnetor.atica.htc.core.dao.remote.MenuRManager;

public abstract class MenuManager {
	
	public static MenuManager createPerfilManager() {
        MenuManager manager = null;
        // To choose between the local and the remote implementation, change this constant; no
        // argument or setting is read.
        final int typeGetter = 0;
        switch (typeGetter) {
            case 1: // remote
                manager = new MenuRManager();
                break;
            default: // local
                manager = new MenuLManager();
                break;
        }
        return manager;
    }

	public abstract MenuVO cargarMenu( int perfil, int idUsuario ) throws Exception ;
	public abstract MenuVO cargarToolbar( int perfil, int idUsuario ) throws Exception ;
	public abstract MenuVO cargarLateral( int perfil, int idUsuario ) throws Exception ;
	public abstract MenuVO cargarMenuConferencia (int perfil, int idUsuario) throws Exception;
	public abstract MenuVO cargar( int perfil, int idUsuario, int menuType ) throws Exception ;
	public abstract int actualizarNivelServicio( int nivelServicio, int actualizar ) throws Exception;
	public abstract int getNivelServicio( int nivelServicio ) throws Exception;
}
