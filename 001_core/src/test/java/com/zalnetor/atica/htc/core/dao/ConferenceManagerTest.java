/*
 * Covers ConferenceManager and EstadoConferenciaManager on conferences built by crear. Each
 * conference has two new users, a moderator and a participant. Every conference id and user is
 * recorded in lists that borrar walks after each test to remove the conference's rows from four
 * tables and then the users. listada checks whether a conference appears in the list for the most
 * recently created user. The tests cover participant, state and report changes, the expiry of
 * active conferences, and shared parameters that can be held by only one user at a time.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Conferences and their shared-state parameters through their managers (bash setup-db.sh). */
class ConferenceManagerTest {

	private final ConferenceManager conferencias = ConferenceManager.createConferenceManager();
	/**
	 * Users and conference ids are collected here as crear makes them, so that cleanup reaches
	 * every row, including those made by several crear calls in one test.
	 */
	private final List<UserVO> usuarios = new ArrayList<UserVO>();
	private final List<Integer> ids = new ArrayList<Integer>();

	@AfterEach
	void borrar() throws Exception {
		for (int id : ids) {
			// Clears the conference row and the tables that refer to it by idConferencia.
			for (String t : new String[] { "Conferencia", "Conferencia_has_Usuario", "Conferencia_Estado", "Informe" }) {
				Filas.HTC.sql("DELETE FROM " + t + " WHERE idConferencia = ?", id);
			}
		}
		for (UserVO u : usuarios) {
			UserManagerTest.borrarUsuario(u.getIdUsuario());
		}
	}

	/** A conference moderated by a new user, with a second new user; programada 0/1, estado, start. */
	private ConferenceVO crear(int programada, int estado, Date comienzo) throws Exception {
		ConferenceVO c = new ConferenceVO();
		c.setNombre("conf");
		c.setProgramada(programada);
		c.setEstado(estado);
		c.setFechaComienzo(comienzo);
		c.setDuracion(30);
		// The loop runs with rol 1 first and then rol 0, so usuarios gets the moderator before the
		// plain participant; the tests rely on usuarios.get(0) being the moderator.
		for (int rol = 1; rol >= 0; rol--) {
			UserVO u = UserManagerTest.nuevoUsuario();
			usuarios.add(u);
			ParticipanteVO p = new ParticipanteVO(u);
			p.setRol(rol);
			c.getParticipantes().add(p);
		}
		// The id is stored on the VO and recorded at once, so cleanup covers it even if a later
		// step fails.
		c.setIdConferencia(conferencias.insertConference(c));
		ids.add(c.getIdConferencia());
		return c;
	}

	/** Whether c is among the conferences listed to its last created user. */
	private boolean listada(ConferenceVO c) throws Exception {
		// false is passed as the second argument; the last test passes true to see the effect of
		// the creation date.
		return conferencias.getConferences(usuarios.get(usuarios.size() - 1).getIdUsuario(), false).stream()
				.anyMatch(x -> x.getIdConferencia() == c.getIdConferencia());
	}

	@Test
	void unaConferenciaSusParticipantesEstadosEInformes() throws Exception {
		ConferenceVO c = crear(0, 0, new Date());
		UserVO a = usuarios.get(0), b = usuarios.get(1);
		ConferenceVO leida = conferencias.getConference(c.getIdConferencia());
		assertEquals(2, leida.getParticipantes().size());
		assertEquals(a.getUsuario(), leida.getModerador().getUsuario());
		// Informes counts Informe rows for the conference: 0 here, then 1 after the insert below.
		assertEquals(0, leida.getInformes());
		Filas.HTC.sql("INSERT INTO Informe (idConferencia, idUsuario) VALUES (?, ?)", c.getIdConferencia(), a.getIdUsuario());
		assertEquals(1, conferencias.getConference(c.getIdConferencia()).getInformes());

		assertFalse(conferencias.refreshStatus(c).isActiva());
		// State 1 is the one that refreshStatus reports as active.
		conferencias.modificarEstadoConferencia(c, 1);
		assertTrue(conferencias.refreshStatus(c).isActiva());

		conferencias.modificarModeradorConferencia(c, b);
		assertEquals(b.getUsuario(), conferencias.refreshConference(c).getModerador().getUsuario());
		// The participant list in c itself changes: 2 becomes 1 here, and 1 goes back to 2 below.
		conferencias.eliminarParticipanteConferencia(c, a.getUsuario());
		assertEquals(1, c.getParticipantes().size());
		conferencias.anadirParticipanteConferencia(c, a.getIdUsuario());
		assertEquals(2, c.getParticipantes().size());

		c.setDuracion(45);
		conferencias.modificarDuracion(c);
		conferencias.asignarGrabacion(c, "grabacion.avi");
		assertEquals(45, conferencias.getConference(c.getIdConferencia()).getDuracion());
		int[] unaId = { c.getIdConferencia() };
		assertEquals(List.of("grabacion.avi"), conferencias.getGrabaciones(unaId));
		// The condition is raw SQL on the conference alias C and holds once the duration is saved
		// as 45.
		assertTrue(conferencias.queryCondicion(unaId, "C.Duracion = 45"));

		c.setNombre("renombrada");
		// Removing a from c before modifyConference drops that user from the saved conference,
		// leaving one participant.
		c.getParticipantes().removeIf(p -> p.getIdUsuario() == a.getIdUsuario());
		assertEquals(c.getIdConferencia(), conferencias.modifyConference(c));
		assertEquals("renombrada", conferencias.refreshConference(c).getNombre());
		assertEquals(1, c.getParticipantes().size());

		assertTrue(listada(c));
		// State 2 takes the conference out of the user's list.
		conferencias.modificarEstadoConferencia(c, 2);
		assertFalse(listada(c));
	}

