/*
 * Forwards report (informe) and patient-information operations to a new InformeDAO created inside
 * each method, so no DAO state is kept between calls. The only shared state is the report type
 * read once in the constructor. When it equals 3, the insert, single fetch, per-conference listing
 * and active-report lookups use the DAO's HCS variants, and deactivation by conference happens
 * only then. All other methods ignore the type. DAO exceptions reach the caller except in
 * getInfoPacientePendiente.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.dao.InformeDAO;
import com.zalnetor.atica.htc.core.dao.InformeManager;

import java.util.ArrayList;

public class InformeLManager extends InformeManager {
	
	/**
	 * Report type that selects between the HCS and the generic DAO calls; the initial 1 is
	 * replaced by the constructor whenever construction succeeds.
	 */
	private int tipoInforme = 1;
	
	public InformeLManager() {
		// Read once per instance, so a later change to the tipo_informe parameter does not affect
		// existing managers; a non-numeric value makes parseInt throw NumberFormatException and
		// the manager is not created.
		tipoInforme = Integer.parseInt(CoreActivator.params.getParametro("tipo_informe"));
	}
	
	public InformeVO insertInforme(InformeVO informe)
		throws Exception {

		InformeDAO informeDAO = new InformeDAO();
		
		// 3: informe de tipo HCS
		if (tipoInforme == 3) {
			return informeDAO.insertInformeHCS(informe);
			
		} else {
			return informeDAO.insertInforme(informe);
			
		}
	}	

	public int insertInformacionPaciente(InfoPacienteVO infoPaciente)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		return informeDAO.insertInformacionPaciente(infoPaciente);

	}

	public int modifyResponsable(int idUsuario, int idInforme)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		return informeDAO.modifyResponsable(idUsuario, idInforme);
				
	}

	public int modifyInforme(InformeVO informe)
		throws Exception {

		InformeDAO informeDAO = new InformeDAO();
		return informeDAO.modifyInforme(informe);
	}	

	public int deleteInforme(InformeVO informe)
		throws Exception {
	
		InformeDAO informeDAO = new InformeDAO();
		return informeDAO.deleteInforme(informe);
		
	}	

	public InformeVO getInforme(int idInforme)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		
		if (tipoInforme == 3) {
			return informeDAO.getInformeHCS(idInforme);
			
		} else {
			return informeDAO.getInforme(idInforme);
			
		}
	}
	
	public ArrayList<InformeVO> getInformesPendientes(int idUsuario)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();		
		return informeDAO.getInformesPendientes(idUsuario);
		
	}	

	/**
	 * Unlike the one-argument overload, this user-filtered listing never branches on the report
	 * type.
	 */
	public ArrayList<InformeVO> getInformesConferencia(int idUsuario, int idConferencia)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();		
		return informeDAO.getInformesConferencia(idUsuario, idConferencia);
		
	}	

	public ArrayList<InformeVO> getInformesConferencia(int idConferencia)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();		
		// This empty list is always replaced by the DAO result in one of the two branches below.
		ArrayList<InformeVO> informes = new ArrayList<InformeVO>();
		
		if (tipoInforme == 3) {
			informes = informeDAO.getInformesConferenciaHCS(idConferencia);
			
		} else {
			informes = informeDAO.getInformesConferencia(idConferencia);
			
		}
		
		return informes;
		
	}	

	public InformeVO getInformeActivo(int idConferencia)
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		
		if (tipoInforme == 3) {
			return informeDAO.getInformeHCSActivo(idConferencia);
			
		} else {
			return informeDAO.getInformeActivo(idConferencia);
			
		}
	}
	
	public void desactivarInforme(int idConferencia) 
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		
		// Solo se desactivan los informes de tipo HCS.
		if (tipoInforme == 3) {
			informeDAO.desactivarInforme(idConferencia);
		}
	}
	
	/**
	 * Deactivates by conference whatever the report type, whereas desactivarInforme above does so
	 * only for type 3.
	 */
	public void dejarInformePendiente(int idConferencia) 
	throws Exception {
	
		InformeDAO informeDAO = new InformeDAO();
		
		// Al final desactivamos todos los informes, no solo los de tipo HCS.
		informeDAO.desactivarInforme(idConferencia);
	}
	
	public void borrarInformesConferencia(int idConferencia) 
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		informeDAO.borrarInformesConferencia(idConferencia);
	}

	public void reactivarInforme(int idInforme) 
		throws Exception {
		
		InformeDAO informeDAO = new InformeDAO();
		
		informeDAO.reactivarInforme(idInforme);
	}

	/**
	 * Returns null both when the DAO returns null and when it throws, so callers cannot tell a
	 * missing record from a failure.
	 */
	public InfoPacienteVO getInfoPacientePendiente(int idConf, int tipo, String usuario) {

		InformeDAO informeDAO = new InformeDAO();
		
		try {
			return informeDAO.getInfoPacientePendiente(idConf, tipo, usuario);
			
		} catch (Exception ex) {
			return null;
		}
	}
	
	public int updateInformacionPaciente(InfoPacienteVO infoPaciente)
			throws Exception {

		InformeDAO informeDAO = new InformeDAO();

		return informeDAO.updateInformacionPaciente(infoPaciente);

	}
	
}
