package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.EspecialidadVO;
import com.zalnetor.atica.htc.core.dao.EspecialidadDAO;
import com.zalnetor.atica.htc.core.dao.EspecialidadManager;

import java.util.ArrayList;

/**
 * Local manager for specialties; each method uses a new EspecialidadDAO.
 */
public class EspecialidadLManager extends EspecialidadManager{

	public EspecialidadLManager(){
		super();
	}
	
	/**
	 * Metodo que recoge todas las especialidades de la BD
	 * 
	 * @return Devuelve un ArrayList con todas las especialidades disponibles
	 */
	@Override
	public ArrayList<EspecialidadVO> getEspecialidades() throws Exception{
		EspecialidadDAO especialidadDAO = new EspecialidadDAO();
		return especialidadDAO.getEspecialidades();
	}
	
	/**
	 * Looks up one specialty by id. Lookup failures propagate as exceptions.
	 */
	@Override
	public EspecialidadVO getEspecialidadById(int id_especialidad) throws Exception{
		EspecialidadDAO especialidadDAO = new EspecialidadDAO();
		return especialidadDAO.getEspecialidadById(id_especialidad);
	}
}
