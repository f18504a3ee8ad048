/*
 * Declares the operations on informes and patient information that callers use, and hides which
 * implementation serves them behind a static factory. createInformeManager picks a local or remote
 * subclass by a constant; as written the constant is 0, so callers get an InformeLManager.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.dao.local.InformeLManager;
import com.zalnetor.atica.htc.core.dao.remote.InformeRManager;

import java.util.ArrayList;

public abstract class InformeManager {
	
	/**
	 * Type codes are kept protected so that implementations can share them; they are not used in
	 * this class.
	 */
	protected final static int INFORME_BASICO = 1;
	protected final static int INFORME_AVANZADO = 2;
	protected final static int INFORME_HCS = 3;
	
	public static InformeManager createInformeManager() {
		// 0: local DAO, 1: remote DAO
		final int optionDAO = 0;
		// Setting optionDAO to 1 returns InformeRManager instead; every other value falls to the
		// default local manager.
		switch (optionDAO) {
		case 1:
			return new InformeRManager();
		default:
			return new InformeLManager();
		}
	}
	
    public abstract InformeVO insertInforme(InformeVO informe) throws Exception;

    public abstract int insertInformacionPaciente(InfoPacienteVO infoPaciente) throws Exception;

	public abstract int modifyResponsable(int idUsuario, int idInforme) throws Exception;
	
	public abstract int modifyInforme(InformeVO informe) throws Exception;

	public abstract int deleteInforme(InformeVO informe) throws Exception; 

	public abstract InformeVO getInforme(int idInforme) throws Exception;
	
	public abstract ArrayList<InformeVO> getInformesPendientes(int idUsuario) throws Exception;
	
	public abstract ArrayList<InformeVO> getInformesConferencia(int idUsuario, int idConferencia) throws Exception;
	
	/**
	 * This overload takes only the conference id, while the one above also takes idUsuario.
	 */
	public abstract ArrayList<InformeVO> getInformesConferencia(int idConferencia) throws Exception;
	
	public abstract InformeVO getInformeActivo(int idConferencia) throws Exception;

	public abstract void desactivarInforme(int idConferencia) throws Exception;
	
	public abstract void dejarInformePendiente(int idConferencia) throws Exception;
	
	public abstract void borrarInformesConferencia(int idConferencia) throws Exception;
	
	public abstract void reactivarInforme(int idInforme) throws Exception;
	
	/**
	 * This is the only abstract method here that declares no checked exception, so implementations
	 * cannot throw one from it.
	 */
	public abstract InfoPacienteVO getInfoPacientePendiente(int idConf, int tipo, String usuario);
	
	public abstract int updateInformacionPaciente(InfoPacienteVO infoPaciente) throws Exception;
}
