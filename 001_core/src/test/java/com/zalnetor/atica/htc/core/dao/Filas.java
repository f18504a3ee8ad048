package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

/** Rows the data tests create, read and remove on one database service. */
class Filas extends DBConnection {

	private static final long serialVersionUID = 1L;

	static final Filas HTC = new Filas("htc");

	Filas(String servicio) {
		setService(servicio);
	}

	int sql(String sql) throws Exception {
		return stringExecute(sql);
	}

	/** Runs an INSERT and returns the id it generated. */
	int insertar(String sql) throws Exception {
		return stringExecute_LastId(sql);
	}

	DBResult select(String sql) throws Exception {
		return stringSelect(sql);
	}

	/** A user of service 11 with a login unique to this run; returns its id. */
	static int usuario(String prefijo) throws Exception {
		String login = prefijo + System.nanoTime();
		return HTC.insertar("INSERT INTO Usuario (idPerfil, Usuario, Nombre, Apellidos, idServicio) VALUES (3, '"
				+ login + "', 'N" + login + "', 'A" + login + "', 11)");
	}

	static void borrarUsuario(int id) throws Exception {
		HTC.sql("DELETE FROM Usuario WHERE idUsuario = " + id);
	}
}
