package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createEstadoConferenciaManager() of the EstadoConferenciaManager service; no client reads it.
 */
public abstract class EstadoConferenciaManager implements java.io.Serializable {
}
