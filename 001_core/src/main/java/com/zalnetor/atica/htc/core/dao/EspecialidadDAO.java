package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.EspecialidadVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación de los métodos que pueden solicitarse sobre las Especialidades.
 */
public class EspecialidadDAO extends DBConnection
{
	private static final long serialVersionUID = 5554045752337809466L;
	private static Logger log = Logger.getLogger(EspecialidadDAO.class);
		
	/**
	 * Constructor
	 */
	public EspecialidadDAO()
	{
		setService("htc");
	}
	

	/**
	 * Método que obtiene las Especialidades
	 * @return Array de Especialidades
	 */
	public ArrayList<EspecialidadVO> getEspecialidades() throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		ArrayList<EspecialidadVO> especialidades = new ArrayList<EspecialidadVO>();
		
		try 
		{
			// Consulta
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idEspecialidad, Nombre, Descripcion FROM Especialidad");
			log.info(sql.toString());
			
			// Ejecución de la consulta
			result = stringSelect(sql.toString());
			
			for(int i=0; i<result.getSize(); i++)
			{
				record = result.getDBRecord(i);
				EspecialidadVO especialidad = new EspecialidadVO();
				
				// Rellenamos el objeto con la información recibida
				especialidad.setIdEspecialidad(record.getIntegerValue("idEspecialidad"));
				especialidad.setNombre(record.getStringValue("Nombre"));
				especialidad.setDescripcion(record.getStringValue("Descripcion"));
					
				// Anadir al array para devolver
				especialidades.add(especialidad);
			}
			
			log.info("*** Devuelvo '"+especialidades.size()+"' ESPECIALIDADES");
			return especialidades;
		}
		catch(Exception ex)
		{
            log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener las Especialidades");
		}
	}


	/**
	 * Método que obtiene una Especialidad a partir de su identificador
	 * @return especialidad
	 */
	public EspecialidadVO getEspecialidadById(int idEspecialidad) throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		EspecialidadVO especialidad = new EspecialidadVO();
		
		try 
		{
			// Consulta
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idEspecialidad, Nombre, Descripcion FROM Especialidad ");
			sql.append("WHERE idEspecialidad = " + idEspecialidad);
			log.info(sql.toString());
			
			// Ejecución de la consulta
			result = stringSelect(sql.toString());
			
			if(result.getSize() != 0)
			{
				record = result.getDBRecord(0);
				
				// Rellenamos el objeto con la información recibida
				especialidad.setIdEspecialidad(record.getIntegerValue("idEspecialidad"));
				especialidad.setNombre(record.getStringValue("Nombre"));
				especialidad.setDescripcion(record.getStringValue("Descripcion"));
			}
			
			return especialidad;
		}
		catch(Exception ex)
		{
            log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener las Especialidades");
		}
	}

}
