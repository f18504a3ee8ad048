/*
 * Holds one result row as a map from SELECT column label to value, plus an id and a restriction
 * flag that are set separately. setEntidadByDBRecord copies every label of a record into the map,
 * and toString prints the id followed by that map.
 */
package com.zalnetor.atica.htc.filtro.consultas.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Esta clase representa una fila del resultado de la consulta: los valores
 * de todas sus columnas, por etiqueta (alias) de la SELECT
 * 
 */
public class Entidad implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> atributos = new HashMap<String, Object>();
	private int idEntidad;
	private boolean restriccion;

	/**
	 * Values under labels already in the map are overwritten, and entries that this record lacks
	 * are kept from before.
	 */
	public void setEntidadByDBRecord(DBRecord record) {
		for (String label : record.getLabels()) {
			atributos.put(label, record.getValue(label));
		}
	}

	public HashMap<String, Object> getAtributos() {
		return atributos;
	}
	public void setAtributos(HashMap<String, Object> atributos) {
		this.atributos = atributos;
	}
	public int getIdEntidad() {
		return idEntidad;
	}
	public void setIdEntidad(int idEntidad) {
		this.idEntidad = idEntidad;
	}
	public boolean isRestriccion() {
		return restriccion;
	}
	public void setRestriccion(boolean restriccion) {
		this.restriccion = restriccion;
	}

	@Override
	public String toString() {
		return idEntidad + " " + atributos;
	}
}
