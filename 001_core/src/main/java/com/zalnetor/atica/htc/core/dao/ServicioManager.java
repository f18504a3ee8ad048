package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.dao.local.ServicioLManager;
import com.zalnetor.atica.htc.core.dao.remote.ServicioRManager;

import java.util.ArrayList;

/**
 * Base for service data access; callers obtain an instance through createServicioManager rather
 * than naming an implementation.
 */
public abstract class ServicioManager {

	public static ServicioManager createServicioManager() {
		ServicioManager servicioManager = null;
		// The selector is the constant 0, so every call returns a new ServicioLManager. The value
		// 1 would give ServicioRManager instead.
		switch (0) {
		case 0:
			servicioManager = new ServicioLManager();
			break;
		case 1:
			servicioManager = new ServicioRManager();
			break;
		}
		return servicioManager;
	}

	/**
	 * Obtiene los servicios asociados a un idCentro
	 * 
	 * @param idCentro
	 * @return {@link ArrayList}<{@link ServicioVO}>
	 * @throws Exception
	 */
	public abstract ArrayList<ServicioVO> getServicios(int idCentro) throws Exception;
	
	/**
	 * Obtiene el servicio por defecto asociado a un idCentro
	 * 
	 * @param idCentro
	 * @return {@link ServicioVO}
	 * @throws Exception
	 */
	public abstract ServicioVO getServicioDefecto(int idCentro) throws Exception;
	
	/**
	 * Obtiene información del servicio
	 * 
	 * @param idServicio
	 * @return {@link ServicioVO}
	 * @throws Exception
	 */
	public abstract ServicioVO getServicio(int idServicio) throws Exception;
	
	/**
	 * Genera nuevo servicio
	 * 
	 * @param servicio
	 * @return int
	 * @throws Exception
	 */
	public abstract int insertServicio(ServicioVO servicio) throws Exception;
	
	/**
	 * Modifica el servicio
	 * 
	 * @param servicio
	 * @return int
	 * @throws Exception
	 */
	public abstract int updateServicio(ServicioVO servicio) throws Exception;
	
	/**
	 * Borra el servicio
	 * 
	 * @param servicio
	 * @throws Exception
	 */
	public abstract void deleteServicio(ServicioVO servicio) throws Exception;

}
