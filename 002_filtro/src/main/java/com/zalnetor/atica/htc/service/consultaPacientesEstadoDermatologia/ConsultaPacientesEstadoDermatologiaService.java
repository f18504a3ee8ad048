package com.zalnetor.atica.htc.service.consultaPacientesEstadoDermatologia;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion consultaPacientesEstadoDermatologia.
 */
public interface ConsultaPacientesEstadoDermatologiaService extends AplicationService {
}
