/*
 * Serves sub-profile lookups by forwarding each SubperfilManager call to a remote SOAP port
 * obtained from a static service locator. getSubperfilRManager builds that locator once, pointing
 * it at the configured remote_db_url base plus the service name. After that, every data method
 * fetches a fresh port from the locator before calling the matching remote operation. Array
 * results are passed through WS2DB.Array2ArrayList to get the declared ArrayList type.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.SubperfilManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.SubperfilLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.SubperfilLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

/** 
 * Implementación de SubperfilManager que utiliza el servicio remoto como backend.
 * 
  */

public class SubperfilRManager extends SubperfilManager
{	Logger log = Logger.getLogger(this.getClass().getName()); 
	private static final String REMOTE_SERVICE="SubperfilManager";
	/**
	 * Static and created lazily on first use, so all instances share it and the endpoint address
	 * is read from the parameters only once.
	 */
	private static SubperfilLManagerServiceLocator loc = null;

	/**
	 * Returns null, after logging, when the locator cannot create the port; otherwise a new port
	 * object on each call.
	 */
	public SubperfilLManager getSubperfilRManager ()
	{			  
		SubperfilLManager subperfilLManager;
		if (loc==null)
		{
			loc = new SubperfilLManagerServiceLocator(WS2DB.getDefaultEngine());
			String url=CoreActivator.params.getParametro("remote_db_url");
			// With a configured base of base, the endpoint becomes base/SubperfilManager.
			loc.setSubperfilManagerEndpointAddress(url+"/"+REMOTE_SERVICE); 
		}
		try 
		{
			subperfilLManager = loc.getSubperfilManager();
		} 
		catch (ServiceException e) 
		{
			log.error("Error al crear el manager", e);
			subperfilLManager=null;
		}
		return subperfilLManager; 
	}
		
	@Override 
	public ArrayList<SubperfilVO> getSubperfiles() throws Exception 
	{
		return WS2DB.Array2ArrayList(getSubperfilRManager().getSubperfiles());
	}

    @Override
    public ArrayList<SubperfilVO> getSubperfilesPorEspecialidad(int idEspecialidad) throws Exception
    {
        return WS2DB.Array2ArrayList(getSubperfilRManager().getSubperfilesPorEspecialidad(idEspecialidad));
    }

	@Override 
	public SubperfilVO getSubperfilById(int idSubperfil) throws Exception 
	{
		return getSubperfilRManager().getSubperfilById(idSubperfil);
	}

	@Override 
	public ArrayList<SubperfilVO> getSubperfilesUsuario(int idUsuario) throws Exception 
	{
		return WS2DB.Array2ArrayList(getSubperfilRManager().getSubperfilesUsuario(idUsuario));
	}

	@Override
	public ArrayList<UserVO> getUsuariosBySubperfil(int idSubperfil) throws Exception {
		return WS2DB.Array2ArrayList(getSubperfilRManager().getUsuariosBySubperfil(idSubperfil));
	}

}
