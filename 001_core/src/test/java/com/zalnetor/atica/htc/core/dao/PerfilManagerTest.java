/*
 * Checks profile, speciality and sub-profile lookups against the htc database, on rows keyed by a
 * per-run number esp. The second test inserts one speciality and two sub-profiles by SQL, reads
 * them back through EspecialidadManager and SubperfilManager, then links a new user to one
 * sub-profile through UserManager.modifyUser and checks the link from both sides. The AfterEach
 * method removes these rows and the user, so each test starts without them.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Profiles, sub-profiles and specialities through their managers (bash setup-db.sh). */
class PerfilManagerTest {

	/**
	 * Per-run key, also used as esp + 1 for a second sub-profile; for example a nanoTime ending in
	 * 123456 leaves a remainder of 33456, so esp is 933456 and the sub-profiles are 933456 and
	 * 933457.
	 */
	private final int esp = 900000 + (int) (System.nanoTime() % 90000);
	private UserVO u;

	@AfterEach
	void borrar() throws Exception {
		Filas.HTC.sql("DELETE FROM Especialidad WHERE idEspecialidad = ?", esp);
		Filas.HTC.sql("DELETE FROM Subperfil WHERE idEspecialidad = ?", esp);
		// Only the second test creates a user, so in the first one u stays null and there is
		// nothing to remove.
		if (u != null) {
			UserManagerTest.borrarUsuario(u.getIdUsuario());
		}
	}

	@Test
	void losPerfilesDeArranque() throws Exception {
		// Relies on the profiles loaded by setup-db.sh, with the one named Administrador coming
		// first in the list that getPerfiles returns.
		assertEquals("Administrador", PerfilManager.createPerfilManager().getPerfiles().get(0).getNombre());
	}

	@Test
	void especialidadesSubperfilesYSusUsuarios() throws Exception {
		Filas.HTC.sql("INSERT INTO Especialidad VALUES (?, 'Dermatologia', 'piel')", esp);
		// Columns are id, speciality id and name: sub-profile esp (Dermatologo) and esp + 1
		// (Residente) both belong to speciality esp, which is why the speciality has two
		// sub-profiles.
		Filas.HTC.sql("INSERT INTO Subperfil VALUES (?, ?, 'Dermatologo', ''), (?, ?, 'Residente', '')", esp, esp, esp + 1, esp);
		EspecialidadManager especialidades = EspecialidadManager.createEspecialidadManager();
		assertEquals("Dermatologia", especialidades.getEspecialidadById(esp).getNombre());
		assertTrue(especialidades.getEspecialidades().stream().anyMatch(e -> e.getIdEspecialidad() == esp));

		SubperfilManager subperfiles = SubperfilManager.createSubperfilManager();
		assertEquals(2, subperfiles.getSubperfilesPorEspecialidad(esp).size());
		SubperfilVO residente = subperfiles.getSubperfilById(esp + 1);
		// The int sum esp + 1 is done before the string concatenation, so the text is for example
		// "933457 Residente Dermatologia". The speciality name comes from the lookup, since the VO
		// is filled only through getSubperfilById.
		assertEquals(esp + 1 + " Residente Dermatologia", residente.getIdSubperfil() + " " + residente.getNombre() + " "
				+ residente.getNombreEspecialidad());
		assertTrue(subperfiles.getSubperfiles().stream().anyMatch(s -> s.getIdSubperfil() == esp));

		u = UserManagerTest.nuevoUsuario();
		SubperfilVO s = new SubperfilVO();
		// The VO carries only the id, and that is all modifyUser needs to link the user to
		// sub-profile esp + 1.
		s.setIdSubperfil(esp + 1);
		u.getSubperfiles().add(s);
		UserManager.createUserManager().modifyUser(u);
		ArrayList<SubperfilVO> suyos = subperfiles.getSubperfilesUsuario(u.getIdUsuario());
		assertEquals(1, suyos.size());
		assertEquals(esp + 1, suyos.get(0).getIdSubperfil());
		assertEquals(u.getUsuario(), subperfiles.getUsuariosBySubperfil(esp + 1).get(0).getUsuario());
		// Sub-profile esp was never linked to anyone, so it has no users.
		assertEquals(0, subperfiles.getUsuariosBySubperfil(esp).size());
	}
}
