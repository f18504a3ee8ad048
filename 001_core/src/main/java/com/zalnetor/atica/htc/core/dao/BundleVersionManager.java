/*
 * Declares one operation returning all bundle version info keyed by name, plus a factory; with the
 * switch value fixed at 0, createBundleVersionManager returns a BundleVersionLManager.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.BundleVersionVO;
import com.zalnetor.atica.htc.core.dao.local.BundleVersionLManager;
import com.zalnetor.atica.htc.core.dao.remote.BundleVersionRManager;

import java.util.Map;

public abstract class BundleVersionManager
{
	public abstract Map<String,BundleVersionVO> getAllVersions();
	
	public static BundleVersionManager createBundleVersionManager() {
		
		// Configuracion fija: 0 (local); 1 seleccionaria el gestor remoto
		switch(0) {
			
			case 1:
				return new BundleVersionRManager();
				
			default: 
			 	return new BundleVersionLManager();
		}
	}
}
