/*
 * Modal day picker bound to one text field. The constructor reads the field's dd/MM/yyyy date,
 * falls back to today, and keeps the first day of that month. cambiarMes shifts that month and
 * rebuilds the grid of weekday headers, blank cells and day buttons. Choosing a day writes it back
 * to the field in the same format and closes the dialog.
 */
package com.zalnetor.atica.htc.impl.gui.utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Diálogo modal para elegir un día: escribe la fecha elegida en el campo de texto con el formato
 * dd/MM/yyyy que leen los filtros. Empieza en la fecha del campo, o en hoy si no la tiene.
 */
public class Calendario extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final DateTimeFormatter FORMATO = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	private JTextField campo;
	private LocalDate mes;
	private JLabel titulo = new JLabel("", SwingConstants.CENTER);
	private JPanel dias = new JPanel(new GridLayout(0, 7));

	public Calendario(JFrame padre, JTextField campo) {
		super(padre, true);
		this.campo = campo;
		// Any parse failure, including an empty or malformed field, lands in the catch and starts
		// on the current month.
		try {
			mes = LocalDate.parse(campo.getText().trim(), FORMATO);
		} catch (Exception e) {
			mes = LocalDate.now();
		}
		// Day 1 is required because the blank-cell loop in cambiarMes takes this date's weekday as
		// the weekday on which the month begins.
		mes = mes.withDayOfMonth(1);

		JButton anterior = new JButton("<");
		anterior.addActionListener(e -> cambiarMes(-1));
		JButton siguiente = new JButton(">");
		siguiente.addActionListener(e -> cambiarMes(1));
		JPanel cabecera = new JPanel(new BorderLayout());
		cabecera.add(anterior, BorderLayout.WEST);
		cabecera.add(titulo, BorderLayout.CENTER);
		cabecera.add(siguiente, BorderLayout.EAST);

		getContentPane().add(cabecera, BorderLayout.NORTH);
		getContentPane().add(dias, BorderLayout.CENTER);
		cambiarMes(0);
		setLocationRelativeTo(padre);
	}

	// Pinta el mes desplazado el número de meses indicado
	private void cambiarMes(int meses) {
		mes = mes.plusMonths(meses);
		titulo.setText(mes.format(DateTimeFormatter.ofPattern("MMMM yyyy")));
		dias.removeAll();
		for (DayOfWeek d : DayOfWeek.values()) {
			dias.add(new JLabel(d.getDisplayName(TextStyle.SHORT, Locale.getDefault()), SwingConstants.CENTER));
		}
		// Pads the grid before day 1. A month starting on Wednesday (value 3) gets two empty
		// cells, since DayOfWeek runs from Monday=1 to Sunday=7, the same order as the header row.
		for (int i = 1; i < mes.getDayOfWeek().getValue(); i++) {
			dias.add(new JLabel());
		}
		for (int i = 1; i <= mes.lengthOfMonth(); i++) {
			final LocalDate dia = mes.withDayOfMonth(i);
			JButton b = new JButton("" + i);
			b.addActionListener(e -> {
				campo.setText(dia.format(FORMATO));
				dispose();
			});
			dias.add(b);
		}
		pack();
		repaint();
	}
}
