/*
 * Passes Jabber account operations (removing a list of users, changing a password, updating a user
 * among contacts) straight to a new JabberDAO per call, returning its result and propagating its
 * exceptions.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.JabberDAO;
import com.zalnetor.atica.htc.core.dao.JabberManager;

import java.util.ArrayList;

public class JabberLManager extends JabberManager{
	
	public int borrarUsuarios(ArrayList usuarios)
			throws Exception {
			JabberDAO dao = new JabberDAO();
			return dao.borrarUsuarios(usuarios);	
	}
	
	public void changePassword(String username, String password)
			throws Exception {

		JabberDAO dao = new JabberDAO();
		 dao.changePassword(username,password);

	}
	
	public int modificarUsuarioEnContactos(UserVO u)
	throws Exception {
	JabberDAO dao = new JabberDAO();
	return dao.modificarUsuarioEnContactos(u);
	}

}
