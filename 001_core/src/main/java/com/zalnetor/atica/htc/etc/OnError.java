package com.zalnetor.atica.htc.etc;

import com.zalnetor.atica.htc.core.i18n.Mensajes;

import net.java.sip.communicator.util.Logger;

/**
 * Aviso de que no se puede acceder a la base de datos: CoreActivator fija su titulo y mensaje
 * en el idioma del usuario y DBConnection lo emite cuando falla una conexion.
 */
public class OnError {

	private static Logger log = Logger.getLogger(OnError.class);

	private static String mensaje = Mensajes.getI18NString("fallo_conexion_db_msg").getText();
	private static String titulo = Mensajes.getI18NString("fallo_conexion_db_title").getText();

	public static void asignarMensajeI18NError(String msg, String title) {
		mensaje = msg;
		titulo = title;
	}

	/**
	 * Registra el aviso con la causa del fallo.
	 */
	public static void reportar(Throwable causa) {
		log.error(titulo + ": " + mensaje, causa);
	}
}
