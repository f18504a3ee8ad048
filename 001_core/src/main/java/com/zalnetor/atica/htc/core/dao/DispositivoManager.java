package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.dao.local.DispositivoLManager;
import com.zalnetor.atica.htc.core.dao.remote.DispositivoRManager;

import java.util.ArrayList;

/**
 * Define los métodos de Dispositivo a los que se accederá
 * independientemente de que DAO se use (local, remote, etc).
 */
public abstract class DispositivoManager 
{	
	/**
	 * Para crear el Manager concreto que queramos usar (LocalManager,
	 * EjbManager, etc para implementar el Abstract Factory Pattern)
	 * @return DispositivoManager con el que accederemos definitivamente
	 */
	public static DispositivoManager createDispositivoManager()
	{
    	int tipoManager = 0;
        
        switch(tipoManager)
        {
            case 1:
                return new DispositivoRManager();
            default:
                return new DispositivoLManager();
        }
	}
	

	/**
	 * Método que obtiene los dispositivos
	 * @return Array de dispositivos
	 */
	public abstract ArrayList<DispositivoVO> getDispositivos();

}
