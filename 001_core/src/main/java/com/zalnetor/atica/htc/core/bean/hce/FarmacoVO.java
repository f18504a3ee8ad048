package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que almacena los datos correspondientes a un farmaco:
 * secuencia, farmaco, cantidad, unidades, posologia, fecha inicio, fecha fin y comentarios
 * 
 */
public class FarmacoVO
{
	//Secuencia para ordenar las entradas de medicinas
	private int secuencia;

	//DATOS DE LOS FARMACOS
	private String farmaco; 		// Descripcion del farmaco 
	private String cantidad; 		// Cantidad de medicinas para ese farmaco
	private String unidades; 		// Unidades para medir la cantidad 
	private String posologiaTextual;// Tratamiento para ese farmaco
	/**
	 * Both dates stay null until the XML supplies a value that parses as yyyyMMdd.
	 */
	private Date fechaInicio; 		// Comienzo del tratamiento para ese farmaco	
	private Date fechaFin; 			// Finalizacion del tratamiento para ese farmaco	
		
	//Comentarios correspondientes al farmaco
	private ArrayList<ComentarioVO> comentarios;
	
	//LOG
	private Logger log = Logger.getLogger(FarmacoVO.class.getName());
	
	//Constructor que inicializa los valores por defecto
	public FarmacoVO()
	{
		//secuencia por defecto
		secuencia = 0;
				
		//Datos del farmaco
		farmaco = "";
		// Text fields start as empty strings, not null, so a field the XML omits or leaves blank
		// reads and prints as "".
		cantidad = "";
		unidades = "";
		posologiaTextual = "";
		fechaInicio = null;
		fechaFin = null;
		
		//Inicializamos el array de comentarios
		comentarios = new ArrayList<ComentarioVO>();
	}
	
	//Obtiene los datos de un farmaco recibido en formato XML
	public void setFarmacoByXML(Node nodo)
	{
		// Any unchecked exception aborts the rest of the parse. Fields already assigned keep their
		// values and nothing is rethrown to the caller.
		try
		{
			// The sequence text is not trimmed, so " 3", a number beyond int range or a missing
			// "secuence" attribute fails here. Then the previous value (0 on a new object) is kept
			// and parsing goes on.
			try
			{
				// ReadCoded (secuencia) para ordenar los farmacos
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				//Si nos viene numerica la secuencia la asignamos
				this.setSecuencia((new Integer(sSecuencia)).intValue());
			}
			catch(Exception ex)
			{
				//Si no es numerica
				log.info("ERROR en el formato de la secuencia que no es num\u00ef\u00bf\u00bdrica");
			}
						
			//..procesar todos los datos correspondiente al Farmaco...
			NodeList nodes = nodo.getChildNodes();
			// Children are read in document order. A repeated name overwrites the earlier value,
			// so the last non-blank one wins. Names not matched below are ignored.
			for(int i = 0; i < nodes.getLength(); i++)
			{
				Node n = nodes.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null)
				{
					//Descripcion
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("farmaco"))
					{
						log.debug("	farmaco: " + n.getTextContent());
						// Blank or whitespace-only text leaves the field untouched, so it never
						// erases a value set earlier.
						if (!n.getTextContent().trim().equals(""))
						{
							this.setFarmaco(n.getTextContent().trim());													
						}
					}
					
					//Cantidad
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("cantidad"))
					{
						log.debug("	cantidad: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setCantidad(n.getTextContent().trim());													
						}
					}

					//Unidades
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("unidades"))
					{
						log.debug("	unidades: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setUnidades(n.getTextContent().trim());													
						}
					}
					
