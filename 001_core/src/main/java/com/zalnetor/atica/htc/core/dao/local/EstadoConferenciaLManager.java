/*
 * Reads and changes each conference's state through a new EstadoConferenciaDAO on every call. It
 * sets up and removes a conference's parameters, grants and releases the shared application and
 * the IP camera to a user, and reads parameters. Only the setup and removal calls pass exceptions
 * on; the others turn a failure into a default value.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.EstadoConferenciaDAO;
import com.zalnetor.atica.htc.core.dao.EstadoConferenciaManager;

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

    @Override
    public boolean pedirSharedAplication(int id, String username, String token) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            // A DAO failure returns false, the same as a refused request, so callers cannot tell
            // the two apart.
            return dao.pedirSharedAplication(id, username, token);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void liberarSharedAplicaction(int id, String username, String token) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            // Release failures are ignored, and the caller gets no sign that the release did not
            // happen.
            dao.liberarSharedAplication(id, username, token);
        } catch (Exception ex) {
        }
    }

    @Override
    public void liberarUserSharedAplicaction(int id, String username) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            dao.liberarUserSharedAplication(id, username);
        } catch (Exception ex) {
        }
    }

    @Override
    public String consultarParametro(int id, String parametro) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            // A failure returns null, which a caller cannot tell apart from a null the DAO itself
            // returns.
            return dao.consultarParametro(id, parametro);

        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public String getCompartidorDescripcion(int id, String parametro) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            String res = dao.getCompartidorDescripcion(id, parametro);
            // Both a null description and a failure give the empty string, so callers never get
            // null here.
            if (res == null) {
                return "";
            }
            return res;
        } catch (Exception ex) {
            return "";
        }
    }

    public boolean pedirCamaraIP(int id, String username) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            // As with the shared application, false covers both a refusal and a DAO failure.
            return dao.pedirCamaraIP(id, username);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void liberarCamaraIP(int id, String username) {
        EstadoConferenciaDAO dao = new EstadoConferenciaDAO();
        try {
            dao.liberarCamaraIP(id, username);
        } catch (Exception ex) {
        }
    }
}
