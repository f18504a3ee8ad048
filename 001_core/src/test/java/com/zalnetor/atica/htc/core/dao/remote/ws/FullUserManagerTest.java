/*
 * Checks, against a running MariaDB and a jabberd2 server, that FullUserManager's insert, modify,
 * password change and delete reach the Usuario table, the SIP subscriber table and the Jabber
 * account together. It also checks that a refusal by SIP or by Jabber during an insert undoes the
 * other stores. JUnit makes a new instance per test, so each test gets its own user name and
 * UserVO. insert fills that UserVO, and limpiar deletes by its name and id after every test.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static org.junit.jupiter.api.Assertions.*;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.config.ConfigImpl;

import java.rmi.RemoteException;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs MariaDB (setup-db.sh) and jabberd2 on localhost:5222 (setup-jabber.sh). */
class FullUserManagerTest {

	/**
	 * PW has 40 characters and PW2 has 41. The assertions expect the full value in Usuario, but
	 * only the first 25 characters in SIP and as the Jabber password.
	 */
	private static final String PW = "0123456789abcdef0123456789abcdef01234567", PW2 = "f" + PW;
	/**
	 * System.nanoTime in base 36 gives a short name that differs between tests and runs, so
	 * leftover rows do not collide.
	 */
	private final String name = "fum" + Long.toString(System.nanoTime(), 36);
	private final UserVO u = new UserVO();

	/**
	 * CoreActivator.params is static, so it is reset before every test.
	 */
	@BeforeEach
	void params() {
		// The configuration the bundle loads at start (ParametrosHTC.xml plus the Configuracion table).
		CoreActivator.params = new ConfigImpl();
	}

	/**
	 * SIP and Jabber rows are matched by user name, the Jabber roster rows by the full address
	 * name@localhost, and the other tables by the user's id, with Usuario deleted last.
	 */
	@AfterEach
	void limpiar() throws Exception {
		HTC.sql("DELETE FROM SIP.subscriber WHERE username = ?", name);
		HTC.sql("DELETE FROM jabber.authreg WHERE username = ?", name);
		HTC.sql("DELETE FROM jabber.active WHERE `collection-owner` = ?", name + "@localhost");
		for (String t : new String[] { "Grupo", "Centros_Administrados", "Usuario" })
			HTC.sql("DELETE FROM " + t + " WHERE idUsuario = ?", u.getIdUsuario());
	}

	/**
	 * Profile 2 and service 11 in centre 11; the first test expects a Centros_Administrados row
	 * for this same centre.
	 */
	private void insert() throws RemoteException {
		u.setUsuario(name);
		u.setNombre(name);
		u.setContrasena(PW);
		PerfilVO p = new PerfilVO();
		p.setIdPerfil(2);
		u.setPerfil(p);
		ServicioVO s = new ServicioVO();
		s.setIdServicio(11);
		s.setCentro(new CentroVO(11));
		u.setServicio(s);
		new FullUserManager().insertUser(u);
	}

	/**
	 * Null when no row matches, which the deletion and rollback checks expect.
	 */
	private String db() throws Exception {
		return HTC.uno("SELECT Contrasenna FROM Usuario WHERE Usuario = ?", name);
	}

	private String sip() throws Exception {
		return HTC.uno("SELECT password FROM SIP.subscriber WHERE username = ?", name);
	}

	/**
	 * Any exception, in connecting or in authenticating, counts as a failed login. The connection
	 * is closed whether or not the login succeeds.
	 */
	private boolean login(String pw) {
		try {
			XMPPConnection con = new XMPPConnection("localhost", 5222, "localhost");
			try {
				con.login(name, pw);
				return true;
			} finally {
				con.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Takes one user through insert, modify, changePassword with both new-password arguments
	 * equal, and deleteUser, checking every store after each step. Deletion is expected to return
	 * 0 and to leave no row and no working login.
	 */
	@Test
	void altaCambioDeClaveYBajaLleganALosTres() throws Exception {
		insert();
		assertEquals(PW, db());
		assertEquals(PW.substring(0, 25), sip());
		assertTrue(login(PW.substring(0, 25)));
		assertEquals(String.valueOf(u.getIdUsuario()),
				HTC.uno("SELECT idUsuario FROM Centros_Administrados WHERE idCentro = 11 AND idUsuario = ?", u.getIdUsuario()));

		u.setApellidos("Modificado");
		assertEquals(u.getIdUsuario(), new FullUserManager().modifyUser(u));
		assertEquals("Modificado", HTC.uno("SELECT Apellidos FROM Usuario WHERE Usuario = ?", name));

		assertTrue(new FullUserManager().changePassword(name, PW2, PW2));
		assertEquals(PW2, db());
		assertEquals(PW2.substring(0, 25), sip());
		assertTrue(login(PW2.substring(0, 25)));

		assertEquals(0, new FullUserManager().deleteUser(new UserVO(u.getIdUsuario())));
		assertNull(db());
		assertNull(sip());
		assertFalse(login(PW2.substring(0, 25)));
	}

	/**
	 * A Jabber account created beforehand with another password makes the Jabber step fail. The
	 * insert must then throw and leave no Usuario or SIP row.
	 */
	@Test
	void siJabberRehusaSeDeshacenBDySip() throws Exception {
		XMPPConnection con = new XMPPConnection("localhost", 5222, "localhost");
		new AccountManager(con).createAccount(name, "otra");
		con.close();
		assertThrows(RemoteException.class, this::insert);
		assertNull(db());
		assertNull(sip());
	}

	/**
	 * A bare SIP row with the same user name makes the SIP step fail. The user must then be absent
	 * from Usuario and unable to log into Jabber.
	 */
	@Test
	void siSipRehusaSeDeshacenBDyJabber() throws Exception {
		HTC.sql("INSERT INTO SIP.subscriber (username) VALUES (?)", name);
		assertThrows(RemoteException.class, this::insert);
		assertNull(db());
		assertFalse(login(PW.substring(0, 25)));
	}
}
