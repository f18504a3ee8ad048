package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Informe del episodio que se puede enviar o recibir
 * Contiene identificador, estado, fecha, nombre y apellidos del doctor y 
 * la lista de resultados del informe
 * 
 */
public class InformeHCEVO
{
	//Secuencia para ordenar los informes del episodio en caso de que sea necesario
	private int secuencia;
	
	/**
	 * Filled from the XML "data" element named "idInforme".
	 */
	private String idInformeHCE; 	// Identificador del informe
	private String estado; 			// Estado del informe 
	/**
	 * Filled from "fechaInforme" in yyyyMMdd form. It stays null if that element is absent or
	 * unparsable.
	 */
	private Date fecha; 			// Fecha de realizacion del informe
	String numeroEmpleado;			//numero de empleado del medico
	private String nombreMedico; 	// Nombre del medico
	private String apellido1Medico;
	private String apellido2Medico;	
	
	//Resultados del informe
	private ArrayList<ResultadoInformeVO> resultados;
	
	//LOG
	private Logger log = Logger.getLogger(InformeHCEVO.class.getName());
	
	//Constructor que inicializa los valores por defecto
	public InformeHCEVO()
	{
		//secuencia por defecto
		secuencia = 0;
				
		//Datos del Informe de la HCE
		idInformeHCE = "";
		// Empty strings rather than null, so fields the XML omits read and print as "".
		estado = "";
		fecha = null;
		
		//Datos del doctor
		numeroEmpleado = "";
		nombreMedico = "";
		apellido1Medico = "";
		apellido2Medico = "";
		
		//Inicializamos el array de Resultados del Informe
		resultados = new ArrayList<ResultadoInformeVO>();
	}

	//Obtiene los datos del Informe de la HCE recibido en formato XML
	public void setInformeHCEByXML(Node nodo)
	{
		// Any unchecked exception stops the parse. Values already set are kept and the exception
		// is only printed.
		try
		{
			// The sequence text is used untrimmed. Surrounding spaces, a value outside int range or
			// a missing "secuence" attribute fail here, leaving the previous sequence (0 by default)
			// while parsing continues.
			try
			{
				// ReadCoded (secuencia) para ordenar los informes de una HCE en caso de que sea necesario
				String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
				//Si nos viene numerica la secuencia la asignamos
				this.setSecuencia((new Integer(sSecuencia)).intValue());
			}
			catch(Exception ex)
			{
				//Si no es numerica
				log.info("ERROR en el formato de la secuencia que no es numérica");
			}
						
			//..procesar todos los datos correspondiente al Informe
			NodeList nodes = nodo.getChildNodes();
			// Children are handled in document order. When a name repeats, the last non-blank
			// value wins. Unknown names are skipped.
			for(int i = 0; i < nodes.getLength(); i++)
			{
				Node n = nodes.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null)
					{
							//Identificador del Informe
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("idInforme"))
							{
								log.debug("	idInforme: " + n.getTextContent());
								// Whitespace-only text is treated as absent and does not overwrite
								// the current value.
								if (!n.getTextContent().trim().equals(""))
								{
									this.setIdInformeHCE(n.getTextContent().trim());													
								}
							}	
							//Estado del Informe
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("estado"))
							{
								log.debug("	estado: " + n.getTextContent());
								if (!n.getTextContent().trim().equals(""))
								{
									this.setEstado(n.getTextContent().trim());													
								}
							}
							//Fecha del Informe
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaInforme"))
							{
								log.debug("	fechaInforme: " + n.getTextContent());
								if (!n.getTextContent().trim().equals(""))
								{
									try
									{
										//Convertimos el string en Date en formato AAAAMMDD
										SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMdd");
										// A local formatter per parse avoids sharing a
										// non-thread-safe SimpleDateFormat. The Date is midnight
										// in the default time zone. Leniency lets an out-of-range
										// day or month roll over rather than fail.
										this.setFecha(sdf.parse(n.getTextContent().trim()));
									}
									catch(Exception ex)
									{
										//La fecha no llega en el formato correcto
										log.info("FECHA de Inicio de Episodio: " + n.getTextContent().trim());
										log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
									}																															
								}
							}
							//Numero de empleado del medico
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("numEmpleado"))
							{
								log.debug("	numEmpleado: " + n.getTextContent());
								if (!n.getTextContent().trim().equals(""))
								{
									// Filled from "numEmpleado"; the doctor's names come from
									// "nombreMedico", "ap1Medico" and "ap2Medico".
									this.setNumeroEmpleado(n.getTextContent().trim());									
								}
							}
							//Nombre del medico relacionada con el episodio
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombreMedico"))
							{
								log.debug("	nombreMedico: " + n.getTextContent());
								if (!n.getTextContent().trim().equals(""))
								{
									this.setNombreMedico(n.getTextContent().trim());									
								}
							}
							//Primer Apellido del medico relacionada con el episodio
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Medico"))
							{
								log.debug("	ap1Medico: " + n.getTextContent());
								if (!n.getTextContent().trim().equals(""))
								{
									this.setApellido1Medico(n.getTextContent().trim());									
								}
							}
							//Segundo Apellido del medico relacionada con el episodio
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Medico"))
							{
								log.debug("	ap2Medico: " + n.getTextContent());
								if (!n.getTextContent().trim().equals(""))
								{
									this.setApellido2Medico(n.getTextContent().trim());									
								}
							}		
						
