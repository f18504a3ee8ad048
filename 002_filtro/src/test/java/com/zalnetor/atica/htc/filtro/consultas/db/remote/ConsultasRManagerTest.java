package com.zalnetor.atica.htc.filtro.consultas.db.remote;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnetor.atica.htc.core.dao.remote.ServidorRemoto;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The filter queries through the web-service server on localhost against the local manager, on a user of its own. */
class ConsultasRManagerTest {
	final String tag = "cr" + System.nanoTime();
	final String donde = "FROM Usuario U, Servicio S, Centro C, Perfil P WHERE U.idUsuario > 10 AND U.idServicio = S.idServicio"
			+ " AND S.idCentro = C.idCentro AND U.idPerfil = P.idPerfil AND U.Usuario = '" + tag + "'";

	@AfterEach
	void borrar() throws Exception {
		HTC.sql("DELETE FROM Usuario WHERE Usuario = '" + tag + "'");
	}

	@Test
	void cuentaListaYBorraComoLaLocal() throws Exception {
		FiltroActivator.params = ServidorRemoto.arrancar();
		HTC.sql("INSERT INTO Usuario (idPerfil, Usuario, Nombre, Apellidos, idServicio, FechaAlta) VALUES (3, '"
				+ tag + "', '" + tag + "', 'A', 11, NOW())");
		ConsultasManager local = ConsultasManager.getConsultasManager();
		ConsultasRManager remoto = new ConsultasRManager();
		String cuenta = "SELECT COUNT(*) " + donde;
		String lista = "SELECT U.idUsuario, U.Usuario AS USUARIO, U.Nombre AS NOMBRE, C.Nombre AS CENTRO, P.Nombre AS PERFIL,"
				+ " U.FechaAlta AS FECHA_ALTA, U.idPerfil " + donde;
		assertEquals(1, remoto.realizarConsultaContador(cuenta));
		String filas = ServidorRemoto.vista(local.realizarConsultaResultado(lista, "idUsuario", "idPerfil"), tag);
		assertEquals(filas, ServidorRemoto.vista(remoto.realizarConsultaResultado(lista, "idUsuario", "idPerfil"), tag));
		assertEquals(1, remoto.eliminarEntidades("DELETE FROM Usuario WHERE Usuario = '" + tag + "'"));
		assertEquals(0, local.realizarConsultaContador(cuenta));
	}
}
