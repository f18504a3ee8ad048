/*
 * Serializable record of a file waiting for delivery, with its id, file name, internal name, date,
 * and sending and receiving users as UserVO, plus a toString that summarises it.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Fichero pendiente de entrega (tabla Ficheros_FTP).
 */
public class FileFTPVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idFile;
	private String nombreFichero;
	private String nombreInterno;
	private Date fecha;
	private UserVO emisor;
	private UserVO receptor;

	public int getIdFile() {
		return idFile;
	}

	public void setIdFile(int idFile) {
		this.idFile = idFile;
	}

	public String getNombreFichero() {
		return nombreFichero;
	}

	public void setNombreFichero(String nombreFichero) {
		this.nombreFichero = nombreFichero;
	}

	public String getNombreInterno() {
		return nombreInterno;
	}

	public void setNombreInterno(String nombreInterno) {
		this.nombreInterno = nombreInterno;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public UserVO getEmisor() {
		return emisor;
	}

	public void setEmisor(UserVO emisor) {
		this.emisor = emisor;
	}

	public UserVO getReceptor() {
		return receptor;
	}

	public void setReceptor(UserVO receptor) {
		this.receptor = receptor;
	}

	public String toString() {
		// A missing sender prints as null instead of failing, and the receiver is left out. For
		// example, id 7, name a.pdf, internal name b, no sender and no date give "Fichero 7: a.pdf
		// (b) de null, null".
		return "Fichero " + idFile + ": " + nombreFichero + " (" + nombreInterno + ") de "
				+ (emisor != null ? emisor.getUsuario() : null) + ", " + fecha;
	}
}
