/*
 * Carries one conference row together with its participant list. setConferenceByDBRecord fills the
 * scalar fields from a DBRecord, and copyFrom overwrites every field from another instance.
 * getModerador searches the participants for the one whose rol marks the moderator. The list
 * starts empty and is replaced only through setParticipantes or copyFrom.
 */
package com.zalnetor.atica.htc.core.bean;

import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Conferencia (tabla Conferencia) con sus participantes. Estado: 0 pendiente, 1 activa,
 * 2 finalizada; duracion en minutos; programada 0/1; informes es el numero de informes.
 */
public class ConferenceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idConferencia;
	private String nombre;
	private Date fechaComienzo;
	private int duracion;
	private String resumen;
	private int programada;
	private int estado;
	private String grabacion;
	private boolean emulacion;
	private boolean activa;
	private int informes;
	/**
	 * Starts as an empty list, so getModerador and callers can iterate over a fresh conference
	 * without a null check.
	 */
	private ArrayList<ParticipanteVO> participantes = new ArrayList<ParticipanteVO>();

	/**
	 * Lee idConferencia, Nombre, FechaComienzo, Duracion, Resumen, Programada, Estado, Emulacion,
	 * Activa y Grabacion; Duracion o Activa NULL dan 0. Grabacion solo se cambia si la consulta
	 * la trae (refreshConference no la trae).
	 */
	public void setConferenceByDBRecord(DBRecord record) {
		// idConferencia, Programada, Estado and Emulacion go straight to the int setters, without
		// the null-to-0 step that Duracion and Activa get.
		setIdConferencia(record.getIntegerValue("idConferencia"));
		setNombre(record.getStringValue("Nombre"));
		setFechaComienzo(record.getDateValue("FechaComienzo"));
		setDuracion(toInt(record.getIntegerValue("Duracion")));
		setResumen(record.getStringValue("Resumen"));
		setProgramada(record.getIntegerValue("Programada"));
		setEstado(record.getIntegerValue("Estado"));
		// A stored 0 gives false and any other number gives true; for example, Emulacion 2 reads
		// as true.
		setEmulacion(record.getIntegerValue("Emulacion") != 0);
		setActiva(toInt(record.getIntegerValue("Activa")) != 0);
		if (record.getStringValue("Grabacion") != null)
			setGrabacion(record.getStringValue("Grabacion"));
	}

	/**
	 * Maps a missing Integer to 0, so a NULL Duracion becomes 0 minutes and a NULL Activa becomes
	 * inactive.
	 */
	private static int toInt(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	/**
	 * Copia en esta conferencia todos los datos de c.
	 */
	public void copyFrom(ConferenceVO c) {
		idConferencia = c.idConferencia;
		nombre = c.nombre;
		fechaComienzo = c.fechaComienzo;
		duracion = c.duracion;
		resumen = c.resumen;
		programada = c.programada;
		estado = c.estado;
		grabacion = c.grabacion;
		emulacion = c.emulacion;
		activa = c.activa;
		informes = c.informes;
		// The list reference is assigned, not copied, so afterwards both conferences share one
		// participant list and a participant added or removed through either one shows in the
		// other.
		participantes = c.participantes;
	}

	/**
	 * @return el participante con rol 1, o null si no hay ninguno.
	 */
	public ParticipanteVO getModerador() {
		// Scans in list order and returns the first match, so if two participants have rol 1 the
		// earlier one wins; an empty list returns null.
		for (int i = 0; i < participantes.size(); i++) {
			if (participantes.get(i).getRol() == 1)
				return participantes.get(i);
		}
		return null;
	}

	public int getIdConferencia() {
		return idConferencia;
	}

	public void setIdConferencia(int idConferencia) {
		this.idConferencia = idConferencia;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Date getFechaComienzo() {
		return fechaComienzo;
	}

	public void setFechaComienzo(Date fechaComienzo) {
		this.fechaComienzo = fechaComienzo;
	}

	public int getDuracion() {
		return duracion;
	}

	public void setDuracion(int duracion) {
		this.duracion = duracion;
	}

	public String getResumen() {
		return resumen;
	}

	public void setResumen(String resumen) {
		this.resumen = resumen;
	}

	public int getProgramada() {
		return programada;
	}

	public void setProgramada(int programada) {
		this.programada = programada;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public String getGrabacion() {
		return grabacion;
	}

	public void setGrabacion(String grabacion) {
		this.grabacion = grabacion;
	}

	public boolean getEmulacion() {
		return emulacion;
	}

	public void setEmulacion(boolean emulacion) {
		this.emulacion = emulacion;
	}

	public boolean isActiva() {
		return activa;
	}

	public void setActiva(boolean activa) {
		this.activa = activa;
	}

	public int getInformes() {
		return informes;
	}

	public void setInformes(int informes) {
		this.informes = informes;
	}

	public ArrayList<ParticipanteVO> getParticipantes() {
		return participantes;
	}

	public void setParticipantes(ArrayList<ParticipanteVO> participantes) {
		this.participantes = participantes;
	}
}
