/*
 * Stores and reads back an encrypted mail account through AuthManager, keyed by user and a key
 * string. The second set replaces the first. The stored password differs from the plain text, and
 * a different key yields null.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AuthManagerTest {

	private final AuthManager manager = AuthManager.createAuthManager();
	private int usuario;

	@AfterEach
	void borrar() throws Exception {
		Filas.HTC.sql("DELETE FROM Datos_Correo WHERE idUsuario = ?", usuario);
		Filas.borrarUsuario(usuario);
	}

	@Test
	void cuentaDeCorreoCifrada() throws Exception {
		usuario = Filas.usuario("auth");
		// A user with no Datos_Correo row has no account, so the result is null rather than an
		// empty array.
		assertNull(manager.getMailAccount(usuario, "clave"));
		manager.setMailAccount(usuario, "ana@correo", "primera", "clave");
		// The quote and backslash check that special characters survive the round trip unchanged.
		manager.setMailAccount(usuario, "ana@correo", "se\"gu\\nda", "clave");
		assertNotEquals("se\"gu\\nda", Filas.HTC.uno("SELECT Contrasenna FROM Datos_Correo WHERE idUsuario = ?", usuario));
		assertArrayEquals(new String[] { "ana@correo", "se\"gu\\nda" }, manager.getMailAccount(usuario, "clave"));
		// Decrypting with the wrong key returns null, not a garbled password.
		assertNull(manager.getMailAccount(usuario, "otra"));
	}
}
