/*
 * Host stand-in: the softphone host's DAO over the SIP server's accounts, which the host itself is not available.
 * The accounts are rows of table subscriber in the SIP database, reached with plain JDBC through the "sip" entries
 * of the core's db.properties (a system property htc.db.sip.url|user|password overrides them).
 */
package net.java.sip.communicator.impl.protocol.sip.db;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

public class SipDAO
{
    static Connection connect() throws Exception
    {
        Properties p = new Properties();
        try (InputStream in = SipDAO.class.getResourceAsStream(
            "/com/zalnetor/atica/htc/core/dao/mysql/db.properties"))
        {
            p.load(in);
        }
        return DriverManager.getConnection(setting(p, "url"), setting(p, "user"), setting(p, "password"));
    }

    private static String setting(Properties p, String key)
    {
        return System.getProperty("htc.db.sip." + key, p.getProperty("sip." + key));
    }

    public boolean existUser(String user) throws Exception
    {
        try (Connection c = connect();
            PreparedStatement st = c.prepareStatement("SELECT 1 FROM subscriber WHERE username = ?"))
        {
            st.setString(1, user);
            try (ResultSet rs = st.executeQuery())
            {
                return rs.next();
            }
        }
    }
}
