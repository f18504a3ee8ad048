/*
 * Static registry of frames grouped by window type. Listeners are told when a frame of their type
 * is added, removed or iconified. JGestionFrame feeds it from its own window events as
 * TIPO_GENERAL.
 */
package com.zalnetor.atica.htc.core.winManager;

import java.awt.Frame;
import java.util.Vector;

public class WinManager {
	public static final int TIPO_CHAT = 0;
	public static final int TIPO_VIDEO = 1;
	public static final int TIPO_APP = 2;
	public static final int TIPO_GESTION = 3;	
	public static final int TIPO_AYUDA = 4;	
	public static final int TIPO_GENERAL = 5;
	/**
	 * One Vector per TIPO constant, indexed by tipo 0–5; any other tipo throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Vector<Frame> ventanas[] = new Vector[] {
		new Vector<Frame>(),
		new Vector<Frame>(),
		new Vector<Frame>(),
		new Vector<Frame>(),
		new Vector<Frame>(),
		new Vector<Frame>()
	};
	
	private static Vector<VentanaNotificacion> listeners = new Vector<VentanaNotificacion>();
	
	public static void addVentana(Frame ventana,int tipo){
		// Listeners are notified even when the frame was already registered, so a repeated add
		// repeats ventanaAbierta.
		if (!ventanas[tipo].contains(ventana))ventanas[tipo].add(ventana);
		
		for(int i=0;i<listeners.size();i++){
			VentanaNotificacion n = listeners.elementAt(i);
			if (n.getTipo() == tipo){
				listeners.elementAt(i).ventanaAbierta(ventana);
			}
		}
	}
	
	public static Vector<Frame> getVentanas(int tipo){
		// Returns the registry's own Vector, so changes made by the caller change the registry.
		return ventanas[tipo];
	}
	
	public static void removeVentana(Frame ventana,int tipo){
		// Removing an unregistered frame returns before any listener is called.
		if (!ventanas[tipo].contains(ventana)) return;		
		ventanas[tipo].remove(ventana);
		
		for(int i=0;i<listeners.size();i++){
			VentanaNotificacion n = listeners.elementAt(i);
			if (n.getTipo() == tipo)listeners.elementAt(i).ventanaCerrada(ventana);
		}
	}
	
	/**
	 * Only notifies; the registry is neither checked nor changed.
	 */
	public static void iconifiedVentana(Frame ventana,int tipo){
		for(int i=0;i<listeners.size();i++){
			VentanaNotificacion n = listeners.elementAt(i);
			if (n.getTipo() == tipo)listeners.elementAt(i).ventanaMinimizada(ventana);
		}		
	}
	
	public static void addListener(VentanaNotificacion n){
		if (!listeners.contains(n)) listeners.add(n);
	}
	public static void removeListener(VentanaNotificacion n){
		listeners.remove(n);
	}	
}
