/*
 * Returns the list of profiles from a new PerfilDAO, passing DAO exceptions through.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.PerfilVO;
import com.zalnetor.atica.htc.core.dao.PerfilDAO;
import com.zalnetor.atica.htc.core.dao.PerfilManager;

import java.util.ArrayList;

public class PerfilLManager extends PerfilManager {
 

	public ArrayList<PerfilVO> getPerfiles() throws Exception{
		
		PerfilDAO perfilDAO = new PerfilDAO();		
		return perfilDAO.getPerfiles();
	}

	/**
	 * Always returns null and ignores its argument.
	 */
	public PerfilVO nullPerfilVO(PerfilVO param) {
		return null; 
	}
}
