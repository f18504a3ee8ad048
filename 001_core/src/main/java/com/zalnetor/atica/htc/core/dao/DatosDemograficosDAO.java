package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación de los métodos que pueden solicitarse sobre los Datos Demográficos.
 */
public class DatosDemograficosDAO extends DBConnection 
{
	private static final long serialVersionUID = 3724200917893253462L;
	private static Logger log = Logger.getLogger(DatosDemograficosDAO.class);
		
	/**
	 * Constructor
	 * Inicializa el servicio "htc".
	 */
	public DatosDemograficosDAO() 
	{
		log.info("Entra en el constructor de DatosDemograficosDAO");
		setService("htc");
	}
	
	
	/**
	 * Insertar datos demográficos en bbdd
	 * @param dd Datos demográficos
	 * @return Devuelve la clave primaria creada
	 */
	public int insertDatosDemograficos(DatosDemograficosVO dd)
			throws Exception 
	{
		int resultado = 0;
		
		try
		{
			startTransaction();
			
			StringBuffer sql = new StringBuffer("INSERT into Datos_Demograficos ( ");
			sql.append("idPaciente, Nombre, Apellido1, Apellido2, DNI, NUHSA, TarjetaSanitaria, ");
			sql.append("FechaNacimiento, Sexo, Nacionalidad, Domicilio, Provincia, Localidad, ");
			sql.append("CP, Movil, Telefono, Correo, Centro ) ");
			sql.append(" VALUES ( ");
			sql.append(toDBString(dd.getIdPaciente())).append(", ");
			sql.append(toDBString(dd.getNombre())).append(", ");
			sql.append(toDBString(dd.getApellido1())).append(", ");
			sql.append(toDBString(dd.getApellido2())).append(", ");
			sql.append(toDBString(dd.getDni())).append(", ");
			sql.append(toDBString(dd.getNuhsa())).append(", ");
			sql.append(toDBString(dd.getTarjetaSanitaria())).append(", ");
			sql.append(toDBDate(dd.getFechaNacimiento())).append(", ");
			sql.append(toDBString(dd.getSexo())).append(", ");
			sql.append(toDBString(dd.getNacionalidad())).append(", ");
			sql.append(toDBString(dd.getDomicilio())).append(", ");
			sql.append(toDBString(dd.getProvincia())).append(", ");
			sql.append(toDBString(dd.getLocalidad())).append(", ");
			sql.append(toDBString(dd.getCp())).append(", ");
			sql.append(toDBString(dd.getMovil())).append(", ");
			sql.append(toDBString(dd.getTelefono())).append(", ");
			sql.append(toDBString(dd.getCorreo())).append(", ");
			sql.append(toDBString(dd.getUbicacionHM())).append(") ");
			log.info(sql.toString());
			//comprobamos la identificador del nuevo dato demografico
			int idDD = stringExecute_LastId(sql.toString());
			resultado = idDD;
			commitTransaction();
			
		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			rollbackTransaction();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para insertar los datos demograficos (de la Ficha Clínica)");
		}
		
		return resultado;
	}
	
	
	/**
	 * Insertar datos demográficos de un paciente dermatológico en bbdd
	 * @param dd Datos demográficos
	 * @return Devuelve la clave primaria creada
	 */
	public int insertDatosDemograficosParaFichaDermatologica(DatosDemograficosVO dd)
			throws Exception 
	{
		int resultado = 0;
		
		try{
			StringBuffer sql = new StringBuffer("INSERT into Datos_Demograficos ( ");
			sql.append("idPaciente, Nombre, Apellido1, Apellido2, DNI, NUHSA, TarjetaSanitaria, ");
			sql.append("FechaNacimiento, Sexo, Nacionalidad, Domicilio, Provincia, Localidad, ");
			sql.append("CP, Movil, Telefono, Correo, NHC, Centro ) ");
			sql.append(" VALUES ( ");
			sql.append(toDBString(dd.getIdPaciente())).append(", ");
			sql.append(toDBString(dd.getNombre())).append(", ");
			sql.append(toDBString(dd.getApellido1())).append(", ");
			sql.append(toDBString(dd.getApellido2())).append(", ");
			sql.append(toDBString(dd.getDni())).append(", ");
			sql.append(toDBString(dd.getNuhsa())).append(", ");
			sql.append(toDBString(dd.getTarjetaSanitaria())).append(", ");
			sql.append(toDBDate(dd.getFechaNacimiento())).append(", ");
			sql.append(toDBString(dd.getSexo())).append(", ");
			sql.append(toDBString(dd.getNacionalidad())).append(", ");
			sql.append(toDBString(dd.getDomicilio())).append(", ");
			sql.append(toDBString(dd.getProvincia())).append(", ");
			sql.append(toDBString(dd.getLocalidad())).append(", ");
			sql.append(toDBString(dd.getCp())).append(", ");
			sql.append(toDBString(dd.getMovil())).append(", ");
			sql.append(toDBString(dd.getTelefono())).append(", ");
			sql.append(toDBString(dd.getCorreo())).append(", ");
			sql.append(toDBString(dd.getNHC())).append(", ");
			sql.append(toDBString(dd.getUbicacionHM())).append(") ");			
			log.info(sql.toString());
			//comprobamos la identificador del nuevo dato demografico
			int idDD = stringExecute_LastId(sql.toString());
			resultado = idDD;
			
		}catch(Exception ex){
			log.error(ex.getMessage());
			ex.printStackTrace();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para insertar los datos demograficos (de la Ficha Dermatológica)");
		}
		
		return resultado;
	}
	
	
	/**
	 * Insertar datos demográficos de un paciente de teleneurofisiología en bbdd
	 * @param dd Datos demográficos
	 * @return Devuelve la clave primaria creada
	 */
	public int insertDatosDemograficosParaFichaTeleneuro(
			DatosDemograficosVO dd) throws Exception 
	{
		int resultado = 0;
		
		try
		{
			StringBuffer sql = new StringBuffer("INSERT into Datos_Demograficos ( ");
			sql.append("idPaciente, Nombre, Apellido1, Apellido2, DNI, NUHSA, TarjetaSanitaria, ");
			sql.append("FechaNacimiento, Sexo, Nacionalidad, Domicilio, Provincia, Localidad, ");
			sql.append("CP, Movil, Telefono, Correo, NHC , Centro ) ");
			sql.append(" VALUES ( ");
			sql.append(toDBString(dd.getIdPaciente())).append(", ");
			sql.append(toDBString(dd.getNombre())).append(", ");
			sql.append(toDBString(dd.getApellido1())).append(", ");
			sql.append(toDBString(dd.getApellido2())).append(", ");
			sql.append(toDBString(dd.getDni())).append(", ");
			sql.append(toDBString(dd.getNuhsa())).append(", ");
			sql.append(toDBString(dd.getTarjetaSanitaria())).append(", ");
			sql.append(toDBDate(dd.getFechaNacimiento())).append(", ");
			sql.append(toDBString(dd.getSexo())).append(", ");
			sql.append(toDBString(dd.getNacionalidad())).append(", ");
			sql.append(toDBString(dd.getDomicilio())).append(", ");
			sql.append(toDBString(dd.getProvincia())).append(", ");
			sql.append(toDBString(dd.getLocalidad())).append(", ");
			sql.append(toDBString(dd.getCp())).append(", ");
			sql.append(toDBString(dd.getMovil())).append(", ");
			sql.append(toDBString(dd.getTelefono())).append(", ");
			sql.append(toDBString(dd.getCorreo())).append(", ");
			sql.append(toDBString(dd.getNHC())).append(", ");
			sql.append(toDBString(dd.getUbicacionHM())).append(") ");
			log.info(sql.toString());
			//comprobamos la identificador del nuevo dato demografico
			int idDD = stringExecute_LastId(sql.toString());
			resultado = idDD;
			
		}catch(Exception ex){
			log.error(ex.getMessage());
			ex.printStackTrace();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para insertar los datos demograficos (de la Ficha de Teleneuro)");
		}		
		
		return resultado;							
	}


