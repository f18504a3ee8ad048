/*
 * Implements UtilManager by forwarding to a remote SOAP port for the server's date and time and
 * for a general database version parameter. A static locator is built on first use from
 * remote_db_url plus /UtilManager, and each call then asks it for a port.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.UtilManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.UtilLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.UtilLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.Date;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

/** 
 * Implementación de UtilManager que utiliza el servicio remoto como backend.
 * 
  */
public class UtilRManager extends UtilManager
{
	Logger log = Logger.getLogger(this.getClass().getName()); 
	private static final String REMOTE_SERVICE="UtilManager";
	private static UtilLManagerServiceLocator loc = null;

	public UtilLManager getUtilRManager ()
	{			
		UtilLManager um;
		if (loc==null)
		{
			loc = new UtilLManagerServiceLocator(WS2DB.getDefaultEngine());
			String url=CoreActivator.params.getParametro("remote_db_url");		
			loc.setUtilManagerEndpointAddress(url+"/"+REMOTE_SERVICE); 
		}
		try 
		{
			um = loc.getUtilManager();
		} 
		catch (ServiceException e) 
		{
			// Unlike the sibling remote managers, the exception object is not passed to the log,
			// so only this message is recorded.
			log.error("Error al cargar el manager");
			um=null;
		}
		return um; 
	}
	
	@Override 
	public Date getDateTime() throws Exception  
	{
		// The remote time goes through WS2DB.Calendar2Date to match the declared Date return type.
		return WS2DB.Calendar2Date(getUtilRManager().getDateTime());
	}
	
	@Override 
	public String getParametroBDVersion_general() throws Exception
	{
		return getUtilRManager().getParametroBDVersion_general();
	}

}
