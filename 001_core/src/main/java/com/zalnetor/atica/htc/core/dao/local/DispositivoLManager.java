package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.dao.DispositivoDAO;
import com.zalnetor.atica.htc.core.dao.DispositivoManager;

import java.util.ArrayList;

public class DispositivoLManager extends DispositivoManager{
	
	/**
	 * Metodo que recoge todos los dispositivos de la BD
	 * 
	 * @return Devuelve un array de todos los dispositivos de la BD
	 * o un array vacio si hubo algun error
	 */
	@Override
	public ArrayList<DispositivoVO> getDispositivos(){
		DispositivoDAO dispositivoDAO = new DispositivoDAO();
		// If the DAO throws, this empty list is what the caller receives.
		ArrayList<DispositivoVO> dispositivos = new ArrayList<DispositivoVO>();
		try{
			dispositivos = dispositivoDAO.getDispositivos();
		}catch (Exception e) {
		}
		return dispositivos;
	}

	public DispositivoVO nullDispositivoVO(DispositivoVO param){
		return null;
	}

}
