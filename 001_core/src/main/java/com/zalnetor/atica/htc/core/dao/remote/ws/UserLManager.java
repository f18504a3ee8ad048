/*
 * Declares the calls a client makes on the remote user service through a port from
 * UserLManagerServiceLocator: writes of a UserVO that answer with an int, lookups by user name or
 * by numeric id, the user's image as raw bytes, bulk lookups that take an int array of ids and
 * return a String array, and session and licence calls that take a window in minutes.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote port for the user service; the calls of UserRManager, with the types of
 * FullUserLManager. Every call can fail with RemoteException.
 */
public interface UserLManager extends Remote {
    public int insertUser(UserVO user) throws RemoteException;

    public int modifyUser(UserVO user) throws RemoteException;

    /**
     * Overloaded with the next method: a String argument selects this one and an int argument
     * selects the id lookup.
     */
    public UserVO getUser(String usuario) throws RemoteException;

    public UserVO getUser(int idUsuario) throws RemoteException;

    /**
     * Declared as Object[], so the element type is not fixed here and callers must cast each
     * element.
     */
    public Object[] getUsersPendientes() throws RemoteException;

    public InfoUsuarioVO getUserInfo(String username) throws RemoteException;

    public InfoUsuarioVO getUserInfoByDisplayNameWithoutSipCount(String displayName) throws RemoteException;

    public byte[] getUserImage(String username) throws RemoteException;

    public int editUserImage(int idUsuario, String usuario, byte[] imagen) throws RemoteException;

    /**
     * getCorreos, getMoviles and getUsernames share this shape: an array of user ids in, a String
     * array back.
     */
    public String[] getCorreos(int[] usuarios) throws RemoteException;

    public String[] getMoviles(int[] usuarios) throws RemoteException;

    public String[] getUsernames(int[] usuarios) throws RemoteException;

    public boolean changePassword(String username, String password, String passClean) throws RemoteException;

    public boolean changeIdioma(UserVO usuario) throws RemoteException;

    public boolean actualizarSesion(int idUsuario) throws RemoteException;

    public boolean finalizarSesion(int idUsuario) throws RemoteException;

    /**
     * Takes the same minutosSesion window as getUsuariosRefrescados and licenciasOcupadas, so
     * callers should pass one consistent value to all three.
     */
    public boolean sesionActiva(String usuario, int minutosSesion) throws RemoteException;

    public boolean actualizarTiempoRefresco(int idUsuario, boolean reset) throws RemoteException;

    /**
     * Ids of the refreshed users, as Integers.
     */
    public Object[] getUsuariosRefrescados(int minutosSesion) throws RemoteException;

    public int licenciasOcupadas(int minutosSesion) throws RemoteException;

    public String getUsuarioLongName(String username) throws RemoteException;
}
