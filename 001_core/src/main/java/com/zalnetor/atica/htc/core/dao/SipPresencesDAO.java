/*
 * Reports which of a given set of user names have at least one row in the location table of the
 * "SIP" service database. It quotes the names into an IN list, runs the query through the
 * inherited stringSelect, and collects the username column of each row into a Vector of Strings.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.Vector;

import net.java.sip.communicator.util.Logger;

public class SipPresencesDAO extends DBConnection
{
  /** serial version UID */
  private static final long serialVersionUID = -1213915753134536686L;
  /** Objeto LOG */
  private static Logger    logger   = Logger.getLogger(SipPresencesDAO.class.getName());

  public SipPresencesDAO()
  {
    super();
    setService("SIP");
  }

  public Vector getActiveContacts(String[] users) throws Exception
  {
    DBResult result = null;
    DBRecord record = null;
    Vector res = new Vector();

    // No names means an empty Vector and no query, as "IN ()" would not be valid SQL.
    if (users.length <= 0)
    {
      return res;
    }

    StringBuffer wherein = new StringBuffer("(");
    String sep = "";

    for (int i = 0; i < users.length; i++)
    {

      wherein.append(sep);
      // Escape backslashes and quotes so the user name stays a single SQL literal
      wherein.append("'" + String.valueOf(users[i]).replace("\\", "\\\\").replace("'", "''") + "'");
      sep = ",";
    }
    wherein.append(")");


    try
    {

      // DISTINCT returns each matching user once even if several location rows exist; without
      // ORDER BY, the Vector order is whatever the database returns.
      StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
      sql.append("L.username ");
      sql.append("FROM location L ");
      sql.append("WHERE L.username IN " + wherein);
      logger.info(sql.toString());

      result = stringSelect(sql.toString());

      for (int i = 0; i < result.getSize(); i++)
      {
        record = result.getDBRecord(i);
        String usuario = record.getStringValue("username");
        res.add(usuario);
      }

      return res;

    }
    catch (Exception ex)
    {
      // The cause is logged with its stack trace, then replaced by a generic Exception.
      logger.error(ex.getMessage(), ex);
      throw new Exception("ERROR: Accediendo a BD para obtener los usuarios sip activos");
    }
  }
}
