package com.zalnetor.atica.htc.core.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Textos internacionalizados de la aplicacion: messages.properties (castellano, la base),
 * messages_en.properties y messages_pt.properties, en este mismo paquete. Una clave que no
 * existe se devuelve tal cual.
 */
public class Mensajes {

	private static final String BASE = "com.zalnetor.atica.htc.core.i18n.messages";

	private static ResourceBundle textos = cargar("es");

	/**
	 * Texto de una clave.
	 */
	public static class I18NString {
		private final String text;

		I18NString(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	private static ResourceBundle cargar(String idioma) {
		// Sin el idioma por defecto de la maquina como respaldo: un idioma sin fichero usa la base.
		return ResourceBundle.getBundle(BASE, new Locale(idioma),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	/**
	 * Establece el idioma de los textos (codigo "es", "en", "pt").
	 */
	public static void setIdioma(String idioma) {
		textos = cargar(idioma);
	}

	public static I18NString getI18NString(String clave) {
		return new I18NString(textos.containsKey(clave) ? textos.getString(clave) : clave);
	}
}
