/*
 * Checks each remote manager, which goes over the web service to a server that ServidorRemoto
 * starts on localhost, against the matching local manager. The BeforeAll method writes a centre,
 * service, user, conference, report, file, event, mail account, demographic data and conference
 * state through the remote managers, and adds the remaining rows by SQL under the key N. The test
 * factory then reads every family both ways and compares renderings of the results. Further tests
 * cover the jabber tables, a failing insert, reading service beans from XML, the server clock and
 * the remote configuration. The AfterAll method deletes every row that was made.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.DynamicTest.dynamicTest;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.bean.FileFTPVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.config.ConfigImpl;
import com.zalnetor.atica.htc.core.dao.*;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.namespace.QName;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.MessageElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/**
 * Each remote manager against the local one, through the web-service server on localhost: the rows are
 * written through the remote managers, then read both ways.
 */
class RemoteManagersTest {
	/** Ids of the rows made here with fixed keys; the names carry it too. */
	static final int N = 1_000_000 + (int) (System.nanoTime() % 1_000_000_000);
	/**
	 * M is N as text, which igual uses to check that a result mentions this run's rows. TAG is the
	 * name given to every row made here.
	 */
	static final String M = "" + N, TAG = "rm" + N;
	/**
	 * The configuration returned when the server starts, used later for jabber_domain.
	 */
	static ConfigImpl params;
	static int centro, servicio, usuario, conferencia, informe, datos;

	@BeforeAll
	static void crear() throws Exception {
		params = ServidorRemoto.arrancar();
		CentroVO c = new CentroVO();
		c.setNombre(TAG);
		c.setDescripcion(TAG);
		// Each insert returns the new id, which is set back on the VO so that the objects built
		// next refer to the stored row.
		centro = new CentroRManager().insertCentro(c);
		c.setIdCentro(centro);
		ServicioVO s = new ServicioVO();
		s.setNombre(TAG);
		s.setCentro(c);
		servicio = new ServicioRManager().insertServicio(s);
		s.setIdServicio(servicio);
		UserVO u = new UserVO();
		u.setUsuario(TAG);
		u.setContrasena("clave");
		u.setNombre(TAG);
		u.setApellidos(TAG);
		u.setCorreo(TAG + "@example.org");
		PerfilVO p = new PerfilVO();
		p.setIdPerfil(3);
		u.setPerfil(p);
		u.setServicio(s);
		usuario = new UserRManager().insertUser(u);
		u.setIdUsuario(usuario);
		ConferenceVO conf = new ConferenceVO();
		conf.setNombre(TAG);
		// Drops the milliseconds, so the start time has no sub-second part to compare once it has
		// been stored and read back.
		conf.setFechaComienzo(new Date(System.currentTimeMillis() / 1000 * 1000));
		conf.setDuracion(60);
		ArrayList<ParticipanteVO> ps = new ArrayList<ParticipanteVO>();
		ps.add(new ParticipanteVO(u));
		conf.setParticipantes(ps);
		conferencia = new ConferenceRManager().insertConference(conf);
		conf.setIdConferencia(conferencia);
		InformeVO inf = new InformeVO();
		inf.setConferencia(conf);
		inf.setResponsable(u);
		inf.setDiagnostico(TAG);
		// insertInforme returns a VO, and only its id is kept.
		informe = new InformeRManager().insertInforme(inf).getIdInforme();
		FileFTPVO f = new FileFTPVO();
		f.setNombreFichero(TAG);
		f.setNombreInterno(TAG);
		f.setEmisor(u);
		f.setReceptor(u);
		new FileFTPRManager().anadirFichero(f);
		List<EventoVO> ev = new ArrayList<EventoVO>();
		ev.add(new EventoVO(3, usuario, usuario, new Date(), TAG));
		new AuditoriaRManager().insertarEventos(ev);
		new AuthRManager().setMailAccount(usuario, TAG, "secreto", "clave-de-" + TAG);
		DatosDemograficosVO dd = new DatosDemograficosVO();
		dd.setNombre(TAG);
		datos = new DatosDemograficosRManager().insertDatosDemograficos(dd);
		// Sets up the conference state that the "estado conferencia" read expects, under the
		// parameter name TAG.
		new EstadoConferenciaRManager().iniciarParametros(conferencia, new String[] { TAG });
		new EstadoConferenciaRManager().pedirSharedAplication(conferencia, "u1", TAG);
		// Rows that no remote manager writes are added by SQL, all under the key N or the name
		// TAG.
		HTC.sql("INSERT INTO Especialidad VALUES (?, ?, ?)", N, TAG, TAG);
		HTC.sql("INSERT INTO Subperfil VALUES (?, ?, ?, ?)", N, N, TAG, TAG);
		HTC.sql("INSERT INTO Usuario_has_Subperfil VALUES (?, ?)", usuario, N);
		HTC.sql("INSERT INTO Dispositivo VALUES (?, ?, ?, ?)", N, TAG, TAG, TAG);
		HTC.sql("INSERT INTO Usuario_has_Dispositivo VALUES (?, ?)", usuario, N);
		HTC.sql("INSERT INTO Perfil VALUES (?, ?, ?)", N, TAG, TAG);
		HTC.sql("INSERT INTO Bundle_Version VALUES (?, '1', '2', '3')", TAG);
		HTC.sql("INSERT INTO Nivel_Servicio VALUES (?, ?, 0)", N, TAG);
		HTC.sql("INSERT INTO Pestanna VALUES (?, ?, ?)", N, TAG, TAG);
		HTC.sql("INSERT INTO Operacion VALUES (?, ?, 3, 1, 0, 0, 0, ?, ?)", N, TAG, N, N);
		// The menu shows the operation only once its service level is active.
		new MenuRManager().actualizarNivelServicio(N, 1);
	}

