package com.zalnetor.atica.htc.filtro.filtros;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.filtro.consultas.ConsultaXML;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.CondicionOrden;
import com.zalnetor.atica.htc.filtro.consultas.bean.Consulta;
import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Clase que implementa ConsultaEntidadInterface, y que engloba los métodos
 * comunes a:
 * 
 * 1) Entidades de Consulta 2) Entidades de Alta 3) Entidades cambiadas de
 * Hospital
 * 
 * Los métodos que queden por implementar en las clases derivadas, tendrán carácter
 * diferente en función del caso que le corresponda a la entidad.
 * 
 * 
 */
public abstract class ConsultaEntidadAbstract implements
		ConsultaEntidadInterface {
	private Logger log = Logger.getLogger(ConsultaEntidadAbstract.class
			.getName());

	/********************************************************************************************/

	/* Tipo de la entidad del paciente a tratar */

	// Entidad de Consulta
	public static final int ENTIDAD_CONSULTA = 1;
	// Entidad de Alta
	public static final int ENTIDAD_ALTA = 2;
	// Entidad cambiada de hospital
	public static final int ENTIDAD_CAMBIA_HOSPITAL = 3;
	// Entidad de Consulta pero que no tiene que aplicarsele el Filtro
	public static final int ENTIDAD_CONSULTA_SIN_FILTRO = 4;
	// Entidad ECAP
	public static final int ECAP = 5;

	/********************************************************************************************/

	/* Ubicacion del paciente a tratar */

	// Ubicación Imasis Primaria
	public static final int IMASIS_PRIMARIA = 1;
	// Ubicación Esperanza Especializada
	public static final int HOSPITAL_ESPERANZA_ESPECIALIZADA = 2;
	// Ubicación Forum Especializada
	public static final int HOSPITAL_FORUM_ESPECIALIZADA = 3;
	// Ubicación Mar Especializada
	public static final int HOSPITAL_MAR_ESPECIALIZADA = 4;

	/********************************************************************************************/

	private ConsultaXML consultaXML;

	/**
	 * Realiza la conexion con las entidades para obtener y mostrar lo que esta
	 * llamando el cliente. Nos obtiene el número (int) de entes devueltos en el
	 * ResultSet
	 * 
	 * @param filtroXML
	 *            - Filtro en cuestion
	 * 
	 * @param condicionesConsulta
	 *            - Listado de condiciones sobre los filtros
	 * 
	 * @param user
	 *            - La instancia del usuario que esta trabajando
	 * 
	 * @return retorna el int correspondiente al numero de resultados obtenidos
	 *         de la consulta
	 */

	@Override
	public int cargaPantallaContador(FiltroXML filtroXML,
			ArrayList<Condicion> condicionesConsulta, UserVO user) {
		return this.cargaPantallaContador(filtroXML, condicionesConsulta, user,
				0);
	}

	@Override
	public int cargaPantallaContador(FiltroXML filtroXML,
			ArrayList<Condicion> condicionesConsulta,
			UserVO user, int ubicacion) {

		log.debug("Cargamos la pantalla del contador...");

		String sContador = "";
		String sEjecutor = "";
		String sEliminador = "";
		int numResultado;

		// Obtenemos las consultas de filtros.xml y las tratamos
		try {

			sContador = filtroXML.getFiltroConsulta().getContador();
			sEjecutor = filtroXML.getFiltroConsulta().getEjecutor();
			sEliminador = filtroXML.getFiltroConsulta().getEliminador();
			
			log.debug("SCONTADOR: " + sContador);
			log.debug("SEJECUTOR: " + sEjecutor);
			log.debug("SELIMINADOR: " + sEliminador);
			
			consultaXML = new ConsultaXML(sEjecutor, sContador, sEliminador);
			numResultado = 0;

		} catch (Exception e) {
			log.error("ERROR: Al tratar de obtener el filtro de filtros.xml", e);
			return -1;
			
		}

		try {
			ConsultasManager cManager = ConsultasManager.getConsultasManager();

			// Obtengo el objeto con la consulta del XML
			Consulta consulta = consultaXML.getConsultaContador();
			log.info("CONSULTA: " + consulta);
						
			String sql = consulta.construirConsultaContador(condicionesConsulta, user);
			
			numResultado = cManager.realizarConsultaContador(sql);
			return numResultado;

		} catch (Exception ex) {
			log.error("ERROR: Al tratar de obtener el contador de BBDD", ex);
			return -1;
		}

	}

	/**
	 * Realiza la conexion con las entidades para obtener y mostrar lo que esta
	 * llamando el cliente. Nos obtiene el numero y los parametros que se quieren
	 * representar Resultado de la consulta
	 * 
	 * @param filtroXML
	 *            - Filtro perteneciente al tipo de entidad
	 * 
	 * @param condicionesConsulta
	 *            - Listado de condiciones sobre los filtros
	 * 
	 * @param condicionesOrdenConsulta
	 *            - Listado de condiciones de orden sobre los filtros
	 * 
	 * @param user
	 *            - La instancia del usuario que esta trabajando
	 * 
	 * @return retorna la instancia de Resultado con los datos necesarios para
	 *         representacion
	 */

	@Override
	public Resultado cargaPantallaResultado(FiltroXML filtroXML,
			ArrayList<Condicion> condicionesConsulta,
			ArrayList<CondicionOrden> condicionesOrdenConsulta,
			UserVO user) {

		log.debug("Cargamos la pantalla de los resultados.......");
		Resultado res = new Resultado();
		ArrayList<Entidad> entidades=new ArrayList<Entidad>();

		try {

			ConsultasManager cManager = ConsultasManager.getConsultasManager();
			// Obtengo el objeto con la consulta del XML
			Consulta consulta = consultaXML.getConsulta();
						
			String sql = consulta.construirConsultaResultado(
					condicionesConsulta, condicionesOrdenConsulta, user);

			log.debug("CONSULTA CON CAMPO RESTRICICON: " + consulta.getCampoRestriccion());
			entidades = cManager.realizarConsultaResultado(sql, consulta.getIdEntidad(), consulta.getCampoRestriccion());

			res.setEntidades(entidades);
			res.setResultSize(entidades.size());			
			res.setAtributos(filtroXML.getFiltroConsulta().getAtributos());
			
			return res;

		} catch (Exception ex) {
			log.error("ERROR: Al tratar de obtener el Resultado de BBDD", ex);
			return null;
		}

	}

	public abstract Resultado cargarResultado(FiltroXML filtroXML,ArrayList<Condicion> condicionesConsulta, int ubicacion);

	public ConsultaXML getConsultaXML(){
		return this.consultaXML;
	}
	
	
	@Override
	public boolean queryEntidades(int[] entidades, String condicion,
			boolean restriccion) throws Exception {
		
	
		return false;
	}
}
