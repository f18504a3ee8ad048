/*
 * Serializable menu option that forms a tree. Each row read by setOperacionByDBRecord carries the
 * option's level and its parent's id, and children are attached into subOpciones through
 * anadirOpcion. The class does not itself match padre against idOperacion; anadirOpcion only
 * appends.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Opcion de menu (tabla Operacion). Tipo es el nivel 1..3 y padre el idOperacion de la opcion
 * de la que cuelga; subOpciones son sus hijas.
 */
public class OperacionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idOperacion;
	private String nombre;
	private int tipo;
	private int padre;
	private int idPestanna;
	private int idNivelServicio;
	/**
	 * Starts empty, so anadirOpcion and traversal work on a fresh option without a null check; the
	 * getter returns this live list.
	 */
	private ArrayList<OperacionVO> subOpciones = new ArrayList<OperacionVO>();

	/**
	 * Lee idOperacion, Nombre, Tipo, Padre, idPestanna e idNivel_Servicio; un NULL queda en 0.
	 */
	public void setOperacionByDBRecord(DBRecord record) {
		setIdOperacion(toInt(record.getIntegerValue("idOperacion")));
		setNombre(record.getStringValue("Nombre"));
		setTipo(toInt(record.getIntegerValue("Tipo")));
		// A NULL Padre reads as 0, the same as a stored 0, so the two cannot be told apart
		// afterwards.
		setPadre(toInt(record.getIntegerValue("Padre")));
		setIdPestanna(toInt(record.getIntegerValue("idPestanna")));
		setIdNivelServicio(toInt(record.getIntegerValue("idNivel_Servicio")));
	}

	/**
	 * Returns 0 for null; for example, a NULL idNivel_Servicio gives idNivelServicio 0.
	 */
	private static int toInt(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	/**
	 * Appends in call order without checking for duplicates, level or padre, so an option added
	 * twice appears twice.
	 */
	public void anadirOpcion(OperacionVO opcion) {
		subOpciones.add(opcion);
	}

	public int getIdOperacion() {
		return idOperacion;
	}

	public void setIdOperacion(int idOperacion) {
		this.idOperacion = idOperacion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getPadre() {
		return padre;
	}

	public void setPadre(int padre) {
		this.padre = padre;
	}

	public int getIdPestanna() {
		return idPestanna;
	}

	public void setIdPestanna(int idPestanna) {
		this.idPestanna = idPestanna;
	}

	public int getIdNivelServicio() {
		return idNivelServicio;
	}

	public void setIdNivelServicio(int idNivelServicio) {
		this.idNivelServicio = idNivelServicio;
	}

	public ArrayList<OperacionVO> getSubOpciones() {
		return subOpciones;
	}

	public void setSubOpciones(ArrayList<OperacionVO> subOpciones) {
		this.subOpciones = subOpciones;
	}
}