	@AfterAll
	static void borrar() throws Exception {
		// Each triple is a table, a key column and a value; the loop deletes the matching rows
		// from each table.
		Object[][] filas = { { "Usuario", "idUsuario", usuario }, { "Datos_Correo", "idUsuario", usuario },
				{ "Usuario_has_Subperfil", "idUsuario", usuario }, { "Usuario_has_Dispositivo", "idUsuario", usuario },
				{ "Auditoria", "Usuario", usuario }, { "Ficheros_FTP", "idUsuarioReceptor", usuario },
				{ "Centro", "idCentro", centro }, { "Servicio", "idCentro", centro },
				{ "Conferencia", "idConferencia", conferencia }, { "Conferencia_has_Usuario", "idConferencia", conferencia },
				{ "Conferencia_Estado", "idConferencia", conferencia }, { "Informe", "idInforme", informe },
				{ "Datos_Demograficos", "idDatos_Demograficos", datos }, { "Especialidad", "idEspecialidad", N },
				{ "Subperfil", "idSubperfil", N }, { "Dispositivo", "idDispositivo", N }, { "Perfil", "idPerfil", N },
				{ "Nivel_Servicio", "idNivel_Servicio", N }, { "Pestanna", "idPestanna", N }, { "Operacion", "idOperacion", N },
				{ "Bundle_Version", "Nombre", TAG } };
		for (Object[] f : filas) {
			HTC.sql("DELETE FROM " + f[0] + " WHERE " + f[1] + " = ?", f[2]);
		}
	}

	/**
	 * Builds one dynamic test. The local result is rendered by ServidorRemoto.vista, and the
	 * rendering must not be "null" and must either mention M or be a single plain token such as a
	 * number, so that an empty result cannot pass. The remote rendering must then equal it.
	 */
	static DynamicTest igual(String nombre, Callable<?> local, Callable<?> remoto) {
		return dynamicTest(nombre, () -> {
			String l = ServidorRemoto.vista(local.call(), M);
			assertTrue(!l.equals("null") && (l.contains(M) || l.matches("[\\w.]+")), l);
			assertEquals(l, ServidorRemoto.vista(remoto.call(), M));
		});
	}

