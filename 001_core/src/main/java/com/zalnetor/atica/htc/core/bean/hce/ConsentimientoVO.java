package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que permite almacenar la informacion relativa a un consentimiento
 * 
 */

public class ConsentimientoVO {
	//Identificador secuencial del consentimiento
	private int secuencia;

	//Tipo de consentimiento
	private String tipo;
	
	//Descripcion del tipo de consentimiento
	private String descripcionTipo;
	
	//Descripcion del consentimiento
	private String texto;
	
	//Fecha en la que se firma el consentimiento
	private Date fecha;

	//Nombre paciente que firma el consentimiento
	private String nombreFirmante;

	//primer apellido del paciente que firma el consentimiento
	private String apellido1Firmante;
	
	//segundo apellido del paciente que firma el consentimiento
	private String apellido2Firmante;
	
    private Logger log = Logger.getLogger(ConsentimientoVO.class.getName());

	/**
	 * Text fields start as empty strings so that toString and callers get "" rather than null for
	 * any field the XML leaves out; fecha stays null until a date is parsed.
	 */
	public ConsentimientoVO() {
		secuencia = 0;
		tipo = "";
		descripcionTipo = "";
		texto = "";
		fecha = null;
		nombreFirmante = "";
		apellido1Firmante = "";
		apellido2Firmante = "";
	}

