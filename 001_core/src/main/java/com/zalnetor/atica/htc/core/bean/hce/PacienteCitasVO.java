package com.zalnetor.atica.htc.core.bean.hce;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que almacena las citas de un Paciente en HCE
 * 
 */
public class PacienteCitasVO {

	String idPaciente;

	String nombre;

	String ap1Paciente;

	String ap2Paciente;

	String tfnoMovil;

	String email;

    /**
     * Citas asociadas al Paciente ....
     */
    private ArrayList<CitaVO> citas;

    // log de la aplicacion
	private Logger log = Logger.getLogger(PacienteCitasVO.class.getName());

	/**
	 * Only the list is initialised, so the string fields stay null until a non-blank value is
	 * parsed, and getters may return null.
	 */
	public PacienteCitasVO() {
		this.citas = new ArrayList<CitaVO>();
    }


    /**
     *   Formato XML
        <record>
	  		<data name="idPaciente">IDEPISO1</data>
	  		<data name="nombre">Nombre</data>
	  		<data name="ap1Paciente">primerApellido</data>
	  		<data name="ap2Paciente">segundoApellido</data>
	  		<data name="tfnoMovil">telefonoMovil</data>
	  		<data name="email">correoElectronico</data>

            <data name="citas">
	    		<record secuence="0">
	      			<data name="fechaCita">20050120</data>
	      			<data name="horaCita">1120</data>
	      			<data name="direccion">Calle, Numero</data>
	      			<data name="centro">Centro</data>
	      			<data name="tipo">Primaria</data>
	      			<data name="estado">PDTE</data>
	      	     </record>
	   		</data>
		</record>
      */
    public void setPacienteCitasByXML(Node nodo) {
        // No secuence attribute is read, so a record without one is accepted. A data node with no
        // name attribute is skipped.
        try {
            
            NodeList nodes = nodo.getChildNodes();

            // The keys form an else-if chain, so each data node sets at most one field. A repeated
            // name is overwritten by the last non-blank value.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                
                // es un dato ??
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null) {

                    // idPaciente
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("idPaciente")) {
                        log.debug("\tidPaciente: " + n.getTextContent());
                        // Blank text leaves the field as it was, null for a new object.
                        if (!n.getTextContent().trim().equals("")) {
                            this.setIdPaciente(n.getTextContent().trim());
                    	}
                    } else
                    // nombre
                    	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombre")) {
                        log.debug("\tnombre: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setNombre(n.getTextContent().trim());
                        }
                    } else
                    // ap1Paciente
                    	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Paciente")) {
                        log.debug("\tap1Paciente: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setAp1Paciente(n.getTextContent().trim());
                        }
                    } else
                    // ap2Paciente
                    	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Paciente")) {
                        log.debug("\tap2Paciente: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setAp2Paciente(n.getTextContent().trim());
                        }
                    } else
                    // tfnoMovil
                    	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("tfnoMovil")) {
                        log.debug("\ttfnoMovil: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setTfnoMovil(n.getTextContent().trim());
                        }
                    } else
                    // email
                    	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("email")) {
                        log.debug("\temail: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setEmail(n.getTextContent().trim());
                        }
                    } else
                    // LISTADO de CITAS
                    	if (n.getAttributes().getNamedItem("name").getNodeValue().equals("citas")) {
                        log.debug("Cargamos las Citas para el Paciente ....");
                        // Appointments are appended, so parsing twice into the same object keeps
                        // the earlier ones too.
                        NodeList nodosCitas = n.getChildNodes();
                        for (int j = 0; j < nodosCitas.getLength(); j++) {
                            Node nodoCita = nodosCitas.item(j);
                            CitaVO cita = new CitaVO();
                            if (nodoCita.getNodeType() == Node.ELEMENT_NODE && nodoCita.getNodeName().equals("record")) {
                                cita.setCitaByXML(nodoCita);
                                this.citas.add(cita);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /* ------------------------------------------------------------------------
     *						SETTERS / GETTERS
     * ------------------------------------------------------------------------
     */


    /**
	 * @param ap1Paciente the ap1Paciente to set
	 */
	protected void setAp1Paciente(String ap1Paciente) {
		// The setters are protected, so code outside this package and its subclasses can fill the
		// object only through setPacienteCitasByXML.
		this.ap1Paciente = ap1Paciente;
	}

	/**
	 * @param ap2Paciente the ap2Paciente to set
	 */
	protected void setAp2Paciente(String ap2Paciente) {
		this.ap2Paciente = ap2Paciente;
	}

	/**
	 * @param email the email to set
	 */
	protected void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param idPaciente the idPaciente to set
	 */
	protected void setIdPaciente(String idPaciente) {
		this.idPaciente = idPaciente;
	}

	/**
	 * @param nombre the nombre to set
	 */
	protected void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param tfnoMovil the tfnoMovil to set
	 */
	protected void setTfnoMovil(String tfnoMovil) {
		this.tfnoMovil = tfnoMovil;
	}

	/**
	 * @return the ap1Paciente
	 */
	public String getAp1Paciente() {
		return ap1Paciente;
	}

	/**
	 * @return the ap2Paciente
	 */
	public String getAp2Paciente() {
		return ap2Paciente;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the idPaciente
	 */
	public String getIdPaciente() {
		return idPaciente;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @return the tfnoMovil
	 */
	public String getTfnoMovil() {
		return tfnoMovil;
	}


	/**
	 * @return the citas
	 */
	public ArrayList<CitaVO> getCitas() {
		// Returns the live list. With no setter and initialisation in the constructor, citas is
		// never null.
		return citas;
	}


}
