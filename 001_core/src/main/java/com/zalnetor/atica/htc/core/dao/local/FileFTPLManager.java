/*
 * Lists, adds and removes a receiver's pending file transfers through a new FileFTPDAO on every
 * call. Any DAO exception is caught and thrown again unchanged, so it reaches the caller as it
 * was.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.FileFTPVO;
import com.zalnetor.atica.htc.core.dao.FileFTPDAO;
import com.zalnetor.atica.htc.core.dao.FileFTPManager;

import java.util.ArrayList;

public class FileFTPLManager extends FileFTPManager {

    @Override
    public ArrayList<FileFTPVO> getFicherosPendientes(int idUsuarioReceptor) throws Exception {
        FileFTPDAO fileDAO = new FileFTPDAO();
        ArrayList<FileFTPVO> files = new ArrayList<FileFTPVO>();
        try {
            // The empty list made above is replaced by whatever the DAO returns, so the result is
            // the DAO's own list.
            files = fileDAO.getFicherosPendientes(idUsuarioReceptor);
        } catch (Exception e) {
            throw e;
        }
        return files;
    }

    @Override
    public void anadirFichero(FileFTPVO file) throws Exception {
        FileFTPDAO fileDAO = new FileFTPDAO();
        try {
            fileDAO.anadirFichero(file);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void eleminirFichero(FileFTPVO file) throws Exception {
        FileFTPDAO fileDAO = new FileFTPDAO();
        try {
            fileDAO.eleminirFichero(file);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * When run on its own, prints each pending file for receiver id 1 with its toString, and
     * prints the stack trace if the read fails.
     */
    public static void main(String[] args) {
        FileFTPDAO fDAO = new FileFTPDAO();
        try {
            ArrayList<FileFTPVO> files = fDAO.getFicherosPendientes(1);
            for (int i = 0; i < files.size(); i++) {
                System.out.println(files.get(i).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
