/*
 * Host stand-in: the softphone host's manager of the SIP server's accounts, which the host itself is not available.
 * It creates, re-keys and deletes rows of table subscriber in the SIP database (see SipDAO for the connection).
 */
package net.java.sip.communicator.impl.protocol.sip.db;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class SipManager
{
    /** The SIP server's domain: this machine. */
    private static final String DOMAIN = "localhost";

    public static SipManager createSipManager()
    {
        return new SipManager();
    }

    public void insertUser(String user, String password, String email, String alias) throws Exception
    {
        update("INSERT INTO subscriber (username, domain, password, email_address, alias) VALUES (?, ?, ?, ?, ?)",
            user, DOMAIN, password, email, alias);
    }

    public void changePassword(String user, String password, String passClean) throws Exception
    {
        update("UPDATE subscriber SET password = ? WHERE username = ?", password, user);
    }

    public void deleteUser(String user) throws Exception
    {
        update("DELETE FROM subscriber WHERE username = ?", user);
    }

    private void update(String sql, String... values) throws Exception
    {
        try (Connection c = SipDAO.connect(); PreparedStatement st = c.prepareStatement(sql))
        {
            for (int i = 0; i < values.length; i++)
                st.setString(i + 1, values[i]);
            st.executeUpdate();
        }
    }
}
