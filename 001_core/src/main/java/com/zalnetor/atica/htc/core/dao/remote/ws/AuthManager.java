package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createAuthManager() of the AuthManager service; no client reads it.
 */
public abstract class AuthManager implements java.io.Serializable {
}
