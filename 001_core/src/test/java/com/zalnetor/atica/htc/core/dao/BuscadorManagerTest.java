/*
 * Runs BuscadorManager.getResult against a fresh Usuario row. It searches by an exact login plus
 * an SQL fragment, by partial text plus a condition map, over two columns joined, and by id alone.
 * A search with no match returns null.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BuscadorManagerTest {

	private final BuscadorManager manager = BuscadorManager.createBuscadorManager();
	private int usuario;

	@AfterEach
	void borrar() throws Exception {
		Filas.borrarUsuario(usuario);
	}

	@Test
	void buscaPorUnCampoYPorVarios() throws Exception {
		usuario = Filas.usuario("bus");
		String login = Filas.HTC.uno("SELECT Usuario FROM Usuario WHERE idUsuario = ?", usuario);
		HashMap<String, String> condiciones = new HashMap<String, String>();
		// With an empty condition map, the extra SQL text is the fifth argument; Filas.usuario
		// sets Nombre to "N" + login, so the subquery holds for this user.
		assertArrayEquals(new String[] { login }, manager.getResult("Usuario", "Usuario", login, condiciones,
				"(SELECT Usuario FROM Usuario WHERE Nombre = CONCAT('N', Usuario))"));
		condiciones.put("Nombre", "CONCAT('N', Usuario)");
		// login is "bus" plus digits, and substring(3) keeps only the digits; the user is still
		// found, so the search text matches part of the value.
		assertArrayEquals(new String[] { login }, manager.getResult("Usuario", "Usuario", login.substring(3), condiciones, null));
		// The two-column overload returns Nombre and Apellidos joined by a space, with a trailing
		// space; here that is "Nbus… Abus… ".
		assertArrayEquals(new String[] { "N" + login + " A" + login + " " },
				manager.getResult("Usuario", new String[] { "Nombre", "Apellidos" }, "N" + login + " A" + login));
		// A search with no match gives null, not an empty array.
		assertNull(manager.getResult("Usuario", "Usuario", login + "x", condiciones, null));
		HashMap<String, String> porId = new HashMap<String, String>();
		porId.put("idUsuario", "" + usuario);
		// With null search text, only the idUsuario condition selects the row.
		assertArrayEquals(new String[] { login }, manager.getResult("Usuario", "Usuario", null, porId, null));
	}
}
