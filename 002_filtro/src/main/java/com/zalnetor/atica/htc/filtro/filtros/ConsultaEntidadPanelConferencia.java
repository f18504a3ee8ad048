/*
 * Runs an entity query inside a conference window. It loads a filter definition and shows a basic
 * or advanced filter panel. It then runs the count and the result load on a worker thread and puts
 * the result panel into the layout. Conditions passed to lanzarConsulta are kept in shared fields,
 * which cargarPantallaContador, mostrarResultado and recargaPantallaResultado read later.
 * Counting, loading, viewing, editing and delete confirmation are handed to the
 * ConsultaEntidadAbstract given at construction, while the delete and reload SQL come from its
 * ConsultaXML and run through ConsultasManager.
 */
package com.zalnetor.atica.htc.filtro.filtros;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.util.UtilGui;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.ConsultaXML;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.CondicionOrden;
import com.zalnetor.atica.htc.filtro.consultas.bean.Consulta;
import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;
import com.zalnetor.atica.htc.filtro.consultas.db.ConsultasManager;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ConsultaEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ConsultaSimpleEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ContadorEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ResultadoEntidadPanel;
import com.zalnetor.atica.htc.impl.gui.conferencia.PanelConferencia;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ColaboraInternalFrame;
import com.zalnetor.atica.htc.impl.gui.customcontrols.SheetPanel;
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;
import com.zalnetor.atica.htc.service.altaPacientesTeleneuro.AltaPacientesTeleneuroService;
import com.zalnetor.atica.htc.service.citarPacientesTeleneuro.CitarPacientesTeleneuroService;
import com.zalnetor.atica.htc.service.consultaInformesPendientesTeleneuro.ConsultaInformesPendientesTeleneuroService;
import com.zalnetor.atica.htc.service.consultaInformesTeleneuro.ConsultaInformesTeleneuroService;
import com.zalnetor.atica.htc.service.consultaPacientesDermatologia.ConsultaPacientesDermatologiaService;
import com.zalnetor.atica.htc.service.consultaPacientesEstadoDermatologia.ConsultaPacientesEstadoDermatologiaService;
import com.zalnetor.atica.htc.service.consultaPacientesTeleneuro.ConsultaPacientesTeleneuroService;
import com.zalnetor.atica.htc.service.derivacionesPendientesDermatologia.DerivacionesPendientesDermatologiaService;
import com.zalnetor.atica.htc.service.fichaDermatologica.FichaDermatologicaService;
import com.zalnetor.atica.htc.service.gui.conferencia.aplication.AplicationService;
import com.zalnetor.atica.htc.service.hce.HCEService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.java.sip.communicator.util.Logger;

import org.osgi.framework.ServiceReference;

/**
 * Scroll pane whose viewport holds a single panel, which is swapped between filter and result
 * panels through a GroupLayout.
 */
public class ConsultaEntidadPanelConferencia extends JScrollPane {

	private static final long serialVersionUID = -7073262417285205164L;

	/**
	 * Sizes given to the HCE application frame when switching to the advanced or basic filter; the
	 * constructor gives this pane the same 660 by 360 as the basic size.
	 */
	private static final Dimension SIZE_AVANZADO = new Dimension(660, 500);
	private static final Dimension SIZE_BASICO = new Dimension(660, 360);
	
	
	private Logger log = Logger.getLogger(ConsultaEntidadPanelConferencia.class.getName());	
	private String entidad;
	private int tipoEntidad;
	private String icon;
	
	/**
	 * Does the work of each query step: count, result load, entity views, edits and delete
	 * confirmation. This class only chooses when to call it and which panel to show.
	 */
	private ConsultaEntidadAbstract entidadAbstract;
	
	private JFrame ventanaConferencia;
	
	private ContadorEntidadPanel contadorPanel;
	private ResultadoEntidadPanel resultadoPanel;
	
	/**
	 * Filter definition loaded for entidad in the constructor; it is passed to every count and
	 * result load and read for the result attributes and the title.
	 */
	private FiltroXML filtroXML;
	/**
	 * Panel the layout currently holds; wait screens and filter swaps name it as the component to
	 * replace, so it has to follow each new filter panel that is swapped in.
	 */
	private JPanel jMainPanel;
	/**
	 * Latest filter panel built; volverFiltro and volverFiltroDesdeResultado put it back into the
	 * layout.
	 */
	private JPanel filtroPanel;
	/**
	 * Layout of the viewport panel; it is still null if the constructor stopped because the filter
	 * could not be loaded.
	 */
	private GroupLayout layout;	
	
