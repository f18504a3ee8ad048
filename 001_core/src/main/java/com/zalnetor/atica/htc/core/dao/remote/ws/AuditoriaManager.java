package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createAuditoriaManager() of the AuditoriaManager service; no client reads it.
 */
public abstract class AuditoriaManager implements java.io.Serializable {
}
