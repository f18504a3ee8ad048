/*
 * Checks how ConfigImpl reads and writes parameters. A parameter that has its own Configuracion
 * row is written back to the table when it is set. tipo_informe is changed only in memory.
 * Parameters can also be set and read on an instance that has never been loaded.
 */
package com.zalnetor.atica.htc.core.config;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Against the htc database (bash setup-db.sh), on a Configuracion row of its own. */
class ConfigImplTest {

	@Test
	void parametroDeLaTablaSeLeeYSeEscribeYElDelXmlSoloEnMemoria() throws Exception {
		// The nanoTime suffix gives the row a name unique to this run, so it cannot collide with
		// rows already in the table or left by other runs.
		String p = "start_" + System.nanoTime();
		// The row must exist before reload and load run, so the loaded configuration sees the
		// value "uno".
		HTC.sql("INSERT INTO Configuracion (Parametro, Valor) VALUES (?, 'uno')", p);
		try {
			// Como CoreActivator.start
			ConfigImpl cfg = new ConfigImpl();
			cfg.reload(1);
			cfg.load(2);
			assertEquals("uno", cfg.getParametro(p));
			cfg.setParametro(p, "dos");
			// Reading the table directly, not through cfg, shows that setParametro wrote through
			// to Configuracion.
			assertEquals("dos", HTC.uno("SELECT Valor FROM Configuracion WHERE Parametro = ?", p));
			assertEquals("dos", cfg.getParametro(p));

			cfg.setParametro("tipo_informe", "2");
			assertEquals("2", cfg.getParametro("tipo_informe"));
			// Filas.uno returns null when no row comes back, so this shows that tipo_informe was
			// never stored in the table.
			assertNull(HTC.uno("SELECT 1 FROM Configuracion WHERE Parametro = 'tipo_informe'"));
		} finally {
			// This runs in finally so the row is removed even when an assertion fails.
			HTC.sql("DELETE FROM Configuracion WHERE Parametro = ?", p);
		}
	}

	@Test
	void parametroNuevoSeFijaAntesDeCargarYTrasCargar() {
		ConfigImpl cfg = new ConfigImpl();
		cfg.setParametro("parametro_nuevo", "uno");
		assertEquals("uno", cfg.getParametro("parametro_nuevo"));
		// Neither load nor reload is called on this instance, yet the test expects
		// jabber_server_port to read 5222.
		assertEquals("5222", cfg.getParametro("jabber_server_port"));
		cfg.setParametro("otro_parametro_nuevo", "dos");
		assertEquals("dos", cfg.getParametro("otro_parametro_nuevo"));
	}
}
