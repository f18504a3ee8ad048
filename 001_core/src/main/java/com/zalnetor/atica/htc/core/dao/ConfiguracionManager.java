/*
 * Implements the DBPropertyLoaderManager map-style contract on top of a lazily created
 * ConfiguracionDAO. Every operation delegates to the DAO and catches its exceptions, so callers
 * get no error signal: reads return null and writes just stop.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import net.java.sip.communicator.util.Logger;

public class ConfiguracionManager implements DBPropertyLoaderManager {
	
	protected ConfiguracionDAO cDAO = null;
	
	 private static Logger log = Logger.getLogger(ConfiguracionManager.class);

	
	protected ConfiguracionDAO getConfigDao(){
		// The DAO is created on first use and then reused for the life of this manager.
		if (cDAO == null) {
			cDAO = new ConfiguracionDAO();
		}
		return cDAO;
	}
	
	public ConfiguracionManager(){
		
	}
	
	/**
     * Obtencion de las propiedades de configuracion en la BD
     */
    public Map getProperties(){
    	Properties props = null;
    	try {
			props = getConfigDao().getProperties();
		} catch (Exception e) {
			
		}
    	
    	// Returns the Properties object itself as the Map, or null when the DAO call failed.
    	return props;
    }
    
    /**
     * Insercion de las propiedades de configuracion en la BD
     */
     public void setProperties(Map props) {
		 try {
			 // Entries are written one at a time with createOrUpdateProperty. A non-String key or
			 // value raises ClassCastException and ends the loop, and entries written before it
			 // stay stored.
			 Properties mProps = WS2DB.Map2Properties(props);
			 Iterator it = mProps.entrySet().iterator();
			  while (it.hasNext()) {
			  Map.Entry e = (Map.Entry)it.next();
	          String name  = (String)e.getKey();
		      String value = (String)e.getValue();
		      getConfigDao().createOrUpdateProperty(name, value);
			 }
		 } catch (ClassCastException e) {
			 log.error("No se ha podido convertir una propiedad a un String");
	     } catch (Exception e) {
	             		
	    }		 
	}
     
     public void setProperty(String key, String value) {
    	    try {
				getConfigDao().createOrUpdateProperty(key, value);
			} catch (Exception e) {
				
			}
     }
    
	public void deleteProperty(String key) {
    	try {
			getConfigDao().deleteProperty(key);
		} catch (Exception e) {
			
		}
    }

    public void clear(){
    	try {
			getConfigDao().deleteAllProperties();
		} catch (Exception e) {
			
		}
    }

}
