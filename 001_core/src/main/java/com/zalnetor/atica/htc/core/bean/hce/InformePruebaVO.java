package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que almacena los datos correspondientes a una prueba medica llevada a cabo sobre un paciente
 * Contiene el tipo y resultado de la prueba, junto con la unidad del resultado y la flag de anormalidad
 * ademas del estado de la prueba, la fecha en la que se realizo y el medico que la pide
 * 
 */
public class InformePruebaVO
{
	//Secuencia para ordenar las entradas de los informes de prueba
	private int secuencia;
		
	//DATOS DEL INFORME	((Atributos DATA))
	private String tipoResultado; 	//tipo de resultado de la prueba
	private String resultado; 		//resultado de la prueba 
	/**
	 * Filled from the XML element named "unidadesResultado", not "unidadResultado".
	 */
	private String unidadResultado; //unidad del resultado
	/**
	 * Filled from the element named "anormalidad" and stored as received text; no value is
	 * interpreted here.
	 */
	private String flagAnormalidad; //flag de anormalidad del resultado 
	private String estado; 			//estado de la prueba 
	/**
	 * Set only from "fechaResultado" in yyyyMMdd form; otherwise it stays null.
	 */
	private Date fechaResultado; 	//fecha del resultado

	
	//DATOS DEL MEDICO
	private String numeroEmpleado;	//Numero de empleado del medico
	/**
	 * The doctor fields are filled from "numEmpleado", "nombrePrescriptor", "ap1Prescriptor" and
	 * "ap2Prescriptor".
	 */
	private String nombreMedico; 	// Nombre del medico
	private String apellido1Medico; //Primer apellido del medico
	private String apellido2Medico;	//Segundo apellido del medico
		
	//Comentarios relacionados en el informe de prueba
	private ArrayList<ComentarioVO> comentarios;
	
	//LOG
	private Logger log = Logger.getLogger(InformePruebaVO.class.getName());
	
	//Constructor que inicializa los valores por defecto
	public InformePruebaVO()
	{
		//secuencia por defecto
		secuencia = 0;
				
		//Datos del resultado
		tipoResultado = "";
		// Empty strings rather than null, so fields the XML leaves out read and print as "".
		resultado = "";
		unidadResultado = "";
		flagAnormalidad = "";
		estado = "";
		fechaResultado = null;
		
		//Datos del doctor
		numeroEmpleado = "";
		nombreMedico = "";
		apellido1Medico = "";
		apellido2Medico = "";
		
		//Inicializamos el array de comentarios del Informe
		comentarios = new ArrayList<ComentarioVO>();
	}
	
	//Obtiene los datos del Informe recibido en formato XML
	public void setInformePruebaByXML(Node nodo)
	{
		// Any unchecked exception ends the parse early. Already assigned fields keep their values
		// and the exception is only printed.
		try
		{
			// The sequence is not trimmed, so padded text, numbers beyond int range or a missing
			// "secuence" attribute fail here. The earlier value (0 by default) is kept and the
			// remaining children are still read.
			try
			{
				// ReadCoded (secuencia) para ordenar los informes de prueba
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				//Si nos viene numerica la secuencia la asignamos
				this.setSecuencia((new Integer(sSecuencia)).intValue());
			}
			catch(Exception ex)
			{
				//Si no es numerica
				log.info("ERROR en el formato de la secuencia que no es num\u00ef\u00bf\u00bdrica");
			}
						
			//..procesar todos los datos correspondiente al Informe...
			NodeList nodes = nodo.getChildNodes();
			// Children are processed in order. Each "data" child is compared against every name,
			// and a repeated name means the last non-blank value wins.
			for(int i = 0; i < nodes.getLength(); i++)
			{
				Node n = nodes.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null)
				{
					//tipo del resultado
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("tipoResultado"))
					{
						log.debug("	tipoResultado: " + n.getTextContent());
						// Blank text is treated as missing and never clears a value already set.
						if (!n.getTextContent().trim().equals(""))
						{
							this.setTipoResultado(n.getTextContent().trim());													
						}
					}
					
					//Resultado
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("resultado"))
					{
						log.debug("	resultado: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setResultado(n.getTextContent().trim());													
						}
					}

					//Unidad del resultado
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("unidadesResultado"))
					{
						log.debug("	unidadesResultado: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setUnidadResultado(n.getTextContent().trim());													
						}
					}
					
