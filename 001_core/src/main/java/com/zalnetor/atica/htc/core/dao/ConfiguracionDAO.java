/*
 * Reads and writes name/value rows of the Configuracion table through the inherited DBConnection
 * helpers on the "htc" service. Each method builds one SQL string, logs it and runs it with
 * stringSelect or stringExecute, passing string values through escape and wrapping them in double
 * quotes. createOrUpdateProperty combines getProperty with either updateProperty or
 * createProperty. Every query method logs a failure and rethrows it as a plain Exception with a
 * fixed message, so callers never see the original exception type.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.Properties;

import net.java.sip.communicator.util.Logger;

public class ConfiguracionDAO extends DBConnection {

	private static final long serialVersionUID = 273139223688806132L;
    private static Logger log = Logger.getLogger(ConfiguracionDAO.class);

    public ConfiguracionDAO(){
		this.setService("htc");
	}

    // Escapa barras y comillas para usar el valor dentro de un literal SQL entre comillas dobles
    private static String escape(String s) {
    	// A null input stays null, and the callers then concatenate it as the text null between
    	// the quotes.
    	if (s == null) {
    		return null;
    	}
    	// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
    	// are not doubled again. For example, a"b\c becomes a\"b\\c; in the reverse order, a"b
    	// would end up as a\\"b.
    	return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public Properties getProperties() throws Exception{
    	DBResult result = null;
    	DBRecord record = null;
    	Properties props = new Properties();
    	StringBuffer query = null;
    	try {
    		query = new StringBuffer("SELECT ");
    		query.append("Parametro, Valor ");
    		query.append("FROM Configuracion ");
    		log.info(query.toString());
    		result = stringSelect(query.toString());
    		int size  = result.getSize();
    		// Each row becomes one property keyed by Parametro, and a later row with the same
    		// Parametro overwrites an earlier one. An empty table yields an empty Properties, not
    		// null.
    		for(int i = 0; i < size; i++){
    			record = result.getDBRecord(i);
    			props.setProperty(record.getStringValue("Parametro"), record.getStringValue("Valor"));
    		}
    		log.info("*** Devuelvo '"+size+"' PROPIEDADES");
    		return props;
    	} catch (Exception e) {
    		 log.error(e.getMessage(), e);
    		 throw new Exception("ERROR: Accediendo a BD para obtener las Propiedades de Configuracion");
    	} 
    }
    
    
    public String getProperty(String key) throws Exception{
    	DBResult result = null;
    	DBRecord record = null;
    	String prop = null;
    	try {
    		StringBuffer query = new StringBuffer("SELECT ");
    		query.append("Valor ");
    		query.append("FROM Configuracion ");
    		query.append("WHERE Parametro=");
    		query.append("\""+escape(key)+"\"");
    		log.info(query.toString());
    		result = stringSelect(query.toString());
    		int size  = result.getSize();
    		// Only the first matching row is read. With no match the method returns null, which
    		// createOrUpdateProperty takes as the sign that the parameter is absent.
    		if (size > 0) {
    			record = result.getDBRecord(0);
    			prop = record.getStringValue("Valor");
    		}
    		return prop;
    	} catch (Exception e) {
    		 log.error(e.getMessage(), e);
    		 throw new Exception("ERROR: Accediendo a BD para obtener las Propiedades de Configuracion");
    	} 
    }

    
    public void createProperty(String name, String value) throws Exception
    {
    	StringBuffer query = new StringBuffer("INSERT INTO Configuracion ");
    	query.append("( Parametro, Valor )");
    	query.append(" VALUES (");
    	query.append("\""+escape(name)+"\", ");
    	query.append("\""+escape(value)+"\")");
    	log.info(query.toString());
    	try {
    		stringExecute(query.toString());
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    		 throw new Exception("ERROR: Accediendo a BD para insertar una Propiedad en Configuracion");
    	}
    }  
    
    /**
     * Funcion de actualizacion de Configuracion
     * @throws Exception
     */
    public void updateProperty(String key, String value) throws Exception
    {
    	// The number of changed rows is not checked, so updating a key that does not exist inserts
    	// nothing; use createOrUpdateProperty when the key may be missing.
    	StringBuffer query = new StringBuffer("UPDATE Configuracion");
    	query.append(" SET ");
    	query.append(" Valor = ");
    	query.append("\""+escape(value)+"\"");
    	query.append(" WHERE Parametro = ");
    	query.append("\""+escape(key)+"\"");
    	log.info(query.toString());
    	try {
    		stringExecute(query.toString());
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    		 throw new Exception("ERROR: Accediendo a BD para actualizar Configuracion");
    	} 
    }
    
    
    /**
     * Funcion de creacion y actualizacion de Configuracion
     * @throws Exception
     */
    public void createOrUpdateProperty(String name, String value) throws Exception
    {
    	try {
    		// The lookup and the write are separate statements. An exception from either is logged
    		// again here and replaced by this method's own message.
    		String sValue = getProperty(name);
    		if (sValue != null)
    			updateProperty(name, value);
    		else createProperty(name, value);
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    		throw new Exception("ERROR: Accediendo a BD para actualizar Configuracion");
    	} 
    }
    
    /**
     * Funcion de borrar un parametro en Configuracion
     * @throws Exception
     */
    public void deleteProperty(String key) throws Exception
    {
    	StringBuffer query = new StringBuffer("DELETE FROM Configuracion WHERE ");
    	query.append(" Parametro = ");
    	query.append("\""+escape(key)+"\"");
    	log.info(query.toString());
    	try {
    		stringExecute(query.toString());
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    		 throw new Exception("ERROR: Accediendo a BD para borrar Propiedades");
    	}
    }   
    
    /**
     * Funcion para borrar todos los parametros
     * @throws Exception
     */
    public void deleteAllProperties() throws Exception
    {
    	// There is no WHERE clause, so every row of Configuracion is removed.
    	StringBuffer query = new StringBuffer("DELETE FROM Configuracion");
    	log.info(query.toString());
    	try {
    		stringExecute(query.toString());
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    		 throw new Exception("ERROR: Accediendo a BD para borrar Propiedades");
    	}
    }    

}
