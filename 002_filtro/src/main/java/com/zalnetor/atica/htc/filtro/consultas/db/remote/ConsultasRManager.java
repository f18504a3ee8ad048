/*
 * Remote ConsultasManager that forwards each call to a web-service stub. getConsultasLManager
 * builds a locator on the WS2DB default engine, points it at the remote_db_url parameter plus
 * "/ConsultasManager", and returns the stub. Each public method calls it anew, so a new locator
 * and stub are made per call.
 */
package com.zalnetor.atica.htc.filtro.consultas.db.remote;

import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;
import com.zalnetor.atica.htc.filtro.consultas.db.remote.ws.ConsultasLManager;
import com.zalnetor.atica.htc.filtro.consultas.db.remote.ws.ConsultasLManagerServiceLocator;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

public class ConsultasRManager extends ConsultasManager {
	Logger log = Logger.getLogger(getClass().getName());

	private static final String REMOTE_SERVICE = "ConsultasManager";
	
	public ConsultasLManager getConsultasLManager(){
		ConsultasLManagerServiceLocator wsmgrs =  new ConsultasLManagerServiceLocator(WS2DB.getDefaultEngine());
		String url = FiltroActivator.params.getParametro("remote_db_url");
		// A remote_db_url of base gives the endpoint base/ConsultasManager.
		wsmgrs.setConsultasManagerEndpointAddress(url + "/" + REMOTE_SERVICE);
	    try {
			return wsmgrs.getConsultasManager();
		} catch (ServiceException e) {
			// On ServiceException the error is logged and null is returned to the caller.
			log.error("Error al crear el manager",e);
			return null;
		}
	  }

	@Override
	public int eliminarEntidades(String consulta) throws Exception {
		return getConsultasLManager().eliminarEntidades(consulta);
	}

	@Override
	public int realizarConsultaContador(String consulta) throws Exception {
		return getConsultasLManager().realizarConsultaContador(consulta);
	}

	@Override
	public ArrayList<Entidad> realizarConsultaResultado(String consulta,
			String idEntidad, String campoRestriccion) throws Exception {
		// The service returns Object[], which WS2DB.Array2ArrayList turns into the
		// ArrayList<Entidad> that the abstract signature requires.
		return WS2DB.<Entidad> Array2ArrayList(getConsultasLManager().realizarConsultaResultado(consulta,idEntidad,campoRestriccion));
	}

}