	@Test
	void unaConferenciaActivaCaducadaSeDaPorFinalizada() throws Exception {
		// Scheduled and active, started an hour ago with a 30-minute duration, so it ended half an
		// hour ago.
		ConferenceVO c = crear(1, 1, new Date(System.currentTimeMillis() - 3600000));
		// Creates the shared APP parameter so the test can check that finishing the conference
		// removes it.
		EstadoConferenciaManager.createEstadoConferenciaManager().iniciarParametros(c.getIdConferencia(), new String[] { "APP" });
		assertFalse(listada(c));
		// usuarios.get(1) is the plain participant; only the moderator's call (index 0) changes
		// the state to 2.
		conferencias.actualizarConferenciasObsoletasActivas(usuarios.get(1).getIdUsuario());
		assertEquals(1, conferencias.getConference(c.getIdConferencia()).getEstado(), "no es el moderador");
		conferencias.actualizarConferenciasObsoletasActivas(usuarios.get(0).getIdUsuario());
		assertEquals(2, conferencias.getConference(c.getIdConferencia()).getEstado());
		assertNull(EstadoConferenciaManager.createEstadoConferenciaManager().consultarParametro(c.getIdConferencia(), "APP"));

		// A conference scheduled an hour from now is still listed, until its start is moved into
		// the past.
		c = crear(1, 0, new Date(System.currentTimeMillis() + 3600000));
		assertTrue(listada(c));
		conferencias.asignarFechaInicio(c, new Date(System.currentTimeMillis() - 3600000));
		assertFalse(listada(c), "programada y ya pasada");

		int sinProgramar = crear(0, 0, new Date()).getIdConferencia();
		// Moves the creation date to 15 December of the previous year; with true as the second
		// argument, this unscheduled conference is left out.
		Filas.HTC.sql("UPDATE Conferencia SET FechaCreacion = CONCAT(YEAR(Now()) - 1, '-12-15') WHERE idConferencia = ?", sinProgramar);
		assertFalse(conferencias.getConferences(usuarios.get(usuarios.size() - 1).getIdUsuario(), true).stream()
				.anyMatch(x -> x.getIdConferencia() == sinProgramar), "sin programar y creada en diciembre pasado");
	}

	@Test
	void losParametrosCompartidosTienenUnSoloDuenno() throws Exception {
		ConferenceVO c = crear(0, 1, new Date());
		String a = usuarios.get(0).getUsuario(), b = usuarios.get(1).getUsuario();
		int id = c.getIdConferencia();
		EstadoConferenciaManager estado = EstadoConferenciaManager.createEstadoConferenciaManager();
		// Parameters exist only after this call, and each starts with no owner.
		estado.iniciarParametros(id, new String[] { "APP", "TELEDERMA_SUBJECT" });
		assertNull(estado.consultarParametro(id, "APP"));
		// The first request wins; a second user is refused while a is the owner.
		assertTrue(estado.pedirSharedAplication(id, a, "APP"));
		assertFalse(estado.pedirSharedAplication(id, b, "APP"));
		assertEquals(a, estado.consultarParametro(id, "APP"));
		// The description is the owner's first name and surnames, joined by a space.
		assertEquals(usuarios.get(0).getNombre() + " " + usuarios.get(0).getApellidos(), estado.getCompartidorDescripcion(id, "APP"));
		// A release by a user who is not the owner is ignored.
		estado.liberarSharedAplicaction(id, b, "APP");
		assertEquals(a, estado.consultarParametro(id, "APP"));
		estado.liberarSharedAplicaction(id, a, "APP");
		// With no owner, the description is the empty string, not null.
		assertEquals("", estado.getCompartidorDescripcion(id, "APP"));

		// The IP camera follows the same rule: one holder at a time, free again after release.
		assertTrue(estado.pedirCamaraIP(id, b));
		assertFalse(estado.pedirCamaraIP(id, a));
		estado.liberarCamaraIP(id, b);
		assertTrue(estado.pedirCamaraIP(id, a));
		assertTrue(estado.pedirSharedAplication(id, b, "APP"));
		// Releases by user rather than by parameter name; here that frees APP, which b held.
		estado.liberarUserSharedAplicaction(id, b);
		assertNull(estado.consultarParametro(id, "APP"));

		estado.eliminarParametros(id);
		assertNull(estado.consultarParametro(id, "APP"));
		// After eliminarParametros there is no row left, so the DAO also returns null, and a new
		// request below fails.
		assertNull(new EstadoConferenciaDAO().consultarParametro(id, "APP"), "sin fila");
		assertFalse(estado.pedirSharedAplication(id, a, "APP"));
	}
}
