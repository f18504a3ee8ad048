package com.zalnetor.atica.htc.service.fichaDermatologica;

import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;

/**
 * Servicio OSGi de la aplicacion fichaDermatologica.
 */
public interface FichaDermatologicaService extends AplicationService {
}
