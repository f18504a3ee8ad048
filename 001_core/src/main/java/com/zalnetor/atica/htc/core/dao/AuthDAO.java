/*
 * Reads and stores a user's mail account name and password in the Datos_Correo table of the htc
 * database. getMailAccount returns the first matching row. setMailAccount looks for a row and then
 * inserts or updates it, escaping text with escapeSql. Each method runs inside its own transaction
 * and rolls back on failure.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import net.java.sip.communicator.util.Logger;

public class AuthDAO extends DBConnection {
	
	private static final long serialVersionUID = -3380031870772420673L;
	private static Logger logger = Logger.getLogger(AuthDAO.class.getName());

	public AuthDAO() {
	    setService("htc");
	}
	
	public String[] getMailAccount(int id_usuario) throws Exception {
		
		DBResult result = null;
		DBRecord record = null;
		// Replaced in both branches: null when no row matches, otherwise [Usuario, Contrasenna].
		String res[] = { "", "" } ;
		
		try {
			StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
			sql.append( "D.Usuario, D.Contrasenna " );
			sql.append( "FROM Datos_Correo D " );
			sql.append( "WHERE D.idUsuario = " +  id_usuario);
			logger.info(sql.toString());

			startTransaction();
			result = stringSelect(sql.toString());		
			
			if ( result.getSize() < 1) {
				res = null;
			} 
			else {
				res = new String[2];
				// If several rows match, only the first is read.
				record = result.getDBRecord(0);
				res[0] = record.getStringValue("Usuario");
				res[1] =  record.getStringValue("Contrasenna");
			}
			
			commitTransaction();
			return res;
		}
		catch (Exception ex) {
			logger.error(ex.getMessage());
			rollbackTransaction();
			throw new Exception("ERROR: Accediendo a BD para obtener la cuenta de mail");
		}
	}

	
	public void setMailAccount(int idUsuario, String username, String password) throws Exception {
	
		DBResult result = null;
		DBRecord record = null;
		
		try {
			StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
			sql.append( "D.Usuario, D.Contrasenna " );
			sql.append( "FROM Datos_Correo D " );
			sql.append( "WHERE D.idUsuario = " +  idUsuario);
			logger.info(sql.toString());
			
			// The lookup and the write share one transaction, so the choice between INSERT and
			// UPDATE commits together with the write.
			startTransaction();
			result = stringSelect(sql.toString());
			
			if ( result.getSize() < 1) {
				 // No column list is given, so the three values rely on the table's column order.
				 sql = new StringBuffer("INSERT INTO Datos_Correo VALUES ( ");
				 sql.append( idUsuario + ", \"" + escapeSql(username) + "\", \"" + escapeSql(password) + "\" ");
				 sql.append(" )");
			}
			else { 
				 sql = new StringBuffer("UPDATE Datos_Correo SET  ");
				 sql.append( " Usuario = \"" + escapeSql(username) + "\", ");
				 sql.append( " Contrasenna = \"" + escapeSql(password) + "\" ");
				 sql.append( "WHERE idUsuario = " + idUsuario );
			}	
			// La sentencia contiene la contrasenna: no se registra completa
			logger.info("Guardando cuenta de correo en Datos_Correo para idUsuario = " + idUsuario);
			
			stringExecute(sql.toString());	
			commitTransaction();
		}
		catch (Exception ex) {
			logger.error(ex.getMessage());
			rollbackTransaction();
			throw new Exception("ERROR: Accediendo a BD para almancenar la cuenta de correo");
		}
		
	}
	
	/**
	 * Escapa un valor para usarlo dentro de un literal SQL entre comillas dobles
	 */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped, so a"b becomes a\"b; the reverse
		// order would turn it into a\\"b and end the literal early.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
