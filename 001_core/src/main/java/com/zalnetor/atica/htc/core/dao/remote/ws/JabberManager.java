package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createJabberManager() of the JabberManager service; no client reads it.
 */
public abstract class JabberManager implements java.io.Serializable {
}