					//Flag de anormalidad del resultado
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("anormalidad"))
					{
						log.debug("	anormalidad: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setFlagAnormalidad(n.getTextContent().trim());													
						}
					}
					
					//Estado de la prueba
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("estado"))
					{
						log.debug("	estado: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setEstado(n.getTextContent().trim());													
						}
					}
					
					//Fecha del resultado
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaResultado"))
					{
						log.debug("	fechaResultado: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							try
							{
								//Convertimos el string en Date en formato AAAAMMDD
								SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd");
								// A new formatter per call because SimpleDateFormat is not
								// thread-safe. The result is midnight in the default time zone.
								// Lenient parsing rolls an out-of-range month or day forward
								// instead of failing. On failure the previous date is kept.
								this.setFechaResultado(sdf.parse(n.getTextContent().trim()));
							}
							catch(Exception ex)
							{
								//La fecha no llega en el formato correcto
								log.info("FECHA de Inicio de Episodio: " + n.getTextContent().trim());
								log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
							}																															
						}
					}

					//Numero de empleado del prescriptor
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("numEmpleado"))
					{
						log.debug("	numEmpleado: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setNumeroEmpleado(n.getTextContent().trim());
						}
					}
					
					//Nombre del prescriptor
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombrePrescriptor"))
					{
						log.debug("	nombrePrescriptor: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							// The prescriber's name is stored in the nombreMedico field.
							this.setNombreMedico(n.getTextContent().trim());
						}
					}
					
					//Primer Apellido del prescriptor
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Prescriptor"))
					{
						log.debug("	ap1Prescriptor: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setApellido1Medico(n.getTextContent().trim());													
						}
					}
					
					//Segundo Apellido del prescriptor
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Prescriptor"))
					{
						log.debug("	ap2Prescriptor: " + n.getTextContent());
						if (!n.getTextContent().trim().equals(""))
						{
							this.setApellido2Medico(n.getTextContent().trim());													
						}
					}
										
					/*
					 * Comentarios
					 */
					//Cargamos todos los Comentarios relacionados, llegaran en forma de records
					if (n.getAttributes().getNamedItem("name").getNodeValue().equals("comentarios"))
					{
						// Comments are appended to the current list, which is never cleared, so
						// parsing twice duplicates them.
						log.debug("Cargamos los Comentarios para el Informe de Prueba....");
						
						//Sacamos todos los comentarios del nodo
				    	NodeList nodesComentarios = n.getChildNodes();
						
				    	//Recorremos todos los comentarios
						for(int j = 0; j < nodesComentarios.getLength(); j++)
						{
							Node nodoComentario = nodesComentarios.item(j);
							ComentarioVO comentario = new ComentarioVO();
							
							if (nodoComentario.getNodeType() == Node.ELEMENT_NODE && nodoComentario.getNodeName().equals("record"))
							{
								//Creamos el Comentario
								comentario.setComentarioByXML(nodoComentario);
								
								//Lo anadimos a la lista de Comentarios del Informe de prueba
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
	 * Adds to the same list the parser fills; throws if setComentarios was given null.
	 */
	public void anadirComentario(ComentarioVO comentario)
	{
		comentarios.add(comentario);
	}
	
	//Getters and Setters
	public String getApellido1Medico()
	{
		return apellido1Medico;
	}

	public void setApellido1Medico(String apellido1Medico)
	{
		this.apellido1Medico = apellido1Medico;
	}

	public String getApellido2Medico()
	{
		return apellido2Medico;
	}

	public void setApellido2Medico(String apellido2Medico)
	{
		this.apellido2Medico = apellido2Medico;
	}

	/**
	 * Returns the live list, not a copy, so changes show up in toString.
	 */
	public ArrayList<ComentarioVO> getComentarios()
	{
		return comentarios;
	}

	/**
	 * Replaces the target of later anadirComentario calls and parsed comments. Null makes those
	 * and toString throw.
	 */
	public void setComentarios(ArrayList<ComentarioVO> comentarios)
	{
		this.comentarios = comentarios;
	}

	public String getEstado()
	{
		return estado;
	}

	public void setEstado(String estado)
	{
		this.estado = estado;
	}

	public Date getFechaResultado()
	{
		return fechaResultado;
	}

	public void setFechaResultado(Date fechaResultado)
	{
		this.fechaResultado = fechaResultado;
	}

	public String getFlagAnormalidad()
	{
		return flagAnormalidad;
	}

	public void setFlagAnormalidad(String flagAnormalidad)
	{
		this.flagAnormalidad = flagAnormalidad;
	}

	public String getNombreMedico()
	{
		return nombreMedico;
	}

	public void setNombreMedico(String nombreMedico)
	{
		this.nombreMedico = nombreMedico;
	}

	public String getNumeroEmpleado()
	{
		return numeroEmpleado;
	}

	public void setNumeroEmpleado(String numeroEmpleado)
	{
		this.numeroEmpleado = numeroEmpleado;
	}

	public String getResultado()
	{
		return resultado;
	}

	public void setResultado(String resultado)
	{
		this.resultado = resultado;
	}

	public String getTipoResultado()
	{
		return tipoResultado;
	}

	public void setTipoResultado(String tipoResultado)
	{
		this.tipoResultado = tipoResultado;
	}

	public String getUnidadResultado()
	{
		return unidadResultado;
	}

	public void setUnidadResultado(String unidadResultado)
	{
		this.unidadResultado = unidadResultado;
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
	//Muestra todos los datos
	public String toString()
	{
			String sInforme = "";
	
			sInforme = sInforme + "   Secuencia: " + this.getSecuencia();
			sInforme = sInforme + "   Tipo Resultado: " + this.getTipoResultado();
			sInforme = sInforme + "   Resultado: " + this.getResultado();
			sInforme = sInforme + "   Unidad Resultado: " + this.getUnidadResultado();
			sInforme = sInforme + "   Flag Anormalidad: " + this.getFlagAnormalidad();
			sInforme = sInforme + "   Estado de la Prueba: " + this.getEstado();
			// Printed via Date.toString; an unset date appears as "null".
			sInforme = sInforme + "   Fecha Resultado: " + this.getFechaResultado();
			sInforme = sInforme + "   Numero de Empleado: " + this.getNumeroEmpleado();
			sInforme = sInforme + "   Nombre Medico: " + this.getNombreMedico();
			sInforme = sInforme + "   Primer apellido: " + this.getApellido1Medico();
			sInforme = sInforme + "   Segundo apellido: " + this.getApellido2Medico();
		
			//Mostramos los comentarios
			sInforme = sInforme + "   Comentarios: ";
			// Comments follow on the same line, each preceded by one space.
			for(int j = 0; j < this.getComentarios().size(); j++)
			{
				ComentarioVO cAux = this.getComentarios().get(j);
				sInforme = sInforme + " " + cAux.toString();			
			}	
		
			return sInforme;
	}	
}
