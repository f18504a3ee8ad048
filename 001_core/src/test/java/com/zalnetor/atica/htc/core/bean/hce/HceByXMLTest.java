/*
 * Checks how the HCE value objects fill themselves from record elements. Small XML strings are
 * parsed into DOM nodes, each object's ByXML setter is given one, and the getters are read back.
 * Each test joins all of its results into one string, so a single assertEquals checks every object
 * at once.
 */
package com.zalnetor.atica.htc.core.bean.hce;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.zalnetor.atica.htc.core.bean.InformacionClinicaVO;
import com.zalnetor.atica.htc.core.bean.PruebasDiagnosticasVO;

class HceByXMLTest
{
    /**
     * Parses the XML text and returns its root element, which is the record node every setter
     * receives.
     */
    private static Node record(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /** A record whose list holds one record and one other element. */
    private static Node lista(String nombre) throws Exception
    {
        // The list data holds one record child and one total element; the expected size of 1 shows
        // that only the record child is collected.
        return record("<record secuence=\"1\"><data name=\"" + nombre + "\"><record secuence=\"0\"/><total>1</total></data></record>");
    }

    /** A record without secuence whose first data has no name; then one data holding its own name. */
    private static Node sinAtributos(String nombre) throws Exception
    {
        // The root has no secuence attribute and its first data has no name. The second data's
        // text equals its own name, so sinAtributos("idCita") should make getIdCita() return
        // "idCita".
        return record("<record><data>x</data><data name=\"" + nombre + "\">" + nombre + "</data></record>");
    }

    /**
     * Every list-bearing object gets the same shape from lista with its own list name, for example
     * "diagnosticos" for EpisodioVO.
     */
    @Test
    void listsTakeTheirRecordChildrenOnly() throws Exception
    {
        EpisodioVO e = new EpisodioVO();
        e.setEpisodioByXML(lista("diagnosticos"));
        DiagnosticoVO d = new DiagnosticoVO();
        d.setDiagnosticoByXML(lista("comentarios"));
        PruebaDiagnosticaVO pd = new PruebaDiagnosticaVO();
        pd.setPruebaDiagnosticaByXML(lista("peticiones"));
        InformeHCEVO ih = new InformeHCEVO();
        ih.setInformeHCEByXML(lista("resultados"));
        InformePruebaVO ip = new InformePruebaVO();
        ip.setInformePruebaByXML(lista("comentarios"));
        ResultadoInformeVO ri = new ResultadoInformeVO();
        ri.setResultadoInformeByXML(lista("comentarios"));
        // Six sizes joined into one string, so one failed object still shows the values of the
        // other five.
        assertEquals("1 1 1 1 1 1", e.getDiagnosticos().size() + " " + d.getComentarios().size() + " " + pd.getPeticiones().size() + " "
                + ih.getResultados().size() + " " + ip.getComentarios().size() + " " + ri.getComentarios().size());
    }

    @Test
    void namesAreComparedByValue() throws Exception
    {
        // a record built through the DOM API, its names made at run time
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // new String gives a name equal to the literal but a separate object, the case this test's
        // name refers to.
        Element r = doc.createElement(new String("record"));
        r.setAttribute("secuence", "1");
        Element dato = doc.createElement(new String("data"));
        dato.setAttribute("name", "idEpisodio");
        dato.setTextContent("EP7");
        r.appendChild(dato);
        Element alergias = doc.createElement(new String("data"));
        alergias.setAttribute("name", "alergias");
        // The alergias data holds one empty record, so the expected alergias size is 1.
        alergias.appendChild(doc.createElement(new String("record")));
        r.appendChild(alergias);
        InformesEpisodioVO ie = new InformesEpisodioVO();
        // The same record feeds two objects: InformesEpisodioVO should read idEpisodio, giving
        // "EP7", and InformacionClinicaVO should read alergias.
        ie.setInformeEpisodioByXML(r);
        InformacionClinicaVO ic = new InformacionClinicaVO();
        ic.setInformacionClinicaByXML(r);
        assertEquals("EP7 1", ie.getIdInformes() + " " + ic.getAlergias().size());
    }

    @Test
    void aMissingAttributeSkipsOnlyItsOwnPart() throws Exception
    {
        PrescripcionVO p = new PrescripcionVO();
        // The first data has no name and the root has no secuence; the expected "PR1" shows
        // idPrescripcion is still read.
        p.setPrescripcionByXML(record("<record><data>x</data><data name=\"idPrescripcion\">PR1</data></record>"));
        PruebaDiagnosticaVO pd = new PruebaDiagnosticaVO();
        // The expected values read this PD1 back through getIdPrueba().
        pd.setPruebaDiagnosticaByXML(record("<record><data>x</data><data name=\"idEpisodio\">PD1</data></record>"));
        InformeHCEVO ih = new InformeHCEVO();
        ih.setInformeHCEByXML(sinAtributos("idInforme"));
        InformePruebaVO ip = new InformePruebaVO();
        ip.setInformePruebaByXML(sinAtributos("tipoResultado"));
        ResultadoInformeVO ri = new ResultadoInformeVO();
        ri.setResultadoInformeByXML(sinAtributos("tipoResultado"));
        ConsentimientoVO co = new ConsentimientoVO();
        co.setConsentimientoByXML(sinAtributos("tipoConsentimiento"));
        ComentarioVO cm = new ComentarioVO();
        cm.setComentarioByXML(sinAtributos("comentario"));
        AlergiaVO al = new AlergiaVO();
        al.setAlergiaByXML(sinAtributos("tipoAlergia"));
        AntecedenteVO an = new AntecedenteVO();
        an.setAntecedenteByXML(sinAtributos("clasificacion"));
        CitaVO ci = new CitaVO();
        ci.setCitaByXML(sinAtributos("idCita"));
        InformacionClinicaVO ic = new InformacionClinicaVO();
        // The value is reached through the grupo of the object getGrupoSanguineo() returns.
        ic.setInformacionClinicaByXML(sinAtributos("grupoSanguineo"));
        PruebasDiagnosticasVO pds = new PruebasDiagnosticasVO();
        // The pruebas data holds one empty record, giving the trailing 1 in the expected string.
        pds.setPruebasDiagnosticasByXML(record("<record><data>x</data><data name=\"pruebas\"><record/></data></record>"));
        // The order here follows the getter chain below; changing either one means changing the
        // other too.
        assertEquals("PR1 PD1 idInforme tipoResultado tipoResultado tipoConsentimiento comentario tipoAlergia clasificacion idCita grupoSanguineo 1",
                p.getIdPrescripcion() + " " + pd.getIdPrueba() + " " + ih.getIdInformeHCE() + " " + ip.getTipoResultado() + " " + ri.getTipoResultado() + " "
                + co.getTipo() + " " + cm.getTexto() + " " + al.getTipo() + " " + an.getClasificacion() + " " + ci.getIdCita() + " "
                + ic.getGrupoSanguineo().getGrupo() + " " + pds.getPruebas().size());
    }
}
