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

	private final Filas jabber = new Filas("jabber");
	private final String login = "jb" + System.nanoTime();

	@AfterEach
	void borrar() throws Exception {
		jabber.sql("DELETE FROM authreg WHERE username = '" + login + "'");
		jabber.sql("DELETE FROM `roster-items` WHERE jid LIKE '" + login + "@%' OR `collection-owner` LIKE '" + login + "@%'");
	}

	private String valor(String sql) throws Exception {
		return jabber.select(sql).getDBRecord(0).getStringValue("v");
	}

	@Test
	void claveNombreVisibleYBorrado() throws Exception {
		if (CoreActivator.params == null) {
			CoreActivator.params = new ConfigImpl();
		}
		String dominio = CoreActivator.params.getParametro("jabber_domain");
		jabber.sql("INSERT INTO authreg VALUES ('" + login + "', '" + dominio + "', 'vieja')");
		jabber.sql("INSERT INTO `roster-items` (`collection-owner`, jid, name) VALUES ('otro@" + dominio + "', '" + login + "@" + dominio + "', 'x')");
		jabber.sql("INSERT INTO `roster-items` (`collection-owner`, jid, name) VALUES ('" + login + "@" + dominio + "', 'otro@" + dominio + "', 'y')");
		JabberManager manager = JabberManager.createJabberManager();

		manager.changePassword(login, "nueva");
		assertEquals("nueva", valor("SELECT password v FROM authreg WHERE username = '" + login + "'"));
		UserVO u = new UserVO(1);
		u.setUsuario(login);
		u.setNombre("Ana");
		u.setApellidos("Ruiz");
		assertEquals(1, manager.modificarUsuarioEnContactos(u));
		assertEquals("Ruiz, Ana", valor("SELECT name v FROM `roster-items` WHERE jid = '" + login + "@" + dominio + "'"));

		ArrayList<String> usuarios = new ArrayList<String>();
		usuarios.add(login);
		manager.borrarUsuarios(usuarios);
		assertEquals("0", valor("SELECT COUNT(*) v FROM authreg WHERE username = '" + login + "'"));
		assertEquals("0", valor("SELECT COUNT(*) v FROM `roster-items` WHERE jid LIKE '" + login + "@%' OR `collection-owner` LIKE '" + login + "@%'"));
	}
}
