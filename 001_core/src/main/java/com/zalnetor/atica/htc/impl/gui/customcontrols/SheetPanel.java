package com.zalnetor.atica.htc.impl.gui.customcontrols;

import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Sheet of a window. The string names an icon resource, painted at the top left, or, when no
 * such resource exists, is the title. The title form panel (title and close button), content
 * panel and buttons panel are built on the first request for any of them; callers that install
 * their own layout ask for none, so the sheet holds no child of its own.
 */
public class SheetPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private String titulo;
	private Image icono;
	private JPanel titleFormPanel;
	private JPanel contentPanel;
	private ButtonsPanel botonesPanel;
	private ImageButton closeImageButton;

	public SheetPanel(String titulo) {
		this.titulo = titulo;
		URL url = RecursosLoader.class.getResource(titulo);
		if (url != null)
			icono = new ImageIcon(url).getImage();
	}

	private void crearPartes() {
		if (contentPanel != null)
			return;
		JLabel etiqueta = new JLabel(icono == null ? titulo : null);
		etiqueta.setBorder(BorderFactory.createEmptyBorder(10, 50, 10, 10));
		closeImageButton = new ImageButton("/resources/HTC/images/iconos/cerrar.png");
		closeImageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.getWindowAncestor(SheetPanel.this).dispose();
			}
		});
		titleFormPanel = new JPanel(new BorderLayout());
		titleFormPanel.setOpaque(false);
		titleFormPanel.add(etiqueta, BorderLayout.CENTER);
		titleFormPanel.add(closeImageButton, BorderLayout.EAST);
		contentPanel = new JPanel();
		contentPanel.setOpaque(false);
		botonesPanel = new ButtonsPanel();
		setLayout(new BorderLayout());
		add(titleFormPanel, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		add(botonesPanel, BorderLayout.SOUTH);
	}

	public JPanel getTitleFormPanel() {
		crearPartes();
		return titleFormPanel;
	}

	public JPanel getContentPanel() {
		crearPartes();
		return contentPanel;
	}

	public ButtonsPanel getBotonesPanel() {
		crearPartes();
		return botonesPanel;
	}

	public ImageButton getCloseImageButton() {
		crearPartes();
		return closeImageButton;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (icono != null)
			g.drawImage(icono, 10, 10, null);
	}
}
