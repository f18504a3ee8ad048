/*
 * Reads sub-profiles (all of them, by specialty, by id, or those held by a user) and the users
 * holding a given sub-profile. Each read goes through a new SubperfilDAO created for the call.
 * Nothing is written, and DAO exceptions reach the caller.
 */
package com.zalnetor.atica.htc.core.dao.local;

import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.SubperfilDAO;
import com.zalnetor.atica.htc.core.dao.SubperfilManager;

import java.util.ArrayList;

public class SubperfilLManager extends SubperfilManager {

	public ArrayList<SubperfilVO> getSubperfiles() throws Exception {

		SubperfilDAO subperfilDAO = new SubperfilDAO();
		
		return subperfilDAO.getSubperfiles();
	}
	
	public ArrayList<SubperfilVO> getSubperfilesPorEspecialidad(int idEspecialidad) throws Exception {

		SubperfilDAO subperfilDAO = new SubperfilDAO();

		return subperfilDAO.getSubperfilesPorEspecialidad(idEspecialidad);
	}

	public SubperfilVO getSubperfilById(int idSubperfil) throws Exception {

		SubperfilDAO subperfilDAO = new SubperfilDAO();
		return subperfilDAO.getSubperfilById(idSubperfil);
	}

	public ArrayList<SubperfilVO> getSubperfilesUsuario(int idUsuario) throws Exception {

		SubperfilDAO subperfilDAO = new SubperfilDAO();
		return subperfilDAO.getSubperfilesUsuario(idUsuario);
	}

	/**
	 * Works in the opposite direction from getSubperfilesUsuario, going from a sub-profile id to
	 * its users.
	 */
	public ArrayList<UserVO> getUsuariosBySubperfil(int idSubperfil) throws Exception {

		SubperfilDAO subperfilDAO = new SubperfilDAO();
		return subperfilDAO.getUsuariosBySubperfil(idSubperfil);
	}
	
	/**
	 * Always returns null; the argument is not read.
	 */
	public UserVO getUserVO(UserVO param) {
		
		return null;
	}
}
