package com.zalnetor.atica.htc.impl.gui.customcontrols;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Dragging any of the given components moves their nearest ancestor of the destination class
 * (typically an undecorated window dragged by its title panel).
 */
public class ComponentMover extends MouseAdapter {

	private Class<?> destinationClass;
	private Component destination;
	private Point pressed;

	public ComponentMover(Class<?> destinationClass, Component... components) {
		this.destinationClass = destinationClass;
		for (Component c : components) {
			c.addMouseListener(this);
			c.addMouseMotionListener(this);
		}
	}

	public void mousePressed(MouseEvent e) {
		destination = SwingUtilities.getAncestorOfClass(destinationClass, e.getComponent());
		pressed = e.getLocationOnScreen();
	}

	public void mouseDragged(MouseEvent e) {
		if (destination == null)
			return;
		Point p = e.getLocationOnScreen();
		Point loc = destination.getLocation();
		destination.setLocation(loc.x + p.x - pressed.x, loc.y + p.y - pressed.y);
		pressed = p;
	}
}
