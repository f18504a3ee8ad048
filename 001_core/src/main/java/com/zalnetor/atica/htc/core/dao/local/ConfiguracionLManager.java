/*
 * Keeps configuration properties in the database through one ConfiguracionDAO, created on first
 * use. It reads the whole set, creates or updates one or many entries, and deletes one or all.
 * Every failure is absorbed, so getProperties returns null and the writing methods return with no
 * effect and no notice.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.ConfiguracionDAO;
import com.zalnetor.atica.htc.core.dao.DBPropertyLoaderManager;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import net.java.sip.communicator.util.Logger;

public class ConfiguracionLManager implements DBPropertyLoaderManager {

	protected ConfiguracionDAO cDAO = null;

	private static Logger log=Logger.getLogger(ConfiguracionLManager.class);
	
	protected ConfiguracionDAO getConfigDao(){
		if( this.cDAO == null )
			this.cDAO = new ConfiguracionDAO();
		return this.cDAO;
	} 
	
	public Map getProperties() {
		Properties props = null;
		try{
			props = this.getConfigDao().getProperties();
		}catch(Exception ex){
			
		}
		
		return props;
	}

	public void setProperties(Map props) {
		try{
			// Entries are converted first and then created or updated one at a time. If a key or
			// value is not a String, the loop stops with an error log, so earlier entries are
			// already written and later ones are not.
			Properties properties = WS2DB.Map2Properties(props);
			Iterator it = properties.entrySet().iterator(); 
	        while (it.hasNext()) { 
	              Map.Entry e = (Map.Entry)it.next();
	              String name = (String)e.getKey();
	              String value = (String)e.getValue(); 
	              this.getConfigDao().createOrUpdateProperty(name, value); 
	        } 
		}catch(ClassCastException ex){
			log.error("No se ha podido convertir una propiedad a un String");
		}catch (Exception ex) {
			
		}
	}
	public void setProperty(String name, String value) {
		try{
			this.getConfigDao().createOrUpdateProperty(name, value);
		}catch(Exception ex){
			
		}
	}

	public void deleteProperty(String name) {
		try{
			this.getConfigDao().deleteProperty(name);
		}catch(Exception ex){
			
		}
	}

	public void clear() {
		try{
			this.getConfigDao().deleteAllProperties();
		}catch(Exception ex){
			
		}
	}
        
}
