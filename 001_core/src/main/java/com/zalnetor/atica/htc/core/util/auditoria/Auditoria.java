package com.zalnetor.atica.htc.core.util.auditoria;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.EventoVO;
import com.zalnetor.atica.htc.core.dao.AuditoriaManager;
import com.zalnetor.atica.htc.core.util.relojServidor.SincronizarHoraServidor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.java.sip.communicator.util.Logger;

/**
 * Events are kept in memory and written to the database in batches by a background thread. The
 * thread is started by inicializarAuditoria, and logout also triggers a write.
 */
public class Auditoria {
	private static final Logger log = Logger.getLogger(Auditoria.class);
	private static AuditoriaManager aManager = AuditoriaManager.createAuditoriaManager();

	/**
	 * Closes the quote opened before idUsuario in log lines. For example, id 5 and error 1 log as
	 * "de '5'  -->  1".
	 */
	private static final String S_ERROR = "'  -->  ";
	
	/**
	 * Used as the participant field for events that involve no other party.
	 */
	public static final int DEFAULT_PARTICIPANT = 0; 

	public static final int OK = 0;

	public static final int ERROR = 1;
	public static final int ERROR_2 = 2;
	public static final int ERROR_3 = 3;
	public static final int ERROR_4 = 4;
	public static final int ERROR_5 = 5;
	public static final int ERROR_6 = 6;
	public static final int ERROR_7 = 7;

	public static final int SUBTYPE_1 = 1;
	public static final int SUBTYPE_2 = 2;
	public static final int SUBTYPE_3 = 3;

	// Tipos de evento
	private static final int LOGIN = 1;
	private static final int LOGOUT = 2;
	private static final int CALL = 3;
	private static final int CONFERENCE = 4;
	private static final int MSG = 5;
	private static final int SMS_MMS = 6;
	private static final int MAIL = 7;
	private static final int FILE = 8;
	private static final int SHARING = 9;
	private static final int CHAT_ROOM = 10;
	private static final int CHECK_DEVICES = 11;
	
	// Constantes para el estado de la conferencia
	public static final String EN_CONFERENCIA = "CONFERENCIA";
	public static final String INDEPENDIENTE = "INDEPENDIENTE";
	public static final String CONF_GRABADA = "GRABADA";
	public static final String NO_HAY_CONFERENCIA = "-1";
	
	// Id del Participante para registrar los eventos por sus TD´s
	private static volatile int idUsuario = 0;
	/**
	 * Guards the loader thread so that only one is ever started, however often
	 * inicializarAuditoria is called.
	 */
	private static boolean init = false;
	
	// Lista donde se almacenan los eventos pendientes de cargar en la BD
	private static List<EventoVO> eventos = Collections.synchronizedList(new ArrayList<EventoVO>());
	// Variables temporales para el evento CHECK_DEVICES
	private static int errorDevice = 0;
	private static String observacionesDevice = "";
	
	/**
	 * Inicializamos la auditoria del participante 
	 * @param id
	 */
	public synchronized static void inicializarAuditoria(int id){
		log.info("ID USUARIOOOOOOOOOO QUE LLEGA: "+id);
		// A non-positive id leaves the current idUsuario unchanged. Events recorded before the
		// first positive id carry 0.
		if(id > 0){
			idUsuario = id;
		}
		
		if(!init){
			log.info("Init auditoria.....");
			init = true;
			
			// Lanzamos el thread que carga periodicamente los eventos en la base de datos
			new ActualizaIndicadores().start();
		}
	}
	
	/**
	 * 
	 * @brief Thread para actualizar los indicadores en la base de datos
	 *
	 */
    private static class ActualizaIndicadores extends Thread{
    	
    	public ActualizaIndicadores() {
    		super("Auditoria: ActualizarIndicadores");
		}
    	
