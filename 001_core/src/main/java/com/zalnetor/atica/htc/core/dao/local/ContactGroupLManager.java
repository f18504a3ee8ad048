package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.ContactVO;
import com.zalnetor.atica.htc.core.bean.GroupVO;
import com.zalnetor.atica.htc.core.dao.ContactDAO;
import com.zalnetor.atica.htc.core.dao.ContactGroupManager;
import com.zalnetor.atica.htc.core.dao.GroupDAO;

import java.util.ArrayList;

/**
 * Local manager for contacts and groups. Each method builds a new DAO and lets its exceptions
 * reach the caller.
 */
public class ContactGroupLManager extends ContactGroupManager {

    /**
     * Metodo que recoge todos los contactos del grupo que se pase como parametro.
     * 
     * @param idGroup Id del grupo que se desea
     * @return Devuelve un ArrayList con todos los contactos del grupo introducido
     */
	@Override
    public ArrayList<ContactVO> getContacts(int idGroup) throws Exception{
        ContactDAO contactDAO=new ContactDAO();
        return contactDAO.getContacts(idGroup);
    }

	/**
	 * Metodo que recoge todos los grupos del usuario
	 * 
	 * @param idUsuario Id del usuario
	 * @return Devuelve un ArrayList<GroupVO> con todos los grupos disponibles del usuario
	 */
	@Override
    public ArrayList<GroupVO> getGroups(int idUsuario) throws Exception{
        GroupDAO groupDAO=new GroupDAO();
       return groupDAO.getGroups(idUsuario);
    }

	/**
	 * Metodo que recoge un contacto
	 * 
	 * @param idContact Id del contacto que se quiere obtener
	 * @return Devuelve el ContactVO obtenido del ContactDAO
	 */
	@Override
    public ContactVO getContact(int idContact) throws Exception{
    	ContactDAO contactDAO=new ContactDAO();
        return contactDAO.getContact(idContact);
    }

	/**
	 * Metodo que recoge un grupo
	 * 
	 * @param idGroup Id del grupo a obtener
	 * @return Devuelve el grupo con el id proporcionado
	 */
	@Override
    public GroupVO getGroup(int idGroup) throws Exception{
        GroupDAO groupDAO=new GroupDAO();
        return groupDAO.getGroup( idGroup);
    }


        /**
         * Metodo para añadir un contacto.
         *
         * @param contact contacto que se quiere insertar
         * @return El resultado devuelto por el ContactDAO
         */
	@Override
	public int insertContact(ContactVO contact) throws Exception{
		ContactDAO contactDAO = new ContactDAO();
		return contactDAO.insertContact(contact);
	}

	@Override
	public void addFavorite(ContactVO contact, int idFavorites) throws Exception{
        }
    
	/**
	 * Metodo para insertar un nuevo grupo
	 * 
	 * @param group Grupo que se va a crear
	 * @return El resultado devuelto por el GroupDAO
	 */
	@Override
    public int insertGroup(GroupVO group) throws Exception{
		GroupDAO groupDAO = new GroupDAO();
		return groupDAO.insertGroup(group);
    }

    /**
     * Metodo para editar un grupo
     * 
     * @param group Grupo con los nuevos datos
     * @return El resultado devuelto por el GroupDAO
     */
	@Override
	public int editGroup(GroupVO group) throws Exception{
		GroupDAO groupDAO = new GroupDAO();
		return groupDAO.editGroup(group);
	}

	/**
	 * Metodo para borrar un contacto del grupo
	 * 
	 * @param contact Contacto que se desea borrar.
	 */
	@Override
    public void deleteContact(ContactVO contact) throws Exception{
    	ContactDAO contactDAO = new ContactDAO();
        //si el contato no tiene idcontacto es un contacto de un grupo y
        // hay que borrarlo de la group_contact
        if(contact.getIdContact()<1){
            // Ids of 0 or below go to the group_contact path; ids of 1 and above delete the
            // contact itself.
            contactDAO.deleteUserGroupContact(contact);
        }
        else{
            contactDAO.deleteContact(contact);
        }
    }

	/**
	 * Metodo para borrar un grupo
	 * 
	 * @param group Grupo que se desea borrar
	 */
	@Override
    public void deleteGroup(GroupVO group) throws Exception{
        GroupDAO groupDAO = new GroupDAO();
        groupDAO.deleteGroup(group);
    }

	/**
	 * Returns whatever the GroupDAO gives for this user's favourites group.
	 */
	@Override
    public GroupVO getFavoriteGroup(int userID) throws Exception {
        GroupDAO groupDAO = new GroupDAO();
        return groupDAO.getFavoriteGroup(userID);
    }

	/**
	 * The whole id list goes to the DAO in one call; exceptions propagate.
	 */
	@Override
	public void deleteContacts(ArrayList<Integer> contacts) throws Exception {
		ContactDAO contactDAO = new ContactDAO();
		contactDAO.deleteContacts(contacts);		
	}
}
