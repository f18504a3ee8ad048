/*
 * Serializable bundle of a user account row and the objects hung on it. setUserByDBRecord reads
 * the scalar columns and builds fresh PerfilVO, ServicioVO and CentroVO objects from the same
 * joined row, linking the centro into the servicio. setDatosCuentaCorreo adds the mail account
 * from a separate row. The device, subprofile and managed-centro lists and the informes count are
 * set only through their setters, so loading a row leaves them as they were.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Usuario completo (tabla Usuario) con su perfil, servicio y centro, dispositivos, subperfiles,
 * centros administrados y cuenta de correo. Las listas y los datos de correo nunca son null.
 */
public class UserVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idUsuario;
	private String usuario;
	/**
	 * Filled from the Contrasenna column; the field name is spelled with one n.
	 */
	private String contrasena;
	private String nombre;
	private String apellidos;
	private String correo;
	private String telefono;
	private String movil;
	private String observaciones;
	private String idioma;
	private String preguntaSeguridad;
	private String respuestaSeguridad;
	private String codigoSeguridad;
	private Date fechaCaducidad;
	private PerfilVO perfil;
	private ServicioVO servicio;
	/**
	 * The three lists start empty and are shared by reference: the getters hand out the live
	 * lists, and the setters store the list they are given.
	 */
	private ArrayList<DispositivoVO> dispositivos = new ArrayList<DispositivoVO>();
	private ArrayList<SubperfilVO> subperfiles = new ArrayList<SubperfilVO>();
	private ArrayList<CentroVO> centrosAdministrados = new ArrayList<CentroVO>();
	/**
	 * These are empty strings rather than null until setDatosCuentaCorreo or the setters replace
	 * them.
	 */
	private String usuarioCorreo = "";
	private String contrasenaCorreo = "";
	private int informes;

	public UserVO() {
	}

	/**
	 * Sets only the id. Every other field keeps its default, and perfil and servicio stay null
	 * until a row is loaded.
	 */
	public UserVO(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	/**
	 * Lee las columnas de Usuario y, con ellas, el perfil (idPerfil, NombrePerfil) y el servicio
	 * (idServicio, NombreServicio, LicenciasServicio) con su centro (idCentro, NombreCentro,
	 * LicenciasCentro). Una columna que la consulta no trae, o NULL, deja null o 0.
	 */
	public void setUserByDBRecord(DBRecord record) {
		// toInt turns a null Integer into 0, so a row that lacks idUsuario or holds NULL there
		// yields id 0 instead of a NullPointerException on unboxing. A BIGINT value such as Long
		// 42 becomes 42 through Number.intValue.
		setIdUsuario(toInt(record.getIntegerValue("idUsuario")));
		setUsuario(record.getStringValue("Usuario"));
		setContrasena(record.getStringValue("Contrasenna"));
		setNombre(record.getStringValue("Nombre"));
		setApellidos(record.getStringValue("Apellidos"));
		setCorreo(record.getStringValue("Correo"));
		setTelefono(record.getStringValue("Telefono"));
		setMovil(record.getStringValue("Movil"));
		setObservaciones(record.getStringValue("Observaciones"));
		setIdioma(record.getStringValue("Idioma"));
		setPreguntaSeguridad(record.getStringValue("PreguntaSeguridad"));
		setRespuestaSeguridad(record.getStringValue("RespuestaSeguridad"));
		setCodigoSeguridad(record.getStringValue("CodigoSeguridad"));
		// getDateValue is a plain cast, so the column must hold a java.util.Date subtype such as
		// java.sql.Timestamp; an absent or NULL column gives null.
		setFechaCaducidad(record.getDateValue("FechaCaducidad"));
		// A new PerfilVO is made on each call, so an earlier perfil is dropped rather than
		// updated; its descripcion stays null.
		perfil = new PerfilVO();
		perfil.setIdPerfil(toInt(record.getIntegerValue("idPerfil")));
		perfil.setNombre(record.getStringValue("NombrePerfil"));
		// The centro is built first so it can be attached to the servicio below. With no idCentro
		// or LicenciasCentro column, both values become 0.
		CentroVO centro = new CentroVO(toInt(record.getIntegerValue("idCentro")));
		centro.setNombre(record.getStringValue("NombreCentro"));
		centro.setLicencias(toInt(record.getIntegerValue("LicenciasCentro")));
		servicio = new ServicioVO();
		servicio.setIdServicio(toInt(record.getIntegerValue("idServicio")));
		servicio.setNombre(record.getStringValue("NombreServicio"));
		servicio.setLicencias(toInt(record.getIntegerValue("LicenciasServicio")));
		// The centro can be reached only through getServicio().getCentro(); the user has no centro
		// field of its own.
		servicio.setCentro(centro);
	}

	/**
	 * Lee Usuario y Contrasenna de Datos_Correo.
	 */
	public void setDatosCuentaCorreo(DBRecord record) {
		// Both fields are overwritten; a column the record lacks gives null in place of the empty
		// default.
		setUsuarioCorreo(record.getStringValue("Usuario"));
		setContrasenaCorreo(record.getStringValue("Contrasenna"));
	}

	/**
	 * Maps null to 0 for the int fields: toInt(null) is 0 and toInt(7) is 7.
	 */
	private static int toInt(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getContrasena() {
		return contrasena;
	}

	public void setContrasena(String contrasena) {
		this.contrasena = contrasena;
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

	public String getCorreo() {
		return correo;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getMovil() {
		return movil;
	}

	public void setMovil(String movil) {
		this.movil = movil;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	public String getPreguntaSeguridad() {
		return preguntaSeguridad;
	}

	public void setPreguntaSeguridad(String preguntaSeguridad) {
		this.preguntaSeguridad = preguntaSeguridad;
	}

	public String getRespuestaSeguridad() {
		return respuestaSeguridad;
	}

	public void setRespuestaSeguridad(String respuestaSeguridad) {
		this.respuestaSeguridad = respuestaSeguridad;
	}

	public String getCodigoSeguridad() {
		return codigoSeguridad;
	}

	public void setCodigoSeguridad(String codigoSeguridad) {
		this.codigoSeguridad = codigoSeguridad;
	}

	public Date getFechaCaducidad() {
		return fechaCaducidad;
	}

	public void setFechaCaducidad(Date fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}

	public PerfilVO getPerfil() {
		return perfil;
	}

	public void setPerfil(PerfilVO perfil) {
		this.perfil = perfil;
	}

	public ServicioVO getServicio() {
		return servicio;
	}

	public void setServicio(ServicioVO servicio) {
		this.servicio = servicio;
	}

	public ArrayList<DispositivoVO> getDispositivos() {
		return dispositivos;
	}

	public void setDispositivos(ArrayList<DispositivoVO> dispositivos) {
		this.dispositivos = dispositivos;
	}

	public ArrayList<SubperfilVO> getSubperfiles() {
		return subperfiles;
	}

	public void setSubperfiles(ArrayList<SubperfilVO> subperfiles) {
		this.subperfiles = subperfiles;
	}

	public ArrayList<CentroVO> getCentrosAdministrados() {
		return centrosAdministrados;
	}

	public void setCentrosAdministrados(ArrayList<CentroVO> centrosAdministrados) {
		this.centrosAdministrados = centrosAdministrados;
	}

	public String getUsuarioCorreo() {
		return usuarioCorreo;
	}

	public void setUsuarioCorreo(String usuarioCorreo) {
		this.usuarioCorreo = usuarioCorreo;
	}

	public String getContrasenaCorreo() {
		return contrasenaCorreo;
	}

	public void setContrasenaCorreo(String contrasenaCorreo) {
		this.contrasenaCorreo = contrasenaCorreo;
	}

	public int getInformes() {
		return informes;
	}

	public void setInformes(int informes) {
		this.informes = informes;
	}

	/**
	 * Id and login separated by a space, for example "15 null" for new UserVO(15) before any row
	 * is loaded.
	 */
	public String toString() {
		return idUsuario + " " + usuario;
	}
}
