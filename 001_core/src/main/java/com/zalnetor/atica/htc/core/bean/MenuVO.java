/*
 * Holds a menu as top-level OperacionVO options plus a list of PestannaVO tabs. One constructor
 * nests a flat operation list into three levels by matching each entry's padre to another entry's
 * id, and another copies the list flat. equals and hashCode cover both lists and use per-instance
 * flags so that a re-entrant call ends instead of recursing. A static Axis type description, with
 * bean serializer and deserializer factories, maps the two lists to XML elements.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.io.Serializable;
import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class MenuVO implements Serializable {

	private static final long serialVersionUID = 6733235859189299599L;
	
	// TIPOS DE MENU
	public static final int MENU_PRINCIPAL = 1;
	public static final int MENU_TOOLBAR = 2;
	public static final int MENU_LATERAL = 3;
	public static final int MENU_CONTEXTUAL = 4;
	public static final int MENU_CONFERENCIA = 5;

	/** Opciones del menu 
	 * El nivel: 1:Nivel 1 de las opciones principales del menu. 2:Nivel 2 son las opciones del Nivel 1
	 * Dentro del nivel dos tenemos mas opciones. 3:Nivel 3 son las opciones del Nivel 2.
	*/
	private ArrayList<OperacionVO> opciones = new ArrayList<OperacionVO>();
	/** Pestañas - Tabs o Componentes  de las pestañas del menu */
	private ArrayList<PestannaVO> pestannas = new ArrayList<PestannaVO>();
	
	
	private static Logger log = Logger.getLogger(MenuVO.class);
	
	public MenuVO() {
		log.debug("Creando objeto MenuVO");
	}
	

	/**
	 * Requires a non-null list. Its entries are linked in place through anadirOpcion, so the
	 * caller's own objects gain children. The nested scans take time cubic in the list size.
	 */
	public MenuVO(ArrayList<OperacionVO> operaciones) {
		log.info("OPERACIONES: "+operaciones.size());
		// This shallow copy only records which tipo-3 entries are still unattached. Removing from
		// it leaves the list being indexed untouched, and contains and remove match entries
		// through OperacionVO.equals.
		ArrayList<OperacionVO> aux = (ArrayList<OperacionVO>)operaciones.clone();
		for(int i=0; i<operaciones.size(); i++) {
			OperacionVO o1 = operaciones.get(i);
			// Only tipo-1 entries become top-level options; tipo-2 and tipo-3 entries are reached
			// only through their parents.
			if(o1.getTipo() == 1)
				opciones.add(o1);
			for(int j=0; j<operaciones.size(); j++) {
				OperacionVO o2 = operaciones.get(j) ;
				// A tipo-2 entry is added to every entry whose id equals its padre, whatever that
				// entry's own tipo is.
				if(o2.getTipo() == 2 && o2.getPadre()==o1.getIdOperacion())
					o1.anadirOpcion(o2);
				for(int k=0; k<operaciones.size(); k++) {
					OperacionVO o3 = operaciones.get(k);
					// The aux check attaches each tipo-3 entry to the first matching o2 in list
					// order and never again. Example: A(tipo 1, id 1), B(tipo 2, id 2, padre 1),
					// C(tipo 3, padre 2). Pass i=0 adds A, j=1 gives A the child B, and k=2 gives
					// B the child C and drops C from aux, so the result is A>B>C.
					if(o3.getTipo()==3 && o3.getPadre()== o2.getIdOperacion() &&
							aux.contains(o3)){						
						aux.remove(o3);
						o2.anadirOpcion(o3);
					}
				}
			}
		}
	}
	
	/**
	 * Copies every entry into opciones in list order, with no nesting and no tipo filtering;
	 * conferencia appears only in the log line.
	 */
	public MenuVO(ArrayList<OperacionVO> operaciones, boolean conferencia) {
		log.debug("OPERACIONES: '"+operaciones.size()+"' del Men\u00c3\u00ba de Conferencia "+ conferencia);
		for(int i=0; i<operaciones.size(); i++) {
			OperacionVO o1 = operaciones.get(i);
			opciones.add(o1);
		} 
	}
	
	
	/**
	 * The walk only logs each third-level option's name at debug level; the returned string is
	 * never appended to.
	 */
	public String toString() {
		String menu = "";
		for(int i=0; i<opciones.size(); i++) {
			OperacionVO o1= opciones.get(i);
			ArrayList<OperacionVO> subOpciones = o1.getSubOpciones();
			for(int j=0; j<subOpciones.size(); j++) {
				OperacionVO o2 = subOpciones.get(j);
				ArrayList<OperacionVO> subOpciones2 = o2.getSubOpciones();
				for(int k=0; k<subOpciones2.size(); k++){
					OperacionVO o3 = subOpciones2.get(k);
					log.debug("******* "+o3.getNombre());
				}
			}
		}
		return menu;
	}
	
	/**
	 * @return the opciones
	 */
	public ArrayList<OperacionVO> getOpciones() {
		return opciones;
	}
	/**
	 * @param opciones the opciones to set
	 */
	public void setOpciones(ArrayList<OperacionVO> opciones) {
		// Stores the caller's list itself, so later changes to that list show in this menu; null
		// is accepted and handled by equals and hashCode.
		this.opciones = opciones;
	}

	/**
	 * @return the pestannas
	 */
	public ArrayList<PestannaVO> getPestannas() {
		return pestannas;
	}

	/**
	 * @param pestannas the pestannas to set
	 */
	public void setPestannas(ArrayList<PestannaVO> pestannas) {
		this.pestannas = pestannas;
	}
	
	
	

	
    /**
     * Holds the object under comparison while equals runs. A nested call on this instance, such as
     * one reached through cyclic references, then returns an identity result instead of recursing;
     * equals is synchronized so that only one call uses this field at a time.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof MenuVO)) return false;
        MenuVO other = (MenuVO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each list matches when both are null, or when ArrayList.equals finds equal elements in
        // the same order.
        _equals = true && 
            ((this.opciones==null && other.getOpciones()==null) || 
             (this.opciones!=null &&
              this.opciones.equals(other.getOpciones()))) &&
            ((this.pestannas==null && other.getPestannas()==null) || 
             (this.pestannas!=null &&
              this.pestannas.equals(other.getPestannas())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a nested call on this instance returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null, non-array element from both lists, so
        // element order does not matter. Example: options hashing to 10 and 20 with no tabs give
        // 31.
        int _hashCode = 1;
        if (getOpciones() != null) {
            for (int i=0;
                 i<WS2DB.ArrayListLength(getOpciones());
                 i++) {
                Object obj = WS2DB.ArrayListGet(getOpciones(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getPestannas() != null) {
            for (int i=0;
                 i<WS2DB.ArrayListLength(getPestannas());
                 i++) {
                Object obj = WS2DB.ArrayListGet(getPestannas(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MenuVO.class, true);

    static {
        // Registers both lists as nillable xsd:anyType elements with unqualified names under the
        // bean's namespace; the BeanSerializer and BeanDeserializer below take their field mapping
        // from this.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://bean.core.htc.atica.zalnetor.com", "MenuVO"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("opciones");
        elemField.setXmlName(new javax.xml.namespace.QName("", "opciones"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pestannas");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pestannas"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

	
}
