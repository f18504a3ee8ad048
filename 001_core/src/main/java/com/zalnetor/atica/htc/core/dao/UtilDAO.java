/*
 * Reads two values from the "htc" service database: the database server's current time via NOW(),
 * and the valor of the version_general row of Configuracion. Each method runs a fixed query
 * through the inherited stringSelect, reads the first record, and returns null when no row comes
 * back.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.Date;

import net.java.sip.communicator.util.Logger;

public class UtilDAO extends DBConnection
{
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -4752025787690172367L;
	/**
	 * Objeto LOG
	 */
	private static Logger logger = Logger.getLogger(UtilDAO.class.getName());

	public UtilDAO()
	{
		super();

		setService("htc");
	}

	public Date getDateTime() throws Exception
	{
		DBResult result = null;
		DBRecord record = null;

		try
		{
			// The alias "Fecha" is the column name that getDateValue reads below; the time comes
			// from the database, not the JVM.
			StringBuffer sql = new StringBuffer("SELECT NOW() \"Fecha\" ");
			result = stringSelect(sql.toString());

			if (result.getSize() < 1)
			{
				return null;
			}

			record = result.getDBRecord(0);
			return record.getDateValue("Fecha");
		}
		catch (Exception ex)
		{
			// Only the message is logged, without the stack trace, before the generic Exception is
			// thrown.
			logger.error(ex.getMessage());
			throw new Exception("ERROR: Accediendo a BD para obtener la fecha actual");
		}
	}

	/**
	 * Recupera el parámetro version_general de la tabla Configuración de la
	 * BBDD.
	 * 
	 * @return El valor del parámetro version_general.
	 * @throws Exception
	 */
	public String getParametroBDVersion_general() throws Exception
	{
		DBResult result = null;
		DBRecord record = null;

		try
		{
			StringBuffer sql = new StringBuffer(
					"SELECT valor FROM Configuracion WHERE Parametro LIKE \"version_general\"");
			logger.info(sql.toString());
			result = stringSelect(sql.toString());

			// If several Configuracion rows match, only the first one returned is used.
			if (result.getSize() < 1)
			{
				return null;
			}
			else
			{
				record = result.getDBRecord(0);
				return record.getStringValue("valor");
			}
		}
		catch (Exception ex)
		{
			logger.error(ex.getMessage());
			throw new Exception("ERROR: Accediendo a BD para obtener la fecha actual");
		}
	}

}
