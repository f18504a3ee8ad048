/*
 * Serializable bean carrying centre data in three array fields, together with the Apache Axis
 * metadata that maps those fields to XML for SOAP transfer. The constructor and whole-array
 * setters store shallow copies, while getters hand out the stored arrays themselves. equals and
 * hashCode are synchronized and keep per-instance flags, so a comparison or hash that loops back
 * to the same object ends instead of recursing. The static TypeDesc feeds the BeanSerializer and
 * BeanDeserializer returned by the factory methods.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.CentroVO;

/** 
 * Manager Centro 
 * 
 */
public class CentroManager implements java.io.Serializable 
{
	/**
	 * Elements are serialized as a repeating, nillable CentroVO element.
	 */
	private CentroVO[] centro;
	private Object[] centros;
	/**
	 * Each row is an Object array; the outer array is copied on set, but the rows stay shared.
	 */
	private Object[][] centrosAdmin;
	
	public CentroManager() {}
	
	public CentroManager(
		com.zalnetor.atica.htc.core.bean.CentroVO[] centro,
		java.lang.Object[] centros,
		java.lang.Object[][] centrosAdmin) 
	{
		// A null argument is kept as null. The clones are shallow, so the rows of centrosAdmin
		// stay shared with the caller.
		this.centro = centro == null ? null : centro.clone();
		this.centros = centros == null ? null : centros.clone();
		this.centrosAdmin = centrosAdmin == null ? null : centrosAdmin.clone();
	}

    /**
     * Gets the centro value for this CentroManager.
     * 
     * @return centro CentroVO 
     */
    public com.zalnetor.atica.htc.core.bean.CentroVO[] getCentro() 
    {
        // Returns the stored array, not a copy, so changes made by the caller show up in this
        // object.
        return centro;
    }

    /**
     * Sets the centro value for this CentroManager.
     * 
     * @param centro CentroVO
     */
    public void setCentro(com.zalnetor.atica.htc.core.bean.CentroVO[] centro)
    {
        // Keeps a copy of the array, not the caller's array. Null clears the field.
        this.centro = centro == null ? null : centro.clone();
    }

    /**
     * Throws NullPointerException when centro is null and ArrayIndexOutOfBoundsException when i is
     * outside 0 to length minus 1.
     */
    public com.zalnetor.atica.htc.core.bean.CentroVO getCentro(int i) 
    {
        return this.centro[i];
    }

    /**
     * Writes into the stored array in place; it cannot grow the array, so i must already be in
     * range.
     */
    public void setCentro(int i, com.zalnetor.atica.htc.core.bean.CentroVO _value)
    {
        this.centro[i] = _value;
    }

    /**
     * Gets the centros value for this CentroManager.
     * 
     * @return centros Object[]
     */
    public java.lang.Object[] getCentros()
    {
        return centros;
    }

    /**
     * Sets the centros value for this CentroManager.
     * 
     * @param centros Object[]
     */
    public void setCentros(java.lang.Object[] centros)
    {
        this.centros = centros == null ? null : centros.clone();
    }

    /**
     * Gets the centrosAdmin value for this CentroManager.
     * 
     * @return centrosAdmin Object[][]
     */
    public java.lang.Object[][] getCentrosAdmin() 
    {
        // Like the other getters, returns the outer array and its rows as stored.
        return centrosAdmin;
    }

    /**
     * Sets the centrosAdmin value for this CentroManager.
     * 
     * @param centrosAdmin Object[][]
     */
    public void setCentrosAdmin( java.lang.Object[][] centrosAdmin)
    {
        this.centrosAdmin = centrosAdmin == null ? null : centrosAdmin.clone();
    }

    public java.lang.Object[] getCentrosAdmin(int i) 
    {
        return this.centrosAdmin[i];
    }

    public void setCentrosAdmin(int i,  java.lang.Object[] _value)
    {
        // Only this row is copied.
        this.centrosAdmin[i] = _value == null ? null : _value.clone();
    }  

    /**
     * Holds the object being compared while equals runs. A nested equals against that same object
     * then returns true at once instead of recursing, and any other nested comparison returns
     * false.
     */
    private java.lang.Object __equalsCalc = null;
    @Override
    public synchronized boolean equals(java.lang.Object obj) 
    {
        if (!(obj instanceof CentroManager)) return false;
        CentroManager other = (CentroManager) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) 
        {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null or Arrays.equals holds; for centrosAdmin the
        // rows are arrays, so they match only when they are the same array objects.
        _equals = true && 
            ((this.centro==null && other.getCentro()==null) || 
             (this.centro!=null &&
              java.util.Arrays.equals(this.centro, other.getCentro()))) 
             &&
            ((this.centros==null && other.getCentros()==null) || 
             (this.centros!=null &&
              java.util.Arrays.equals(this.centros, other.getCentros()))) 
             &&
            ((this.centrosAdmin==null && other.getCentrosAdmin()==null) || 
             (this.centrosAdmin!=null &&
              java.util.Arrays.equals(this.centrosAdmin, other.getCentrosAdmin())));
        // Cleared before returning so the next top-level call compares normally.
        __equalsCalc = null;
        return _equals;
    }
    /**
     * Set while hashCode runs, so a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    @Override
    public synchronized int hashCode() 
    {
        if (__hashCodeCalc) 
        {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of every non-null element that is not itself an array. For
        // example, centro holding two elements hashing to 3 and 5, with the other fields null,
        // gives 1 + 3 + 5 = 9.
        int _hashCode = 1;
        if (getCentro() != null) 
        {
            for (int i=0;i<java.lang.reflect.Array.getLength(getCentro());i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCentro(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getCentros() != null) {
            for (int i=0;i<java.lang.reflect.Array.getLength(getCentros());i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCentros(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Rows of centrosAdmin are Object arrays, so the array check skips them and this field
        // never changes the hash.
        if (getCentrosAdmin() != null) {
            for (int i=0;i<java.lang.reflect.Array.getLength(getCentrosAdmin());i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCentrosAdmin(), i);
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
        new org.apache.axis.description.TypeDesc(CentroManager.class, true);

    /**
     * Registers the three fields with their XML names and types; centro and centrosAdmin may
     * repeat without limit, and all three may be nil.
     */
    static 
    {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://dao.core.htc.atica.zalnetor.com", "CentroManager"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("centro");
        elemField.setXmlName(new javax.xml.namespace.QName("", "centro"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://bean.core.htc.atica.zalnetor.com", "CentroVO"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("centros");
        elemField.setXmlName(new javax.xml.namespace.QName("", "centros"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("centrosAdmin");
        elemField.setXmlName(new javax.xml.namespace.QName("", "centrosAdmin"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://server.example:8080/axis/services/CentroManager", "ArrayOf_xsd_anyType"));
        elemField.setNillable(true);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     * @return TypeDesc
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() 
    {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     * @param mechType
     * @param _javaType
     * @param _xmlType
     * @return Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(String mechType, Class _javaType,  javax.xml.namespace.QName _xmlType) 
    {
        // Builds a new bean serializer on each call, driven by the shared typeDesc; mechType is
        // not used.
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     * @param mechType
     * @param _javaType
     * @param _xmlType
     * @return Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(String mechType, Class _javaType,  javax.xml.namespace.QName _xmlType) 
    {
        // Likewise builds a bean deserializer per call from typeDesc, ignoring mechType.
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
