/*
 * Holds the values of one XML record: a secuencia, tipoResultado, a texto taken from the resultado
 * element, a fechaRegistro date and a list of ComentarioVO entries. setResultadoInformeByXML reads
 * the secuence attribute, then walks the node's direct data children by their name attribute. It
 * stores the trimmed text and loads each record under comentarios through a new ComentarioVO.
 * anadirComentario appends to the list the loader fills, and toString prints everything on one
 * line.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResultadoInformeVO{

	private int secuencia;
	private String tipoResultado;
	private String texto;
	private Date fechaRegistro;
	/**
	 * Only ever appended to, by the loader and by anadirComentario. A second load adds its
	 * comments after the existing ones.
	 */
	private ArrayList<ComentarioVO> comentarios;
	
	private Logger log = Logger.getLogger(ResultadoInformeVO.class.getName());

	// Constructor de la clase
	public ResultadoInformeVO(){
		// The strings start empty and fechaRegistro starts null, so values the XML leaves blank
		// keep these defaults.
		this.secuencia = 0;
		this.tipoResultado = "";
		this.texto = "";
		this.fechaRegistro = null;
		this.comentarios = new ArrayList<ComentarioVO>();
	}
	
	/**
	 * Carga los datos del Resultado del Informe a partir de un nodo XML.
	 */
	public void setResultadoInformeByXML(Node nodo){
		// Any exception outside the inner catches ends the load and is only printed. Fields
		// already set keep their values.
		try{
			
			// A missing or non-numeric secuence is logged and secuencia keeps its previous value.
			// Parsing continues.
			try{
				// A missing attribute causes a NullPointerException and non-digits cause a
				// NumberFormatException. Both are caught and logged.
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				this.setSecuencia(new Integer(sSecuencia));
			}catch(Exception ex){
				log.info("ERROR en el formato de la secuencia que no es num\u00ef\u00bf\u00bdrica");
			}
			
			NodeList nodes = nodo.getChildNodes();
			for(int i=0; i<nodes.getLength(); i++){
				Node n = nodes.item(i);
				if(n.getNodeType()==Node.ELEMENT_NODE){
					// Children that are not data elements, or that have no name attribute, are
					// skipped. The name decides which branch below applies.
					if((n.getNodeName().equals("data"))&&(n.getAttributes().getNamedItem("name")!=null)){
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("tipoResultado"))){
							log.debug("	tipoResultado: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setTipoResultado(n.getTextContent().trim());
							}
						}
						// The element named resultado fills texto. Blank content leaves texto
						// unchanged.
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("resultado"))){
							log.debug("	resultado: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								this.setTexto(n.getTextContent().trim());
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaRegistro"))){
							log.debug("	fechaRegistro: "+ n.getTextContent());
							if(!n.getTextContent().trim().equals("")){
								try{
									// Lenient SimpleDateFormat parsing rolls overflowing parts
									// forward, so month 13 becomes January of the next year.
									// Unparseable text is logged and fechaRegistro keeps its
									// previous value.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
									this.setFechaRegistro(sdf.parse(n.getTextContent().trim()));
								}catch(Exception ex){
									log.info("FECHA de Inicio de Episodio: "+ n.getTextContent().trim());
									log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
								}
							}
						}
						if((n.getAttributes().getNamedItem("name").getNodeValue().equals("comentarios"))){
							log.debug("Cargamos los Comentarios para el Informe de Prueba....");
							NodeList nodesComentarios = n.getChildNodes();
							for(int j=0; j<nodesComentarios.getLength(); j++){
								Node nodoComentario = nodesComentarios.item(j);
								ComentarioVO comentario = new ComentarioVO();
								// Only record elements are loaded and appended, in document order.
								// The ComentarioVO created for any other child is dropped.
								if((nodoComentario.getNodeType()==Node.ELEMENT_NODE)&&(nodoComentario.getNodeName().equals("record"))){
									comentario.setComentarioByXML(nodoComentario);
									this.comentarios.add(comentario);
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
	
	public void anadirComentario(ComentarioVO comentario){
		this.comentarios.add(comentario);
	}
	
	/**
	 * Returns the held list, which toString also iterates, so a caller's changes show up in the
	 * printout.
	 */
	public ArrayList<ComentarioVO> getComentarios() {
		return comentarios;
	}

	public void setComentarios(ArrayList<ComentarioVO> comentarios) {
		this.comentarios = comentarios;
	}

	public Date getFechaRegistro() {
		return fechaRegistro;
	}

	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getTipoResultado() {
		return tipoResultado;
	}

	public void setTipoResultado(String tipoResultado) {
		this.tipoResultado = tipoResultado;
	}

	public int getSecuencia() {
		return secuencia;
	}

	public void setSecuencia(int secuencia) {
		this.secuencia = secuencia;
	}

	@Override
	public String toString(){
		// Unlike the other entries, each comment is joined on the same line, separated by a single
		// space, with no line break.
		String sResultado = "";
		
		sResultado += "   Secuencia: "+this.getSecuencia();
		sResultado += "   Tipo Resultado: "+this.getTipoResultado();
		sResultado += "   Texto: "+this.getTexto();
		sResultado += "   Fecha Registro: "+this.getFechaRegistro();
		sResultado += "   Comentarios: ";
		for(int j=0; j<this.getComentarios().size(); j++){
			ComentarioVO cAux = this.getComentarios().get(j);
			sResultado += " "+cAux.toString();
		}
		return sResultado;
	}
}
