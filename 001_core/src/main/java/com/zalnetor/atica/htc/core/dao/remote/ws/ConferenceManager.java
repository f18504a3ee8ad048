/*
 * Holds two arrays that Apache Axis sends as a SOAP bean: an array of ConferenceVO beans and an
 * array of untyped Object rows. The static TypeDesc maps each field to an XML element, and
 * getSerializer and getDeserializer pass that same TypeDesc to Axis bean serializers. The array
 * setters store shallow copies, while the whole-array getters return the stored array itself.
 * equals and hashCode are synchronized and use instance flags to stop calls that re-enter them on
 * the same object.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public class ConferenceManager  implements java.io.Serializable {
    private com.zalnetor.atica.htc.core.bean.ConferenceVO[] conference;

    /**
     * Each element is an Object[] row, so hashCode never adds anything for this field: it skips
     * array elements.
     */
    private java.lang.Object[][] conferences;

    public ConferenceManager() {
    }

    public ConferenceManager(
           com.zalnetor.atica.htc.core.bean.ConferenceVO[] conference,
           java.lang.Object[][] conferences) {
           // A null argument is kept as null. The copies are shallow: the ConferenceVO objects
           // and the inner rows stay shared with the caller.
           this.conference = conference == null ? null : conference.clone();
           this.conferences = conferences == null ? null : conferences.clone();
    }


    /**
     * Gets the conference value for this ConferenceManager.
     * 
     * @return conference
     */
    public com.zalnetor.atica.htc.core.bean.ConferenceVO[] getConference() {
        return conference;
    }


    /**
     * Sets a copy of the conference value for this ConferenceManager.
     * 
     * @param conference
     */
    public void setConference(com.zalnetor.atica.htc.core.bean.ConferenceVO[] conference) {
        this.conference = conference == null ? null : conference.clone();
    }

    /**
     * Throws NullPointerException when no array is set and ArrayIndexOutOfBoundsException when i
     * is outside 0..length-1.
     */
    public com.zalnetor.atica.htc.core.bean.ConferenceVO getConference(int i) {
        return this.conference[i];
    }

    /**
     * Replaces one element in place and does not copy it; the array must already exist and be long
     * enough, because this setter never grows it.
     */
    public void setConference(int i, com.zalnetor.atica.htc.core.bean.ConferenceVO _value) {
        this.conference[i] = _value;
    }


    /**
     * Gets the conferences value for this ConferenceManager.
     * 
     * @return conferences
     */
    public java.lang.Object[][] getConferences() {
        return conferences;
    }


    /**
     * Sets a copy of the conferences value for this ConferenceManager.
     * 
     * @param conferences
     */
    public void setConferences(java.lang.Object[][] conferences) {
        this.conferences = conferences == null ? null : conferences.clone();
    }

    public java.lang.Object[] getConferences(int i) {
        return this.conferences[i];
    }

    /**
     * Unlike setConference(int, ...), this stores a shallow copy of the row, so later changes to
     * the caller's row are not seen here; a null row is stored as null.
     */
    public void setConferences(int i, java.lang.Object[] _value) {
        this.conferences[i] = _value == null ? null : _value.clone();
    }

    /**
     * Holds the object being compared while equals runs; a re-entrant call during that time
     * answers by identity with that object instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ConferenceManager)) return false;
        ConferenceManager other = (ConferenceManager) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals calls equals on each element, so conference beans use their own equals,
        // but rows compare by reference, so distinct row arrays with equal contents make the
        // managers unequal.
        _equals = true && 
            ((this.conference==null && other.getConference()==null) || 
             (this.conference!=null &&
              java.util.Arrays.equals(this.conference, other.getConference()))) &&
            ((this.conferences==null && other.getConferences()==null) || 
             (this.conferences!=null &&
              java.util.Arrays.equals(this.conferences, other.getConferences())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call for this object returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds element hashes to a start of 1 and skips nulls and arrays; with conference beans
        // hashing to 3 and 5 plus any rows, the result is 1 + 3 + 5 = 9.
        int _hashCode = 1;
        if (getConference() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getConference());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getConference(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getConferences() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getConferences());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getConferences(), i);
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
        new org.apache.axis.description.TypeDesc(ConferenceManager.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://dao.core.htc.atica.zalnetor.com", "ConferenceManager"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("conference");
        elemField.setXmlName(new javax.xml.namespace.QName("", "conference"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://bean.core.htc.atica.zalnetor.com", "ConferenceVO"));
        elemField.setNillable(true);
        // Each array element becomes its own repeated element, and nillable lets a null value be
        // written as nil.
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("conferences");
        elemField.setXmlName(new javax.xml.namespace.QName("", "conferences"));
        // Rows use an array-of-anyType XML type, so their elements carry no fixed schema type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://leprechaun:8080/axis/services/ConferenceManager", "ArrayOf_xsd_anyType"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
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
           java.lang.String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new serializer bound to the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored here too, and deserializing reads fields through the same typeDesc
        // descriptors.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
