/*
 * Background thread that keeps a server-synchronised clock in SincronizarHoraServidor's static
 * fields. Each loop it either asks the server for the date and time through UtilManager or,
 * between queries, adds 1000 ms to its own copy, then sleeps one second. The constructor starts
 * the thread at once, and terminar ends the loop after the current sleep.
 */
package com.zalnetor.atica.htc.core.util.relojServidor;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.UtilManager;

import java.util.Date;

import net.java.sip.communicator.util.Logger;

public class ActualizacionHora extends Thread{
	private static Logger log = Logger.getLogger(SincronizarHoraServidor.class.getName());
	private volatile boolean seguir =true;
	private int numSegundos;
	private int valorRef = Integer.parseInt(CoreActivator.params.getParametro("consulta_hora_timer"));
	private long hora_actual_mili;
	private Date hora_actual;
	float periodo = 1000;
	
	public ActualizacionHora(){
		// Starting the counter at valorRef makes the first loop iteration query the server instead
		// of advancing a zero time.
		numSegundos = valorRef;
		setName("Actualización de hora");
		start();
	}
	
	public void run(){
		while(seguir){
			if (numSegundos == valorRef){
				UtilManager dao = UtilManager.createUtilManager();
				log.info("Pregunto la hora al servidor");
				
				try {
					hora_actual_mili = dao.getDateTime().getTime();
					hora_actual = dao.getDateTime();
					SincronizarHoraServidor.setRealtime(hora_actual);
					SincronizarHoraServidor.setTime_now(hora_actual_mili);
					// The counter is reset only on success, so after a failed query it still
					// equals valorRef and the next tick retries. The else branch therefore runs
					// only once a server time has been stored.
					numSegundos = 0;
				} catch (Exception ex) {
					log.error("Error en la consulta de la fecha y hora del sistema: " + ex.getMessage());
				}		
			} else {
				Date horaAvanzada = new Date();
				hora_actual_mili+=1000;  // 1 segundo mas
				horaAvanzada.setTime(hora_actual_mili); //actualizo
				SincronizarHoraServidor.setRealtime(horaAvanzada);
				SincronizarHoraServidor.setTime_now(hora_actual_mili);
				// With valorRef 60, the counter goes 0→60 over 60 local one-second advances, and
				// the query comes on the 61st tick.
				numSegundos++;
			}
			
			try {
				sleep((long)periodo);		   
			} catch (Exception e) {}
		}
	}
	
	public void terminar(){
		seguir=false;
	}

}
