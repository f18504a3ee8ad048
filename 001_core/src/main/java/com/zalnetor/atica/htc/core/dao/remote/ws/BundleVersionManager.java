package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createBundleVersionManager() of the BundleVersionManager service; no client reads it.
 */
public abstract class BundleVersionManager implements java.io.Serializable {
}
