/*
 * Reads and changes rows of the `Centro` table and maps them to and from `CentroVO` beans. Each
 * method builds SQL text, runs it through the inherited `stringSelect` or `stringExecute`, and
 * copies the columns `idCentro`, `Nombre`, `Descripcion` and `NumLicencias`. Insert and update
 * first look for a different `Centro` with the same `Nombre` and return -1 if one exists. Insert
 * and delete run their statements between `startTransaction` and `commitTransaction`, with
 * `rollbackTransaction` on failure. Query failures are logged and rethrown as a generic Exception.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class CentroDAO extends DBConnection
{

	private static final long serialVersionUID = -8941036878410121530L;
	private static Logger log = Logger.getLogger(CentroDAO.class);

	public CentroDAO ()
	{
		super ();
		setService ("htc");
	}

	/**
	 * All Centros
	 * @return
	 */
	public ArrayList<CentroVO> getCentros () throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		ArrayList<CentroVO> centros = new ArrayList<CentroVO>();
		try
		{
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idCentro, Nombre, Descripcion, NumLicencias ");
			// Centros with an id of 10 or less are excluded, the same filter `BuscadorDAO` applies
			// to this table.
			sql.append("FROM Centro WHERE idCentro > 10");
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			for (int i=0; i<result.getSize(); i++)
			{
				record = result.getDBRecord(i);
				CentroVO centro = new CentroVO ();
				centro.setIdCentro(record.getIntegerValue("idCentro"));
				centro.setNombre(record.getStringValue("Nombre"));
				centro.setDescripcion(record.getStringValue("Descripcion"));
				centro.setLicencias(record.getIntegerValue("NumLicencias"));
				centros.add(centro);
			}
			log.info ("*** Devuelvo '"+centros.size()+"' CENTROS");
		} catch (Exception ex)
		{
	  	log.error(ex.getMessage());
	    ex.printStackTrace();
			throw new Exception ("ERROR: Accediendo a BD para obtener los Centros");
		} // catch
		return centros;
	}

	/**
	 * Get a Centro
	 * 
	 * @param idCentro
	 * @return
	 * @throws Exception
	 */
	public CentroVO getCentro (int idCentro) throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		// When no row matches, an empty new `CentroVO` is returned rather than null.
		CentroVO centro = new CentroVO ();
		try
		{
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("idCentro, Nombre, Descripcion, NumLicencias ");
			sql.append("FROM Centro WHERE idCentro="+idCentro);
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			if (result.getSize() >0)
			{
				record = result.getDBRecord(0);
				centro.setIdCentro(record.getIntegerValue("idCentro"));
				centro.setNombre(record.getStringValue("Nombre"));
				centro.setDescripcion(record.getStringValue("Descripcion"));
				centro.setLicencias(record.getIntegerValue("NumLicencias"));
			}
		} catch (Exception ex)
		{
	  	log.error(ex.getMessage());
	    ex.printStackTrace();
			throw new Exception ("ERROR: Accediendo a BD para obtener los Centros");
		} // catch
		return centro;
	}

	/**
	 * Insert a new Centro.
	 * If ok return de idCentro else 0.
	 * Returns -1 if ALREADY Exist a Centro with that Nombre.
	 *
	 * @param centro
	 * @return
	 * @throws Exception
	 */
	public int insertCentro (CentroVO centro) throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		int idCentro = 0;
		
		StringBuffer sql = new StringBuffer("SELECT ");
		sql  .append ("idCentro, Nombre ");
		// This duplicate check runs outside the try, so a failure here reaches the caller without
		// the generic wrapping.
		sql .append ("FROM Centro WHERE Nombre="+toDBString(centro.getNombre()));
		log.info(sql.toString());
		result = stringSelect(sql.toString());
		if (result.getSize() >0)
		{
			log.info ("YA existe un Centro con Nombre: '"+centro.getNombre()+"'");
			// Returns -1 before anything is written, telling a name clash apart from a new id.
			return -1;
		}
		sql = new StringBuffer ("INSERT INTO Centro ");
		sql.append ("( Nombre, NumLicencias, Descripcion )");
		sql.append (" VALUES ( ");
		sql.append (toDBString(centro.getNombre())+", ");
		sql.append (centro.getLicencias()+", ");
		sql.append (toDBString(centro.getDescripcion())+" )");
		log.info(sql.toString());
		try
		{
			startTransaction();
			stringExecute(sql.toString());
			// The new id is read as the largest `idCentro` inside the same transaction as the
			// insert; it stays 0 if that select returns no row.
			sql = new StringBuffer("SELECT MAX(idCentro) AS idCentro FROM Centro");
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			if (result.getSize() >0)
			{
				record = result.getDBRecord(0);
				idCentro = record.getIntegerValue("idCentro");
			}
			commitTransaction();
		} catch (Exception ex)
		{
			// The rollback runs before logging and rethrowing, so a failed insert or id lookup
			// leaves no committed row.
			rollbackTransaction ();;
	  	log.error(ex.getMessage(),ex);
			throw new Exception ("ERROR: Accediendo a BD para insertar un Centro");
		} // catch
		return idCentro;
	}

	/**
	 * Update a Centro
	 *
	 * @param centro
	 * @return
	 * @throws Exception
	 */
	public int updateCentro (CentroVO centro) throws Exception
	{
		DBResult result = null;
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append("idCentro, Nombre, NumLicencias ");
		sql.append("FROM Centro WHERE Nombre="+toDBString(centro.getNombre()));
		// Leaving out the Centro being updated lets it keep its own name without counting as a
		// clash.
		sql.append(" AND idCentro <> "+centro.getIdCentro());
		log.info(sql.toString());
		result = stringSelect(sql.toString());
		if (result.getSize() >0)
		{
			log.info ("YA existe un Centro con Nombre: '"+centro.getNombre()+"'");
			return -1;
		}

		sql = new StringBuffer("UPDATE Centro SET  ");
		sql.append(" Nombre = " + toDBString(centro.getNombre()) + ", ");
		sql.append(" NumLicencias = " + centro.getLicencias()+", ");
		sql.append(" Descripcion = " + toDBString(centro.getDescripcion())+" ");
		sql.append("WHERE idCentro = "+centro.getIdCentro());
		log.info(sql.toString());
		try
		{
			// Unlike insert and delete, the update runs as a single statement with no transaction.
			stringExecute(sql.toString());
		} catch (Exception ex)
		{
			log.error(ex.getMessage());
			ex.printStackTrace();
			throw new Exception ("ERROR: Accediendo a BD para actualizar Centros");
		}
		// Returns the id taken from the bean, not one read back from the table.
		return centro.getIdCentro();
	}

	/**
	 * Delete a centro and of course ALL servivicios of that centro.
	 * Use of Transactions
	 *
	 * @param centro
	 * @throws Exception
	 */
	public void deleteCentro (CentroVO centro) throws Exception
	{
		// `Servicio` rows of the Centro are deleted before the Centro itself, in one transaction.
		// If either delete fails, both are rolled back, so no `Servicio` row is left pointing at a
		// removed `idCentro`.
		StringBuffer sql = new StringBuffer("DELETE FROM Servicio WHERE  ");
		sql.append(" idCentro = "+centro.getIdCentro());
		log.info(sql.toString());
		try
		{
			startTransaction();
			stringExecute(sql.toString());
			sql = new StringBuffer("DELETE FROM Centro WHERE  ");
			sql.append(" idCentro = "+centro.getIdCentro());
			log.info(sql.toString());
			stringExecute(sql.toString());
			log.info("*** Hacemos el Commit del borrado de todos: Servicios y Centro");
			commitTransaction ();
		} catch (Exception ex)
		{
			log.error(ex.getMessage(),ex);
			rollbackTransaction ();
			throw new Exception ("ERROR: Accediendo a BD para borrar Centros");
		}
	}

	/**
	 * Finds all the centers of administration that apply to a user
	 * 
	 * @return
	 */
	public ArrayList<CentroVO> getCentrosAdmin (int idUsuario) throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		ArrayList<CentroVO>  centros=new ArrayList<CentroVO>();
		
		try
		{
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("C.idCentro, C.Nombre, C.Descripcion, C.NumLicencias ");
			sql.append("FROM Centro C, Centros_Administrados CA ");
			// Joins through `Centros_Administrados` to return the Centros linked to this user.
			// Unlike `getCentros`, this query does not skip ids of 10 or less.
			sql.append("WHERE CA.idUsuario="+idUsuario);
			sql.append(" AND CA.idCentro = C.idCentro");
			log.info(sql.toString());
			result = stringSelect(sql.toString());
			for (int i=0; i<result.getSize(); i++)
			{
			  CentroVO centro = new CentroVO ();
				
			  record = result.getDBRecord(i);
				centro.setIdCentro(record.getIntegerValue("idCentro"));
				centro.setNombre(record.getStringValue("Nombre"));
				centro.setDescripcion(record.getStringValue("Descripcion"));
				centro.setLicencias(record.getIntegerValue("NumLicencias"));
				centros.add(centro);
	    } // for
		} catch (Exception ex)
		{
	  	log.error(ex.getMessage());
	    ex.printStackTrace();
			throw new Exception ("ERROR: Accediendo a BD para obtener los Centros");
		} // catch
		return centros;
		
	} //getCentrosAdmin
	

}
