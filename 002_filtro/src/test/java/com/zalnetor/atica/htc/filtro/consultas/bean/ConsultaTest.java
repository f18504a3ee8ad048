/*
 * Checks the SQL text that the filter's query definitions produce, by building conditions and
 * orderings the way the filter panels do and comparing whitespace-normalised strings. The
 * constructor loads the user filter and its three query variants, result, counter and delete, for
 * each test instance. The static helpers user and condicion are reused by the database tests. The
 * expected strings pin down quoting, LIKE escaping, null handling, parenthesis grouping, the
 * profile restrictions and the delete list.
 */
package com.zalnetor.atica.htc.filtro.consultas.bean;

import static org.junit.jupiter.api.Assertions.*;

import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.filtro.consultas.ConsultaXML;
import com.zalnetor.atica.htc.filtro.filtros.FiltroXML;
import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The SQL the filter's queries (consultas.xml) build from conditions, orderings and profile restrictions. */
public class ConsultaTest {

	/**
	 * FROM and join clause of every user query after normalisation; the idUsuario > 10 test is
	 * part of it, with or without conditions.
	 */
	static final String FROM = "FROM Usuario U, Servicio S, Centro C, Perfil P WHERE U.idUsuario > 10 AND U.idServicio = S.idServicio"
			+ " AND S.idCentro = C.idCentro AND U.idPerfil = P.idPerfil";
	/**
	 * Restriction expected for a local administrator, with the user's id, 42 here, placed in the
	 * subquery.
	 */
	static final String LOCAL = " AND ( C.idCentro IN (SELECT CA.idCentro FROM Centros_Administrados CA WHERE CA.idUsuario = 42) )";

	final FiltroXML filtro;
	final ConsultaXML usuarios;

	public ConsultaTest() throws Exception {
		filtro = new FiltroXML("usuario_completa");
		usuarios = new ConsultaXML("CONSULTA_USUARIOS", "C_CONSULTA_USUARIOS", "E_CONSULTA_USUARIOS");
	}

	/**
	 * A UserVO with only its id and profile id set, which is all the restriction code in these
	 * tests needs.
	 */
	public static UserVO user(int id, int perfil) {
		UserVO u = new UserVO(id);
		u.setPerfil(new PerfilVO());
		u.getPerfil().setIdPerfil(perfil);
		return u;
	}

	/** A condition as the filter panels build it: the entity's attribute and an operator of its set, by name. */
	public static Condicion condicion(FiltroXML filtro, String yo, String pIzq, String atributo, String operador, String valor,
			String pDer, int tipo) {
		Condicion c = new Condicion();
		// findFirst().get() throws NoSuchElementException for an unknown attribute name, so a typo
		// fails the test at once instead of building a partial condition.
		Atributo a = filtro.getFiltroConsulta().getAtributos().stream().filter(x -> x.getNombre().equals(atributo)).findFirst().get();
		c.setAtributo(a);
		// The operator is looked up in the operator set that the attribute's getCondiciones key
		// selects in the filter's map, so only operators of that set can be used.
		c.setOperador(filtro.getCondiciones().get(a.getCondiciones()).stream().filter(o -> o.getNombre().equals(operador)).findFirst().get());
		c.setY_o(yo);
		c.setPIzq(pIzq);
		c.setValor(valor);
		c.setPDer(pDer);
		c.setTipo(tipo);
		return c;
	}

	CondicionOrden orden(String atributo, String orden) {
		CondicionOrden o = new CondicionOrden();
		// Ordering attributes come from their own list, getAtributosOrden, not from the condition
		// attributes; an unknown name throws as in condicion.
		o.setAtributo(filtro.getFiltroConsulta().getAtributosOrden().stream().filter(a -> a.getNombre().equals(atributo)).findFirst().get());
		o.setOrden(orden);
		return o;
	}

	static String sql(String s) {
		// Collapses every run of whitespace to one space and trims, so the comparisons ignore the
		// line breaks and indentation of the generated SQL.
		return s.replaceAll("\\s+", " ").trim();
	}

