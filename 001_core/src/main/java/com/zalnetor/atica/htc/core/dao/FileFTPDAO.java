/*
 * Reads and writes Ficheros_FTP rows, which record files sent from one user to another, as
 * FileFTPVO objects. getFicherosPendientes lists the files waiting for a receiver, with the
 * sender's details joined from Usuario. anadirFichero records a new transfer and eleminirFichero
 * removes one. Each method builds its SQL as text and runs it on the inherited connection. On any
 * error it logs and prints the message and trace, then throws a new generic Exception.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.FileFTPVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class FileFTPDAO extends DBConnection {

    private static final long serialVersionUID = -4906005112358209923L;

    private static Logger log = Logger.getLogger(FileFTPDAO.class);

    public FileFTPDAO () {
        setService("htc");
    }

    /**
     * Each result row yields one FileFTPVO; when the receiver has nothing pending, the list comes
     * back empty rather than null.
     */
    public ArrayList<FileFTPVO> getFicherosPendientes (int idUsuarioReceptor) throws Exception {
        DBResult result = null;
        DBRecord record = null;
        StringBuffer sql = null;
        ArrayList<FileFTPVO> files = new ArrayList<FileFTPVO>();
        FileFTPVO file = null;
        UserVO emisor = null;
        UserVO receptor = null;
        try {
            sql = new StringBuffer("SELECT ");
            sql.append("F.idFicheros_FTP, F.NombreFichero, F.NombreInterno, F.idUsuarioEmisor, ");
            sql.append("F.Fecha, U.Nombre, U.Apellidos, U.Usuario, U.Correo ");
            sql.append("FROM Ficheros_FTP F, Usuario U ");
            sql.append("WHERE idUsuarioReceptor = " + idUsuarioReceptor);
            // Joining idUsuario to idUsuarioEmisor attaches the sender's Usuario row, so a file
            // whose sender has no user row is left out.
            sql.append(" AND idUsuario = idUsuarioEmisor");
            log.info(sql.toString());
            result = stringSelect(sql.toString());
            for(int i=0; i<result.getSize(); i++) {
                record = result.getDBRecord(i);

                emisor = new UserVO();
                // The receiver is built from the argument alone, so only its id is set. The sender
                // gets id, login, name, surname and email from the row.
                receptor = new UserVO(idUsuarioReceptor);
                if (record.getIntegerValue("idUsuarioEmisor") != null) {
                    emisor.setIdUsuario(record.getIntegerValue("idUsuarioEmisor"));
                }
                else {
                    // A NULL sender id is stored as -1.
                    emisor.setIdUsuario(-1);
                }
                emisor.setUsuario(record.getStringValue("Usuario"));
                emisor.setNombre(record.getStringValue("Nombre"));
                emisor.setApellidos(record.getStringValue("Apellidos"));
                emisor.setCorreo(record.getStringValue("Correo"));

                file = new FileFTPVO();
                file.setIdFile(record.getIntegerValue("idFicheros_FTP"));
                file.setNombreFichero(record.getStringValue("NombreFichero"));
                file.setNombreInterno(record.getStringValue("NombreInterno"));
                file.setFecha(record.getDateValue("Fecha"));
                file.setEmisor(emisor);
                file.setReceptor(receptor);
                
                files.add(file);
            }
            log.info("*** Devuelvo '" + files.size() + "' FICHEROS");
        }
        catch (Exception ex) {
            log.error(ex.getMessage());
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            // The new Exception carries only a message with the receiver id; the original
            // exception is just logged and printed.
            throw new Exception ("ERROR: Accediendo a BD para obtener los Ficheros Pendientes de " + idUsuarioReceptor);
        }
        return files;
    }

    public void anadirFichero (FileFTPVO file) throws Exception {
        StringBuffer sql = null;
        try {
            sql = new StringBuffer("INSERT INTO Ficheros_FTP ( ");
            sql.append("NombreFichero, NombreInterno, idUsuarioReceptor, idUsuarioEmisor, Fecha ) ");
            sql.append(" VALUES ( ");
            sql.append(toDBString(file.getNombreFichero())).append(", ");
            sql.append(toDBString(file.getNombreInterno())).append(", ");
            // Both receiver and sender must be set on file because their ids are read here. Fecha
            // comes from the database clock through Now(), not from file.
            sql.append(file.getReceptor().getIdUsuario()).append(", ");
            sql.append(file.getEmisor().getIdUsuario()).append(", ");
            sql.append("Now()").append(") ");
            log.info(sql.toString());
            stringExecute(sql.toString());
        }
        catch (Exception ex) {
            log.error(ex.getMessage());
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            throw new Exception ("ERROR: Accediendo a BD para insertar un Fichero FTP");
        }
    }

    public void eleminirFichero (FileFTPVO file) throws Exception {
        StringBuffer sql = null;
        try {
            sql = new StringBuffer("DELETE FROM Ficheros_FTP WHERE ");
            // Only idFile is read, so any object carrying the right id deletes that row.
            sql.append("idFicheros_FTP = " + file.getIdFile());
            log.info(sql.toString());
            stringExecute(sql.toString());
        }
        catch (Exception ex) {
            log.error(ex.getMessage());
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            throw new Exception ("ERROR: Accediendo a BD para eliminar un Fichero FTP");

        }
    }

}
