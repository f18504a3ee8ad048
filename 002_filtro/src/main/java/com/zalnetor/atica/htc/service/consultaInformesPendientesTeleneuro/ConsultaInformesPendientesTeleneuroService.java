package com.zalnetor.atica.htc.service.consultaInformesPendientesTeleneuro;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion consultaInformesPendientesTeleneuro.
 */
public interface ConsultaInformesPendientesTeleneuroService extends AplicationService {
}
