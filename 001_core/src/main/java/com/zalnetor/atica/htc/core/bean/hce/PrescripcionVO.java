/*
 * Holds the values of one XML record: a secuencia, idPrescripcion, estado, a fechaOrden date,
 * numeroEmpleado, three name fields, servicio and a list of FarmacoVO entries.
 * setPrescripcionByXML reads the secuence attribute of the given node and then walks its direct
 * data children, matching each by its name attribute and storing the trimmed text in the matching
 * field. Each record under the farmacos element is loaded by a new FarmacoVO and appended. The
 * getters and setters give direct access to the fields, and toString prints them on one line
 * followed by one line per FarmacoVO.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PrescripcionVO{
	
	/**
	 * Taken from the secuence attribute of the loaded node. It stays 0 when that attribute is
	 * absent or is not an integer.
	 */
	private int secuencia;
	private String idPrescripcion;
	private String estado;
	/**
	 * Stays null until a non-blank fechaOrden value parses as yyyyMMdd, and toString then prints
	 * null for it.
	 */
	private Date fechaOrden;
	private String numeroEmpleado;
	private String nombreMedico;
	private String apellido1Medico;
	private String apellido2Medico;
	private String servicio;
	/**
	 * Created once in the constructor and only appended to by the loader, so loading a second node
	 * adds its records after the first node's records.
	 */
	private ArrayList<FarmacoVO> farmacos;
	
	private Logger log = Logger.getLogger(PrescripcionVO.class.getName());

	/**
	 * Strings start as empty text rather than null, so fields the XML leaves blank stay empty and
	 * toString never prints null for them. Only fechaOrden starts null.
	 */
	public PrescripcionVO(){
		this.secuencia = 0;
		this.idPrescripcion = "";
		this.estado = "";
		this.fechaOrden = null;
		this.numeroEmpleado = "";
		this.nombreMedico = "";
		this.apellido1Medico = "";
		this.apellido2Medico = "";
		this.servicio = "";
		this.farmacos = new ArrayList<FarmacoVO>();
	}
	
	/**
	 * Carga los datos de la Prescripcion a partir de un nodo XML.
	 */
	public void setPrescripcionByXML(Node nodo){
		// Any exception in the block below ends the load at that point, and the error is only
		// printed. Fields set before the failure stay set.
		try{
			
			// A missing or non-numeric secuence is only logged. Secuencia keeps its previous value
			// and the children are still read.
			try{
				// getNamedItem returns null when the attribute is absent, and the resulting
				// NullPointerException is what the catch below logs. new Integer does not trim, so
				// a value such as " 7" fails in the same way.
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				this.setSecuencia(new Integer(sSecuencia));
			}catch(Exception ex){
				log.info("ERROR en el formato de la secuencia que no es num\u00e9rica");
			}
			
			NodeList nodes = nodo.getChildNodes();
			// Only direct children are scanned, in document order, and text or comment nodes fail
			// the element check. For a child such as <data name="estado"> A </data>, the estado
			// branch matches and the trimmed text A is stored.
			for(int i=0; i<nodes.getLength(); i++){
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE){
					// Elements not named data, and data elements without a name attribute, are
					// skipped without logging.
					if((n.getNodeName().equals("data"))&&(n.getAttributes().getNamedItem("name")!=null)){
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("idPrescripcion"))){
							log.debug("	idPrescripcion: "+ n.getTextContent());
							// Blank or whitespace-only content leaves the field unchanged. When
							// the same name appears twice, a later non-blank value overwrites the
							// earlier one.
							if(!n.getTextContent().trim().equals("")){
								this.setIdPrescripcion(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("estado"))){
							log.debug("	estado: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setEstado(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaOrden"))){
							log.debug("	fechaOrden: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								try{
									// SimpleDateFormat parses leniently by default, so
									// out-of-range parts roll over: month 13 becomes January of
									// the next year. Text that does not start with digits throws,
									// is logged, and leaves fechaOrden unchanged.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
									this.setFechaOrden(sdf.parse(n.getTextContent().trim()));
								}catch(Exception ex){
									log.info("FECHA de Inicio de Episodio: "+ n.getTextContent().trim());
									log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
								}
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("numEmpleado"))){
							log.debug("	numEmpleado: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setNumeroEmpleado(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("nombrePrescriptor"))){
							log.debug("	nombrePrescriptor: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setNombreMedico(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Prescriptor"))){
							log.debug("	ap1Prescriptor: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setApellido1Medico(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Prescriptor"))){
							log.debug("	ap2Prescriptor: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setApellido2Medico(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("servicio"))){
							log.debug("	servicio: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setServicio(n.getTextContent().trim());
							}
						}
						// Each record child of this element is loaded by its own FarmacoVO and
						// appended in document order, and other children are ignored. Anything
						// thrown while loading a record reaches the outer catch and ends the load.
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("farmacos"))){
							log.debug("Cargamos la lista de Farmacos.....");
							NodeList nodesFarmacos = n.getChildNodes();
							for(int j=0; j<nodesFarmacos.getLength(); j++){
								FarmacoVO farmaco = new FarmacoVO();
								Node nodoFarmaco = nodesFarmacos.item(j);
								if((nodoFarmaco.getNodeType()==Node.ELEMENT_NODE)&&(nodoFarmaco.getNodeName().equals("record"))){
									farmaco.setFarmacoByXML(nodoFarmaco);
									this.farmacos.add(farmaco);
								}
							}
						}
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public String getApellido1Medico() {
		return apellido1Medico;
	}

	public void setApellido1Medico(String apellido1Medico) {
		this.apellido1Medico = apellido1Medico;
	}

	public String getApellido2Medico() {
		return apellido2Medico;
	}

	public void setApellido2Medico(String apellido2Medico) {
		this.apellido2Medico = apellido2Medico;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	/**
	 * Returns the list this object holds, so a caller's changes show up here and in toString.
	 */
	public ArrayList<FarmacoVO> getFarmacos() {
		return farmacos;
	}

	/**
	 * Replaces the list that the loader appends to. The loader and toString both dereference it,
	 * so it must not be null.
	 */
	public void setFarmacos(ArrayList<FarmacoVO> farmacos) {
		this.farmacos = farmacos;
	}

	public Date getFechaOrden() {
		return fechaOrden;
	}

	public void setFechaOrden(Date fechaOrden) {
		this.fechaOrden = fechaOrden;
	}

	public String getIdPrescripcion() {
		return idPrescripcion;
	}

	public void setIdPrescripcion(String idPrescripcion) {
		this.idPrescripcion = idPrescripcion;
	}

	public String getNombreMedico() {
		return nombreMedico;
	}

	public void setNombreMedico(String nombreMedico) {
		this.nombreMedico = nombreMedico;
	}

	public String getNumeroEmpleado() {
		return numeroEmpleado;
	}

	public void setNumeroEmpleado(String numeroEmpleado) {
		this.numeroEmpleado = numeroEmpleado;
	}

	public String getServicio() {
		return servicio;
	}

	public void setServicio(String servicio) {
		this.servicio = servicio;
	}

	public int getSecuencia() {
		return secuencia;
	}

	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}

	@Override
	public String toString(){
		// Fields are joined on one line, each one after three spaces. Each FarmacoVO then follows
		// on its own line, indented four spaces. A null fechaOrden prints as null, and a set one
		// prints in Date.toString form.
		String sPrescripcion = "";
		
		sPrescripcion += "   Secuencia: "+this.getSecuencia();
		sPrescripcion += "   Identificador: "+this.getIdPrescripcion();
		sPrescripcion += "   Estado: "+this.getEstado();
		sPrescripcion += "   Fecha Orden: "+this.getFechaOrden();
		sPrescripcion += "   Numero Empleado: "+this.getNumeroEmpleado();
		sPrescripcion += "   Nombre Medico: "+this.getNombreMedico();
		sPrescripcion += "   Primer apellido: "+this.getApellido1Medico();
		sPrescripcion += "   Segundo apellido: "+this.getApellido2Medico();
		sPrescripcion += "   Servicio: "+this.getServicio();
		sPrescripcion += "\n  FARMACOS: ";
		for(int i=0; i<this.farmacos.size(); i++){
			FarmacoVO fAux = this.farmacos.get(i);
			sPrescripcion += "\n    "+ fAux.toString();
		}
		return sPrescripcion;
	}

}
