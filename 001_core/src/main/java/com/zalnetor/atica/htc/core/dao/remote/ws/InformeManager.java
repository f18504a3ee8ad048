/*
 * Holds the four report arrays that Axis moves as one XML bean, mapped to XML by the static
 * TypeDesc, which the serializer and deserializer factories below both use. The full constructor
 * and the whole-array setters store shallow copies, but the whole-array getters hand back the
 * stored array itself. The indexed accessors read or write one slot of an array that must already
 * exist. equals and hashCode are synchronized and use instance flags to stop endless recursion
 * when beans refer back to each other.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Axis bean with two InformeVO arrays and two arrays of untyped rows.
 */
public class InformeManager  implements java.io.Serializable {
    /**
     * Array of typed report beans, serialized as repeated InformeVO elements; null until set by a
     * constructor, a setter or the deserializer.
     */
    private com.zalnetor.atica.htc.core.bean.InformeVO[] informe;

    private com.zalnetor.atica.htc.core.bean.InformeVO[] informeActivo;

    /**
     * Each entry is an untyped row (Object[]), so an element's meaning comes only from its
     * position in the row.
     */
    private java.lang.Object[][] informesConferencia;

    private java.lang.Object[][] informesPendientes;

    /**
     * Leaves all four arrays null; Axis bean deserialization builds the object through this
     * constructor and then fills it with the setters.
     */
    public InformeManager() {
    }

    public InformeManager(
           com.zalnetor.atica.htc.core.bean.InformeVO[] informe,
           com.zalnetor.atica.htc.core.bean.InformeVO[] informeActivo,
           java.lang.Object[][] informesConferencia,
           java.lang.Object[][] informesPendientes) {
           // Each array is cloned shallowly. Later changes to the caller's outer array do not
           // reach this object, but the elements stay shared. A null argument is kept
           // as null.
           this.informe = informe == null ? null : informe.clone();
           this.informeActivo = informeActivo == null ? null : informeActivo.clone();
           this.informesConferencia = informesConferencia == null ? null : informesConferencia.clone();
           this.informesPendientes = informesPendientes == null ? null : informesPendientes.clone();
    }


    /**
     * Gets the informe value for this InformeManager.
     * 
     * @return informe
     */
    public com.zalnetor.atica.htc.core.bean.InformeVO[] getInforme() {
        // Returns the stored array itself, not a copy, so writes into the returned array change
        // this bean.
        return informe;
    }


    /**
     * Sets the informe value for this InformeManager.
     * 
     * @param informe
     */
    public void setInforme(com.zalnetor.atica.htc.core.bean.InformeVO[] informe) {
        // A null argument clears the field.
        this.informe = informe == null ? null : informe.clone();
    }

    /**
     * Reads from the stored array with no check: a null array throws NullPointerException and an
     * index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public com.zalnetor.atica.htc.core.bean.InformeVO getInforme(int i) {
        return this.informe[i];
    }

    /**
     * Writes into the existing array and cannot grow it, so the array must already be long enough
     * for i; the element is stored by reference, unlike the whole-array setter's copy.
     */
    public void setInforme(int i, com.zalnetor.atica.htc.core.bean.InformeVO _value) {
        this.informe[i] = _value;
    }


    /**
     * Gets the informeActivo value for this InformeManager.
     * 
     * @return informeActivo
     */
    public com.zalnetor.atica.htc.core.bean.InformeVO[] getInformeActivo() {
        return informeActivo;
    }


    /**
     * Sets the informeActivo value for this InformeManager.
     * 
     * @param informeActivo
     */
    public void setInformeActivo(com.zalnetor.atica.htc.core.bean.InformeVO[] informeActivo) {
        // Same copy-on-set rule as setInforme: the caller keeps its own outer array, but the
        // InformeVO elements stay shared.
        this.informeActivo = informeActivo == null ? null : informeActivo.clone();
    }

    public com.zalnetor.atica.htc.core.bean.InformeVO getInformeActivo(int i) {
        return this.informeActivo[i];
    }

    public void setInformeActivo(int i, com.zalnetor.atica.htc.core.bean.InformeVO _value) {
        this.informeActivo[i] = _value;
    }


    /**
     * Gets the informesConferencia value for this InformeManager.
     * 
     * @return informesConferencia
     */
    public java.lang.Object[][] getInformesConferencia() {
        return informesConferencia;
    }


    /**
     * Sets the informesConferencia value for this InformeManager.
     * 
     * @param informesConferencia
     */
    public void setInformesConferencia(java.lang.Object[][] informesConferencia) {
        this.informesConferencia = informesConferencia == null ? null : informesConferencia.clone();
    }

    /**
     * Returns the stored row itself, so changes to it reach this bean even though the indexed
     * setter stores a clone.
     */
    public java.lang.Object[] getInformesConferencia(int i) {
        return this.informesConferencia[i];
    }

