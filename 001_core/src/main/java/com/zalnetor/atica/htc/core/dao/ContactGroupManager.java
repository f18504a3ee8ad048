/*
 * Declares the abstract contact and group data-access contract and a static factory for its
 * implementation. Callers create an instance through createContactGroupManager, and all behaviour
 * lives in the subclass it returns.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.ContactVO;
import com.zalnetor.atica.htc.core.bean.GroupVO;
import com.zalnetor.atica.htc.core.dao.local.ContactGroupLManager;
import com.zalnetor.atica.htc.core.dao.remote.ContactGroupRManager;

import java.util.ArrayList;

public abstract class ContactGroupManager {
	
	public static ContactGroupManager createContactGroupManager() {
		// The constant 0 always selects case 0, so each call returns a new ContactGroupLManager.
		// The case 1 branch with ContactGroupRManager is reached only if that constant is changed.
		switch(0){
			case 1: return new ContactGroupRManager(); 
			case 0: return new ContactGroupLManager();
			default:
				return new ContactGroupLManager();
		}
	}

	public abstract ArrayList<ContactVO> getContacts(int idGroup) throws Exception;
	public abstract ArrayList<GroupVO> getGroups(int idUser) throws Exception;
	public abstract ContactVO getContact(int idContact) throws Exception;
	public abstract GroupVO getGroup(int idGroup) throws Exception;
	public abstract int insertContact(ContactVO contact) throws Exception;
	public abstract int insertGroup(GroupVO group) throws Exception;
	public abstract int editGroup(GroupVO group) throws Exception;
	public abstract void deleteContact(ContactVO contact) throws Exception;
	public abstract void deleteContacts(ArrayList<Integer> contactsToDelete) throws Exception;
	public abstract void deleteGroup(GroupVO group) throws Exception;
	public abstract GroupVO getFavoriteGroup(int idUser) throws Exception;
	public abstract void addFavorite(ContactVO contact, int operation) throws Exception;

}
