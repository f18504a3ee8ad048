/*
 * Loads query definitions from the consultas.xml resource and keeps up to three of them: the
 * result query, the counter query and the eliminator query, each chosen by its id_consulta. The
 * constructor parses the file once with DOM and walks the root's children. It hands each matching
 * consulta element to cargaConsulta, which copies its attributes and child elements into a new
 * Consulta bean. The getters only return what the constructor stored.
 */
package com.zalnetor.atica.htc.filtro.consultas;

import com.zalnetor.atica.htc.filtro.consultas.bean.Consulta;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Esta clase lee del XML consultas.xml la consulta indicada por parámetro.
 * 
 */
public class ConsultaXML {
	private static Logger log = Logger.getLogger(ConsultaXML.class);

	/**
	 * Each of these stays null unless an element with the matching id_consulta was found; if
	 * several elements share an id, the last one read overwrites the earlier ones.
	 */
	private Consulta consulta;
	private Consulta consultaContador;
	private Consulta consultaEliminador;

	/**
	 * Parsea el XML consultas.xml
	 * 
	 * @param idConsulta
	 *            idConsulta que corresponde a la <b>consulta de resultado</b>
	 * @param idConsultaContador
	 *            idConsulta que corresponde a la consulta del <b>contador</b>
	 * @param idConsultaEliminador
	 *            idConsulta que corresponde a la consulta del <b>eliminador</b>
	 * @throws Exception
	 *             Si hay algún problema al parsear el XML
	 */
	public ConsultaXML(String idConsulta, String idConsultaContador, String idConsultaEliminador) throws Exception {
		try {
			log.debug("Parseamos el consultas.xml............" + idConsulta);
			DocumentBuilderFactory factoria = DocumentBuilderFactory.newInstance();
			// No se resuelven entidades externas
			factoria.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both features are set before newDocumentBuilder is called, because factory settings
			// only affect builders created afterwards.
			factoria.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder parser = factoria.newDocumentBuilder();

			Document doc;
			// The path has no leading slash, so the file is looked up in this class's own package;
			// if it is missing the stream is null and parse throws, which ends in the catch below.
			try (InputStream file = getClass().getResourceAsStream("consultas.xml")) {
				doc = parser.parse(file);
			}

			// Only direct children of the root are examined; consulta elements nested deeper are
			// never seen.
			NodeList nodes = doc.getDocumentElement().getChildNodes();

			for (int i = 0; i < nodes.getLength(); i++) {
				Node nodo = nodes.item(i);
				if (nodo.getNodeType() == Node.ELEMENT_NODE && nodo.getNodeName().equals("consulta")) {

					// Every consulta element needs id_consulta, otherwise getNamedItem returns
					// null and this throws a NullPointerException that aborts the whole parse.
					String nombre = nodo.getAttributes().getNamedItem("id_consulta").getNodeValue();
					// This is an else-if chain, so if two requested ids are equal, e.g. idConsulta
					// and idConsultaContador both X, only consulta is filled and consultaContador
					// stays null.
					if (nombre.equals(idConsulta)) {
						log.debug("****Cargamos la consulta: " + idConsulta);
						consulta = cargaConsulta(nodo);
					} else if (nombre.equals(idConsultaContador)) {
						log.debug("****Cargamos la consulta Contador: " + idConsultaContador);
						consultaContador = cargaConsulta(nodo);
					} else if (nombre.equals(idConsultaEliminador)) {
						log.debug("****Cargamos la consulta Contador: " + idConsultaEliminador);
						consultaEliminador = cargaConsulta(nodo);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, from parser setup to bean loading, is logged with its stack trace and
			// rethrown unchanged, so no partly loaded object reaches the caller.
			log.error("*** ERROR al parsear consultas.xml: " + ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * Carga en el objeto Consulta la consulta de la entidad XML pasada por
	 * parametro
	 * 
	 * @param nodoConsulta
	 *            Nodo correspondiente a la entidad.
	 * @return Consulta objeto que almacena la consulta.
	 */
	private Consulta cargaConsulta(Node nodoConsulta) throws Exception {
		log.debug("*********CARGAMOS LA ENTIDAD....");
		NamedNodeMap ats = nodoConsulta.getAttributes();
		for (int j = 0; j < ats.getLength(); j++) {
			log.debug(ats.item(j).getNodeName() + ": " + ats.item(j).getNodeValue());
		}

		// AÑADIMOS LAS PROPIEDADES DEL ELEMENTO.
		Consulta consulta = new Consulta();

		// id_consulta, id_entidad, tipo and bbdd are required: a missing one makes getNamedItem
		// return null and this throw. id_restriccion is optional and, when absent or empty, leaves
		// campoRestriccion null.
		consulta.setIdConsulta(ats.getNamedItem("id_consulta").getNodeValue());
		consulta.setIdEntidad(ats.getNamedItem("id_entidad").getNodeValue());
		if (ats.getNamedItem("id_restriccion") != null
				&& !ats.getNamedItem("id_restriccion").getNodeValue().equals("")) {
			log.debug("TENEMOS ID_RESTRICCION: " + ats.getNamedItem("id_restriccion").getNodeValue());
			consulta.setCampoRestriccion(ats.getNamedItem("id_restriccion").getNodeValue());
		}
		consulta.setTipo(ats.getNamedItem("tipo").getNodeValue());
		consulta.setBbdd(ats.getNamedItem("bbdd").getNodeValue());

		NodeList nodos = nodoConsulta.getChildNodes();

		// Child elements are matched by name and their full text is stored as is, whitespace
		// included; unknown elements are ignored, a repeated one overwrites the earlier value, and
		// an absent one keeps the bean's empty default.
		for (int i = 0; i < nodos.getLength(); i++) {
			Node nodo = nodos.item(i);
			if (nodo.getNodeType() == Node.ELEMENT_NODE) {
				if (nodo.getNodeName().equals("descripcion")) {
					consulta.setDescripcion(nodo.getTextContent());
				} else if (nodo.getNodeName().equals("select")) {
					consulta.setSelect(nodo.getTextContent());
				} else if (nodo.getNodeName().equals("from")) {
					consulta.setFrom(nodo.getTextContent());
				} else if (nodo.getNodeName().equals("where")) {
					consulta.setWhere(nodo.getTextContent());
				} else if (nodo.getNodeName().equals("restriccion")) {
					consulta.setRestriccion(nodo.getTextContent());
				} else if (nodo.getNodeName().equals("perfil_restriccion")) {
                    consulta.setPerfil(nodo.getTextContent());
                } else if (nodo.getNodeName().equals("tipo_restriccion")) {
                    consulta.setTipoRestriccion(nodo.getTextContent());
                } else if (nodo.getNodeName().equals("order_by")) {
					consulta.setOrder_by(nodo.getTextContent());
				} else if (nodo.getNodeName().equals("group_by")) {
					consulta.setGroup_by(nodo.getTextContent());
				}

			}
		}
		return consulta;
	}

	public Consulta getConsulta() {
		return consulta;
	}

	public Consulta getConsultaContador() {
		return consultaContador;
	}

	public Consulta getConsultaEliminador() {
		return consultaEliminador;
	}

	/**
	 * Standalone check that parses the file with three fixed ids and only logs a failure.
	 */
	public static void main(String args[]) {
		try {
			new ConsultaXML("CONSULTA_USUARIOS", "C_CONSULTA_USUARIOS", "E_CONSULTA_USUARIOS");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}
	}
}
