/*
 * Looks up SIP devices and active state for sets of contacts through the remote SipDevicesManager
 * web service. WS2DB helpers convert the base class's Hashtables to and from the map type the
 * service carries. The stub comes from a static locator built once from remote_db_url, and
 * failures propagate to the caller.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.SipDevicesManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.SipDevicesLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.SipDevicesLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.Hashtable;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

public class SipDevicesRManager extends SipDevicesManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "SipDevicesManager";
    /**
     * Shared by all instances; set once and never reset.
     */
    private static SipDevicesLManagerServiceLocator loc = null;

    public SipDevicesLManager getSipDevicesRManager() {
        if (loc == null) {
            loc = new SipDevicesLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url = CoreActivator.params.getParametro("remote_db_url");
            loc.setSipDevicesManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
        }
        try {
            return loc.getSipDevicesManager();
        } catch (ServiceException ex) {
            log.error("Error al crear el manager", ex);
        }
        return null;
    }

    @Override
    public Hashtable getContactSipDevices(String[] users) throws Exception {
        return WS2DB.Hashmap2Hashtable(this.getSipDevicesRManager().getContactSipDevices(users));
    }

    @Override
    public Hashtable addContactSipDevices(Hashtable tabla, String[] users) throws Exception {
        // The caller's table is converted before sending. The converted reply and the caller's
        // table are then passed to WS2DB.MapCopy2 before the reply is returned.
        Hashtable res=WS2DB.Hashmap2Hashtable(this.getSipDevicesRManager().addContactSipDevices(WS2DB.Hashtable2Hashmap(tabla), users));
        WS2DB.MapCopy2(res, tabla);
        return res;
    }
    
    @Override
    public Hashtable getActiveContacts(String[] users) throws Exception {
        return WS2DB.Hashmap2Hashtable(this.getSipDevicesRManager().getActiveContacts(users));
    }
    
    @Override
    public boolean isActiveContacts(String[] users) throws Exception {
        // Passes the user array through unchanged and returns the service's boolean as is.
        return this.getSipDevicesRManager().isActiveContacts(users);
    }
}
