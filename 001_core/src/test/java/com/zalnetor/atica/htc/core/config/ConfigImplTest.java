package com.zalnetor.atica.htc.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** Against the htc database (bash setup-db.sh), on a Configuracion row of its own. */
class ConfigImplTest {

	private static ResultSet fila(Connection c, String parametro) throws Exception {
		PreparedStatement ps = c.prepareStatement("SELECT Valor FROM Configuracion WHERE Parametro = ?");
		ps.setString(1, parametro);
		return ps.executeQuery();
	}

	@Test
	void parametroDeLaTablaSeLeeYSeEscribeYElDelXmlSoloEnMemoria() throws Exception {
		String p = "start_" + System.nanoTime();
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/htc", "htc", "htc")) {
			PreparedStatement ps = c.prepareStatement("INSERT INTO Configuracion (Parametro, Valor) VALUES (?, 'uno')");
			ps.setString(1, p);
			ps.executeUpdate();
			try {
				// Como CoreActivator.start
				ConfigImpl cfg = new ConfigImpl();
				cfg.reload(1);
				cfg.load(2);
				assertEquals("uno", cfg.getParametro(p));
				cfg.setParametro(p, "dos");
				ResultSet rs = fila(c, p);
				rs.next();
				assertEquals("dos", rs.getString(1));
				assertEquals("dos", cfg.getParametro(p));

				cfg.setParametro("tipo_informe", "2");
				assertEquals("2", cfg.getParametro("tipo_informe"));
				assertFalse(fila(c, "tipo_informe").next());
			} finally {
				ps = c.prepareStatement("DELETE FROM Configuracion WHERE Parametro = ?");
				ps.setString(1, p);
				ps.executeUpdate();
			}
		}
	}
}
