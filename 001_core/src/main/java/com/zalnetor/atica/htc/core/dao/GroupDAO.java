/*
 * Reads and writes a user's contact groups in the Grupo and Contacto tables through the inherited
 * DBConnection helpers. The three read methods share one pattern: they select the group row or
 * rows, then run a second query per group to load its Contacto rows. Each of those rows becomes a
 * ContactVO that carries a fresh GroupVO built from the group id alone. insertGroup and editGroup
 * run inside a transaction, return -1 when the same user already has a group with that name, and
 * write the group's contact list row by row. Each data method logs its SQL and turns any failure
 * into a new Exception, keeping the original only in the log.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ContactVO;
import com.zalnetor.atica.htc.core.bean.GroupVO;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class GroupDAO  extends DBConnection {
	
	private static final long serialVersionUID = -1234036878410121530L;

	private static Logger log = Logger.getLogger(GroupDAO.class);

	public GroupDAO () {
		super();
		// Registers "htc" as the service name on the inherited connection before any query runs;
		// the other DAOs in this package pass "SIP" and "jabber" instead.
		setService("htc");
	} 
	
	
	/**
	 * Obtiene todas los grupos del usuario pasado.
	 * Para cada grupo todos sus contactos
	 * 
	 * @param idUsuario
	 * @return ArrayList<GroupVO>
	 * @throws Exception
	 */
	public ArrayList<GroupVO> getGroups(int idUsuario) throws Exception {
    	DBResult result = null;
    	DBRecord record = null;
    	DBResult resultC = null;
    	DBRecord recordC = null;
    	// The list starts empty and is returned as is when the user has no groups, so callers get
    	// an empty list rather than null.
    	ArrayList<GroupVO> groups = new ArrayList<GroupVO> ();
    	try {	    	
	        StringBuffer sql = new StringBuffer("SELECT ");
	        sql.append("idGrupo, Nombre ");
	        sql.append("FROM Grupo WHERE idUsuario = " + idUsuario);
	        // Sorting by Nombre in SQL fixes the order in which groups reach the caller; the loop
	        // below only appends.
	        sql.append(" ORDER BY Nombre ASC");
	        log.info(sql.toString());
	        result = stringSelect(sql.toString());
	        for(int i=0; i<result.getSize(); i++) {        	
	            record = result.getDBRecord(i);
	            GroupVO group = new GroupVO();
	            group.setIdGroup(record.getIntegerValue("idGrupo"));
	            group.setNombre(record.getStringValue("Nombre"));
	            // The owner id is copied from the argument rather than read back, since the query
	            // selects only idGrupo and Nombre.
	            group.setIdUser(idUsuario);
	            ArrayList<ContactVO> contacts = new ArrayList<ContactVO> ();
	            sql = new StringBuffer("SELECT ");
		        sql.append("idContacto, idGrupo, idUsuario ");
		        // This costs one extra query per group: a user with 5 groups causes 6 SELECTs in
		        // total.
		        sql.append("FROM Contacto WHERE idGrupo = " + group.getIdGroup());
		        log.info(sql.toString());
		        resultC = stringSelect (sql.toString());
		        for (int j=0; j < resultC.getSize(); j++) {
		            recordC = resultC.getDBRecord (j);
		            ContactVO contact = new ContactVO();
		            contact.setIdContact(recordC.getIntegerValue("idContacto"));
		            // Only the idUsuario column is passed to InfoUsuarioVO; no other user data is
		            // read here.
		            contact.setUser(new InfoUsuarioVO (recordC.getIntegerValue("idUsuario").intValue()));
		            // Each contact gets a new GroupVO made from the id instead of a reference to
		            // group, so the contact points back to its group by id only.
		            contact.setGroup(new GroupVO (group.getIdGroup()));
		            contacts.add(contact);
		        }
		        group.setContacts(contacts);
		        groups.add(group);
	        }
	        log.info("*** Devuelvo '" + groups.size() + "' GRUPOS");
    	} catch (Exception ex) {
    		log.error(ex.getMessage(), ex);
    		// The new exception carries only the user id; the cause and its stack trace are kept
    		// only in the error log.
    		throw new Exception ("ERROR: Accediendo a BD para obtener los GRUPOS del usuario: " + idUsuario);
    	}
    	return groups;        
    }
	
	/**
	 * Obtiene grupo de los favoritos
	 * 
	 * @param idUsuario
	 * @return GroupVO
	 * @throws Exception
	 */
	public GroupVO getFavoriteGroup(int idUsuario) throws Exception {
    	DBResult result = null;
    	DBRecord record = null;
    	DBResult resultC = null;
    	DBRecord recordC = null;
    	GroupVO favoriteGroup = new GroupVO();
    	try {	    	
	        StringBuffer sql = new StringBuffer("SELECT ");
	        sql.append("idGrupo, Nombre ");
	        sql.append(" FROM Grupo WHERE idUsuario = " + idUsuario);
	        // The favourite group is the one whose Nombre equals the literal GROUP_FAVORITE_GROUP,
	        // so it is stored in Grupo like any other group and is also returned by getGroups.
	        sql.append(" AND Nombre = " + toDBString("GROUP_FAVORITE_GROUP"));
	        log.info(sql.toString());
	        result = stringSelect(sql.toString());
	        // With no matching row the method still returns the GroupVO created above with none of
	        // its setters called; if several rows match, only the first is used.
	        if (result.getSize() > 0){
		        record = result.getDBRecord(0);
		        favoriteGroup.setIdGroup(record.getIntegerValue("idGrupo"));
		        favoriteGroup.setNombre(record.getStringValue("Nombre"));
		        favoriteGroup.setIdUser(idUsuario);
		        ArrayList<ContactVO> contacts = new ArrayList<ContactVO> ();
		        sql = new StringBuffer("SELECT ");
			    sql.append("idContacto, idGrupo, idUsuario ");
			    sql.append("FROM Contacto WHERE idGrupo = " + favoriteGroup.getIdGroup());
			    log.info(sql.toString());
			    resultC = stringSelect (sql.toString());
			    for (int j=0; j < resultC.getSize(); j++) {
			        recordC = resultC.getDBRecord (j);
			        ContactVO contact = new ContactVO();
			        contact.setIdContact(recordC.getIntegerValue("idContacto"));
			        contact.setUser(new InfoUsuarioVO (recordC.getIntegerValue("idUsuario").intValue()));
			        contact.setGroup(new GroupVO (favoriteGroup.getIdGroup()));
			        contacts.add(contact);
			    }
			    favoriteGroup.setContacts(contacts);
	        }
	        // setContacts is only called when a row was found, so this check depends on what an
	        // unfilled GroupVO returns from getContacts.
	        if (favoriteGroup.getContacts() != null)
	        	log.info("*** Devuelvo '" + favoriteGroup.getContacts().size() + "' FAVORITOS");
	        else
	        	log.info("*** El Usuario no tiene favoritos FAVORITOS");
    	} catch (Exception ex) {
    		log.error(ex.getMessage(), ex);
    		throw new Exception ("ERROR: Accediendo a BD para obtener el GRUPO FAVORITO DE  " + idUsuario);
    	}
    	return favoriteGroup;        
    }
	
	/**
	 * Obtiene datos de un grupo con todos sus contactos
	 * 
	 * @param idGroup
	 * @return GroupVO
	 * @throws Exception
	 */
	public GroupVO getGroup (int idGroup) throws Exception {
    	DBResult result = null;
    	DBRecord record = null;
    	DBResult resultC = null;
    	DBRecord recordC = null;
    	GroupVO group = new GroupVO();
    	try {	    	
	        StringBuffer sql = new StringBuffer("SELECT ");
	        sql.append("Nombre, idUsuario, idGrupo ");
	        // Unlike getGroups, the owner comes from the idUsuario column, so the lookup needs
	        // only the group id.
	        sql.append("FROM Grupo WHERE idGrupo = " + idGroup);
	        log.info(sql.toString());
	        result = stringSelect(sql.toString());
	        // An unknown id yields an unfilled GroupVO, not null and not an exception, so callers
	        // must check its fields.
	        if (result.getSize() > 0) {
		        record = result.getDBRecord(0);
		        group.setIdGroup(record.getIntegerValue("idGrupo"));
		        group.setNombre(record.getStringValue("Nombre"));
		        group.setIdUser(record.getIntegerValue("idUsuario"));
		        ArrayList<ContactVO> contacts = new ArrayList<ContactVO> ();
		        sql = new StringBuffer("SELECT ");
			    sql.append("idContacto, idGrupo, idUsuario ");
			    sql.append("FROM Contacto WHERE idGrupo = " + group.getIdGroup());
			    log.info(sql.toString());
			    resultC = stringSelect (sql.toString());
			    for (int j=0; j < resultC.getSize(); j++) {
			        recordC = resultC.getDBRecord (j);
			        ContactVO contact = new ContactVO();
			        contact.setIdContact(recordC.getIntegerValue("idContacto"));
			        contact.setUser(new InfoUsuarioVO (recordC.getIntegerValue("idUsuario").intValue()));
			        contact.setGroup(new GroupVO (group.getIdGroup()));
			        contacts.add(contact);
			    }
			    group.setContacts(contacts);
	        }
    	} catch (Exception ex) {
    		log.error(ex.getMessage(), ex);
    		throw new Exception ("ERROR: Accediendo a BD para obtener el grupo: " + idGroup);
    	}
    	return group;        
    }
	
	
	/**
	 * INSERTA un nuevo GRUPO.
	 * 
	 * @param group
	 * @return id del nuevo grupo, -1 si ya existe
	 * @throws Exception
	 */
	public int insertGroup (GroupVO group) throws Exception {
		int idGroup = -1;
		try {
			// The duplicate check and all inserts share this transaction, so a failure on any
			// contact also undoes the group row.
			startTransaction();
			StringBuffer sql = new StringBuffer ("SELECT idGrupo FROM Grupo WHERE  ");
			sql.append(" Nombre = "  + toDBString(group.getNombre()));
			// A name only clashes within the same user: two users may each have a group with the
			// same Nombre.
			sql.append(" AND idUsuario = " + group.getIdUser());
			log.info(sql.toString());
			DBResult result = stringSelect(sql.toString());
			if (result.getSize() > 0) {
				log.info("YA existe el Grupo '" + group.getNombre() + "' para el usaurio: '" + group.getIdUser() + "'");
				// Rolling back here closes the transaction that the early return would otherwise
				// leave open.
				rollbackTransaction();
				return -1;
			}
			sql = new StringBuffer("INSERT INTO Grupo ");
			sql.append("( Nombre, idUsuario )");
			sql.append(" VALUES ( ");
			sql.append(toDBString(group.getNombre()) + ", ");
			sql.append(group.getIdUser() + " )");
			log.info(sql.toString());
			// The value returned here is used as the new group's id, both for the result and for
			// idGrupo in the contact rows below.
			idGroup = stringExecute_LastId(sql.toString());        	
			log.info("Get the new ID GROUP: " + idGroup);
			if (group.getContacts() != null) {
				for (int i=0; i<group.getContacts().size(); i++) {
					ContactVO contact = group.getContacts().get(i);
					sql = new StringBuffer("INSERT INTO Contacto ");
					sql.append("( idGrupo, idUsuario )");
					sql.append(" VALUES ( ");
					sql.append(idGroup + ", ");
					// Each contact must have a non-null user; a null getUser throws here, and the
					// catch turns that into a rollback of the whole insert.
					sql.append(contact.getUser().getIdUsuario() + " )");
					log.info(sql.toString());
					// The contact id is only logged; the ContactVO objects in group are not
					// updated with it.
					int idContact = stringExecute_LastId(sql.toString());        	
					log.info("Get the new ID CONTACT: " + idContact);
				}
			} else {
				log.info("No Contacts for the GROUP.....");
			}
			commitTransaction();
			return idGroup;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);	
			rollbackTransaction();
			throw new Exception ("ERROR: Accediendo a BD para insertar un GRUPO");
		}		
    }
	
	/**
	 * UPDATEA un GRUPO.
	 * 
	 * @param group
	 * @return id del grupo, -1 si ya existe otro con el mismo nombre
	 * @throws Exception
	 */
	public int editGroup (GroupVO group) throws Exception {
		int idGroup = group.getIdGroup();
		log.info("Edit the group " + idGroup + " : " +  group.getNombre());
		try {
			startTransaction();
			//Check if the GROUP exists
			StringBuffer sql = new StringBuffer ("SELECT idGrupo FROM Grupo WHERE  ");
			sql.append(" Nombre = "  + toDBString(group.getNombre()));
			sql.append(" AND idUsuario = " + group.getIdUser());
			// Excluding the group's own id lets a group keep its current name. For example,
			// renaming group 7 to "Casa" returns -1 only if another group of the same user is
			// already named "Casa".
			sql.append(" AND idGrupo <> " + group.getIdGroup());
			log.info(sql.toString());
			DBResult result = stringSelect(sql.toString());
			if (result.getSize() > 0) {
				log.info("YA existe el Grupo '" + group.getNombre() + "' para el usaurio: '" + group.getIdUser() + "'");
				rollbackTransaction();
				return -1;
			}
			//Update the group name
			sql = new StringBuffer("UPDATE Grupo SET ");
			sql.append(" Nombre = ");
			sql.append(toDBString(group.getNombre()) + " ");
			// Only Nombre changes; the owner in group.getIdUser() is used for the duplicate check
			// but never written.
			sql.append(" WHERE idGrupo = " + group.getIdGroup());
			log.info(sql.toString());
			stringExecute(sql.toString());        	
			log.info("Get the update GROUP: " + idGroup);
			//DELETE all the contacts from the group
			sql = new StringBuffer("DELETE FROM Contacto WHERE ");
			sql.append(" idGrupo = "  + idGroup);
			log.info(sql.toString());
			stringExecute(sql.toString());
			log.info("DELTE all the old contacts from the group: " + idGroup);
			if (group.getContacts() != null) {
				for (int i=0; i<group.getContacts().size(); i++) {
					ContactVO contact = group.getContacts().get(i);
					sql = new StringBuffer("INSERT INTO Contacto ");
					sql.append("( idGrupo, idUsuario )");
					sql.append(" VALUES ( ");
					sql.append(idGroup + ", ");
					sql.append(contact.getUser().getIdUsuario() + " )");
					log.info(sql.toString());
					int idContact = stringExecute_LastId(sql.toString());        	
					log.info("Get the new ID CONTACT: " + idContact);
				}
			} else {
				log.info("No Contacts for the GROUP.....");
			}
			commitTransaction();
			return idGroup;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);	
			// Rolling back here also restores the contacts deleted earlier in this transaction.
			rollbackTransaction();
			throw new Exception ("ERROR: Accediendo a BD para modificar un GRUPO");
		}		
	}
	
	
	/**
	 * BORRA un GRUPO.
	 * 
	 * @param group
	 * @throws Exception
	 */
	public void deleteGroup (GroupVO group) throws Exception {
		// This statement deletes only the Grupo row and runs without a transaction; Contacto rows
		// with this idGrupo are not touched here.
		StringBuffer sql = new StringBuffer ("DELETE FROM Grupo WHERE  ");
		sql.append(" idGrupo = "  + group.getIdGroup());
		log.info(sql.toString());
		try {
			stringExecute(sql.toString());
		}catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new Exception ("ERROR: Accediendo a BD para borrar el grupo: " + group.getIdGroup());
		}
	}
}
