package com.zalnetor.atica.htc.impl.gui.customcontrols;

import javax.swing.JTable;

/**
 * Tabla que recuerda la fila que se está modificando y la columna por la que se ordena.
 */
public class DefaultTable extends JTable {

	private static final long serialVersionUID = 1L;

	// Fila en modificación, -1 si no hay ninguna
	private int modificando = -1;
	// Columna de la cabecera por la que se ordena
	private int column = -1;
	private boolean ordenar;

	public boolean isModificando() {
		return modificando != -1;
	}

	public int getModificando() {
		return modificando;
	}

	public void setModificando(int modificando) {
		this.modificando = modificando;
	}

	public void quitarModificando() {
		modificando = -1;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public boolean getOrdenar() {
		return ordenar;
	}

	public void setOrdenar() {
		ordenar = true;
	}

	public void unsetOrdenar() {
		ordenar = false;
	}
}
