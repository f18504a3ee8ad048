package com.zalnetor.atica.htc.service.hce;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion HCE (historia clinica).
 */
public interface HCEService extends AplicationService {
}
