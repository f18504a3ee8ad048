/*
 * Abstract entry point for filter queries: the factory picks an implementation, and callers then
 * count, list or delete through the three abstract methods.
 */
package com.zalnetor.atica.htc.filtro.consultas.db;

import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.consultas.db.local.ConsultasLManager;
import com.zalnetor.atica.htc.filtro.consultas.db.remote.ConsultasRManager;

import java.util.ArrayList;

public abstract class ConsultasManager {
	public static ConsultasManager getConsultasManager(){
	  // The selector is the constant 0, so only the default branch runs and a local
	  // ConsultasLManager is always returned.
	  switch (0){
		case 1: return new ConsultasRManager();
		default: return new ConsultasLManager();
	  }
	}
	
	public abstract int realizarConsultaContador(String consulta) throws Exception;
	
	public abstract ArrayList<Entidad> realizarConsultaResultado(String consulta, String idEntidad, String campoRestriccion) throws Exception ;
		
	public abstract int eliminarEntidades(String consulta)  throws Exception;
}
