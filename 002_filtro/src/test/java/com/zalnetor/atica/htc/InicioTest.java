/*
 * Starts the application the way Inicio does, inside an embedded Felix framework against the htc
 * database, and checks the configuration, translated texts, session and audit rows that start-up
 * and shutdown leave behind. The first test inserts its own users, runs the session and audit
 * start, waits on background work by polling, then stops the framework and reads the database. The
 * second test starts only the core activator in a bare framework with its own temporary storage.
 * The language comes from a system property that the first test sets and clears in its finally
 * block, where it also puts Mensajes back to Spanish.
 */
package com.zalnetor.atica.htc;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.service.config.ConfigService;
import com.zalnetor.atica.htc.core.util.Sesion;
import com.zalnetor.atica.htc.core.util.auditoria.Auditoria;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;

import java.nio.file.Files;
import java.util.Map;

import net.java.sip.communicator.service.contactlist.MetaContact;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/** The start as Inicio joins it, against the htc database (bash setup-db.sh), without the window. */
class InicioTest {

	/**
	 * Inserts a user with fixed name and surnames, stamps the given column with NOW() and returns
	 * the generated id. The column name is concatenated into the SQL, so it must be a real column
	 * of Usuario; the login is bound as a parameter.
	 */
	private static int usuario(String nombre, String columnaAhora) throws Exception {
		return HTC.insertar("INSERT INTO Usuario (Usuario, Nombre, Apellidos, " + columnaAhora + ") VALUES (?, 'Ana', 'Ruiz', NOW())", nombre);
	}

	@Test
	void arrancaLaSesionYAlPararCierraSesionYAuditaLogout() throws Exception {
		// nanoTime keeps the login distinct between runs, so rows left by an interrupted run do
		// not collide with this one.
		String nombre = "start_" + System.nanoTime();
		// The main user starts with TiempoSesion set, so the null check after the framework stops
		// shows that shutdown cleared it.
		int id = usuario(nombre, "TiempoSesion");
		int contacto = usuario(nombre + "_c", "TiempoRefresco");
		// Set before arrancar so the Portuguese dictionary is loaded; the connection-error title
		// assertion depends on it.
		System.setProperty("htc.idioma", "pt");
		try {
			Felix felix = Inicio.arrancar(new Inicio());
			BundleContext bc = felix.getBundleContext();
			ConfigService cs = (ConfigService) bc.getService(bc.getServiceReference(ConfigService.class.getName()));
			// Del fichero incluido desde ParametrosHTC.xml
			assertEquals("5222", cs.getParametro("jabber_server_port"));
			// En el idioma del diccionario
			assertEquals("Erro de liga\u00e7\u00e3o", Mensajes.getI18NString("fallo_conexion_db_title").getText());

			// The contact's Info supplies name "Ana" and surnames "Ruiz"; the test expects the
			// display name to become "Ruiz, Ana" once the started services refresh the contact.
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
			// Polls at most 50 times at 100 ms, about 5 seconds, until the server clock is
			// synchronised, before the access audit is written.
			for (int i = 0; i < 50 && SincronizarHoraServidor.getRealtime() == null; i++) {
				Thread.sleep(100);
			}
			Auditoria.acceso(Auditoria.OK, "");
			// Same 50 x 100 ms polling; the assertion after it fails with the actual display name
			// if the refresh never happened.
			for (int i = 0; i < 50 && !"Ruiz, Ana".equals(mc.getDisplayName()); i++) {
				Thread.sleep(100);
			}
			assertEquals("Ruiz, Ana", mc.getDisplayName());

			// Stopping the framework is what closes the session and audits the logout; waitForStop
			// blocks up to 10 seconds so the queries below see both.
			felix.stop();
			felix.waitForStop(10000);
			assertNull(HTC.uno("SELECT TiempoSesion FROM Usuario WHERE idUsuario = ?", id));
			// GROUP_CONCAT in idEvento order gives "1,2": the access recorded before stopping and
			// the logout written during the stop.
			assertEquals("1,2", HTC.uno("SELECT GROUP_CONCAT(idEvento ORDER BY idEvento) FROM Auditoria WHERE Usuario = ?", id));
		} finally {
			System.clearProperty("htc.idioma");
			// Clearing the property does not change the language Mensajes already holds, so it is
			// set back to Spanish for the later tests of this JVM.
			Mensajes.setIdioma("es");
			HTC.sql("DELETE FROM Auditoria WHERE Usuario = ?", id);
			HTC.sql("DELETE FROM Usuario WHERE idUsuario IN (?, ?)", id, contacto);
		}
	}

	@Test
	void sinDiccionarioElCoreArrancaEnElIdiomaBase() throws Exception {
		// A fresh framework with its own temporary storage directory and no language property, so
		// the core alone must fall back to the base Spanish texts.
		Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("htc-felix").toString()));
		felix.start();
		try {
			BundleContext bc = felix.getBundleContext();
			// The activator is started by hand on the framework's own context; no other bundle is
			// installed here.
			new CoreActivator().start(bc);
			assertNotNull(bc.getServiceReference(ConfigService.class.getName()));
			assertEquals("Error de conexi\u00f3n", Mensajes.getI18NString("fallo_conexion_db_title").getText());
		} finally {
			felix.stop();
			felix.waitForStop(10000);
		}
	}
}
