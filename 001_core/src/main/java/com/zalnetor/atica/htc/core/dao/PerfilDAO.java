/*
 * Reads every row of the Perfil table and turns each into a PerfilVO with its id, name and
 * description. Rows are not filtered or sorted; on failure the error is logged and printed, and a
 * plain Exception with a fixed message is thrown in place of the original.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Clase que accede a la BD para obtener la información de los perfiles del sistema. 
 */
public class PerfilDAO extends DBConnection {
		
	private static final long serialVersionUID = 5554045752337809466L;
	private static Logger log = Logger.getLogger(PerfilDAO.class);

	/**
	 * Default constructor.
	 */
	public PerfilDAO() {
		// Sets the "htc" service on the inherited DBConnection before getPerfiles queries it.
		this.setService("htc");
	}
	
	/**
	 * Obtiene y devuelve el conjunto de perfiles del sistema
	 * 
	 * @return Array de perfiles del sistema
	 * @throws Exception
	 */
	public ArrayList<PerfilVO> getPerfiles() throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<PerfilVO> perfiles = new ArrayList<PerfilVO>();
		
		try {
			// The query has no ORDER BY, so the list order is whatever the database returns.
			StringBuffer sql = new StringBuffer( "SELECT " );
			sql.append( "idPerfil, Nombre, Descripcion " );
			sql.append( "from Perfil" );
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			// An empty table gives an empty list, not null.
			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				
				PerfilVO perfil = new PerfilVO();
				perfil.setIdPerfil( record.getIntegerValue("idPerfil") );
				perfil.setNombre( record.getStringValue("Nombre") );
				perfil.setDescripcion( record.getStringValue("Descripcion") );

				perfiles.add( perfil );
			}
			
			log.info( "*** Devuelvo '" + perfiles.size() + "' PERFILES" );
		} catch ( Exception ex ) {
			// The original exception is only logged and printed here; the exception thrown below
			// does not carry it.
			log.error(ex.getMessage());
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			
			throw new Exception("ERROR: Accediendo a BD para obtener los Perfiles");
		}
		
		return perfiles;
	}
}
