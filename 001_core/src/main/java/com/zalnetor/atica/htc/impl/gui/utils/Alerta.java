package com.zalnetor.atica.htc.impl.gui.utils;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message dialogs centred on the given component (or the screen when it is null).
 */
public class Alerta {

	public static void informacion(String mensaje, String titulo, Component padre) {
		JOptionPane.showMessageDialog(padre, mensaje, titulo, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void alerta(String mensaje, String titulo, Component padre) {
		JOptionPane.showMessageDialog(padre, mensaje, titulo, JOptionPane.WARNING_MESSAGE);
	}

	public static void error(String mensaje, String titulo, Component padre) {
		JOptionPane.showMessageDialog(padre, mensaje, titulo, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * True only when the user answers yes.
	 */
	public static boolean ventanaConfirmacion(Component padre, String mensaje, String titulo) {
		return JOptionPane.showConfirmDialog(padre, mensaje, titulo, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
