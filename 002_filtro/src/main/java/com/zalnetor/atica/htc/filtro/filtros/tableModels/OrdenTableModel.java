package com.zalnetor.atica.htc.filtro.filtros.tableModels;

import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;

import javax.swing.table.DefaultTableModel;

import net.java.sip.communicator.util.Logger;

/**
 * Modelo para la tabla de ordenación.
 */
public class OrdenTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 7862244054981126158L;
	
	/** Logger. */
	private Logger log = Logger.getLogger(OrdenTableModel.class.getName());
	
	/**
	 * Crea el modelo de la tabla ordenación.
	 * @param data Datos de la tabla.
	 * @param columnNames Nombre de las columnas de la tabla.
	 */
	public OrdenTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}
	
	@Override
	public Object getValueAt(int fila, int columna) {
		return super.getValueAt(fila, columna);
	}
	
	/**
	 * Indica el tipo de campo a mostrar en cada columna de la tabla.
	 * @param columnIndex Número de la columna.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(int columnIndex) {
		// Column 0 holds Atributo values and column 1 the order text. Any other index returns
		// Object, so the table uses its generic renderer.
		switch (columnIndex) {
		case 0:
			return Atributo.class;
		
		case 1:
			return String.class;
			
		default:
			return Object.class;
		}
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// Header text comes from Mensajes and ignores the columnNames passed to the constructor.
		// Indices other than 0 and 1 have no name.
		switch (columnIndex) {
		
		case 0:
			return Mensajes.getI18NString("tabla_campo").getText();
			
		case 1:
			return Mensajes.getI18NString("tabla_orden").getText();
			
		default:
			return null;
			
		}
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
}
