/*
 * Inserts one demographic record through the manager and reads it back by its generated id through
 * the DAO. It checks the patient id, a surname with an apostrophe, the birth date to the
 * millisecond, and the location.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DatosDemograficosManagerTest {

	/**
	 * A unique patient id per run lets borrar delete exactly this record.
	 */
	private final String paciente = "dd" + System.nanoTime();

	@AfterEach
	void borrar() throws Exception {
		Filas.HTC.sql("DELETE FROM Datos_Demograficos WHERE idPaciente = ?", paciente);
	}

	@Test
	void insertaYSeLeeLaFicha() throws Exception {
		DatosDemograficosVO dd = new DatosDemograficosVO();
		dd.setIdPaciente(paciente);
		// The apostrophe checks that the surname is stored through quoting or binding, not cut
		// off.
		dd.setApellido1("O'Neill");
		dd.setFechaNacimiento(new SimpleDateFormat("yyyy-MM-dd").parse("1970-05-31"));
		dd.setUbicacionHM("Planta 3");
		int id = DatosDemograficosManager.createDatosDemograficosManager().insertDatosDemograficos(dd);

		DatosDemograficosVO leido = new DatosDemograficosDAO().getDatosDemograficos(id);
		assertEquals(paciente, leido.getIdPaciente());
		assertEquals("O'Neill", leido.getApellido1());
		// Comparing milliseconds shows that the midnight date comes back with no shift.
		assertEquals(dd.getFechaNacimiento().getTime(), leido.getFechaNacimiento().getTime());
		assertEquals("Planta 3", leido.getUbicacionHM());
	}
}
