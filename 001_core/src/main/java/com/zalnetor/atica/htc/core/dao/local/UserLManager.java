/*
 * Handles user operations, mostly by creating a UserDAO per call and returning its result. Two
 * paths combine DAOs: modifyUser may update Jabber contacts before the user record, and
 * getUserInfo merges user data, SIP accounts and device data. Methods that declare throws
 * Exception pass DAO failures on. The contact-list, password, language and session helpers instead
 * catch them and return null or false.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.InfoDevicesDAO;
import com.zalnetor.atica.htc.core.dao.JabberDAO;
import com.zalnetor.atica.htc.core.dao.UserDAO;
import com.zalnetor.atica.htc.core.dao.UserManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class UserLManager extends UserManager{
	
	public int insertUser(UserVO user) throws Exception {
		
		UserDAO userDAO = new UserDAO();		
		return userDAO.insertUser(user);		
	}		

	public int modifyUser(UserVO user) throws Exception{
		
		UserDAO userDAO = new UserDAO();
		// Holds the Jabber update result, which decides whether the user record is written.
		int correcto = 0;

		// A non-empty security code takes the security update alone, without touching Jabber
		// contacts; a null or empty code falls through to the contact sync.
		if (user.getCodigoSeguridad() != null && ! user.getCodigoSeguridad().equals("")) {
			return userDAO.modifySecurityUser(user);
			
		} else {
			JabberDAO jabberDAO = new JabberDAO();
			correcto = jabberDAO.modificarUsuarioEnContactos(user);			

			// The user row is written only after the contact update reports a positive result; for
			// example, a Jabber result of 0 leaves the user untouched and returns 0 to the caller.
			if (correcto > 0) {
				return userDAO.modifyUser(user);
			
			} else {
				return correcto;

			}
		}
	}
	
	public UserVO getUser(String usuario) throws Exception{
		
		UserDAO userDAO = new UserDAO();
		// Looks up by username with 0 as the id; the int overload below passes a null username
		// with the id instead.
		return userDAO.getUser(usuario, 0);		
	}
	
	public UserVO getUser(int idUsuario) throws Exception{
		
		UserDAO userDAO = new UserDAO();
		return userDAO.getUser(null, idUsuario);		
	}
	
	public ArrayList<UserVO> getUsersPendientes() throws Exception{
		
		UserDAO userDAO = new UserDAO();
		return userDAO.getUsersPendientes();		
	}
	
	public Vector<UserVO> getUsers(String idCentro, String idServicio, String filtro, String nombreCampo,
			String valorCampo) throws Exception{
		
		UserDAO userDAO = new UserDAO();
		return userDAO.getUsers(idCentro, idServicio, filtro, nombreCampo,valorCampo);		
	}
	
	public InfoUsuarioVO getUserInfo(String username) throws Exception {		
		
		UserDAO userDAO = new UserDAO();
		InfoDevicesDAO infoDevicesDAO = new InfoDevicesDAO();
		
		// The user record and the SIP account map must both be fetched before
		// recuperarDispositivos receives them, and the same info object is returned afterwards.
		InfoUsuarioVO info = userDAO.getUser(username);
		Hashtable<String, String> sipAccounts = userDAO.getSipAccounts(username);
		infoDevicesDAO.recuperarDispositivos(info, sipAccounts);

		return info;
	}
	
	/**
	 * Recupera al usuario a partir de el atributo displayName, pero no recoge su numero sip
	 * @param displayName
	 * @return la informacion del usuario
	 * @throws Exception
	 */
	public InfoUsuarioVO getUserInfoByDisplayNameWithoutSipCount(String displayName) throws Exception {	
		
		UserDAO userDAO = new UserDAO();
		return userDAO.getUserByDisplayName(displayName);
	}
	

	public byte[] getUserImage(String username) throws Exception {		
		
		UserDAO userDAO = new UserDAO();
		InfoUsuarioVO info = userDAO.getUser(username);
		// Returns null both when no user is found and when the user has no image.
		if (info != null && info.getImagen() != null) {
			return info.getImagen();			
			
		} else {
			return null;
		}
	}

	public int editUserImage(int idUsuario, String nombre, byte[] image) throws Exception {
		
		UserDAO userDAO = new UserDAO();
		return userDAO.editUserImage(idUsuario, nombre, image);
	}

	/**
	 * Returns null if the DAO throws, so a null array can mean a failure rather than no addresses;
	 * getMoviles and getUsernames below follow the same rule.
	 */
	public String[] getCorreos(int[] usuarios)  {

		UserDAO userDAO = new UserDAO();
		
		try {
			return userDAO.getCorreos(usuarios);
			
		} catch (Exception ex) {
			return null;
		}		
	}	

	public String[] getMoviles(int[] usuarios) {

		UserDAO userDAO = new UserDAO();
		
		try {
			return userDAO.getMoviles(usuarios);
			
		} catch (Exception ex) {
			return null;
		}		
	}

	public String[] getUsernames(int[] usuarios) {

		UserDAO userDAO = new UserDAO();
		
		try {
			return userDAO.getUsernames(usuarios);
			
		} catch (Exception ex) {
			return null;
			
		}		
	}

	/**
	 * Returns true only when the DAO call completes; any exception becomes false and its cause is
	 * lost. changeIdioma, actualizarSesion, actualizarTiempoRefresco and finalizarSesion use the
	 * same pattern.
	 */
	public boolean changePassword(String username, String password, String passClean) {
		
		UserDAO userDAO = new UserDAO();
		
		try {
			userDAO.changePassword(username, password, passClean);
			return true;
			
		} catch (Exception ex) {
			return false;
		}		
	}

	public boolean changeIdioma(UserVO usuario) {
		
		UserDAO userDAO = new UserDAO();
		
		try {
			userDAO.changeIdioma(usuario);
			return true;
		} catch (Exception ex) { 
			return false;
		}		
	}

	public boolean actualizarSesion(int idUsuario) {
		
		UserDAO userDAO = new UserDAO();
		
		try {
			userDAO.actualizarSesion(idUsuario);
			return true;
			
		} catch (Exception ex) {
			return false;
		}		
	}

	public boolean actualizarTiempoRefresco(int idUsuario, boolean reset) {
		
		UserDAO userDAO = new UserDAO();
		
		try {
			userDAO.actualizarTiempoRefresco(idUsuario, reset);
			return true;
			
		} catch (Exception ex) {
			return false;
		}		
	}

	/**
	 * Returns null if the DAO throws.
	 */
	public ArrayList<Integer> getUsuariosRefrescados(int minutosSesion) {
		
		UserDAO userDAO = new UserDAO();
		
		try {
			return userDAO.getUsuariosRefrescados(minutosSesion);
			
		} catch (Exception ex) {
			return null;
		}		
	}
	
	public boolean finalizarSesion(int idUsuario) {
		
		UserDAO userDAO = new UserDAO();
		
		try {
			userDAO.finalizarSesion(idUsuario);
			return true;
			
		} catch (Exception ex) {
			return false;
		}		
	}
	
	/**
	 * Declares no checked exception and catches nothing, so only unchecked errors from the DAO can
	 * escape; licenciasOcupadas and getUsuarioLongName behave the same way.
	 */
	public boolean sesionActiva(String usuario, int minutosSesion) {
		
		UserDAO userDAO = new UserDAO();
		return userDAO.sesionActiva(usuario, minutosSesion);
	}

	public int licenciasOcupadas(int minutosSesion) {
		
		UserDAO userDAO = new UserDAO();
		return userDAO.licenciasOcupadas(minutosSesion);
	}
	
	/**
	 * Devuelve el nombre completo del usuario indicado
	 * @param usuario
	 * @return el nombre completo del usuario
	 */
	public String getUsuarioLongName(String usuario){
		
		UserDAO userDAO = new UserDAO();
		return userDAO.getUsuarioLongName(usuario);
	}

}
