/*
 * Maintains users directly in the jabber service's database. It removes logins from authreg
 * together with every roster-items row that mentions them, renames a user in the rosters that list
 * them, and changes a password in authreg. The Jabber domain comes from the jabber_domain
 * parameter of CoreActivator.params. Only borrarUsuarios groups its statements in a transaction;
 * the other two methods run a single statement each.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class JabberDAO  extends DBConnection {
	private static final long serialVersionUID = 4301735601407435338L;

	private static Logger log = Logger.getLogger(JabberDAO.class);

    public JabberDAO() {
        super();
        setService("jabber");
    }

    /**
     * usuarios must hold String logins; any other element fails the cast, which the catch turns
     * into a rollback. The method returns 0 on success and throws otherwise.
     */
    public int borrarUsuarios (ArrayList usuarios) throws Exception {
        int resultado = 0;
        log.debug("N\u00c2\u00ba de USUARIOS A BORRAR: " + usuarios.size());
        try {
            startTransaction();    		
            for (int i=0; i < usuarios.size(); i++) {
            	String login = (String) usuarios.get(i);
            	/* Borramos e usuario de la tabla authreg */
                StringBuffer sql = new StringBuffer ("DELETE FROM authreg ");
                sql.append("WHERE username=" +  toDBString(login) + " ");
                System.out.println(sql.toString());
                stringExecute(sql.toString());
                /* Borrar contactos */
                String patron = toDBString(login.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "@%");
                sql = new StringBuffer ("DELETE FROM `roster-items` ");
                sql.append(" WHERE ");
        		sql.append("`collection-owner` LIKE " + patron + " ");
        		sql.append(" OR ");
        		// Removes both the user's own roster entries as owner and every entry for the user
        		// in other users' rosters.
        		sql.append("jid LIKE " + patron);
                log.info(sql.toString());
                stringExecute(sql.toString());            	
            }
            commitTransaction();
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            rollbackTransaction();
    		resultado = -1;
            throw new Exception ("ERROR: Accediendo a BD para insertar la lista de Usuarios");
        }
        return resultado;
    }
    
	public int modificarUsuarioEnContactos (UserVO u) throws Exception {
    	String domain;
    	int resultado = 0;
        // The visible name is "Apellidos, Nombre"; for example, surname Ruiz and name Ana give
        // "Ruiz, Ana".
        String nombreContactoOriginal = u.getApellidos() + ", " + u.getNombre();
        String nombreContacto = new String(nombreContactoOriginal.getBytes("UTF-8"), "UTF-8");
        log.debug("USUARIO A MODIFICAR EN CONTACTOS: " + u.getUsuario());
        log.debug("NOMBRE VISIBLE: " + nombreContacto);
    	
        // The domain is read outside the try, so a failure here reaches the caller without being
        // wrapped.
        domain = CoreActivator.params.getParametro("jabber_domain");
        try {
        	/* Modificar el contacto */
            resultado = u.getIdUsuario();
            StringBuffer sql = new StringBuffer ("UPDATE `roster-items` SET ");
            sql.append(" name = " + toDBString(nombreContacto) + " ");
            sql.append(" WHERE ");
    		// Matches by jid across all owners, so the name changes in every roster that contains
    		// this user.
    		sql.append("jid = " + toDBString(u.getUsuario() +"@"+ domain));
            log.info(sql.toString());
            stringExecute(sql.toString());
            resultado = u.getIdUsuario();
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
    		resultado = -1;
            throw new Exception ("ERROR: Accediendo a BD para modificar un usuario en sus contactos");
        }
        return resultado;
    }

	public void changePassword(String username, String password) throws Exception {
		String domain;
		domain = CoreActivator.params.getParametro("jabber_domain");
		try {
            StringBuffer sql = new StringBuffer("UPDATE authreg ");
            sql.append("SET password=" + toDBString(password) + " ");
            sql.append(" WHERE username = " + toDBString(username) + " AND realm = " + toDBString(domain));
            // The logged copy repeats the statement with the password replaced by ***.
            log.info("UPDATE authreg SET password=*** WHERE username = " + toDBString(username) + " AND realm = " + toDBString(domain));
            stringExecute(sql.toString());
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
        	throw new Exception("ERROR: Accediendo a BD para cambiar el password de un Usuario Jabber");
        }
	}
}