    public void setInformesConferencia(int i, java.lang.Object[] _value) {
        // Clones the row so the caller's Object[] stays separate from the stored one.
        this.informesConferencia[i] = _value == null ? null : _value.clone();
    }


    /**
     * Gets the informesPendientes value for this InformeManager.
     * 
     * @return informesPendientes
     */
    public java.lang.Object[][] getInformesPendientes() {
        return informesPendientes;
    }


    /**
     * Sets the informesPendientes value for this InformeManager.
     * 
     * @param informesPendientes
     */
    public void setInformesPendientes(java.lang.Object[][] informesPendientes) {
        this.informesPendientes = informesPendientes == null ? null : informesPendientes.clone();
    }

    public java.lang.Object[] getInformesPendientes(int i) {
        return this.informesPendientes[i];
    }

    public void setInformesPendientes(int i, java.lang.Object[] _value) {
        this.informesPendientes[i] = _value == null ? null : _value.clone();
    }

    /**
     * Holds the object that an equals call on this bean is comparing. A nested call made while it
     * is set returns true only for that same object and false for any other, which ends cycles
     * between beans.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof InformeManager)) return false;
        InformeManager other = (InformeManager) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // Reached only on re-entry during a comparison, for example when an element's equals
            // calls back into this bean.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches if both sides are null or if Arrays.equals holds. A null field here
        // against a non-null field there fails the first branch, and the reverse fails inside
        // Arrays.equals. For the Object[][] fields, Arrays.equals compares rows with
        // Object.equals, so rows match only when they are the same array. Two beans built from the
        // same source arrays are equal; beans with copied rows of equal content are not.
        _equals = true & 
            ((this.informe==null && other.getInforme()==null) || 
             (this.informe!=null &&
              java.util.Arrays.equals(this.informe, other.getInforme()))) &&
            ((this.informeActivo==null && other.getInformeActivo()==null) || 
             (this.informeActivo!=null &&
              java.util.Arrays.equals(this.informeActivo, other.getInformeActivo()))) &&
            ((this.informesConferencia==null && other.getInformesConferencia()==null) || 
             (this.informesConferencia!=null &&
              java.util.Arrays.equals(this.informesConferencia, other.getInformesConferencia()))) &&
            ((this.informesPendientes==null && other.getInformesPendientes()==null) || 
             (this.informesPendientes!=null &&
              java.util.Arrays.equals(this.informesPendientes, other.getInformesPendientes())));
        // Cleared so that the next top-level comparison starts fresh instead of taking the
        // re-entry path above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed; a nested call during that time returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds the hashCode of each non-null, non-array element of every
        // field. Element order does not matter. Example: informe holds two beans hashing to 5 and
        // 7 and the other fields are null, giving 1 + 5 + 7 = 13. The sum wraps silently on int
        // overflow.
        int _hashCode = 1;
        if (getInforme() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getInforme());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getInforme(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getInformeActivo() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getInformeActivo());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getInformeActivo(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Every element of an Object[][] is either null or an Object[], which is an array, so this
        // loop and the informesPendientes one below never add to the sum.
        if (getInformesConferencia() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getInformesConferencia());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getInformesConferencia(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getInformesPendientes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getInformesPendientes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getInformesPendientes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Cleared so that later calls compute the hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InformeManager.class, true);

    static {
        // Names the bean's XML type. Each field below gets a fresh ElementDesc with an unqualified
        // element name, nillable entries and an unbounded maxOccurs, so every array entry becomes
        // one repeated element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://dao.core.htc.atica.zalnetor.com", "InformeManager"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("informe");
        elemField.setXmlName(new javax.xml.namespace.QName("", "informe"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://bean.core.htc.atica.zalnetor.com", "InformeVO"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("informeActivo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "informeActivo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://bean.core.htc.atica.zalnetor.com", "InformeVO"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("informesConferencia");
        elemField.setXmlName(new javax.xml.namespace.QName("", "informesConferencia"));
        // The two untyped-row fields use an ArrayOf_xsd_anyType type from the service's namespace,
        // not the bean namespace used for InformeVO.
        elemField.setXmlType(new javax.xml.namespace.QName("http://wshost.example:8080/axis/services/InformeManager", "ArrayOf_xsd_anyType"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("informesPendientes");
        elemField.setXmlName(new javax.xml.namespace.QName("", "informesPendientes"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://wshost.example:8080/axis/services/InformeManager", "ArrayOf_xsd_anyType"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static instance shared by every serializer and deserializer this
        // class creates.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new BeanSerializer from the Java and XML types
        // it receives plus this class's field mapping.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Mirrors getSerializer: mechType is ignored and a new BeanDeserializer is built over the
        // same TypeDesc on each call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
