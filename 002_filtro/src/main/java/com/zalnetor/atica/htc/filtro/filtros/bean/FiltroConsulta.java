/*
 * Holds the settings of one entity's query filter: its names, the modify, delete, print and
 * parentheses flags, and an ordered list of attributes. Attributes are appended with addAttribute.
 * getAtributos hands out the live list. getAtributosCondicion and getAtributosOrden each build a
 * new filtered copy on every call, keeping the order in which the attributes were added.
 */
package com.zalnetor.atica.htc.filtro.filtros.bean;

import java.util.ArrayList;

/**
 * The query filter of one entity, filled from an entidad element of filtros.xml.
 */
public class FiltroConsulta
{

	private String nombre;
	private String titulo;
	private String ejecutor;
	private String contador;
	private String eliminador;
	private boolean parentesis;
	private boolean modificar;
	private boolean eliminar;
	private boolean imprimir;
	/**
	 * Starts empty so that addAttribute and the filtered getters work before any attribute is
	 * added. A null element would make both filtered getters throw when they call isCondicion or
	 * isOrden on it.
	 */
	private ArrayList<Atributo> atributos = new ArrayList<Atributo>();

	public void addAttribute(Atributo atributo)
	{
		atributos.add(atributo);
	}

	/**
	 * The list itself, in document order: the result panel changes it in place.
	 */
	public ArrayList<Atributo> getAtributos()
	{
		return atributos;
	}

	/**
	 * A new list on every call, since callers remove entries from it.
	 */
	public ArrayList<Atributo> getAtributosCondicion()
	{
		// An attribute flagged as both condicion and orden appears in both filtered lists. For
		// example, A (condicion), B (orden) and C (both) give [A, C] here and [B, C] from
		// getAtributosOrden.
		ArrayList<Atributo> lista = new ArrayList<Atributo>();
		for (Atributo a : atributos)
		{
			if (a.isCondicion())
				lista.add(a);
		}
		return lista;
	}

	public ArrayList<Atributo> getAtributosOrden()
	{
		ArrayList<Atributo> lista = new ArrayList<Atributo>();
		for (Atributo a : atributos)
		{
			if (a.isOrden())
				lista.add(a);
		}
		return lista;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public String getTitulo()
	{
		return titulo;
	}

	public void setTitulo(String titulo)
	{
		this.titulo = titulo;
	}

	public String getEjecutor()
	{
		return ejecutor;
	}

	public void setEjecutor(String ejecutor)
	{
		this.ejecutor = ejecutor;
	}

	public String getContador()
	{
		return contador;
	}

	public void setContador(String contador)
	{
		this.contador = contador;
	}

	public String getEliminador()
	{
		return eliminador;
	}

	public void setEliminador(String eliminador)
	{
		this.eliminador = eliminador;
	}

	public boolean isParentesis()
	{
		return parentesis;
	}

	public void setParentesis(boolean parentesis)
	{
		this.parentesis = parentesis;
	}

	public boolean isModificar()
	{
		return modificar;
	}

	public void setModificar(boolean modificar)
	{
		this.modificar = modificar;
	}

	public boolean isEliminar()
	{
		return eliminar;
	}

	public void setEliminar(boolean eliminar)
	{
		this.eliminar = eliminar;
	}

	public boolean isImprimir()
	{
		return imprimir;
	}

	public void setImprimir(boolean imprimir)
	{
		this.imprimir = imprimir;
	}

}
