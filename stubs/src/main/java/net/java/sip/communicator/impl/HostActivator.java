/*
 * Host stand-in: the softphone host registers its services when it starts (the host is not
 * available). This activator registers the stand-ins the bundles look up: the dictionary and
 * the contact list.
 */
package net.java.sip.communicator.impl;

import es.tid.eHealth.colabora.services.DictionaryService;

import net.java.sip.communicator.service.contactlist.MetaContactListService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class HostActivator implements BundleActivator
{
    public void start(BundleContext bc)
    {
        bc.registerService(DictionaryService.class.getName(), new DictionaryService(), null);
        bc.registerService(MetaContactListService.class.getName(), new MetaContactListService(), null);
    }

    public void stop(BundleContext bc)
    {
    }
}
