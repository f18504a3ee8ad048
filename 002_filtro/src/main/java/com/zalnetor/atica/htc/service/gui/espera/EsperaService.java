package com.zalnetor.atica.htc.service.gui.espera;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * Servicio que muestra una pantalla de espera en lugar de un panel de un GroupLayout.
 */
public interface EsperaService {

	/**
	 * Pone la pantalla de espera en lugar del panel y la devuelve.
	 */
	public JPanel muestraPantallaEspera(GroupLayout layout, JPanel panel);

	/**
	 * Quita la pantalla de espera y pone el panel en su lugar.
	 */
	public void ocultaPantallaEspera(GroupLayout layout, JPanel panel, JPanel espera);
}
