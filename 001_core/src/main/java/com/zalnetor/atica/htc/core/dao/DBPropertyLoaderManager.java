package com.zalnetor.atica.htc.core.dao;

import java.util.Map;

/**
 * Access to property rows stored in the database. ConfiguracionManager implements it and swallows
 * every database error.
 */
public interface DBPropertyLoaderManager {
	
    // Obtener todas las propiedades en base de datos
    public Map getProperties();
    
    // Insertar Todas las propiedades en base de datos
    public void setProperties(Map props);
    
    // Borrar una propiedad en la base de datos
    public void deleteProperty(String name);
    
    // Insertar una propiedad en la base de datos
    public void setProperty(String name, String value);
    
    // Borrar todas las propiedades de base de datos
    public void clear();
}
