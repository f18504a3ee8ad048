/*
 * Creates a contact group with one contact, adds and removes a second contact, renames the group,
 * and deletes it through ContactGroupManager. Duplicate groups and contacts are refused with -1. A
 * second test checks that refused inserts and edits leave no idle connection open on the htc
 * database. Cleanup deletes the owner's groups before both users.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalnetor.atica.htc.core.bean.ContactVO;
import com.zalnetor.atica.htc.core.bean.GroupVO;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;

import java.sql.SQLException;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContactGroupManagerTest {

	private final ContactGroupManager manager = ContactGroupManager.createContactGroupManager();
	/**
	 * Set by each test; amigo stays 0 in the second test, where deleting user 0 matches no row.
	 */
	private int duenno, amigo;

	@AfterEach
	void borrar() throws Exception {
		// Groups refer to their owner, so they are removed before the user rows.
		Filas.HTC.sql("DELETE FROM Grupo WHERE idUsuario = ?", duenno);
		Filas.borrarUsuario(duenno);
		Filas.borrarUsuario(amigo);
	}

	/**
	 * Builds a contact that carries only the group and user ids.
	 */
	private static ContactVO contacto(int idGrupo, int idUsuario) {
		ContactVO c = new ContactVO();
		c.setGroup(new GroupVO(idGrupo));
		c.setUser(new InfoUsuarioVO(idUsuario));
		return c;
	}

	@Test
	void grupoConContactosDuplicadoYGrupoBorrado() throws Exception {
		duenno = Filas.usuario("cg");
		amigo = Filas.usuario("cg");
		GroupVO g = new GroupVO();
		g.setNombre("amigos");
		g.setIdUser(duenno);
		g.setContacts(new ArrayList<ContactVO>());
		// Group id 0 because the group has no id until insertGroup saves it along with its
		// contacts.
		g.getContacts().add(contacto(0, amigo));
		int id = manager.insertGroup(g);
		// The same owner and name a second time gives -1.
		assertEquals(-1, manager.insertGroup(g));
		GroupVO leido = manager.getGroups(duenno).get(0);
		assertEquals("amigos", leido.getNombre());
		assertEquals(amigo, leido.getContacts().get(0).getUser().getIdUsuario());

		ContactVO c = contacto(id, duenno);
		int idContacto = manager.insertContact(c);
		// Adding the same user to the same group again gives -1.
		assertEquals(-1, manager.insertContact(c));
		assertEquals(duenno, manager.getContact(idContacto).getUser().getIdUsuario());
		manager.deleteContact(manager.getContact(idContacto));
		// One contact is left: the friend saved with the group.
		assertEquals(1, manager.getContacts(id).size());
		leido.setNombre("familia");
		// With a null contact list, the assertion below expects the group to end up with no
		// contacts.
		leido.setContacts(null);
		assertEquals(id, manager.editGroup(leido));
		assertEquals("familia", manager.getGroup(id).getNombre());
		assertEquals(0, manager.getGroup(id).getContacts().size());

		manager.deleteGroup(new GroupVO(id));
		assertEquals(0, manager.getGroups(duenno).size());
		// The group no longer exists, so inserting a contact into it throws SQLException instead
		// of returning -1.
		assertThrows(SQLException.class, () -> manager.insertContact(c));
	}

	@Test
	void nombreRepetidoNoDejaLaTransaccionAbierta() throws Exception {
		duenno = Filas.usuario("cg");
		GroupVO g = new GroupVO();
		g.setNombre("amigos");
		g.setIdUser(duenno);
		int id = manager.insertGroup(g);
		g.setNombre("otros");
		manager.insertGroup(g);
		// Counts connections to htc that are sleeping; a refused insert that left its transaction
		// open would add one.
		String abiertas = "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE DB = 'htc' AND COMMAND = 'Sleep'";
		String antes = Filas.HTC.uno(abiertas);
		// Both refusals come from name clashes with existing groups: "otros" on insert, and
		// "otros" for the "amigos" id on edit.
		assertEquals(-1, manager.insertGroup(g));
		g.setIdGroup(id);
		assertEquals(-1, manager.editGroup(g));
		assertEquals(antes, Filas.HTC.uno(abiertas));
	}
}
