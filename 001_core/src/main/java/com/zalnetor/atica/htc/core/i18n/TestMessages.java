/*
 * Checks that every key of the base messages file also exists in each other-language file,
 * printing one line per missing key and file. All three files are loaded from this class's package
 * on the classpath, and a failed load stops the whole run.
 */
package com.zalnetor.atica.htc.core.i18n;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 *
 * Utilidad para comprobar que todos los ficheros de idioma contengan todas las claves del fichero castellano.
 *
 */
public class TestMessages {

	/**
	 * Constructor por defecto
	 */
	public TestMessages(){
		
	}
	
	static final int ESP = 0;
	static final int ENG = 1;
	static final int POR = 2;
	static final String[] filenames = {
			"messages.properties",
			"messages_en.properties",
			"messages_pt.properties"
	};
	static final int TOTAL = filenames.length;

	/**
	 * Entry point
	 */
    public static void main(String[] args) {
        Properties[] datos = new Properties[TOTAL];
        int i;
        for (i = 0; i < TOTAL; ++i) {
            try {
                datos[i] = new Properties();
                	datos[i].load(TestMessages.class.getResourceAsStream(filenames[i]));
            } catch (IOException ex) {
                System.out.println("No se pudo cargar " + filenames[i]);
                ex.printStackTrace();
                return;
            }
        }
        Properties base = datos[ESP];
        // Keys come in hashtable order, not in file order.
        Enumeration<?> keys = base.keys();
        while (keys.hasMoreElements()) {
            String name = (String) keys.nextElement();
            // Starting at 1 skips the base file at index ESP; keys present only in a translation
            // are never reported.
            for (i = 1; i < TOTAL; ++i) {
                if (datos[i].get(name) == null)
                {
                	System.out.println("Clave \"" + name + "\" falta en " + filenames[i]);
                }
            }
        }
    }

}
