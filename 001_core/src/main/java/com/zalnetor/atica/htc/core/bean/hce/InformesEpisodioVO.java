/*
 * Holds one clinical episode read from an XML record: the doctor's name parts, the service, start
 * and end dates, and two lists, one of reports and one of consents. setInformeEpisodioByXML walks
 * the record's data children and matches each on its name attribute. It copies trimmed, non-blank
 * text into the scalar fields and hands each nested record element to InformeHCEVO or
 * ConsentimientoVO, which parse their own fields. Parsed entries are appended to lists the
 * constructor creates and nothing clears them, so parsing twice into one object accumulates
 * entries. toString renders the scalar fields and then each list entry on its own line.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InformesEpisodioVO {

    /**
     * Read from the record's secuence attribute rather than from a data child.
     */
    private int secuencia;
    /**
     * Filled from the data element named idEpisodio.
     */
    private String idInformes;
    private String nombreMedico;

    private String apellido1Medico;
    private String apellido2Medico;
    private String servicio;

    /**
     * Date part only, because the parse reads just yyyyMMdd. Any hour and minute in the source
     * text is dropped, and the value is midnight in the JVM default time zone. It stays null until
     * a parse succeeds.
     */
    private Date fechaInicio;
    private Date fechaFin;

    /**
     * Created empty by the constructor and only appended to by the parse. The getter hands out
     * this same list, so a caller that adds or removes entries changes this object.
     */
    private ArrayList<InformeHCEVO> informes;
    private ArrayList<ConsentimientoVO> consentimientos;

    // log de la aplicacion
    private Logger log = Logger.getLogger(InformesEpisodioVO.class.getName());



    /**
     * Strings start empty and dates null, so a field with no matching data element reads as empty
     * text rather than null. The lists start empty so the parse can append to them without checks.
     */
    public InformesEpisodioVO() {
        this.secuencia = 0;
        this.idInformes ="";
        this.nombreMedico = "";
        this.apellido1Medico = "";
        this.apellido2Medico = "";
        this.servicio = "";
        this.fechaInicio = null;
        this.fechaFin = null;
        this.informes = new ArrayList<InformeHCEVO>();
        this.consentimientos = new ArrayList<ConsentimientoVO>();
    }



    /*
  <content subtype="xml"><record secuence="0">
<data name="idEpisodio">Idepisodio</data>
<data name="nombreMedico">Nombre</data>
<data name="ap1Medico">primerApellido</data>
<data name="ap2Medico">segundoApellido</data>
<data name="servicio">DescServicio</data>
<data name="fechaInicioEpisodio">20091021104700</data>
<data name="fechaFinEpisodio">20091021104700</data>
      ----- INFORMES ---
<data name="peticiones">
			<record secuence="0">
<data name="idInforme">IDINFORME1</data>
<data name="fechaInforme">20091021104700</data>
<data name="descripcion">DescripcionInforme</data>
</record>
</data>
    ---------  CONSENTIMIENTOS ---------
			<data name="consentimientos">
			<record secuence="0">
<data name="descripcion">DescripcionConsentimiento</data>
<data name="idConsentimiento">IDCONSEN</data>
<data name="fechaFirma">20091021104700</fechaFirma>
<data name="nombreFirma">NombreFirma</data>
<data name="ap1Firma">Apellido1Firma</data>
<data name="ap2Firma">Apellido2Firma</data>
<data name="nifFirma">NIF</data>
<data name="ruta">RutaConsentimiento</data>
</record>
</data>
</record></content>
     */
    public void setInformeEpisodioByXML(Node nodo) {
        // An exception that escapes the per-field handling ends the parse here. Fields and list
        // entries read before that point stay set, and the rest keep their previous values.
        try {
            try {
                // A missing or non-numeric secuence is only logged, and secuencia keeps its
                // previous value, which is 0 for a new object.
                String sSecuencia = nodo.getAttributes().getNamedItem("secuence").getNodeValue();
                // The Integer is unboxed to int for the setter, so secuence="3" gives 3. An empty
                // or non-digit value such as "a" makes the Integer constructor throw
                // NumberFormatException, which lands in the catch below.
                this.setSecuencia(new Integer(sSecuencia));
            } catch (Exception ex) {
                log.info("ERROR en el formato de la secuencia que no es num\u00e9rica");
            }
            // Only direct children are scanned. Whitespace text nodes between elements, and any
            // element that is not a data element carrying a name attribute, fail the test below
            // and are passed over.
            NodeList nodes = nodo.getChildNodes();

            // The name checks are separate ifs, not else-if, so each child is compared against
            // every name. A record that repeats a name has a later non-blank value overwrite the
            // earlier one.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                
                // es un dato ??
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem("name") != null) {

                    // idEpisodio
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("idEpisodio")) {
                        log.debug("\tidEpisodio: " + n.getTextContent());
                        // Blank or whitespace-only text leaves the field at its previous value, so
                        // an empty element never clears a value set earlier or through a setter.
                        if (!n.getTextContent().trim().equals("")) {
                            this.setIdInformes(n.getTextContent().trim());
                        }
                    }
                    // nombreMedico
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("nombreMedico")) {
                        log.debug("\tnombreMedico: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setNombreMedico(n.getTextContent().trim());
                        }
                    }
                    // apellido1Medico
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap1Medico")) {
                        log.debug("\tap1Medico: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setApellido1Medico(n.getTextContent().trim());
                        }
                    }
                    // apellido2Medico
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("ap2Medico")) {
                        log.debug("\tap2Medico: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setApellido2Medico(n.getTextContent().trim());
                        }
                    }
                    // servicio
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("servicio")) {
                        log.debug("\tservicio: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            this.setServicio(n.getTextContent().trim());
                        }
                    }
                    // fechaInicio
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaInicioEpisodio")) {
                        log.debug("\tfechaInicioEpisodio: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            try {
                                // A fresh formatter per parse means no SimpleDateFormat instance,
                                // which holds mutable state, is shared between calls or threads.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                // DateFormat.parse(String) need not consume the whole text. For
                                // fourteen digits the pattern reads four, two and two and leaves
                                // the last six unread. Parsing is lenient by default, so month 13
                                // rolls into January of the next year instead of failing. Text
                                // that does not start with parseable digits throws ParseException,
                                // which is logged, and the field keeps its old value.
                                this.setFechaInicio(sdf.parse(n.getTextContent().trim()));
                            } catch (Exception ex) {
                                log.info("FECHA de Inicio de Episodio: " + n.getTextContent().trim());
                                log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
                            }
                        }
                    }
                    // fechaFin
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("fechaFinEpisodio")) {
                        log.debug("\tfechaFinEpisodio: " + n.getTextContent());
                        if (!n.getTextContent().trim().equals("")) {
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                // Same rule as the start date: only the leading yyyyMMdd digits
                                // count, and a failed parse leaves fechaFin unchanged.
                                this.setFechaFin(sdf.parse(n.getTextContent().trim()));
                            } catch (Exception ex) {
                                log.info("FECHA de Inicio de Episodio: " + n.getTextContent().trim());
                                log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
                            }
                        }
                    }
                    //  INFORMES
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("peticiones")) {
                        log.debug("Cargamos los Informes del Episodio....");
                        // The peticiones element holds the report records as its own children.
                        // Text nodes between them are skipped by the record test below.
                        NodeList nodesInformes = n.getChildNodes();
                        for (int j = 0; j < nodesInformes.getLength(); j++) {
                            Node nodoInforme = nodesInformes.item(j);
                            // An InformeHCEVO is built for every child node, but only those for
                            // record elements are parsed and kept.
                            InformeHCEVO informe = new InformeHCEVO();
                            if (nodoInforme.getNodeType() == Node.ELEMENT_NODE && nodoInforme.getNodeName().equals("record")) {
                                informe.setInformeHCEByXML(nodoInforme);
                                // Appended, never replaced. A second peticiones element, or a
                                // second call on the same object, adds to the entries already
                                // present.
                                this.informes.add(informe);
                            }
                        }

                    }
                    // CONSENTIMIENTOS
                    if (n.getAttributes().getNamedItem("name").getNodeValue().equals("consentimientos")) {
                        log.debug("Cargamos los Consentimientos.....");
                        NodeList nodesConsentimientos = n.getChildNodes();
                        for (int j = 0; j < nodesConsentimientos.getLength(); j++) {
                            // Consents follow the same pattern as reports: each record child is
                            // handed to ConsentimientoVO to read its own fields and is then
                            // appended in document order.
                            ConsentimientoVO consentimiento = new ConsentimientoVO();
                            Node nodoConsentimiento = nodesConsentimientos.item(j);
                            if (nodoConsentimiento.getNodeType() == Node.ELEMENT_NODE && nodoConsentimiento.getNodeName().equals("record")) {
                                consentimiento.setConsentimientoByXML(nodoConsentimiento);
                                this.consentimientos.add(consentimiento);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The trace goes to standard error rather than to log, and the method returns
            // normally. The caller gets no signal that the parse stopped early, and whatever was
            // read up to that point is kept.
            ex.printStackTrace();
        }
    }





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
     * @return the consentimientos
     */
    public ArrayList<ConsentimientoVO> getConsentimientos() {
        return consentimientos;
    }

    /**
     * @param consentimientos the consentimientos to set
     */
    public void setConsentimientos(ArrayList<ConsentimientoVO> consentimientos) {
        // Replaces the list reference, so later parses append to the list passed in. With null,
        // the parse's add throws into its outer catch and toString throws NullPointerException.
        this.consentimientos = consentimientos;
    }

    /**
     * @return the fechaFin
     */
    public Date getFechaFin() {
        return fechaFin;
    }

    /**
     * @param fechaFin the fechaFin to set
     */
    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    /**
     * @return the fechaInicio
     */
    public Date getFechaInicio() {
        return fechaInicio;
    }

    /**
     * @param fechaInicio the fechaInicio to set
     */
    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    /**
     * @return the idInformes
     */
    public String getIdInformes() {
        return idInformes;
    }

    /**
     * @param idInformes the idInformes to set
     */
    public void setIdInformes(String idInformes) {
        this.idInformes = idInformes;
    }

    /**
     * @return the informes
     */
    public ArrayList<InformeHCEVO> getInformes() {
        return informes;
    }

    /**
     * @param informes the informes to set
     */
    public void setInformes(ArrayList<InformeHCEVO> informes) {
        // Same reference rule as setConsentimientos: later parses append here, and null breaks
        // both the parse and toString.
        this.informes = informes;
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
     * @return the servicio
     */
    public String getServicio() {
        return servicio;
    }

    /**
     * @param servicio the servicio to set
     */
    public void setServicio(String servicio) {
        this.servicio = servicio;
    }




    /**
     * Builds the text by repeated concatenation: the scalar fields on one line, then a heading per
     * list with each entry's own toString on an indented line. An episode with no entries still
     * prints both headings.
     */
    @Override
    public String toString() {
        String sInformesEpisodio = "";

        sInformesEpisodio += "   Secuencia: " + this.getSecuencia();

        sInformesEpisodio += "   Identificador: " + this.getIdInformes();
        sInformesEpisodio += "   Nombre Medico: " + this.getNombreMedico();
        sInformesEpisodio += "   Primer apellido: " + this.getApellido1Medico();
        sInformesEpisodio += "   Segundo apellido: " + this.getApellido2Medico();
        // Date values print through Date.toString in the JVM default time zone, and an unparsed
        // date prints as null.
        sInformesEpisodio += "   Fecha Inicio: " + this.getFechaInicio();
        sInformesEpisodio += "   Fecha Fin: " + this.getFechaFin();

        sInformesEpisodio += "\n  INFORMES: ";
        for (int i = 0; i < this.informes.size(); i++) {
            InformeHCEVO iAux = informes.get(i);
            sInformesEpisodio += "\n    " + iAux.toString();
        }
        sInformesEpisodio += "\n  CONSENTIMIENTOS: ";
        for (int i = 0; i < this.consentimientos.size(); i++) {
            ConsentimientoVO cAux = consentimientos.get(i);
            sInformesEpisodio += "\n    " + cAux.toString();
        }

        return sInformesEpisodio;
    }

}
