package com.zalnetor.atica.htc.service.consultaInformesTeleneuro;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion consultaInformesTeleneuro.
 */
public interface ConsultaInformesTeleneuroService extends AplicationService {
}
