package com.zalnetor.atica.htc.core;

import com.zalnetor.atica.htc.core.config.ConfigImpl;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.service.config.ConfigService;
import com.zalnetor.atica.htc.core.util.Sesion;
import com.zalnetor.atica.htc.core.util.auditoria.Auditoria;
import com.zalnetor.atica.htc.core.util.auditoria.ExceptionLogger;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;
import com.zalnetor.atica.htc.etc.OnError;

import es.tid.eHealth.colabora.services.DictionaryService;

import net.java.sip.communicator.service.contactlist.MetaContactListService;
import net.java.sip.communicator.util.Logger;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Esta clase es la que se levanta con el servicio CORE del cliente.
 */
public class CoreActivator implements BundleActivator {

    /**
     * Objeto de log.
     */
    private static final Logger logger = Logger.getLogger(CoreActivator.class.getName());
    /**
     * Bundle Context que tiene disponible la clase.
     */
    public static BundleContext bundleContext;
    /**
     * Implementación de parámetros obtenidos.
     */
    public static ConfigImpl params;
    /**
     * Lista de contactos de la aplicación.
     */
    public static MetaContactListService contactlist = null;
    /**
     * Objeto de configuración registrado como servicio.
     */
    public ConfigImpl configImpl;
    /**
     * Objeto accesor al diccionario de términos.
     */
    private DictionaryService dictionary;
    /**
     * Estado del servicio.
     */
    private static boolean stopping = false;

    /**
     * Método principal de arranque del servicio.
     * @param bc BundleContext del servicio.
     * @throws Exception Fallo al levantar el servicio.
     */
    public void start(BundleContext bc) throws Exception {
        // The context is kept in a static field because getDictionaryService and the static
        // getContactListService read it. getContactListService only works after start has set it.
        CoreActivator.bundleContext = bc;
        // The dictionary has to be loaded here, before Mensajes.setIdioma reads its language and
        // before any Mensajes text below is fetched. Without it the texts stay in the base language.
        this.getDictionaryService(CoreActivator.bundleContext);

        // Seteamos el idioma de los Mensajes internacionalizados que se obtienen
        // del diccionario.
        if (this.dictionary != null) {
            Mensajes.setIdioma(this.dictionary.getLanguage());
        }

        this.configImpl = new ConfigImpl();

        // Recuperamos los datos de configuración.
        this.configImpl.reload(ConfigService.LOAD_LOCAL_SOURCES);
        // params is pointed at the same configImpl object after each load step, so readers of
        // CoreActivator.params see that one instance throughout.
        params = this.configImpl;
        this.configImpl.load(ConfigService.LOAD_REMOTE_SOURCES);
        params = this.configImpl;
        CoreActivator.logger.info("CORE Service...[  STARTED ]");
        // Registramos la clase de carga de configuración.
        CoreActivator.bundleContext.registerService(
                ConfigService.class.getName(), this.configImpl, null);

        //Añadimos logs a los errores y eventos no capturados.
        ExceptionLogger logger = new ExceptionLogger();
        // This local logger shadows the static field, which is why the class-qualified
        // CoreActivator.logger is used below.
        logger.init();

        //asignamos un mensaje para los errores que bloquean el acceso a BD
        String title = Mensajes.getI18NString(
                "fallo_conexion_db_title").getText();
        String msg = Mensajes.getI18NString(
                "fallo_conexion_db_msg").getText();
        // Runs after setIdioma, so the title and message come in the dictionary's language.
        OnError.asignarMensajeI18NError(msg, title);

        //Actualización hora servidor
        SincronizarHoraServidor.consultaHoraServidor();

        CoreActivator.logger.info("CORE Service ...[REGISTERED]");
    }

    /**
     * Método para parar el servicio.
     *
     * @param context BundleContext del servicio.
     * @throws Exception Fallo al finalizar el servicio.
     */
    public void stop(BundleContext context) throws Exception {
        // Set before the logout and session close so that isStopping already reports true while
        // they run. Nothing shown resets it.
        CoreActivator.stopping = true;
        // Registramos el cierre en la auditoría.
        Auditoria.logout("");
        Sesion.finalizarSesion();
        SincronizarHoraServidor.getActualizacionHora().terminar();
        CoreActivator.logger.info("CORE Service ...[STOPPED]");
    }

    /**
     * Método para obtener el servicio y cargar el diccionario de términos.
     *
     * @param bundleContext BundleContext del servicio.
     */
    private void getDictionaryService(BundleContext bundleContext) {
        ServiceReference[] refs = null;
        try {
            refs = bundleContext.getServiceReferences(
                    DictionaryService.class.getName(), null);
        } catch (InvalidSyntaxException e) {
            CoreActivator.logger.fatal("Error al cargar el diccionario"
                    + " para la internacionalizaci\u00c3\u00b3n", e);
        }
        // OSGi returns null rather than an empty array when no DictionaryService is registered.
        if (refs == null) {
            CoreActivator.logger.error("Error al cargar el diccionario"
                    + " para la internacionalizaci\u00c3\u00b3n, ya que no se ha"
                    + " levantado el servicio");
        } else {
            this.dictionary = (DictionaryService) bundleContext.getService(refs[0]);
        }
    }

    /**
     * Método para devolver la lista de contactos.
     *
     * @return MetaContactListService la lista de contactos o null.
     */
    public static MetaContactListService getContactListService() {

        // The lookup result is cached in a static field. If the lookup fails, the exception is
        // logged and null is returned. Because the cache stays null, the next call tries again.
        if (CoreActivator.contactlist == null) {
            try {
                ServiceReference clistReference = CoreActivator.bundleContext.
                        getServiceReference(MetaContactListService.class.getName());
                CoreActivator.contactlist = (MetaContactListService) CoreActivator.bundleContext.
                        getService(clistReference);
            } catch (Exception ex) {
                logger.error("Error al referenciar el ContactListService", ex);
                CoreActivator.contactlist = null;
            }
        }
        return CoreActivator.contactlist;
    }

    /**
     * Método para comprobar si el servicio está siendo parado.
     *
     * @return boolean si el servicio está siendo parado.
     */
    public static boolean isStopping() {
        // Logs on every call made while stopping.
        if (CoreActivator.stopping) {
            logger.info("BUNDLE CORE IS STOPPING........");
        }
        return CoreActivator.stopping;
    }
}
