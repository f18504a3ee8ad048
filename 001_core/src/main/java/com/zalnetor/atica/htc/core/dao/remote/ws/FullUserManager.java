package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import net.java.sip.communicator.impl.protocol.sip.db.SipDAO;
import net.java.sip.communicator.impl.protocol.sip.db.SipManager;
import net.java.sip.communicator.util.Logger;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Gestiona los usuarios....
 */
public class FullUserManager implements FullUserLManager {

	/** Logger */
	private static final Logger LOG = Logger
			.getLogger(FullUserManager.class.getName());

	private static final String SQL_DELETE = "DELETE FROM Usuario WHERE idUsuario = ";

	/** Manager de usuarios con metodos mas sencillos */
	private com.zalnetor.atica.htc.core.dao.UserManager userManager;

	/** Manaegr de usuaris SIP */
	private SipManager sipManager;

	/** Manager de usuaris Jabber */
	private com.zalnetor.atica.htc.core.dao.JabberManager jabberManager;

	/**
	 * Constructor
	 */
	public FullUserManager() {
		userManager = com.zalnetor.atica.htc.core.dao.UserManager.createUserManager();
		sipManager = SipManager.createSipManager();
		jabberManager = com.zalnetor.atica.htc.core.dao.JabberManager.createJabberManager();

	}

	/**
	 * Da de alta el usuario en la BD, en el servidor SIP y en el servidor
	 * Jabber
	 * 
	 * @param user
	 *            datos del usuario a dar de alta
	 * @return id del usuario dado de alta
	 * @throws RemoteException
	 *             si falla alguna de las altas (se deshace el proceso)
	 */
	public int insertUser(UserVO user) throws RemoteException {
		// EL proceso de insertar un usuario debe realizarse de forma
		// tansaccional, es decir,
		// insertamos el usuario en la BD, luego en sip, y por ltimo, jabber
		// si cualquiera de los tres falla, deberemos deshacer el proceso
		// realizado
		int returnValue = -1;
		boolean pricing = false;
		// 1. Proceso de insertado del usuario en la BD
		int dbReg = 0;
		// 2. Proceso de insertado del usuario en el servidor SIP
		int sipReg = 0;
		// 3. Proceso de insertado del usuario en el servidor Jabber
		int jabberReg = 0;
		String username, password, email, alias;
		try {

			// En el caso de los administradores de centro, le
			// añadimos el suyo propio dentro de los que administra
			if (user.getPerfil().getIdPerfil() == 2) {
				addAdminOwnCenter(user);
			}

			// 1. Proceso de insertado del usuario en la BD
			// ***************************************************************************************
			dbReg = userManager.insertUser(user);

			if (dbReg > 0) {
				LOG.info("Registro en la BD correcto para el usuario "
						+ dbReg);
				user.setIdUsuario(dbReg);
				// 2. Proceso de insertado del usuario en el servidor SIP
				// *******************************************************************************
				username = user.getUsuario();
				password = contrasenaProtocolos(user.getContrasena());
				email = user.getCorreo();
				alias = aliasSip(null, user.getIdUsuario());

				try {
					LOG.info("create sip user " + dbReg);
					sipManager.insertUser(username, password, email, alias);
					sipReg = verifySipUser(username) ? 1 : -1;

				} catch (Exception e) {
					LOG.error("Error on SIP's user creation "
							+ e.getMessage());
					sipReg = -1;
				}
				// 3. Proceso de insertado del usuario en el servidor
				// Jabber
				// *************************************************************************************
				try {
					LOG.info("Creaci\u00c3\u00b3n cuenta Jabber para el usuario "
							+ dbReg);
					jabberReg = createAccount(username, password, email,
							alias);

					if (jabberReg == 0)
						jabberReg = 1;
				} catch (Exception e) {
					LOG.error("Error on JABBER's user creation "
							+ e.getMessage());
					jabberReg = -1;
				}
			}
		} catch (Exception ex) {
			LOG.error(
					"ERROR: Al tratar de registrar el usuario en la BD ( "
							+ ex.getMessage() + ")", ex);
		} finally {
			// 3. Control del proceso de insertado de usuario
			// ***************************************************************************
			if ((dbReg <= 0) || (sipReg < 0) || (jabberReg < 0)) {
				// Debemos deshacer todo el proceso
				LOG.info("Proceso de rollback del usuario " + dbReg);
				try {
					if (dbReg > 0)
						deleteDBUser(user.getIdUsuario());
					if (sipReg > 0)
						deleteSipUser(user.getUsuario());
					if (jabberReg > 0)
						deleteJabberUser(user.getUsuario(),
								user.getContrasena());
				} catch (Exception ex1) {

				}
				throw new RemoteException("Error on user register");
			}
			returnValue = dbReg;
		}

		LOG.info("Registro correcto para el usuario " + dbReg);
		return returnValue;

	}

