package com.zalnetor.atica.htc;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.UserManager;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.util.Sesion;
import com.zalnetor.atica.htc.core.util.auditoria.Auditoria;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;
import com.zalnetor.atica.htc.core.winManager.WinManager;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadAbstract;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadFrame;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadPanelConferencia;
import com.zalnetor.atica.htc.filtro.filtros.FiltroXML;
import com.zalnetor.atica.htc.impl.gui.conferencia.PanelConferencia;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ColaboraInternalFrame;
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;
import com.zalnetor.atica.htc.service.gui.espera.EsperaService;
import com.zalnetor.atica.htc.service.gui.espera.EsperaServiceImpl;
import com.zalnetor.atica.htc.service.hce.HCEService;
import com.zalnetor.atica.htc.service.user.UserService;
import com.zalnetor.atica.htc.service.user.UserServiceImpl;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import net.java.sip.communicator.impl.HostActivator;
import net.java.sip.communicator.util.Logger;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Arranque: levanta Felix con los servicios del host, los de la aplicacion (usuario y pantalla
 * de espera), el CORE y el filtro, e inicia la sesion del usuario indicado.
 * Uso: Inicio usuario entidad [tipoEntidad [conferencia]]
 */
public class Inicio implements BundleActivator {

	private static Logger log = Logger.getLogger(Inicio.class);

	private static final UserServiceImpl userService = new UserServiceImpl();

	/** La aplicacion HCE de la ventana de conferencia, en cuya ventana interna va la consulta. */
	static final HCEService hce = () -> "hce";

	public void start(BundleContext bc) {
		bc.registerService(UserService.class.getName(), userService, null);
		bc.registerService(EsperaService.class.getName(), new EsperaServiceImpl(), null);
		bc.registerService(HCEService.class.getName(), hce, null);
	}

	public void stop(BundleContext bc) {
	}

	/** Arranca Felix con el host, los servicios de la aplicacion dados, el CORE y el filtro. */
	public static Felix arrancar(BundleActivator servicios) throws Exception {
		Map<String, Object> conf = new HashMap<String, Object>();
		conf.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("htc-felix").toString());
		conf.put("felix.systembundle.activators", Arrays.asList(new HostActivator(), servicios,
				new CoreActivator(), new FiltroActivator()));
		Felix felix = new Felix(conf);
		felix.start();
		return felix;
	}

	public static void main(String[] args) throws Exception {
		String usuario = args[0];
		String entidad = args[1];

		final Felix felix = arrancar(new Inicio());
		// Al parar la JVM se para el framework, y con el CoreActivator.stop.
		Runtime.getRuntime().addShutdownHook(new Thread("Parada") {
			public void run() {
				try {
					felix.stop();
					felix.waitForStop(0);
				} catch (Exception ex) {
					log.error("Error al parar el framework", ex);
				}
			}
		});

		// Lo que arranca un login.
		UserVO user = UserManager.createUserManager().getUser(usuario);
		userService.setUser(user);
		Sesion.inicializarSesion(user.getIdUsuario());
		Auditoria.inicializarAuditoria(user.getIdUsuario());
		// El acceso lleva la hora del servidor, que la primera consulta del reloj deja puesta.
		while (SincronizarHoraServidor.getRealtime() == null) {
			Thread.sleep(100);
		}
		Auditoria.acceso(Auditoria.OK, "");
		log.info("Sesion de " + usuario + " iniciada; entidad " + entidad);

		// La ventana de consulta; al cerrarse la ultima ventana se para el framework (CoreActivator.stop).
		final int tipo = args.length > 2 ? Integer.parseInt(args[2]) : ConsultaEntidadAbstract.ENTIDAD_CONSULTA;
		final boolean enConferencia = args.length > 3 && args[3].equals("conferencia");
		EventQueue.invokeLater(() -> {
			JFrame ventana = enConferencia ? conferencia(entidad, tipo, new Entidades())
					: new ConsultaEntidadFrame(entidad, tipo, new Entidades(), "icono_main.png");
			ventana.addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					if (WinManager.getVentanas(WinManager.TIPO_GENERAL).isEmpty()) {
						try {
							felix.stop();
						} catch (Exception ex) {
							log.error("Error al parar el framework", ex);
						}
					}
				}
			});
		});

		felix.waitForStop(0);
		System.exit(0);
	}

	/**
	 * Abre la consulta como la abre una conferencia: en la ventana interna de la HCE, que el
	 * Cancelar de la consulta cierra.
	 */
	public static PanelConferencia conferencia(String entidad, int tipo, ConsultaEntidadAbstract llamador) {
		PanelConferencia ventana = new PanelConferencia();
		ConsultaEntidadPanelConferencia panel = new ConsultaEntidadPanelConferencia(entidad, tipo, llamador, ventana,
				"/resources/HTC/images/iconos/icono_main.png");
		panel.anadirServicioOrigen(hce);
		ColaboraInternalFrame interna = new ColaboraInternalFrame();
		interna.add(panel);
		interna.pack();
		ventana.anadirAplicacion(hce.getAplicationName(), interna);
		// La ventana de conferencia ocupa la pantalla: la consulta centra en ella la ventana de la HCE.
		ventana.setSize(ventana.getToolkit().getScreenSize());
		ventana.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ventana.setVisible(true);
		return ventana;
	}

	/** El llamador del filtro: ver y modificar muestran el id elegido; eliminar deja seguir al borrado generico. */
	static class Entidades extends ConsultaEntidadAbstract {
		private void mostrar(String clave, Object id) {
			Alerta.informacion(String.valueOf(id), Mensajes.getI18NString(clave).getText(), null);
		}
		public void verFichaEntidad(int id, int offset) { mostrar("boton_verFicha", id); }
		public void verFichaEntidad(String id, String nombre) { mostrar("boton_verFicha", id); }
		public void verFichaEntidad(String id, String nombre, int offset) { mostrar("boton_verFicha", id); }
		public void verFichaEntidad(String id, String nombre, String ubicacion, int offset) { mostrar("boton_verFicha", id); }
		public void modificarEntidad(int id, int offset) { mostrar("boton_modificar", id); }
		public void modificarEntidad(int id, String cadena, int offset) { mostrar("boton_modificar", id); }
		public boolean eliminarEntidad(int[] ids, boolean restriccion) { return true; }
		public Resultado cargarResultado(FiltroXML f, ArrayList<Condicion> c, int ubicacion) { return null; }
	}
}