							/*
							 * Resultados
							 */
							//Cargamos todos los Resultados relacionados, llegaran en forma de records
							if (n.getAttributes().getNamedItem("name").getNodeValue().equals("resultados"))
							{
								// Results are appended to the existing list, so a second parse of
								// the same object duplicates them.
								log.debug("Cargamos los Informes del Episodio....");
								
								//Sacamos todos los resultados del nodo
						    	NodeList nodesResultados = n.getChildNodes();
								
						    	//Recorremos todos los resultados
								for(int j = 0; j < nodesResultados.getLength(); j++)
								{
									Node nodoResultado = nodesResultados.item(j);
									ResultadoInformeVO resultado = new ResultadoInformeVO();
									
									if (nodoResultado.getNodeType() == Node.ELEMENT_NODE && nodoResultado.getNodeName().equals("record"))
									{
										//Creamos el Resultado del Informe
										resultado.setResultadoInformeByXML(nodoResultado);
										
										//Lo anadimos a la lista de Resultados del Informe
										resultados.add(resultado);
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

	public String getEstado()
	{
		return estado;
	}

	public void setEstado(String estado)
	{
		this.estado = estado;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public void setFecha(Date fecha)
	{
		this.fecha = fecha;
	}

	public String getIdInformeHCE()
	{
		return idInformeHCE;
	}

	public void setIdInformeHCE(String idInformeHCE)
	{
		this.idInformeHCE = idInformeHCE;
	}

	public String getNombreMedico()
	{
		return nombreMedico;
	}

	public void setNombreMedico(String nombreMedico)
	{
		this.nombreMedico = nombreMedico;
	}

	/**
	 * Returns the live list, not a copy, so callers' changes affect toString and later parses.
	 */
	public ArrayList<ResultadoInformeVO> getResultados()
	{
		return resultados;
	}

	/**
	 * A null list makes toString and later result parsing throw.
	 */
	public void setResultados(ArrayList<ResultadoInformeVO> resultados)
	{
		this.resultados = resultados;
	}

	public int getSecuencia()
	{
		return secuencia;
	}

	public void setSecuencia(int secuencia)
	{
		this.secuencia = secuencia;
	}

	public String getNumeroEmpleado()
	{
		return numeroEmpleado;
	}

	public void setNumeroEmpleado(String numeroEmpleado)
	{
		this.numeroEmpleado = numeroEmpleado;
	}

	@Override
	//Muestra todos los datos del informe y sus resultados
	public String toString()
	{
			String sInformeHCE = "";
			
			sInformeHCE = sInformeHCE + "   Secuencia: " + this.getSecuencia();
			sInformeHCE = sInformeHCE + "   Identificador: " + this.getIdInformeHCE();
			sInformeHCE = sInformeHCE + "   Estado: " + this.getEstado(); 			
			// Printed with Date.toString; an unset date shows "null".
			sInformeHCE = sInformeHCE + "   Fecha: " + this.getFecha();		
			sInformeHCE = sInformeHCE + "   Numero Empleado: " + this.getNumeroEmpleado();
			sInformeHCE = sInformeHCE + "   Nombre Medico: " + this.getNombreMedico();
			sInformeHCE = sInformeHCE + "   Primer apellido: " + this.getApellido1Medico();
			sInformeHCE = sInformeHCE + "   Segundo apellido: " + this.getApellido2Medico();
						
			//Mostramos todos los Resultados del Episodio
			sInformeHCE = sInformeHCE + "\n  RESULTADOS: ";
			// Each result goes on its own line, indented four spaces, via
			// ResultadoInformeVO.toString.
			for(int i = 0; i < resultados.size(); i++)
			{
				ResultadoInformeVO rAux = resultados.get(i);
				sInformeHCE = sInformeHCE + "\n    " + rAux.toString();			
			}	
			
			return sInformeHCE;
	}
}
