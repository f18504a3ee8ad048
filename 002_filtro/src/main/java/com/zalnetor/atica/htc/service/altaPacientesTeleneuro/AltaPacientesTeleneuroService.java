package com.zalnetor.atica.htc.service.altaPacientesTeleneuro;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion altaPacientesTeleneuro.
 */
public interface AltaPacientesTeleneuroService extends AplicationService {
}
