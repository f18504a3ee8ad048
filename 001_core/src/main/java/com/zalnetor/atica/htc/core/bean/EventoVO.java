/*
 * Serializable audit event holding the event type, user, participant, duration, date, subtipo,
 * error code and observaciones. Four shorter constructors chain into the full eight-argument one
 * and set any of duracion, subtipo and error they omit to 0. The no-argument constructor leaves
 * every field at its default, for filling through the setters.
 */
package com.zalnetor.atica.htc.core.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Evento de auditoria (tabla Auditoria); idEvento es el tipo de evento.
 */
public class EventoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idEvento;
	private int idUsuario;
	private int idParticipante;
	private int duracion;
	private Date fecha;
	private int subtipo;
	private int error;
	private String observaciones;

	public EventoVO() {
	}

	/**
	 * Omits duracion, subtipo and error, so all three are 0.
	 */
	public EventoVO(int idEvento, int idUsuario, int idParticipante, Date fecha, String observaciones) {
		this(idEvento, idUsuario, idParticipante, 0, fecha, 0, 0, observaciones);
	}

	/**
	 * The overloads differ by where the Date sits. With the Date fourth there is no duracion, so
	 * new EventoVO(3, 10, 0, fecha, 5, obs) stores error 5, with subtipo and duracion at 0.
	 */
	public EventoVO(int idEvento, int idUsuario, int idParticipante, Date fecha, int error,
			String observaciones) {
		this(idEvento, idUsuario, idParticipante, 0, fecha, 0, error, observaciones);
	}

	/**
	 * Date fourth with two ints after it: the first int is subtipo and the second is error.
	 */
	public EventoVO(int idEvento, int idUsuario, int idParticipante, Date fecha, int subtipo,
			int error, String observaciones) {
		this(idEvento, idUsuario, idParticipante, 0, fecha, subtipo, error, observaciones);
	}

	/**
	 * Date fifth: the int before it is duracion, the int after it is error, and subtipo is 0.
	 * Swapping the Date with a neighbouring int picks a different overload and assigns the values
	 * to different fields.
	 */
	public EventoVO(int idEvento, int idUsuario, int idParticipante, int duracion, Date fecha,
			int error, String observaciones) {
		this(idEvento, idUsuario, idParticipante, duracion, fecha, 0, error, observaciones);
	}

	public EventoVO(int idEvento, int idUsuario, int idParticipante, int duracion, Date fecha,
			int subtipo, int error, String observaciones) {
		this.idEvento = idEvento;
		this.idUsuario = idUsuario;
		this.idParticipante = idParticipante;
		this.duracion = duracion;
		this.fecha = fecha;
		this.subtipo = subtipo;
		this.error = error;
		this.observaciones = observaciones;
	}

	public int getIdEvento() {
		return idEvento;
	}

	public void setIdEvento(int idEvento) {
		this.idEvento = idEvento;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public int getIdParticipante() {
		return idParticipante;
	}

	public void setIdParticipante(int idParticipante) {
		this.idParticipante = idParticipante;
	}

	public int getDuracion() {
		return duracion;
	}

	public void setDuracion(int duracion) {
		this.duracion = duracion;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public int getSubtipo() {
		return subtipo;
	}

	public void setSubtipo(int subtipo) {
		this.subtipo = subtipo;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
}
