package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

/** Rows the tests create, read and remove on one database service (SQL of the tests' own). */
public class Filas extends DBConnection {

	private static final long serialVersionUID = 1L;

	public static final Filas HTC = new Filas("htc");

	public Filas(String servicio) {
		setService(servicio);
	}

	public int sql(String sql) throws Exception {
		return stringExecute(sql);
	}

	/** Runs an INSERT and returns the id it generated. */
	public int insertar(String sql) throws Exception {
		return stringExecute_LastId(sql);
	}

	public DBResult select(String sql) throws Exception {
		return stringSelect(sql);
	}

	/** The first column of the first row as text, or null. */
	public String uno(String sql) throws Exception {
		DBResult r = stringSelect(sql);
		return r.getSize() == 0 ? null : r.getDBRecord(0).getStringValue(r.getDBRecord(0).getLabels().get(0));
	}

	/** A user of service 11 with a login unique to this run; returns its id. */
	public static int usuario(String prefijo) throws Exception {
		String login = prefijo + System.nanoTime();
		return HTC.insertar("INSERT INTO Usuario (idPerfil, Usuario, Nombre, Apellidos, idServicio) VALUES (3, '"
				+ login + "', 'N" + login + "', 'A" + login + "', 11)");
	}

	public static void borrarUsuario(int id) throws Exception {
		HTC.sql("DELETE FROM Usuario WHERE idUsuario = " + id);
	}
}
