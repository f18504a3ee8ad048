package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.local.SubperfilLManager;
import com.zalnetor.atica.htc.core.dao.remote.SubperfilRManager;

import java.util.ArrayList;

/**
 * Base for subperfil lookups; it declares the same operations as SubperfilDAO.
 */
public abstract class SubperfilManager
{

  public static SubperfilManager createSubperfilManager()
  {
    SubperfilManager subperfilManager = null;
    // The selector is the constant 0, so every call returns a new SubperfilLManager, and 1 selects
    // SubperfilRManager. There is no default branch, so any other selector would return null.
    switch (0)
    {
      case 0:
        subperfilManager = new SubperfilLManager();
        break;
      case 1:
        subperfilManager = new SubperfilRManager();
        break;
    }
    return subperfilManager;
  }

  /**
   * Recieves the list of subperfiles.
   * 
   * @return
   * @throws Exception
   */
  public abstract ArrayList<SubperfilVO> getSubperfiles() throws Exception;
  
  /**
   * Recieves the list of subperfiles for a specific especialidad.
   * 
   * @param idEspecialidad
   * @return
   * @throws Exception
   */
  public abstract ArrayList<SubperfilVO> getSubperfilesPorEspecialidad(int idEspecialidad) throws Exception;
  
  /**
   * Recieves the values for a specific subperfil with key idSubperfil
   * 
   * @param idSubperfil
   * @return
   * @throws Exception
   */
  public abstract SubperfilVO getSubperfilById(int idSubperfil) throws Exception;
  
  /**
   * Recieves the list of subperfiles from a specific user.
   * 
   * @param idUsuario
   * @return
   *@throws Exception 
   */
  public abstract ArrayList<SubperfilVO> getSubperfilesUsuario(int idUsuario) throws Exception;
  
  /**
   * Recieves the list of users from a specific subperfil.
   * 
   * @param idSubperfil
   * @return
   * @throws Exception
   */
  
  public abstract ArrayList<UserVO> getUsuariosBySubperfil(int idSubperfil) throws Exception;
}
