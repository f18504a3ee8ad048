/*
 * Implements UserManager against a remote SOAP service, forwarding most calls to a port fetched
 * from one static locator built on first use. Most methods pass arguments and results through
 * unchanged, with array results turned into ArrayLists by WS2DB. getUsers goes to a local UserDAO
 * instead of the remote service. Methods whose signatures declare no exception catch any failure
 * and return a fixed fallback value instead.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.UserDAO;
import com.zalnetor.atica.htc.core.dao.UserManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.UserLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.UserLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;
import java.util.Vector;

import net.java.sip.communicator.util.Logger;

public class UserRManager extends UserManager { 
	Logger log = Logger.getLogger(this.getClass().getName()); 
	private static final String REMOTE_SERVICE="UserManager";
	/**
	 * Static, so every instance shares it; it is set on the first getUserRManager call and the
	 * endpoint is not recomputed afterwards.
	 */
	private static UserLManagerServiceLocator loc = null;
	  
	/**
	 * Creates the locator if needed with the base URL from remote_db_url followed by /UserManager,
	 * then asks it for a port on each call; any exception is logged and null is returned.
	 */
	public UserLManager getUserRManager ()
	{			
		UserLManager um;
		if (loc==null)
		{
			loc = new UserLManagerServiceLocator(WS2DB.getDefaultEngine());
			String url=CoreActivator.params.getParametro("remote_db_url");		
			loc.setUserManagerEndpointAddress(url+"/"+REMOTE_SERVICE); 
		}
		try 
		{
			um = loc.getUserManager();
		} 
		catch (Exception ex) 
		{
			log.error("Error al crear el manager", ex);
			um=null;
		}
		return um; 
	}

	@Override 
	public int insertUser(UserVO user) throws Exception
	{
		return getUserRManager().insertUser(user);
	}
	
	@Override 
	public int modifyUser(UserVO user) throws Exception
	{
		return getUserRManager().modifyUser(user);
	}	

	@Override 
	public UserVO getUser(String usuario) throws Exception 
	{
		return getUserRManager().getUser(usuario);	
	}
	
	@Override 
	public UserVO getUser(int idUsuario) throws Exception
	{
		return getUserRManager().getUser(idUsuario);		
	}
	
	@Override 
	public ArrayList<UserVO> getUsersPendientes() throws Exception
	{
		return WS2DB.Array2ArrayList(getUserRManager().getUsersPendientes());
	}

	@Override 
	public Vector<UserVO> getUsers(String idCentro, String idServicio, String filtro, String nombreCampo, String valorCampo) throws Exception
	{
		// This query bypasses the remote port and runs through a new UserDAO on each call.
		UserDAO userDAO = new UserDAO();
		return userDAO.getUsers(idCentro, idServicio, filtro, nombreCampo, valorCampo);
	}

	@Override 
	public InfoUsuarioVO getUserInfo(String username) throws Exception
    {
		return getUserRManager().getUserInfo(username);
	}
	
	@Override 
	public InfoUsuarioVO getUserInfoByDisplayNameWithoutSipCount (String displayName) throws Exception 
	{    
		return getUserRManager().getUserInfoByDisplayNameWithoutSipCount(displayName);
	}
	
	@Override
	public byte[] getUserImage(String username) throws Exception 
	{
		return getUserRManager().getUserImage(username);
	}

	@Override 
    public int editUserImage(int idUsuario,String usuario,byte[] imagen) throws Exception
    {
		return getUserRManager().editUserImage(idUsuario, usuario, imagen);
	}

	@Override
    public String[] getCorreos(int[] usuarios) 
    {
		// Any failure yields null with nothing logged, so callers see null rather than an
		// exception.
		try {
			return getUserRManager().getCorreos(usuarios);
		} catch (Exception ex) {
			return null;
		}
	}
	
	@Override
	public String[] getMoviles(int[] usuarios) 
    {
		try {
			return getUserRManager().getMoviles(usuarios);
		} catch (Exception ex) {
			return null;
		}
	}
	
	@Override
	public String[] getUsernames(int[] usuarios) 
    {
		try {
			return getUserRManager().getUsernames(usuarios);
		} catch (Exception ex) {
			return null;
		}
	}
	
	@Override
	public boolean changePassword(String username,String password,String passClean)
	{
		// Any failure, including a null port, is reported as false, the same result as a refusal
		// from the service.
		try {
			return getUserRManager().changePassword(username, password, passClean);
		} catch (Exception ex) {
			return false;
		}
	}
	
	
	@Override  
	public boolean changeIdioma(UserVO usuario)
	{
		try {
			return getUserRManager().changeIdioma(usuario);
		} catch (Exception ex) {
			return false;
		}
	}
	
	@Override  
	public boolean actualizarSesion(int idUsuario)
	{
		try {
			return getUserRManager().actualizarSesion(idUsuario);
		} catch (Exception ex) {
			return false;
		}
	}
	
	@Override  
	public boolean finalizarSesion(int idUsuario)
	{
		try {
			// Session updates fall back to false silently, so a caller cannot tell a service
			// refusal from a transport error.
			return getUserRManager().finalizarSesion(idUsuario);
		} catch (Exception ex) {
			return false;
		}
	}
	
	@Override 
	public boolean sesionActiva(String usuario, int minutosSesion)
	{
		// Failure is logged and treated as an active session, the opposite default to the other
		// boolean methods here.
		try {
			return getUserRManager().sesionActiva(usuario, minutosSesion);
		} catch (Exception e) {
			log.error("Error al consultar sesion Activa", e);
			return true;
		}
	}
	
	@Override 
	public boolean actualizarTiempoRefresco(int idUsuario, boolean reset)
	{
		try 
		{
			return getUserRManager().actualizarTiempoRefresco(idUsuario, reset);
		} catch (Exception ex) {
			return false;
		}
	}
	
	@Override
	public ArrayList<Integer> getUsuariosRefrescados(int minutosSesion)
	{
		try {
			// Any failure, including one inside the WS2DB conversion, gives null.
			return WS2DB.Array2ArrayList(getUserRManager().getUsuariosRefrescados(minutosSesion));
		} catch (Exception ex) {
			return null;
		}
	}
	
	@Override 
	public int licenciasOcupadas(int minutosSesion)
	{
		// Failure is logged and -1 is returned as the failure value.
		try {
			return getUserRManager().licenciasOcupadas(minutosSesion);
		} catch (Exception e) {
			log.error("Error al consultar licencias ocupadas", e);
			return -1;
		}
	}
	
	@Override  
	public String getUsuarioLongName(String username)
    {    
		try {
			// Null here means the call failed; nothing is logged.
			return getUserRManager().getUsuarioLongName(username);
		} catch (Exception e) {
			return null;
		}    
	}    
}
