/*
 * Abstract source of device lookups and active-contact checks for SIP contact lists, with a static
 * factory that chooses the implementation.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.local.SipDevicesLManager;
import com.zalnetor.atica.htc.core.dao.remote.SipDevicesRManager;

import java.util.Hashtable;

public abstract class SipDevicesManager
{

  public static SipDevicesManager createSipDevicesManager()
  {
    SipDevicesManager sipDevicesManager = null;
    // The selector is the constant 0, so the factory always returns a SipDevicesLManager; getting
    // a SipDevicesRManager means changing this constant.
    switch (0)
    {
      case 0:
        sipDevicesManager = new SipDevicesLManager();
        break;

      case 1:
        sipDevicesManager = new SipDevicesRManager();
        break;

      default:
        break;
    }
    return sipDevicesManager;
  }

  public abstract Hashtable getContactSipDevices(String[] users) throws Exception;

  public abstract Hashtable addContactSipDevices(Hashtable hashUserContactsDevices, String[] sipContactList) throws Exception;

  public abstract Hashtable getActiveContacts(String[] sipContactList) throws Exception;

  public abstract boolean isActiveContacts(String[] sipContactList) throws Exception;
}
