package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class ServicioDAO extends DBConnection {
	private static final long serialVersionUID = -1750231335161507594L;
	private static final String DEFAULT_SERVICE_NAME = "Default";
	private static Logger log = Logger.getLogger(ServicioDAO.class);
	
	/**
	 * Default constructor.
	 */
	public ServicioDAO() {
		this.setService("htc");
	}
	
	/**
	 * Obtiene y devuelve los servicios del centro pasado como argumento
	 * 
	 * @param idCentro
	 * @return servicios
	 * @throws Exception
	 */
	public ArrayList<ServicioVO> getServicios( int idCentro ) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<ServicioVO> servicios = new ArrayList<ServicioVO>();
		
		try {
			StringBuffer sql = new StringBuffer( "SELECT " );
			sql.append( "idServicio, Nombre, Descripcion, NumLicencias " );
			sql.append( "from Servicio " );
			sql.append( "WHERE idcentro =" + idCentro );
			// Solo servicios con identificador mayor que 10
			sql.append(" AND idServicio > 10");
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			// Para cada servicio añadimos como centro padre el pasado
			CentroVO centro = new CentroVO();
			centro.setIdCentro( idCentro );
			
			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				
				ServicioVO servicio = new ServicioVO();
				servicio.setIdServicio( record.getIntegerValue("idServicio") );
				servicio.setNombre( record.getStringValue("Nombre") );
				servicio.setDescripcion( record.getStringValue("Descripcion") );
				servicio.setLicencias( record.getIntegerValue("NumLicencias") );
				servicio.setCentro( centro );
				
				servicios.add( servicio );
			}
			
			log.info( "*** Devuelvo '" + servicios.size() + "' SERVICIOS");
		} catch ( Exception ex ) {
			log.error(ex.getMessage());
			ex.printStackTrace();
			
			throw new Exception("ERROR: Accediendo a BD para obtener los Servicios del centro " +
					"'" + idCentro + "'");
		}
		
		return servicios;
	}
	
	/**
	 * OBTIENE EL SERVICIO POR DEFECTO PARA EL CENTRO PASADO COMO PARAMETRO
	 * 
	 * @param idCentro
	 * @return servicio
	 * @throws Exception
	 */
	public ServicioVO getServicioDefecto( int idCentro ) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ServicioVO servicio = new ServicioVO();
		
		try {
			StringBuffer sql = new StringBuffer( "SELECT " );
			sql.append( "idServicio, Nombre, Descripcion, NumLicencias " );
			sql.append( "from Servicio " );
			sql.append( "WHERE idcentro =" + idCentro + " AND " + "Nombre ='" + DEFAULT_SERVICE_NAME+"'");
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			// Para cada servicio añadimos como centro padre el pasado
			CentroVO centro = new CentroVO();
			centro.setIdCentro( idCentro );
			
			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				
				servicio.setIdServicio( record.getIntegerValue("idServicio") );
				servicio.setNombre( record.getStringValue("Nombre") );
				servicio.setDescripcion( record.getStringValue("Descripcion") );
				servicio.setLicencias( record.getIntegerValue("NumLicencias") );
				servicio.setCentro( centro );
				
				break;
			}
			
			log.info( "*** Devuelvo el servicio '" + servicio.getNombre());
		} catch ( Exception ex ) {
			log.error(ex.getMessage());
			ex.printStackTrace();
			
			throw new Exception("ERROR: Accediendo a BD para obtener el servicio por defecto del centro " +
					"'" + idCentro + "'");
		}
		
		return servicio;
	}
	
	
	/**
	 * Obtiene datos principales sobre el servicio pasado como parametro
	 * @param idServicio to request
	 * @return servicio desired
	 * @throws Exception
	 */
	public ServicioVO getServicio( int idServicio ) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ServicioVO servicio = new ServicioVO();
		
		try {
			StringBuffer sql = new StringBuffer( "SELECT " );
			sql.append( "S.idServicio, S.Nombre AS NOMBRE_SERVICIO, S.Descripcion AS DESCRIPCION_CENTRO, ");
			sql.append(	"S.NumLicencias AS LICENCIAS_SERVICIO, S.idCentro, C.Nombre AS NOMBRE_CENTRO ");
			sql.append( "FROM Servicio S, Centro C ");
			sql.append( "WHERE S.idServicio =" + idServicio );
			sql.append( " AND C.idCentro = S.idCentro");
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			if ( result.getSize() > 0 ) {
				record = result.getDBRecord(0);
				
				servicio.setIdServicio( record.getIntegerValue("idServicio") );
				servicio.setNombre( record.getStringValue("NOMBRE_SERVICIO") );
				servicio.setDescripcion( record.getStringValue("DESCRIPCION_CENTRO") );
				servicio.setLicencias( record.getIntegerValue("LICENCIAS_SERVICIO") );
				
				CentroVO centro = new CentroVO();
				centro.setIdCentro( record.getIntegerValue("idCentro") );
				centro.setNombre( record.getStringValue("NOMBRE_CENTRO") );
				servicio.setCentro( centro );
			}
		} catch ( Exception ex ) {
			log.error(ex.getMessage());
			ex.printStackTrace();
			
			throw new Exception("ERROR: Accediendo a BD para obtener el Servicio" +
					"'" + idServicio + "'");
		}
		
		return servicio;
	}
	
	/**
	 * <p>
	 * 		Insertamos un Servicio en la base de datos.
	 * </p>
	 * @param servicio a insertar
	 * @return El identificador del nuevo servicio
	 * @return -1 si ya existe ese servicio en el centro.
	 * @throws Exception
	 */
	public int insertServicio( ServicioVO servicio ) throws Exception {
		DBResult result = null;
		
		int idServicio = 0;
		
		// Primero buscamos si ya existe el servicio en ese centro antes de insertarlo
		StringBuffer sql = new StringBuffer( "SELECT " );
		sql.append( "S.idServicio, S.Nombre AS NOMBRE_SERVICIO, ");
		sql.append( "S.idCentro, C.Nombre AS NOMBRE_CENTRO, S.NumLicencias AS LICENCIAS_SERVICIO " );
		sql.append("FROM Servicio S, Centro C ");
		sql.append( "WHERE S.Nombre =" + toDBString( servicio.getNombre() ) );
		sql.append( " AND S.idCentro = " + servicio.getCentro().getIdCentro() );
		sql.append( " AND S.idCentro = C.idCentro");
		
		log.info(sql.toString());
		result = this.stringSelect( sql.toString() );
		if ( result.getSize() > 0 ) {
			log.info("YA existe un Servicio con Nombre: " +
					"'" +servicio.getNombre() + "' en ese Centro " + servicio.getCentro().getNombre());
			
			return -1;
		}
		
		// Solo lo insertamos si no existen en la BD
		sql = new StringBuffer( "INSERT INTO Servicio " );
		sql.append( "( idCentro, Nombre, NumLicencias, Descripcion )" );
		sql.append( " VALUES ( " );
		sql.append( servicio.getCentro().getIdCentro() + ", " );
		sql.append( toDBString( servicio.getNombre() ) + ", " );
		sql.append( servicio.getLicencias() + ", " );
		sql.append( toDBString( servicio.getDescripcion() ) + " )" );
		
		log.info(sql.toString());
		try {
			this.startTransaction();
			
			// Obtenemos el identificador otorgado al registro
			idServicio = this.stringExecute_LastId( sql.toString() );
			
			this.commitTransaction();
		} catch ( Exception ex ) {
			log.error(ex.getMessage(),ex);
			this.rollbackTransaction();
			
			throw new Exception("ERROR: Accediendo a BD para insertar un SERVICIO");
		}
		
		return idServicio;
	}
	
	/**
	 * <p>
	 * 		Actualizamos los datos de un servicio del sistema.
	 * </p>
	 * @param servicio
	 * @return El identificador del servicio, o -1 si ya existe otro servicio con ese nombre en el centro
	 * @throws Exception
	 */
	public int updateServicio( ServicioVO servicio ) throws Exception {
		// Primero buscamos si ya existe otro servicio con ese nombre en el centro
		DBResult result = null;
		
		StringBuffer sql = new StringBuffer( "SELECT " );
		sql.append( "S.idServicio, S.Nombre AS NOMBRE_SERVICIO, ");
		sql.append( "S.idCentro, C.Nombre AS NOMBRE_CENTRO, S.NumLicencias AS LICENCIAS_SERVICIO " );
		sql.append("FROM Servicio S, Centro C ");
		sql.append( "WHERE S.Nombre =" + toDBString( servicio.getNombre() ) );
		sql.append( " AND S.idCentro = " + servicio.getCentro().getIdCentro() );
		sql.append( " AND S.idServicio <> " + servicio.getIdServicio() ) ;
		sql.append( " AND S.idCentro = C.idCentro");
		
		log.info(sql.toString());
		result = this.stringSelect( sql.toString() );
		
		if ( result.getSize() > 0 ) {
			log.info("YA existe un Servicio con Nombre: " +
					"'" +servicio.getNombre() + "' en ese Centro " + servicio.getCentro().getNombre());
			return -1;
		}
		
		sql = new StringBuffer( "UPDATE Servicio SET  " );
		sql.append( " Nombre = " + toDBString( servicio.getNombre() ) + ", " );
		sql.append( " Descripcion = " + toDBString( servicio.getDescripcion() ) + ", " );
		sql.append( " NumLicencias = " + servicio.getLicencias() + ", " );
		sql.append( " idCentro = " + servicio.getCentro().getIdCentro() + " " );
		sql.append( "WHERE idServicio = " + servicio.getIdServicio() );
		
		log.info(sql.toString());
		try {
			this.stringExecute( sql.toString() );
		} catch ( Exception ex ) {
			log.error(ex.getMessage());
			ex.printStackTrace();
			
			throw new Exception("ERROR: Accediendo a BD para actualizar un Servicio");
		}
		
		return servicio.getIdServicio();
	}
	
	/**
	 * <p>
	 * 		Eliminamos el servicio que tenga un identificador como el pasado.
	 * </p>
	 * @param servicio a eliminar
	 * @throws Exception
	 */
	public void deleteServicio( ServicioVO servicio ) throws Exception {
		StringBuffer sql = new StringBuffer( "DELETE FROM Servicio WHERE  " );
		sql.append( " idServicio = " + servicio.getIdServicio() );
		
		log.info(sql.toString());
		try {
			this.stringExecute( sql.toString() );
		} catch ( Exception ex ) {
			log.error(ex.getMessage());
			ex.printStackTrace();
			
			throw new Exception("ERROR: Accediendo a BD para borrar un Servicio");
		}
	}
}
