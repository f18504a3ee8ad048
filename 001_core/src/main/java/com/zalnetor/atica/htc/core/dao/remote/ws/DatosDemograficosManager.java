package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createDatosDemograficosManager() of the DatosDemograficosManager service; no client reads it.
 */
public abstract class DatosDemograficosManager implements java.io.Serializable {
}
