package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilManagerTest {

	@Test
	void horaYVersionDeLaBaseDeDatos() throws Exception {
		UtilManager manager = UtilManager.createUtilManager();
		assertTrue(Math.abs(manager.getDateTime().getTime() - System.currentTimeMillis()) < 60000);
		assertEquals(Filas.HTC.select("SELECT Valor FROM Configuracion WHERE Parametro = 'version_general'").getDBRecord(0)
				.getStringValue("Valor"), manager.getParametroBDVersion_general());
	}
}
