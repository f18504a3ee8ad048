/*
 * Runs free-text searches against a database table and returns the matching column values as
 * strings. Both `getResult` overloads build SQL text from a table name, column names and a search
 * value, then run it through the inherited `stringSelect`. For the `Usuario`, `Centro` and
 * `Servicio` tables, rows with an id of 10 or less are left out. Both return null rather than an
 * empty array when nothing matches. Any failure is logged and rethrown as a generic Exception.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import net.java.sip.communicator.util.Logger;

public class BuscadorDAO extends DBConnection{


  private static final long serialVersionUID = -4752025787690172367L;
	private static Logger logger = Logger.getLogger(BuscadorDAO.class.getName());
	
	public BuscadorDAO()
	{
		super();
		// Every query of this class runs on the connection after the constructor has set its
		// service to "htc".
		setService("htc");
	}

	/**
	 * Escapa las barras y comillas dobles de un valor que va dentro de un literal entre comillas dobles
	 */
	private static String escapeValue(String value)
	{
		// A null value is passed through unchanged rather than turned into text.
		if (value == null)
			return null;
		// Backslashes are doubled first; doing quotes first would double the backslash just added
		// before each quote, e.g. a"b must become a\"b, not a\\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public String[] getResult(String entidad, 
																				String field,
																				String value,
																				HashMap<String,String> conditions,
																				String subconjuntoBusqueda) throws Exception
	{
		 // Builds "SELECT field FROM entidad WHERE ..." and returns one element per row holding
		 // that row's field value, in result order.
		 DBResult result=null;
		 DBRecord  record=null;

  	 String[] res=null;
  	 
 		try {
 			StringBuffer sql=new StringBuffer("SELECT "
 					+ field 
 					+ " FROM "
 					+ entidad 
 					+ " WHERE ");
 			
 			// Each branch ends with AND, so the condition appended next completes the clause.
 			if (entidad.equalsIgnoreCase("Usuario"))
 				sql.append(" idUsuario > 10 AND ");
 			else if (entidad.equalsIgnoreCase("Centro"))
 				sql.append(" idCentro > 10 AND ");
 			else if (entidad.equalsIgnoreCase("Servicio"))
 				sql.append(" idServicio > 10 AND ");
      // A non-null value becomes a contains match: value "ana" gives field LIKE "%ana%"; a null
      // value adds 1=1 so every row qualifies.
      if (value!=null)
      sql.append (field + " LIKE \"%" 
      		        + escapeValue(value) 
      		        + "%\"");
      else
      sql.append (" 1=1 ");
      
      // `conditions` must not be null. Each entry is appended as "key LIKE value" with the value
      // text used as given, so it must carry its own quotes and wildcards.
      if (!conditions.isEmpty())
      {
      	Set conditionsKeys=conditions.keySet();
      	Iterator keySetIterator = conditionsKeys.iterator(); 
      	while (keySetIterator.hasNext())
      	{
      		Object key=keySetIterator.next();
      		Object keyValue=conditions.get(key);
      		sql.append(" AND " + key.toString() + " LIKE " + keyValue.toString());  
      	}
      }else
      if (subconjuntoBusqueda!=null)
      {
      	 // The subset is used only when `conditions` is empty, and its text goes verbatim after
      	 // IN, e.g. "(1,2,3)".
      	 sql.append("AND " + field +" IN " + subconjuntoBusqueda);
      }
       
      logger.info(sql.toString());
			result = this.stringSelect(sql.toString());
			// No rows gives null, not an empty array, so callers must check for null.
			if (result.getSize() < 1) res=null;
				else
				{
					res=new String[result.getSize()];
					for (int i=0; i<result.getSize(); i++)
					{
						record = result.getDBRecord(i);
						// The same `field` text used in the SELECT is the column label read back
						// from each record.
						logger.info(record.getStringValue(field));
					  res[i]=record.getStringValue(field);
					  } // for
				}
      
			
		} catch (Exception ex) {
			// The original message is only logged; the caller sees just the generic error below.
			logger.error(ex.getMessage());
			throw new Exception ("ERROR: Accediendo a BD para hacer la consulta genÃ©rica");
		} // catch
		
	       return res;
		
	} // getResult

	/**
	 * Genera una consulta generica a los campos especificados en un array para buscar un valor
	 * 
	 * @param entidad
	 * @param fields
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public String[] getResult(String entidad, 
			                      String[] fields, 
		                        String value) throws Exception
	{
		 DBResult result=null;
		 DBRecord  record=null;

  	 String[] res=null;
  	 
 		try {
 			// Multi-column search: a row matches if the value occurs in all fields joined by
 			// spaces, or in any single field.
 			StringBuffer sql=new StringBuffer("SELECT ");
 			
 			//Montamos la parte de select
 			for (int i=0; i<fields.length; i++)
 			{
 				 // With fields {"Nombre","Apellidos"} this yields "SELECT Nombre , Apellidos
 				 // FROM".
 				 sql.append(fields[i] + " ");
 				 if (i<fields.length-1)
 					 sql.append(", "); 				
 			}
 			
 			//Montamos la parte de from
 			sql.append(" FROM "
 					+ entidad 
 					+ " WHERE ");
 			
 			//Montamos la parte de condicion sobre el identificador de la entidad
 			if (entidad.equalsIgnoreCase("Usuario"))
 				sql.append(" idUsuario > 10 AND ");
 			else if (entidad.equalsIgnoreCase("Centro"))
 				sql.append(" idCentro > 10 AND ");
 			else if (entidad.equalsIgnoreCase("Servicio"))
 				sql.append(" idServicio > 10 AND ");
 			
      //Montamos un OR con los valores
      sql.append("(");
      //Concatenamos los campos valores
      sql.append(" (concat(");
      // Joining the columns with a space lets a value spanning two fields match, e.g. "Ana Lopez"
      // against Nombre "Ana" and Apellidos "Lopez".
      for (int j=0; j<fields.length; j++)
      {
      	 sql.append(fields[j] + " ");
      	 if (j<fields.length-1)
      	 sql.append(", \" \" , ");    		
      }
      sql.append(" ) LIKE \"%" 
        		   + escapeValue(value) 
        		   + "%\") ");
      sql.append(" OR ");
      //Mapeamos el Value con cada uno de los campos
 			for (int k=0; k<fields.length;k++)
      {
 				// Each field is also tested on its own, OR-ed together.
 				sql.append(" (" + fields[k] + " LIKE \"%" 
      		   + escapeValue(value) 
      		   + "%\") ");
      
 				if (k<fields.length-1)
     				sql.append(" OR "); 
 				
      }
      
      // Closes the parenthesis opened before concat, so the whole OR group is AND-ed with the id
      // filter.
      sql.append(" ) ");
       
      logger.info(sql.toString());
			result = this.stringSelect(sql.toString());
			if (result.getSize() < 1) res=null;
				else
				{
					res=new String[result.getSize()];
					for (int i=0; i<result.getSize(); i++)
					{
						record = result.getDBRecord(i);
						//Obtenemos el valor
						String recordValue="";
						// Each result element is the selected fields joined by single spaces, with
						// a trailing space, e.g. "Ana Lopez ".
						for (int j=0; j<fields.length; j++)
							recordValue=recordValue +  record.getStringValue(fields[j]) + " ";
						
					  res[i]=recordValue;
					  } // for
				}
      
			
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw new Exception ("ERROR: Accediendo a BD para hacer la consulta genÃ©rica");
		} // catch
		
	       return res;
		
	}	
} // public class BuscadorDAO
