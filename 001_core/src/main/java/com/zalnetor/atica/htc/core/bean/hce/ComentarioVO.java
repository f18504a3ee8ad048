/*
 * Holds one comment's text and sequence number. It is built either from values passed in, or from
 * a DOM record node whose secuence attribute gives the sequence and whose data element named
 * comentario gives the text.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComentarioVO {
	private String texto;
	private int secuencia;
	private Logger log = Logger.getLogger(DiagnosticoVO.class.getName()); 
	
	
	public ComentarioVO() {
		secuencia = 0;
		texto = "";
	}
	
	/**
	 * Stores both values as given, with no trimming or null check.
	 */
	public ComentarioVO(String texto, int secuencia) {
		super();
		this.texto = texto;
		this.secuencia = secuencia;
	}
	
	
	public void setComentarioByXML(Node nodo) {
		try {
			// A missing or non-numeric "secuence" attribute is only logged; the text is still read.
			try {
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				setSecuencia(new Integer(sSecuencia));
			} catch(Exception ex ) {
				log.info("ERROR en el formato de la secuencia que no es numérica");
			}
			NodeList nodes = nodo.getChildNodes();
			// Only the comentario data element is read. When there are several, the last non-blank
			// one wins, and a blank one keeps the previous text.
			for(int i = 0; i < nodes.getLength(); i ++) {
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE && n.getNodeName().equals("data") &&
					n.getAttributes().getNamedItem("name") != null &&
					n.getAttributes().getNamedItem("name").getNodeValue().equals("comentario")){					
					log.debug("\tcomentario: " + n.getTextContent());
					if(!n.getTextContent().trim().equals("")) {
						setTexto(n.getTextContent().trim());
					}
				}														
			}//for
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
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
	 * @return the texto
	 */
	public String getTexto() {
		return texto;
	}
	/**
	 * @param texto the texto to set
	 */
	public void setTexto(String texto) {
		this.texto = texto;
	}
	
	/**
	 * Example: secuencia 2 and texto ok give " Secuencia: 2 Texto: ok   ;  ", which ends in a
	 * separator so several comments can be joined on one line.
	 */
	public String toString(){
		String sComentario = "";
		sComentario = sComentario + " Secuencia: " + getSecuencia();
		sComentario = sComentario + " Texto: " + getTexto() + "   ;  ";
	
		return sComentario;
	}
		
}
