package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createArbolManager() of the ArbolManager service; no client reads it.
 */
public abstract class ArbolManager implements java.io.Serializable {
}