	/**
	 * Rellena la informacion de la clase a partir del nodo
	 * XML recibido
	 * 
	 * @param nodo Nodo XML con la informacion del Consentimiento
	 */
	@SuppressWarnings("static-access")
	public void setConsentimientoByXML(Node nodo) {
		

		// Parsing is best effort: nothing is thrown to the caller, and fields set before a failure
		// keep their values.
		try{	
			try{
				// Only a bad or missing number is tolerated here: "12" gives 12, while a missing
				// "secuencia" attribute, " 12", "12a" or "3000000000" (beyond int range) throw, are
				// logged and leave secuencia as it was, 0 on a fresh object.
				String sSecuencia = nodo.getAttributes().getNamedItem("secuencia").getNodeValue();
				this.setSecuencia(new Integer(sSecuencia));
			}catch(Exception ex){
				log.info("ERROR en el formato de la secuencia que no es num\u00e9rica");		
			}
	
			//Recuperamos los hijos del Nodo
			NodeList nodes = nodo.getChildNodes();
			// Each child is tested against every field name below on its own, so if a name appears
			// twice the last non-blank value wins.
			for ( int i = 0; i < nodes.getLength( ); i++ ){
				Node n = nodes.item(i);
	            if ((n.getNodeType( ) == Element.ELEMENT_NODE) && (n.getNodeName( ).equals("data")) && (n.getAttributes().getNamedItem("name") != null)) {
	            	//****************************
	            	//TIPO
	            	//****************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("tipoConsentimiento")){
	            		log.debug("	tipoConsentimiento: "+n.getTextContent());
	            		// Blank or whitespace-only text is ignored, so the field keeps its earlier
	            		// value instead of being cleared; the same rule holds for every field
	            		// below.
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setTipo(n.getTextContent().trim());
	            	}
	            	//********************************
	            	//DESCRIPCION DEL TIPO
	            	//********************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("descripcionTipo")){
	            		log.debug("	descripcionTipo: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setDescripcionTipo(n.getTextContent().trim());
	            	}
	            	//*******************************
	            	//TEXTO DEL CONSENTIMIENTO
	            	//*******************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("texto")){
	            		log.debug("	texto: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setTexto(n.getTextContent().trim());

	            	}
	            	//*******************************
	            	//FECHA
	            	//*******************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fecha")){
	            		log.debug("	fecha: "+n.getTextContent());
	            		// "20090401" parses to 1 April 2009 at midnight in the default time zone.
	            		// SimpleDateFormat is lenient by default, so an out-of-range value such as
	            		// "20091340" rolls over to a later date instead of failing; only text that
	            		// does not fit the pattern reaches the catch, and fecha is left unchanged.
	            		if (!n.getTextContent().trim().equals(""))
	            			try{
	            				//"20090401"
	            				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	            				this.setFecha(sdf.parse(n.getTextContent().trim()));
	            			}catch(Exception ex){
	            				log.info("FECHA de Inicio de Episodio: "+n.getTextContent().trim());
	            				log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
	            			}
	            			

	            	}
	            	//*******************************
	            	//NOMBRE FIRMANTE
	            	//*******************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombreFirmante")){
	            		log.debug("	nombreFirmante: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setNombreFirmante(n.getTextContent().trim());
	            	}
	            	//*******************************
	            	//PRIMER APELLIDO
	            	//*******************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Firmante")){
	            		log.debug("	ap1Firmante: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setApellido1Firmante(n.getTextContent().trim());
	            	}
	            	//*******************************
	            	//SEGUNDO APELLIDO
	            	//*******************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Firmante")){
	            		log.debug("	ap2Firmante: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setApellido2Firmante(n.getTextContent().trim());
	            	}
	            }
			}
		}catch(Exception ex){
			// Any other failure ends up here: the remaining children are skipped and only a stack
			// trace is printed.
			ex.printStackTrace();
		}
	}	
	
	/**
	 * Devuelve el primer apellido del paciente que firma
	 * el consentimiento
	 * @return String
	 */
	public String getApellido1Firmante() {
		return apellido1Firmante;
	}

	/**
	 * Establece el primer apellido del paciente que firma
	 * el consentimiento
	 * 
	 * @param apellido1Firmante
	 */
	public void setApellido1Firmante(String apellido1Firmante) {
		this.apellido1Firmante = apellido1Firmante;
	}

	/**
	 * Devuelve el segundo apellido del paciente que firma
	 * el consentimiento
	 * @return String
	 */
	public String getApellido2Firmante() {
		return apellido2Firmante;
	}

	/**
	 * Establece el segundo apellido del paciente que firma
	 * el consentimiento
	 * 
	 * @param apellido2Firmante
	 */
	public void setApellido2Firmante(String apellido2Firmante) {
		this.apellido2Firmante = apellido2Firmante;
	}

	/**
	 * Devuelve texto del consentimiento firmado
	 * @return String
	 */
	public String getTexto() {
		return texto;
	}

	/**
	 * Guarda el texto del consentimiento firmado
	 * 
	 * @param texto
	 */
	public void setTexto(String texto) {
		this.texto = texto;
	}
	/**
	 * Devuelve la descripcion del tipo de consentimiento
	 * que se firma
	 * @return String
	 */
	public String getDescripcionTipo() {
		return descripcionTipo;
	}

	/**
	 * Establece la descripcion del tipo de consentimiento
	 * que se firma
	 * 
	 * @param descripcionTipo
	 */
	public void setDescripcionTipo(String descripcionTipo) {
		this.descripcionTipo = descripcionTipo;
	}

	/**
	 * Devuelve la fecha del consentimiento firmado
	 * @return Date
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * Establece la fecha del consentimiento firmado
	 * 
	 * @param fecha
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * Devuelve el nombre del paciente que firma el 
	 * consentimiento
	 * @return String
	 */
	public String getNombreFirmante() {
		return nombreFirmante;
	}

	/**
	 * Guarada el nombre del paciente que firma el 
	 * consentimiento
	 * 
	 * @param nombreFirmante
	 */
	public void setNombreFirmante(String nombreFirmante) {
		this.nombreFirmante = nombreFirmante;
	}

	/**
	 * Devuelve el tipo del consentimiento firmado
	 * @return String
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * Guarada el tipo del consentimiento firmado
	 * 
	 * @param tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * Devuelve la secuencia del consentimiento
	 * @return int
	 */
	public int getSecuencia() {
		return secuencia;
	}

	/**
	 * Guarda la secuencia del consentimiento
	 * @param secuencia
	 */
	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}
	
	/**
	 * All fields go on one line, separated by three spaces; a null fecha prints as "null", and a
	 * set one in the default format of Date.
	 */
	public String toString(){
		String sConsentimiento = "";
		
		sConsentimiento = sConsentimiento +"   Secuencia: "+this.getSecuencia();

		sConsentimiento = sConsentimiento +"   Tipo: "+this.getTipo();

		sConsentimiento = sConsentimiento +"   Descripcion tipo: "+this.getDescripcionTipo();

		sConsentimiento = sConsentimiento +"   Texto: "+this.getTexto();

		sConsentimiento = sConsentimiento +"   Nombre Firmante: "+this.getNombreFirmante();

		sConsentimiento = sConsentimiento +"   Primer apellido: "+this.getApellido1Firmante();
		
		sConsentimiento = sConsentimiento +"   Segundo apellido: "+this.getApellido2Firmante();

		sConsentimiento = sConsentimiento +"   Fecha: "+this.getFecha();
		
		return sConsentimiento;
	}

}
