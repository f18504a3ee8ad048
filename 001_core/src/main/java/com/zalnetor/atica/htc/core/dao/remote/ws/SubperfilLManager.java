package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Remote contract for subprofiles. It lists them all, by specialty, for a user or as the users of
 * one subprofile, each as an untyped Object array. It also fetches one SubperfilVO by id, passes a
 * UserVO through getUserVO and returns a SubperfilManager.
 */
public interface SubperfilLManager extends java.rmi.Remote {
    public java.lang.Object[] getSubperfiles() throws java.rmi.RemoteException;
    public java.lang.Object[] getSubperfilesPorEspecialidad(int idEspecialidad) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.SubperfilVO getSubperfilById(int idSubperfil) throws java.rmi.RemoteException;
    /**
     * The user is identified by an int parameter named login, not by a string user name.
     */
    public java.lang.Object[] getSubperfilesUsuario(int login) throws java.rmi.RemoteException;
    public java.lang.Object[] getUsuariosBySubperfil(int idSubperfil) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.UserVO getUserVO(com.zalnetor.atica.htc.core.bean.UserVO nullBean) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.dao.remote.ws.SubperfilManager createSubperfilManager() throws java.rmi.RemoteException;
}
