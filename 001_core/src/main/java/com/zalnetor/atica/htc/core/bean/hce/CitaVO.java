/*
 * Holds one appointment record (idSecuencia, idCita, especialidad, nombreMedico, ap1Medico,
 * ap2Medico, start and end dates, motivoCita), filled from a DOM record node by setCitaByXML. The
 * parser and all setters are protected, so code outside the package and its subclasses can only
 * read a CitaVO. Each child data element is matched by its name attribute through an else-if
 * chain. Blank values are ignored and malformed numbers or dates are only logged, so partial input
 * still yields an object.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * With only the implicit constructor, all strings and dates start null and idSecuencia starts at 0
 * until the XML supplies them.
 */
public class CitaVO {

	/**
	 * These fields have package access, so same-package code can read and write them directly
	 * without the setters.
	 */
	int idSecuencia;
	String especialidad;
	Date fechaComienzoCita;
	Date fechaFinCita;
	String nombreMedico;
	String ap1Medico;
	String ap2Medico;
	String idCita;
	String motivoCita;

	private Logger log = Logger.getLogger(CitaVO.class.getName());

	/**
	 * A null nodo makes both steps fail and is caught by the outer handler with nothing set. A
	 * repeated name overwrites its field, so the last non-blank value wins.
	 */
	protected void setCitaByXML(Node nodo){
		try {
			// The attribute here is "secuencia", not "secuence" as in the other hce records. A
			// missing or non-numeric one is only logged.
			try {
				String sSecuencia = nodo.getAttributes().getNamedItem("secuencia").getNodeValue();
				setIdSecuencia(new Integer(sSecuencia));
			} catch(Exception ex ) {
				log.info("ERROR en el formato de la secuencia que no es numérica");
			}
			NodeList nodes = nodo.getChildNodes();
			for(int i = 0; i < nodes.getLength(); i ++) {
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE  &&
						n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null) {
					// The else-if chain stops at the first matching name; names not listed are
					// skipped.
					if(n.getAttributes().getNamedItem("name").getNodeValue().equals("idCita")) {
						log.debug("\tidCita: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setIdCita(n.getTextContent().trim());
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("nombreMedico")) {
						log.debug("\tnombreMedico: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setNombreMedico(n.getTextContent().trim());
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Medico")) {
						log.debug("\tap1Medico: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setAp1Medico(n.getTextContent().trim());
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Medico")) {
						log.debug("\tap2Medico: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setAp2Medico(n.getTextContent().trim());
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("especialidad")) {
						log.debug("\tespecialidad: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setEspecialidad(n.getTextContent().trim());
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaComienzoCita")) {
						log.debug("\tfechaComienzoCita: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							try {
								// The lenient yyyyMMdd pattern parses to midnight in the default
								// time zone, so the dates carry day precision only and trailing
								// text is ignored. A parse failure leaves the field unchanged.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
								setFechaComienzoCita(sdf.parse(n.getTextContent().trim()));
							}catch(Exception ex) {
								log.info("FECHA de Inicio de Cita: " + n.getTextContent().trim());
								log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
							}
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaFinCita")) {
						log.debug("\tfechaFinCita: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							try {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
								// Parsed the same way as fechaComienzoCita; the two dates are
								// stored independently.
								setFechaFinCita(sdf.parse(n.getTextContent().trim()));
							}catch(Exception ex) {
								log.info("FECHA de Fin de Cita: " + n.getTextContent().trim());
								log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
							}
						}
					}else if(n.getAttributes().getNamedItem("name").getNodeValue().equals("motivoCita")) {
						log.debug("\tmotivoCita: " + n.getTextContent());
						if(!n.getTextContent().trim().equals("")) {
							setMotivoCita(n.getTextContent().trim());
						}
					}
				}

			}
		} catch(Exception ex) {
			// Values read before an unexpected failure are kept.
			ex.printStackTrace();
		}
	}

	/**
	 * @return the ap1Medico
	 */
	public String getAp1Medico() {
		return ap1Medico;
	}
	/**
	 * @param ap1Medico the ap1Medico to set
	 */
	protected void setAp1Medico(String ap1Medico) {
		this.ap1Medico = ap1Medico;
	}
	/**
	 * @return the ap2Medico
	 */
	public String getAp2Medico() {
		return ap2Medico;
	}
	/**
	 * @param ap2Medico the ap2Medico to set
	 */
	protected void setAp2Medico(String ap2Medico) {
		this.ap2Medico = ap2Medico;
	}
	/**
	 * @return the especialidad
	 */
	public String getEspecialidad() {
		return especialidad;
	}
	/**
	 * @param especialidad the especialidad to set
	 */
	protected void setEspecialidad(String especialidad) {
		this.especialidad = especialidad;
	}
	/**
	 * @return the fechaComienzoCita
	 */
	public Date getFechaComienzoCita() {
		return fechaComienzoCita;
	}
	/**
	 * @param fechaComienzoCita the fechaComienzoCita to set
	 */
	protected void setFechaComienzoCita(Date fechaComienzoCita) {
		this.fechaComienzoCita = fechaComienzoCita;
	}
	/**
	 * @return the fechaFinCita
	 */
	public Date getFechaFinCita() {
		return fechaFinCita;
	}
	/**
	 * @param fechaFinCita the fechaFinCita to set
	 */
	protected void setFechaFinCita(Date fechaFinCita) {
		this.fechaFinCita = fechaFinCita;
	}
	/**
	 * @return the idCita
	 */
	public String getIdCita() {
		return idCita;
	}
	/**
	 * @param idCita the idCita to set
	 */
	protected void setIdCita(String idCita) {
		this.idCita = idCita;
	}
	/**
	 * @return the idSecuencia
	 */
	public int getIdSecuencia() {
		// Stays 0 when the secuencia attribute is missing or not numeric.
		return idSecuencia;
	}
	/**
	 * @param idSecuencia the idSecuencia to set
	 */
	protected void setIdSecuencia(int idSecuencia) {
		this.idSecuencia = idSecuencia;
	}
	/**
	 * @return the motivoCita
	 */
	public String getMotivoCita() {
		return motivoCita;
	}
	/**
	 * @param motivoCita the motivoCita to set
	 */
	protected void setMotivoCita(String motivoCita) {
		this.motivoCita = motivoCita;
	}
	/**
	 * @return the nombreMedico
	 */
	public String getNombreMedico() {
		return nombreMedico;
	}
	/**
	 * @param nombreMedico the nombreMedico to set
	 */
	protected void setNombreMedico(String nombreMedico) {
		this.nombreMedico = nombreMedico;
	}
	

}
