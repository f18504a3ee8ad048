/*
 * Reads the contact parents of the given usernames through ArbolDAO as a Hashtable of String keys
 * to Vector branches. getContactParents returns that table as it is, and appendContactParents
 * merges it into a table the caller supplies.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.dao.ArbolDAO;
import com.zalnetor.atica.htc.core.dao.ArbolManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ArbolLManager extends ArbolManager{
    
	public Hashtable getContactParents(String[] usernames) throws Exception{
		ArbolDAO arbolDAO=new ArbolDAO();
		return arbolDAO.getContactParents(usernames);
	}

        public Hashtable appendContactParents(Hashtable arbol, String[] usernames)
            throws Exception
        {
            ArbolDAO arbolDAO=new ArbolDAO();
            Hashtable nuevos=arbolDAO.getContactParents(usernames);
            Enumeration keys=nuevos.keys();
            while(keys.hasMoreElements()){
                String key=(String)keys.nextElement();
                Vector rama=(Vector)nuevos.get(key);
                // The caller's table is written in place, so a key it already holds is replaced by
                // the new branch, and that same table object is returned.
                arbol.put(key, rama);
            }
            return arbol;
        }

}
