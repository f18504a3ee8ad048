package com.zalnetor.atica.htc;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.UserManager;
import com.zalnetor.atica.htc.core.util.Sesion;
import com.zalnetor.atica.htc.core.util.auditoria.Auditoria;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.service.gui.espera.EsperaService;
import com.zalnetor.atica.htc.service.gui.espera.EsperaServiceImpl;
import com.zalnetor.atica.htc.service.user.UserService;
import com.zalnetor.atica.htc.service.user.UserServiceImpl;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.java.sip.communicator.impl.HostActivator;
import net.java.sip.communicator.util.Logger;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Arranque: levanta Felix con los servicios del host, los de la aplicacion (usuario y pantalla
 * de espera), el CORE y el filtro, e inicia la sesion del usuario indicado.
 * Uso: Inicio usuario entidad
 */
public class Inicio implements BundleActivator {

	private static Logger log = Logger.getLogger(Inicio.class);

	private static final UserServiceImpl userService = new UserServiceImpl();

	public void start(BundleContext bc) {
		bc.registerService(UserService.class.getName(), userService, null);
		bc.registerService(EsperaService.class.getName(), new EsperaServiceImpl(), null);
	}

	public void stop(BundleContext bc) {
	}

	public static void main(String[] args) throws Exception {
		String usuario = args[0];
		String entidad = args[1];

		Map<String, Object> conf = new HashMap<String, Object>();
		conf.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("htc-felix").toString());
		conf.put("felix.systembundle.activators", Arrays.asList(new HostActivator(), new Inicio(),
				new CoreActivator(), new FiltroActivator()));
		final Felix felix = new Felix(conf);
		felix.start();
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

		felix.waitForStop(0);
		System.exit(0);
	}
}
