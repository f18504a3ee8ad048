package com.zalnetor.atica.htc.core.util;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.dao.UserManager;

import java.util.ArrayList;

import net.java.sip.communicator.service.contactlist.MetaContact;
import net.java.sip.communicator.service.contactlist.MetaContactListService;
import net.java.sip.communicator.util.Logger;

/**
 * Proporciona utilidades con las que controlar que el usuario no abandone la plataforma sin desconetar y
 * asegurarse de que la sesi칩n del usuario pueda ser renovada en tiempo.
 *
 */
public class Sesion {

	private static UserManager uManager=UserManager.createUserManager();
	private static boolean init=false;
	private static volatile int idUsuario=0;
	private static int minutosSesion;
	
	private static Logger log = Logger.getLogger(Sesion.class);

	/**
	 * Inicializar sesion.
	 *
	 * @param id Identificador de usuario en base de datos
	 */
	public static synchronized void inicializarSesion(int id){
        // The id is updated on every call and read by the refresh thread. Together with init,
        // synchronized ensures only one refresh thread is ever started.
        idUsuario=id;
        log.info("ID USUARIO INICIA SESI\u00c3\u201cN: "+idUsuario);

		if (!init){
			init=true;
			// The flag reset and the thread start happen only on the first call.
			resetearFlagRefresco();
			new ActualizaSesion().start();
		}
	}

	/**
	 * 
	 * Thread para controla el refresco de sesi칩n en ams.
	 * 
	 *
	 */
	private static class ActualizaSesion extends Thread{
		
        /**
         * Contructor por defecto
         */
		public ActualizaSesion(){
			this.setName("Actualiza Sesion");
			// tiempo_sesion must parse as an integer and is read as minutes.
			minutosSesion = Integer.parseInt(CoreActivator.params.getParametro("tiempo_sesion"));
		}
		@Override
		public void run() {
			try{
				boolean seguir = true;
				int tiempoActualizacion ;
	            // Calculamos el tiempo para actualizar la sesi蚤 basada en el tiempo m치ximo de vida
				// de la sesi칩n. La actualizaci칩n se realizara con 1 minuto menos del tiempo que
				// el usuario tarda en perder la sesi칩n.
				if(minutosSesion>1){
					// Renews one minute before expiry: tiempo_sesion 20 gives 19 * 60 * 1000 =
					// 1,140,000 ms. Values of 1 or less use 55 s instead.
					tiempoActualizacion = (minutosSesion-1)*60*1000;
				}else{
					tiempoActualizacion = 55000;//1 minuto menos 5sg
				}

				// seguir is never cleared, so only an exception ends the loop, for example an
				// interrupt during sleep. init stays true, so no new thread replaces it.
				while (seguir){
					log.info("*** ACTUALIZAMOS LA SESION DEL USUARIO......");
					// Renewal and contact refresh run before the first sleep, so both happen as
					// soon as the thread starts.
					actualizarSesion();
					refrescarContactos();
					sleep(tiempoActualizacion);
				}
			}catch (Exception e){
				log.error("ERROR: Al realizar la actualizaci\u00c3\u00b3n del tiempo de sesi\u00c3\u00b3n del usuario");
				log.error("ERROR: "+e.getMessage(),e);
			}
		}
	}
 
	/**
	 * Acutaliza la sesion del usuario.
	 */
	public static void actualizarSesion(){

        try {
        	uManager.actualizarSesion(idUsuario);
        }catch (Exception ex){
            log.error("ERROR: Al carga los eventos de indicadores funcioanels en la BD");
        }
    }
    
	public static boolean finalizar=true;
	
	/**
	 * Finaliza la sesion del usuario en la base de datos, o solo la actualiza si no se debe finalizar.
	 *
	 */
	public static void finalizarSesion() {
		try {
			if(finalizar){
				uManager.finalizarSesion(idUsuario);
			}
			else{
				uManager.actualizarSesion(idUsuario);
			}
        }catch (Exception ex){
            log.error ("ERROR: Al carga los eventos de indicadores funcioanels en la BD",ex);
        }
	}
	
	/**
	 * Actualiza el flag de refresh del usuario en el ams.
	 */
	public static void actualizarFlagRefresco(){
		try{
			log.info("Actualizar flag de mi mismo: "+idUsuario);
			uManager.actualizarTiempoRefresco(idUsuario,false);
		}catch(Exception ex){
			log.error("ERROR: Al actualizar el flag de tiempo de refresco");
		}		
	}

	/**
	 * Actualiza el flag de refresh del usuario en el ams.
	 *
	 * @param idUsuarioModificado Identificador del usuario que se desea actualizar flag de refresh.
	 */
	public static void actualizarFlagRefresco(int idUsuarioModificado) {		
		try{
			log.info("Actualizar flag de un usuario modificado: "+idUsuarioModificado);
			uManager.actualizarTiempoRefresco(idUsuarioModificado,false);
		}catch(Exception ex){
			log.error("ERROR: Al actualizar el flag de tiempo de refresco");
		}	
	}	

	/**
	 * Elimina el flag de refresh del usuario.
	 */
	public static void resetearFlagRefresco() {
        try {
        	uManager.actualizarTiempoRefresco(idUsuario,true);
        }catch (Exception ex){
            log.error("ERROR: Al carga los eventos de indicadores funcioanels en la BD");
        }
	}	
	
	/**
	 * Metodo que se encarga de realizar los refresco de contactos a traves de la consulta
	 * a la tabla en el ams que mantiene los tiempos de refresco.
	 */
	private static void refrescarContactos()  {
		try{
			log.info("***** REFRESCO DE CONTACTOS............");
			ArrayList<Integer> contactos = uManager.getUsuariosRefrescados(minutosSesion);
			// new Integer makes remove match by value; an int argument would remove by index.
			if (contactos != null) contactos.remove(new Integer(idUsuario));
			if(contactos!=null && contactos.size()>0){
				log.info("***** ACTUALIZAMOS INFO de contactos: "+contactos.size());
		    	//Obtenemos los MetacontactListService.
		    	MetaContactListService mcl = CoreActivator.getContactListService();
		    	for (int i = 0; i < contactos.size(); i++) {
					log.info("Refrescamos el contacto: "+contactos.get(i));
					//Recuperamos el MetaContact del MCL que se refresca.
					MetaContact mc = mcl.findMetaContactById(contactos.get(i));
					
					//Update de Info y Avatar als contactos.
					if(mc !=null){
						mc.refreshInfo();
						// The display name is rebuilt as "Apellidos, Nombre" from the refreshed
						// info.
						String displayName = mc.getInfo().getApellidos()+", "+mc.getInfo().getNombre();
						mc.getDisplayName();
						mcl.renameMetaContact(mc, displayName);
					}
				}
			}else{
				log.info("***** SIN INFO CONTACTOS que ACTUALIZAR............");
			}
		}catch(Exception ex){
			log.error("ERROR: Al tratar de obtener los contactos a refrescar",ex);
		}

	}	

	
}
