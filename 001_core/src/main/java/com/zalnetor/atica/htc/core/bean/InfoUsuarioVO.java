package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Datos de un usuario para la lista de contactos: nombre, imagen (original y a 26x26) y
 * cuentas SIP (numero a descripcion).
 */
public class InfoUsuarioVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idUsuario;
	private String nombre;
	private String apellidos;
	private byte[] imagen;
	private byte[] scaledImagen;
	private HashMap<String, String> sipAccounts = new HashMap<String, String>();

	public InfoUsuarioVO() {
	}

	public InfoUsuarioVO(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	/**
	 * Lee idUsuario, Nombre y Apellidos.
	 */
	public void setUserByDBRecord(DBRecord record) {
		setIdUsuario(record.getIntegerValue("idUsuario"));
		setNombre(record.getStringValue("Nombre"));
		setApellidos(record.getStringValue("Apellidos"));
	}

	public void addSipAccount(String numero, String descripcion) {
		sipAccounts.put(numero, descripcion);
	}

	/**
	 * El usuario no tiene imagen propia: ambas quedan a null.
	 */
	public void setDefaultImages() {
		imagen = null;
		scaledImagen = null;
	}

	/**
	 * @return nombre y apellidos separados por un espacio.
	 */
	public String getDisplayName() {
		return nombre + " " + apellidos;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public int getidUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public byte[] getImagen() {
		return imagen;
	}

	public void setImagen(byte[] imagen) {
		this.imagen = imagen;
	}

	public byte[] getScaledImagen() {
		return scaledImagen;
	}

	public void setScaledImagen(byte[] scaledImagen) {
		this.scaledImagen = scaledImagen;
	}

	public HashMap<String, String> getSipAccounts() {
		return sipAccounts;
	}

	public void setSipAccounts(HashMap<String, String> sipAccounts) {
		this.sipAccounts = sipAccounts;
	}
}
