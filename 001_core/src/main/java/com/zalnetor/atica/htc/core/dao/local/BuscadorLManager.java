package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.BuscadorDAO;
import com.zalnetor.atica.htc.core.dao.BuscadorManager;

import java.util.HashMap;

public class BuscadorLManager extends BuscadorManager{

	public BuscadorLManager(){
		super();
	}
	
	/**
	 * Metodo que realiza una búsqueda en en la base de datos, llamando al BuscadorDAO
	 * 
	 * @param entidad Entidad donde se realiza la búsqueda
	 * @param field Nombre del campo donde se buscará la cadena entrada
	 * @param value Cadena buscada
	 * @param conditions Contiene el nombre de cada campo de la entidad con su valor correspondiente
	 * @param subconjuntoBusqueda Condición de consulta predefinida
	 */
	@Override
	public String[] getResult(String entidad, String field, String value, HashMap<String, String> conditions, String subconjuntoBusqueda) throws Exception{		
		// Uses a new BuscadorDAO per call. Arguments are passed through unchanged, and DAO
		// exceptions reach the caller.
		BuscadorDAO dao = new BuscadorDAO();
		return dao.getResult(entidad, field, value, conditions, subconjuntoBusqueda);
	}
	
	/**
	 * Metodo que realiza una búsqueda en en la base de datos, llamando al BuscadorDAO
	 * 
	 * @param entidad Entidad donde se realiza la búsqueda
	 * @param fields Nombres de los campos donde se buscará la cadena entrada
	 * @param value Cadena buscada
	 */
	@Override
	public String[] getResult(String entidad, String[] fields, String value) throws Exception{
		// Overload that searches value across several fields of entidad. It uses the same
		// pass-through as the conditions variant, with a new DAO and exceptions propagated.
		BuscadorDAO dao = new BuscadorDAO();
		return dao.getResult(entidad, fields, value);
	}
}
