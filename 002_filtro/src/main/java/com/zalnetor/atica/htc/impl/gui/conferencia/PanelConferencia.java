package com.zalnetor.atica.htc.impl.gui.conferencia;

import com.zalnetor.atica.htc.impl.gui.customcontrols.ColaboraInternalFrame;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * Ventana de conferencia: un escritorio con una ventana interna por aplicacion, guardada con el
 * nombre de la aplicacion.
 */
public class PanelConferencia extends JFrame {

	private static final long serialVersionUID = 1L;

	private JDesktopPane escritorio = new JDesktopPane();

	public PanelConferencia() {
		setContentPane(escritorio);
	}

	/**
	 * Anade y muestra la ventana interna de una aplicacion
	 * @param nombre: Nombre de la aplicacion (getAplicationName de su servicio)
	 */
	public void anadirAplicacion(String nombre, ColaboraInternalFrame ventana) {
		ventana.setName(nombre);
		escritorio.add(ventana);
		ventana.setVisible(true);
	}

	/**
	 * @return La ventana interna abierta de la aplicacion indicada, o null si no hay ninguna
	 */
	public JInternalFrame getAplicationPanel(String nombre) {
		for (JInternalFrame ventana : escritorio.getAllFrames())
			if (nombre.equals(ventana.getName()))
				return ventana;
		return null;
	}
}
