package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que permite almacenar la informacion relativa a un episodio
 *  del historial clinico
 * 
 */

public class EpisodioVO {
	//Identificador secuencial del episodio
	private int secuencia;

	//Identificador del episodio en el sistema clinico origen del historico
	private String idEpisodio;
	
	//Nombre del medico que atiende el episodio
	private String nombreMedico;
	
	//Primer apellido del medico
	private String apellido1Medico;
	
	//Segundo apellido del medico
	private String apellido2Medico;

	//Nombre del servicio para el que se produce el episodio
	private String servicio;
	
	//Fecha de inicio del episodio;
	private Date fechaInicio;

	//Fecha de fin del episodio
	private Date fechaFin;
	
	//Lista de diagnosticos recibidos en el episodio
	private ArrayList<DiagnosticoVO> diagnosticos;
	
    private Logger log = Logger.getLogger(EpisodioVO.class.getName());

	/**
	 * Text fields start as "" and both dates as null, so an episode whose XML lacks a field still
	 * prints and compares without a null string.
	 */
	public EpisodioVO() {
		secuencia = 0;
		idEpisodio = "";
		nombreMedico = "";
		apellido1Medico = "";
		apellido2Medico = "";
		servicio = "";
		fechaInicio = null;
		fechaFin = null;
		diagnosticos = new ArrayList<DiagnosticoVO>();
	}
	
	
	@SuppressWarnings("static-access")
	public void setEpisodioByXML(Node nodo) {
		

		// Parsing is best effort: nothing is thrown to the caller, and fields set before a failure
		// keep their values.
		try{	
			try{
				// Reads "secuence", the same attribute name as DiagnosticoVO. "12" gives 12; a
				// missing attribute or text that is not a plain int, including values beyond int
				// range, is only logged, and secuencia keeps its value, 0 on a fresh object.
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				this.setSecuencia(new Integer(sSecuencia));
			}catch(Exception ex){
				log.info("ERROR en el formato de la secuencia que no es num\u00e9rica");		
			}
	
			//Recuperamos los hijos del Nodo
			NodeList nodes = nodo.getChildNodes();
			// Each child is tested against every name below on its own, so if a name appears twice
			// the last non-blank value wins.
			for ( int i = 0; i < nodes.getLength( ); i++ ){
				Node n = nodes.item(i);
	            if ((n.getNodeType( ) == Element.ELEMENT_NODE) && (n.getNodeName( ).equals("data")) && (n.getAttributes().getNamedItem("name") != null)) {
	            	//****************************
	            	//IDENTIFICADOR DEL EPISODIO
	            	//****************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("idEpisodio")){
	            		log.debug("	idEpisodio: "+n.getTextContent());
	            		// Blank or whitespace-only text leaves the field unchanged instead of
	            		// clearing it; every field below follows this rule.
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setIdEpisodio(n.getTextContent().trim());
	            	}
	            	//********************************
	            	//NOMBRE DEL MEDICO
	            	//********************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombreMedico")){
	            		log.debug("	nombreMedico: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setNombreMedico(n.getTextContent().trim());
	            	}
	            	//********************************
					//PRIMER APELLIDO DEL MEDICO
	            	//********************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Medico")){
	            		log.debug("	ap1Medico: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setApellido1Medico(n.getTextContent().trim());
	            	}
	            	//********************************
					//SEGUNDO APELLIDO DEL MEDICO
	            	//********************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Medico")){
	            		log.debug("	ap2Medico: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setApellido2Medico(n.getTextContent().trim());
	            	}
	            	//********************************
	            	//SERVICIO
	            	//********************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("servicio")){
	            		log.debug("	servicio: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setServicio(n.getTextContent().trim());
	            	}
	            	//*******************************
					//FECHA DE INICIO DEL EPISODIO
	            	//*******************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaInicioEpisodio")){
	            		log.debug("	fechaInicioEpisodio: "+n.getTextContent());
	            		// "20090401" becomes 1 April 2009 at midnight in the default time zone.
	            		// With SimpleDateFormat's default leniency, out-of-range parts such as
	            		// month 13 roll over instead of failing; only text that does not fit the
	            		// pattern is caught, and the old value stays.
	            		if (!n.getTextContent().trim().equals(""))
	            			try{
	            				//"20090401"
	            				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	            				this.setFechaInicio(sdf.parse(n.getTextContent().trim()));
	            			}catch(Exception ex){
	            				log.info("FECHA de Inicio de Episodio: "+n.getTextContent().trim());
	            				log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
	            			}
	            			

	            	}
	            	//*********************************
					//FECHA DE FIN DEL EPISODIO
	            	//************************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaFinEpisodio")){
	            		log.debug("	fechaFinEpisodio: "+n.getTextContent());
	            		// Same yyyyMMdd format as the start date. No order between fechaInicio and
	            		// fechaFin is checked, so an end before the start is stored as given.
	            		if (!n.getTextContent().trim().equals(""))
	            			try{
	            				//"20090401"
	            				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	            				this.setFechaFin(sdf.parse(n.getTextContent().trim()));
	            			}catch(Exception ex){
	            				log.info("FECHA de Inicio de Episodio: "+n.getTextContent().trim());
	            				log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
	            			}
	            	}
	            	//******************** DIAGNOSTICOS *****************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("diagnosticos")){
	            		// Diagnoses are appended to the existing list, so calling this method
	            		// twice adds to them. setDiagnosticoByXML catches its own exceptions, so a
	            		// record that fails partway is still added with whatever fields it managed
	            		// to read.
	            		log.debug("Cargamos los Diagnisticos para el Episodio....");
	            		NodeList nodesDiagnosticos = n.getChildNodes();
	            		for ( int j = 0; j < nodesDiagnosticos.getLength( ); j++ ){
	            			Node nodoDiagnostico = nodesDiagnosticos.item(j);
		            		DiagnosticoVO diagnostico =  new DiagnosticoVO();
		            		if ((nodoDiagnostico.getNodeType( ) == Element.ELEMENT_NODE) && (nodoDiagnostico.getNodeName( ).equals("record"))) {
		            			diagnostico.setDiagnosticoByXML(nodoDiagnostico);
		            			this.diagnosticos.add(diagnostico);
		            		}
	            		}
	            	}
	            }
			}
		}catch(Exception ex){
			// Any other failure stops the loop here; only a stack trace is printed.
			ex.printStackTrace();
		}
	}	
	
	/**
	 * Devuelve el primer apellido del medico que atiende el episodio
	 * @return String
	 */
	public String getApellido1Medico() {
		return apellido1Medico;
	}

	/**
	 * Establece el primer apellido del medico que atiende el episodio
	 * 
	 * @param apellido1Medico
	 */
	public void setApellido1Medico(String apellido1Medico) {
		this.apellido1Medico = apellido1Medico;
	}
	/**
	 * Devuelve el segundo apellido del medico que atiende el episodio
	 * @return String
	 */
	public String getApellido2Medico() {
		return apellido2Medico;
	}

	/**
	 * Establece el segundo apellido del medico que atiende el episodio
	 * 
	 * @param apellido2Medico
	 */
	public void setApellido2Medico(String apellido2Medico) {
		this.apellido2Medico = apellido2Medico;
	}


	/**
	 * Devuelve la lista de diagnosticos del episodio
	 * @return ArrayList<DiagnosticoVO>
	 */
	public ArrayList<DiagnosticoVO> getDiagnosticos() {
		// Returns the internal list itself, so changes the caller makes affect this episode.
		return diagnosticos;
	}

	/**
	 * Guarda la lista de diagnosticos del episodio
	 * 
	 * @param diagnosticos
	 */
	public void setDiagnosticos(ArrayList<DiagnosticoVO> diagnosticos) {
		// Stores the given list, not a copy; a null list makes toString throw.
		this.diagnosticos = diagnosticos;
	}

	/**
	 * Devuelve la fecha de fin del episodio
	 * @return Date
	 */
	public Date getFechaFin() {
		return fechaFin;
	}

	/**
	 * Establece la fecha de fin del episodio
	 * 
	 * @param fechaFin
	 */
	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	/**
	 * Devuelve la fecha de inicio del episodio
	 * @return Date
	 */
	public Date getFechaInicio() {
		return fechaInicio;
	}

	/**
	 * Establece la fecha de inicio del episodio
	 * 
	 * @param fechaInicio
	 */
	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	/**
	 * Devuelve el identificador del episodio
	 * @return String
	 */
	public String getIdEpisodio() {
		return idEpisodio;
	}

	/**
	 * Establece el identificador del episodio
	 * 
	 * @param idEpisodio
	 */
	public void setIdEpisodio(String idEpisodio) {
		this.idEpisodio = idEpisodio;
	}

	
	/**
	 * Devuelve el nombre del medico que atiende el episodio
	 * @return String
	 */
	public String getNombreMedico() {
		return nombreMedico;
	}

	/**
	 * Establece el nombre del medico que atiende el episodio
	 * 
	 * @param nombreMedico
	 */
	public void setNombreMedico(String nombreMedico) {
		this.nombreMedico = nombreMedico;
	}

	/**
	 * Devuelve el servicio en el que recibe el episodio
	 * @return String
	 */
	public String getServicio() {
		return servicio;
	}

	/**
	 * Establece el nombre del servico en el que recibe el episodio
	 * 
	 * @param servicio
	 */
	public void setServicio(String servicio) {
		this.servicio = servicio;
	}

	/**
	 * Devuelve la secuencia del episodio
	 * @return int
	 */
	public int getSecuencia() {
		return secuencia;
	}

	/**
	 * Guarda la secuencia del episodio
	 * @param secuencia
	 */
	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}

	/**
	 * Header fields go on one line; after "DIAGNOSTICOS:" each diagnostico starts its own indented
	 * line, in list order.
	 */
	public String toString(){
		String sEpisodio = "";
		
		sEpisodio = sEpisodio +"   Secuencia: "+this.getSecuencia();

		sEpisodio = sEpisodio +"   Identificador: "+this.getIdEpisodio();

		sEpisodio = sEpisodio +"   Nombre Medigo: "+this.getNombreMedico();

		sEpisodio = sEpisodio +"   Primer apellido: "+this.getApellido1Medico();
		
		sEpisodio = sEpisodio +"   Segundo apellido: "+this.getApellido2Medico();

		sEpisodio = sEpisodio +"   Servicio: "+this.getServicio();

		sEpisodio = sEpisodio +"   Fecha Inicio: "+this.getFechaInicio();
		
		sEpisodio = sEpisodio +"   Fecha de Fin: "+this.getFechaFin();
		
		sEpisodio = sEpisodio +"\n  DIAGNOSTICOS: ";
		for(int i=0;i<this.diagnosticos.size();i++){
			DiagnosticoVO dAux = this.diagnosticos.get(i);
			sEpisodio = sEpisodio +"\n    "+dAux.toString();
		}

		sEpisodio = sEpisodio +"   Diagnosticos......: ";
		
		return sEpisodio;
	}
}
