/*
 * Serializable value for a patient's demographic record: the DNI, NUHSA, NHC and TarjetaSanitaria
 * strings, name and two surnames, birth date, sex, nationality, address, phone numbers, e-mail and
 * centre. setDatosDemograficosByDBRecord fills every field from one row of the full table.
 * InformeVO instead builds a partial instance from its own *_DD columns and leaves the remaining
 * fields null.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.Date;

/**
 * Datos demograficos de un paciente (tabla Datos_Demograficos); ubicacionHM es la columna Centro.
 */
public class DatosDemograficosVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Database key, read from the idDatos_Demograficos column; InformeVO stores 0 here when its
	 * row has patient data but no such id.
	 */
	private int idDatosDemograficos;
	/**
	 * Kept as a string, unlike the numeric key, and taken as read; InformeVO never fills it.
	 */
	private String idPaciente;
	private String nombre;
	private String apellido1;
	private String apellido2;
	private String dni;
	private String nuhsa;
	/**
	 * Its accessors are getNHC and setNHC rather than getNhc, so bean-property lookups by name see
	 * this property as NHC.
	 */
	private String nhc;
	private String tarjetaSanitaria;
	/**
	 * A java.util.Date taken from getDateValue. The getter hands out this same Date object, so
	 * changing the returned object changes this record.
	 */
	private Date fechaNacimiento;
	private String sexo;
	private String nacionalidad;
	private String domicilio;
	private String provincia;
	private String localidad;
	private String cp;
	private String movil;
	private String telefono;
	private String correo;
	private String ubicacionHM;

	/**
	 * Lee las columnas de Datos_Demograficos.
	 */
	public void setDatosDemograficosByDBRecord(DBRecord record) {
		// The column name carries an underscore that the field name drops; every other column maps
		// to the field of the same name, ignoring case, except Centro.
		setIdDatosDemograficos(record.getIntegerValue("idDatos_Demograficos"));
		setIdPaciente(record.getStringValue("idPaciente"));
		setNombre(record.getStringValue("Nombre"));
		setApellido1(record.getStringValue("Apellido1"));
		setApellido2(record.getStringValue("Apellido2"));
		setDni(record.getStringValue("DNI"));
		setNuhsa(record.getStringValue("NUHSA"));
		setNHC(record.getStringValue("NHC"));
		setTarjetaSanitaria(record.getStringValue("TarjetaSanitaria"));
		// The birth date is the only value read through getDateValue; every other column except
		// the key is read as a string.
		setFechaNacimiento(record.getDateValue("FechaNacimiento"));
		setSexo(record.getStringValue("Sexo"));
		setNacionalidad(record.getStringValue("Nacionalidad"));
		setDomicilio(record.getStringValue("Domicilio"));
		setProvincia(record.getStringValue("Provincia"));
		setLocalidad(record.getStringValue("Localidad"));
		setCp(record.getStringValue("CP"));
		setMovil(record.getStringValue("Movil"));
		setTelefono(record.getStringValue("Telefono"));
		setCorreo(record.getStringValue("Correo"));
		// Read last, but the order of reads does not matter, because each setter touches only its
		// own field.
		setUbicacionHM(record.getStringValue("Centro"));
	}

	public int getIdDatosDemograficos() {
		return idDatosDemograficos;
	}

	public void setIdDatosDemograficos(int idDatosDemograficos) {
		this.idDatosDemograficos = idDatosDemograficos;
	}

	public String getIdPaciente() {
		return idPaciente;
	}

	public void setIdPaciente(String idPaciente) {
		this.idPaciente = idPaciente;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellido1() {
		return apellido1;
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	public String getDni() {
		return dni;
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

	public String getNuhsa() {
		return nuhsa;
	}

	public void setNuhsa(String nuhsa) {
		this.nuhsa = nuhsa;
	}

	public String getNHC() {
		return nhc;
	}

	public void setNHC(String nhc) {
		this.nhc = nhc;
	}

	public String getTarjetaSanitaria() {
		return tarjetaSanitaria;
	}

	public void setTarjetaSanitaria(String tarjetaSanitaria) {
		this.tarjetaSanitaria = tarjetaSanitaria;
	}

	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public String getNacionalidad() {
		return nacionalidad;
	}

	public void setNacionalidad(String nacionalidad) {
		this.nacionalidad = nacionalidad;
	}

	public String getDomicilio() {
		return domicilio;
	}

	public void setDomicilio(String domicilio) {
		this.domicilio = domicilio;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getMovil() {
		return movil;
	}

	public void setMovil(String movil) {
		this.movil = movil;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCorreo() {
		return correo;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public String getUbicacionHM() {
		return ubicacionHM;
	}

	public void setUbicacionHM(String ubicacionHM) {
		this.ubicacionHM = ubicacionHM;
	}
}
