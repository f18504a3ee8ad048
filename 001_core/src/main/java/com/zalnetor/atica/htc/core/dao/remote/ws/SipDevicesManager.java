package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Holder bean returned by createSipDevicesManager() of the SipDevicesManager service; no client reads it.
 */
public abstract class SipDevicesManager implements java.io.Serializable {
}
