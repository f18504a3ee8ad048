package com.zalnetor.atica.htc.filtro.consultas.bean;

import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;

import java.util.ArrayList;

/**
 * Esta clase representa el resultado de una consulta: las entidades, su
 * número y los atributos (columnas) a mostrar
 * 
 */
public class Resultado {

	private ArrayList<Entidad> entidades = new ArrayList<Entidad>();
	private int resultSize;
	private ArrayList<Atributo> atributos = new ArrayList<Atributo>();

	public ArrayList<Entidad> getEntidades() {
		return entidades;
	}
	public void setEntidades(ArrayList<Entidad> entidades) {
		this.entidades = entidades;
	}
	public int getResultSize() {
		return resultSize;
	}
	public void setResultSize(int resultSize) {
		this.resultSize = resultSize;
	}
	// Se devuelve la misma lista: el panel de resultados la modifica
	public ArrayList<Atributo> getAtributos() {
		return atributos;
	}
	public void setAtributos(ArrayList<Atributo> atributos) {
		this.atributos = atributos;
	}
}
