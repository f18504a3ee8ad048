package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.dao.CentroDAO;
import com.zalnetor.atica.htc.core.dao.CentroManager;
import com.zalnetor.atica.htc.core.dao.ServicioDAO;

import java.util.ArrayList;

/**
 * Local manager for centres; every method builds its own DAO and lets its exceptions propagate.
 */
public class CentroLManager extends CentroManager {
	
	/**
	 * Metodo que recoge todos los centros mediante el CentroDAO
	 *  
	 * @return Devuelve la lista de centros
	 */
	@Override
	public ArrayList<CentroVO> getCentros() throws Exception{
		CentroDAO centroDAO = new CentroDAO();
		return centroDAO.getCentros();
	}
	
	/**
	 * Metodo que recoge un centro 
	 * 
	 * @param idCentro Id del centro
	 * @return Devuelve el CentroVO obtenido del CentroDAO
	 */
	@Override
	public CentroVO getCentro(int idCentro) throws Exception{
		CentroDAO centroDAO = new CentroDAO();
		return centroDAO.getCentro(idCentro);
	}
	
	@Override
	public int insertCentro(CentroVO centro) throws Exception{
		CentroDAO centroDAO = new CentroDAO();
        int idCenter = centroDAO.insertCentro(centro);
        if (idCenter > 0){//Si se ha creado el centro, se crea un servicio tipo default
            // Stores the new id on the VO before it is attached to the service, so the service
            // points at the centre just created.
            centro.setIdCentro(idCenter);
            ServicioDAO serviceDAO = new ServicioDAO();
            ServicioVO service = new ServicioVO();
            service.setCentro(centro);
            service.setNombre("Default");
            service.setDescripcion("Default");
            // Runs only after a positive id. If this insert throws, the exception propagates and
            // idCenter is not returned.
            serviceDAO.insertServicio(service);
        }
        // Zero or negative means no centre was created, and in that case no default service was
        // inserted.
        return idCenter;
	}
	
	@Override
	public int updateCentro(CentroVO centro) throws Exception{
		CentroDAO centroDAO = new CentroDAO();
		return centroDAO.updateCentro(centro);
	}
	
	@Override
	public void deleteCentro(CentroVO centro) throws Exception{
		CentroDAO centroDAO = new CentroDAO();
		centroDAO.deleteCentro(centro);
	}
	
	/**
	 * Metodo que recoge todos los centros donde es el administrador.
	 * 
	 * @param idUsuario Id del usuario
	 * @return Devuelve la lista de centros que administra el usuario
	 */
        @Override
	public   ArrayList<CentroVO> getCentrosAdmin(int idUsuario) throws Exception{
		CentroDAO centroDAO = new CentroDAO();
		return centroDAO.getCentrosAdmin(idUsuario);
	}
        
}
