package com.zalnetor.atica.htc.core.dao.remote.ws;

/**
 * Remote contract for services. Reads fetch one ServicioVO by id, list a centre's services as an
 * untyped array, or return a centre's default service. Writes insert and update a ServicioVO, each
 * returning an int, and delete one with no result. createServicioManager returns a
 * ServicioManager.
 */
public interface ServicioLManager extends java.rmi.Remote {
    public com.zalnetor.atica.htc.core.bean.ServicioVO getServicio(int id) throws java.rmi.RemoteException;
    public java.lang.Object[] getServicios(int idCentro) throws java.rmi.RemoteException;
    public int insertServicio(com.zalnetor.atica.htc.core.bean.ServicioVO servicio) throws java.rmi.RemoteException;
    public int updateServicio(com.zalnetor.atica.htc.core.bean.ServicioVO servicio) throws java.rmi.RemoteException;
    /**
     * Unlike insert and update, delete returns nothing, so the caller only learns of a failure
     * through RemoteException.
     */
    public void deleteServicio(com.zalnetor.atica.htc.core.bean.ServicioVO servicio) throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.dao.remote.ws.ServicioManager createServicioManager() throws java.rmi.RemoteException;
    public com.zalnetor.atica.htc.core.bean.ServicioVO getServicioDefecto(int idCentro) throws java.rmi.RemoteException;
}
