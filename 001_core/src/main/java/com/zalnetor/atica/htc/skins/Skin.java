/*
 * Holds fixed font settings in a static map of map name, then entry name, then attribute name. The
 * static block fills it once, through poner, when the class loads. The getters then read it with
 * no null checks, so an unknown map or entry fails.
 */
package com.zalnetor.atica.htc.skins;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;

/**
 * Look of the windows: each skin map holds entries whose attributes are tipoLetra (font name),
 * formaLetra (font style), tamanoLetra (font size) and colorLetra (font colour).
 */
public class Skin {

	/**
	 * Shared by every caller and filled only during class initialisation.
	 */
	private static final HashMap<String, HashMap<String, HashMap<String, Object>>> mapas = new HashMap<String, HashMap<String, HashMap<String, Object>>>();

	static {
		poner("formulario", "subtitulo", "Tahoma", Font.BOLD, 14, new Color(0, 51, 102));
		poner("formulario", "campo", "Tahoma", Font.BOLD, 12, Color.BLACK);
		poner("formulario", "contenidoCampo", "Tahoma", Font.PLAIN, 12, Color.DARK_GRAY);
		poner("splash", "waiting", "Tahoma", Font.BOLD, 18, Color.WHITE);
	}

	/**
	 * An existing entry with the same map and entry names is replaced.
	 */
	private static void poner(String mapa, String entrada, String tipoLetra, int formaLetra, int tamanoLetra, Color colorLetra) {
		HashMap<String, Object> atributos = new HashMap<String, Object>();
		atributos.put("tipoLetra", tipoLetra);
		atributos.put("formaLetra", formaLetra);
		atributos.put("tamanoLetra", tamanoLetra);
		atributos.put("colorLetra", colorLetra);
		// Creates the inner map the first time a map name is seen; for example, "splash" gets its
		// map when the waiting entry is added.
		if (!mapas.containsKey(mapa))
			mapas.put(mapa, new HashMap<String, HashMap<String, Object>>());
		mapas.get(mapa).put(entrada, atributos);
	}

	/**
	 * Returns the stored map itself, so changes a caller makes are seen by every other reader; an
	 * unknown name gives null.
	 */
	public static HashMap<String, HashMap<String, Object>> getSkinMap(String mapa) {
		return mapas.get(mapa);
	}

	/**
	 * Unboxes the stored Integer: getSkinMapInt("formulario", "subtitulo", "tamanoLetra") gives
	 * 14. Asking for tipoLetra or colorLetra throws ClassCastException.
	 */
	public static int getSkinMapInt(String mapa, String entrada, String atributo) {
		return (Integer) mapas.get(mapa).get(entrada).get(atributo);
	}

	/**
	 * Only colorLetra holds a Color; for example, ("splash", "waiting", "colorLetra") gives white.
	 */
	public static Color getSkinMapColor(String mapa, String entrada, String atributo) {
		return (Color) mapas.get(mapa).get(entrada).get(atributo);
	}
}
