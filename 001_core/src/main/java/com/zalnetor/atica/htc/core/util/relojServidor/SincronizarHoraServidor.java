/*
 * Holds the last synchronised server time as static millis and as a Date, both written by the
 * ActualizacionHora thread and read through the getters. consultaHoraServidor creates that thread,
 * which starts itself.
 */
package com.zalnetor.atica.htc.core.util.relojServidor;

import java.util.Date;

public class SincronizarHoraServidor {

	/**
	 * Stays 0 until the thread's first successful server query.
	 */
	private static long time_now;
	private static Date realtime= null;	
	private static ActualizacionHora actualizacionHora = null;   
		
	public static void consultaHoraServidor(){
		// Later calls do nothing, so only one updater thread runs unless the field is replaced
		// through setActualizacionHora.
		if (actualizacionHora == null){
			actualizacionHora = new ActualizacionHora();
		}
	}

	public static long getTime_now() {
		return time_now;
	}

	public static void setTime_now(long time_now) {
		SincronizarHoraServidor.time_now = time_now;
	}

	public static Date getRealtime() {
		return realtime;
	}

	public static void setRealtime(Date realtime) {
		SincronizarHoraServidor.realtime = realtime;
	}

	public static ActualizacionHora getActualizacionHora() {
		return actualizacionHora;
	}

	public static void setActualizacionHora(ActualizacionHora actualizacionHora) {
		SincronizarHoraServidor.actualizacionHora = actualizacionHora;
	}

}
