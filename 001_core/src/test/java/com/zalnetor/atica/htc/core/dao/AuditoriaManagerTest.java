/*
 * Records a video call and a file send through Auditoria's queue, forces them into the Auditoria
 * table, and reads them back through AuditoriaManager and raw SQL. The server clock is set from
 * the database time first, so the stored event date can be compared with it. Cleanup deletes the
 * events before the user that owns them.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.util.auditoria.Auditoria;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The events that Auditoria queues, loaded into the database and read back through the manager. */
class AuditoriaManagerTest {

	/**
	 * This is set by the test and read by borrar, so the cleanup removes only this run's user and
	 * events.
	 */
	private int usuario;

	@AfterEach
	void borrar() throws Exception {
		// Auditoria rows name the user, so they are deleted before the user row.
		Filas.HTC.sql("DELETE FROM Auditoria WHERE Usuario = ?", usuario);
		Filas.borrarUsuario(usuario);
	}

	@Test
	void llamadaYEnvioDeFicheroRegistrados() throws Exception {
		usuario = Filas.usuario("aud");
		// Sets the synchronized clock from the database's own time, so the event date and hora
		// share one source; hora is in whole seconds.
		SincronizarHoraServidor.setRealtime(UtilManager.createUtilManager().getDateTime());
		long hora = SincronizarHoraServidor.getRealtime().getTime() / 1000;
		Auditoria.inicializarAuditoria(usuario);
		Auditoria.llamadaVideo(12, 42, Auditoria.ERROR_3, "sa@la@x");
		Auditoria.envioFichero(Auditoria.ERROR, "f.txt");
		// Without this forced load, the queued events might not be in the table yet and getEventos
		// could return nothing.
		Auditoria.forzarCargaIndicadores();

		EventoVO e = AuditoriaManager.createAuditoriaManager().getEventos(usuario).get(0);
		// Expected: event 3, participant 12, duration 42, subtype 2, error 3 from ERROR_3, and
		// "sala" as the observations stored for "sa@la@x".
		assertEquals("3 " + usuario + " 12 42 2 3 sala", e.getIdEvento() + " " + e.getIdUsuario() + " " + e.getIdParticipante()
				+ " " + e.getDuracion() + " " + e.getSubtipo() + " " + e.getError() + " " + e.getObservaciones());
		// The file send is stored as idEvento 8, with participant 0, subtype 2 and error 1 for
		// Auditoria.ERROR.
		assertEquals("0 2 1", Filas.HTC.uno("SELECT CONCAT_WS(' ', Participante, Subtipo, Error) FROM Auditoria WHERE idEvento = 8 AND Usuario = ?",
				usuario));
		// Allows one second of drift between the synchronized time and the stored event date.
		assertTrue(Math.abs(hora - e.getFecha().getTime() / 1000) <= 1);
		// llamadaAudio returns the event it builds, and its observations are cut down the same way
		// as the video call's.
		assertEquals("sala", Auditoria.llamadaAudio(12, 42, Auditoria.OK, "sa@la@x").getObservaciones());
	}
}
