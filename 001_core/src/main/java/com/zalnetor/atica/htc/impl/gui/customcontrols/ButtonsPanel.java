package com.zalnetor.atica.htc.impl.gui.customcontrols;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Bottom strip of a SheetPanel for the window's buttons, right-aligned.
 */
public class ButtonsPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public ButtonsPanel() {
		super(new FlowLayout(FlowLayout.RIGHT));
		setOpaque(false);
	}
}
