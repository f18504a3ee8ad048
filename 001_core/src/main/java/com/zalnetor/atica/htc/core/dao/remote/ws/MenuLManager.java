/*
 * Remote contract that loads MenuVO menus for a subprofile and specialty, or for the full set of
 * three ids in cargar. It also reads and updates an integer level per service, takes OperacionVO
 * and PestannaVO beans through nullAxis, and returns an int array from createPerfilManager.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

public interface MenuLManager extends java.rmi.Remote {
    /**
     * Only cargar takes the extra idCurso; the four other loaders take just the subprofile and
     * specialty ids.
     */
    public com.zalnetor.atica.htc.core.bean.MenuVO cargar(int idSubperfil, int idEspecialidad, int idCurso) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.MenuVO cargarToolbar(int idSubperfil, int idEspecialidad) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.MenuVO cargarLateral(int idSubperfil, int idEspecialidad) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.MenuVO cargarMenu(int idSubperfil, int idEspecialidad) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.MenuVO cargarMenuConferencia(int idSubperfil, int idEspecialidad) throws java.rmi.RemoteException;
    public void nullAxis(com.zalnetor.atica.htc.core.bean.OperacionVO nullBean, com.zalnetor.atica.htc.core.bean.PestannaVO nullBean1) throws java.rmi.RemoteException;
    /**
     * Returns an int result while getNivelServicio returns the stored level for the same service
     * id.
     */
    public int actualizarNivelServicio(int idServicio, int nivel) throws java.rmi.RemoteException;
    public int getNivelServicio(int idServicio) throws java.rmi.RemoteException;
    public int[] createPerfilManager() throws java.rmi.RemoteException;
}
