/*
 * Finds the centre and service names for a list of user names by joining the Usuario, Servicio and
 * Centro tables of the htc database. getContactParents escapes each name with escapeSql, builds an
 * IN list, runs the query through the inherited stringSelect and returns a table keyed by user
 * name.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.Hashtable;
import java.util.Vector;

import net.java.sip.communicator.util.Logger;

public class ArbolDAO extends DBConnection {
	
	private static final long serialVersionUID = -5534853005476653625L;
	
	private static Logger log = Logger.getLogger(ArbolDAO.class);
	
	public ArbolDAO() {
	    setService("htc");
	}
	
	/**
	 * Obtiene el Centro y Servicio de los contactos de la lista recibida
	 * 
	 * @param users
	 * @return
	 */
	public Hashtable getContactParents(String users[]) throws Exception {
		
		DBResult result = null;
		DBRecord record = null;
		
		Hashtable tabla = new Hashtable();
		
		// An empty array returns an empty table without touching the database.
		if(users.length <= 0){
			return tabla;
		}
		
		StringBuffer wherein = new StringBuffer("(");
		String sep = "";
		// The names {"ana", "o'neil"} produce ('ana','o''neil').
		for(int i=0; i< users.length; i++)
		{
			wherein.append(sep);
			wherein.append("'"+escapeSql(users[i]) + "'");
			sep=",";
		}
		wherein.append(")");
		
		
		try {
			StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
			sql.append( "U.Usuario, S.Nombre 'nombreServicio', C.Nombre 'nombreCentro'");
			sql.append( "FROM Usuario U, Servicio S, Centro C ");
			sql.append( "WHERE U.idServicio = S.idServicio AND S.idCentro = C.idCentro ");
			sql.append("AND U.Usuario IN " + wherein + " ");
			sql.append( "ORDER BY C.Nombre, S.Nombre");
			
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			for(int i=0; i<result.getSize(); i++) {
				record = result.getDBRecord(i);
				String user = record.getStringValue("Usuario");
				String servicio = record.getStringValue("nombreServicio");
				String centro = record.getStringValue("nombreCentro");
				
				// Each value is a two-element Vector with the centre first; a user found on
				// several rows keeps the last one in centre, service order.
				Vector centroServicio = new Vector();
				centroServicio.add(centro);
				centroServicio.add(servicio);
				
				tabla.put(user, centroServicio);
			}
			
			return tabla;
			
		} catch(Exception ex) {
			log.error(ex.getMessage(), ex);
			// The cause is logged here and is not chained to the new exception.
			throw new Exception("ERROR: Accediendo a BD para obtener el centro y servicio de los contactos");
		}			
	}
	
	/**
	 * Escapa un valor para usarlo dentro de un literal SQL entre comillas simples
	 */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled and single quotes are doubled, so a\b'c becomes a\\b''c; null
		// stays null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
