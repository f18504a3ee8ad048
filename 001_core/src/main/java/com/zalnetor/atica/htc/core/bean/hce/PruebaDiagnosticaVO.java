/*
 * Holds the values of one XML record: a secuencia, idPrueba, three name fields, servicio, a start
 * date, an end date and a list of PeticionVO entries. setPruebaDiagnosticaByXML reads the secuence
 * attribute and then walks the node's direct data children by their name attribute. It stores the
 * trimmed text in the matching field and loads each record under peticiones through a new
 * PeticionVO. anadirPeticion appends to the same list the loader fills, and toString prints the
 * fields followed by one line per PeticionVO.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PruebaDiagnosticaVO{
	
	private int secuencia;
	private String nombreMedico;
	private String apellido1Medico;
	private String apellido2Medico;
	private String servicio;
	private String idPrueba;
	/**
	 * fechaInicio and fechaFin stay null unless a non-blank value parses as yyyyMMdd. No ordering
	 * between them is checked.
	 */
	private Date fechaInicio;
	private Date fechaFin;
        
	/**
	 * Created in the constructor and only appended to, both by the loader and by anadirPeticion.
	 * Loading twice therefore keeps the first load's peticiones and adds the new ones after them.
	 */
	private ArrayList <PeticionVO> peticiones ;
	
	private Logger log = Logger.getLogger(PruebaDiagnosticaVO.class.getName());

	// Constructor de la clase
	public PruebaDiagnosticaVO(){
		// Strings start empty rather than null, so blank XML values leave them empty. Only the two
		// dates start null.
		this.secuencia = 0;
		this.nombreMedico = "";
		this.apellido1Medico = "";
		this.apellido2Medico = "";
		this.servicio = "";
		this.idPrueba = "";
		this.fechaInicio = null;
		this.fechaFin = null;
		this.peticiones = new ArrayList<PeticionVO>();
	}
	
	/*
	 * Carga los datos de la Prueba Diagnostica.
	 */
	public void setPruebaDiagnosticaByXML(Node nodo){
		log.debug("CARGAMOS UNA PRUEBA DIAGNOSTICA:........");
		// Any exception below stops the load, and the stack trace is only printed. Fields already
		// set stay as they are.
		try{
			
			// A missing or non-numeric secuence is logged and secuencia keeps its previous value.
			// The children are still read.
			try{
				// A node without attributes or without secuence causes a NullPointerException
				// here, which the catch turns into the log line. Surrounding spaces are not
				// trimmed, so " 3" counts as non-numeric.
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				this.setSecuencia(new Integer(sSecuencia));
			}catch(Exception ex){
				log.info("ERROR en el formato de la secuencia que no es num\u00ef\u00bf\u00bdrica");
			}
			
			NodeList nodes = nodo.getChildNodes();
			// Only element children are considered. Whitespace text between elements is skipped by
			// the type check.
			for(int i=0; i<nodes.getLength(); i++){
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE){
					if((n.getNodeName().equals("data"))&&(n.getAttributes().getNamedItem("name")!=null)){
						// The idEpisodio value is stored as idPrueba. As with every field below,
						// blank content leaves the previous value in place.
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("idEpisodio"))){
							log.debug("	idEpisodio: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setIdPrueba(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("nombreMedico"))){
							log.debug("	nombreMedico: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setNombreMedico(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Medico"))){
							log.debug("	ap1Medico: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setApellido1Medico(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Medico"))){
							log.debug("	ap2Medico: "+ n.getTextContent());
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
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaInicioEpisodio"))){
							log.debug("	fechaInicioEpisodio: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								try{
									// A new formatter is built for each value. Lenient parsing
									// rolls out-of-range parts over, so day 32 becomes the first
									// day of the next month. Text that cannot be parsed is logged
									// and leaves fechaInicio unchanged.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
									this.setFechaInicio(sdf.parse(n.getTextContent().trim()));
								}catch(Exception ex){
									log.info("FECHA de Inicio de Episodio: "+ n.getTextContent().trim());
									log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
								}
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaFinEpisodio"))){
							log.debug("	fechaFinEpisodio: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								try{
									// Same parsing as for the start date, but the result goes to
									// fechaFin. A failure leaves fechaFin unchanged.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
									this.setFechaFin(sdf.parse(n.getTextContent().trim()));
								}catch(Exception ex){
									log.info("FECHA de Inicio de Episodio: "+ n.getTextContent().trim());
									log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
								}
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("peticiones"))){
							NodeList nodesPeticiones = n.getChildNodes();
							// The logged count covers every child node, including whitespace text.
							// For example, three record elements separated by line breaks give 7
							// nodes, yet only 3 peticiones are added.
							log.debug("Cargamos "+nodesPeticiones.getLength()+" Peticiones para la Prueba Diagnostica....");
							for(int j=0; j<nodesPeticiones.getLength(); j++){
								Node nodoPeticion = nodesPeticiones.item(j);
								PeticionVO peticion = new PeticionVO();
								// Only record elements are passed to PeticionVO and added. The
								// PeticionVO built for any other child is discarded.
								if((nodoPeticion.getNodeType()==Node.ELEMENT_NODE)&&(nodoPeticion.getNodeName().equals("record"))){
									peticion.setPeticionByXML(nodoPeticion);
									this.peticiones.add(peticion);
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
	
	/**
	 * Appends without checking for null or duplicates. The entry appears in toString after those
	 * loaded from XML.
	 */
	public void anadirPeticion(PeticionVO peticion){
		this.peticiones.add(peticion);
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

	public Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	public Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public String getIdPrueba() {
		return idPrueba;
	}

	public void setIdPrueba(String idPrueba) {
		this.idPrueba = idPrueba;
	}

	public String getNombreMedico() {
		return nombreMedico;
	}

	public void setNombreMedico(String nombreMedico) {
		this.nombreMedico = nombreMedico;
	}

	/**
	 * Returns the held list, so a caller's changes affect this object.
	 */
	public ArrayList<PeticionVO> getPeticiones() {
		return peticiones;
	}

	/**
	 * The loader, anadirPeticion and toString all dereference this list, so it must not be null.
	 */
	public void setPeticiones(ArrayList<PeticionVO> peticiones) {
		this.peticiones = peticiones;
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
		// Fields go on one line, each after three spaces. Each PeticionVO then goes on its own
		// line, indented four spaces. Null dates print as null.
		String sPrueba = "";
		
		sPrueba += "   Secuencia: "+this.getSecuencia();
		sPrueba += "   Identificador: "+this.getIdPrueba();
		sPrueba += "   Nombre Medico: "+this.getNombreMedico();
		sPrueba += "   Primer apellido: "+this.getApellido1Medico();
		sPrueba += "   Segundo apellido: "+this.getApellido2Medico();
		sPrueba += "   Servicio: "+this.getServicio();
		sPrueba += "   Fecha Inicio: "+this.getFechaInicio();
		sPrueba += "   Fecha Fin: "+this.getFechaFin();
		sPrueba += "\n  PETICIONES: ";
		for(int i=0; i<this.peticiones.size(); i++){
			PeticionVO pAux = this.peticiones.get(i);
			sPrueba += "\n    "+ pAux.toString();
		}
		return sPrueba;
		
	}
}
