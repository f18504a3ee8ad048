/*
 * Abstract entry point for Centro operations. The static factory always returns a new
 * `CentroLManager`. Its abstract methods have the same signatures as the queries of `CentroDAO`,
 * so callers use them without touching the DAO directly.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.dao.local.CentroLManager;

import java.util.ArrayList;

/**
 * CentroManager provides access to all the methods of <code>CentroDAO</code> persistence component.
 * 
 */
public abstract class CentroManager 
{

	/**
	 * Each call builds a new `CentroLManager`; no instance is shared between callers.
	 */
	public static CentroManager createCentroManager() 
	{
		return new CentroLManager();
	}
	
	public abstract ArrayList<CentroVO> getCentros () throws Exception;
	public abstract CentroVO getCentro (int id) throws Exception;
	public abstract int insertCentro (CentroVO centro) throws Exception;
	public abstract int updateCentro (CentroVO centro) throws Exception;
	public abstract void deleteCentro (CentroVO centro) throws Exception;
	public abstract ArrayList<CentroVO> getCentrosAdmin (int idUsuario) throws Exception;
	
	
}
