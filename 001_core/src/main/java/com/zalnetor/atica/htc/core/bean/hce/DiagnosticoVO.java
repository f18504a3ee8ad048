package com.zalnetor.atica.htc.core.bean.hce;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que permite almacenar la informacion relativa a un diagnostico
 * 
 */

public class DiagnosticoVO {
	//Identificador secuencial del diagnistico
	private int secuencia;

	//Codigo CIE9 del diagnostico
	private String codigo;
	
	//Descripcion del diagnostico
	private String descripcion;
	
	//Comentarios del diagnostico
	private ArrayList<ComentarioVO> comentarios;
	
    private Logger log = Logger.getLogger(DiagnosticoVO.class.getName());

	/**
	 * The list starts empty and never null, so anadirComentario and toString work on a fresh
	 * object.
	 */
	public DiagnosticoVO() {
		secuencia = 0;
		codigo = "";
		descripcion = "";
		comentarios = new ArrayList<ComentarioVO>();
	}
	
	public void setDiagnosticoByXML(Node nodo) {
		

		try{	
			try{
				// The sequence is read from the "secuence" attribute here, whereas ConsentimientoVO
				// reads "secuencia"; a missing or non-numeric one is only logged.
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				this.setSecuencia(new Integer(sSecuencia));
			}catch(Exception ex){
				log.info("ERROR en el formato de la secuencia que no es num\u00ef\u00bf\u00bdrica");		
			}
	
			//Recuperamos los hijos del Nodo
			NodeList nodes = nodo.getChildNodes();
			for ( int i = 0; i < nodes.getLength( ); i++ ){
				Node n = nodes.item(i);
	            if ((n.getNodeType( ) == Element.ELEMENT_NODE) && (n.getNodeName( ).equals("data")) && (n.getAttributes().getNamedItem("name") != null)) {
	            	//****************** CODIGO *********************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("codigoCIE9")){
	            		log.debug("	codigoCIE9: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setCodigo(n.getTextContent().trim());
	            	}
	            	//****************** DESCRIPCION *********************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("descripcion")){
	            		log.debug("	descripcion: "+n.getTextContent());
	            		if (!n.getTextContent().trim().equals(""))
	            			this.setDescripcion(n.getTextContent().trim());
	            	}
	            	//******************** COMENTARIOS *****************************
	            	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("comentarios")){
	            		// Comments are appended to the existing list, so calling this method twice
	            		// on the same object adds to the comments instead of replacing them.
	            		log.debug("Cargamos los Comentarios para el diagnostico....");
	            		NodeList nodesComentarios = n.getChildNodes();
	            		for ( int j = 0; j < nodesComentarios.getLength( ); j++ ){
	            			Node nodoComentario = nodesComentarios.item(j);
		            		ComentarioVO comentario =  new ComentarioVO();
		            		if ((nodoComentario.getNodeType( ) == Element.ELEMENT_NODE) && (nodoComentario.getNodeName( ).equals("record"))) {
		            			comentario.setComentarioByXML(nodoComentario);
		            			this.comentarios.add(comentario);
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
	 * This constructor leaves secuencia at its default of 0.
	 */
	public DiagnosticoVO(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.comentarios = new ArrayList<ComentarioVO>();
	}

	public void anadirComentario(ComentarioVO comentario){
		this.comentarios.add(comentario);
	}
	
	/**
	 * Devuelve el texto del codigo CIE-9 del diagnistico
	 * @return String
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Guarda el texto del codigo CIE-9 del diagnistico
	 * @param codigo
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Devuelve la lista de comentarios del diagnistico
	 * @return ArrayList<ComentarioVO>
	 */
	public ArrayList<ComentarioVO> getComentarios() {
		// Returns the internal list itself, so changes the caller makes affect this diagnostico.
		return comentarios;
	}

	/**
	 * Guarda la lista de comentarios del diagnistico
	 * @param comentarios
	 */
	public void setComentarios(ArrayList<ComentarioVO> comentarios) {
		// Stores the given list, not a copy; a null list makes anadirComentario and toString
		// throw.
		this.comentarios = comentarios;
	}

	/**
	 * Devuelve la descripcion del diagnistico
	 * @return String
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * Guarda la descripcion del diagnostico
	 * @param descripcion
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Devuelve la secuencia del diagnostico
	 * @return int
	 */
	public int getSecuencia() {
		return secuencia;
	}

	/**
	 * Guarda la secuencia del diagnostico
	 * @param secuencia
	 */
	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}
	
	public String toString(){
		String sDiagnostico = "";
		
		sDiagnostico = sDiagnostico +"   Secuencia: "+this.getSecuencia();

		sDiagnostico = sDiagnostico +"   Codigo: "+this.getCodigo();

		sDiagnostico = sDiagnostico +"   Descripcion: "+this.getDescripcion();

		sDiagnostico = sDiagnostico +"   Comentarios: ";
		for(int j=0;j<this.getComentarios().size();j++){
			ComentarioVO cAux = this.getComentarios().get(j);
			sDiagnostico = sDiagnostico +" "+cAux.toString();
		}
		
		return sDiagnostico;
	}


}
