/*
 * Loads every row of the Bundle_Version table in the htc database into a map from bundle name to a
 * BundleVersionVO, which holds the production, test and development version strings.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.BundleVersionVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.HashMap;
import java.util.Map;

import net.java.sip.communicator.util.Logger;

public class BundleVersionDAO extends DBConnection {

	private static final long serialVersionUID = 3627332968832836248L;
	private static Logger log = Logger.getLogger(BundleVersionDAO.class);
	
	public BundleVersionDAO() {
	    setService("htc");
	}
	
	/**
	 * Obtiene la informacion de las versiones de los bundles
	 * @return
	 * @throws Exception
	 */
	public Map<String, BundleVersionVO> getVersions() throws Exception {

		DBResult result = null;
		DBRecord record = null;
		HashMap<String, BundleVersionVO> ver = new HashMap<String, BundleVersionVO>();
		
		try {
			// There is no WHERE clause, so every call reads all bundles.
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append( "Nombre, Produccion, Prueba, Desarrollo ");
			sql.append( "FROM Bundle_Version ");
			log.info(sql.toString());

			result = stringSelect(sql.toString());
			int size = result.getSize();
			// An empty table gives an empty map. If a name repeats, the later row replaces the
			// earlier one, so the logged count can exceed the map size.
			for (int i=0; i< size; i++) {
				record = result.getDBRecord(i);
				String bundleName = record.getStringValue("Nombre");
				BundleVersionVO newVer = new BundleVersionVO();
				newVer.setProduccion( record.getStringValue("Produccion"));
				newVer.setPrueba(record.getStringValue("Prueba"));
				newVer.setDesarrollo(record.getStringValue("Desarrollo"));
				ver.put(bundleName, newVer);
				
			}
			log.info("*** Devuelvo '" + size + "' VERSIONES DE BUNDLES");
			return ver;
		}
		catch (Exception ex) {
			// The failure is reported to the logger, standard output and standard error before a
			// generic exception replaces it.
			log.error(ex.getMessage());
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			throw new Exception("ERROR: Accediendo a BD para obtener la " +
					"informacion de actualización automática");
		}
	}
}