	/**
	 * Se consulta en la bbdd la ficha correspondiente a un idDatosDemograficos
	 * @param idDatosDemograficos int con el identificador del ficha solicitada
	 * @throws Exception 
	 */
	public DatosDemograficosVO getDatosDemograficos(int idDatosDemograficos)
			throws Exception {
		DBResult result = null;
		DBRecord record = null;
		DatosDemograficosVO ddVO = new DatosDemograficosVO(); 	
		try{		
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idDatos_Demograficos, idPaciente, Nombre, Apellido1, ");
			sql.append("Apellido2, DNI, NUHSA, NHC, TarjetaSanitaria, FechaNacimiento, ");
			sql.append("Sexo, Nacionalidad, Domicilio, Provincia, Localidad, CP, ");
			sql.append("Movil, Telefono, Correo, Centro ");
			sql.append(" FROM Datos_Demograficos ");
			sql.append("WHERE idDatos_Demograficos = "+idDatosDemograficos+" ");
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			if(result.getSize()>0){
				record = result.getDBRecord(0);
				ddVO.setDatosDemograficosByDBRecord(record);
				log.info("ddVO.getNombre() = "+ddVO.getNombre());
			}					
		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los datos demograficos");
		}
		
		return ddVO;		
	}


	/**
	 * Estudio de si existe un paciente con el idPaciente parámetro en dermatología 
	 * @param String con el identificador del paciente (ej. número de DNI)
	 * @return int con el identificador en la tabla "Datos_Demograficos" del paciente consultado
	 * @throws Exception 
	 */
	public int existePacienteDermatologia(String idPaciente) throws Exception 
	{
		int idDatosDemograficos = -1;
		log.info("DatosDemograficosDAO: existePacienteDermatologia con idPaciente = "+idPaciente);
		DBResult result = null;
		DBRecord record = null;
		try{
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("DD.idDatos_Demograficos");
			sql.append(" FROM Datos_Demograficos DD, Paciente_Derma PD ");
			sql.append("WHERE DD.idPaciente = "+toDBString(idPaciente)+" ");
			sql.append("AND (DD.idDatos_Demograficos = PD.idDatos_Demograficos)");
			log.info(sql.toString());					
			result = stringSelect(sql.toString());
			if(result.getSize()>0){
				record = result.getDBRecord(0);
				idDatosDemograficos = record.getIntegerValue("idDatos_Demograficos");	
			}					
		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para saber si existe un paciente con idPaciente = "+idPaciente);
		}		
		return idDatosDemograficos;
		
	}


