/*
 * Host stand-in: the softphone host's contact list service (the host is not available), with
 * the calls the core makes, over a plain in-memory list.
 */
package net.java.sip.communicator.service.contactlist;

import java.util.ArrayList;
import java.util.List;

public class MetaContactListService
{
    private final List<MetaContact> contactos = new ArrayList<MetaContact>();

    public void addMetaContact(MetaContact contacto)
    {
        contactos.add(contacto);
    }

    public MetaContact findMetaContactById(int id)
    {
        for (MetaContact contacto : contactos)
        {
            if (contacto.id == id)
                return contacto;
        }
        return null;
    }

    public void renameMetaContact(MetaContact contacto, String nombre)
    {
        contacto.displayName = nombre;
    }
}