	/**
	 * Metodo auxiliar que verifica si el usuario esta dado de alta en el
	 * servidor SIP
	 * 
	 * @param username
	 *            nombre de cuenta del usuario
	 * @return true si el usuario existe en el servidor SIP
	 * @throws Exception
	 */
	private boolean verifySipUser(String username) throws Exception {
		SipDAO dao = new SipDAO();
		return dao.existUser(username);
	}

	/**
	 * Metodo auxiliar que devuelve la contraseña compatible con
	 * los protocolos Como dicen que se guardan las contraseñas solo con 25
	 * caracteres, si la pasada es larga, devolvemos la misma pero acortada...
	 * tanto en SIP como en Jabber...
	 * 
	 * @param contrasena
	 *            contraseña emplada...
	 * @return 25 primeros caracteres de la misma
	 */
	private String contrasenaProtocolos(String contrasena) {
		LOG.debug("Contrase\u00c3\u00b1a larga: " + contrasena.length() + " car");
		if (contrasena.length() > 25) {
			LOG.debug("Contrase\u00c3\u00b1a 25 car: recortada");
			return contrasena.substring(0, 25);
		} else {
			LOG.debug("Contrase\u00c3\u00b1a 25 car: sin recortar");
			return contrasena;
		}
	}

	/**
	 * Metodo auxiliar que compone el alias para el cliente SIP
	 * 
	 * @param disp
	 *            dispositivo al que pertence el usuario
	 * @param idUsuario
	 *            identificador del mismo
	 * @return alias del mismo
	 */
	private String aliasSip(DispositivoVO disp, int idUsuario) {
		String alias = "";
		String prefijo = "";

		if (disp == null) {
			// Sin dispositivo, se usa el dominio SIP
			prefijo = CoreActivator.params.getParametro("sip_domain");
		} else {
			prefijo = disp.getPrefijo();
		}

		if (idUsuario < 10) {
			alias = prefijo + "000" + idUsuario;
		} else {
			if (idUsuario < 100) {
				alias = prefijo + "00" + idUsuario;
			} else {
				if (idUsuario < 1000) {
					alias = prefijo + "0" + idUsuario;
				} else {
					alias = prefijo + "" + idUsuario;
				}
			}
		}
		return alias;
	}

	/**
	 * Pone al usuario que se acaba de crear entre sus 'centros
	 * administrados' el centro al que pertenece (si no lo estaba ya)
	 * 
	 * @param u
	 *            datos del usuario que se va a crear/modificar
	 */
	private void addAdminOwnCenter(UserVO u) {
		ArrayList<CentroVO> auxCentros = u.getCentrosAdministrados();
		int idCentro = u.getServicio().getCentro().getIdCentro();
		CentroVO c;
		boolean contiene = false;
		for (int i = 0; i < auxCentros.size(); i++) {
			c = auxCentros.get(i);
			if (c.getIdCentro() == idCentro)
				contiene = true;
		}
		if (!contiene) {
			auxCentros.add(new CentroVO(idCentro));
			u.setCentrosAdministrados(auxCentros);
		}
	}

	/**
	 * Modifica los datos de un usuario
	 * 
	 * @param user
	 *            usuario con los datos ya modificados
	 * @return -1 -> error; resultado de actualizar los contactos Jabber en
	 *         otro caso
	 */
	public int modifyUser(UserVO user) throws RemoteException {
		int returnValue = -1;

		try {
			// Modificamos también los admin del servicio
			if (user.getPerfil().getIdPerfil() == 2) {
				// El usuario se convierte en un administrador de su centro,
				// por si acaso no estaba...
				addAdminOwnCenter(user);
			}

			LOG.info("Updating user " + user.getIdUsuario());
			int registro = userManager.modifyUser(user);
			if ((registro > 0)) {
				returnValue = jabberManager.modificarUsuarioEnContactos(user);
			}
		} catch (Exception ex) {
			LOG.error("ERROR: Al tratar de modificar el usuario en la BD");
			LOG.error(ex.getMessage(), ex);
			returnValue = -1;
		}
		return returnValue;
	}

