package com.zalnetor.atica.htc.service.consultaPacientesTeleneuro;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion consultaPacientesTeleneuro.
 */
public interface ConsultaPacientesTeleneuroService extends AplicationService {
}
