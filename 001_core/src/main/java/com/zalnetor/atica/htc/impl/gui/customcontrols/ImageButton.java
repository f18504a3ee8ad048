package com.zalnetor.atica.htc.impl.gui.customcontrols;

import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button drawn only as the image at the given resource path, without border or background.
 */
public class ImageButton extends JButton {
	private static final long serialVersionUID = 1L;

	public ImageButton(String imagen) {
		super(new ImageIcon(RecursosLoader.class.getResource(imagen)));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
}
