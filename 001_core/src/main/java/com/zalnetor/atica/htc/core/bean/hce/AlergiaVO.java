/*
 * Holds one allergy record (sequence, tipo, description, severity and registration date), filled
 * from a DOM record node by setAlergiaByXML. The parser reads the sequence from the node's
 * attribute, then scans the child data elements by their name attribute. Blank values leave the
 * defaults in place and a malformed sequence or date is only logged, so a partly bad record still
 * yields an object. toString joins all the fields into one line.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlergiaVO {
	private int secuencia;
	private String tipo;
	private String descripcion;
	private String severidad;
	private Date fechaRegistro;
	private Logger log = Logger.getLogger(AlergiaVO.class.getName());
	
	/**
	 * These are the values the getters return for any field the XML leaves out or leaves blank.
	 */
	public AlergiaVO() {
		this.secuencia = 0;
		this.tipo = "";
		this.descripcion = "";
		this.severidad = "";
		this.fechaRegistro = null;
	}
	
	/**
	 * A null nodo makes both reads fail and ends in the outer catch, leaving the object as
	 * constructed. A non-element node has no attributes, so only the sequence step fails.
	 */
	public void setAlergiaByXML(Node nodo) {
		try {
			// A missing or non-numeric attribute only keeps secuencia at 0 and parsing goes on.
			try {
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				setSecuencia(new Integer(sSecuencia));
			} catch(Exception ex ) {
				log.info("ERROR en el formato de la secuencia que no es numérica");
			}
			NodeList nodes = nodo.getChildNodes();
			// Later data elements overwrite earlier ones, so when a name repeats the last
			// non-blank value wins. Unknown names and non-data children are skipped.
			for(int i = 0; i < nodes.getLength(); i ++) {
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE  &&
				   n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null) {
					// The four checks are independent ifs, not an else chain, so every element is
					// tested against each name.
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("tipoAlergia")) {
						log.debug("\ttipoAlergia: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setTipo(n.getTextContent().trim());
						}
					}
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("descripcion")) {
						log.debug("\tdescripcion: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setDescripcion(n.getTextContent().trim());
						}
					}
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("severidad")) {
						log.debug("\tseveridad: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setSeveridad(n.getTextContent().trim());
						}
					}
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaRegistro")) {
						log.debug("\tfechaRegistro: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							try {
								// SimpleDateFormat is lenient by default, so an out-of-range month
								// or day rolls over instead of failing. Text after the eight
								// digits is ignored, and the result is midnight in the default
								// time zone.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
								setFechaRegistro(sdf.parse(n.getTextContent().trim()));
							}catch(Exception ex) {
								log.info("FECHA de Registro de la Alergia: " + n.getTextContent().trim());
								log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
							}
						}
					}
				}
				
			}
		} catch(Exception ex) {
			// Fields set before a failure stay set.
			ex.printStackTrace();
		}
	}
	
	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}
	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	/**
	 * @return the fechaRegistro
	 */
	public Date getFechaRegistro() {
		return fechaRegistro;
	}
	/**
	 * @param fechaRegistro the fechaRegistro to set
	 */
	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}


	/**
	 * @return the secuencia
	 */
	public int getSecuencia() {
		return secuencia;
	}

	/**
	 * @param secuencia the secuencia to set
	 */
	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}

	/**
	 * @return the severidad
	 */
	public String getSeveridad() {
		return severidad;
	}

	/**
	 * @param severidad the severidad to set
	 */
	public void setSeveridad(String severidad) {
		this.severidad = severidad;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String toString(){
		String sAlergia = "";
		sAlergia = sAlergia + "   Secuencia: " + getSecuencia();
		sAlergia = sAlergia + "   Tipo: " + getTipo();
		sAlergia = sAlergia + "   Descripcion: " + getDescripcion();
		sAlergia = sAlergia + "   severidad: " + getSeveridad();
		// A missing date prints as null.
		sAlergia = sAlergia + "   FechaRegistro: " + getFechaRegistro();
		return sAlergia;
	}
}
