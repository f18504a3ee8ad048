/*
 * Starts the web-service server locally, stores its parameters in FiltroActivator and checks that
 * ConsultasRManager answers the same count, rows and delete as the local ConsultasManager for one
 * user inserted under a unique login. The remote manager does the count, list and delete; the
 * local one gives the reference list and the final count that shows the remote delete reached the
 * same database.
 */
package com.zalnetor.atica.htc.filtro.consultas.db.remote;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static com.zalnetor.atica.htc.filtro.consultas.bean.ConsultaTest.condicion;
import static com.zalnetor.atica.htc.filtro.consultas.bean.ConsultaTest.user;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnetor.atica.htc.core.dao.remote.ServidorRemoto;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.ConsultaXML;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;
import com.zalnetor.atica.htc.filtro.filtros.FiltroXML;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The filter queries through the web-service server on localhost against the local manager, on a user of its own. */
class ConsultasRManagerTest {
	/**
	 * JUnit builds a new instance for each test, so every test has its own login and the AfterEach
	 * removes exactly that row, also when the test fails.
	 */
	final String tag = "cr" + System.nanoTime();

	@AfterEach
	void borrar() throws Exception {
		HTC.sql("DELETE FROM Usuario WHERE Usuario = ?", tag);
	}

	@Test
	void cuentaListaYBorraComoLaLocal() throws Exception {
		// The server is started and its parameters stored before the remote manager is created.
		FiltroActivator.params = ServidorRemoto.arrancar();
		int id = HTC.insertar("INSERT INTO Usuario (idPerfil, Usuario, Nombre, Apellidos, idServicio, FechaAlta) VALUES (3, ?, ?, 'A', 11, NOW())",
				tag, tag);
		ConsultasManager local = ConsultasManager.getConsultasManager();
		ConsultasRManager remoto = new ConsultasRManager();
		// The user's queries as the query window builds them, the list with the profile as its restriction field.
		ConsultaXML x = new ConsultaXML("CONSULTA_USUARIOS", "C_CONSULTA_USUARIOS", "E_CONSULTA_USUARIOS");
		List<Condicion> suyo = List.of(condicion(new FiltroXML("usuario_completa"), "", "", "USUARIO", "IGUAL", tag, "", Condicion.TEXTO));
		String cuenta = x.getConsultaContador().construirConsultaContador(suyo, user(11, 1));
		// The select is extended on the loaded query before the result SQL is built; building
		// first would leave idPerfil out of the rows used as restriction field.
		x.getConsulta().setSelect(x.getConsulta().getSelect() + ", U.idPerfil");
		String lista = x.getConsulta().construirConsultaResultado(suyo, List.of(), user(11, 1));
		// One user matches the login, so the remote count must be 1.
		assertEquals(1, remoto.realizarConsultaContador(cuenta));
		// vista renders the entities as a string for this tag, so the local and remote lists can
		// be compared as equal strings.
		String filas = ServidorRemoto.vista(local.realizarConsultaResultado(lista, "idUsuario", "idPerfil"), tag);
		assertEquals(filas, ServidorRemoto.vista(remoto.realizarConsultaResultado(lista, "idUsuario", "idPerfil"), tag));
		assertEquals(1, remoto.eliminarEntidades(x.getConsultaEliminador().construirConsultaEliminador(new int[] { id })));
		// The local count reads 0 afterwards, so the row the remote call deleted is gone from the
		// shared database.
		assertEquals(0, local.realizarConsultaContador(cuenta));
	}
}
