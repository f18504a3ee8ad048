package com.zalnetor.atica.htc.service.consultaPacientesDermatologia;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion consultaPacientesDermatologia.
 */
public interface ConsultaPacientesDermatologiaService extends AplicationService {
}