    	@Override
    	public void run() {
    		try{
    			// The parameter is in seconds, so "60" gives a period of 60000 ms. A missing or
    			// non-numeric value throws here, and the catch below then ends the thread before
    			// any periodic load runs.
    			int segundos = Integer.parseInt(CoreActivator.params.getParametro("carga_indicadoresFuncionales"));
    			int tiempoRecarga = segundos * 1000;
    			
    			boolean seguir = true;
    			
    			// The loop has no exit of its own. A failed database write does not stop it,
    			// because cargaIndicadores catches its own exceptions. Only an exception from
    			// sleep ends it.
    			while(seguir){
    	    		log.info("*** CARGO LOS EVENTOS DE LOS INDICADORES FUNCIONALES....");
    				
    				// Sleeps before loading, so the first periodic load happens one full period
    				// after initialisation.
    				sleep(tiempoRecarga);
    				
    				cargaIndicadores();
    			}
	    		
	    	}catch (Exception e) {
	    		log.error("ERROR: Al realizar la carga de los INDICADORES FUNCIONALES en BD");
				log.error("ERROR: "+e.getMessage(), e);
			}
		}
    }
    
    /**
     * Fuerza la carga inmediata de los eventos pendientes en la BD
     */
    public static void forzarCargaIndicadores(){
    	log.info("Force events LOADING....");
    	cargaIndicadores();
    }
    
    /**
     * Synchronized on the class, so a periodic load and a forced load never run at the same time.
     * Only the events copied before the insert are removed; those recorded meanwhile wait for the
     * next load. If the insert throws, nothing is removed and the events stay queued.
     */
    private static synchronized void cargaIndicadores(){
    	try {
			List<EventoVO> lote = new ArrayList<EventoVO>(eventos);
			aManager.insertarEventos(lote);
			eventos.subList(0, lote.size()).clear();
		}  catch(Exception ex){
			log.error("ERROR: Al carga los eventos de indicadores funcioanels en la BD", ex);
		}
    }
	
	/**
	 * Metodo que registra un evento de LOGIN (acceso al sistema)
	 * 
	 * @param error
	 * @param observaciones
	 */
	public static void acceso(int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el Evento
		EventoVO e = new EventoVO(LOGIN, idUsuario, DEFAULT_PARTICIPANT, now, error, observaciones);
		
		log.info("Registramos ACCESO '" + idUsuario + "' en la BD: '" + observaciones+"' - ("+error+")");
		try {
			// eventos is a synchronized list, so each add is atomic with respect to the loader's
			// other calls on the list.
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Acceso");
		}
	}
	
	/**
	 * Metodo que registra el LOGOUT del sistema
	 * @param observaciones
	 */
	public static void logout(String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el Evento
		EventoVO e = new EventoVO(LOGOUT, idUsuario, DEFAULT_PARTICIPANT, now, observaciones);
		
		log.info("Resgistramos LOGOUT de '" + idUsuario + "' en la BD");
		try {
			eventos.add(e);
			// Forces an immediate load so the LOGOUT event reaches the database without waiting
			// for the next period.
			forzarCargaIndicadores();
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Acceso");
		}
	}

	/**
	 * Metodo que inserta el registro de llamada de Audio
	 * @param pIdParticipante
	 * @param duracion
	 * @param error
	 * @param pObservaciones
	 */
	public static EventoVO llamadaAudio(int pIdParticipante, int duracion, int error, String pObservaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		String observaciones = pObservaciones;
		
		// observaciones must not be null, because split would throw a NullPointerException. Text
		// without '@' yields a single field equal to the whole string.
		String[] observacionesField = observaciones.split("@");
		
		// Apara solventar el caso en el que en las observaciones lleguen '@'
		int idParticipante = 0;
		
		// A non-positive participant is recorded as 0.
		if(pIdParticipante > 0){ 
			idParticipante = pIdParticipante;
		}else{
			
			log.warn("ERROR gettint call participant....");
		
		}
		if(observacionesField.length > 1){
			observaciones = "";
			for (int i = 0; i < observacionesField.length-1; i++) {
				observaciones = observaciones.concat(observacionesField[i]);
			}
		}else{
			// With no '@' this is the original text unchanged. An empty string also stays empty.
			observaciones = observacionesField[0];
		}	
		
		// Creamos el evento
		EventoVO e = new EventoVO(CALL, idUsuario, idParticipante, duracion, now, SUBTYPE_1, error, observaciones);
		
		log.info("Registramos LLAMADA AUDIO de '" + idUsuario + "' con observaciones: "+observaciones);
		try {
			eventos.add(e);
			
		} catch (Exception ex) {
			log.error("Error al insertar el registro de llamada de Audio");
		}
		
		return e;
	}
	
