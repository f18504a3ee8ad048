package com.zalnetor.atica.htc.core.winManager;

/**
 * Callback for window open, close and minimise events; WinManager calls it only for windows whose
 * type equals getTipo().
 */
public interface VentanaNotificacion {
	public void ventanaAbierta(java.awt.Window ventana);
	public void ventanaCerrada(java.awt.Window ventana);
	public void ventanaMinimizada(java.awt.Window ventana);
	public int getTipo();
}
