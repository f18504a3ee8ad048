package com.zalnetor.atica.htc.filtro.filtros.bean;

/**
 * One value of a combo attribute: codigo goes into the SQL, nombre is the i18n key shown.
 */
public class Valor
{

	private String codigo;
	private String nombre;

	public Valor(String codigo, String nombre)
	{
		this.codigo = codigo;
		this.nombre = nombre;
	}

	public String getCodigo()
	{
		return codigo;
	}

	public String getNombre()
	{
		return nombre;
	}

}
