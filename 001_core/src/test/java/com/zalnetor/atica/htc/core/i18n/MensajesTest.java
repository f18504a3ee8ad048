/*
 * Checks that Mensajes gives texts in the language set last. A language without its own file falls
 * back to the Spanish base, and an unknown key comes back unchanged.
 */
package com.zalnetor.atica.htc.core.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MensajesTest {

	/**
	 * The language is global, so Spanish is restored after each test.
	 */
	@AfterEach
	void base() {
		Mensajes.setIdioma("es");
	}

	private static String texto(String clave) {
		return Mensajes.getI18NString(clave).getText();
	}

	@Test
	void textoEnElIdiomaFijadoYClaveDesconocidaTalCual() {
		Mensajes.setIdioma("en");
		assertEquals("Connection error", texto("fallo_conexion_db_title"));
		Mensajes.setIdioma("es");
		assertEquals("Error de conexi\u00f3n", texto("fallo_conexion_db_title"));
		// Un idioma sin fichero usa la base, no el idioma de la maquina.
		Mensajes.setIdioma("fr");
		assertEquals("Error de conexi\u00f3n", texto("fallo_conexion_db_title"));
		assertEquals("clave_que_no_existe", texto("clave_que_no_existe"));
	}
}
