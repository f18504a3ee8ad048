/*
 * Manages files queued for a receiving user through the remote FileFTPManager web service: it
 * lists pending files and adds and removes entries. Each method takes a stub from a static
 * locator, built once from remote_db_url, and forwards the call. Errors propagate, and a null stub
 * after a failed lookup surfaces as a NullPointerException.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.FileFTPVO;
import com.zalnetor.atica.htc.core.dao.FileFTPDAO;
import com.zalnetor.atica.htc.core.dao.FileFTPManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.FileFTPLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.FileFTPLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

public class FileFTPRManager extends FileFTPManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "FileFTPManager";
    /**
     * One locator for all instances, created lazily by getFileFTPRManager and never replaced.
     */
    private static FileFTPLManagerServiceLocator loc=null;

    public FileFTPLManager getFileFTPRManager(){
        if (loc==null){
            loc= new FileFTPLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setFileFTPManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getFileFTPManager();
        } catch (ServiceException ex) {
            log.error("Error al crear el manager",ex);
        }
        return null;
    }

    @Override
    public ArrayList<FileFTPVO> getFicherosPendientes(int idUsuarioReceptor) throws Exception{
        // The service answers with an array, which WS2DB.Array2ArrayList turns into the ArrayList
        // the base class declares.
        return WS2DB.Array2ArrayList(this.getFileFTPRManager().getFicherosPendientes(idUsuarioReceptor));
    }

    @Override
    public void anadirFichero(FileFTPVO file) throws Exception{
        this.getFileFTPRManager().anadirFichero(file);
    }

    @Override
    public void eleminirFichero(FileFTPVO file) throws Exception{
        this.getFileFTPRManager().eleminirFichero(file);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Uses FileFTPDAO directly, not this remote class, to list pending files for receiver id 1
        // and print each one. Exceptions are printed, not rethrown.
        FileFTPDAO fDAO=new FileFTPDAO();
        try {
            ArrayList<FileFTPVO> files= fDAO.getFicherosPendientes(1);
            for (int i=0;i<files.size();i++)
                System.out.println(files.get(i).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
