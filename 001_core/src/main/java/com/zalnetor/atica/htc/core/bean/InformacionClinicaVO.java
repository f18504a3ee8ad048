package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.bean.hce.AlergiaVO;
import com.zalnetor.atica.htc.core.bean.hce.AntecedenteVO;
import com.zalnetor.atica.htc.core.bean.hce.EpisodioVO;
import com.zalnetor.atica.htc.core.bean.hce.GrupoSanguineoVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Esta clase es un bean para el objeto de Informacion Clinica.
 */
public class InformacionClinicaVO {

    /**
     * Classification codes are matched exactly and case-sensitively against
     * AntecedenteVO.getClasificacion(). A record whose code is neither of these two, or is null,
     * goes to antecedentesOtros.
     */
    private static final String ANTECEDENTES_FAMILIARES = "AF";
    private static final String ANTECEDENTES_PERSONALES = "AP";
    private static final String ANTECEDENTES_OTROS = "Otras circustancias";


    /**
     * Grúpo sanguineo.
     */
    private GrupoSanguineoVO grupoSanguineo;
    /**
     * Lista de alergias.
     */
    private List<AlergiaVO> alergias;
    /**
     * Lista de antecedentes familiares.
     */
    private List<AntecedenteVO> antecedentesFamiliares;
    /**
     * Lista de antecedentes personales.
     */
    private List<AntecedenteVO> antecedentesPersonales;
    /**
     * Lista de otros antecedentes.
     */
    private List<AntecedenteVO> antecedentesOtros;
    /**
     * Lista de episodios.
     */
    private List<EpisodioVO> episodios;
    /**
     * Valor de la información clínica.
     */
    private String valor;
    /**
     * Objecto de Log.
     */
    private Logger log = Logger.getLogger(InformacionClinicaVO.class.getName());
    /**
     * This attribute is read on every data child to decide which section it holds. A data child
     * without it is skipped.
     */
    private static final String NAME_LITERAL = "name";

    /**
     * Constructor de la clase.
     */
    public InformacionClinicaVO() {
        // Every list and grupoSanguineo start non-null and empty, so the XML parser can add to
        // them directly and the getters work until a setter stores null.
        this.valor = "";
        grupoSanguineo = new GrupoSanguineoVO();
        alergias = new ArrayList<AlergiaVO>();
        antecedentesFamiliares = new ArrayList<AntecedenteVO>();
        antecedentesPersonales = new ArrayList<AntecedenteVO>();
        antecedentesOtros = new ArrayList<AntecedenteVO>();
        episodios = new ArrayList<EpisodioVO>();
    }

