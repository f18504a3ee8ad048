/*
 * Declares the contact-tree lookups as abstract methods, plus a factory that chooses the
 * implementation; with the switch value fixed at 0, createArbolManager returns an ArbolLManager.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.dao.local.ArbolLManager;
import com.zalnetor.atica.htc.core.dao.remote.ArbolRManager;

import java.util.Hashtable;

public abstract class ArbolManager
{
	public abstract Hashtable getContactParents(String[] user) throws Exception ;
	
	public abstract Hashtable appendContactParents(Hashtable contactsToAppend, String[] user) throws Exception ;
	
	public static ArbolManager createArbolManager() {
		
		// Configuracion fija: 0 (local); 1 seleccionaria el gestor remoto
		switch(0) {
			case 1:
				return new ArbolRManager();
				
			default: 
			 	return new ArbolLManager();
		}	
	}
	
}