	public int deleteUser(UserVO user) throws RemoteException {
		int returnValue = -1;
		UserVO u = null;
		// Antes de eliminar al usuario, miramos a ver si podemos
		// borrarlo (que no tenga conferencias activas)
		// 1. obtenemos los datos del usuario
		// ***********************************************************
		try {
			LOG.info("UserManager - Get user information");
			u = userManager.getUser(user.getIdUsuario());
		} catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			throw new RemoteException("Error: Get user from id");
		}

		// 2. Comprobamos si tiene conferencias activas
		// **************************
		LOG.info("Get active conferences");
		boolean activeConferences = userHasConference(u.getIdUsuario());

		if (activeConferences) {
			LOG.debug("******* " + u.getUsuario()
					+ " tiene CONFERENCIAS ACTIVAS -->  NO LO BORRAMOS!!");
			// Devolvemos que NO has borrado al usuario...
			// ***********************************************************
			return returnValue;
		}
		// 3. Puedo borrar al usuario...
		// ****************************************************
		try {
			LOG.info("Finalize active conferences");
			// Finalizamos las conferencias pendientes que modera
			activeConferences = finalizarConferenciasUsuario(u.getIdUsuario());
			if (!activeConferences) {
				boolean error = false;
				// 3.1 Borrado del usuario
				// ************************************************************
				LOG.info("Before: delete DB user");
				if (!deleteDBUser(u.getIdUsuario()))
					error = false;
				LOG.info("Before: delete sip user");
				if (!deleteSipUser(u.getUsuario()))
					error = false;
				LOG.info("Before: delete jabber user");
				if (!deleteJabberUser(u.getUsuario(), u.getContrasena()))
					error = false;
				if (!error)
					returnValue = 0;
			}
		} catch (Exception ex) {
			LOG.error("ERROR: Al tratar de borrar el usuario");
			LOG.error(ex.getMessage(), ex);
			throw new RemoteException(ex.getMessage());
		}
		return returnValue;

	}

	/**
	 * Cambia la contraseña del usuario
	 * 
	 * @param password
	 *            contraseña Hasheada del usuario
	 * @param passClean
	 *            contraseña en plano
	 */
	public boolean changePassword(String username, String password,
			String passClean) throws RemoteException {
		try {
			userManager.changePassword(username, password, "");
			sipManager.changePassword(username, contrasenaProtocolos(password),
					"");
			if (!changeJabberPassword(username, contrasenaProtocolos(password), ""))
				throw new Exception("Error on JABBER's password change");
		} catch (Exception e) {
			LOG.error("ERROR: on change password");
			throw new RemoteException(e.getMessage());
		}
		return true;
	}

	/**
	 * Change password for Jabber User
	 * 
	 * @param username
	 * @param password
	 * @param passClean
	 * @return true si se cambió la contraseña, false en otro caso
	 */
	private boolean changeJabberPassword(String username, String password,
			String passClean) {
		LOG.info("*** Cambiamos el Password de LA CUENTA JAbber...: " + username);

		try {
			com.zalnetor.atica.htc.core.dao.JabberManager jabberManager = com.zalnetor.atica.htc.core.dao.JabberManager.createJabberManager();
			jabberManager.changePassword(username, password);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Borrado del usuario en la BD TEngo que vigilar, porque no
	 * borro las sesiones, ni las conferencias...
	 * 
	 * @param userId
	 *            id del usuario a borrar
	 * @return true: usuario borrado
	 * @throws RemoteException
	 *             si no se puede borrar el usuario
	 */
	private boolean deleteDBUser(int userId) throws RemoteException {
		boolean returnValue = false;
		try {
			LOG.info("Borrado del usuario " + userId);
			String sql = SQL_DELETE + userId;
			ConsultasManager cManager = ConsultasManager.getConsultasManager();
			cManager.eliminarEntidades(sql);
			returnValue = true;
		} catch (Exception ex) {
			LOG.error("ERROR: Al tratar de borrar el usuario en la BD");
			LOG.error(ex.getMessage(), ex);
			throw new RemoteException(ex.getMessage());
		}
		return returnValue;

	}

	/**
	 * Delete SIP user
	 * 
	 * @param username
	 *            nombre de cuenta del usuario
	 * @return true si se ha borrado el usuario
	 */
	private boolean deleteSipUser(String username) throws Exception {
		boolean valid = false;
		try {
			sipManager.deleteUser(username);
			valid = true;
		} catch (Exception ex) {
			valid = false;
			LOG.error(ex.getMessage(), ex);
			throw new Exception("Error al eliminar el usuario");
		}
		return valid;
	}

	/**
	 * delete JABBER user
	 * 
	 * @param username
	 *            nombre de cuenta del usuario
	 * @param password
	 *            contraseña del usuario
	 * @return true si se ha borrado la cuenta
	 */
	private boolean deleteJabberUser(String username, String password)
			throws Exception {
		boolean valid = false;
		try {
			deleteAccount(username, contrasenaProtocolos(password));
			valid = true;
		} catch (Exception ex) {
			valid = false;
			LOG.error(ex.getMessage(), ex);
			throw new Exception("Error al eliminar el usuario");
		}
		return valid;
	}

	/**
	 * Metodo auxiliar que comprueba si el usuario que se pasa a
	 * borrar tiene conferencias activas
	 * 
	 * @param idUsuario
	 *            id del usuario
	 * @return true -> tiene conferencias Activas (o no se pueden consultar)
	 *         false -> No tiene
	 */
	private boolean userHasConference(int idUsuario) {
		com.zalnetor.atica.htc.core.dao.ConferenceManager cManager = com.zalnetor.atica.htc.core.dao.ConferenceManager.createConferenceManager();
		ArrayList<ConferenceVO> conferencias = null;
		try {
			conferencias = cManager.getConferences(idUsuario, false);
			LOG.debug("CONFERENCIAS DEL usuario " + idUsuario + ":"
					+ conferencias.size());
			for (int i = 0; i < conferencias.size(); i++) {
				conferencias.get(i).isActiva();
				if (conferencias.get(i).isActiva()) {
					LOG.info("Devolvemos TRUE...........");
					LOG.info("La conferencia '"
							+ conferencias.get(i).getNombre()
							+ "'  ESTA ACTIVA");
					return true;
				}
			}
		} catch (Exception e) {
			LOG.error("Error: No se puede CONSULTAR las conferencias del usuario: '"
					+ idUsuario + "'");
			LOG.info("Devolvemos true... como si tuviera conferencias activas...");
			return true;
		}
		return false;
	}

	/**
	 * Metodo auxiliar que, si el usuario no tiene conferencias activas,
	 * finaliza las conferencias pendientes de las que es moderador
	 * 
	 * @param idUsuario
	 *            id del usuario
	 * @return true: el usuario tiene conferencias activas (no se finaliza
	 *         ninguna) false: no tiene conferencias activas.
	 */
	private boolean finalizarConferenciasUsuario(int idUsuario) {

		boolean activas = false;

		com.zalnetor.atica.htc.core.dao.ConferenceManager cManager = com.zalnetor.atica.htc.core.dao.ConferenceManager.createConferenceManager();
		ArrayList<ConferenceVO> conferencias = null;
		try {
			LOG.info("Before: terminate conferences");
			conferencias = cManager.getConferences(idUsuario, false);
			LOG.debug("CONFERENCIAS DEL usuario " + idUsuario + ":"
					+ conferencias.size());
			for (int i = 0; i < conferencias.size(); i++) {
				conferencias.get(i).isActiva();
				if (conferencias.get(i).isActiva()) {
					activas = true;
				}
			}
			if (!activas) {
				LOG.info("Before: no active");
				for (int i = 0; i < conferencias.size(); i++) {

					// estado 0: pendiente; se pasa al estado 2 (finalizada)
					if (conferencias.get(i).getEstado() == 0
							&& idUsuario == conferencias.get(i).getModerador()
									.getIdUsuario()) {
						LOG.debug("Finalizamos la conferencia "
								+ conferencias.get(i)
								+ " que est\u00ef\u00bf\u00bd Pendiente y es el moderador. ");
						cManager.modificarEstadoConferencia(
								conferencias.get(i), 2);
					}
				}
			} else {
				LOG.debug("Usuario con conferencias activas, NO Finalizamos ninguna de sus conferencias de las que es moderador");
			}
		} catch (Exception e) {
			LOG.error("Error: No se puede FINALIZAR la conferencia PENDIENTE del usuario que se esta eliminando con idUsuario: "
					+ idUsuario + "");
		}
		return activas;
	}

	/**
	 * Create the JABBER's account
	 * 
	 * @param usuario
	 *            nombre de cuenta de usuario (username)
	 * @param contrasena
	 *            password hasheado
	 * @param email
	 *            correo electronico del usuario
	 * @param alias
	 *            para realizar la llamada (numero o nombre de usuario Jabber)
	 * 
	 * @throws Exception
	 *             error creando la cuenta
	 * @return 0: OK
	 */
	private int createAccount(String usuario, String contrasena, String email,
			String alias) throws Exception {
		int result = -1;

		String address = CoreActivator.params.getParametro("jabber_server_address_portal");
		int port = Integer.parseInt(CoreActivator.params.getParametro("jabber_server_port"));
		String service = CoreActivator.params.getParametro("jabber_domain");

		LOG.debug("Jabber server address: " + address);

		LOG.info("Initializing jabber connection conection");
		XMPPConnection con = new XMPPConnection(address, port, service);

		AccountManager aM = new AccountManager(con);

		LOG.info("Before create jabber acount");

		try {
			aM.createAccount(usuario, contrasena);
			result = 0;
		} catch (XMPPException e) {
			LOG.error("*** ERROR: Al tratar de crear la cuenta Jabber...");

			LOG.error(e.getMessage());
			throw new Exception("Error creando cuenta JABBER: "
					+ e.getMessage());
		} finally {
			LOG.info("Close jabber connection");
			con.close();
		}
		return result;
	}

	/**
	 * Delete user from JABBER Server
	 * 
	 * @param usuario
	 *            nombre de cuenta de usuario (username)
	 * @param pwd
	 *            contraseña del usuario
	 * 
	 * @throws Exception
	 *             si tiene algún problema...
	 */
	private void deleteAccount(String usuario, String pwd) throws Exception {
		String address = CoreActivator.params.getParametro("jabber_server_address_portal");
		int port = Integer.parseInt(CoreActivator.params.getParametro("jabber_server_port"));
		String service = CoreActivator.params.getParametro("jabber_domain");

		XMPPConnection con = new XMPPConnection(address, port, service);
		con.login(usuario, pwd);

		AccountManager aM = new AccountManager(con);
		LOG.info("*** ELIMINAMOS LA CUENTA JABBER...");
		try {
			aM.deleteAccount();
		} catch (XMPPException e) {
			LOG.error("*** ERROR: Al tratar de modificar la cuenta Jabber...");

			LOG.error(e.getMessage());
			throw new Exception("Error eliminando cuenta JABBER: "
					+ e.getMessage());
		} finally {
			LOG.info("Cerramos la conexi\u00c3\u00b3n establecida para crear la cuenta Jabber");
			con.close();
		}
	}

	public boolean actualizarTiempoRefresco(int idUsuario, boolean reset)
			throws RemoteException {
		return false;
	}

	public Vector getUsers(String idCentro, String idServicio, String filtro,
			String nombreCampo, String valorCampo) throws RemoteException {
		return null;
	}

	public String[] getUsernames(int[] usuarios) throws RemoteException {
		return null;
	}

	public UserVO getUser(String usuario) throws RemoteException {
		return null;
	}

	public UserVO getUser(int idUsuario) throws RemoteException {
		return null;
	}

	public Object[] getUsersPendientes() throws RemoteException {
		return null;
	}

	public boolean actualizarSesion(int idUsuario) throws RemoteException {
		return false;
	}

	public com.zalnetor.atica.htc.core.dao.UserManager createFullUserManager()
			throws RemoteException {
		return null;
	}

	public InfoUsuarioVO getUserInfoByDisplayNameWithoutSipCount(
			String displayName) throws RemoteException {
		return null;
	}

	public boolean changeIdioma(UserVO usuario) throws RemoteException {
		return false;
	}

	public byte[] getUserImage(String username) throws RemoteException {
		return null;
	}

	public int editUserImage(int idUsuario, String nombre, byte[] image)
			throws RemoteException {
		return -3;
	}

	public String[] getCorreos(int[] usuarios) throws RemoteException {
		return null;
	}

	public String[] getMoviles(int[] usuarios) throws RemoteException {
		return null;
	}

	public Object[] getUsuariosRefrescados(int minutosSesion)
			throws RemoteException {
		return null;
	}

	public boolean finalizarSesion(int idUsuario) throws RemoteException {
		return true;
	}

	public boolean sesionActiva(String usuario, int minutosSesion)
			throws RemoteException {
		return false;
	}

	public int licenciasOcupadas(int minutosSesion) throws RemoteException {
		return 500;
	}

	public String getUsuarioLongName(String username) throws RemoteException {
		return null;
	}

	public InfoUsuarioVO getUserInfo(String username) throws RemoteException {
		return null;
	}

}
