/*
 * Remote operations for audit events: events are sent as an untyped Object array, while reads by
 * conference id return a typed List.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.EventoVO;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface AuditoriaLManager extends Remote 
{
    void insertarEventos (Object[] listEventos) throws RemoteException;
    List<EventoVO> getEventos (int idConferencia) throws RemoteException;
    AuditoriaManager createAuditoriaManager() throws RemoteException;
}
