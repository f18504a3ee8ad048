/*
 * Holds one record with sequence, clasificacion, description and registration date, filled from a
 * DOM record node by setAntecedenteByXML. The sequence comes from an attribute and the other
 * fields come from child data elements keyed by their name attribute. Blank values keep the
 * defaults, and a bad sequence or date is only logged, so partial input still yields an object.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AntecedenteVO {
	private int secuencia;
	private String clasificacion;
	private String descripcion;
	private Date fechaRegistro;
	private Logger log = Logger.getLogger(AntecedenteVO.class.getName());
	
	/**
	 * clasificacion is not initialised here, so it stays null until a non-blank value arrives;
	 * descripcion starts empty.
	 */
	public AntecedenteVO() {
		this.secuencia = 0;
		this.descripcion = "";
		this.fechaRegistro = null;
	}
	
	/**
	 * A null nodo is caught by the outer handler with nothing set. Each matching data element
	 * overwrites its field, so when a name repeats the last non-blank value wins.
	 */
	public void setAntecedenteByXML(Node nodo) {
		try {
			// A missing or non-numeric attribute leaves secuencia at 0 and parsing goes on.
			try {
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				setSecuencia(new Integer(sSecuencia));
			} catch(Exception ex ) {
				log.info("ERROR en el formato de la secuencia que no es numérica");
			}
			NodeList nodes = nodo.getChildNodes();
			for(int i = 0; i < nodes.getLength(); i ++) {
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE  &&
				   n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null) {
					// These are independent ifs, so each data element is checked against all three
					// names.
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("clasificacion")) {
						log.debug("\tclasificación: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setClasificacion(n.getTextContent().trim());
						}
					}					
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("descripcion")) {						
						log.debug("\tdescripcion: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setDescripcion(n.getTextContent().trim());
						}
					}
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaRegistro")) {
						log.debug("\tfechaRegistro: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							try {
								// A lenient yyyyMMdd parse in the default time zone. A failure
								// leaves fechaRegistro at its previous value, which is null on a
								// fresh object.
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
			// Fields read before an unexpected failure are kept.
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
	 * @return the clasificacion
	 */
	public String getClasificacion() {
		return clasificacion;
	}

	/**
	 * @param clasificacion the clasificacion to set
	 */
	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}
	
	/**
	 * An unset clasificacion or fechaRegistro prints as null.
	 */
	public String toString(){
		String sAntecedente = "";
		sAntecedente = sAntecedente + "   Secuencia: " + getSecuencia();
		sAntecedente = sAntecedente + "   Clasificacion: " + getClasificacion();
		sAntecedente = sAntecedente + "   Descripcion: " + getDescripcion();
		sAntecedente = sAntecedente + "   FechaRegistro: " + getFechaRegistro();
		return sAntecedente;
	}
}
