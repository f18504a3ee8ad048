package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createEspecialidadManager() of the EspecialidadManager service; no client reads it.
 */
public abstract class EspecialidadManager implements java.io.Serializable {
}
