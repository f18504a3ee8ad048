/*
 * Looks up, for a set of user names, the devices linked to each user through
 * Usuario_has_Dispositivo in the "htc" service database, and returns them grouped per user. The
 * names are quoted into an IN list, the query runs through the inherited stringSelect, and each
 * row becomes a DeviceVO appended to its owner's Vector in the Hashtable.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.DeviceVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.Hashtable;
import java.util.Vector;

import net.java.sip.communicator.util.Logger;

public class SipDevicesDAO extends DBConnection
{
	/** serial version UID */
	private static final long serialVersionUID = 1347877760605285693L;

	/** Objeto LOG */
	private static Logger log = Logger.getLogger(SipDevicesDAO.class);

	public SipDevicesDAO()
	{
		super();
		setService("htc");
	}

	public Hashtable getContactSipDevices(String[] users) throws Exception
	{
		DBResult result = null;
		DBRecord record = null;
		Hashtable tabla = new Hashtable();

		// An empty array returns the empty table without querying, since "IN ()" is not valid SQL;
		// a null array fails here with a NullPointerException.
		if (users.length <= 0)
		{
			return tabla;
		}

		// For {"ana", "b'o"} the loop builds ('ana','b''o'); a null element becomes the literal
		// 'null' through String.valueOf.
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

			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("U.Usuario, D.Nombre 'NombreDispositivo', D.idDispositivo, D.Sufijo ");
			sql.append("FROM Usuario U, Usuario_has_Dispositivo UHD, Dispositivo D ");
			sql.append("WHERE U.idUsuario = UHD.idUsuario AND UHD.idDispositivo = D.idDispositivo ");
			sql.append("AND U.Usuario IN " + wherein + " ");
			sql.append("ORDER BY Usuario, idDispositivo");
			log.info(sql.toString());

			result = stringSelect(sql.toString());

			// ORDER BY Usuario, idDispositivo keeps each user's Vector in idDispositivo order;
			// users with no devices get no key at all.
			for (int i = 0; i < result.getSize(); i++)
			{
				Vector dispositivos;
				record = result.getDBRecord(i);
				DeviceVO device = new DeviceVO();
				device.setDeviceByDBRecord(record);
				String user = device.getOwner();
				if (tabla.containsKey(user))
				{
					dispositivos = (Vector) tabla.get(user);
					tabla.remove(user);
				}
				else
				{
					dispositivos = new Vector();
				}
				dispositivos.add(device);
				tabla.put(user, dispositivos);
			}

			return tabla;

		}
		catch (Exception ex)
		{
			// Any failure is logged with its stack trace and replaced by a generic Exception, so
			// callers see only the fixed message.
			log.error(ex.getMessage(), ex);
			throw new Exception("ERROR: Accediendo a BD para obtener los dispositivos de los contactos");
		}

	}
}
