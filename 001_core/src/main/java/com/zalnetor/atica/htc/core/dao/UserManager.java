package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.local.UserLManager;
import com.zalnetor.atica.htc.core.dao.remote.UserRManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Base for user data access; instances come from createUserManager.
 */
public abstract class UserManager
{
  public static UserManager createUserManager()
  {
    UserManager userManager = null;
    // The selector is the constant 0, so each call returns a new UserLManager. The value 1 selects
    // UserRManager.
    switch (0)
    {
      case 0:
        userManager = new UserLManager();
        break;
      case 1:
        userManager = new UserRManager();
        break;

    }
    return userManager;
  }

  public abstract int insertUser(UserVO user) throws Exception;

  public abstract int modifyUser(UserVO user) throws Exception;

  /**
   * There are two getUser overloads: one looks up by user name, the other by numeric id. A String
   * argument always binds to this one.
   */
  public abstract UserVO getUser(String username) throws Exception;
  
  public abstract UserVO getUser(int idUser) throws Exception;
  
  public abstract ArrayList<UserVO> getUsersPendientes() throws Exception;

  public abstract Vector<UserVO> getUsers(String idCentro, String idServicio, String filtro, String nombreCampo, String valorCampo) throws Exception;

  public abstract InfoUsuarioVO getUserInfo(String username) throws Exception;
  
  public abstract InfoUsuarioVO getUserInfoByDisplayNameWithoutSipCount(String displayName) throws Exception;

  /**
   * getUserImage takes the user name, while editUserImage takes the user id.
   */
  public abstract byte[] getUserImage(String username) throws Exception;

  public abstract int editUserImage(int idUser, String nombreImagen, byte[] img) throws Exception;

  /**
   * The methods from here on declare no checked exception, so callers need no try block for them.
   * Any failure can only surface through the return value or an unchecked exception.
   */
  public abstract String[] getCorreos(int[] idUsuarios);

  public abstract String[] getMoviles(int[] idUsuarios);
  
  public abstract String[] getUsernames(int[] idUsuarios);

  public abstract boolean changePassword(String usuario, String password, String newPassword);

  public abstract boolean changeIdioma(UserVO usuBean);
  
  public abstract boolean actualizarSesion(int idUsuario);
  
  /**
   * Updates the frecuencia refresco setting of the user idUser.
   * 
   * @param idUser
   * @param refresco
   * @return boolean value if sucess or not.
   */

  public abstract boolean actualizarTiempoRefresco(int idUser, boolean refresco);
  /**
   * Obtain <tt>ArrayList</tt> of the contacts of a user that have to be informed when the user refreshes.
   * 
   * @param minutosSesion
   * @return <tt>ArrayList</tt> of contacts that will be informed to update status when users does manual refresco.
   */
  public abstract ArrayList<Integer> getUsuariosRefrescados(int minutosSesion);

  public abstract boolean finalizarSesion(int idUsuario);

  public abstract boolean sesionActiva(String usuario, int minutosSesion);

  /**
   * Obtain the number of simultaneous users actives for this license
   * 
   * @param idLicencia
   * @return number of licensed users in use
   */
  public abstract int licenciasOcupadas(int idLicencia);
  
  public abstract String getUsuarioLongName(String strUsuario);
  
  
}
