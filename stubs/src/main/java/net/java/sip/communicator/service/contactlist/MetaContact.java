/*
 * Host stand-in: a contact of the softphone host's contact list (the host is not available),
 * with the calls the core makes. The host refreshes a contact's details from its server; the
 * stand-in has no server and keeps the details it was given.
 */
package net.java.sip.communicator.service.contactlist;

public class MetaContact
{
    /** The contact's user details the core reads. */
    public interface Info
    {
        String getNombre();
        String getApellidos();
    }

    final int id;
    String displayName;
    private final Info info;

    public MetaContact(int id, String displayName, Info info)
    {
        this.id = id;
        this.displayName = displayName;
        this.info = info;
    }

    public void refreshInfo()
    {
    }

    public Info getInfo()
    {
        return info;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
