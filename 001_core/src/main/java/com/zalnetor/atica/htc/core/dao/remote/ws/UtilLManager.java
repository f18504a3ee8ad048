package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * Remote port for the utility service. Every call can fail with RemoteException.
 */
public interface UtilLManager extends Remote {
    /**
     * Date and time of the server; xsd:dateTime travels as a Calendar.
     */
    public Calendar getDateTime() throws RemoteException;

    public String getParametroBDVersion_general() throws RemoteException;
}