	@Test
	void contadorConCondicionesYRestriccionDeAdministradorLocal() {
		// The conditions exercise one rule each: the quote doubled as O''Donnell, the number " 2 "
		// trimmed to 2, the date kept as typed, the word null turned into IS null, CONTIENE,
		// EMPIEZA and TERMINA placing % around, before or after the value, and the underscore
		// escaped only in the LIKE.
		List<Condicion> conds = List.of(
				condicion(filtro, "", "(", "CENTRO", "IGUAL", "O'Donnell", "", Condicion.TEXTO),
				condicion(filtro, "OR", "", "PERFIL", "IGUAL", " 2 ", ")", Condicion.NUMBER),
				condicion(filtro, "AND", "", "FECHA_ALTA", "MAYOR_IGUAL", "2020-01-31 08:05", "", Condicion.FECHA),
				condicion(filtro, "AND", "", "CORREO", "IGUAL", "null", "", Condicion.TEXTO),
				condicion(filtro, "AND", "", "USUARIO", "CONTIENE", "a_b", "", Condicion.TEXTO),
				condicion(filtro, "AND", "", "NOMBRE", "EMPIEZA", "An", "", Condicion.TEXTO),
				condicion(filtro, "AND", "", "APELLIDOS", "TERMINA", "ez", "", Condicion.TEXTO),
				condicion(filtro, "AND", "", "NOMBRE", "DISTINTO", "Ana_Mar", "", Condicion.TEXTO));
		Consulta c = usuarios.getConsultaContador();
		// The first condition opens a parenthesis and the second closes it, so the OR stays
		// grouped inside the outer AND list that the whole block wraps in its own parentheses.
		String cond = " AND ( ( C.Nombre = 'O''Donnell' OR U.idPerfil = 2 ) AND U.FechaAlta >= '2020-01-31 08:05' AND U.Correo IS null"
				+ " AND U.Usuario LIKE '%a\\_b%' AND U.Nombre LIKE 'An%' AND U.Apellidos LIKE '%ez' AND U.Nombre <> 'Ana_Mar' )";
		assertEquals("SELECT COUNT(*) " + FROM + cond + LOCAL, sql(c.construirConsultaContador(conds, user(42, 2))));
		// Only the local administrator's profile (2) is restricted to its centres.
		assertEquals("SELECT COUNT(*) " + FROM + cond, sql(c.construirConsultaContador(conds, user(42, 1))));
		// With no conditions no AND block is added at all, and profile 3 gets no restriction
		// either.
		assertEquals("SELECT COUNT(*) " + FROM, sql(c.construirConsultaContador(List.of(), user(42, 3))));
		// A number that is not one stops the count (the window then reports no connection).
		assertThrows(NumberFormatException.class, () -> c.construirConsultaContador(
				List.of(condicion(filtro, "", "", "PERFIL", "IGUAL", "2x", "", Condicion.NUMBER)), user(42, 1)));
	}

	@Test
	void resultadoOrdenadoPorLasFilasDeOrdenOPorElDelXml() {
		// The result query; its select lists the columns under the attribute names that the panels
		// use as aliases.
		Consulta c = usuarios.getConsulta();
		String select = "SELECT U.idUsuario, U.Usuario AS USUARIO, U.Nombre AS NOMBRE, U.Apellidos AS APELLIDOS, U.Correo AS CORREO,"
				+ " C.Nombre AS CENTRO, P.Nombre AS PERFIL, U.FechaAlta AS FECHA_ALTA ";
		// The underscore is escaped only where it is a LIKE pattern: a plain comparison keeps it as typed.
		List<Condicion> conds = List.of(condicion(filtro, "", "", "APELLIDOS", "CONTIENE", "Ruiz", "", Condicion.TEXTO),
				condicion(filtro, "AND", "", "USUARIO", "IGUAL", "ana_ruiz", "", Condicion.TEXTO));
		// Without ordering rows the query ends with the default ORDER BY U.Apellidos, U.Nombre,
		// and the local restriction still comes before it.
		assertEquals(select + FROM + " AND ( U.Apellidos LIKE '%Ruiz%' AND U.Usuario = 'ana_ruiz' )" + LOCAL + " ORDER BY U.Apellidos, U.Nombre",
				sql(c.construirConsultaResultado(conds, List.of(), user(42, 2))));
		// Given ordering rows, they replace the default in the order supplied, each with its own
		// direction.
		assertEquals(select + FROM + " ORDER BY C.Nombre ASC, U.FechaAlta DESC",
				sql(c.construirConsultaResultado(List.of(), List.of(orden("CENTRO", "ASC"), orden("FECHA_ALTA", "DESC")), user(42, 1))));
	}

	@Test
	void restriccionNormalParaPerfilesPorDebajoYEliminador() {
		// A query built by hand with a "normal" restriction for profile 2; the expected results
		// show it applied to a user of profile 3 and not to one of profile 2.
		Consulta c = new Consulta();
		c.setSelect("SELECT COUNT(*)");
		c.setFrom("FROM Usuario U");
		c.setRestriccion("U.idUsuario = ");
		c.setPerfil("2");
		c.setTipoRestriccion("normal");
		// The restriction text ends in "= " and the user's id, 77, is appended; FROM has no WHERE
		// of its own, so one is added before it.
		assertEquals("SELECT COUNT(*) FROM Usuario U WHERE U.idUsuario = 77", sql(c.construirConsultaContador(List.of(), user(77, 3))));
		assertEquals("SELECT COUNT(*) FROM Usuario U", sql(c.construirConsultaContador(List.of(), user(77, 2))));
		// The delete joins one idUsuario = n test per id with OR: the ids 15 and 27 give two
		// tests.
		assertEquals("DELETE FROM Usuario WHERE idUsuario = 15 OR idUsuario = 27",
				sql(usuarios.getConsultaEliminador().construirConsultaEliminador(new int[] { 15, 27 })));
	}
}
