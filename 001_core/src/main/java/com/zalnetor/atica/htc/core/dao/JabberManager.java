/*
 * Abstract entry point for the Jabber user operations; createJabberManager returns a
 * JabberLManager while its constant stays 0, or a JabberRManager if the constant is set to 1.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.local.JabberLManager;
import com.zalnetor.atica.htc.core.dao.remote.JabberRManager;

import java.util.ArrayList;

public abstract class JabberManager {
	
	public static JabberManager createJabberManager() {
		// 0: local DAO, 1: remote DAO
		final int optionDAO = 0;
		switch (optionDAO) {
		case 1:
			return new JabberRManager();
		default:
			return new JabberLManager();
		}
	}
	
	public abstract int borrarUsuarios (ArrayList usuarios) throws Exception;
	public abstract int modificarUsuarioEnContactos (UserVO u) throws Exception;
	public abstract void changePassword(String username, String password) throws Exception;
}
