/*
 * Holds the three version strings of a bundle, one each for production, test and development, as a
 * serializable value with plain accessors; nothing checks or relates the three values, and any of
 * them may be null.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;

/**
 * Versiones de un bundle (tabla Bundle_Version) en produccion, prueba y desarrollo.
 */
public class BundleVersionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String produccion;
	private String prueba;
	private String desarrollo;

	public String getProduccion() {
		return produccion;
	}

	public void setProduccion(String produccion) {
		this.produccion = produccion;
	}

	public String getPrueba() {
		return prueba;
	}

	public void setPrueba(String prueba) {
		this.prueba = prueba;
	}

	public String getDesarrollo() {
		return desarrollo;
	}

	public void setDesarrollo(String desarrollo) {
		this.desarrollo = desarrollo;
	}
}
