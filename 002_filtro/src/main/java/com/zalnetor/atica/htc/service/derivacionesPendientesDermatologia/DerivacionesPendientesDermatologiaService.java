package com.zalnetor.atica.htc.service.derivacionesPendientesDermatologia;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion derivacionesPendientesDermatologia.
 */
public interface DerivacionesPendientesDermatologiaService extends AplicationService {
}
