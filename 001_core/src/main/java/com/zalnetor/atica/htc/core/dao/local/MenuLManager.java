/*
 * Builds menu objects for a profile and user id by sending each request to a new MenuDAO, with
 * separate entry points for the general, side, main, conference and toolbar menus, plus reading
 * and updating a service level. Results and exceptions come straight from the DAO.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.MenuVO;
import com.zalnetor.atica.htc.core.bean.OperacionVO;
import com.zalnetor.atica.htc.core.bean.PestannaVO;
import com.zalnetor.atica.htc.core.dao.MenuDAO;
import com.zalnetor.atica.htc.core.dao.MenuManager;

public class MenuLManager extends MenuManager {	
	
/**
 * Only this loader takes the menu type as a parameter; each of the others calls a dedicated DAO
 * method.
 */
public MenuVO cargar(int perfil, int idUsuario,int menuType) throws Exception{
	MenuDAO dao= new MenuDAO();
		return dao.cargar(perfil,idUsuario,menuType);
	}

public MenuVO cargarLateral(int perfil, 
		int idUsuario) throws Exception{
	
	MenuDAO dao= new MenuDAO();
		return dao.cargarLateral(perfil,idUsuario);
}

public MenuVO cargarMenu(int perfil, 
		int idUsuario) throws Exception{
	
	MenuDAO dao= new MenuDAO();
		return dao.cargarMenu(perfil,idUsuario);
}

public MenuVO cargarMenuConferencia(int perfil, 
		int idUsuario) throws Exception{
	
	MenuDAO dao= new MenuDAO();
		return dao.cargarMenuConferencia(perfil,idUsuario);
}

public MenuVO cargarToolbar(int perfil, 
		int idUsuario) throws Exception{
		
	MenuDAO dao= new MenuDAO();
		return dao.cargarToolbar(perfil,idUsuario);	
}

/**
 * Has an empty body and reads neither argument.
 */
public void nullAxis(OperacionVO operacion, PestannaVO pestanna){
}
public int actualizarNivelServicio(int nivelServicio, int actualizar)
		throws Exception{
	
	MenuDAO dao= new MenuDAO();
	return dao.actualizarNivelServicio(nivelServicio, actualizar);
	
}
	
	public int getNivelServicio(int nivelServicio)
	throws Exception{
	
	MenuDAO dao= new MenuDAO();
	return dao.getNivelServicio(nivelServicio);
	
	}
	
}
