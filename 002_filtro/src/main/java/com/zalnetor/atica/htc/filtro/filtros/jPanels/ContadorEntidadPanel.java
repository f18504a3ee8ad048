/*
 * Swing panel showing how many results an entity query matched, with Aceptar to show the results
 * and Volver to return to the filter. It works for either of two owners, a ConsultaEntidadFrame or
 * a ConsultaEntidadPanelConferencia. Each constructor sets one of them, and init and both
 * listeners test padre first and otherwise use panelConferencia. The title is built from the
 * owner's entity title.
 */
package com.zalnetor.atica.htc.filtro.filtros.jPanels;

import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadFrame;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadPanelConferencia;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.java.sip.communicator.util.Logger;

public class ContadorEntidadPanel extends JPanel
{
	
	private static final long serialVersionUID = -863323231379411747L;
	private Logger log = Logger.getLogger(ContadorEntidadPanel.class.getName());
	/**
	 * Set only by the frame constructor; when it is null, panelConferencia from the other
	 * constructor is used instead.
	 */
	private ConsultaEntidadFrame padre;
	private ConsultaEntidadPanelConferencia panelConferencia;
	private JButton aceptar;
	private JLabel resultado;
	private JLabel titulo;
	private JButton volver;

	public ContadorEntidadPanel(ConsultaEntidadFrame padre, int numResultado)
	{
		log.info("************ CONTADOR .....");
		this.padre = padre;
		init(numResultado);
		// Only the frame-owner constructor calls setVisible explicitly.
		this.setVisible(true);
	}
	
	public ContadorEntidadPanel(ConsultaEntidadPanelConferencia panelConferencia, int numResultado)
	{
		log.info("************ CONTADOR .....");
		this.panelConferencia = panelConferencia;
		init(numResultado);
	}

	private void init(int numResultado)
	{
		log.info("**** INIT............");
		// Non-opaque so the owner's background shows behind the labels and buttons.
		this.setOpaque(false);
		
		titulo = new JLabel();
		titulo.setFont(new Font("Tahoma", Font.BOLD, 24));
		titulo.setHorizontalAlignment(SwingConstants.CENTER);
		// Title is the localized "consultar" text, a space, then the owner's entity title.
		if (padre != null)
			titulo.setText(Mensajes.getI18NString("consultar").getText() + " " + padre.getTituloEntidad());
		else 
			titulo.setText(Mensajes.getI18NString("consultar").getText() + " " + panelConferencia.getTituloEntidad());
		
		resultado = new JLabel();
		volver = new JButton();
		aceptar = new JButton();

		resultado.setHorizontalAlignment(SwingConstants.CENTER);
		// For a count of 7 this reads as the localized texto_contador text followed by ": 7".
		resultado.setText(Mensajes.getI18NString("texto_contador").getText() + ": " + numResultado);
		

		volver.setText("Volver");
		volver.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				volverFiltro(evt);
			}
		});

		aceptar.setText("Aceptar");
		aceptar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				aceptarConsulta(evt);
			}
		});

		// Horizontally, fixed leading gaps of 175, 355 and 365 pixels place the title, the count
		// and the button row. The buttons are pinned at 100 pixels wide with a 20-pixel gap.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addGroup(
						GroupLayout.Alignment.CENTER, layout.createSequentialGroup().addGap(175).addComponent(titulo))

						.addGroup(GroupLayout.Alignment.CENTER,
								layout.createSequentialGroup().addGap(355).addComponent(resultado))

						.addGroup(
								GroupLayout.Alignment.CENTER,
								layout.createSequentialGroup().addGroup(layout.createSequentialGroup().addGap(365)
										.addComponent(aceptar, 100, 100, 100).addGap(20)
										.addComponent(volver, 100, 100, 100))));

		// Vertically the order is title, count, then both buttons side by side on a shared
		// baseline.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGap(20).addComponent(titulo).addGap(45)
						.addComponent(resultado).addGap(15).addGroup(
								layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(volver).addComponent(aceptar))));
		

		// With zero results Aceptar is disabled, leaving Volver as the only action.
		if (numResultado == 0)
		{
			aceptar.setEnabled(false);
		}
		

	}

	// ********************************LISTENERS***************************************
	/**
	 * Accion pulsar boton Aceptar
	 * 
	 * @param evt
	 */
	public void aceptarConsulta(ActionEvent evt)
	{
		// Asks whichever owner was set to switch to the results view.
		if (padre != null)
			padre.mostrarResultado();
		else
			panelConferencia.mostrarResultado();
	}

	/**
	 * Accion pulsar boton Volver
	 * 
	 * @param evt
	 */

	public void volverFiltro(ActionEvent evt)
	{
		// Asks whichever owner was set to go back to the filter form.
		if (padre != null)
			padre.volverFiltro();
		else
			panelConferencia.volverFiltro();
	}
}
