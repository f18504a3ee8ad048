package com.zalnetor.atica.htc.core.util;

import java.awt.Color;

/**
 * 
 * Datos utilizados por las diferentes aplicaciones 
 * clases de utilidad.
 *
 */
public class Constantes {

  
    /**
     * The String and primitive constants here are inlined into the classes that use them at
     * compile time. Changing a value needs those classes recompiled too.
     */
    public static final String ENVIO_FICHEROS_SUBJECT = "ENVIOFICHEROS";
    
    /**
     * Valor del Identificador para el servicio de notificaci√≥n de conferencia.
     */
    public static final String NOTIFICACION_CONFERENCIA_SUBJECT= "NOTIFICACION";

    /**
     * Constante de control de tamano de paquetes para la tranferencia de ficheros.
     */
    public static final int TAM_PAQUETES_FICHEROS = 2048;	

    /**
     * Clave por defecto de cara a almacenar los proyectos con esta calla.
     */
    public static final String DEFAULT_KEY = "MD5MD5";

    /**
     * Mensajes del MCU
     */
    public final static java.awt.Color AVISOS_CONFERENCIA_MCU =java.awt.Color.black;
  
    /*
     * DEFINE CONSTANTES GUI
     */
    public final static float SHARED_FPS = 0.5f ;


    public static final String CONFERENCIA_INFORME_ACTIVO = "SHARING_HCE";

    public final static long EMULACION_DOUBLE_CLICK_INTERVAL = 500;
    
    public final static String JOSSO_TOKEN_PROPERTY = "atica.josso.token";
    
	/**
	 * Valor del Identificador para el info.
	 */
    public static final String CONFERENCIA_SHARING_CAMARA_TOKEN = "TELEDERMA_SUBJECT";
    
}
