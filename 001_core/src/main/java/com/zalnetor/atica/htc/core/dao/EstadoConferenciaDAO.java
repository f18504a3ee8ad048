/*
 * Keeps per-conference state in Conferencia_Estado rows. Each row pairs a conference id with a
 * parameter name and a value: NULL while the parameter is free, or a username once it is claimed.
 * iniciarParametros resets a conference to a set of free parameters, the pedir methods claim one,
 * the liberar methods clear claims, and the consult methods read the holder. All statements are
 * SQL text, with string values passed through escapar and put inside double quotes.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import net.java.sip.communicator.util.Logger;

public class EstadoConferenciaDAO extends DBConnection 
{
	private static final long serialVersionUID = -4379872211548975033L;
	private static Logger logger = Logger.getLogger(EstadoConferenciaDAO.class);

	public EstadoConferenciaDAO()
	{
		setService("htc");
	}
	
	/** Escapa barras invertidas y comillas dobles para usar el valor en un literal SQL entre comillas dobles. */
	private static String escapar(String valor)
	{
		if(valor == null)
			return null;
		// For example, a"b\c becomes a""b\\c, and a null value stays null.
		return valor.replace("\\", "\\\\").replace("\"", "\"\"");
	}
	
	/**
	 * Replaces every row of conference id with one free row per name in lista, so an empty lista
	 * just clears the conference. Any failure is logged, rolled back and rethrown as a new
	 * Exception that does not carry the original cause.
	 */
	public void iniciarParametros(int id,String[] lista) throws Exception
	{
		StringBuffer sql = null;	
		try
		{
			for(int i = 0; i < lista.length; i++){
				logger.info("Lista: " + lista[i]);
			}

			sql = new StringBuffer("DELETE FROM Conferencia_Estado ");
			sql.append("WHERE idConferencia = ");
			sql.append(id);	
			logger.info(sql);
			
			// The transaction covers the DELETE and every INSERT, so a failed insert also undoes
			// the delete.
			startTransaction();
			stringExecute(sql.toString());
			
			for(int i = 0; i < lista.length ; i++)
			{
				String nombre = lista[i];
				
				sql = new StringBuffer("INSERT INTO Conferencia_Estado ");
				// The VALUES list is positional, so it depends on the table's column order; the
				// trailing NULL leaves the parameter unclaimed.
				sql.append("VALUES ("+id+", \""+escapar(nombre)+"\", NULL)");
				logger.info(sql);
				 stringExecute(sql.toString());
			}
			commitTransaction();
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			rollbackTransaction();
			throw new Exception("ERROR: Al iniciar los par\u00ef\u00bf\u00bdmetros de la conferencia");
		}
	}
	
	/**
	 * Runs on its own, outside any transaction started in this class.
	 */
	public void eliminarParametros(int id) throws Exception
	{
		StringBuffer sql = null;	
			
		sql = new StringBuffer("DELETE FROM Conferencia_Estado ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);	
		logger.info(sql);
		
		stringExecute(sql.toString());
	}
	
	/**
	 * Claims token for username in two steps: the UPDATE writes only when Valor is NULL, then the
	 * SELECT checks who holds the parameter. If A claims first, Valor becomes "A". B's UPDATE then
	 * matches no row and B's SELECT finds none, so B gets false. A asking again still gets true.
	 */
	public boolean pedirSharedAplication(int id, String username, String token) throws Exception
	{
		DBResult result = null;
		StringBuffer sql = null;
		
		sql = new StringBuffer("UPDATE Conferencia_Estado ");
		sql.append("SET Valor = \""+escapar(username)+"\" ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \""+escapar(token) +"\" ");
		sql.append("AND Valor IS NULL");
		logger.info(sql);
		 stringExecute(sql.toString());
		
		sql = new StringBuffer("SELECT Valor ");
		sql.append("FROM Conferencia_Estado ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \""+escapar(token) +"\" ");
		sql.append("AND Valor = \""+escapar(username)+"\"");
		logger.info(sql);
		result = stringSelect(sql.toString());
		
		return (result.getSize() > 0);
		
	}

	
	public void liberarSharedAplication(int id, String username, String token) throws Exception
	{
		StringBuffer sql = null;
			
		sql = new StringBuffer("UPDATE Conferencia_Estado ");
		sql.append("SET Valor = NULL ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \""+escapar(token) +"\" ");
		// An empty username drops the holder check, so the parameter is cleared whoever holds it;
		// username must not be null because equals is called on it.
		if(!username.equals(""))
			sql.append("AND Valor = \""+escapar(username)+"\"");
		logger.info(sql);
		
		stringExecute(sql.toString());
	}
	
	
	
	/**
	 * There is no Parametro condition, so this clears every parameter of the conference held by
	 * username, TELEDERMA_SUBJECT included.
	 */
	public void liberarUserSharedAplication(int id, String username) throws Exception
	{
		StringBuffer sql = null;

		sql = new StringBuffer("UPDATE Conferencia_Estado ");
		sql.append("SET Valor = NULL ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Valor = \""+escapar(username)+"\"");
		logger.info(sql);
		
		stringExecute(sql.toString());
	}

	public String consultarParametro(int id, String parametro) throws Exception
	{
		DBResult result = null;
		StringBuffer sql = null;
		
		sql = new StringBuffer("SELECT Valor ");
		sql.append("FROM Conferencia_Estado ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \""+escapar(parametro)+"\" ");
		logger.info(sql);
		
		result = stringSelect(sql.toString());
		// Null means no row exists or, below, that Valor is NULL or empty, so a missing parameter
		// and a free one look the same; only the first row is read.
		if(result.getSize() <= 0)
			return null;
			
		String res = result.getDBRecord(0).getStringValue("Valor");
		if(res != null)
		{
			if(res.length() <= 0)
				res = null;
		}
		return res;
		
	}
	
	public String getCompartidorDescripcion(int id, String parametro) throws Exception
	{
		DBResult result = null;
		StringBuffer sql = null;
		
		sql = new StringBuffer("SELECT U.Nombre, U.Apellidos ");
		sql.append("FROM Usuario U, Conferencia_Estado CE ");
		sql.append("WHERE CE.idConferencia = ");
		sql.append(id);
		sql.append(" AND CE.Parametro = \""+escapar(parametro)+"\" ");
		// The join yields no row, and so null, when the parameter is free or its holder has no
		// Usuario row.
		sql.append(" AND CE.Valor = U.Usuario ");
		logger.info(sql);
		
		result = stringSelect(sql.toString());
		
		if(result.getSize() <= 0)
				return null;
		
		String nombre =  result.getDBRecord(0).getStringValue("Nombre");
		String apellidos =  result.getDBRecord(0).getStringValue("Apellidos");
		
		return nombre + " " + apellidos;
		
	}
	
	
	/**
	 * Uses the same claim-then-verify steps as pedirSharedAplication, on the fixed
	 * TELEDERMA_SUBJECT parameter.
	 */
	public boolean pedirCamaraIP(int id, String username) throws Exception
	{
		DBResult result = null;
		StringBuffer sql = null;
			
		sql = new StringBuffer("UPDATE Conferencia_Estado ");
		sql.append("SET Valor = \""+escapar(username)+"\" ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \"TELEDERMA_SUBJECT\" ");
		sql.append("AND Valor IS NULL");
		logger.info(sql.toString());
		stringExecute(sql.toString());
		
		sql = new StringBuffer("SELECT Valor ");
		sql.append("FROM Conferencia_Estado ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \"TELEDERMA_SUBJECT\" ");
		sql.append("AND Valor = \""+escapar(username)+"\"");
		logger.info(sql);
		result = stringSelect(sql.toString());
		
		return (result.getSize() > 0);
		
	}
	
	/**
	 * The holder check is always applied here, so only the current holder's name clears
	 * TELEDERMA_SUBJECT.
	 */
	public void liberarCamaraIP(int id, String username) throws Exception
	{
		StringBuffer sql = null;
		
		sql = new StringBuffer("UPDATE Conferencia_Estado ");
		sql.append("SET Valor = NULL ");
		sql.append("WHERE idConferencia = ");
		sql.append(id);
		sql.append(" AND Parametro = \"TELEDERMA_SUBJECT\" ");
		sql.append("AND Valor = \""+escapar(username)+"\"");
		logger.info(sql);
		
		stringExecute(sql.toString());
	}

}
