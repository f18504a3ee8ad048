package com.zalnetor.atica.htc.core.service.config;

/**
 * LOAD_ALL_SOURCES equals LOAD_LOCAL_SOURCES | LOAD_REMOTE_SOURCES (1 | 2 = 3), the sources values
 * for load and reload. Interface fields are implicitly public static final.
 */
public interface ConfigService {

	/** Carga todos los recursos */
	public static final int LOAD_ALL_SOURCES = 3;    
	/** Carga solo recursos locales */
	public static final int LOAD_LOCAL_SOURCES = 1;
	/** Carga solo recursos remotos  */
    public static final int LOAD_REMOTE_SOURCES = 2;
    
    /** Modo de acceso directo a BBDD */
    public static final int DIRECT_DB = 0;
    /** Modo acceso a BBDD a traves de WebService */
    public static final int REMOTE_DB = 1;
	
	public static final int ManagerMode = 0;
	
	/**
	 * Obtiene un parámetro configurado
	 * @param key: Nombre del parametro
	 * @return : Valor del parametro
	 */
	public String getParametro(String key);
	
	/** *
	 * 
	 * @param key:  Nombre del parametro
	 * @param value: Valor del parametro
	 */
	public void setParametro(String key, String value);
	
	/*
	 * Recarga parametros de las fuentes de datos indicadas  
	 */
	void reload(int sources);
	
	/*
	 * Carga parametros de las fuentes de datos indicadas  
	 */
	void load(int sources);
	
}
