package com.zalnetor.atica.htc.filtro.filtros.bean;

/**
 * One operator of a condicion set in condiciones.xml: nombre is its i18n key and lookup name,
 * valor the SQL operator or one of the LIKE markers below.
 */
public class Operador
{

	// Valores que la consulta traduce a LIKE '%v%', LIKE 'v%' y LIKE '%v'
	public static final String CONTIENE = "CONTIENE";
	public static final String EMPIEZA = "EMPIEZA";
	public static final String TERMINA = "TERMINA";

	private String nombre;
	private String valor;

	public String getNombre()
	{
		return nombre;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public String getValor()
	{
		return valor;
	}

	public void setValor(String valor)
	{
		this.valor = valor;
	}

	@Override
	public String toString()
	{
		return getNombre();
	}

}
