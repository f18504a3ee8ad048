package com.zalnetor.atica.htc.filtro.filtros.tableModels;

import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;
import com.zalnetor.atica.htc.filtro.filtros.bean.Operador;

import javax.swing.table.DefaultTableModel;

import net.java.sip.communicator.util.Logger;

/**
 * Modelo para la tabla de condiciones. contiene :
 * <ul>
 * <li><b>Conector:</b> Conector lógico entre condiciones.</li>
 * <li><b>P. Apertura</b> Paréntesis apertura.</li>
 * <li><b>Campo:</b> Atributo a comprobar.</li>
 * <li><b>Operador:</b> Operador a comprobar.</li>
 * <li><b>Valor:</b> Criterio de comprobación.</li>
 * <li><b>P. Cierre</b> Paréntesis cierre.</li>
 * </ul>
 */
public class CondicionTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 4813656520996362133L;
	
	/** Logger. */
	private Logger log = Logger.getLogger(CondicionTableModel.class.getName());
	
	
	/**
	 * Crea el modelo de la tabla de condiciones.
	 * @param data Datos de la tabla.
	 * @param columnNames Nombre de las columnas de la tabla.
	 */
	public CondicionTableModel(Object[][] data, String[] columnNames) {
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
		// Indices follow the same order as getColumnName. JTable picks the renderer for columns 2
		// and 3 by Atributo and Operador, and any other index falls back to Object.
		switch (columnIndex) {
		case 0:
			return String.class;
		
		case 1:
			return String.class;
		
		case 2:
			return Atributo.class;
		
		case 3:
			return Operador.class;
		
		case 4:
			return String.class;
		
		case 5:
			return String.class;
		
		default:
			return Object.class;
		}
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// Headers come from Mensajes and fixed parentheses, not from the columnNames given to the
		// constructor, which only set the column count. Indices past 5 get a null name.
		switch (columnIndex) {
		case 0:
			return Mensajes.getI18NString("y_o").getText();
		
		case 1:
			return "(";
			
		case 2:
			return Mensajes.getI18NString("tabla_campo").getText();
			
		case 3:
			return Mensajes.getI18NString("tabla_operador").getText();
			
		case 4:
			return Mensajes.getI18NString("tabla_valor").getText();
			
		case 5:
			return ")";
			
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
		// Every cell is read-only in the table, so values change only through the model's own
		// methods.
		return false;
	}
}
