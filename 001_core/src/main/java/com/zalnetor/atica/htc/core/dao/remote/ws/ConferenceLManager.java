/*
 * Remote operations for conferences: creation and edits, state, moderator and participant changes,
 * start time, duration and recordings, plus lookups by id or centre. Most state-changing calls
 * take a ConferenceVO and return a ConferenceVO. List results come back as untyped Object arrays,
 * and every call can fail with RemoteException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

public interface ConferenceLManager extends Remote
{
    int insertConference(ConferenceVO conference) throws RemoteException;    
    int modifyConference(ConferenceVO conference) throws RemoteException;    
    ConferenceVO getConference (int idConferencia) throws RemoteException;
    /**
     * Returns an untyped array whose elements the caller must cast.
     */
    Object[] getConferences (int idCentro, boolean activo) throws RemoteException;
    ConferenceVO modificarEstadoConferencia(ConferenceVO conference, int estado) throws RemoteException;
    ConferenceVO modificarModeradorConferencia(ConferenceVO conference, UserVO moderador) throws RemoteException;
    ConferenceVO eliminarParticipanteConferencia(ConferenceVO conference, String participante) throws RemoteException;
    ConferenceVO refreshConference(ConferenceVO conference) throws RemoteException;
    ConferenceVO anadirParticipanteConferencia(ConferenceVO conferencia, int idParticipante) throws RemoteException;
    ConferenceVO asignarFechaInicio(ConferenceVO conferencia, Calendar fechaInicioReal) throws RemoteException;
    ConferenceVO refreshStatus(ConferenceVO conference) throws RemoteException;
    ConferenceVO modificarDuracion(ConferenceVO conference) throws RemoteException;
    void asignarGrabacion(ConferenceVO conferencia,String ficheroGrabacion) throws RemoteException;
    Object [] getGrabaciones(int[] idCentros)throws RemoteException;
    /**
     * Sends several conference ids with one condition string and gets back a single boolean.
     */
    boolean queryCondicion(int[] idConferencias,String condicion) throws RemoteException;
    void actualizarConferenciasObsoletasActivas(int horas) throws RemoteException;
    ConferenceManager createConferenceManager() throws RemoteException;
}
