/*
 * Remote user operations built on UserVO and InfoUsuarioVO. They cover lookups by username,
 * display name or int id, insert, modify and delete calls that return ints, changePassword and
 * changeIdioma calls that return booleans, user images as byte arrays, and batch lookups that map
 * int id arrays to String arrays. Session methods take an int usuarioId, while sesionActiva and
 * getUsuariosRefrescados take int time values. Every method may throw RemoteException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface FullUserLManager  extends Remote {
    /**
     * Takes five String filters and returns an untyped Vector, so callers must cast its elements.
     */
    public Vector getUsers(String idCentro, String idServicio, String filtro, String nombreCampo, String valorCampo) throws RemoteException;

    public UserVO getUser(String username) throws RemoteException;

    public UserVO getUser(int id) throws RemoteException;

    public int insertUser(UserVO user) throws RemoteException;

    public int modifyUser(UserVO user) throws RemoteException;

    public int deleteUser(UserVO user) throws RemoteException;

    /**
     * The password arrives twice, as password and passClean, and the boolean result reports the
     * outcome.
     */
    public boolean changePassword(String username, String password, String passClean) 
                                  throws RemoteException;

    public Object[] getUsersPendientes() throws RemoteException;

    public InfoUsuarioVO getUserInfoByDisplayNameWithoutSipCount(String displayName) 
                                                                 throws RemoteException;

    public byte[] getUserImage(String username) throws RemoteException;

    /**
     * The image travels as raw bytes, with its extension passed as a separate String; the call
     * returns an int.
     */
    public int editUserImage(int userId, String imageExtension, byte[] userImage) 
                             throws RemoteException;

    /**
     * getCorreos, getMoviles and getUsernames each take an int array of user ids and return a
     * String array.
     */
    public String[] getCorreos(int[] idUsuarios) throws RemoteException;

    public String[] getMoviles(int[] idUsuarios) throws RemoteException;

    public String[] getUsernames(int[] idUsuarios) throws RemoteException;

    public boolean changeIdioma(UserVO user) throws RemoteException;

    public boolean actualizarSesion(int usuarioId) throws RemoteException;

    public boolean actualizarTiempoRefresco(int usuarioId, boolean iniciar) 
                                            throws RemoteException;

    public Object[] getUsuariosRefrescados(int tiempoRefresco) throws RemoteException;

    public boolean finalizarSesion(int usuarioId) throws RemoteException;

    public boolean sesionActiva(String usuario, int minutosSesion) 
                                throws RemoteException;

    public int licenciasOcupadas(int type) throws RemoteException;

    public String getUsuarioLongName(String username) throws RemoteException;

    public InfoUsuarioVO getUserInfo(String user) throws RemoteException;

    /**
     * Unlike the other create methods here, this one returns a type from the
     * com.zalnetor.atica.htc.core.dao package.
     */
    public com.zalnetor.atica.htc.core.dao.UserManager createFullUserManager() throws RemoteException;
}
