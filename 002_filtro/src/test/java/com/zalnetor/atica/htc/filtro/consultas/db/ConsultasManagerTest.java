/*
 * Runs the SQL that the XML queries build through the ConsultasManager singleton against MariaDB,
 * checking counts, the Entidad objects it maps from the rows and the number of rows deleted. Every
 * inserted row carries the per-run prefix P in its name or login; the conditions filter on it and
 * the AfterAll cleanup deletes by it. The second test shows the local administrator's restriction
 * changing the count once a centre is granted.
 */
package com.zalnetor.atica.htc.filtro.consultas.db;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static com.zalnetor.atica.htc.filtro.consultas.bean.ConsultaTest.condicion;
import static com.zalnetor.atica.htc.filtro.consultas.bean.ConsultaTest.user;
import static org.junit.jupiter.api.Assertions.*;

import com.zalnetor.atica.htc.filtro.consultas.ConsultaXML;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.filtros.FiltroXML;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Count, result and delete of the filter's XML queries, through ConsultasManager against MariaDB. */
class ConsultasManagerTest {

	/**
	 * Prefix from the low six digits of nanoTime, so each run's rows are distinct and can be found
	 * with LIKE.
	 */
	static final String P = "cm" + System.nanoTime() % 1000000 + "_";
	final ConsultasManager cm = ConsultasManager.getConsultasManager();

	@AfterAll
	static void limpiar() throws Exception {
		// Conferences are removed by name, then centre grants through a subquery on the users,
		// then the users; deleting the users first would leave the subquery matching nothing.
		HTC.sql("DELETE FROM Conferencia WHERE Nombre LIKE ?", P + "%");
		HTC.sql("DELETE FROM Centros_Administrados WHERE idUsuario IN (SELECT idUsuario FROM Usuario WHERE Usuario LIKE ?)", P + "%");
		HTC.sql("DELETE FROM Usuario WHERE Usuario LIKE ?", P + "%");
	}

	@Test
	void contarListarYEliminarConferencias() throws Exception {
		// Active conference with state 1 and 30 minutes, pending one with state 0 and 45 minutes;
		// the list below expects the active one first.
		int activa = HTC.insertar("INSERT INTO Conferencia (Nombre, FechaComienzo, Duracion, Estado) VALUES (?, '2030-01-02 10:00', 30, 1)", P + "a");
		int pendiente = HTC.insertar("INSERT INTO Conferencia (Nombre, FechaComienzo, Duracion, Estado) VALUES (?, '2030-01-01 10:00', 45, 0)", P + "p");
		ConsultaXML x = new ConsultaXML("CONSULTA_CONFERENCIAS", "C_CONSULTA_CONFERENCIAS", "E_CONSULTA_CONFERENCIAS");
		List<Condicion> nombre = List.of(condicion(new FiltroXML("conferencia"), "", "", "NOMBRE", "CONTIENE", P, "", Condicion.TEXTO));
		// Both conferences contain the prefix in their name; user 11 with profile 1 gets no
		// restriction, so the count is 2.
		assertEquals(2, cm.realizarConsultaContador(x.getConsultaContador().construirConsultaContador(nombre, user(11, 1))));
		// The id column and restriction field are taken from the loaded query, so the manager maps
		// rows with the same columns the window would use.
		List<Entidad> es = cm.realizarConsultaResultado(x.getConsulta().construirConsultaResultado(nombre, List.of(), user(11, 1)),
				x.getConsulta().getIdEntidad(), x.getConsulta().getCampoRestriccion());
		assertEquals(List.of(activa, pendiente), es.stream().map(Entidad::getIdEntidad).toList());
		// State 1 comes back as the text "ACTIVA" while DURACION stays the number 45, so the
		// expected list mixes a String and an Integer.
		assertEquals(List.of("ACTIVA", 45), List.of(es.get(0).getAtributos().get("ESTADO"), es.get(1).getAtributos().get("DURACION")));
		// Only the pending conference is deleted and one affected row is reported; the active one
		// is left for the cleanup.
		assertEquals(1, cm.eliminarEntidades(x.getConsultaEliminador().construirConsultaEliminador(new int[] { pendiente })));
	}

	@Test
	void administradorLocalCuentaSoloLosUsuariosDeSusCentros() throws Exception {
		// Both users sit in service 11; the profile 2 user has no Centros_Administrados row yet.
		int local = HTC.insertar("INSERT INTO Usuario (idPerfil, Usuario, idServicio) VALUES (2, ?, 11)", P + "local");
		HTC.insertar("INSERT INTO Usuario (idPerfil, Usuario, idServicio) VALUES (3, ?, 11)", P + "otro");
		ConsultaXML x = new ConsultaXML("CONSULTA_USUARIOS", "C_CONSULTA_USUARIOS", "E_CONSULTA_USUARIOS");
		List<Condicion> login = List.of(condicion(new FiltroXML("usuario_completa"), "", "", "USUARIO", "EMPIEZA", P, "", Condicion.TEXTO));
		// With no granted centre the local restriction matches no user, not even the administrator
		// itself, so the count is 0.
		assertEquals(0, cm.realizarConsultaContador(x.getConsultaContador().construirConsultaContador(login, user(local, 2))));
		HTC.sql("INSERT INTO Centros_Administrados (idUsuario, idCentro) VALUES (?, 11)", local);
		// After granting centre 11 both prefixed users are counted, which relies on service 11
		// belonging to centre 11 in the test database.
		assertEquals(2, cm.realizarConsultaContador(x.getConsultaContador().construirConsultaContador(login, user(local, 2))));
	}
}
