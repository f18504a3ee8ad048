package com.zalnetor.atica.htc.core.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MensajesTest {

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

	@Test
	void comprobarCadenasConUnFicheroQueNoExisteNoLeeNada(@TempDir Path dir) {
		CheckMessages check = new CheckMessages();
		String falta = dir.resolve("falta.properties").toString();
		assertTrue(check.getMessages(falta).isEmpty());
		assertEquals("", check.isMessageInFile("saludo", falta));
	}
}