	/**
	 * Conditions of the last query, stored by reference by lanzarConsulta and read later from the
	 * worker thread and by recargaPantallaResultado.
	 */
	private ArrayList<Condicion> condicionesConsulta = new ArrayList<Condicion>();
	private ArrayList<CondicionOrden> condicionesOrdenConsulta = new ArrayList<CondicionOrden>();
	
	/**
	 * Copy of the ids passed to the last eliminarEntidades call that got past the confirmation
	 * step.
	 */
	private int[] entidades;
	
	private UserVO user;
	
	private JPanel panelConferencia;
	
	/**
	 * Set true only at the end of a constructor run that loaded the filter, so isIntegrado tells
	 * whether the panel was fully built.
	 */
	private boolean integrado = false;
	
	/**
	 * Handle of the current wait screen, returned by the show call and handed back to the hide
	 * call; both calls run on the event thread.
	 */
	private JPanel espera = null;
	
	/**
	 * Service that opened this panel, set through anadirServicioOrigen; salir picks the window to
	 * close by its type and does nothing while it is null.
	 */
	private AplicationService servicio = null;
	
	/**
	 * When true, the count step shows no dialog and no wait screen and goes straight to the
	 * results.
	 */
	private boolean consultaDirecta = false;
			
	
	/**
	 * Builds the basic filter inside a GroupLayout and, for a direct query, starts the query at
	 * once. The filter has to load first, because every later step reads filtroXML.
	 */
	public ConsultaEntidadPanelConferencia(final String entidad, int tipoEntidad, ConsultaEntidadAbstract entidadAbstract, final JFrame ventanaConferencia, final String icon) {
		final JPanel mainPanel;
		
		this.icon = icon;
		this.tipoEntidad = tipoEntidad;
		mainPanel = new JPanel();		
		jMainPanel = new SheetPanel(icon);
		this.entidad = entidad;
		this.entidadAbstract = entidadAbstract;
		this.ventanaConferencia = ventanaConferencia;		
		
		// The user is read once here and sent with every count, result and reload query.
		user = FiltroActivator.getUserService().getUser();
		log.info("******************** USUARIO: "+user.getIdUsuario());
		try {			
			this.filtroXML = new  FiltroXML(entidad);
		} catch (final Exception e) {
			// If the filter definition cannot be loaded, the error is logged and construction
			// stops. The layout stays null, the viewport stays empty and integrado stays false.
			log.error("ERROR: Al tratar de obtener el filtro de filtros.xml", e);
			return;
		}
	
		// The simple filter panel takes the place of the SheetPanel built above as jMainPanel, so
		// the layout and later swaps work on the filter panel.
		this.filtroPanel = new ConsultaSimpleEntidadPanel(this);
		jMainPanel = filtroPanel;
		
		layout = new GroupLayout (mainPanel);			
		mainPanel.setLayout(layout);
	
		// The single component stretches from its preferred size up to Short.MAX_VALUE in both
		// directions, centred.
		layout.setHorizontalGroup(
			    layout.createParallelGroup(GroupLayout.Alignment.CENTER)
			    .addGroup(layout.createSequentialGroup()
			        .addComponent(jMainPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
				);
	
		layout.setVerticalGroup(
			    layout.createParallelGroup(GroupLayout.Alignment.CENTER)
			    .addGroup(layout.createSequentialGroup()
			        .addComponent(jMainPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
				);
	
		
		integrado = true;
		
		setMinimumSize(new Dimension(660, 360));
		setPreferredSize(new Dimension(660, 360));
		setViewportView(mainPanel);
		
		log.info("TIPO ENTIDAD DE LA CONSULTA: " + tipoEntidad);
		log.info("ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO: "+ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO);
		// A direct query needs the no-filter type and an entidad other than the two named
		// dermatology episode queries, compared ignoring case. For example,
		// consultaEpisodiosEstadoDermatologia_DP with the no-filter type still shows the filter.
		consultaDirecta = (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO) &&
		(entidad.compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") != 0) && 
		(entidad.compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") != 0);		
		log.info("tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO :" + consultaDirecta);	
		
		// The direct query starts a worker thread before the constructor returns. The panel stays
		// hidden until mostrarResultado shows it, once its results are in place.
		if (consultaDirecta){
			log.info("CONSULTA DIRECTA!!!!");
			setVisible(false);
			lanzarConsultaDirecta();
		}
		else{
			setVisible(true);
		}

	}

	/**
	 * Runs the query with empty condition and order lists, that is, with no filter at all.
	 */
	private final void lanzarConsultaDirecta(){
		ArrayList<Condicion> cond = new ArrayList<Condicion>();
		ArrayList<CondicionOrden> condOrden = new ArrayList<CondicionOrden>();
		lanzarConsulta(cond, condOrden);
	}
	
	/**
	 * Uses the type ENTIDAD_CONSULTA; whether the query is direct is still decided by the same
	 * test in the main constructor.
	 */
	public ConsultaEntidadPanelConferencia(String entidad, ConsultaEntidadAbstract entidadAbstract, JFrame ventanaConferencia, final String icon) {
		this(entidad, ConsultaEntidadAbstract.ENTIDAD_CONSULTA, entidadAbstract, ventanaConferencia, icon);
	}	
	
	
	/**
	 * Always returns an empty string; the icon given to the constructor is available through
	 * getIcon.
	 */
	public final String getTitleIcon (){
		return "";
	}
	
	public final boolean isIntegrado (){
		return integrado;
	}
	
	
	/**
	 * The count is asked in a dialog, so the counter panel is never in the layout: the filter comes
	 * back in place of jMainPanel, the panel shown.
	 */
	public final void volverFiltro(){
		layout.replace(jMainPanel, filtroPanel);				
	}
	
	
	/**
	 * Expects resultadoPanel to be in the layout, where mostrarResultado leaves it.
	 */
	public final void volverFiltroDesdeResultado(){
		layout.replace(resultadoPanel, filtroPanel);				
	}
	
	
	

	/**
	 * Runs the query with location 0.
	 */
	public final void lanzarConsulta(ArrayList<Condicion> cond, ArrayList<CondicionOrden> condOrden){
		log.info("Entra en lanzarConsulta normal");
		lanzarConsulta(cond, condOrden, 0);
	}
	
	/**
	 * Stores the conditions for the worker thread, shows the wait screen unless the query is
	 * direct, and starts a new thread for the count, so the caller returns at once. Each call
	 * starts its own thread and overwrites the stored conditions.
	 */
	public final void lanzarConsulta(ArrayList<Condicion> cond, ArrayList<CondicionOrden> condOrden, int ubicacion){
		
		condicionesConsulta = cond;
		condicionesOrdenConsulta = condOrden;
		
		if (!consultaDirecta){			
			Runnable r = new Runnable() {			
				public void run() {				
					espera = FiltroActivator.espera.muestraPantallaEspera(layout, jMainPanel);
				}
			};
			
			// Posted before the thread starts, so on the event queue this show always comes before
			// the hide the thread posts after its count, and espera is set by the time the hide
			// reads it.
			SwingUtilities.invokeLater(r);
		}
		ThreadLanzarConsulta hebra = new ThreadLanzarConsulta("Lanzar consulta (Panel Conferencia)",ubicacion);
	    hebra.start();
	    
	}
	
	/**
	 * Worker that runs cargarPantallaContador off the calling thread, carrying the location given
	 * to lanzarConsulta.
	 */
	private class ThreadLanzarConsulta extends Thread {
		
		private int ubicacion = 0;
		
		public ThreadLanzarConsulta(String nombreHebra,int ubicacion) {
			this.ubicacion = ubicacion;
	        setName(nombreHebra);
	    }

	    public void run() {
	    	cargarPantallaContador(ubicacion);
	    }
	}
	
	/**
	 * Runs on the query thread: it gets the count, removes the wait screen and picks the next
	 * step. For a non-direct query, -1 shows a no-connection message, 0 a no-results message, and
	 * a count such as 12 asks for confirmation before loading results. Every direct query, and any
	 * non-direct count below -1, reaches the last branch and loads results at once.
	 */
	public final void cargarPantallaContador(int ubicacion) {
		final int numResultado = entidadAbstract.cargaPantallaContador(filtroXML, condicionesConsulta, user, ubicacion);		
		
		contadorPanel = new ContadorEntidadPanel (this, numResultado);
		
		// Dialogs are placed over this panel, or over its parent while the panel is hidden for a
		// direct query.
		Component compMessage = null;
		if (isVisible()){
			compMessage = this;
		}
		else{
			compMessage = this.getParent();
		}
		
		if (!consultaDirecta){		
			Runnable r = new Runnable() {			
				public void run() {				
					FiltroActivator.espera.ocultaPantallaEspera(layout, jMainPanel, espera);
				}
			};
			
			SwingUtilities.invokeLater(r);	
		}
				
        if(numResultado == -1 && !isConsultaDirecta()){
        	Alerta.informacion(Mensajes.getI18NString("sin_conexion_hospital").getText(), Mensajes.getI18NString("titulo_sin_conexion_hospital").getText(), compMessage);
        } else if (numResultado == 0 && !isConsultaDirecta()) {
        	Alerta.informacion(Mensajes.getI18NString("no_resultados").getText(), Mensajes.getI18NString("resultado_titulo").getText(), compMessage);
        } else if(numResultado > 0 && !isConsultaDirecta()){
        	boolean isOk = Alerta.ventanaConfirmacion(compMessage,Mensajes.getI18NString("numero_resultado").getText()+": "+numResultado+"\n " +
        			Mensajes.getI18NString("desea_ver_resultado").getText(), Mensajes.getI18NString("resultado_titulo").getText());
        	if (isOk){
        		mostrarResultado();
        	}
        }
        else{
        	mostrarResultado();
        }
	}
	
	
	/**
	 * Loads the full result on the calling thread, between a wait screen and its removal, and
	 * builds the result panel. Reached from the query thread both after confirmation and for
	 * direct queries, so the load stays off the event thread there.
	 */
	public final void mostrarResultado (){		
		
		Runnable r = new Runnable() {			
			public void run() {				
				espera = FiltroActivator.espera.muestraPantallaEspera(layout, jMainPanel);
			}
		};
		
		SwingUtilities.invokeLater(r);
		
		// Uses the conditions and order stored by the last lanzarConsulta.
		final Resultado res = entidadAbstract.cargaPantallaResultado(filtroXML, condicionesConsulta, condicionesOrdenConsulta, user);		
		resultadoPanel = new ResultadoEntidadPanel (this, res, false, icon);
		
		// Posted after resultadoPanel is assigned, so the event thread sees the built panel; the
		// hide call gets resultadoPanel where the show call got jMainPanel.
		Runnable rOculta = new Runnable() {			
			public void run() {					
				FiltroActivator.espera.ocultaPantallaEspera(layout, resultadoPanel, espera);
				// Shown from the query thread, a hidden (direct query) panel was laid out mid-swap.
				setVisible(true);
			}
		};
		SwingUtilities.invokeLater(rOculta);
	}	
	
	/**
	 * Reruns the last query on the calling thread with the stored conditions, order and user, then
	 * hands the new rows to the existing result panel. It needs mostrarResultado to have run,
	 * since resultadoPanel is set only there. On any query error it logs and leaves the panel as
	 * it was.
	 */
	public final void recargaPantallaResultado (){		
		log.debug("RECARGAMOS la pantalla de los resultados...");
		final Resultado res = new Resultado();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();		
		try {
			ConsultasManager cManager = ConsultasManager.getConsultasManager();
			Consulta consulta = entidadAbstract.getConsultaXML().getConsulta();	
				
			String sql = consulta.construirConsultaResultado(condicionesConsulta, condicionesOrdenConsulta, user);		
			log.debug("CONSULTA CON CAMPO RESTRICICON: "+consulta.getCampoRestriccion());
			// Rows are loaded with the query's entity id and restriction field; the size is taken
			// from the returned list and the column attributes from the filter definition.
			entidades = cManager.realizarConsultaResultado(sql, consulta.getIdEntidad(), consulta.getCampoRestriccion());		
			
			res.setEntidades(entidades);
			res.setResultSize(entidades.size());
			res.setAtributos(filtroXML.getFiltroConsulta().getAtributos());
		} catch (Exception ex) {		
			log.error("ERROR: Al tratar de obtener el Resultado de BBDD", ex);
			return;
		}
		
		resultadoPanel.recargar(res);
	}

	
	/**
	 * Opens the entity view with offset 0.
	 */
	public final void verFichaEntidad(int idEntidad){	
		entidadAbstract.verFichaEntidad(idEntidad, 0);		
	}
	
	
	public final void verFichaEntidad (int idEntidad, int offset){		
		entidadAbstract.verFichaEntidad(idEntidad, offset);		
	}
	
	public final void verFichaEntidad (String idEntidad, String nombreEntidad, int offset){		
		entidadAbstract.verFichaEntidad(idEntidad, nombreEntidad, offset);		
	}
	
	
	
	public final void verFichaEntidad (String idEntidad, String nombreEntidad, String ubicacionHM, int offset){		
		entidadAbstract.verFichaEntidad(idEntidad, nombreEntidad, ubicacionHM, offset);		
	}	
	
	
	public final void modificarEntidad(int idEntidad, int offset){		
		entidadAbstract.modificarEntidad(idEntidad, offset);	
	}

	
		
	/**
	 * Asks entidadAbstract first, and if that returns false nothing is deleted and false is
	 * returned. Otherwise it keeps a copy of the ids, builds the delete SQL from the eliminator
	 * query, runs it and returns true. Any failure, including one in the first step, is logged and
	 * rethrown wrapped with its cause.
	 */
	public final boolean eliminarEntidades(int[] entidades, boolean restriccion) throws Exception {
		try {
			
			boolean continuar = entidadAbstract.eliminarEntidad(entidades, restriccion);
			if(!continuar){
				return false;
			}
			else{
				this.entidades = entidades.clone();
				ConsultasManager cManager = ConsultasManager.getConsultasManager();
				Consulta consulta = entidadAbstract.getConsultaXML().getConsultaEliminador();
				String sql = consulta.construirConsultaEliminador(this.entidades);
				
				cManager.eliminarEntidades(sql);
				return true;
			}
			
		} catch (Exception ex) {		
			log.error("ERROR: Al tratar de eliminar las entidades de BBDD");
			log.error(ex.getMessage(), ex);
			throw new Exception("Error al eliminar entidades", ex);
		}
	}
	
	public final FiltroXML getFiltroXML() {
		return filtroXML;
	}

	public final ConsultaXML getConsultaXML(){
		return entidadAbstract.getConsultaXML();
	}
	
	
	/**
	 * With ENTIDAD_ALTA the title is the translation of the lowercased filter title. Otherwise it
	 * is the translated "consultar", a space and the lowercased translated title. For a filter
	 * titled Pacientes, the key looked up is pacientes in both cases.
	 */
	public final String getTituloEntidad() {
		String titulo = "";
		if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_ALTA){
			titulo = Mensajes.getI18NString(filtroXML.getFiltroConsulta().getTitulo().toLowerCase()).getText();
		}
		else{
			titulo =  Mensajes.getI18NString("consultar").getText() + " " + Mensajes.getI18NString(filtroXML.getFiltroConsulta().getTitulo().toLowerCase()).getText().toLowerCase();
		}
		return titulo;
	}
	
	
	/**
	 * Returns entidad lowercased, while setEntidad stores it as given; changing it after
	 * construction does not reload filtroXML or recompute consultaDirecta.
	 */
	public final String getEntidad() {
		return entidad.toLowerCase();
	}

	public void setEntidad(String entidad) {
		this.entidad = entidad;
	}
	
	public final JFrame getVentanaConferencia() {
		return ventanaConferencia;
	}

	public final void setVentanaConferencia(JFrame ventanaConferencia) {
		this.ventanaConferencia = ventanaConferencia;
	}
	
	
	/**
	 * Standalone launch on the event thread that opens a ConsultaEntidadFrame rather than this
	 * panel.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {			
				ConsultaEntidadFrame c = new ConsultaEntidadFrame("Informe",null,"");
				
				c.setVisible(true);
			}
		});
	}


	/**
	 * Swaps in the advanced filter and resizes the HCE application frame to 660 by 500, centred.
	 * The frame is found by the HCE service's application name on ventanaConferencia, which
	 * therefore has to be a PanelConferencia.
	 */
	public final void mostrarFiltroAvanzado() {
				
		ServiceReference hceReference = FiltroActivator.bundleContext.getServiceReference(HCEService.class.getName());
		HCEService hceService = (HCEService) FiltroActivator.bundleContext.getService(hceReference);	
		final ColaboraInternalFrame ventanaConsultaConferencia = (ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(hceService.getAplicationName());		
		
		filtroPanel = new ConsultaEntidadPanel(this);
		
		// The panel is hidden during the swap; jMainPanel is updated so the next swap or wait
		// screen targets the new filter.
		this.setVisible(false);
		layout.replace(jMainPanel, filtroPanel);
		jMainPanel = filtroPanel;		
		
		ventanaConsultaConferencia.setSize(SIZE_AVANZADO);
		UtilGui.centerScreen(ventanaConsultaConferencia);
		
		this.setVisible(true);
	}
	
	
	/**
	 * Same steps as mostrarFiltroAvanzado, with the simple filter and the 660 by 360 size.
	 */
	public final void mostrarFiltroBasico() {
		
		ServiceReference hceReference = FiltroActivator.bundleContext.getServiceReference(HCEService.class.getName());
		HCEService hceService = (HCEService) FiltroActivator.bundleContext.getService(hceReference);	
		final ColaboraInternalFrame ventanaConsultaConferencia = (ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(hceService.getAplicationName());
		
		filtroPanel = new ConsultaSimpleEntidadPanel(this);	
		
		
		this.setVisible(false);
		layout.replace(jMainPanel, filtroPanel);
		jMainPanel = filtroPanel;		
		
		ventanaConsultaConferencia.setSize(SIZE_BASICO);
		UtilGui.centerScreen(ventanaConsultaConferencia);
		
		this.setVisible(true);
	}
	
	
	/**
	 * Closes the window of the service that opened this panel: the branch is chosen by servicio's
	 * type, and a subproject's window is closed only while its service is registered.
	 */
	public final void salir() {
		
		// Each branch fetches its service from the OSGi registry again to read the application
		// name, whose frame on the conference window then gets its default close action.
		if(servicio instanceof HCEService){
			ServiceReference hceReference = FiltroActivator.bundleContext.getServiceReference(HCEService.class.getName());
			HCEService hceService = (HCEService) FiltroActivator.bundleContext.getService(hceReference);	
			((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(hceService.getAplicationName())).doDefaultCloseAction();
		}else if(servicio instanceof FichaDermatologicaService){
			if(FiltroActivator.getServiceReferenceSubproyectos("fichaDermatologica.FichaDermatologicaService")!= null){
				ServiceReference fichaDermatologicaReference = FiltroActivator.getServiceReferenceSubproyectos("fichaDermatologica.FichaDermatologicaService");
				FichaDermatologicaService fichaDermatologicaService = (FichaDermatologicaService) FiltroActivator.bundleContext.getService(fichaDermatologicaReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(fichaDermatologicaService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof ConsultaPacientesDermatologiaService){
			if(FiltroActivator.getServiceReferenceSubproyectos("consultaPacientesDermatologia.ConsultaPacientesDermatologiaService")!= null){
				ServiceReference consultaPacientesDermatologiaReference = FiltroActivator.getServiceReferenceSubproyectos("consultaPacientesDermatologia.ConsultaPacientesDermatologiaService");
				ConsultaPacientesDermatologiaService consultaPacientesDermatologiaService = (ConsultaPacientesDermatologiaService) FiltroActivator.bundleContext.getService(consultaPacientesDermatologiaReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(consultaPacientesDermatologiaService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof ConsultaPacientesEstadoDermatologiaService){
			if(FiltroActivator.getServiceReferenceSubproyectos("consultaPacientesEstadoDermatologia.ConsultaPacientesEstadoDermatologiaService")!= null){
				ServiceReference consultaPacientesEstadoDermatologiaReference = FiltroActivator.getServiceReferenceSubproyectos("consultaPacientesEstadoDermatologia.ConsultaPacientesEstadoDermatologiaService");
				ConsultaPacientesEstadoDermatologiaService consultaPacientesEstadoDermatologiaService = (ConsultaPacientesEstadoDermatologiaService) FiltroActivator.bundleContext.getService(consultaPacientesEstadoDermatologiaReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(consultaPacientesEstadoDermatologiaService.getAplicationName())).doDefaultCloseAction();
			}
		} else if(servicio instanceof DerivacionesPendientesDermatologiaService){
			if(FiltroActivator.getServiceReferenceSubproyectos("derivacionesPendientesDermatologia.DerivacionesPendientesDermatologiaService")!= null){
				ServiceReference derivacionesPendientesDermatologiaReference = FiltroActivator.getServiceReferenceSubproyectos("derivacionesPendientesDermatologia.DerivacionesPendientesDermatologiaService");
				DerivacionesPendientesDermatologiaService derivacionesPendientesDermatologiaService = (DerivacionesPendientesDermatologiaService) FiltroActivator.bundleContext.getService(derivacionesPendientesDermatologiaReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(derivacionesPendientesDermatologiaService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof AltaPacientesTeleneuroService){
			if(FiltroActivator.getServiceReferenceSubproyectos("altaPacientesTeleneuro.AltaPacientesTeleneuroService")!= null){
				ServiceReference altaPacientesTeleneuroReference = FiltroActivator.getServiceReferenceSubproyectos("altaPacientesTeleneuro.AltaPacientesTeleneuroService");
				AltaPacientesTeleneuroService altaPacientesTeleneuroService = (AltaPacientesTeleneuroService) FiltroActivator.bundleContext.getService(altaPacientesTeleneuroReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(altaPacientesTeleneuroService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof CitarPacientesTeleneuroService){
			if(FiltroActivator.getServiceReferenceSubproyectos("citarPacientesTeleneuro.CitarPacientesTeleneuroService")!= null){
				ServiceReference citarPacientesTeleneuroReference = FiltroActivator.getServiceReferenceSubproyectos("citarPacientesTeleneuro.CitarPacientesTeleneuroService");
				CitarPacientesTeleneuroService citarPacientesTeleneuroService = (CitarPacientesTeleneuroService) FiltroActivator.bundleContext.getService(citarPacientesTeleneuroReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(citarPacientesTeleneuroService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof ConsultaInformesPendientesTeleneuroService){
			if(FiltroActivator.getServiceReferenceSubproyectos("consultaInformesPendientesTeleneuro.ConsultaInformesPendientesTeleneuroService")!= null){
				ServiceReference consultaInformesPendientesTeleneuroReference = FiltroActivator.getServiceReferenceSubproyectos("consultaInformesPendientesTeleneuro.ConsultaInformesPendientesTeleneuroService");
				ConsultaInformesPendientesTeleneuroService consultaInformesPendientesTeleneuroService = (ConsultaInformesPendientesTeleneuroService) FiltroActivator.bundleContext.getService(consultaInformesPendientesTeleneuroReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(consultaInformesPendientesTeleneuroService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof ConsultaInformesTeleneuroService){
			if(FiltroActivator.getServiceReferenceSubproyectos("consultaInformesTeleneuro.ConsultaInformesTeleneuroService")!= null){
				ServiceReference consultaInformesTeleneuroReference = FiltroActivator.getServiceReferenceSubproyectos("consultaInformesTeleneuro.ConsultaInformesTeleneuroService");
				ConsultaInformesTeleneuroService consultaInformesTeleneuroService = (ConsultaInformesTeleneuroService) FiltroActivator.bundleContext.getService(consultaInformesTeleneuroReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(consultaInformesTeleneuroService.getAplicationName())).doDefaultCloseAction();
			}
		}else if(servicio instanceof ConsultaPacientesTeleneuroService){
			if(FiltroActivator.getServiceReferenceSubproyectos("consultaPacientesTeleneuro.ConsultaPacientesTeleneuroService")!= null){
				ServiceReference consultaPacientesTeleneuroReference = FiltroActivator.getServiceReferenceSubproyectos("consultaPacientesTeleneuro.ConsultaPacientesTeleneuroService");
				ConsultaPacientesTeleneuroService consultaPacientesTeleneuroService = (ConsultaPacientesTeleneuroService) FiltroActivator.bundleContext.getService(consultaPacientesTeleneuroReference);	
				((ColaboraInternalFrame)((PanelConferencia)ventanaConferencia).getAplicationPanel(consultaPacientesTeleneuroService.getAplicationName())).doDefaultCloseAction();
			}
		}
	}

	public final ConsultaEntidadAbstract getEntidadAbstract() {
		return entidadAbstract;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller reach later result loads and
	 * reloads.
	 */
	public final ArrayList<Condicion> getCondicionesConsulta() {
		return condicionesConsulta;
	}


	public final int getTipoEntidad() {
		return tipoEntidad;
	}


	/**
	 * Has to be called before salir for that method to close anything.
	 */
	public final void anadirServicioOrigen(AplicationService servicio) {
		this.servicio = servicio;
	}


	/**
	 * A change takes effect at the next lanzarConsulta and count step; it does not change the
	 * panel's visibility.
	 */
	public final void setConsultaDirecta(boolean consultaDirecta) {
		this.consultaDirecta = consultaDirecta;
	}


	public final boolean isConsultaDirecta() {
		return consultaDirecta;
	}

	
	public final String getIcon() {
		return icon;
	}
}
