/*
 * Abstract front for the pending-file operations. Its factory tests the constant LOCAL, so it
 * returns FileFTPLManager through the default branch. A main method prints the pending files of a
 * fixed receiver.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.FileFTPVO;
import com.zalnetor.atica.htc.core.dao.local.FileFTPLManager;
import com.zalnetor.atica.htc.core.dao.remote.FileFTPRManager;

import java.util.ArrayList;

public abstract class FileFTPManager {

    private static final int LOCAL = 0;
    private static final int REMOTE = 1;

    public static FileFTPManager createFileFTPManager () {
        switch (LOCAL) {
            case REMOTE:
                return new FileFTPRManager();
            default:
                return new FileFTPLManager();
        }
    }

    public abstract ArrayList<FileFTPVO> getFicherosPendientes (int idUsuarioReceptor) throws Exception;

    public abstract void anadirFichero (FileFTPVO file) throws Exception;

    public abstract void eleminirFichero (FileFTPVO file) throws Exception;

    /**
     * Muestra por consola los ficheros pendientes del usuario 1
     * @param args
     */
    public static void main(String[] args) {
        ArrayList<FileFTPVO> files;
        // main calls FileFTPDAO directly instead of going through createFileFTPManager. Each file
        // is printed with FileFTPVO's toString, and an error only prints a stack trace.
        FileFTPDAO fDAO = new FileFTPDAO();
        try {
            files = fDAO.getFicherosPendientes(1);
            for(int i=0; i<files.size(); i++) {
                System.out.println(files.get(i).toString());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
