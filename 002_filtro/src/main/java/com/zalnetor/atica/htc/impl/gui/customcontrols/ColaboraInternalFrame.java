package com.zalnetor.atica.htc.impl.gui.customcontrols;

import javax.swing.JInternalFrame;

/**
 * Ventana interna de una aplicacion dentro de la ventana de conferencia.
 */
public class ColaboraInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;
}
