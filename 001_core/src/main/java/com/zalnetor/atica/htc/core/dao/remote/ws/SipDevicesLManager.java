package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Remote contract for SIP device lookups keyed by arrays of contact names. The lookups return raw
 * HashMaps whose key and value types the signatures do not fix, or a single boolean from
 * isActiveContacts. A DeviceVO passes through nullSipDevicesDAO, and createSipDevicesManager
 * returns a SipDevicesManager.
 */
public interface SipDevicesLManager extends java.rmi.Remote {
    public java.util.HashMap getContactSipDevices(java.lang.String[] contactos) throws java.rmi.RemoteException;
    /**
     * Takes an existing contact-to-device map plus the contacts to add and returns a HashMap.
     */
    public java.util.HashMap addContactSipDevices(java.util.HashMap contactosDispositivos, java.lang.String[] contactos) throws java.rmi.RemoteException;
    public java.util.HashMap getActiveContacts(java.lang.String[] contactos) throws java.rmi.RemoteException;
    public boolean isActiveContacts(java.lang.String[] contactos) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.DeviceVO nullSipDevicesDAO(com.zalnetor.atica.htc.core.bean.DeviceVO nullBean) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.dao.remote.ws.SipDevicesManager createSipDevicesManager() throws java.rmi.RemoteException;
}