	/**
	 * Estudio de si existe el paciente con el idPaciente parámetro en teleneurofisiologia  
	 * @param String con el identificador del paciente (ej. número de DNI)
	 * @return int con el identificador en la tabla "Datos_Demograficos" del paciente consultado
	 * @throws Exception 
	 */
	public int existePacienteTeleneurofisiologia(String idPaciente) throws Exception 
	{
		int idDatosDemograficos = -1;
		log.info("DatosDemograficosDAO: existePacienteTeleneurofisiologia con idPaciente = "+idPaciente);
		DBResult result = null;
		DBRecord record = null;
		try{
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("DD.idDatos_Demograficos");
			sql.append(" FROM Datos_Demograficos DD, Paciente_Neuro PN ");
			sql.append("WHERE DD.idPaciente = "+toDBString(idPaciente)+" ");
			sql.append("AND (DD.idDatos_Demograficos = PN.idDatos_Demograficos)");
			log.info(sql.toString());					
			result = stringSelect(sql.toString());
			if(result.getSize()>0){
				record = result.getDBRecord(0);
				idDatosDemograficos = record.getIntegerValue("idDatos_Demograficos");		
			}					
		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para ver si existe paciente con idPaciente = "+idPaciente);
		}		
		return idDatosDemograficos;
		
	}


	/**
	 * Estudio de si existe el paciente con el idPaciente parámetro en la tabla Datos Demograficos  
	 * @param String con el identificador del paciente (ej. número de DNI)
	 * @return int con el identificador en la tabla "Datos_Demograficos" del paciente consultado
	 * @throws Exception 
	 */
	public int existePacienteEnDatosDemograficos(String idPaciente) throws Exception 
	{
		DBResult result = null;
		int idDatosDemograficos = -1;
		log.info("DatosDemograficosDAO: existePacienteEnDatosDemograficos con idPaciente = "+idPaciente);
		try{
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("DD.idDatos_Demograficos as idDD");
			sql.append(" FROM Datos_Demograficos DD ");
			sql.append("WHERE DD.idPaciente = "+toDBString(idPaciente)+" ");
			log.info(sql.toString());					
			result = stringSelect(sql.toString());
			if(result.getSize()>0){
				DBRecord record = result.getDBRecord(0);
				idDatosDemograficos = record.getIntegerValue("idDD");
			}				
		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para saber si existe un paciente con idPaciente = "+idPaciente);
		}	
		return idDatosDemograficos;		
	}
	
	

}
