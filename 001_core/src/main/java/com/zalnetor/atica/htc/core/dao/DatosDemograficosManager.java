package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.dao.local.DatosDemograficosLManager;
import com.zalnetor.atica.htc.core.dao.remote.DatosDemograficosRManager;

/**
 * Define los métodos de DatosDemograficos a los que se accederá
 * independientemente de que DAO se use (local, remote, etc)
 */
public abstract class DatosDemograficosManager 
{	
	/**
	 * Para crear el Manager concreto que queramos usar (LocalManager,
	 * EjbManager, etc para implementar el Abstract Factory Pattern)
	 * @return DatosDemograficosManager con el que accederemos definitivamente
	 */
	public static DatosDemograficosManager createDatosDemograficosManager()
	{
    	int tipoManager = 0;
        
        switch(tipoManager)
        {
            case 1:
                return new DatosDemograficosRManager();
            default:
                return new DatosDemograficosLManager();
        }
	}
	
	
	/**
	 * Insertar datos demográficos en bbdd
	 * @param dd Datos demográficos
	 * @return Devuelve la clave primaria creada
	 * @throws Exception 
	 */
	public abstract int insertDatosDemograficos(DatosDemograficosVO dd) throws Exception;
	

}