					//Posologia
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("posologia"))
					{
						log.debug("	posologia: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setPosologiaTextual(n.getTextContent().trim());													
						}
					}
					
					//Fecha inicio
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaInicio"))
					{
						log.debug("	fechaInicio: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							try
							{
								//Convertimos el string en Date en formato AAAAMMDD
								SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd");
								// A new formatter is built for each parse because SimpleDateFormat
								// instances are not thread-safe. The result is midnight in the JVM
								// default time zone. The formatter is lenient by default, so an
								// out-of-range month or day rolls over instead of failing.
								this.setFechaInicio(sdf.parse(n.getTextContent().trim()));
							}
							catch(Exception ex)
							{
								//La fecha no llega en el formato correcto
								log.info("FECHA de Inicio del Farmaco: " + n.getTextContent().trim());
								// On a parse failure the date keeps its previous value, which is
								// null on a new object.
								log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
							}																															
						}
					}
					
					//Fecha fin
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaFin"))
					{
						log.debug("	fechaFin: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							try
							{
								//Convertimos el string en Date en formato AAAAMMDD
								SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd");
								this.setFechaFin(sdf.parse(n.getTextContent().trim()));
							}
							catch(Exception ex)
							{
								//La fecha no llega en el formato correcto
								log.info("FECHA de Fin del Farmaco: " + n.getTextContent().trim());
								log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
							}																																																													
						}
					}
					
					/*
					 * Comentarios
					 */
					//Cargamos todos los Comentarios relacionados, llegaran en forma de records
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("comentarios"))
					{
						// The list is never cleared, so parsing the same object twice appends
						// every record again.
						log.debug("Cargamos los Comentarios para el diagnostico....");
						
						//Sacamos todos los comentarios del nodo
				    	NodeList nodesComentarios = n.getChildNodes();
						
				    	//Recorremos todos los comentarios
						for(int j = 0; j < nodesComentarios.getLength(); j++)
						{
							Node nodoComentario = nodesComentarios.item(j);
							ComentarioVO comentario = new ComentarioVO();
							
							if (nodoComentario.getNodeType() == Node.ELEMENT_NODE && nodoComentario.getNodeName().equals("record"))
							{
								//Creamos el comentario
								comentario.setComentarioByXML(nodoComentario);
								
								//Lo anadimos a la lista de comentarios del Farmaco
								comentarios.add(comentario);
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Appends to the same list returned by getComentarios.
	 */
	public void anadirComentario(ComentarioVO comentario)
	{
		comentarios.add(comentario);
	}

	//Getters and Setters
	public String getCantidad()
	{
		return cantidad;
	}

	public void setCantidad(String cantidad)
	{
		this.cantidad = cantidad;
	}

	/**
	 * Returns the live list, not a copy. Changes made through it show up here and in toString.
	 */
	public ArrayList<ComentarioVO> getComentarios()
	{
		return comentarios;
	}

	/**
	 * Later parsed or added comments go into this list. A null list makes anadirComentario,
	 * toString and comment parsing throw.
	 */
	public void setComentarios(ArrayList<ComentarioVO> comentarios)
	{
		this.comentarios = comentarios;
	}

	public String getFarmaco()
	{
		return farmaco;
	}

	public void setFarmaco(String farmaco)
	{
		this.farmaco = farmaco;
	}

	public Date getFechaFin()
	{
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin)
	{
		this.fechaFin = fechaFin;
	}

	public Date getFechaInicio()
	{
		return fechaInicio;
	}

	public void setFechaInicio(Date fechaInicio)
	{
		this.fechaInicio = fechaInicio;
	}

	public String getPosologiaTextual()
	{
		return posologiaTextual;
	}

	public void setPosologiaTextual(String posologiaTextual)
	{
		this.posologiaTextual = posologiaTextual;
	}

	public String getUnidades()
	{
		return unidades;
	}

	public void setUnidades(String unidades)
	{
		this.unidades = unidades;
	}

	public int getSecuencia()
	{
		return secuencia;
	}

	public void setSecuencia(int secuencia)
	{
		this.secuencia = secuencia;
	}
	
	@Override
	//Muestra todos los datos del farmaco y sus comentarios
	public String toString()
	{
		String sFarmaco = "";
		
		sFarmaco = sFarmaco + "   Secuencia: " + this.getSecuencia();
		sFarmaco = sFarmaco + "   Descripcion: " + this.getFarmaco();
		sFarmaco = sFarmaco + "   Cantidad: " + this.getCantidad();
		sFarmaco = sFarmaco + "   Unidades: " + this.getUnidades();
		sFarmaco = sFarmaco + "   Posologia: " + this.getPosologiaTextual();
		// Dates print via Date.toString; an unset date prints "null".
		sFarmaco = sFarmaco + "   Fecha Inicio: " + this.getFechaInicio();
		sFarmaco = sFarmaco + "   Fecha fin: " + this.getFechaFin();
		
		//Mostramos los comentarios
		sFarmaco = sFarmaco + "   Comentarios: ";
		// Each comment is appended after a single space using ComentarioVO.toString.
		for(int j = 0; j < this.getComentarios().size(); j++)
		{
			ComentarioVO cAux = this.getComentarios().get(j);
			sFarmaco = sFarmaco + " " + cAux.toString();			
		}	
		
		return sFarmaco;
	}		
}
