package com.zalnetor.atica.htc.impl.gui.customcontrols;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that paints its background colour, even when not opaque (so a translucent colour shows),
 * and an image over it: centred at its own size in mode 0, stretched to the panel otherwise.
 */
public class BackgroundPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private Image image;
	private int mode;

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public void setMode(int mode) {
		this.mode = mode;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (!isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (image == null)
			return;
		if (mode == 0)
			g.drawImage(image, (getWidth() - image.getWidth(null)) / 2, (getHeight() - image.getHeight(null)) / 2, null);
		else
			g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
	}
}
