package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createPerfilManager() of the PerfilManager service; no client reads it.
 */
public abstract class PerfilManager implements java.io.Serializable {
}
