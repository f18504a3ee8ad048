package com.zalnetor.atica.htc.service.gui.conferencia.aplication;

/**
 * Servicio OSGi de una aplicacion que se abre en la ventana de conferencia.
 */
public interface AplicationService {

	/**
	 * @return Nombre con el que la ventana de conferencia guarda la ventana interna de la aplicacion
	 */
	public String getAplicationName();
}
