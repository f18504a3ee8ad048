/*
 * Declares what an entity provides to the generic filter: opening or modifying a record, deleting
 * or checking records by id, counting matches and loading a result.
 */
package com.zalnetor.atica.htc.filtro.filtros;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.CondicionOrden;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;

import java.util.ArrayList;

public interface ConsultaEntidadInterface {

	public void verFichaEntidad(int idEntidad, int codigoConsulta);
	
	public void verFichaEntidad(String idEntidad, String nombreEntidad);
	
	public void verFichaEntidad(String idEntidad, String nombreEntidad, int codigoConsulta);
	
	public void verFichaEntidad(String idEntidad, String nombreEntidad,String ubicacionHM, int codigoConsulta);
	
	public void modificarEntidad(int idEntidad, int codigoConsulta);
	
	public void modificarEntidad(int idEntidad, String cadena, int codigoConsulta);	

	/**
	 * A false return tells ConsultaEntidadFrame not to run its own delete statement.
	 */
	public boolean eliminarEntidad(int[] entidades, boolean restriccion) throws Exception;
	
	/**
	 * Answers whether the given ids meet the condition text.
	 */
	public boolean queryEntidades(int[] entidades, String condicion, boolean restriccion) throws Exception;

	/**
	 * Returns the number of entities that meet the conditions, or -1 when it can't be counted.
	 */
	public int cargaPantallaContador(FiltroXML filtroXML, ArrayList<Condicion> condicionesConsulta, UserVO user);

	/**
	 * Same count with a location value; ConsultaEntidadFrame's delegate gets 0 unless a caller
	 * passes another value.
	 */
	public int cargaPantallaContador(FiltroXML filtroXML, ArrayList<Condicion> condicionesConsulta, UserVO user, int ubicacion);

	/**
	 * The order conditions apply only to the result; the count takes none.
	 */
	public Resultado cargaPantallaResultado(FiltroXML filtroXML, ArrayList<Condicion> condicionesConsulta,
			ArrayList<CondicionOrden> condicionesOrdenConsulta, UserVO user);
	
	
}