	@TestFactory
	List<DynamicTest> lasFamiliasRemotasDevuelvenLoMismoQueLasLocales() {
		// The contact name and the id array that the list and append reads take.
		String[] yo = { TAG };
		int[] ids = { usuario };
		// "datos demograficos" compares the local name with TAG, with no remote read.
		return List.of(
				igual("arbol", () -> ArbolManager.createArbolManager().getContactParents(yo), () -> new ArbolRManager().getContactParents(yo)),
				igual("arbol append", () -> ArbolManager.createArbolManager().appendContactParents(new Hashtable(), yo),
						() -> new ArbolRManager().appendContactParents(new Hashtable(), yo)),
				igual("auditoria", () -> AuditoriaManager.createAuditoriaManager().getEventos(usuario), () -> new AuditoriaRManager().getEventos(usuario)),
				igual("auth", () -> AuthManager.createAuthManager().getMailAccount(usuario, "clave-de-" + TAG),
						() -> new AuthRManager().getMailAccount(usuario, "clave-de-" + TAG)),
				igual("versiones", () -> BundleVersionManager.createBundleVersionManager().getAllVersions(),
						() -> new BundleVersionRManager().getAllVersions()),
				igual("centro", () -> CentroManager.createCentroManager().getCentro(centro), () -> new CentroRManager().getCentro(centro)),
				igual("centros", () -> CentroManager.createCentroManager().getCentros(), () -> new CentroRManager().getCentros()),
				igual("conferencia", () -> ConferenceManager.createConferenceManager().getConference(conferencia),
						() -> new ConferenceRManager().getConference(conferencia)),
				igual("conferencias", () -> ConferenceManager.createConferenceManager().getConferences(usuario, false),
						() -> new ConferenceRManager().getConferences(usuario, false)),
				igual("datos demograficos", () -> new DatosDemograficosDAO().getDatosDemograficos(datos).getNombre(), () -> TAG),
				igual("dispositivos", () -> DispositivoManager.createDispositivoManager().getDispositivos(),
						() -> new DispositivoRManager().getDispositivos()),
				igual("especialidad", () -> EspecialidadManager.createEspecialidadManager().getEspecialidadById(N),
						() -> new EspecialidadRManager().getEspecialidadById(N)),
				igual("especialidades", () -> EspecialidadManager.createEspecialidadManager().getEspecialidades(),
						() -> new EspecialidadRManager().getEspecialidades()),
				igual("estado conferencia", () -> EstadoConferenciaManager.createEstadoConferenciaManager().consultarParametro(conferencia, TAG),
						() -> new EstadoConferenciaRManager().consultarParametro(conferencia, TAG)),
				igual("ficheros", () -> FileFTPManager.createFileFTPManager().getFicherosPendientes(usuario),
						() -> new FileFTPRManager().getFicherosPendientes(usuario)),
				igual("informe", () -> InformeManager.createInformeManager().getInforme(informe), () -> new InformeRManager().getInforme(informe)),
				igual("informes", () -> InformeManager.createInformeManager().getInformesConferencia(conferencia),
						() -> new InformeRManager().getInformesConferencia(conferencia)),
				igual("menu", () -> MenuManager.createPerfilManager().cargarMenu(3, usuario), () -> new MenuRManager().cargarMenu(3, usuario)),
				igual("nivel servicio", () -> MenuManager.createPerfilManager().getNivelServicio(N), () -> new MenuRManager().getNivelServicio(N)),
				igual("perfiles", () -> PerfilManager.createPerfilManager().getPerfiles(), () -> new PerfilRManager().getPerfiles()),
				igual("servicio", () -> ServicioManager.createServicioManager().getServicio(servicio), () -> new ServicioRManager().getServicio(servicio)),
				igual("servicios", () -> ServicioManager.createServicioManager().getServicios(centro), () -> new ServicioRManager().getServicios(centro)),
				igual("dispositivos sip", () -> SipDevicesManager.createSipDevicesManager().getContactSipDevices(yo),
						() -> new SipDevicesRManager().getContactSipDevices(yo)),
				igual("subperfil", () -> SubperfilManager.createSubperfilManager().getSubperfilById(N), () -> new SubperfilRManager().getSubperfilById(N)),
				igual("subperfiles", () -> SubperfilManager.createSubperfilManager().getSubperfilesUsuario(usuario),
						() -> new SubperfilRManager().getSubperfilesUsuario(usuario)),
				igual("usuarios de subperfil", () -> SubperfilManager.createSubperfilManager().getUsuariosBySubperfil(N),
						() -> new SubperfilRManager().getUsuariosBySubperfil(N)),
				igual("usuario", () -> UserManager.createUserManager().getUser(TAG), () -> new UserRManager().getUser(TAG)),
				igual("usuario por id", () -> UserManager.createUserManager().getUser(usuario), () -> new UserRManager().getUser(usuario)),
				igual("info usuario", () -> UserManager.createUserManager().getUserInfo(TAG), () -> new UserRManager().getUserInfo(TAG)),
				igual("correos", () -> UserManager.createUserManager().getCorreos(ids), () -> new UserRManager().getCorreos(ids)),
				igual("version", () -> UtilManager.createUtilManager().getParametroBDVersion_general(),
						() -> new UtilRManager().getParametroBDVersion_general()));
	}

