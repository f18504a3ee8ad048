/*
 * Checks that UtilManager reads the database clock and the version_general parameter from the
 * Configuracion table.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilManagerTest {

	@Test
	void horaYVersionDeLaBaseDeDatos() throws Exception {
		UtilManager manager = UtilManager.createUtilManager();
		// The database clock may differ from this JVM's clock by up to one minute.
		assertTrue(Math.abs(manager.getDateTime().getTime() - System.currentTimeMillis()) < 60000);
		assertEquals(Filas.HTC.uno("SELECT Valor FROM Configuracion WHERE Parametro = 'version_general'"), manager.getParametroBDVersion_general());
	}
}
