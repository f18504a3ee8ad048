/*
 * Handles the services of a centre through the remote ServicioManager web service: listing by
 * centre, fetching one service or the default, inserting, updating and deleting. Every method
 * fetches the stub from a static locator, built once from remote_db_url plus /ServicioManager, and
 * forwards the call. Failures propagate to the caller.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.ServicioVO;
import com.zalnetor.atica.htc.core.dao.ServicioManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ServicioLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.ServicioLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

public class ServicioRManager extends ServicioManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "ServicioManager";
    private static ServicioLManagerServiceLocator loc=null;

    /**
     * Logs and returns null when the stub cannot be created; the forwarding methods then throw a
     * NullPointerException.
     */
    public ServicioLManager getServicioRManager(){
        if (loc==null){
            loc= new ServicioLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setServicioManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getServicioManager();
        } catch (ServiceException ex) {
            log.error("Error al crear el manager",ex);
        }
        return null;
    }

    @Override
    public ArrayList<ServicioVO> getServicios(int idCentro) throws Exception{
        // The centre id selects the list, and the array reply is converted by
        // WS2DB.Array2ArrayList.
        return WS2DB.Array2ArrayList(this.getServicioRManager().getServicios(idCentro));
    }

    @Override
    public ServicioVO getServicio(int idServicio) throws Exception{
        return this.getServicioRManager().getServicio(idServicio);
    }

    @Override
    public int insertServicio(ServicioVO servicio) throws Exception{
        return this.getServicioRManager().insertServicio(servicio);
    }

    @Override
    public int updateServicio(ServicioVO servicio) throws Exception{
        return this.getServicioRManager().updateServicio(servicio);
    }

    @Override
    public void deleteServicio(ServicioVO servicio) throws Exception{
        // This call has no result, so a remote failure reaches the caller only as a thrown
        // exception.
        this.getServicioRManager().deleteServicio(servicio);
    }

    @Override
    public ServicioVO getServicioDefecto(int idCentro) throws Exception {
        return this.getServicioRManager().getServicioDefecto(idCentro);
    }
    
}
