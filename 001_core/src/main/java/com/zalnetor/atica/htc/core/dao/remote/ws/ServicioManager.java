package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createServicioManager() of the ServicioManager service; no client reads it.
 */
public abstract class ServicioManager implements java.io.Serializable {
}
