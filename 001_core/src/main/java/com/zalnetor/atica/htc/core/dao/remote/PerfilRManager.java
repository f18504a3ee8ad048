/*
 * Lists user profiles from the remote PerfilManager web service, using a static locator created on
 * first use from remote_db_url and shared by all instances.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.dao.PerfilManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.PerfilLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.PerfilLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

public class PerfilRManager extends PerfilManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "PerfilManager";
    private static PerfilLManagerServiceLocator loc=null;

    /**
     * On a ServiceException the error is logged and null is returned. getPerfiles then fails with
     * a NullPointerException, which its throws clause passes on.
     */
    public PerfilLManager getPerfilRManager(){
        if (loc==null){
            loc= new PerfilLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setPerfilManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getPerfilManager();
        } catch (ServiceException ex) {
            log.error("Error al crear el manager",ex);
        }
        return null;
    }

    @Override
    public ArrayList<PerfilVO> getPerfiles() throws Exception{
        // The service's array reply is converted to an ArrayList by WS2DB.
        return WS2DB.Array2ArrayList(this.getPerfilRManager().getPerfiles());
    }

}
