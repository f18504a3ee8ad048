package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createSubperfilManager() of the SubperfilManager service; no client reads it.
 */
public abstract class SubperfilManager implements java.io.Serializable {
}
