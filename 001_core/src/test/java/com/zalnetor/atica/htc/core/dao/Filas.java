package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * Rows the tests create, read and remove on one database service (SQL of the tests' own). The values
 * after the SQL text are bound to its ? in order; the connection settings are DBConnection's.
 */
public class Filas {

	public static final Filas HTC = new Filas("htc");

	private static final Properties ajustes = new Properties();

	static {
		try (InputStream in = DBConnection.class.getResourceAsStream("db.properties")) {
			ajustes.load(in);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private final String servicio;

	public Filas(String servicio) {
		this.servicio = servicio.toLowerCase();
	}

	private String ajuste(String nombre) {
		String clave = servicio + "." + nombre;
		return System.getProperty("htc.db." + clave, ajustes.getProperty(clave));
	}

	private PreparedStatement preparar(Connection c, String sql, int claves, Object[] valores) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql, claves);
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 1, valores[i]);
		}
		return ps;
	}

	private Connection abrir() throws Exception {
		return DriverManager.getConnection(ajuste("url"), ajuste("user"), ajuste("password"));
	}

	public int sql(String sql, Object... valores) throws Exception {
		try (Connection c = abrir(); PreparedStatement ps = preparar(c, sql, Statement.NO_GENERATED_KEYS, valores)) {
			return ps.executeUpdate();
		}
	}

	/** Runs an INSERT and returns the id it generated. */
	public int insertar(String sql, Object... valores) throws Exception {
		try (Connection c = abrir(); PreparedStatement ps = preparar(c, sql, Statement.RETURN_GENERATED_KEYS, valores)) {
			ps.executeUpdate();
			ResultSet r = ps.getGeneratedKeys();
			r.next();
			return r.getInt(1);
		}
	}

	/** The first column of the first row as text, or null. */
	public String uno(String sql, Object... valores) throws Exception {
		try (Connection c = abrir(); PreparedStatement ps = preparar(c, sql, Statement.NO_GENERATED_KEYS, valores);
				ResultSet r = ps.executeQuery()) {
			return r.next() ? r.getString(1) : null;
		}
	}

	/** A user of service 11 with a login unique to this run; returns its id. */
	public static int usuario(String prefijo) throws Exception {
		String login = prefijo + System.nanoTime();
		return HTC.insertar("INSERT INTO Usuario (idPerfil, Usuario, Nombre, Apellidos, idServicio) VALUES (3, ?, ?, ?, 11)",
				login, "N" + login, "A" + login);
	}

	public static void borrarUsuario(int id) throws Exception {
		HTC.sql("DELETE FROM Usuario WHERE idUsuario = ?", id);
	}
}
