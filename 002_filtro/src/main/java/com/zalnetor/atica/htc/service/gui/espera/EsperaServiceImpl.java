/*
 * Swaps a panel in its GroupLayout for a waiting panel that shows the i18n "waiting" text over an
 * indeterminate progress bar, and swaps it back later. Both directions go through cambiar, so the
 * caller must keep the panel returned by muestraPantallaEspera and pass it to
 * ocultaPantallaEspera.
 */
package com.zalnetor.atica.htc.service.gui.espera;

import com.zalnetor.atica.htc.core.i18n.Mensajes;

import java.awt.BorderLayout;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Pantalla de espera: un texto y una barra de progreso indeterminada.
 */
public class EsperaServiceImpl implements EsperaService {

	public JPanel muestraPantallaEspera(GroupLayout layout, JPanel panel) {
		JPanel espera = new JPanel(new BorderLayout());
		JProgressBar barra = new JProgressBar();
		barra.setIndeterminate(true);
		espera.add(new JLabel(Mensajes.getI18NString("waiting").getText(), SwingConstants.CENTER), BorderLayout.CENTER);
		espera.add(barra, BorderLayout.SOUTH);
		cambiar(layout, panel, espera);
		return espera;
	}

	public void ocultaPantallaEspera(GroupLayout layout, JPanel panel, JPanel espera) {
		cambiar(layout, espera, panel);
	}

	/**
	 * After replace, revalidate and repaint make the panel that was swapped in get laid out and
	 * drawn.
	 */
	private static void cambiar(GroupLayout layout, JPanel quitar, JPanel poner) {
		layout.replace(quitar, poner);
		poner.revalidate();
		poner.repaint();
	}
}
