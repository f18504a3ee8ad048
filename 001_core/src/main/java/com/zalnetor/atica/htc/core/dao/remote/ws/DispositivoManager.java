package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createDispositivoManager() of the DispositivoManager service; no client reads it.
 */
public abstract class DispositivoManager implements java.io.Serializable {
}
