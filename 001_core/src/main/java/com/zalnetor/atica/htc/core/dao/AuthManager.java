/*
 * Declares mail-account read and write operations that also take a host id, plus a factory; with
 * the switch value fixed at 0, createAuthManager returns an AuthLManager.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.local.AuthLManager;
import com.zalnetor.atica.htc.core.dao.remote.AuthRManager;

public abstract class AuthManager {

	public abstract String[] getMailAccount(int userId, String hostId);
		
	public abstract void setMailAccount(int idUsuario, String username, String password, String hostId);
	
	
	public static AuthManager createAuthManager() {
		
		// Configuracion fija: 0 (local); 1 seleccionaria el gestor remoto
		switch(0) {
			case 1:
				return new AuthRManager();
				
			default: 
			 	return new AuthLManager();
		}	
	}

}
