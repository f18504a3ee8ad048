package com.zalnetor.atica.htc.impl.gui.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Orden de foco fijo: recorre en orden los componentes con foco. Los componentes sin foco
 * (tablas) quedan fuera del recorrido; desde ellos se pasa al primero.
 */
public class FocusPolicy extends FocusTraversalPolicy {

	private ArrayList<Component> orden = new ArrayList<Component>();

	public FocusPolicy(JComponent[] conFoco, JComponent[] sinFoco) {
		for (JComponent c : conFoco) {
			if (c != null) {
				orden.add(c);
			}
		}
	}

	public void addComponentWithFocus(JComponent c, int posicion) {
		orden.remove(c);
		orden.add(Math.min(posicion, orden.size()), c);
	}

	public void removeComponentWithFocus(JComponent c, int posicion) {
		orden.remove(c);
	}

	// Siguiente (paso 1) o anterior (paso -1) que pueda tener el foco
	private Component siguiente(Component c, int paso) {
		int n = orden.size();
		int i = orden.indexOf(c);
		if (i < 0) {
			i = paso > 0 ? -1 : 0;
		}
		for (int k = 0; k < n; k++) {
			i = (i + paso + n) % n;
			Component s = orden.get(i);
			if (s.isShowing() && s.isEnabled() && s.isFocusable()) {
				return s;
			}
		}
		return null;
	}

	@Override
	public Component getComponentAfter(Container raiz, Component c) {
		return siguiente(c, 1);
	}

	@Override
	public Component getComponentBefore(Container raiz, Component c) {
		return siguiente(c, -1);
	}

	@Override
	public Component getFirstComponent(Container raiz) {
		return siguiente(null, 1);
	}

	@Override
	public Component getLastComponent(Container raiz) {
		return siguiente(null, -1);
	}

	@Override
	public Component getDefaultComponent(Container raiz) {
		return getFirstComponent(raiz);
	}
}
