/*
 * Tests UserManager on users that each test creates and then removes. The static helpers
 * nuevoUsuario and borrarUsuario are also used by the other test classes in this package. Each
 * test stores its user in u, and the AfterEach method deletes it from every table that refers to
 * it. The tests cover duplicate checks on insert, edit and reread, keeping secrets out of the
 * UserDAO log, users with no profile, image and language and password changes, and the time marks
 * for sessions and refreshes.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.config.ConfigImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Users and their session flags through UserManager, on users of their own (bash setup-db.sh). */
class UserManagerTest {

	/** A new user of profile 3 in the first service (11), with a unique user name and full name. */
	static UserVO nuevoUsuario() throws Exception {
		// The user code reads CoreActivator.params, so a ConfigImpl is created the first time this
		// runs without one.
		if (CoreActivator.params == null) {
			CoreActivator.params = new ConfigImpl();
		}
		// The nanoTime suffix keeps the user name and full name unique, because insertUser rejects
		// repeats of either.
		String n = "u" + System.nanoTime();
		UserVO u = new UserVO();
		u.setUsuario(n);
		u.setContrasena("clave");
		u.setNombre("Nombre" + n);
		u.setApellidos("Apellido " + n);
		u.setCorreo(n + "@example.org");
		// Takes the last six digits of the name, so "u1234567890" gives the mobile number
		// 600567890.
		u.setMovil("600" + n.substring(n.length() - 6));
		PerfilVO p = new PerfilVO();
		p.setIdPerfil(3);
		u.setPerfil(p);
		ServicioVO s = new ServicioVO();
		s.setIdServicio(11);
		u.setServicio(s);
		// insertUser returns the new id, which the caller needs for borrarUsuario.
		u.setIdUsuario(UserManager.createUserManager().insertUser(u));
		return u;
	}

	/**
	 * Deletes every row of the user id from the user table and from the six tables that refer to
	 * users by idUsuario.
	 */
	static void borrarUsuario(int id) throws Exception {
		for (String t : new String[] { "Usuario", "Grupo", "Datos_Correo", "Imagen_Contacto", "Usuario_has_Dispositivo",
				"Usuario_has_Subperfil", "Centros_Administrados" }) {
			Filas.HTC.sql("DELETE FROM " + t + " WHERE idUsuario = ?", id);
		}
	}

	private final UserManager users = UserManager.createUserManager();
	private UserVO u;

	@AfterEach
	void borrar() throws Exception {
		if (u != null) {
			borrarUsuario(u.getIdUsuario());
			// The second delete works by name, so it also catches a row whose id was never read
			// back, as in the pending-user test when it fails before setting the id.
			Filas.HTC.sql("DELETE FROM Usuario WHERE Usuario = ?", u.getUsuario());
		}
	}

	@Test
	void creaModificaYLeeUnUsuario() throws Exception {
		u = nuevoUsuario();
		assertTrue(u.getIdUsuario() > 10);
		// The same user name again gives -1.
		assertEquals(-1, users.insertUser(u), "mismo usuario");
		String n = u.getUsuario();
		u.setUsuario(n + "x");
		// Changing the user name but keeping the name and surnames gives -2. The name is put back
		// on the next line so that modifyUser keeps the original user.
		assertEquals(-2, users.insertUser(u), "mismo nombre y apellidos");
		u.setUsuario(n);

		u.setTelefono("912345678");
		u.setUsuarioCorreo("buzon");
		u.setContrasenaCorreo("secreto");
		// modifyUser returns the id of the user it changed.
		assertEquals(u.getIdUsuario(), users.modifyUser(u));
		UserVO leido = users.getUser(n);
		assertEquals(u.getIdUsuario(), leido.getIdUsuario());
		assertEquals("912345678", leido.getTelefono());
		assertEquals("buzon", leido.getUsuarioCorreo());
		// Service 11 belongs to a centre that setup-db.sh names "Centro".
		assertEquals("Centro", leido.getServicio().getCentro().getNombre());
		assertEquals(n, users.getUser(u.getIdUsuario()).getUsuario());
		// The long name is built as "surnames, name".
		assertEquals(u.getApellidos() + ", " + u.getNombre(), users.getUsuarioLongName(n));

		assertTrue(users.getUsers(null, "11", n, null, null).stream().anyMatch(x -> x.getIdUsuario() == u.getIdUsuario()));
		assertTrue(users.getUsers("11", null, null, "U.Correo", n + "@").size() == 1);
		// Appending "zz" to a unique user name matches no one, so the filter is checked for an
		// empty result as well as a match.
		assertEquals(0, users.getUsers(null, null, n + "zz", null, null).size());
	}

