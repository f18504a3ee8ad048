package com.zalnetor.atica.htc.filtro.consultas.db.remote.ws;

/**
 * Holder bean returned by getConsultasManager() of the ConsultasManager service; no client reads it.
 */
public abstract class ConsultasManager implements java.io.Serializable {
}
