package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.DeviceVO;
import com.zalnetor.atica.htc.core.dao.SipDevicesDAO;
import com.zalnetor.atica.htc.core.dao.SipDevicesManager;
import com.zalnetor.atica.htc.core.dao.SipPresencesDAO;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SipDevicesLManager extends SipDevicesManager {
	
	/**
	 * Built in the constructor and used as it is by isActiveContacts. getActiveContacts replaces
	 * it with a new instance on every call.
	 */
	private SipPresencesDAO sipPresencesDAO =  null;
	
	public SipDevicesLManager() {
		sipPresencesDAO = new SipPresencesDAO();
	}
	
	public Hashtable getContactSipDevices(String[] users) throws Exception {
		SipDevicesDAO sipDevicesDAO = new SipDevicesDAO();
		return sipDevicesDAO.getContactSipDevices(users);
	}

	/**
	 * Merges a new lookup into the caller's table in place and returns that same table. A key
	 * present in both ends up with the new value.
	 */
	public Hashtable addContactSipDevices(Hashtable tabla, String[] users) throws Exception {
		SipDevicesDAO sipDevicesDAO = new SipDevicesDAO();
		
		Hashtable nuevos = sipDevicesDAO.getContactSipDevices(users);
		
		for ( Enumeration e = nuevos.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			Vector rama = (Vector) nuevos.get(key);
			tabla.put(key,rama);
		}	
		
		return tabla;
	}
	
	/**
	 * Funcion que devuelve un hash de todos los usuarios indicando si estan activos.
	 * Utiliza SipPresencesDAO.getActiveContacts para conectarse a la BBDD
	 * 
	 * @param users una lista de usuarios por su username+dominio
	 * 
	 * @return un hash de todos los usuarios. Donde el usuario es una key y su valor es un Boolean que indica si esta activo 
	 * 
	 * */
	
	public Hashtable getActiveContacts(String[] users) throws Exception {
		Hashtable res = new Hashtable();	
		sipPresencesDAO = new SipPresencesDAO();
		
		Vector datos = sipPresencesDAO.getActiveContacts(users);
		
		// Every requested user starts as false, so users the DAO does not report still appear. For
		// example, users {a, b} with DAO result [b] give {a=false, b=true}.
		for(int i = 0; i < users.length;i++) {
			res.put(users[i], new Boolean(false));
		}
		
		// Any name in the DAO result is marked true, even one that was not in users.
		for(int i = 0; i < datos.size();i++) {
			String usuario = (String) datos.elementAt(i);
			res.remove(usuario);
			res.put(usuario, new Boolean(true));
		}
		
		return res;
	}
	

	/**
	 * Funcion que devuelve verdadero si algun usuario de la lista se encuentra activo, falso en caso contrario
	 * 
	 * @param users una lista de usuarios por su username+dominio
	 * @return true si algun usuario se encuentra activo, falso en caso contrario
	 * @throws Exception
	 */
	
	public boolean isActiveContacts(String[] users) throws Exception {
		// True as soon as the DAO reports at least one active user. An empty result gives false.
		boolean active = false;
		Vector datos = sipPresencesDAO.getActiveContacts(users);
		if (datos.size() >0) {
			active =true;
		}
		return active;
	}
	
	public DeviceVO nullSipDevicesDAO(DeviceVO param) {
		return null; 
	}
}
