/*
 * Remote contract for Jabber user operations: deleting users by an array of ids, updating a user
 * in contacts, changing a password and creating a JabberManager; every call may throw
 * RemoteException.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface JabberLManager extends java.rmi.Remote {
    public int borrarUsuarios(java.lang.Object[] idUsuarios) throws java.rmi.RemoteException;
    public int modificarUsuarioEnContactos(com.zalnetor.atica.htc.core.bean.UserVO user) throws java.rmi.RemoteException;
    public void changePassword(java.lang.String username, java.lang.String password) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.dao.remote.ws.JabberManager createJabberManager() throws java.rmi.RemoteException;
}
