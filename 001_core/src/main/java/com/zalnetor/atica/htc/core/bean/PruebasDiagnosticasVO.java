package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.bean.hce.PruebaDiagnosticaVO;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * List of PruebaDiagnosticaVO read from an XML node.
 */
public class PruebasDiagnosticasVO {

	private ArrayList<PruebaDiagnosticaVO> pruebas;
	private String valor ="";
	private Logger log = Logger.getLogger(PruebasDiagnosticasVO.class.getName());

	public PruebasDiagnosticasVO() {
		pruebas = new ArrayList<PruebaDiagnosticaVO>();
	}

	/**
	 * Reads each "record" inside the child data element named "pruebas". Results are appended to
	 * the current list, so a second call adds the same records again. Any exception is logged and
	 * stops parsing, and records added before it stay.
	 */
	public void setPruebasDiagnosticasByXML(Node nodo) {
		try {
			NodeList nodes = nodo.getChildNodes();

			for(int i = 0; i < nodes.getLength(); i ++) {
				Node n = nodes.item(i);

				// Text children fail the element test before getAttributes is reached, since text
				// nodes have no attributes. A data element without a name attribute is skipped.
				if(n.getNodeType()==Node.ELEMENT_NODE &&
						n.getNodeName().equals("data") &&
						n.getAttributes().getNamedItem("name") != null &&
						n.getAttributes().getNamedItem("name").getNodeValue().equals("pruebas")) {
					log.debug("Cargamos las Pruebas Diagnosticas.....");
					NodeList nodesPruebas = n.getChildNodes();
					for(int j = 0 ; j < nodesPruebas.getLength(); j++) {
						PruebaDiagnosticaVO p = new PruebaDiagnosticaVO();
						Node nodoPrueba = nodesPruebas.item(j);
					}
					for(int j = 0 ; j < nodesPruebas.getLength(); j++) {
						PruebaDiagnosticaVO prueba = new PruebaDiagnosticaVO();
						Node nodoPrueba = nodesPruebas.item(j);
						// Only "record" elements count, so whitespace text between them is
						// skipped.
						if(nodoPrueba.getNodeType() == Node.ELEMENT_NODE &&
								nodoPrueba.getNodeName().equals("record")){
							prueba.setPruebaDiagnosticaByXML(nodoPrueba);
							pruebas.add(prueba);
						}
					}
				}
			}
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}
	}

	/**
	 * @return the pruebas
	 */
	public ArrayList<PruebaDiagnosticaVO> getPruebas() {
		return pruebas;
	}

	/**
	 * @param pruebas the pruebas to set
	 */
	public void setPruebas(ArrayList<PruebaDiagnosticaVO> pruebas) {
		this.pruebas = pruebas;
	}

	/**
	 * @return the valor
	 */
	public String getValor() {
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}



}
