package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.EspecialidadVO;
import com.zalnetor.atica.htc.core.dao.local.EspecialidadLManager;
import com.zalnetor.atica.htc.core.dao.remote.EspecialidadRManager;

import java.util.ArrayList;

/**
 * Define los métodos de Especialidad a los que se accederá
 * independientemente de que DAO se use (local, remote, etc).
 */
public abstract class EspecialidadManager 
{	
	/**
	 * Para crear el Manager concreto que queramos usar (LocalManager,
	 * EjbManager, etc para implementar el Abstract Factory Pattern)
	 * @return EspecialidadManager con el que accederemos definitivamente
	 */
	public static EspecialidadManager createEspecialidadManager()
	{
    	int tipoManager = 0;
        
        switch(tipoManager)
        {
            case 1:
                return new EspecialidadRManager();
            default:
                return new EspecialidadLManager();
        }
	}
	

	/**
	 * Método que obtiene las Especialidades
	 * @return Array de Especialidades
	 */
	public abstract ArrayList<EspecialidadVO> getEspecialidades() throws Exception;
	
	/**
	 * Método que obtiene una Especialidad a partir de su identificador
	 * @return especialidad
	 */
	public abstract EspecialidadVO getEspecialidadById(int idEspecialidad) throws Exception;

}
