package com.zalnetor.atica.htc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.service.config.ConfigService;
import com.zalnetor.atica.htc.core.util.Sesion;
import com.zalnetor.atica.htc.core.util.auditoria.Auditoria;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;
import com.zalnetor.atica.htc.filtro.FiltroActivator;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.java.sip.communicator.impl.HostActivator;
import net.java.sip.communicator.service.contactlist.MetaContact;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/** The start as Inicio joins it, against the htc database (bash setup-db.sh), without the window. */
class InicioTest {

	private static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/htc", "htc", "htc");
	}

	private static int usuario(Connection c, String nombre, String columnaAhora) throws Exception {
		PreparedStatement ps = c.prepareStatement("INSERT INTO Usuario (Usuario, Nombre, Apellidos, " + columnaAhora
				+ ") VALUES (?, 'Ana', 'Ruiz', NOW())", Statement.RETURN_GENERATED_KEYS);
		ps.setString(1, nombre);
		ps.executeUpdate();
		ResultSet rs = ps.getGeneratedKeys();
		rs.next();
		return rs.getInt(1);
	}

	private static String valor(Connection c, String sql, int id) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		return rs.next() ? rs.getString(1) : null;
	}

	@Test
	void arrancaLaSesionYAlPararCierraSesionYAuditaLogout() throws Exception {
		String nombre = "start_" + System.nanoTime();
		try (Connection c = db()) {
			int id = usuario(c, nombre, "TiempoSesion");
			int contacto = usuario(c, nombre + "_c", "TiempoRefresco");
			System.setProperty("htc.idioma", "pt");
			try {
				Map<String, Object> conf = new HashMap<String, Object>();
				conf.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("htc-felix").toString());
				conf.put("felix.systembundle.activators", Arrays.asList(new HostActivator(), new Inicio(),
						new CoreActivator(), new FiltroActivator()));
				Felix felix = new Felix(conf);
				felix.start();
				BundleContext bc = felix.getBundleContext();
				ConfigService cs = (ConfigService) bc.getService(bc.getServiceReference(ConfigService.class.getName()));
				// Del fichero incluido desde ParametrosHTC.xml
				assertEquals("5222", cs.getParametro("jabber_server_port"));
				// En el idioma del diccionario
				assertEquals("Erro de liga\u00e7\u00e3o", Mensajes.getI18NString("fallo_conexion_db_title").getText());

				MetaContact mc = new MetaContact(contacto, "x", null) {
					public Info getInfo() {
						return new Info() {
							public String getNombre() { return "Ana"; }
							public String getApellidos() { return "Ruiz"; }
						};
					}
				};
				CoreActivator.getContactListService().addMetaContact(mc);
				Sesion.inicializarSesion(id);
				Auditoria.inicializarAuditoria(id);
				for (int i = 0; i < 50 && SincronizarHoraServidor.getRealtime() == null; i++) {
					Thread.sleep(100);
				}
				Auditoria.acceso(Auditoria.OK, "");
				for (int i = 0; i < 50 && !"Ruiz, Ana".equals(mc.getDisplayName()); i++) {
					Thread.sleep(100);
				}
				assertEquals("Ruiz, Ana", mc.getDisplayName());

				felix.stop();
				felix.waitForStop(10000);
				assertNull(valor(c, "SELECT TiempoSesion FROM Usuario WHERE idUsuario = ?", id));
				assertEquals("1,2", valor(c, "SELECT GROUP_CONCAT(idEvento ORDER BY idEvento) FROM Auditoria WHERE Usuario = ?", id));
			} finally {
				System.clearProperty("htc.idioma");
				Mensajes.setIdioma("es");
				PreparedStatement ps = c.prepareStatement("DELETE FROM Auditoria WHERE Usuario = ?");
				ps.setInt(1, id);
				ps.executeUpdate();
				ps = c.prepareStatement("DELETE FROM Usuario WHERE idUsuario IN (?, ?)");
				ps.setInt(1, id);
				ps.setInt(2, contacto);
				ps.executeUpdate();
			}
		}
	}
}
