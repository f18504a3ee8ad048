package com.zalnetor.atica.htc.core;

import com.zalnetor.atica.htc.core.config.ConfigImpl;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.service.config.ConfigService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Esta clase sirve para obtener la información cargada de base de datos cuando
 * se ejecuta la aplicación en modo REMOTO.
 */
public class RemoteActivator {

    /**
     * Método para Iniciar la carga de parámetros de la base de datos.
     */
    public void iniciarRemoteDB() {
        Log log = LogFactory.getLog(Mensajes.getI18NString(
                "application_exe").getText());
        try {
            // Same reload then load sequence as CoreActivator.start, but no service is
            // registered. Any failure is logged and not rethrown.
            CoreActivator.params = new ConfigImpl();
            CoreActivator.params.reload(ConfigService.LOAD_LOCAL_SOURCES);
            CoreActivator.params.load(ConfigService.LOAD_REMOTE_SOURCES);
        } catch (Exception ex) {
            log.fatal("ERROR:", ex);
        }
    }
}
