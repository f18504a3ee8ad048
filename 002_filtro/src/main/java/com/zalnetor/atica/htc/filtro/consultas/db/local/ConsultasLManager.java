/*
 * Local ConsultasManager that serves each call by building a fresh ConsultasDAO and passing the
 * SQL and column names through unchanged, so results and exceptions are exactly those of the DAO.
 */
package com.zalnetor.atica.htc.filtro.consultas.db.local;

import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasDAO;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;

import java.util.ArrayList;

public class ConsultasLManager extends ConsultasManager{

	@Override
	public int realizarConsultaContador(String consulta) throws Exception {
		
		// No DAO instance is kept between calls; each method creates its own before delegating.
		ConsultasDAO cDAO = new ConsultasDAO(); 
		
		return cDAO.realizarConsultaContador(consulta);
	
		
	}

	@Override
	public ArrayList<Entidad> realizarConsultaResultado(String consulta,String idEntidad,String campoRestriccion) throws Exception {
				
		ConsultasDAO cDAO = new ConsultasDAO(); 
		
		return cDAO.realizarConsultaResultado(consulta,idEntidad,campoRestriccion);
				
	}

	@Override
	public int eliminarEntidades(String consulta) throws Exception {
		
		ConsultasDAO cDAO = new ConsultasDAO();
		return cDAO.eliminarEntidades(consulta);
	}

	
	
	

}
