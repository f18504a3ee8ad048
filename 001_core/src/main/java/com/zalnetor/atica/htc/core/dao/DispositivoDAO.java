/*
 * Reads every row of the Dispositivo table into a list of DispositivoVO objects in ascending
 * idDispositivo order. The constructor sets the "htc" service on the inherited DBConnection;
 * getDispositivos then builds the SELECT, runs it through stringSelect and copies four columns
 * from each record. On any failure it logs and throws a generic Exception, so a caller gets either
 * the full list or nothing.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación de los métodos que pueden solicitarse sobre los Dispositivos.
 */
public class DispositivoDAO extends DBConnection
{
	private static final long serialVersionUID = 6276533076424561604L;
	private static Logger log = Logger.getLogger(DispositivoDAO.class);
		
	/**
	 * Constructor
	 * Inicializa el servicio "htc".
	 */
	public DispositivoDAO()
	{
		// Sets the inherited connection's "htc" service once, before any query is issued.
		setService("htc");
	}
	

	/**
	 * Método que obtiene los dispositivos
	 * @return Array de dispositivos
	 */
	public ArrayList<DispositivoVO> getDispositivos() throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		ArrayList<DispositivoVO> dispositivos = new ArrayList<DispositivoVO>();
		
		try 
		{
			// Consulta
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idDispositivo, Nombre, Sufijo, Prefijo ");
			sql.append("FROM Dispositivo ORDER BY idDispositivo ASC");
			log.info(sql.toString());
			
			// Ejecución de la consulta
			result = stringSelect(sql.toString());
			
			// With zero rows the loop is skipped and an empty list is returned, not null; three
			// rows give three objects in id order.
			for(int i=0; i<result.getSize(); i++)
			{
				record = result.getDBRecord(i);
				DispositivoVO dispositivo = new DispositivoVO();
				
				dispositivo.setIdDispositivo(record.getIntegerValue("idDispositivo"));
				dispositivo.setNombre(record.getStringValue("Nombre"));
				dispositivo.setSufijo(record.getStringValue("Sufijo"));
				dispositivo.setPrefijo(record.getStringValue("Prefijo"));
					
				dispositivos.add(dispositivo);
			}
			
			log.info("*** Devuelvo '"+dispositivos.size()+"' DISPOSITIVOS");
			return dispositivos;
		}
		catch(Exception ex)
		{
            log.error(ex.getMessage());
            System.out.println(ex.getMessage());
            ex.printStackTrace();
			// The cause is not chained, so its message reaches only the log and the console.
			throw new Exception("ERROR: Accediendo a BD para obtener los Dispositivos");
		}
	}

}
