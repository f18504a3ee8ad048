/*
 * Abstract entry point for the search operations. Callers get an instance from the static factory,
 * which always builds a `BuscadorLManager`, and then call one of the two `getResult` forms. These
 * have the same signatures as the two queries of `BuscadorDAO`.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.local.BuscadorLManager;

import java.util.HashMap;

/**
 * BuscadorManager provides access to all the methods of <code>BuscadorDAO</code> persistence component.
 * 
 */
public abstract class BuscadorManager 
{

	/**
	 * Always builds a new `BuscadorLManager`; each call returns a fresh instance.
	 */
	public static BuscadorManager createBuscadorManager() 
	{
		return new BuscadorLManager ();		 
	}
	
	public  abstract String[] getResult(String entidad, 
			                                String field,
			                                String value,
			                                HashMap<String,String> conditions,
	                                    String subconjuntoBusqueda) throws Exception;
	
  public abstract String[] getResult(String entidad, 
																				String[] fields,
																				String value) throws Exception;  
	
} // public abstract class BuscadorManager
