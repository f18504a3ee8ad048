/*
 * Reads subperfiles from the "htc" service database, each joined with its Especialidad, in four
 * variants: all of them, those of one especialidad, one by id, and those assigned to a user
 * through Usuario_has_Subperfil; a fifth query lists the users holding a subperfil. Every method
 * builds its SQL as a string with int ids appended directly, runs it through the inherited
 * stringSelect, maps rows with SubperfilVO.setSubperfilByDBRecord or UserVO setters, and on any
 * failure logs the cause and throws a generic Exception.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class SubperfilDAO extends DBConnection
{
  /** serial version UID */
  private static final long    serialVersionUID = 5554045752337809466L;
  /**
   * Shared by all instances and used to log each SQL statement as well as errors.
   */
  private static Logger log = Logger.getLogger(SubperfilDAO.class);
  
	public SubperfilDAO()
	{
		super();
		
		setService("htc");
	}
	
	/**
	 * Obtain the list of subperfiles
	 * 
	 * @return List of subperfiles
	 * @throws Exception 
	 */
	 public ArrayList<SubperfilVO> getSubperfiles() throws Exception
    {
    	DBResult result = null;
    	DBRecord record = null;
    	ArrayList<SubperfilVO> subperfiles = new ArrayList<SubperfilVO>();

    	try
    	{
    		StringBuffer sql = new StringBuffer("SELECT ");
    		sql.append("S.idSubperfil, S.idEspecialidad, S.Nombre, S.Descripcion, ");
    		// The AS aliases give the Especialidad columns names distinct from the Subperfil
    		// Nombre and Descripcion, so both pairs can be read from one record.
    		sql.append("E.Nombre AS NombreEspecialidad, E.Descripcion AS DescripcionEspecialidad ");
    		sql.append(" FROM Subperfil S, Especialidad E ");
    		// This is an inner join, so a subperfil whose idEspecialidad has no Especialidad row
    		// is left out of the list.
    		sql.append(" WHERE E.idEspecialidad = S.idEspecialidad ");

    		log.info(sql.toString());

    		result = stringSelect(sql.toString());

    		// A new SubperfilVO is made for each row, so an empty result yields an empty list, not
    		// null.
    		for(int i = 0; i < result.getSize(); i++)
    		{

    			record = result.getDBRecord(i);
    			SubperfilVO subperfil = new SubperfilVO();
    			subperfil.setSubperfilByDBRecord(record);

    			subperfiles.add(subperfil);
    		}
    		
    		log.info("*** Devuelvo '" + subperfiles.size() + "' SUBPERFILES");
    		
    		return subperfiles;

    	}
    	catch (Exception ex)
    	{
    		log.error(ex.getMessage(), ex);
    		throw new Exception("ERROR: Accediendo a BD para obtener los Subperfil");
    	}
    }
    
    /**
     * Obtain the list of subperfiles from a specific especialidad
	 * 
	 * @return List of subperfiles
	 * @throws Exception 
     */
    public ArrayList<SubperfilVO> getSubperfilesPorEspecialidad(int idEspecialidad) throws Exception
    {
    	DBResult result = null;
        DBRecord record = null;
        ArrayList<SubperfilVO> subperfilesEspecialidad = new ArrayList<SubperfilVO>();

    	try
    	{
    		StringBuffer sql = new StringBuffer("SELECT ");
    		sql.append("S.idSubperfil, S.idEspecialidad, S.Nombre, S.Descripcion, ");
    		sql.append("E.Nombre AS NombreEspecialidad, E.Descripcion AS DescripcionEspecialidad ");
    		sql.append(" FROM Subperfil S, Especialidad E ");
    		// idEspecialidad is an int, so it is appended as a bare number; for example, 3 gives
    		// WHERE S.idEspecialidad = 3.
    		sql.append(" WHERE S.idEspecialidad = " + idEspecialidad);
    		sql.append(" AND E.idEspecialidad = S.idEspecialidad ");
 	

    		log.info(sql.toString());

    		result = stringSelect(sql.toString());

    		for(int i = 0; i < result.getSize(); i++)
    		{

    			record = result.getDBRecord(i);
    			SubperfilVO subperfil = new SubperfilVO();
    			subperfil.setSubperfilByDBRecord(record);

    			subperfilesEspecialidad.add(subperfil);
    		}
    		
    		log.info("*** Devuelvo '" + subperfilesEspecialidad.size() + "' SUBPERFILES de la Especialidad = " + idEspecialidad);
    		
    		return subperfilesEspecialidad;
                
    	}
    	catch (Exception ex)
    	{
    		log.error(ex.getMessage(), ex);
    		throw new Exception("ERROR: Accediendo a BD para obtener los Subperfil");
    	}
    }
    
    /**
     * Obtain the values of subperfil with key(idSubperfil)
	 * 
	 * @return the subperfil
	 * @throws Exception 
     */
    public SubperfilVO getSubperfilById(int idSubperfil) throws Exception
    {
    	DBResult result = null;
        DBRecord record = null;
        // The object is created before the query, so when no subperfil has this id the method
        // returns this blank object rather than null.
        SubperfilVO subperfil = new SubperfilVO();

    	try
    	{
    		StringBuffer sql = new StringBuffer("SELECT ");
    		sql.append("S.idSubperfil, S.idEspecialidad, S.Nombre, S.Descripcion, ");
    		sql.append("E.Nombre AS NombreEspecialidad, E.Descripcion AS DescripcionEspecialidad ");
    		sql.append(" FROM Subperfil S, Especialidad E ");
    		sql.append(" WHERE S.idSubperfil = " + idSubperfil);
    		sql.append(" AND E.idEspecialidad = S.idEspecialidad ");
    	
			
    			
    		log.info(sql.toString());

    		result = stringSelect(sql.toString());

    		// Every row is written into the same object, so if several rows came back, the last
    		// one's values would remain.
    		for(int i = 0; i < result.getSize(); i++)
    		{
				record = result.getDBRecord(i);
    			subperfil.setSubperfilByDBRecord(record);
    		}
    		
    		return subperfil;

    	}
    	catch (Exception ex)
    	{
    		log.error(ex.getMessage(), ex);
    		throw new Exception("ERROR: Accediendo a BD para obtener los Subperfil");
    	}
    }
    
    
    
    /**
     * Obtain the list of subperfiles from a specific user
	 * 
	 * @return List of subperfiles
	 * @throws Exception 
     */
    public ArrayList<SubperfilVO> getSubperfilesUsuario(int idUsuario) throws Exception
    {
    	DBResult result = null;
        DBRecord record = null;
        ArrayList<SubperfilVO> subperfiles = new ArrayList<SubperfilVO>();

    	try
    	{
    		  StringBuffer sql = new StringBuffer("SELECT ");
    	        sql.append(" S.idSubperfil, S.idEspecialidad , S.Nombre, S.Descripcion, ");
    	        sql.append(" E.Nombre AS NombreEspecialidad, E.Descripcion AS DescripcionEspecialidad ");
    	        // The list holds one entry for each Usuario_has_Subperfil row of idUsuario, with
    	        // no ORDER BY.
    	        sql.append(" FROM Subperfil S, Especialidad E, Usuario_has_Subperfil UHS ");
    	        sql.append(" WHERE UHS.idSubperfil = S.idSubperfil ");
    	        sql.append(" AND E.idEspecialidad = S.idEspecialidad ");
    	        sql.append(" AND  UHS.idUsuario = " + idUsuario);
    	    	
    	    	
    	        
    			
    			
    		log.info(sql.toString());

    		result = stringSelect(sql.toString());

    		for(int i = 0; i < result.getSize(); i++)
    		{

    			record = result.getDBRecord(i);
    			SubperfilVO subperfil = new SubperfilVO();
    			subperfil.setSubperfilByDBRecord(record);

    			subperfiles.add(subperfil);
    		}
    		
    		
    		return subperfiles;

    	}
    	catch (Exception ex)
    	{
    		log.error(ex.getMessage(), ex);
    		throw new Exception("ERROR: Accediendo a BD para obtener los Subperfiles");
    	}
    }
    
    
    
    /**
     * Obtain the list of users from a specific subperfil
	 * 
	 * @return List of users
	 * @throws Exception 
     */
    public ArrayList<UserVO> getUsuariosBySubperfil(int idSubperfil) throws Exception
    {
        DBResult result = null;
        DBRecord record = null;
        UserVO u;
        ArrayList<UserVO> res = new ArrayList<UserVO>();
        
        try
        {
            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append("U.idUsuario, U.Usuario, U.Nombre, U.Apellidos ");
            sql.append("FROM Usuario AS U , Usuario_has_Subperfil AS UHS ");
            sql.append("WHERE U.idUsuario = UHS.idUsuario AND UHS.idSubperfil = " + idSubperfil);
            // Only users whose idUsuario is above 10 and whose Contrasenna is not the empty string
            // are listed; a NULL Contrasenna also fails the <> test in SQL, so those users are
            // left out too.
            sql.append(" AND U.idUsuario > 10 AND U.Contrasenna <> '' ");
            sql.append(" ORDER BY idUsuario");

            log.info(sql.toString());

            result = stringSelect(sql.toString());

            // Only idUsuario, Usuario, Nombre and Apellidos are filled in; other UserVO fields
            // keep whatever the constructor sets.
            for (int i = 0; i < result.getSize(); i++)
          {
                record = result.getDBRecord(i);
                u = new UserVO();
                u.setIdUsuario(record.getIntegerValue("idUsuario"));
                u.setUsuario(record.getStringValue("Usuario"));
                u.setNombre(record.getStringValue("Nombre"));
                u.setApellidos(record.getStringValue("Apellidos"));

                res.add(u);
            }
            return res;
        }
        catch (Exception ex)
      {
            // The thrown message includes idSubperfil, e.g. "... con el subperfil = 7", while the
            // original cause goes only to the log.
            log.error(ex.getMessage(), ex);
            throw new Exception("ERROR: Accediendo a BD para obtener la lista de usuarios con el subperfil = " + idSubperfil);
        }

    }
    
}
