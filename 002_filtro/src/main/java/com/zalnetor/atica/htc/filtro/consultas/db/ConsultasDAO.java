/*
 * Runs SQL strings built by the caller through the inherited DBConnection helpers. It can count
 * rows from a COUNT(*) select, turn select rows into Entidad objects, or run a delete through an
 * execute call. Each method logs the SQL first. On any failure it logs and prints the error, then
 * throws a plain Exception with a fixed message that does not carry the original exception. The
 * constructor calls setService("htc") before any query method can run.
 */
package com.zalnetor.atica.htc.filtro.consultas.db;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;
import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class ConsultasDAO extends DBConnection {
	
	private static final long serialVersionUID = 5007935309506049846L;

	/**
	 * This logger is static, so it is shared by all instances and by main.
	 */
	private static Logger log = Logger.getLogger(ConsultasDAO.class);
	
	public ConsultasDAO() {
		super();
		// There is only one constructor, so every DAO built here selects the "htc" service.
		setService("htc");
	}

	/**
	 * Reads the first row's column labelled exactly COUNT(*), so the query must select an
	 * unaliased COUNT(*); for example, "select COUNT(*) from Usuario" over 12 rows returns 12.
	 */
	public int realizarConsultaContador(String consulta) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		int contador = 0;
		try {
			log.info(consulta);
			result = stringSelect(consulta);
			log.debug("CONSULTA Ejecutada correctamente");
			record = result.getDBRecord(0);
			log.debug("COUNT: " + record.getIntegerValue("COUNT(*)"));
			contador = record.getIntegerValue("COUNT(*)");

			return contador;
		}catch (Exception ex) {
			log.error(ex.getMessage());
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			throw new Exception("ERROR: Accediendo a BD para obtener las entidades a listar");
		}
	}
	
	/**
	 * Maps every row to an Entidad. Fields come from the record, the id comes from the column
	 * named by idEntidad, and restriccion is set only when campoRestriccion is non-null and
	 * non-empty. An empty result gives an empty list.
	 */
	public ArrayList<Entidad> realizarConsultaResultado(String consulta,String idEntidad,String campoRestriccion) throws Exception {

		DBResult result = null;
		DBRecord record = null;
		Entidad e = null;
		ArrayList<Entidad> resultado = new ArrayList<Entidad>();

		try {
			log.info(consulta);
			result = stringSelect(consulta);
			for (int i = 0; i < result.getSize(); i++) {
				record = result.getDBRecord(i);
				e = new Entidad();
				e.setEntidadByDBRecord(record);
				e.setIdEntidad(record.getIntegerValue(idEntidad));
				if (campoRestriccion != null && !campoRestriccion.equals("")) {
					int restriccion = record.getIntegerValue(campoRestriccion);
					// A column value of 3 sets restriccion to true; a value of 0 or below sets it
					// to false.
					e.setRestriccion(restriccion > 0 ? true : false);
				}
				resultado.add(e);
			}
			log.info("*** Devuelvo '" + resultado.size() + "' ENTIDADES");
			return resultado;
		} catch (Exception ex) {

			log.error(ex.getMessage());
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			throw new Exception("ERROR: Accediendo a BD para obtener las entidades a listar");

		}
	}
	
	
	/**
	 * Returns the value from stringExecute unchanged; the initial -1 is never returned, because
	 * any failure throws instead.
	 */
	public int eliminarEntidades(String consulta) throws Exception {
		
		int result = -1;

		try{
			log.info(consulta);
			result = stringExecute(consulta);
			log.debug("DELETE Ejecutado correctamente");
			return result;
		}
		catch (Exception ex) {
			log.error(ex.getMessage());
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			throw new Exception("ERROR: Accediendo a BD para eliminar entidades.....");
		}
		
		
	}
		

	/**
	 * Manual check that counts Usuario rows through realizarConsultaContador.
	 */
	public static void main(String[] args) {
		ConsultasDAO cDAO = new ConsultasDAO();
		try {
			int contador = cDAO.realizarConsultaContador("select COUNT(*) from Usuario");
			System.out.println("CONTADOR: " + contador);
		} catch (Exception ex) {
			log.error(ex.getMessage());
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}

	}

}
