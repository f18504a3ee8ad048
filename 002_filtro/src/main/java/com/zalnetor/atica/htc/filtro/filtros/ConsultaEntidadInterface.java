package com.zalnetor.atica.htc.filtro.filtros;

/**
 * Operations a query screen can request on entities of one type, identified by a numeric or a
 * string id.
 */
public interface ConsultaEntidadInterface {

	public void verFichaEntidad(int idEntidad, int codigoConsulta);
	
	public void verFichaEntidad(String idEntidad, String nombreEntidad);
	
	public void verFichaEntidad(String idEntidad, String nombreEntidad, int codigoConsulta);
	
	public void verFichaEntidad(String idEntidad, String nombreEntidad,String ubicacionHM, int codigoConsulta);
	
	public void modificarEntidad(int idEntidad, int codigoConsulta);
	
	public void modificarEntidad(int idEntidad, String cadena, int codigoConsulta);	

	/**
	 * Returns whether the entities were removed, and throws when the operation fails.
	 */
	public boolean eliminarEntidad(int[] entidades, boolean restriccion) throws Exception;
	
	public boolean queryEntidades(int[] entidades, String condicion, boolean restriccion) throws Exception;
	
	
}
