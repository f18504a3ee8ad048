package com.zalnetor.atica.htc.filtro;

import com.zalnetor.atica.htc.core.service.config.ConfigService;
import com.zalnetor.atica.htc.service.gui.espera.EsperaService;
import com.zalnetor.atica.htc.service.user.UserService;

import net.java.sip.communicator.util.Logger;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class FiltroActivator implements BundleActivator {

	private static Logger log = Logger.getLogger(FiltroActivator.class.getName());

	public static BundleContext bundleContext;
	public static ConfigService params = null;
	public static EsperaService espera = null;
	private static UserService userService = null;

	public void start(BundleContext bc) throws Exception {
		bundleContext = bc;
		log.info("UTIL Service...[  STARTED ]");

		// Obtenemos una referencia al servicio de configuración de propiedades
		ServiceReference paramServiceRef = bundleContext.getServiceReference(
				ConfigService.class.getName());
		params = (ConfigService) bundleContext.getService(paramServiceRef);

		// Obtenemos una referencia al servicio de gestión de ventana de espera
		ServiceReference esperaServiceRef = bundleContext.getServiceReference(
				EsperaService.class.getName());
		espera = (EsperaService) bundleContext.getService(esperaServiceRef);

		log.info("UTIL Service ...[REGISTERED]");
	}

	// Method to stop the Activator
	public void stop(BundleContext bc) throws Exception {
		log.info("User Service ...[STOPPED]");
	}

	public static UserService getUserService() {
		ServiceReference userServiceRef = bundleContext.getServiceReference(UserService.class.getName());
		userService = (UserService) bundleContext.getService(userServiceRef);
		return userService;
	}

	/**
	 * Obtiene referencia al subproyecto(servicio) indicado por parametro
	 * 
	 * @param service
	 *            Nombre del servicio dentro de com.zalnetor.atica.htc.service
	 * @return El ServiceReference del servicio requerido, o null si no está cargado.
	 */
	public static ServiceReference getServiceReferenceSubproyectos(String service) {
		ServiceReference ref = null;

		ref = bundleContext.getServiceReference("com.zalnetor.atica.htc.service." + service + "");
		if (ref == null)
			log.info("No se está cargado el bundle de " + service);
		return ref;
	}

}