    /**
     * Este método sirve para obetener toda la información clinica a través de su reprentación XML.
     *
     * @param nodo XML.
     */
    public void setInformacionClinicaByXML(Node nodo) {
        // Any exception ends the parse of the remaining children and is only logged. Entries
        // already added stay, so the object can be left partly filled.
        try {
            // data nodes
            NodeList nodes = nodo.getChildNodes();
            // Results are appended to the existing lists, not replaced. Parsing the same XML twice
            // into one object duplicates every allergy, antecedent and episode.
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Node n = nodes.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("data") && n.getAttributes().getNamedItem(InformacionClinicaVO.NAME_LITERAL) != null)
                {
                    // Blank or whitespace-only text leaves the previous blood group untouched.
                    if (n.getAttributes().getNamedItem(InformacionClinicaVO.NAME_LITERAL).getNodeValue().equals("grupoSanguineo"))
                    {
                        log.debug("\tgrupoSanguineo: " + n.getTextContent());

                        if (!n.getTextContent().trim().equals("")) {
                            grupoSanguineo.setGrupo(n.getTextContent().trim());
                        }
                    }

                    if (n.getAttributes().getNamedItem(InformacionClinicaVO.NAME_LITERAL).getNodeValue().equals("fechaRegistro"))
                    {
                        log.debug("\tfechaRegistro: " + n.getTextContent());

                        // Blank date text leaves the previous registration date in place.
                        if (!n.getTextContent().trim().equals("")) {
                            try {
                                // SimpleDateFormat is lenient by default, so an out-of-range value
                                // such as month 13 rolls into the next year instead of failing.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                grupoSanguineo.setFechaRegistro(sdf.parse(n.getTextContent().trim()));
                            } catch (Exception ex) {
                                log.info("FECHA de registro del Grupo Sanguineo: " + n.getTextContent().trim());
                                log.info("ERROR: La fecha no llega en formato correcto yyyyMMdd");
                            }


                        }
                        System.out.println("GRUPO --> " + grupoSanguineo.toString());
                    }

                    if (n.getAttributes().getNamedItem(InformacionClinicaVO.NAME_LITERAL).getNodeValue().equals("alergias"))
                    {
                        log.debug("Cargamos las ALERGIAS.....");

                        NodeList nodesAlergias = n.getChildNodes();
                        for (int j = 0; j < nodesAlergias.getLength(); j++)
                        {
                            AlergiaVO alergia = new AlergiaVO();
                            Node nodoAlergia = nodesAlergias.item(j);

                            // The element check skips the whitespace text nodes that sit between
                            // record elements.
                            if (nodoAlergia.getNodeType() == Node.ELEMENT_NODE && nodoAlergia.getNodeName().equals("record"))
                            {
                                alergia.setAlergiaByXML(nodoAlergia);
                                System.out.println("ALERGIA --> " + alergia.toString());
                                alergias.add(alergia);
                            }
                        }
                    }

                    if (n.getAttributes().getNamedItem(InformacionClinicaVO.NAME_LITERAL).getNodeValue().equals("antecedentes"))
                    {
                        log.debug("Cargamos los ANTECEDENTES.....");

                        NodeList nodesAntecedentes = n.getChildNodes();
                        for (int j = 0; j < nodesAntecedentes.getLength(); j++)
                        {
                            AntecedenteVO antecedente = new AntecedenteVO();
                            Node nodoAntecedente = nodesAntecedentes.item(j);

                            if (nodoAntecedente.getNodeType() == Node.ELEMENT_NODE && nodoAntecedente.getNodeName().equals("record"))
                            {
                                antecedente.setAntecedenteByXML(nodoAntecedente);
                                System.out.println("ANTECEDENTE --> " + antecedente.toString());

                                // The null check comes first, so a record without a classification
                                // falls through to antecedentesOtros instead of throwing.
                                if (antecedente.getClasificacion()!=null && antecedente.getClasificacion().equals(InformacionClinicaVO.ANTECEDENTES_FAMILIARES))
                                {
                                    antecedentesFamiliares.add(antecedente);
                                }
                                else if (antecedente.getClasificacion()!=null && antecedente.getClasificacion().equals(InformacionClinicaVO.ANTECEDENTES_PERSONALES))
                                {
                                    antecedentesPersonales.add(antecedente);
                                }
                                else
                                {
                                    antecedentesOtros.add(antecedente);
                                }
                            }
                        }
                    }

                    if (n.getAttributes().getNamedItem(InformacionClinicaVO.NAME_LITERAL).getNodeValue().equals("episodios"))
                    {
                        log.debug("Cargamos los EPISODIOS.....");

                        NodeList nodesEpisodios = n.getChildNodes();
                        for (int j = 0; j < nodesEpisodios.getLength(); j++)
                        {
                            EpisodioVO episodio = new EpisodioVO();
                            Node nodoEpisodio = nodesEpisodios.item(j);

                            if (nodoEpisodio.getNodeType() == Node.ELEMENT_NODE && nodoEpisodio.getNodeName().equals("record"))
                            {
                                episodio.setEpisodioByXML(nodoEpisodio);
                                System.out.println("EPISODIO --> " + episodio.toString());
                                episodios.add(episodio);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    /**
     * Método que devuelve una arraylist de alergias.
     * @return ArrayList de Alergias.
     */
    public ArrayList<AlergiaVO> getAlergias() {
        // An ArrayList is returned as the live field, so a caller's changes alter this object.
        // Only a non-ArrayList set through setAlergias is copied. The same rule holds for the
        // other list getters.
        if(this.alergias instanceof ArrayList)
        {
            return (ArrayList<AlergiaVO>) this.alergias;
        }
        else
        {
            return new ArrayList<AlergiaVO>(this.alergias);
        }
    }

    /**
     * Método para poner la lista de Alergias.
     * @param alergias List de Alergias.
     */
    public void setAlergias(List<AlergiaVO> alergias) {
        // Stores the caller's list without copying. If null is stored, getAlergias reaches the
        // copy branch and the ArrayList constructor throws NullPointerException.
        this.alergias = alergias;
    }

    /**
     * Método para obtener la lista de Antecedentes Familiares.
     * @return ArrayList de Antecedentes familiares.
     */
    public ArrayList<AntecedenteVO> getAntecedentesFamiliares() {
        if(this.antecedentesFamiliares instanceof ArrayList)
        {
            return (ArrayList<AntecedenteVO>) this.antecedentesFamiliares;
        }
        else
        {
            return new ArrayList<AntecedenteVO>(this.antecedentesFamiliares);
        }
    }

    /**
     * Método para poner antecedentes en la lista de Antecedentes Familiares.
     * @param antecedentesFamiliares List de Antecedentes familiares.
     */
    public void setAntecedentesFamiliares(List<AntecedenteVO> antecedentesFamiliares) {
        this.antecedentesFamiliares = antecedentesFamiliares;
    }

    /**
     * Método para obtener los Antecedentes de la lista de Otros.
     * @return ArrayList de Antecedentes Otros.
     */
    public ArrayList<AntecedenteVO> getAntecedentesOtros() {
        if(this.antecedentesOtros instanceof ArrayList)
        {
            return (ArrayList<AntecedenteVO>) this.antecedentesOtros;
        }
        else
        {
            return new ArrayList<AntecedenteVO>(this.antecedentesOtros);
        }
    }

    /**
     * Método para poner antecedentes en la lista de Antecedentes Otros.
     * @param antecedentesOtros List de Antecedentes otros.
     */
    public void setAntecedentesOtros(List<AntecedenteVO> antecedentesOtros) {
        this.antecedentesOtros = antecedentesOtros;
    }

    /**
     * Método que devuelve una ArrayList de Antecedentes Personales.
     * @return ArrayList de Antecedentes Personales.
     */
    public ArrayList<AntecedenteVO> getAntecedentesPersonales() {
        if(this.antecedentesPersonales instanceof ArrayList)
        {
            return (ArrayList<AntecedenteVO>) this.antecedentesPersonales;
        }
        else
        {
            return new ArrayList<AntecedenteVO>(this.antecedentesPersonales);
        }
    }

    /**
     * Método para poner antecedentes en la lista de Antecedentes personales.
     * @param antecedentesPersonales List de Antecedentes personales.
     */
    public void setAntecedentesPersonales(List<AntecedenteVO> antecedentesPersonales) {
        this.antecedentesPersonales = antecedentesPersonales;
    }

    /**
     * Método que devuelve la lista de Episodios.
     * @return ArrayList de Episodios.
     */
    public ArrayList<EpisodioVO> getEpisodios() {
         if(this.episodios instanceof ArrayList)
         {
            return (ArrayList<EpisodioVO>) this.episodios;
         }
         else
         {
            return new ArrayList<EpisodioVO>(this.episodios);
         }
    }

    /**
     * Método para poner la lista de Episodios.
     * @param episodios List de Episodios.
     */
    public void setEpisodios(ArrayList<EpisodioVO> episodios) {
        // Because this setter only takes an ArrayList, getEpisodios returns the stored list itself
        // rather than a copy.
        this.episodios = episodios;
    }

    /**
     * Método que devuelve el Grupo Sanguineo.
     * @return Grupo Sanguineo.
     */
    public GrupoSanguineoVO getGrupoSanguineo() {
        return grupoSanguineo;
    }

    /**
     * Método que pone el Grupo Sanguineo.
     * @param grupoSanguineo Grupo Sanguineo.
     */
    public void setGrupoSanguineo(GrupoSanguineoVO grupoSanguineo) {
        this.grupoSanguineo = grupoSanguineo;
    }

    /**
     * Método que devuelve el valor de la información clinica.
     * @return String valor.
     */
    public String getValor() {
        return valor;
    }

    /**
     * Método que pone el valor de la información clinica.
     * @param valor String valor información clinica.
     */
    public void setValor(String valor) {
        this.valor = valor;
    }
}
