package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.dao.DatosDemograficosDAO;
import com.zalnetor.atica.htc.core.dao.DatosDemograficosManager;

public class DatosDemograficosLManager extends DatosDemograficosManager {

	/**
	 * Método para insertar los Datos Demograficos de un usuario.
	 * 
	 * @return El resultado devuelto por el DatosDemograficosDAO
	 */
	@Override
	public int insertDatosDemograficos(DatosDemograficosVO dd) throws Exception{
		// Creates a new DAO per call; its result and exceptions pass straight to the caller.
		DatosDemograficosDAO ddDAO = new DatosDemograficosDAO();
		return ddDAO.insertDatosDemograficos(dd);
	}
}
