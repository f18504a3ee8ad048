/*
 * Looks up, in the SIP service's dbaliases table, the aliases of a set of SIP addresses and adds
 * each alias it finds to the given user, together with the description mapped to its address. The
 * map's keys are the addresses matched against username@domain, and its values are the
 * descriptions.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.Enumeration;
import java.util.Hashtable;

import net.java.sip.communicator.util.Logger;

public class InfoDevicesDAO  extends DBConnection {
	
	private static final long serialVersionUID = -261355144618143949L;

	private static Logger log = Logger.getLogger(InfoDevicesDAO.class);

	public InfoDevicesDAO() {
		super();
		setService("SIP");
	}

	public void recuperarDispositivos(InfoUsuarioVO usuario, Hashtable<String, String> cuentasSIP) throws Exception {
		DBResult result = null;
	    DBRecord record = null;
	    
	    // An empty map returns at once, which also keeps the query from being built with an empty
	    // IN list.
	    if(cuentasSIP.size() <= 0)
	    	return;

	    // Builds the IN list from the keys: for keys a@x and b@y it becomes "(" + toDBString(a@x)
	    // + "," + toDBString(b@y) + ")"; key order does not matter for IN.
	    StringBuffer wherein = new StringBuffer("(");
	    String sep = "";
	    Enumeration<String> addresses = cuentasSIP.keys();
	    while(addresses.hasMoreElements()) {
	    	String address = addresses.nextElement();
	    	wherein.append(sep);
	    	wherein.append(toDBString(address));
	    	sep = ",";
	    }
	    wherein.append(")");

	    try {
	        StringBuffer sql = new StringBuffer("SELECT ");
	        sql.append("alias_username, username, domain ");
	        sql.append("FROM dbaliases ");
	        sql.append("WHERE concat(username, \"@\", domain) IN " + wherein);
	        log.info(sql.toString());
	        result = stringSelect(sql.toString());
	        for(int i=0; i<result.getSize(); i++) {
	            record = result.getDBRecord(i);
				String numero = record.getStringValue("alias_username");
				String address = record.getStringValue("username") + "@" + record.getStringValue("domain");
				// The rebuilt address must equal a map key exactly as a Java string, or
				// descripcion is null.
				String descripcion = cuentasSIP.get(address);
				usuario.addSipAccount(numero, descripcion);
	        }
	    } catch (Exception ex) {
	        log.error(ex.getMessage(), ex);
	        throw new Exception ("ERROR: Accediendo a BD para obtener un Usuario");
	    }
	}
}
