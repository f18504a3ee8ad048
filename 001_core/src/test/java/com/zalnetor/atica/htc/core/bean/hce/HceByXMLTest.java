package com.zalnetor.atica.htc.core.bean.hce;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

class HceByXMLTest
{
    private static Node record(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /** A record whose list holds one record and one other element. */
    private static Node lista(String nombre) throws Exception
    {
        return record("<record secuence=\"1\"><data name=\"" + nombre + "\"><record secuence=\"0\"/><total>1</total></data></record>");
    }

    @Test
    void listsTakeTheirRecordChildrenOnly() throws Exception
    {
        EpisodioVO e = new EpisodioVO();
        e.setEpisodioByXML(lista("diagnosticos"));
        InformesEpisodioVO ie = new InformesEpisodioVO();
        ie.setInformeEpisodioByXML(lista("peticiones"));
        DiagnosticoVO d = new DiagnosticoVO();
        d.setDiagnosticoByXML(lista("comentarios"));
        FarmacoVO f = new FarmacoVO();
        f.setFarmacoByXML(lista("comentarios"));
        PacienteCitasVO pc = new PacienteCitasVO();
        pc.setPacienteCitasByXML(lista("citas"));
        PeticionVO p = new PeticionVO();
        p.setPeticionByXML(lista("informes"));
        PruebaDiagnosticaVO pd = new PruebaDiagnosticaVO();
        pd.setPruebaDiagnosticaByXML(lista("peticiones"));
        assertEquals("1 1 1 1 1 1 1", e.getDiagnosticos().size() + " " + ie.getInformes().size() + " " + d.getComentarios().size() + " "
                + f.getComentarios().size() + " " + pc.getCitas().size() + " " + p.getInformePruebas().size() + " " + pd.getPeticiones().size());
    }

    @Test
    void namesAreComparedByValue() throws Exception
    {
        // a record built through the DOM API, its names made at run time
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element r = doc.createElement(new String("record"));
        r.setAttribute("secuence", "1");
        Element dato = doc.createElement(new String("data"));
        dato.setAttribute("name", "idEpisodio");
        dato.setTextContent("EP7");
        r.appendChild(dato);
        InformesEpisodioVO ie = new InformesEpisodioVO();
        ie.setInformeEpisodioByXML(r);
        assertEquals("EP7", ie.getIdInformes());
    }

    @Test
    void aMissingAttributeSkipsOnlyItsOwnPart() throws Exception
    {
        PrescripcionVO p = new PrescripcionVO();
        p.setPrescripcionByXML(record("<record><data>x</data><data name=\"idPrescripcion\">PR1</data></record>"));
        PruebaDiagnosticaVO pd = new PruebaDiagnosticaVO();
        pd.setPruebaDiagnosticaByXML(record("<record><data>x</data><data name=\"idEpisodio\">PD1</data></record>"));
        assertEquals("PR1 PD1", p.getIdPrescripcion() + " " + pd.getIdPrueba());
    }
}
