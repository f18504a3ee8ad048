/*
 * Persists contacts, which are rows of the Contacto table linking a user id to a group id, through
 * the inherited DBConnection helpers on the "htc" service. Reads build ContactVO objects whose
 * user and group are new InfoUsuarioVO and GroupVO objects holding only the ids. insertContact
 * first queries for an existing user/group pair and refuses a duplicate. Ids are concatenated into
 * the SQL as numbers, and failures are logged and rethrown with a fixed message.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ContactVO;
import com.zalnetor.atica.htc.core.bean.GroupVO;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.sql.SQLException;
import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class ContactDAO extends DBConnection {

	private static final long serialVersionUID = -1234036878410121530L;
	private static Logger log = Logger.getLogger(ContactDAO.class);

	public ContactDAO() {
		this.setService("htc");
	}

	public ArrayList<ContactVO> getContacts(int idGroup) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<ContactVO> contacts = new ArrayList<ContactVO>();
		try {
			StringBuffer query = new StringBuffer("SELECT ");
			query.append("idContacto, idGrupo, idUsuario ");
			query.append("FROM Contacto WHERE idGrupo = " +idGroup);
			log.info(query.toString());
			result = this.stringSelect(query.toString());
			for(int i = 0; i < result.getSize(); i++) {
				record = result.getDBRecord(i);
				ContactVO contact = new ContactVO();
				contact.setIdContact(record.getIntegerValue("idContacto"));
				contact.setUser(new InfoUsuarioVO(record.getIntegerValue("idUsuario")));
				// The group comes from the idGroup argument, not from the selected idGrupo column,
				// which is never read here; both hold the same value because the WHERE clause
				// filters on it.
				contact.setGroup(new GroupVO(idGroup));
				contacts.add(contact);
			}
			log.info("*** Devuelvo '"+contacts.size()+"' CONTACTOS");
			return contacts;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new Exception("ERROR: Accediendo a BD para obtener los Contactos del grupo "+idGroup);
		} 
	}
	
	public ContactVO getContact(int idContact) throws Exception {
		DBResult result = null;
		DBRecord record = null;
		ContactVO contact = new ContactVO();
		try {
			StringBuffer query = new StringBuffer("SELECT ");
			query.append("idContacto, idGrupo, idUsuario ");
			query.append("FROM Contacto WHERE idContacto="+idContact);
			log.info(query.toString());
			result = this.stringSelect(query.toString());
			
			// When no row matches, the result is the freshly built ContactVO with nothing set,
			// never null, so callers must inspect its fields to detect a missing contact.
			if (result.getSize() > 0) {
				record = result.getDBRecord(0);
				contact.setIdContact(record.getIntegerValue("idContacto"));
				contact.setGroup(new GroupVO(record.getIntegerValue("idGrupo")));
				contact.setUser(new InfoUsuarioVO (record.getIntegerValue("idUsuario")));
			}				
			return contact;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new Exception("ERROR: Accediendo a BD para obtener el contacto: "+idContact);
		} 
	}


	public int insertContact(ContactVO contact) throws Exception {
		DBResult result = null;
		// Antes de insertar, comprobamos que no hay un contacto del mismo usuario en el mismo grupo
		StringBuffer query = new StringBuffer("SELECT idContacto FROM Contacto WHERE ");
		query.append(" idUsuario =" +contact.getUser().getIdUsuario());
		query.append(" AND idGrupo =" +contact.getGroup().getIdGroup());
		log.info(query.toString());
		result = this.stringSelect(query.toString());
		if (result.getSize() > 0){
			log.info("YA existe el Contacto del usuario en el GRUPO: '"+contact.getUser().getIdUsuario()+"'");
			// -1 means the user is already a contact in this group, and no row is inserted.
			return -1;
		}
			
		query = new StringBuffer("INSERT INTO Contacto ");
		query.append("( idGrupo, idUsuario )");
		query.append(" VALUES ( ");
		query.append(contact.getGroup().getIdGroup()+", ");
		query.append(contact.getUser().getIdUsuario()+" )");
		log.info(query.toString());
		int idContact = 0;
		try {
			// The value returned by stringExecute_LastId is logged as the new contact id and
			// becomes the method's result.
			idContact = this.stringExecute_LastId(query.toString());
			log.info("Get the new ID CONTACT: "+idContact);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// A database message containing "foreign key" becomes a SQLException, while any other
			// failure becomes a plain Exception, letting callers tell a missing referenced row
			// apart.
			if (e.getMessage().contains("foreign key")) {
				log.info("Throw SQLException for a foreign key constraint fails...");
				throw new SQLException("ERROR: Foreing key exception. El contacto ya no existe");
			} else {
				throw new Exception("ERROR: Accediendo a BD para insertar un Contacto");
			}
		}
		return idContact;
	}
	
	public void deleteContact(ContactVO contact) throws Exception {
		StringBuffer query = new StringBuffer("DELETE FROM Contacto WHERE ");
		query.append(" idContacto = " +contact.getIdContact());
		log.info(query.toString());
		try {
			stringExecute(query.toString());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new Exception("ERROR: Accediendo a BD para borrar el contacto: "+contact.getIdContact());
		}
	}
	
	/**
	 * Deletes by group and user id rather than by idContacto, so it works on a ContactVO whose
	 * idContact was never set; the error message still prints that id.
	 */
	public void deleteUserGroupContact(ContactVO contact) throws Exception {
		StringBuffer query = new StringBuffer("DELETE FROM Contacto WHERE ");
		query.append(" idGrupo = " +contact.getGroup().getIdGroup());
		query.append(" AND idUsuario = " +contact.getUser().getidUsuario());
		log.info(query.toString());
		try {
			stringExecute(query.toString());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new Exception("ERROR: Accediendo a BD para borrar el contacto: "+contact.getIdContact());
		}
	}
	
	
	public void deleteContacts(ArrayList<Integer> contactsToDelete) throws Exception {
		StringBuffer query = new StringBuffer("DELETE FROM Contacto WHERE idContacto IN ( ");
    	String sep = "";
    	StringBuffer wherein = new StringBuffer();
    	// Joins the ids with commas: for example, [3, 7] gives "IN ( 3,7)". An empty list leaves
    	// "IN ( )", which is logged but never executed because of the size check below.
    	for(int i = 0; i < contactsToDelete.size(); i++){
    		wherein.append(sep);
    		wherein.append(contactsToDelete.get(i));
    		sep = ",";
    	}
    	wherein.append(")");
    	query.append(wherein);
    	log.info(query.toString());
    	try {
    		if(contactsToDelete.size() > 0){
    			stringExecute(query.toString());
    		}
    		
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    		throw new Exception("ERROR: Accediendo a BD para borrar varios contactos: "+contactsToDelete.size());
    	}
	}
}
