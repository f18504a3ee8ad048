package com.zalnetor.atica.htc.filtro.filtros.tableModels;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import net.java.sip.communicator.util.Logger;

/**
 * Tabla contenedora de resultados filtrados.
 */
public class ResultadoTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 7369343232153637728L;
	/** Lista de tipos de las columnas de la tabla. */
	private ArrayList<Class<?>> types;
	/** Booleano de inicio de la tabla. */
	private boolean initialized = false;
	
	/** Logger. */
	private Logger log = Logger.getLogger(ResultadoTableModel.class.getName());
	

	/**
	 * Crea el modelo de la tabla de resultados.
	 * @param data Datos de la tabla.
	 * @param columnNames Nombre de las columnas de la tabla.
	 */
	public ResultadoTableModel(Object[][] data, String [] columnNames) {
		super(data, columnNames);
	}

	@Override
	public Object getValueAt(int fila, int columna) {
		Object result = null;
		// Indices at or beyond the current size give null instead of an exception. Negative
		// indices still reach the superclass.
		if (fila < getRowCount() && columna < getColumnCount()) {
			result = super.getValueAt(fila, columna);
		}
		return result;
	}

	/**
	 * Indica que ninguna celda de la tabla es editable.
	 * @param fila Número de la fila. Sin uso.
	 * @param columna Número de la columna. Sin uso.
	 */
	@Override
	public boolean isCellEditable(int fila, int columna) {
		return false;
	}
	
	/**
	 * Clase de celda de columna. 
	 * Por defecto es String.
	 * @param columnIndex número de columna
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> result = String.class;
		// Needs init with at least getColumnCount columns first, or the lookup on the empty list
		// throws IndexOutOfBoundsException. A null entry falls back to String.
		if (columnIndex < getColumnCount()) {
			Class<?> tipoColumna = getTypes().get(columnIndex);
			// Comprobamos si es un null.
			if (tipoColumna != null) {
				result = tipoColumna;
			}
		}
		return result;
	}

	/**
	 * Coge o crea la lista de tipos de columnas. 
	 * @return Lista de tipos.
	 */
	private ArrayList<Class<?>> getTypes() {
		if (types == null) {
			types = new ArrayList<Class<?>>();
		}
		return types;
	}
	
	/**
	 * Establece el tipo de una columna. 
	 * @param columnIndex Índice de columna.
	 * @param type Clase del tipo.
	 */
	public void setColumnClass(int columnIndex, Class<?> type) {
		// Only replaces existing entries, so init must already cover columnIndex.
		getTypes().set(columnIndex, type);
	}
	
	/**
	 * Indica si la tabla está o no inicializada. 
	 * @return boolean
	 */
	public boolean isInitialized() {
		return initialized;
	}
	
	/**
	 * Inicia la tabla. 
	 * @param numCols Número de columnas.
	 */
	public void init(int numCols) {
		// Appends without clearing: init(3) called twice leaves six entries, and only the first
		// getColumnCount of them are read.
		for(int idx=0; idx<numCols; idx++) {
			getTypes().add(Object.class);
		}
		initialized = true;
	}
}
