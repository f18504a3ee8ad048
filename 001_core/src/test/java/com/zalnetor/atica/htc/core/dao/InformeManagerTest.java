/*
 * Builds a conference with one participant in SQL, then inserts a report and a patient information
 * item through InformeManager. It reads the active report back with its conference, roles and
 * information, changes its diagnosis, and sets it pending. Finally it deletes the report. Cleanup
 * removes the rows child tables first and then the user.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.config.ConfigImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** tipo_informe 1 (ParametrosHTC.xml): the general report path. */
class InformeManagerTest {

	/**
	 * Both ids are set by the test and used by borrar, so only this run's rows are removed.
	 */
	private int usuario, conferencia;

	@AfterEach
	void borrar() throws Exception {
		// Informacion_Paciente is found by the "inf" + id text that the test stores in its Usuario
		// column.
		Filas.HTC.sql("DELETE FROM Informacion_Paciente WHERE Usuario = ?", "inf" + usuario);
		for (String t : new String[] { "Informe", "Conferencia_has_Usuario", "Conferencia" }) {
			Filas.HTC.sql("DELETE FROM " + t + " WHERE idConferencia = ?", conferencia);
		}
		Filas.borrarUsuario(usuario);
	}

	@Test
	void informeDeUnaConferencia() throws Exception {
		// Makes sure CoreActivator.params exists before the manager is created, without replacing
		// one already set by another test.
		if (CoreActivator.params == null) {
			CoreActivator.params = new ConfigImpl();
		}
		InformeManager manager = InformeManager.createInformeManager();
		usuario = Filas.usuario("inf");
		conferencia = Filas.HTC.insertar("INSERT INTO Conferencia (Nombre, FechaComienzo) VALUES ('sesion', NOW())");
		// The third value 1 is what the participant's getRol returns below.
		Filas.HTC.sql("INSERT INTO Conferencia_has_Usuario VALUES (?, ?, 1)", conferencia, usuario);
		InformeVO nuevo = new InformeVO();
		nuevo.setConferencia(new ConferenceVO());
		nuevo.getConferencia().setIdConferencia(conferencia);
		nuevo.setResponsable(new UserVO(usuario));
		// insertInforme returns the report with its new id filled in.
		int id = manager.insertInforme(nuevo).getIdInforme();

		InfoPacienteVO info = new InfoPacienteVO();
		info.setIdInforme(id);
		info.setNombre("analitica");
		info.setTipo(4);
		info.setUsuario("inf" + usuario);
		int idInfo = manager.insertInformacionPaciente(info);
		// The pending lookup finds the item by conference, type 4 and the usuario text given
		// above.
		assertEquals(idInfo, manager.getInfoPacientePendiente(conferencia, 4, "inf" + usuario).getIdInformacion_Paciente());

		InformeVO leido = manager.getInformeActivo(conferencia);
		assertEquals(id, leido.getIdInforme());
		assertEquals("sesion", leido.getConferencia().getNombre());
		assertEquals(1, leido.getConferencia().getParticipantes().get(0).getRol());
		assertEquals("analitica", leido.getInformacion().get(0).getNombre());
		leido.setDiagnostico("leve");
		manager.modifyInforme(leido);
		assertEquals("leve", manager.getInforme(id).getDiagnostico());

		manager.dejarInformePendiente(conferencia);
		// A report left pending is no longer the active one, so the lookup gives null.
		assertNull(manager.getInformeActivo(conferencia));
		manager.deleteInforme(leido);
		assertEquals(0, manager.getInformesConferencia(conferencia).size());
	}
}
