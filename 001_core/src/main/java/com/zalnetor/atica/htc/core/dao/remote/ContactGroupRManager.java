/*
 * Serves contact and group data directly from local DAOs even though it sits in the remote
 * package. Each data method builds a fresh ContactDAO or GroupDAO for the call and returns its
 * result, so no state is kept between calls. getContactGroupRManager gives no web-service stub,
 * and addFavorite has no effect.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.bean.ContactVO;
import com.zalnetor.atica.htc.core.bean.GroupVO;
import com.zalnetor.atica.htc.core.dao.ContactDAO;
import com.zalnetor.atica.htc.core.dao.ContactGroupManager;
import com.zalnetor.atica.htc.core.dao.GroupDAO;
import com.zalnetor.atica.htc.core.dao.local.ContactGroupLManager;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

/**
 * Implementación local del gestor de contactos y grupos
 */
public class ContactGroupRManager extends ContactGroupManager {

    /**
     * Logger de la aplicación
     */
    Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Gestor remoto de contactos; siempre devuelve null
     */
    public ContactGroupLManager getContactGroupRManager() {
        return null;
    }

    /**
     * A new DAO is created inside each method rather than held in a field, so callers can use one
     * instance without sharing DAO state.
     */
    public ArrayList<ContactVO> getContacts(int idGroup) throws Exception {

        ContactDAO contactDAO = new ContactDAO();
        return contactDAO.getContacts(idGroup);
    }

    public ArrayList<GroupVO> getGroups(int idUsuario) throws Exception {

        GroupDAO groupDAO = new GroupDAO();
        return groupDAO.getGroups(idUsuario);
    }

    public ContactVO getContact(int idContact) throws Exception {
        ContactDAO contactDAO = new ContactDAO();
        return contactDAO.getContact(idContact);
    }

    public GroupVO getGroup(int idGroup) throws Exception {
        GroupDAO groupDAO = new GroupDAO();
        return groupDAO.getGroup(idGroup);
    }

    public int insertContact(ContactVO contact) throws Exception {
        ContactDAO contactDAO = new ContactDAO();
        return contactDAO.insertContact(contact);
    }

    public int insertGroup(GroupVO group) throws Exception {
        GroupDAO groupDAO = new GroupDAO();
        return groupDAO.insertGroup(group);
    }

    public int editGroup(GroupVO group) throws Exception {
        GroupDAO groupDAO = new GroupDAO();
        return groupDAO.editGroup(group);
    }

    public void deleteContact(ContactVO contact) throws Exception {
        ContactDAO contactDAO = new ContactDAO();
        // An id below 1 marks a contact without its own record, so only the user-group link is
        // removed: id 0 goes to deleteUserGroupContact, while id 5 goes to deleteContact.
        if (contact.getIdContact() < 1) {
            contactDAO.deleteUserGroupContact(contact);
        } else {
            contactDAO.deleteContact(contact);
        }
    }

    /**
     * The whole list goes to the DAO in one call; how an empty list is handled is decided there.
     */
    public void deleteContacts(ArrayList<Integer> contacts) throws Exception {
        ContactDAO contactDAO = new ContactDAO();
        contactDAO.deleteContacts(contacts);
    }

    public void deleteGroup(GroupVO group) throws Exception {
        GroupDAO groupDAO = new GroupDAO();
        groupDAO.deleteGroup(group);
    }

    public GroupVO getFavoriteGroup(int userID) throws Exception {
        GroupDAO groupDAO = new GroupDAO();
        return groupDAO.getFavoriteGroup(userID);
    }

    /**
     * The call returns without error and stores nothing, so a caller sees success even though no
     * favourite is added.
     */
    @Override
    public void addFavorite(ContactVO contact, int idFavorite) throws Exception {
        // Sin efecto

    }

}
