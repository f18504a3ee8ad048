/*
 * Sends report and patient-information operations to the remote InformeManager web service, one
 * remote call per method. All methods share getInformeRManager, which builds a static locator on
 * first use pointing at remote_db_url followed by /InformeManager. It returns a stub, or null when
 * creation fails. The report calls create, modify, deactivate, leave pending, reactivate and
 * delete reports. List results arrive as arrays and are converted to ArrayList.
 */
package com.zalnetor.atica.htc.core.dao.remote;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.dao.InformeManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.InformeLManager;
import com.zalnetor.atica.htc.core.dao.remote.ws.InformeLManagerServiceLocator;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;

import net.java.sip.communicator.util.Logger;

/**
 * Reports and patient data held by the remote InformeManager service. Most methods forward and
 * rethrow; getInfoPacientePendiente returns null on failure instead.
 */
public class InformeRManager extends InformeManager {

    Logger log = Logger.getLogger(this.getClass().getName());
    private static final String REMOTE_SERVICE = "InformeManager";
    /**
     * Static so all instances share one endpoint; after the first call the URL parameter is not
     * read again.
     */
    private static InformeLManagerServiceLocator loc=null;

    /**
     * A ServiceException is logged and turned into null. Every caller dereferences the result at
     * once, so that null becomes a NullPointerException in the calling method.
     */
    public InformeLManager getInformeRManager(){
        if (loc==null){
            loc= new InformeLManagerServiceLocator(WS2DB.getDefaultEngine());
            String url=CoreActivator.params.getParametro("remote_db_url");
            loc.setInformeManagerEndpointAddress(url+"/"+REMOTE_SERVICE);
        }
        try {
            return loc.getInformeManager();
        } catch (ServiceException ex) {
            log.error("Error al crear el manager",ex);
        }
        return null;
    }


    /**
     * Any failure, including an unavailable stub, is logged and thrown on.
     */
    @Override
    public InformeVO insertInforme(InformeVO informe) throws Exception{
        // The catch always rethrows, so a null result here can only come from the service's own
        // answer, never from a failure.
        InformeVO inf=null;
        try{
        inf = this.getInformeRManager().insertInforme(informe);
        }catch(Exception e){
            log.error("Hay un problema de al deserializar dispositivoVO: "+ e.getMessage());
            throw e;
        }
        return  inf;
    }

    @Override
    public int insertInformacionPaciente(InfoPacienteVO infoPaciente) throws Exception {
        // The int returned is whatever the service computes for the insert; it is passed through
        // untouched.
        return this.getInformeRManager().insertInformacionPaciente(infoPaciente);
    }

    @Override
    public int modifyResponsable(int idUsuario, int idInforme) throws Exception{
        return this.getInformeRManager().modifyResponsable(idUsuario, idInforme);
    }

    @Override
    public int modifyInforme(InformeVO informe) throws Exception{
        return this.getInformeRManager().modifyInforme(informe);
    }

    @Override
    public int deleteInforme(InformeVO informe) throws Exception{
        return this.getInformeRManager().deleteInforme(informe);
    }

    @Override
    public InformeVO getInforme(int idInforme) throws Exception{
        return this.getInformeRManager().getInforme(idInforme);
    }

    @Override
    public ArrayList<InformeVO> getInformesPendientes(int idUsuario) throws Exception{
        // Array2ArrayList converts the service's array reply into the list type the base class
        // declares.
        return WS2DB.Array2ArrayList(this.getInformeRManager().getInformesPendientes(idUsuario));
    }

    @Override
    public ArrayList<InformeVO> getInformesConferencia(int idUsuario, int idConferencia) throws Exception{
        return WS2DB.Array2ArrayList(this.getInformeRManager().getInformesConferencia(idUsuario, idConferencia));
    }

    @Override
    public ArrayList<InformeVO> getInformesConferencia(int idConferencia) throws Exception {
        // Overload without a user id, forwarded to the matching remote overload.
        return WS2DB.Array2ArrayList(this.getInformeRManager().getInformesConferencia(idConferencia));
    }

    @Override
    public InformeVO getInformeActivo(int idConferencia) throws Exception{
        // This and desactivarInforme, dejarInformePendiente and borrarInformesConferencia are
        // keyed by conference id, while getInforme and reactivarInforme take a report id.
        return this.getInformeRManager().getInformeActivo(idConferencia);
    }

    @Override
    public void desactivarInforme(int idConferencia) throws Exception{
        this.getInformeRManager().desactivarInforme(idConferencia);
    }

    @Override
    public void dejarInformePendiente(int idConferencia) throws Exception {
        this.getInformeRManager().dejarInformePendiente(idConferencia);
    }

    @Override
    public void borrarInformesConferencia(int idConferencia) throws Exception{
        this.getInformeRManager().borrarInformesConferencia(idConferencia);
    }

    @Override
    public void reactivarInforme(int idInforme) throws Exception{
        this.getInformeRManager().reactivarInforme(idInforme);
    }

    @Override
    public InfoPacienteVO getInfoPacientePendiente(int idConf, int tipo, String usuario) {
        try {
            return this.getInformeRManager().getInfoPacientePendiente(idConf,tipo,usuario);
        } catch (Exception ex) {
            return null;
        }
        
    }

    @Override
    public int updateInformacionPaciente(InfoPacienteVO infoPaciente) throws Exception {
        return this.getInformeRManager().updateInformacionPaciente(infoPaciente);
    }

}
