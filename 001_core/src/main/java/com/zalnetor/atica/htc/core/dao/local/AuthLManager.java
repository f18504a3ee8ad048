/*
 * Reads and writes a user's mail account, decrypting or encrypting the password with AES under the
 * userKey the caller gives. Errors are printed and never thrown.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.AuthDAO;
import com.zalnetor.atica.htc.core.dao.AuthManager;
import com.zalnetor.atica.htc.core.util.encriptacion.AES;

public class AuthLManager extends AuthManager {

	public String[] getMailAccount(int id_usuario,String userKey){
		AuthDAO authDAO = new AuthDAO();
		String[] res;
		try {
			res = authDAO.getMailAccount(id_usuario); 
			// An empty second element stays as it is, since only non-empty values go to
			// AES.descifrar; any failure makes the method return null.
			if (res != null && !res[1].equals("")){
				String pass = AES.descifrar(res[1], userKey);
				res[1] = pass;
			}
		} catch (Exception e) {
			res = null;
			e.printStackTrace();
		}
		return res;
	}
	
	public void setMailAccount(int id_usuario, String mail_user, String password, String userKey){
		AuthDAO authDAO = new AuthDAO();
		try {
			String pass = AES.cifrar(password, userKey);
			authDAO.setMailAccount(id_usuario, mail_user, pass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
