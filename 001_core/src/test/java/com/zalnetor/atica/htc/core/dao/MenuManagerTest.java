/*
 * Builds menu data on ids derived from n and checks MenuManager.cargarMenu for profile 3 and
 * profile 1. The menu must nest operations by parent and drop operations on an inactive service
 * level. It must keep operations granted to the user's sub-profile and drop those of another
 * sub-profile or another profile. It must list only tabs on active levels. Activating the level
 * brings its operation in. A second test checks that ArbolManager gives each known contact its
 * centre and service and adds to an existing table.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.MenuVO;
import com.zalnetor.atica.htc.core.bean.OperacionVO;
import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Menus and the contact tree through their managers, on rows of their own (bash setup-db.sh). */
class MenuManagerTest {

	/** Ids of this run: n (active level, tab, speciality, sub-profile), n+1 (inactive level, tab), operations n..n+6. */
	private final int n = 800000 + 10 * (int) (System.nanoTime() % 9000);
	/**
	 * Null until a test creates the user; borrar checks this before deleting it.
	 */
	private UserVO u;

	private static void sql(String s, Object... valores) throws Exception {
		Filas.HTC.sql(s, valores);
	}

	@AfterEach
	void borrar() throws Exception {
		// Rows are removed by this run's id range so that real menu data is untouched.
		sql("DELETE FROM Nivel_Servicio WHERE idNivel_Servicio IN (?, ?)", n, n + 1);
		sql("DELETE FROM Pestanna WHERE idPestanna IN (?, ?)", n, n + 1);
		sql("DELETE FROM Operacion WHERE idOperacion BETWEEN ? AND ?", n, n + 6);
		sql("DELETE FROM Subperfil_has_Operacion WHERE idOperacion BETWEEN ? AND ?", n, n + 6);
		sql("DELETE FROM Subperfil WHERE idSubperfil = ?", n);
		sql("DELETE FROM Especialidad WHERE idEspecialidad = ?", n);
		if (u != null) {
			UserManagerTest.borrarUsuario(u.getIdUsuario());
		}
	}

	/** Operation id: name, profile, type, parent, tab, service level. Menu 1, position = id. */
	private void op(int id, String nombre, int perfil, int tipo, int padre, int pestanna, int nivel) throws Exception {
		// After perfil comes menu 1, then tipo, the position (which is the id), the parent, the
		// tab and the service level.
		sql("INSERT INTO Operacion VALUES (?, ?, ?, 1, ?, ?, ?, ?, ?)", id, nombre, perfil, tipo, id, padre, pestanna, nivel);
	}

	/**
	 * Returns null when the id is not among the menu's top-level operations.
	 */
	private static OperacionVO buscar(List<OperacionVO> ops, int id) {
		return ops.stream().filter(o -> o.getIdOperacion() == id).findFirst().orElse(null);
	}

	@Test
	void elMenuDelUsuarioConSusPestannas() throws Exception {
		// Level n is active (flag 1) and level n+1 is inactive (flag 0).
		sql("INSERT INTO Nivel_Servicio VALUES (?, 'activo', 1), (?, 'inactivo', 0)", n, n + 1);
		sql("INSERT INTO Pestanna VALUES (?, 'p', ''), (?, 'q', '')", n, n + 1);
		// n, n+1 and n+2 form a chain of parents; only n is top level, so n+2 is reached through
		// two levels of sub-options.
		op(n, "raiz", 3, 1, 0, n, n);
		op(n + 1, "hija", 3, 2, n, n, n);
		op(n + 2, "nieta", 3, 3, n + 1, n, n);
		op(n + 3, "nivel apagado", 3, 1, 0, n + 1, n + 1);
		op(n + 4, "de su subperfil", 3, 1, 0, n, n);
		op(n + 5, "de otro subperfil", 3, 1, 0, n, n);
		op(n + 6, "solo administrador", 1, 1, 0, n, n);
		sql("INSERT INTO Especialidad VALUES (?, 'e', '')", n);
		sql("INSERT INTO Subperfil VALUES (?, ?, 's', '')", n, n);
		// n+4 is granted to sub-profile n, the user's; n+5 goes to sub-profile n+1, which the user
		// lacks.
		sql("INSERT INTO Subperfil_has_Operacion VALUES (?, ?), (?, ?)", n, n + 4, n + 1, n + 5);
		u = UserManagerTest.nuevoUsuario();
		SubperfilVO s = new SubperfilVO();
		s.setIdSubperfil(n);
		u.getSubperfiles().add(s);
		// Saves the sub-profile link so that cargarMenu can see it.
		UserManager.createUserManager().modifyUser(u);

		MenuManager menus = MenuManager.createPerfilManager();
		MenuVO menu = menus.cargarMenu(3, u.getIdUsuario());
		OperacionVO raiz = buscar(menu.getOpciones(), n);
		assertEquals(n + 2, raiz.getSubOpciones().get(0).getSubOpciones().get(0).getIdOperacion());
		assertTrue(buscar(menu.getOpciones(), n + 4) != null);
		// Each is excluded for its own reason: n+3 is on the inactive level, n+5 belongs to
		// another sub-profile, and n+6 is for profile 1.
		for (int otra : new int[] { n + 3, n + 5, n + 6 }) {
			assertEquals(null, buscar(menu.getOpciones(), otra), "operacion " + otra);
		}
		assertEquals(List.of("p"), menu.getPestannas().stream().filter(p -> p.getIdPestanna() == n).map(p -> p.getNombre()).toList());
		assertFalse(menu.getPestannas().stream().anyMatch(p -> p.getIdPestanna() == n + 1));
		// Loading for profile 1 includes n+6.
		assertTrue(buscar(menus.cargarMenu(1, u.getIdUsuario()).getOpciones(), n + 6) != null);

		// Activating level n+1 updates one row and brings n+3 into the profile 3 menu.
		assertEquals(1, menus.actualizarNivelServicio(n + 1, 1));
		assertEquals(1, menus.getNivelServicio(n + 1));
		assertTrue(buscar(menus.cargarMenu(3, u.getIdUsuario()).getOpciones(), n + 3) != null);
	}

	@Test
	void elArbolDaCentroYServicioDeCadaContacto() throws Exception {
		u = UserManagerTest.nuevoUsuario();
		ArbolManager arbol = ArbolManager.createArbolManager();
		// A new user maps to its centre and service names; "nadie" is also passed as a login.
		Vector<?> rama = (Vector<?>) arbol.getContactParents(new String[] { u.getUsuario(), "nadie" }).get(u.getUsuario());
		assertEquals(List.of("Centro", "Default"), rama);
		Hashtable<String, Object> previo = new Hashtable<String, Object>();
		previo.put("otro", new Vector<Object>());
		Hashtable<?, ?> junto = arbol.appendContactParents(previo, new String[] { u.getUsuario() });
		// The earlier "otro" entry is kept and the user's entry is added, giving 2 keys.
		assertEquals(2, junto.size());
		assertEquals(rama, junto.get(u.getUsuario()));
	}
}
