/*
 * Declares a JAX-RPC service that reports the InformeManager endpoint address and hands out
 * InformeLManager stubs.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Interfaz del servicio InformeManager
 */
public interface InformeLManagerService extends Service
{
    String getInformeManagerAddress();

    InformeLManager getInformeManager() throws ServiceException;

    /**
     * Takes the port address explicitly instead of using a default one.
     */
    InformeLManager getInformeManager(URL portAddress) throws ServiceException;
}
