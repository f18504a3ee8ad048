package com.zalnetor.atica.htc.service.citarPacientesTeleneuro;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion citarPacientesTeleneuro.
 */
public interface CitarPacientesTeleneuroService extends AplicationService {
}