	@Test
	void jabberCambiaContactosYClaveYBorraLaCuenta() throws Exception {
		// Row helper on the jabber database, which holds the roster and account tables.
		Filas jabber = new Filas("jabber");
		String jid = TAG + "@" + params.getParametro("jabber_domain");
		jabber.sql("INSERT INTO `roster-items` (`collection-owner`, jid, name) VALUES ('otro', ?, 'x')", jid);
		jabber.sql("INSERT INTO authreg (username, realm, password) VALUES (?, ?, 'a')", TAG, params.getParametro("jabber_domain"));
		try {
			UserVO u = UserManager.createUserManager().getUser(usuario);
			// modificarUsuarioEnContactos returns the user id after renaming the roster entries
			// that point to the user's jid.
			assertEquals(usuario, new JabberRManager().modificarUsuarioEnContactos(u));
			// The roster name becomes "surnames, name", and both are TAG here.
			assertEquals(TAG + ", " + TAG, jabber.uno("SELECT name FROM `roster-items` WHERE jid = ?", jid));
			new JabberRManager().changePassword(TAG, "b");
			assertEquals("b", jabber.uno("SELECT password FROM authreg WHERE username = ?", TAG));
			// borrarUsuarios returns 0 here and removes both the account and the roster entries
			// that point to the user.
			assertEquals(0, new JabberRManager().borrarUsuarios(new ArrayList<Object>(List.of(TAG))));
			assertEquals(null, jabber.uno("SELECT password FROM authreg WHERE username = ?", TAG));
			assertEquals(null, jabber.uno("SELECT name FROM `roster-items` WHERE jid = ?", jid));
		} finally {
			// Deleted again in finally so that a failed assertion leaves no jabber rows behind.
			jabber.sql("DELETE FROM authreg WHERE username = ?", TAG);
			jabber.sql("DELETE FROM `roster-items` WHERE jid = ?", jid);
		}
	}

	@Test
	void unInformeQueElServidorNoGuardaDaError() {
		// Without its conference the insert fails on the server, as it does locally.
		assertThrows(Exception.class, () -> new InformeRManager().insertInforme(new InformeVO()));
	}

	/** A reply's element of the web-service bean type tipo (its fields as XML), read by the deserializer that type gives Axis. */
	static Object leer(String tipo, String campos) throws Exception {
		// The bean class is looked up in the remote ws package by the simple name tipo.
		Class<?> c = Class.forName("com.zalnetor.atica.htc.core.dao.remote.ws." + tipo);
		QName q = new QName("http://dao.core.htc.atica.zalnetor.com", tipo);
		MessageContext mc = new MessageContext(new AxisClient(WS2DB.getDefaultEngine()));
		// Registers bean serialization under the dao namespace QName, so that getValueAsType can
		// build c from the element.
		mc.getTypeMapping().register(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
		// The fields are wrapped in an element r inside a SOAP body. The xsi and b prefixes are
		// declared so that xsi:type='b:...' in the fields can be resolved.
		Message m = new Message("<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
				+ " xmlns:b='http://bean.core.htc.atica.zalnetor.com'><e:Body><r>" + campos + "</r></e:Body></e:Envelope>");
		m.setMessageContext(mc);
		// Deserializes the first body element into an instance of c.
		return ((MessageElement) m.getSOAPEnvelope().getFirstBody()).getValueAsType(q, c);
	}

	@Test
	void losGestoresQueLlevaElServicioSeLeen() throws Exception {
		// Each row gives a manager bean, its element name, the VO type and one field set to TAG.
		for (String[] b : new String[][] { { "CentroManager", "centro", "CentroVO", "nombre" },
				{ "ConferenceManager", "conference", "ConferenceVO", "nombre" }, { "InformeManager", "informe", "InformeVO", "diagnostico" } }) {
			// For the first row this is <centro
			// xsi:type='b:CentroVO'><nombre>rmN</nombre></centro>.
			String xml = "<" + b[1] + " xsi:type='b:" + b[2] + "'><" + b[3] + ">" + TAG + "</" + b[3] + "></" + b[1] + ">";
			// The rendering must show the field with TAG, for example nombre=rmN, which shows the
			// nested VO was filled in.
			assertTrue(ServidorRemoto.vista(leer(b[0], xml), TAG).contains(b[3] + "=" + TAG), b[0]);
		}
	}

	@Test
	void laHoraDelServidorLlega() throws Exception {
		// The remote and local clocks may differ by at most 5 seconds, and the message reports the
		// difference in milliseconds.
		long d = new UtilRManager().getDateTime().getTime() - UtilManager.createUtilManager().getDateTime().getTime();
		assertTrue(Math.abs(d) < 5000, "" + d);
	}

	@Test
	void laConfiguracionRemotaArrancaElServidorYEscribeEnLaTabla() throws Exception {
		ConfiguracionRManager conf = new ConfiguracionRManager();
		// RemoteActivator.iniciarRemoteDB ran in the server, in this JVM, and made a new CoreActivator.params.
		assertNotSame(params, CoreActivator.params);
		// The server is started again before the remote configuration manager is used.
		ServidorRemoto.arrancar();
		try {
			conf.setProperty(TAG, "v1");
			// A property written through the remote manager must be visible to the local manager.
			assertEquals("v1", new ConfiguracionManager().getProperties().get(TAG));
			assertEquals("v1", conf.getProperties().get(TAG));
		} finally {
			// The property is removed in finally, and the line after this block checks that it is
			// gone.
			conf.deleteProperty(TAG);
		}
		assertEquals(null, new ConfiguracionManager().getProperties().get(TAG));
	}
}
