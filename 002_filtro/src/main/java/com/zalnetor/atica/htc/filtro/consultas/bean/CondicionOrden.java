package com.zalnetor.atica.htc.filtro.consultas.bean;

import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;

/**
 * Esta clase representa una condición ORDER BY de la consulta
 * 
 */
public class CondicionOrden {

	private Atributo atributo;	// Columna por la que se ordena
	private String orden;		// ASC o DESC

	public Atributo getAtributo() {
		return atributo;
	}
	public void setAtributo(Atributo atributo) {
		this.atributo = atributo;
	}
	public String getOrden() {
		return orden;
	}
	public void setOrden(String orden) {
		this.orden = orden;
	}
}
