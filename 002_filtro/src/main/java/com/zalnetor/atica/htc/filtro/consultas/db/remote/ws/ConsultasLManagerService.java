/*
 * Service-locator contract for that web service: exposes the endpoint address and returns the
 * ConsultasLManager port at its default address or at a given URL.
 */
package com.zalnetor.atica.htc.filtro.consultas.db.remote.ws;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ConsultasLManagerService extends Service {
    public String getConsultasManagerAddress();

    public ConsultasLManager getConsultasManager() throws ServiceException;

    public ConsultasLManager getConsultasManager(URL portAddress) throws ServiceException;
}
