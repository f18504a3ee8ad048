/*
 * Holds one test request read from an XML record: its state, request date, employee number,
 * prescriber name parts and a list of test reports. setPeticionByXML walks the record's named data
 * children and copies trimmed, non-blank text into the fields. It passes each nested record under
 * informes to InformePruebaVO and appends the parsed result to informePruebas. That list is
 * created once in the constructor and grows through both the parse and anadirInformePrueba, and
 * nothing removes entries. toString prints the fields followed by one line per report.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PeticionVO {

    /**
     * Set from the record's secuence attribute; it is 0 when that attribute is missing or not an
     * integer.
     */
    private int secuencia;
    private String idPeticion;
    private String estado;
    /**
     * Date only, built from the leading characters of the fechaPeticion text, so the time of day
     * is dropped. It stays null until a parse succeeds.
     */
    private Date fechaPeticion;
    private String numeroEmpleado;
    /**
     * Filled from nombrePrescriptor. The two surname fields likewise come from ap1Prescriptor and
     * ap2Prescriptor, and numeroEmpleado comes from numEmpleado.
     */
    private String nombreMedico;
    private String apellido1Medico;
    private String apellido2Medico;
    /**
     * Created empty by the constructor and handed out as this same list by the getter, so a
     * caller's changes to it affect this object.
     */
    private ArrayList<InformePruebaVO> informePruebas;

    // log de la aplicacion
    private Logger log = Logger.getLogger(PeticionVO.class.getName());



    /**
     * Text fields start empty and the date null, so a field with no matching data element reads as
     * empty text. The list starts empty so the parse and anadirInformePrueba can append without
     * checks.
     */
    public PeticionVO() {
        this.secuencia = 0;
        this.idPeticion ="";
        this.estado = "";
        this.fechaPeticion = null;
        this.numeroEmpleado = "";
        this.nombreMedico = "";
        this.apellido1Medico = "";
        this.apellido2Medico = "";
        this.informePruebas = new ArrayList<InformePruebaVO>();
    }



    /**
     * <record secuence="0">
     *    <data name="idPeticion">numeroPeticion</data>
     *    <data name="estado">COMP</data>
     *    <data name="fechaPeticion">21/10/2009 10:47 </data>
     *    <data name="numEmpleado">123</data>
     *    <data name="nombrePrescriptor">Nombre</data>
     *    <data name="ap1Prescriptor">primerApellido</data>
     *    <data name="ap2Prescriptor">segundoApellido</data>
     *    <data name="informes">
     *      <record secuence="0">
     *          <data name="name">PE030502</data>
     *          <data name="descripcion">PRUEBA DE ESFUERZOS</data>
     *      </record>
     *      <record secuence="1">
     *          <data name="name">Mamografia</data>
     *          <data name="descripcion">Mamografia de la Pech</data>
     *      </record>
     *    </data>
     * </record>
     */
    public void setPeticionByXML(Node nodo) {
        // An exception that escapes the per-field handling lands in the outer catch. Everything
        // read before that point stays set, and nothing after it is read.
        try {
            try {
                // secuencia de la peticion
                // A missing or non-numeric secuence is only logged, and secuencia keeps its
                // previous value, 0 for a new object.
                String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
                // For secuence="2" the boxed Integer is unboxed to int 2. A non-digit value throws
                // NumberFormatException, and a missing attribute makes getNamedItem return null so
                // getNodeValue throws; both are caught just below.
                this.setSecuencia(new Integer(sSecuencia));
            } catch (Exception ex) {
                log.info("ERROR en el formato de la secuencia que no es num\u00ef\u00bf\u00bdrica");
            }
           // <content subtype="xml">
           //  <record secuence="0">
            NodeList nodes = nodo.getChildNodes();

            // Each name is tested by its own if, so a data name repeated in the record lets the
            // later non-blank value overwrite the earlier one.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                
                // es un dato ??
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null) {

                    // idPeticion
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("idPeticion")) {
                        log.debug("\tidPeticion: " + n.getTextContent());
                        // Blank or whitespace-only text keeps the previous value, so an empty
                        // element never clears a field.
                        if (!n.getTextContent().trim().equals("")) {
                            this.setIdPeticion(n.getTextContent().trim());
                        }
                    }
                    // estado
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("estado")) {
                        log.debug("\testado: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setEstado(n.getTextContent().trim());
                        }
                    }
                    // fechaPeticion
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaPeticion")) {
                        log.debug("\tfechaPeticion: '" + n.getTextContent()+"'");
                        if (!n.getTextContent().trim().equals("")) {
                            try {
                                // solo se toman los 8 primeros caracteres (yyyyMMdd)
                            	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                // For fourteen digits the six time digits are cut off before
                                // parsing, leaving four for the year, two for the month and two
                                // for the day. Trimmed text shorter than eight characters makes
                                // substring throw StringIndexOutOfBoundsException, which the catch
                                // logs like a parse failure. Lenient parsing lets an out-of-range
                                // month or day roll over instead of failing.
                                this.setFechaPeticion(sdf.parse(n.getTextContent().trim().substring(0, 8)));
                            } catch (Exception ex) {
                                log.info("FECHA de Inicio de Episodio: " + n.getTextContent().trim());
                                log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
                            }
                        }
                    }
                    // numeroEmpleado
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("numEmpleado")) {
                        log.debug("\tnumEmpleado: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            // Stored as text, so leading zeros and non-digit characters are kept
                            // exactly as sent.
                            this.setNumeroEmpleado(n.getTextContent().trim());
                        }
                    }
                    // nombreMedico
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombrePrescriptor")) {
                        log.debug("\tnombrePrescriptor: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setNombreMedico(n.getTextContent().trim());
                        }
                    }
                    // apellido1Medico
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Prescriptor")) {
                        log.debug("\tap1Prescriptor: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setApellido1Medico(n.getTextContent().trim());
                        }
                    }
                    // apellido2Medico
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Prescriptor")) {
                        log.debug("\tap2Prescriptor: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setApellido2Medico(n.getTextContent().trim());
                        }
                    }
                    //  INFORMES DE PRUEBAS
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("informes")) {
                        log.debug("Cargamos los Informes de la Petici\u00ef\u00bf\u00bdn....");
                        // The informes element holds the report records as its own children; text
                        // nodes between them fail the record test and are skipped.
                        NodeList nodesInformes = n.getChildNodes();
                        for (int j = 0; j < nodesInformes.getLength(); j++) {
                            Node nodoInforme = nodesInformes.item(j);
                            // An InformePruebaVO is created for every child node, but only those
                            // for record elements are parsed and appended, in document order.
                            InformePruebaVO informe = new InformePruebaVO();
                            if (nodoInforme.getNodeType() == Node.ELEMENT_NODE && nodoInforme.getNodeName().equals("record")) {
                                informe.setInformePruebaByXML(nodoInforme);
                                this.informePruebas.add(informe);
                            }
                        }

                    }

                }
            }
        } catch (Exception ex) {
            // Printed to standard error and swallowed. The caller cannot tell a partial parse from
            // a full one, and fields read before the failure stay set.
            ex.printStackTrace();
        }
    }


    /**
     * Appends to the same list the parse fills, so added and parsed reports share one list in
     * insertion order. A null argument is stored and makes toString throw when it reaches that
     * entry.
     */
    public void anadirInformePrueba(InformePruebaVO informePrueba) {
        this.informePruebas.add(informePrueba);
    }




    /* ------------------------------------------------------------------------
     *						SETTERS / GETTERS
     * ------------------------------------------------------------------------
     */




    /**
     * @return the apellido1Medico
     */
    public String getApellido1Medico() {
        return apellido1Medico;
    }

    /**
     * @param apellido1Medico the apellido1Medico to set
     */
    public void setApellido1Medico(String apellido1Medico) {
        this.apellido1Medico = apellido1Medico;
    }

    /**
     * @return the apellido2Medico
     */
    public String getApellido2Medico() {
        return apellido2Medico;
    }

    /**
     * @param apellido2Medico the apellido2Medico to set
     */
    public void setApellido2Medico(String apellido2Medico) {
        this.apellido2Medico = apellido2Medico;
    }

    /**
     * @return the estado
     */
    public String getEstado() {
        return estado;
    }

    /**
     * @param estado the estado to set
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * @return the fechaPeticion
     */
    public Date getFechaPeticion() {
        return fechaPeticion;
    }

    /**
     * @param fechaPeticion the fechaPeticion to set
     */
    public void setFechaPeticion(Date fechaPeticion) {
        this.fechaPeticion = fechaPeticion;
    }

    /**
     * @return the idPeticion
     */
    public String getIdPeticion() {
        return idPeticion;
    }

    /**
     * @param idPeticion the idPeticion to set
     */
    public void setIdPeticion(String idPeticion) {
        this.idPeticion = idPeticion;
    }

    /**
     * @return the nombreMedico
     */
    public String getNombreMedico() {
        return nombreMedico;
    }

    /**
     * @param nombreMedico the nombreMedico to set
     */
    public void setNombreMedico(String nombreMedico) {
        this.nombreMedico = nombreMedico;
    }

    /**
     * @return the numeroEmpleado
     */
    public String getNumeroEmpleado() {
        return numeroEmpleado;
    }

    /**
     * @param numeroEmpleado the numeroEmpleado to set
     */
    public void setNumeroEmpleado(String numeroEmpleado) {
        this.numeroEmpleado = numeroEmpleado;
    }

    /**
     * @return the informePruebas
     */
    public ArrayList<InformePruebaVO> getInformePruebas() {
        return informePruebas;
    }

    /**
     * @param informePruebas the informePruebas to set
     */
    public void setInformePruebas(ArrayList<InformePruebaVO> informePruebas) {
        // Replaces the list reference, so later parses and anadirInformePrueba append to the list
        // passed in. With null, the parse's add throws into its outer catch and
        // anadirInformePrueba throws.
        this.informePruebas = informePruebas;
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
     * Concatenates the fields on one line, then a heading and each report's own toString on an
     * indented line. A request with no reports still prints the heading.
     */
    @Override
    public String toString() {
        String sPeticion = "";

        sPeticion += "   Secuencia: " + this.getSecuencia();
        sPeticion += "   Estado: " + this.getEstado();
        // Printed through Date.toString in the JVM default time zone; an unparsed date prints as
        // null.
        sPeticion += "   Fecha Peticion: " + this.getFechaPeticion();
        sPeticion += "   Numero de Empleado: " + this.getNumeroEmpleado();
        sPeticion += "   Nombre Medico: " + this.getNombreMedico();
        sPeticion += "   Primer apellido: " + this.getApellido1Medico();
        sPeticion += "   Segundo apellido: " + this.getApellido2Medico();

        sPeticion += "\n  INFORMES DE PRUEBAS: ";
        for (int i = 0; i < this.informePruebas.size(); i++) {
            InformePruebaVO iAux = informePruebas.get(i);
            sPeticion += "\n    " + iAux.toString();
        }


        return sPeticion;
    }

}
