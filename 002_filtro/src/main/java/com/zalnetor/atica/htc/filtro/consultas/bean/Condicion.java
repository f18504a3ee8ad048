/*
 * Holds one filter condition as separate SQL fragments: connector, outer and inner parentheses, an
 * optional function, the column, the operator and the value. It also carries a type code that
 * Consulta uses to decide how the operator and value are written.
 */
package com.zalnetor.atica.htc.filtro.consultas.bean;

import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;
import com.zalnetor.atica.htc.filtro.filtros.bean.Operador;

/**
 * Esta clase representa la condición WHERE de la consulta
 * 
 */
public class Condicion {
	
	private String y_o;		// AND/OR
	private String pIzq;	// Paréntesis izquierdo
	
	/**
	 * funcion, parIzq and parDech start as empty strings, while y_o, pIzq, pDer and valor start as
	 * null and are written as the word null if left unset.
	 */
	private String funcion = "";
	
	private String parIzq = "";
	private String parDech = "";
	
	private Atributo atributo;	// Nombre de la columna
	private Operador operador;	// Operador (=, like, <, >...)
	private String valor;		// Valor del filtro
	private String pDer;	// Paréntesis derecho
	private int tipo;			// Tipo de campo (1 TEXTO, 2 FECHA, 3 NUMEROS)

	/**
	 * Consulta's builders match only these three codes when rendering the operator and value.
	 */
	public static final int TEXTO = 1;
	public static final int FECHA = 2;
	public static final int NUMBER = 3;

	public static final int FICHADERMATOLOGICA = 4;
	public static final int FICHATELENEURO = 5;
	
	
	public Atributo getAtributo() {
		return atributo;
	}
	public void setAtributo(Atributo atributo) {
		this.atributo = atributo;
	}
	public Operador getOperador() {
		return operador;
	}
	public void setOperador(Operador operador) {
		this.operador = operador;
	}

	public String getPDer() {
		return pDer;
	}
	public void setPDer(String der) {
		pDer = der;
	}
	
	public String getPIzq() {
		return pIzq;
	}
	public void setPIzq(String izq) {
		pIzq = izq;
	}
	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}
	public String getY_o() {
		return y_o;
	}
	public void setY_o(String y_o) {
		this.y_o = y_o;
	}
	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * Joins the fragments in SQL order, each followed by a space, e.g. AND ( col = x ). The
	 * operator and value are written raw, with no quoting or LIKE pattern, and a null atributo or
	 * operador throws a NullPointerException.
	 */
	@Override
	public String toString(){
		
		String condicion= getY_o()+" ";
		condicion=condicion+getPIzq()+" ";
		condicion=condicion+getFuncion()+" ";
		condicion=condicion+getParIzq()+" ";
		condicion=condicion+getAtributo().getNombreCampo()+" ";
		condicion=condicion+getParDech()+" ";
		condicion=condicion+getOperador().getValor()+" ";
		condicion=condicion+getValor()+" ";
		condicion=condicion+getPDer()+" ";
		
		return condicion;
	}
	public String getFuncion() {
		return funcion;
	}
	public void setFuncion(String funcion) {
		this.funcion = funcion;
	}
	public String getParIzq() {
		return parIzq;
	}
	public void setParIzq(String parIzq) {
		this.parIzq = parIzq;
	}
	public String getParDech() {
		return parDech;
	}
	public void setParDech(String parDech) {
		this.parDech = parDech;
	}
	
	
}
