/*
 * Builds a query filter definition from three XML resources read at construction. The resources
 * sit next to this class in an XML folder. filtros.xml supplies the entidad whose nombre matches
 * the constructor argument, and its flags and atributo children fill a FiltroConsulta.
 * condiciones.xml maps each condicion name to its list of operators, and restricciones.xml maps
 * each restriccion name to a value. The three files are parsed in that order inside one try block,
 * so any failure stops construction with a generic Exception carrying the cause's message. The
 * getters return the same instances the constructor filled.
 */
package com.zalnetor.atica.htc.filtro.filtros;

import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;
import com.zalnetor.atica.htc.filtro.filtros.bean.FiltroConsulta;
import com.zalnetor.atica.htc.filtro.filtros.bean.Operador;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FiltroXML
{

	private static Logger log = Logger.getLogger(FiltroXML.class);
	/**
	 * Filled only when an entidad element matches; if none matches, this stays a freshly
	 * constructed FiltroConsulta.
	 */
	private FiltroConsulta filtro = new FiltroConsulta();
	/**
	 * Keyed by condicion name; a repeated name replaces the earlier operator list because put
	 * overwrites.
	 */
	private HashMap<String, ArrayList<Operador>> condiciones = new HashMap<String, ArrayList<Operador>>();
	/**
	 * Maps restriccion name to its valor attribute; with a repeated name the last one in the file
	 * wins.
	 */
	private HashMap<String, String> restricciones = new HashMap<String, String>();

	// Carga la entidad desde filtros.xml, y las condiciones y restricciones de sus XML
	public FiltroXML(String entidad) throws Exception
	{
		try
		{
			log.debug("Parseamos el filtros.xml............" + entidad);
			// The relative path is resolved against the package of the runtime class, so the XML
			// folder must sit beside it on the classpath.
			InputStream file = this.getClass().getResourceAsStream("XML/filtros.xml");
			DocumentBuilderFactory factoria = DocumentBuilderFactory.newInstance();
			DocumentBuilder parser = factoria.newDocumentBuilder();
			Document doc = parser.parse(file);
			// Only direct children of the root are scanned, and the ELEMENT_NODE check skips
			// whitespace text and comments between elements.
			NodeList nodes = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node nodo = nodes.item(i);
				if (nodo.getNodeType() == Node.ELEMENT_NODE)
				{
					if (nodo.getNodeName() == "entidad")
					{

						// Every entidad element needs a nombre attribute, even those not being
						// loaded; a missing one throws here and ends construction.
						String nombre = nodo.getAttributes().getNamedItem("nombre").getNodeValue();

						if (nombre.equals(entidad))
						{
							log.debug("****Cargamos la entidad: " + nombre);
							
							// If several entidad elements share the name, each is loaded into the
							// same filtro: later scalar values overwrite earlier ones and their
							// attributes are appended.
							cargaEntidad(nodo);
						}
					}
				}
			}

			// Recuperamos la lista de condiciones
			file = this.getClass().getResourceAsStream("XML/condiciones.xml");
			factoria = DocumentBuilderFactory.newInstance();
			parser = factoria.newDocumentBuilder();
			doc = parser.parse(file);
			nodes = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node nodo = nodes.item(i);
				if (nodo.getNodeType() == Node.ELEMENT_NODE)
				{
					if (nodo.getNodeName() == "condicion")
					{

						String nombreCondicion = nodo.getAttributes().getNamedItem("nombre").getNodeValue();
						ArrayList<Operador> condicion = cargarOperadores(nodo);
						condiciones.put(nombreCondicion, condicion);
					}
				}
			}

			// Recuperamos la lista de restricciones
			file = this.getClass().getResourceAsStream("XML/restricciones.xml");
			factoria = DocumentBuilderFactory.newInstance();
			parser = factoria.newDocumentBuilder();
			doc = parser.parse(file);
			nodes = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node nodo = nodes.item(i);
				if (nodo.getNodeType() == Node.ELEMENT_NODE)
				{
					if (nodo.getNodeName() == "restriccion")
					{

						String nombreRestriccion = nodo.getAttributes().getNamedItem("nombre").getNodeValue();
						String valorRestriccion = nodo.getAttributes().getNamedItem("valor").getNodeValue();
						restricciones.put(nombreRestriccion, valorRestriccion);
					}
				}
			}

		} catch (Exception ex)
		{
			// Parse errors, a missing resource and missing attributes all end here; callers get
			// only the message text, not the original exception as cause.
			log.error("*** ERROR al parsear filtros.xml: " + ex.getMessage());
			ex.printStackTrace();
			throw new Exception("Error recuperando FILTRO: " + ex.getMessage());
		}
	}

	/**
	 * Copies the entidad element's attributes into filtro. Only titulo is optional; ejecutor,
	 * contador, eliminador, parentesis, modificar, eliminar and imprimir must all be present.
	 */
	private void cargaEntidad(Node nodoEntidad) throws Exception
	{

		log.debug("*********CARGAMOS LA ENTIDAD: ");
		// Campos principales
		NamedNodeMap ats = nodoEntidad.getAttributes();
		filtro.setNombre(ats.getNamedItem("nombre").getNodeValue());
		if (ats.getNamedItem("titulo") != null)
			filtro.setTitulo(ats.getNamedItem("titulo").getNodeValue());
		filtro.setEjecutor(ats.getNamedItem("ejecutor").getNodeValue());
		filtro.setContador(ats.getNamedItem("contador").getNodeValue());
		filtro.setEliminador(ats.getNamedItem("eliminador").getNodeValue());
		// parentesis, modificar and eliminar default to true and turn false only for the exact
		// string "false", so "FALSE" or "no" leaves them true.
		filtro.setParentesis(true);
		if (ats.getNamedItem("parentesis").getNodeValue().equals("false"))
		{
			filtro.setParentesis(false);
		}
		filtro.setModificar(true);
		if (ats.getNamedItem("modificar").getNodeValue().equals("false"))
		{
			filtro.setModificar(false);
		}
		filtro.setEliminar(true);
		if (ats.getNamedItem("eliminar").getNodeValue().equals("false"))
		{
			filtro.setEliminar(false);
		}
		// imprimir is the opposite case: it defaults to false and turns true only for the exact
		// string "true".
		filtro.setImprimir(false);
		if (ats.getNamedItem("imprimir").getNodeValue().equals("true"))
		{
			filtro.setImprimir(true);
		}

		// Atributos
		NodeList nodos = nodoEntidad.getChildNodes();
		// Each atributo child becomes an Atributo, added in document order.
		for (int i = 0; i < nodos.getLength(); i++)
		{
			Node nodo = nodos.item(i);
			if (nodo.getNodeType() == Node.ELEMENT_NODE)
			{
				if (nodo.getNodeName() == "atributo")
				{
					Atributo atr = cargaAtributo(nodo);
					filtro.addAttribute(atr);
				}
			}
		}
	}

	private Atributo cargaAtributo(Node nodoAtributo) throws Exception
	{
		Atributo atributo = new Atributo();
		atributo.setAtributoByNode(nodoAtributo);
		return atributo;
	}

	/**
	 * Collects operador children in document order; a condicion with none gives an empty list, not
	 * null.
	 */
	private ArrayList<Operador> cargarOperadores(Node nodoCondicion) throws Exception
	{
		ArrayList<Operador> operadores = new ArrayList<Operador>();
		NodeList nodos = nodoCondicion.getChildNodes();
		for (int i = 0; i < nodos.getLength(); i++)
		{
			Node nodo = nodos.item(i);
			if (nodo.getNodeType() == Node.ELEMENT_NODE)
			{
				if (nodo.getNodeName() == "operador")
				{
					NamedNodeMap ats = nodo.getAttributes();
					Operador o = new Operador();
					o.setNombre(ats.getNamedItem("nombre").getNodeValue());
					o.setValor(ats.getNamedItem("valor").getNodeValue());
					operadores.add(o);
				}
			}
		}
		return operadores;
	}

	public FiltroConsulta getFiltroConsulta()
	{
		return filtro;
	}

	public HashMap<String, ArrayList<Operador>> getCondiciones()
	{
		return condiciones;
	}

	public HashMap<String, String> getRestricciones()
	{
		return restricciones;
	}

}
