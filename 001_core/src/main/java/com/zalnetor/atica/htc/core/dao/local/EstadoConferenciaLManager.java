package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.EstadoConferenciaDAO;
import com.zalnetor.atica.htc.core.dao.EstadoConferenciaManager;

/**
 * Each call uses a new DAO. The two parameter setup methods propagate exceptions. The others turn
 * failures into false, null or an empty string, or drop them.
 */
public class EstadoConferenciaLManager extends EstadoConferenciaManager {

    @Override
    public void iniciarParametros(int idConferencia, String[] parametros) throws Exception {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        dao.iniciarParametros(idConferencia, parametros);
    }

    @Override
    public void eliminarParametros(int idConferencia) throws Exception {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        dao.eliminarParametros(idConferencia);
    }

    /**
     * false covers both a refused request and a failed call.
     */
    @Override
    public boolean pedirSharedAplication(int idPlatform, String idConference, String username) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            return dao.pedirSharedAplication(idPlatform, idConference, username);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void liberarSharedAplicaction(int idPlatform, String idConference, String username) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            dao.liberarSharedAplication(idPlatform, idConference, username);
        } catch (Exception ex) {
        }
    }

    @Override
    public void liberarUserSharedAplicaction(int idPlatform, String idConference) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            dao.liberarUserSharedAplication(idPlatform, idConference);
        } catch (Exception ex) {
        }
    }

    /**
     * null is returned when the DAO throws.
     */
    @Override
    public String consultarParametro(int id, String parametro) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            return dao.consultarParametro(id, parametro);

        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public String getCompartidorDescripcion(int idPlatform, String idConference) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            String res = dao.getCompartidorDescripcion(idPlatform, idConference);
            // Never returns null: both a missing value and a failure give an empty string.
            if (res == null) {
                return "";
            }
            return res;
        } catch (Exception ex) {
            return "";
        }
    }

    public boolean pedirCamaraIP(int idPlatform, String idConference) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            return dao.pedirCamaraIP(idPlatform, idConference);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void liberarCamaraIP(int idPlatform, String idConference) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            dao.liberarCamaraIP(idPlatform, idConference);
        } catch (Exception ex) {
        }
    }
}