	/**
	 * Metodo que inserta el registro de llamada de Video
	 * @param pIdParticipante
	 * @param duracion
	 * @param error
	 * @param pObservaciones
	 */
	public static EventoVO llamadaVideo(int pIdParticipante, int duracion, int error, String pObservaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		String observaciones = pObservaciones;
		
		String[] observacionesField = observaciones.split("@");
		
		// A non-positive participant is recorded as 0.
		int idParticipante = 0;
		
		// Apara solventar el caso en el que en las observaciones lleguen '@'
		if(pIdParticipante > 0){
			idParticipante = pIdParticipante;
		}else{
			
			log.warn("ERROR gettint call participant....");
		}
		
		if(observacionesField.length > 2){
			observaciones = "";
			for (int i = 0; i < observacionesField.length-1; i++) {
				observaciones = observaciones.concat(observacionesField[i]);
			}
		}else{
			observaciones = observacionesField[0];
		}
		
		// Creamos el evento
		EventoVO e = new EventoVO(CALL, idUsuario, idParticipante, duracion, now, SUBTYPE_2, error, observaciones);
		
		log.info("Registramos LLAMADA VIDEO de '" + idUsuario+" con observaciones: "+observaciones);
		try {
			eventos.add(e);
			
		} catch (Exception ex) {
			log.error("Error al insertar el registro de llamada de Video");
		}
		
		return e;
	}

	/**
	 * Metodo que inserta el registro de acceso a conferencia
	 * @param idConferencia
	 * @param subtipo
	 * @param error
	 * @param observaciones
	 */
	public static void accesoConferencia(int idConferencia, int subtipo, int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(CONFERENCE, idUsuario, idConferencia, DEFAULT_PARTICIPANT, now, subtipo, error, observaciones);
		
		log.info("Registramos el acceso a la conferencia "+observaciones+" de '" + idUsuario+ S_ERROR + error);
		try {
			eventos.add(e);
			
		} catch (Exception ex) {
			log.error("Error al insertar el registro de acceso a conferencia");
		}
	}
	
