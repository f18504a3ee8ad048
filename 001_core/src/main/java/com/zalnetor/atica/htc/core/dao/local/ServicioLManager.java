/*
 * Delegates service (servicio) lookups by centre or id, insertion, update, deletion and the
 * default-service lookup to a new ServicioDAO per call, returning DAO results and propagating its
 * exceptions unchanged.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.dao.ServicioDAO;
import com.zalnetor.atica.htc.core.dao.ServicioManager;

import java.util.ArrayList;

public class ServicioLManager extends ServicioManager {
	
	public ArrayList<ServicioVO> getServicios(int idCentro) throws Exception{
		
		ServicioDAO servicioDAO = new ServicioDAO();		
		return servicioDAO.getServicios(idCentro);
	}
	
	public ServicioVO getServicio(int idServicio) throws Exception{
		
		ServicioDAO servicioDAO = new ServicioDAO();		
		return servicioDAO.getServicio(idServicio);
	}

	public int insertServicio(ServicioVO servicio) throws Exception{
		
		ServicioDAO servicioDAO = new ServicioDAO();		
		// The 0 is always overwritten by the DAO's return value, which is what the caller
		// receives; if the DAO throws, nothing is returned.
		int idServicio = 0;
		idServicio = servicioDAO.insertServicio(servicio);		
		return idServicio;
		
	}

	public int updateServicio(ServicioVO servicio) throws Exception{
		
		ServicioDAO servicioDAO = new ServicioDAO();
		return servicioDAO.updateServicio(servicio);
		
	}	
	
	/**
	 * Unlike updateServicio, deletion returns no count, so a failure reaches the caller only as an
	 * exception.
	 */
	public void deleteServicio(ServicioVO servicio) throws Exception{
		
		ServicioDAO servicioDAO = new ServicioDAO();
		servicioDAO.deleteServicio(servicio);
	}	
	
	public ServicioVO getServicioDefecto(int idCentro) throws Exception{
		
		ServicioDAO servicioDAO = new ServicioDAO();		
		return servicioDAO.getServicioDefecto(idCentro);
	}
	
}
