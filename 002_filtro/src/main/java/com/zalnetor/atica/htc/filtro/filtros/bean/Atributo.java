/*
 * Holds one attribute of a filter entity, filled from an atributo XML element by setAtributoByNode
 * and then read through its getters. Each boolean flag is true only when its XML text is exactly
 * "true". When combo is set, the allowed choices are read from nested valores/valor elements into
 * a list of Valor code/name pairs. The RESTRICCION constants are string values that restriccion
 * can be compared against.
 */
package com.zalnetor.atica.htc.filtro.filtros.bean;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Atributo
{

	private static Logger log = Logger.getLogger(Atributo.class);
	private String nombre;
	private String nombreCampo;
	/**
	 * Stays null when the element has no restriccion attribute.
	 */
	private String restriccion = null;
	private boolean condicion;
	private boolean combo;
	/**
	 * Null unless combo is true or setValores was called; addValue appends directly, so it needs a
	 * non-null list.
	 */
	private ArrayList<Valor> valores = null;
	private boolean orden;
	private String condiciones;
	private boolean resultado;

	public static final String RESTRICCION_NUMERO = "NUMERO";
	public static final String RESTRICCION_FECHA = "FECHA";
	public static final String RESTRICCION_FECHA_SOLA = "FECHA_SOLA";
	public static final String RESTRICCION_MAIL = "MAIL";

	/**
	 * Requires nombre, nombre_campo, condiciones, combo, condicion, resultado and orden; a missing
	 * one makes getNamedItem return null and the chained getNodeValue throws NullPointerException.
	 * Only restriccion may be absent.
	 */
	public void setAtributoByNode(Node nodoAtributo)
	{
		NamedNodeMap ats = nodoAtributo.getAttributes();
		setNombre(ats.getNamedItem("nombre").getNodeValue());
		setNombreCampo(ats.getNamedItem("nombre_campo").getNodeValue());
		if (ats.getNamedItem("restriccion") != null)
		{
			setRestriccion(ats.getNamedItem("restriccion").getNodeValue());
		}
		setCondiciones(ats.getNamedItem("condiciones").getNodeValue());
		if (ats.getNamedItem("combo").getNodeValue().equals("true"))
		{
			setCombo(true);
			// The list must exist before cargarValores, since addValue does not create it;
			// reloading a combo node replaces any earlier list.
			valores = new ArrayList<Valor>();
			cargarValores(nodoAtributo);
		} else
		{
			setCombo(false);
		}

		if (ats.getNamedItem("condicion").getNodeValue().equals("true"))
		{
			setCondicion(true);
		} else
		{
			setCondicion(false);
		}
		if (ats.getNamedItem("resultado").getNodeValue().equals("true"))
		{
			setResultado(true);
		} else
		{
			setResultado(false);
		}
		if (ats.getNamedItem("orden").getNodeValue().equals("true"))
		{
			setOrden(true);
		} else
		{
			setOrden(false);
		}
	}

	/**
	 * Walks atributo > valores > valor. Values from every valores block are appended to one list,
	 * so two blocks of two valor each give four entries.
	 */
	private void cargarValores(Node nodoAtributo)
	{
		try
		{
			NodeList listaValores = nodoAtributo.getChildNodes();
			for (int i = 0; i < listaValores.getLength(); i++)
			{
				Node nodoValores = listaValores.item(i);
				if (nodoValores.getNodeType() == Node.ELEMENT_NODE)
				{
					if (nodoValores.getNodeName().equals("valores"))
					{
						NodeList valores = nodoValores.getChildNodes();
						for (int j = 0; j < valores.getLength(); j++)
						{
							Node valor = valores.item(j);
							if (valor.getNodeType() == Node.ELEMENT_NODE)
							{
								if (valor.getNodeName().equals("valor"))
								{
									NamedNodeMap atsV = valor.getAttributes();
									// Takes codigo first, then nombre, as the Valor pair.
									Valor valorAtributo = new Valor(atsV
											.getNamedItem("codigo").getNodeValue(), atsV
											.getNamedItem("nombre").getNodeValue());

									addValue(valorAtributo);

								}

							}

						}
					}

				}
			}
		} catch (Exception ex)
		{
			log.error("ERROR: Cargando los valores de un atributo....");
			log.error(ex.getMessage(), ex);
		}

	}

	public boolean isCombo()
	{
		return combo;
	}

	public void setCombo(boolean combo)
	{
		this.combo = combo;
	}

	public String getCondiciones()
	{
		return condiciones;
	}

	public void setCondiciones(String condiciones)
	{
		this.condiciones = condiciones;
	}

	public String getNombre()
	{
		return nombre;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public String getNombreCampo()
	{
		return nombreCampo;
	}

	public void setNombreCampo(String nombreCampo)
	{
		this.nombreCampo = nombreCampo;
	}

	public boolean isCondicion()
	{
		return condicion;
	}

	public void setCondicion(boolean condicion)
	{
		this.condicion = condicion;
	}

	public boolean isOrden()
	{
		return orden;
	}

	public void setOrden(boolean orden)
	{
		this.orden = orden;
	}

	public boolean isResultado()
	{
		return resultado;
	}

	public void setResultado(boolean resultado)
	{
		this.resultado = resultado;
	}

	public String getRestriccion()
	{
		return restriccion;
	}

	public void setRestriccion(String restriccion)
	{
		this.restriccion = restriccion;
	}

	/**
	 * Returns nombre, so lists or combos that hold Atributo objects display the attribute's name.
	 */
	@Override
	public String toString()
	{
		return getNombre();
	}

	public ArrayList<Valor> getValores()
	{
		return valores;
	}

	public void setValores(ArrayList<Valor> valores)
	{
		this.valores = valores;
	}

	public void addValue(Valor valor)
	{
		this.valores.add(valor);
	}

}
