/*
 * Runs JabberManager against the jabber service with its own Filas instance. The test sets up an
 * authreg row and two roster items that link the new login with another user both ways. It then
 * checks a password change, the update of the visible name, and deletion by login. A login
 * containing an underscore must not delete this user.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.config.ConfigImpl;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** On the jabber database, in jabberd2's own authreg and roster-items tables. */
class JabberManagerTest {

	/**
	 * A separate Filas bound to the jabber service, using its own url, user and password settings.
	 */
	private final Filas jabber = new Filas("jabber");
	/**
	 * A per-run login; the roster cleanup matches it in both columns with login + "@%".
	 */
	private final String login = "jb" + System.nanoTime();

	@AfterEach
	void borrar() throws Exception {
		jabber.sql("DELETE FROM authreg WHERE username = ?", login);
		// The table and column names have hyphens, so they are quoted with backticks.
		jabber.sql("DELETE FROM `roster-items` WHERE jid LIKE ? OR `collection-owner` LIKE ?", login + "@%", login + "@%");
	}

	@Test
	void claveNombreVisibleYBorrado() throws Exception {
		if (CoreActivator.params == null) {
			CoreActivator.params = new ConfigImpl();
		}
		// The domain comes from the configuration, so the jids match the ones the manager builds.
		String dominio = CoreActivator.params.getParametro("jabber_domain");
		String jid = login + "@" + dominio, otro = "otro@" + dominio;
		jabber.sql("INSERT INTO authreg VALUES (?, ?, 'vieja')", login, dominio);
		// Two rows: the new jid in otro's roster, and otro in the new jid's roster.
		jabber.sql("INSERT INTO `roster-items` (`collection-owner`, jid, name) VALUES (?, ?, 'x'), (?, ?, 'y')", otro, jid, jid, otro);
		JabberManager manager = JabberManager.createJabberManager();

		manager.changePassword(login, "nueva");
		assertEquals("nueva", jabber.uno("SELECT password FROM authreg WHERE username = ?", login));
		UserVO u = new UserVO(1);
		u.setUsuario(login);
		u.setNombre("Ana");
		u.setApellidos("Ruiz");
		// Only one roster row has the new jid as its contact, so one row is updated.
		assertEquals(1, manager.modificarUsuarioEnContactos(u));
		// The visible name is surname, comma, first name: "Ruiz, Ana".
		assertEquals("Ruiz, Ana", jabber.uno("SELECT name FROM `roster-items` WHERE jid = ?", jid));

		ArrayList<String> usuarios = new ArrayList<String>();
		// "j_" in place of "jb" would match the login if the underscore acted as a LIKE wildcard;
		// the count of 2 below shows that no row was deleted.
		usuarios.add(login.replace("jb", "j_"));
		manager.borrarUsuarios(usuarios);
		assertEquals("2", jabber.uno("SELECT COUNT(*) FROM `roster-items` WHERE jid = ? OR `collection-owner` = ?", jid, jid));
		usuarios.set(0, login);
		manager.borrarUsuarios(usuarios);
		assertEquals("0", jabber.uno("SELECT COUNT(*) FROM authreg WHERE username = ?", login));
		// Deleting the real login removes the authreg row and both roster items.
		assertEquals("0", jabber.uno("SELECT COUNT(*) FROM `roster-items` WHERE jid LIKE ? OR `collection-owner` LIKE ?", login + "@%", login + "@%"));
	}
}