	/**
	 * Metodo que registra el envio de mensajes de Chat
	 * @param participante
	 * @param error
	 * @param observaciones
	 */
	public static void mensaje(int participante, int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(MSG, idUsuario, participante, DEFAULT_PARTICIPANT, now, error, observaciones);
		
		log.info("Resgistramos MENSAJE de '" + idUsuario + "'  a  '" + participante+"'");
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Mensaje");
		}
	}

	/**
	 * Metodo que registra el envio de mensajes de SMS/MMS
	 * @param subtipo
	 * @param error
	 * @param observaciones
	 */
	public static void envioSMSMMS(int subtipo, int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(SMS_MMS, idUsuario, DEFAULT_PARTICIPANT, now, subtipo, error, observaciones);
		
		log.info("Resgistramos ENVIO SMS/MMS de '" + idUsuario + S_ERROR + error + " ("+subtipo+")");
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Envio de SMS");
		}
	}
	
	/**
	 * Metodo que registra el envio de mails
	 * @param error
	 * @param observaciones
	 */
	public static void envioEmail(int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(MAIL, idUsuario, DEFAULT_PARTICIPANT, now, error, observaciones);
		
		log.info("Resgistramos ENVIO EMAIL de '" + idUsuario + S_ERROR + error);
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Envio de EMAIL");
		}
	}
	
	/**
	 * Metodo que registra el envio de Fichero Peer2Peer
	 * @param error
	 * @param observaciones
	 */
	public static void envioFichero(int error, String observaciones){
		// Peer-to-peer file sends are recorded with SUBTYPE_2 and no participant.
		envioFichero(DEFAULT_PARTICIPANT, SUBTYPE_2, error, observaciones);
	}
	
	/**
	 * Metodo que registra el envio de Fichero
	 * @param idParticipante
	 * @param subtipo
	 * @param error
	 * @param observaciones
	 */
	public static void envioFichero(int idParticipante, int subtipo, int error, String observaciones){
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(FILE, idUsuario, idParticipante, now, subtipo, error, observaciones);
		
		log.info("Resgistramos ENVIO FICHERO de '" + idUsuario + S_ERROR + error);
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Envio de Fichero");
		}
	}
	
	/**
	 * Metodo que inserta el registro de comarticion
	 * @param participante
	 * @param subtipo
	 * @param error
	 * @param observaciones
	 */
	public static void comparticion(int participante, int subtipo, int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(SHARING, idUsuario, participante, DEFAULT_PARTICIPANT, now, subtipo, error, observaciones);
		
		log.info("Resgistramos COMPARTICION de '" + idUsuario + S_ERROR + error);
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Sharing");
		}
	}

	/**
	 * Metodo que inserta el registro de usar multichat
	 * @param error
	 * @param observaciones
	 */
	public static void usarMultichat(int error, String observaciones){
		
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(CHAT_ROOM, idUsuario, DEFAULT_PARTICIPANT, now, error, observaciones);
		
		log.info("Resgistramos USO DE MULTICHAT de '" + idUsuario + S_ERROR + error);
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Usar Multichat");
		}
	}
	
	/**
	 * Registra el evento de comprobacion de dispositivos una vez que el usuario ha hecho login
	 * @param error
	 * @param observaciones
	 */
	public static void checkDevices(int error, String observaciones){
		// Asignamos la codificacion de error y las observaciones a las variables temporales
		errorDevice = error;
		// These values are read when the event is finally registered, not when this method is
		// called. A later call made before login replaces them for every waiting thread.
		observacionesDevice = observaciones;
		
		// Levantamos un thread que esperará a que se autentifique el usuario
		// y registrará el evento correspondinete 
		new Thread("CheckLoginToDevices"){
			@Override
			public void run() {
				// Polls every 10 seconds until inicializarAuditoria has set a positive id. If that
				// never happens, the thread keeps polling indefinitely. An interrupt is logged and
				// polling continues.
				while(idUsuario < 1){
					try {
						log.info("No login yet... Sleep 10 seconds...");
						sleep(10000L);
					} catch (InterruptedException e) {
						log.error("Error waitting for register Device events...", e);
					}	
				}
				
				log.info("Is login.. then register Check Devices Event......");
				registerCheckDevicesEvent();
			}	
		}.start();
	}
	
	/**
	 * Builds the event from the shared errorDevice and observacionesDevice and from the idUsuario
	 * current at this moment.
	 */
	private static void registerCheckDevicesEvent(){
		// Obtenemos la fecha actual
		Date now = SincronizarHoraServidor.getRealtime();
		
		// Creamos el evento
		EventoVO e = new EventoVO(CHECK_DEVICES, idUsuario, DEFAULT_PARTICIPANT, now, errorDevice, observacionesDevice);
		
		log.info("Resgistramos CHECK_DEVICES de '" + idUsuario + S_ERROR + errorDevice);
		try {
			eventos.add(e);
		} catch (Exception ex) {
			log.error("Error al insertar el registro de Check Devices");
		}
	}
	
	public static void main(String[] args) {
		// Only queues a LOGIN with error 0. Nothing here starts the loader or forces a load.
		acceso(OK, "");
	}
}