	@Test
	void lasClavesYRespuestasNoVanAlLog() throws Exception {
		// Captures every message that UserDAO's logger publishes while the handler is attached.
		StringBuffer escrito = new StringBuffer();
		Handler h = new Handler() {
			public void publish(LogRecord r) { escrito.append(r.getMessage()).append('\n'); }
			public void flush() { }
			public void close() { }
		};
		Logger l = Logger.getLogger(UserDAO.class.getName());
		l.addHandler(h);
		try {
			u = nuevoUsuario();
			u.setRespuestaSeguridad("respuesta");
			users.modifyUser(u);
			users.changePassword(u.getUsuario(), "nueva", "nueva");
			u.setCodigoSeguridad("codigo");
			users.modifyUser(u);
		} finally {
			// The handler is removed in finally, so later tests do not keep writing into this
			// buffer.
			l.removeHandler(h);
		}
		// The security answer must still be stored even though it is never logged.
		assertEquals("respuesta", users.getUser(u.getIdUsuario()).getRespuestaSeguridad());
		// Each secret is searched for in quotes, the way it would appear as an SQL literal in a
		// logged statement. "'clave'" is the password that nuevoUsuario sets.
		for (String secreto : new String[] { "'clave'", "'respuesta'", "'nueva'", "'codigo'" }) {
			assertFalse(escrito.indexOf(secreto) >= 0, secreto);
		}
	}

	@Test
	void losUsuariosSinPerfilEstanPendientes() throws Exception {
		u = new UserVO();
		u.setUsuario("p" + System.nanoTime());
		// A row with only a user name and password has no profile, which is what makes
		// getUsersPendientes list it.
		Filas.HTC.sql("INSERT INTO Usuario (Usuario, Contrasenna) VALUES (?, 'x')", u.getUsuario());
		UserVO pendiente = users.getUsersPendientes().stream().filter(x -> x.getUsuario().equals(u.getUsuario()))
				.findFirst().get();
		// The id is taken from the pending list so that cleanup can remove the row by id.
		u.setIdUsuario(pendiente.getIdUsuario());
		assertTrue(u.getIdUsuario() > 0);
	}

	@Test
	void guardaYLeeLaImagenYElIdiomaYLaClave() throws Exception {
		u = nuevoUsuario();
		// A new user has no image yet, so both the raw image and the scaled image are null.
		assertNull(users.getUserImage(u.getUsuario()));
		assertNull(users.getUserInfo(u.getUsuario()).getScaledImagen());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		users.editUserImage(u.getIdUsuario(), "foto.png", png.toByteArray());
		// Storing the same image a second time must still leave one image that reads back byte for
		// byte.
		users.editUserImage(u.getIdUsuario(), "foto.png", png.toByteArray());
		assertArrayEquals(png.toByteArray(), users.getUserImage(u.getUsuario()));
		InfoUsuarioVO info = users.getUserInfo(u.getUsuario());
		assertEquals(u.getIdUsuario(), info.getIdUsuario());
		// The 40 x 30 picture comes back scaled to a width of 26.
		assertEquals(26, ImageIO.read(new ByteArrayInputStream(info.getScaledImagen())).getWidth());
		// The display name is the first name plus the first word of the surnames; for the user
		// name u42 this is "Nombreu42 Apellido".
		String visible = u.getNombre() + " " + u.getApellidos().split(" ")[0];
		assertEquals(u.getIdUsuario(), users.getUserInfoByDisplayNameWithoutSipCount(visible).getIdUsuario());

		u.setIdioma("en");
		assertTrue(users.changeIdioma(u));
		assertEquals("en", users.getUser(u.getIdUsuario()).getIdioma());
		assertTrue(users.changePassword(u.getUsuario(), "nueva", "nueva"));
		assertEquals("nueva", users.getUser(u.getIdUsuario()).getContrasena());

		int[] ids = { u.getIdUsuario() };
		// The three lookups each return one value per id, in the order of the ids.
		assertArrayEquals(new String[] { u.getCorreo() }, users.getCorreos(ids));
		assertArrayEquals(new String[] { u.getMovil() }, users.getMoviles(ids));
		assertArrayEquals(new String[] { u.getUsuario() }, users.getUsernames(ids));
	}

	@Test
	void lasMarcasDeSesion() throws Exception {
		u = nuevoUsuario();
		int id = u.getIdUsuario();
		// A new user has no session mark yet.
		assertFalse(users.sesionActiva(u.getUsuario(), 5));
		assertTrue(users.actualizarSesion(id));
		assertTrue(users.sesionActiva(u.getUsuario(), 5));
		// Counts at least this user's session, which is active within the 5-minute window.
		assertTrue(users.licenciasOcupadas(5) > 0);

		assertTrue(users.actualizarTiempoRefresco(id, false));
		assertTrue(users.getUsuariosRefrescados(5).contains(id));
		// Passing true clears the refresh mark, so the user drops out of the list.
		assertTrue(users.actualizarTiempoRefresco(id, true));
		ArrayList<Integer> refrescados = users.getUsuariosRefrescados(5);
		// The list may come back null when no one has refreshed, so null is accepted as "not
		// contained".
		assertFalse(refrescados != null && refrescados.contains(id));

		assertTrue(users.finalizarSesion(id));
		assertFalse(users.sesionActiva(u.getUsuario(), 5));

		// Marcas de hace hora y media, con sesiones de dos horas
		Filas.HTC.sql("UPDATE Usuario SET TiempoSesion = Now() - INTERVAL 90 MINUTE, TiempoRefresco = TiempoSesion WHERE idUsuario = ?", id);
		// MySQL applies UPDATE assignments from left to right, so TiempoRefresco takes the already
		// moved TiempoSesion. Both marks are then 90 minutes old, which is inside the 120-minute
		// window.
		assertTrue(users.sesionActiva(u.getUsuario(), 120));
		assertTrue(users.getUsuariosRefrescados(120).contains(id));
	}
}
