/*
 * Reads specialties from the remote EspecialidadManager web service in place of the base
 * EspecialidadManager. Each call fetches a stub from one locator shared by all instances and
 * forwards the call. The locator is built on first use from the remote_db_url parameter, and
 * remote failures propagate to the caller.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.EspecialidadVO;
import com.zalnetor.atica.htc.core.dao.EspecialidadManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.EspecialidadLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.EspecialidadLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import net.java.sip.communicator.util.Logger;

public class EspecialidadRManager extends EspecialidadManager {
    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "EspecialidadManager";
    /**
     * Static and built once, so the endpoint is fixed from remote_db_url at first use and later
     * changes to that parameter are not seen.
     */
    private static EspecialidadLManagerServiceLocator loc = null;

    /**
     * Logs and returns null if the stub cannot be created, so the forwarding methods then throw a
     * NullPointerException.
     */
    public EspecialidadLManager getEspecialidadRManager(){
        if (loc==null){
            loc= new EspecialidadLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setEspecialidadManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getEspecialidadManager();
        } catch (Exception ex) {
            log.error("Error al crear el manager",ex);
        }
        return null;
    }

    @Override
    public ArrayList<EspecialidadVO> getEspecialidades() throws Exception {
        return WS2DB.Array2ArrayList(this.getEspecialidadRManager().getEspecialidades());
    }

    @Override
    public EspecialidadVO getEspecialidadById(int idEspecialidad) throws Exception {
        return this.getEspecialidadRManager().getEspecialidadById(idEspecialidad);
    }

}
