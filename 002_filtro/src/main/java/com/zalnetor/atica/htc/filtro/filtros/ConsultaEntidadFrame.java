/*
 * Shows a search window for one entity: the user builds conditions in a basic or an advanced
 * filter panel, a background thread counts the matches, and a result panel then takes the filter's
 * place. The filter definition comes from FiltroXML, and all entity-specific work (counting,
 * loading results, viewing, modifying, deleting) is handed to the ConsultaEntidadAbstract
 * delegate. The last launched conditions are kept in fields that the count, the result load and
 * later reloads read, often from threads other than the event thread. The GroupLayout holds one
 * panel at a time, and each switch calls layout.replace and then resizes and re-centres the frame.
 * Queries of type ENTIDAD_CONSULTA_SIN_FILTRO run at once with no conditions while the frame stays
 * hidden.
 */
package com.zalnetor.atica.htc.filtro.filtros;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.util.UtilGui;
import com.zalnetor.atica.htc.core.winManager.patrones.JGestionFrame;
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
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.java.sip.communicator.util.Logger;

public class ConsultaEntidadFrame extends JGestionFrame implements
		ChangeListener {

	private static final long serialVersionUID = 852416442587310127L;

	/**
	 * Advanced filter and result size, used only when the screen is larger than 800x600 (see
	 * getSizeAvanzadoFiltro).
	 */
	private static final Dimension SIZE_AVANZADO = new Dimension(960, 760);

	/**
	 * Basic filter size; it is also the frame's preferred size, so pack gives this size even
	 * though the panel is laid out at 950 wide.
	 */
	private static final Dimension SIZE_BASICO = new Dimension(670, 360);

	private Logger log = Logger.getLogger(ConsultaEntidadFrame.class.getName());

	/**
	 * Entity key: it names the filter definition to load, and it is compared case-insensitively
	 * with the two excluded names in esConsultaDirecta and with "hce" and "ta".
	 */
	private String entidad;

	private ConsultaEntidadAbstract entidadAbstract;

	/**
	 * Filter panel currently chosen, basic or advanced; it comes back when the user leaves the
	 * result.
	 */
	private JPanel filtroPanel;

	private ContadorEntidadPanel contadorPanel;

	private ResultadoEntidadPanel resultadoPanel;

	private FiltroXML filtroXML;

	/**
	 * Panel last placed by the constructor or a filter switch; mostrarResultado replaces it
	 * without updating this field.
	 */
	private JPanel jMainPanel = new JPanel();
	private GroupLayout layout;

	/**
	 * Conditions of the last launched query; lanzarConsulta replaces this list, and counting,
	 * result loading and reloads read it.
	 */
	private ArrayList<Condicion> condicionesConsulta = new ArrayList<Condicion>();

	private ArrayList<CondicionOrden> condicionesOrdenConsulta = new ArrayList<CondicionOrden>();

	/**
	 * Ids passed to the last delete that the delegate accepted.
	 */
	private int entidades[];

	private UserVO user;

	private JPanel panelConferencia;

	/**
	 * Set only by the constructor that embeds the frame in panelConferencia, and only if the
	 * filter definition loaded.
	 */
	private boolean integrado = false;

	private String icon;

	private int tipoEntidad;

	private boolean consultaDirecta = false;

	public ConsultaEntidadFrame(String entidad, int tipoEntidad,
			ConsultaEntidadAbstract entidadInterface, String icon) {

		this.icon = icon;
		this.tipoEntidad = tipoEntidad;
		setContentPane(new JPanel());
		this.entidad = entidad;
		entidadAbstract = entidadInterface;

		// The user is fetched once here and passed to every count and result query.
		user = FiltroActivator.getUserService().getUser();

		log.info("******************** USUARIO: " + user.getIdUsuario());
		log.info("******************** ENTIDAD: " + this.entidad);

		setResizable(false);

		setPreferredSize(SIZE_BASICO);
		addWindowListener(new ConsultaEntidadWindowAdapter());
		// Closing goes through ConsultaEntidadWindowAdapter to salir instead of the default close
		// action.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// If the filter definition can't be read the constructor stops here: no panel, layout or
		// title is set and the frame is never shown.
		try {
			filtroXML = new FiltroXML(this.entidad);
		} catch (Exception e) {
			log.error("ERROR: Al tratar de obtener el filtro de filtros.xml: "
					+ e.getMessage());
			return;
		}
		filtroPanel = new ConsultaSimpleEntidadPanel(this);
		jMainPanel = filtroPanel;
		layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);

		// The panel is fixed at 950x750, but the frame's own size (basic or advanced) decides how
		// much of it is visible.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addComponent(jMainPanel,
								950, 950, 950)));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addComponent(jMainPanel,
								750, 750, 750)));

		try {
			setIconImage(ImageIO.read(RecursosLoader.class
					.getResource("/resources/HTC/images/iconos/icono_main.png")));
		} catch (IOException ex) {
			log.error("No se ha podido cargar el resurso");
		}

		this.setTitle(getTituloEntidad());
		this.pack();
		UtilGui.centerScreen(this);

		log.info("TIPO ENTIDAD DE LA CONSULTA: " + tipoEntidad);
		log.info("ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO: "
				+ ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO);

		// Checked after pack so a direct query still has a laid-out frame when its result is later
		// shown.
		consultaDirecta = esConsultaDirecta();

		log.info("tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO :"
				+ consultaDirecta);

		if (consultaDirecta) {
			log.info("CONSULTA DIRECTA!!!!");
			this.setVisible(false);
			lanzarConsultaDirecta();
		} else {
			this.setVisible(true);
		}
	}

	/**
	 * Example: tipoEntidad ENTIDAD_CONSULTA_SIN_FILTRO with entidad
	 * "consultaepisodiosestadodermatologia_dp" gives false, so that entity shows its filter like
	 * any other.
	 */
	private boolean esConsultaDirecta() {
		return (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO
				&& entidad
						.compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") != 0 && entidad
				.compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") != 0);
	}

	public ConsultaEntidadFrame(String entidad,
			ConsultaEntidadAbstract entidadInterface, String icon) {
		this(entidad, ConsultaEntidadAbstract.ENTIDAD_CONSULTA, entidadInterface, icon);
	}

	/**
	 * Embedded variant: the icon comes from the panel's tooltip, and unlike the standalone
	 * constructor it adds no close listener and does no pack, centring, showing or direct-query
	 * check.
	 */
	public ConsultaEntidadFrame(String entidad, int tipoEntidad,
			ConsultaEntidadAbstract entidadInterface, JPanel panelConferencia) {

		this.icon = panelConferencia.getToolTipText();
		this.tipoEntidad = tipoEntidad;
		this.entidad = entidad;
		this.entidadAbstract = entidadInterface;

		user = FiltroActivator.getUserService().getUser();

		log.info("******************** USUARIO: " + user.getIdUsuario());
		log.info("******************** ENTIDAD: " + this.entidad);

		this.setPreferredSize(SIZE_BASICO);

		try {
			filtroXML = new FiltroXML(this.entidad);
		} catch (Exception e) {
			log.error("ERROR: Al tratar de obtener el filtro de filtros.xml: "
					+ e.getMessage());
			return;
		}
		filtroPanel = new ConsultaSimpleEntidadPanel(this);
		jMainPanel = filtroPanel;
		layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);

		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addComponent(jMainPanel,
								950, 950, 950)));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addComponent(jMainPanel,
								700, 700, 700)));
		this.setTitle(getTituloEntidad());
		// Set after the early return, so if the filter fails this panel stays null and integrado
		// stays false.
		this.panelConferencia = panelConferencia;
		this.integrado = true;

	}

	public ConsultaEntidadFrame(String entidad,
			ConsultaEntidadAbstract entidadInterface, JPanel panelConferencia) {
		this(entidad, ConsultaEntidadAbstract.ENTIDAD_CONSULTA, entidadInterface, panelConferencia);
	}

	public boolean isIntegrado() {
		return integrado;
	}

	/**
	 * The count is asked in a dialog, so no counter panel is ever in the layout: the filter comes
	 * back in place of whichever panel the frame shows.
	 */
	public void volverFiltro() {
		layout.replace(getContentPane().getComponent(0), filtroPanel);
		if (filtroPanel instanceof ConsultaSimpleEntidadPanel) {
			setSize(SIZE_BASICO);
		} else {
			setSize(getSizeAvanzadoFiltro());
		}
		UtilGui.centerScreen(this);
	}

	/**
	 * For hce and ta the basic size is set once more on a later event-queue turn, after the
	 * synchronous resize below; an advanced filter keeps the result's size.
	 */
	public void volverFiltroDesdeResultado() {
		layout.replace(resultadoPanel, filtroPanel);
		if (entidad.toLowerCase().equals("hce")
				|| entidad.toLowerCase().equals("ta")) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					log.debug("AUMENTAMOS TAMA\u00c3\u2018O para la pantalla de RESULTADO.......");
					if (filtroPanel instanceof ConsultaSimpleEntidadPanel) {
						log
								.debug("Filtro panel (ConsultaSimpleEntidadPanel): "
										+ filtroPanel.toString());
						setSize(SIZE_BASICO);
					}
				}
			});

		}

		if (filtroPanel instanceof ConsultaSimpleEntidadPanel) {
			log.debug("Filtro panel (ConsultaSimpleEntidadPanel): "
					+ filtroPanel.toString());
			setSize(SIZE_BASICO);
		}
		UtilGui.centerScreen(this);
	}

	/**
	 * Runs on the query thread: the result is loaded off the event thread, and only the panel swap,
	 * resize and show are queued onto it.
	 */
	public void mostrarResultado() {

		Runnable r = new Runnable() {
			public void run() {
				showGlassWait();
			}
		};
		SwingUtilities.invokeLater(r);

		// Loaded on the calling thread, which is the query thread when reached from
		// cargarPantallaContador.
		Resultado res = entidadAbstract.cargaPantallaResultado(filtroXML,
				condicionesConsulta, condicionesOrdenConsulta, user);
		resultadoPanel = new ResultadoEntidadPanel(this, res, false, icon);

		Runnable s = new Runnable() {
			public void run() {
				// jMainPanel still refers to the filter panel, so this replace swaps the filter
				// out for the result.
				layout.replace(jMainPanel, resultadoPanel);
				setSize(getSizeAvanzadoFiltro());
				UtilGui.centerScreen(ConsultaEntidadFrame.this);
				hideGlass();
				// Shown from the query thread, a hidden (direct query) frame was laid out mid-swap.
				setVisible(true);
			}
		};
		SwingUtilities.invokeLater(s);
	}

	public void lanzarConsulta(ArrayList<Condicion> cond,
			ArrayList<CondicionOrden> condOrden) {
		log.info("Entra en lanzarConsulta normal");
		lanzarConsulta(cond, condOrden, 0);
	}

	/**
	 * ubicacion goes unchanged to the delegate's count; the two-argument overload passes 0.
	 */
	public void lanzarConsulta(ArrayList<Condicion> cond,
			ArrayList<CondicionOrden> condOrden, int ubicacion) {
		log.info("Entra en lanzarConsulta con ubicacion...");

		// The caller's lists are kept by reference, so later changes to them also reach reloads.
		condicionesConsulta = cond;
		condicionesOrdenConsulta = condOrden;

		log.debug("CONDICIONES DE CONSULTA:" + condicionesConsulta);
		log.debug("CONDICIONES DE ORDEN DE CONSULTA:" + condicionesOrdenConsulta);

		Runnable r = new Runnable() {
			public void run() {
				showGlassWait();
			}
		};
		// The wait pane is queued before the thread starts; cargarPantallaContador queues its
		// removal once the count is back.
		SwingUtilities.invokeLater(r);
		// La consulta se lanza en otro hilo para no bloquear la interfaz
		ThreadLanzarConsulta thread = new ThreadLanzarConsulta(
				"Lanzar consulta", ubicacion);
		// A new thread per call; the count, the dialogs and the result load all run on it.
		thread.start();
	}

	// si la consulta cuando es directa no tiene filtro, se lanza
	// directamente sin condiciones
	private void lanzarConsultaDirecta() {

		// Empty lists make the delegate count and load the entity with no conditions at all.
		ArrayList<Condicion> cond = new ArrayList<Condicion>();
		ArrayList<CondicionOrden> condOrden = new ArrayList<CondicionOrden>();

		lanzarConsulta(cond, condOrden);
	}

	/**
	 * Carries ubicacion from lanzarConsulta to cargarPantallaContador on a named background
	 * thread.
	 */
	private class ThreadLanzarConsulta extends Thread {

		private int ubicacion = 0;

		public ThreadLanzarConsulta(String nombreHebra, int ubicacion) {
			this.ubicacion = ubicacion;
			this.setName(nombreHebra);
		}

		public void run() {
			cargarPantallaContador(ubicacion);
		}
	}

	/**
	 * Rebuilds the result SQL from the stored conditions and refreshes the existing result panel,
	 * so mostrarResultado must have run first. On any exception it logs and returns, and the panel
	 * keeps its old rows.
	 */
	public void recargaPantallaResultado() {
		log.debug("RECARGAMOS la pantalla de los resultados...");
		Resultado res = new Resultado();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();

		try {

			ConsultasManager cManager = ConsultasManager.getConsultasManager();

			Consulta consulta = entidadAbstract.getConsultaXML().getConsulta();

			String sql = consulta.construirConsultaResultado(
					condicionesConsulta, condicionesOrdenConsulta, user);

			log
					.debug("CONSULTA CON CAMPO RESTRICICON: "
							+ consulta.getCampoRestriccion());

			entidades = cManager.realizarConsultaResultado(sql, consulta
					.getIdEntidad(), consulta.getCampoRestriccion());

			res.setEntidades(entidades);
			res.setResultSize(entidades.size());
			// Columns come from the filter definition, the same source the first result load is
			// given.
			res.setAtributos(filtroXML.getFiltroConsulta().getAtributos());

		} catch (Exception ex) {
			log
					.error("ERROR: Al tratar de obtener el Resultado de BBDD: "
							+ ex.getMessage());
			return;
		}

		resultadoPanel.recargar(res);

	}

	/**
	 * Result codes: -1 means no connection and the frame is disposed. 0 shows a notice and keeps
	 * the frame, unless a direct query (hidden, with no filter to go back to) disposes it. A
	 * positive count asks before showing the result. Any other negative value shows the result
	 * straight away.
	 */
	public void cargarPantallaContador(int ubicacion) {
		log.info("Entra en cargarPantallaContador con ubicacion = " + ubicacion);
		log.info("FILTRO XML: " + filtroXML);
		log.info("Condiciopnes: " + condicionesConsulta);
		log.info("USER: " + user);
		int numResultado = entidadAbstract.cargaPantallaContador(filtroXML,
				condicionesConsulta, user, ubicacion);

		log.info("Num Resultados: " + numResultado);

		// Dialogs attach to the frame when it is visible, and to its parent when it is hidden (a
		// direct query).
		Component compMessage = null;

		if (this.isVisible()) {
			log.info("This...");
			compMessage = this;
		} else {
			log.info("This.getP\u00ef\u00bf\u00bdrent()...");
			compMessage = this.getParent();
		}

		// Queued before the dialogs below so the wait pane is gone when they appear.
		Runnable r = new Runnable() {
			public void run() {
				ConsultaEntidadFrame.this.getGlassPane().setVisible(false);

			}
		};
		SwingUtilities.invokeLater(r);

		if (numResultado == -1) {
			Alerta.informacion(Mensajes.getI18NString("sin_conexion_hospital")
					.getText(), Mensajes.getI18NString(
					"titulo_sin_conexion_hospital").getText(), compMessage);
			dispose();
		} else {

			if (numResultado == 0) {
				Alerta.informacion(Mensajes.getI18NString("no_resultados")
						.getText(), Mensajes.getI18NString("resultado_titulo")
						.getText(), compMessage);
				if (consultaDirecta) {
					dispose();
				}
			} else if (numResultado > 0) {

				boolean isOk = Alerta.ventanaConfirmacion(
						compMessage, Mensajes.getI18NString("numero_resultado")
								.getText()
								+ ": "
								+ numResultado
								+ "\n "
								+ Mensajes.getI18NString("desea_ver_resultado")
										.getText(), Mensajes.getI18NString(
								"resultado_titulo").getText());

				// Declining closes the whole frame, not only the direct-query one.
				if (isOk) {
					mostrarResultado();
				} else {
					dispose();
				}

			} else {
				// Example: a count of -2 skips the confirmation and loads the result directly.
				mostrarResultado();
			}
		}
	}

	public void verFichaEntidad(int idEntidad) {
		entidadAbstract.verFichaEntidad(idEntidad, 0);
	}

	public void verFichaEntidad(int idEntidad, int offset) {
		entidadAbstract.verFichaEntidad(idEntidad, offset);
	}

	public void verFichaEntidad(String idEntidad, String nombreEntidad,
			int offset) {
		entidadAbstract.verFichaEntidad(idEntidad, nombreEntidad, offset);
	}

	public void verFichaEntidad(String idEntidad, String nombreEntidad,
			String ubicacionHM, int offset) {
		entidadAbstract.verFichaEntidad(idEntidad, nombreEntidad, ubicacionHM,
				offset);
	}

	public void modificarEntidad(int idEntidad, int offset) {
		entidadAbstract.modificarEntidad(idEntidad, offset);
	}

	public void modificarEntidad(int idEntidad, String cadena, int offset) {
		entidadAbstract.modificarEntidad(idEntidad, cadena, offset);

	}

	/**
	 * The delegate gets a clone of the ids. If it returns false, no SQL runs and the stored ids
	 * stay as they were. If it returns true, the ids build the delete statement. Any exception is
	 * logged and rethrown wrapped.
	 */
	public boolean eliminarEntidades(int[] entidades, boolean restriccion)
			throws Exception {
		int cEntidades[];
		boolean eliminaFisicaMente = false;

		cEntidades = entidades.clone();

		try {

			eliminaFisicaMente = entidadAbstract.eliminarEntidad(cEntidades,
					restriccion);

			if (!eliminaFisicaMente) {
				return false;
			}

			this.entidades = cEntidades;
			ConsultasManager cManager = ConsultasManager.getConsultasManager();

			Consulta consulta = entidadAbstract.getConsultaXML()
					.getConsultaEliminador();

			String sql = consulta.construirConsultaEliminador(this.entidades);

			cManager.eliminarEntidades(sql);
		} catch (Exception ex) {
			log
					.error("ERROR: Al tratar de eliminar las entidades de BBDD");

			log.error(ex.getMessage(), ex);
			throw new Exception("Error al eliminar entidades....", ex);

		}

		return eliminaFisicaMente;

	}

	public FiltroXML getFiltroXML() {
		return filtroXML;
	}

	public ConsultaXML getConsultaXML() {
		return entidadAbstract.getConsultaXML();
	}

	/**
	 * The filter title is lowercased and used as a message key. Example: title "Informe" looks up
	 * "informe". For ENTIDAD_ALTA only that text is used; otherwise the text for "consultar", a
	 * space, and the lowercased title text. It needs filtroXML, so the constructors call it only
	 * after the definition loaded.
	 */
	public final String getTituloEntidad() {
		String titulo;
		if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_ALTA) {
			titulo = Mensajes.getI18NString(
					filtroXML.getFiltroConsulta().getTitulo().toLowerCase())
					.getText();
		} else {
			titulo = Mensajes.getI18NString("consultar").getText()
					+ " "
					+ Mensajes
							.getI18NString(
									filtroXML.getFiltroConsulta().getTitulo()
											.toLowerCase()).getText()
							.toLowerCase();
		}

		return titulo;
	}

	/**
	 * Lowercased on every call; callers compare against lowercase names.
	 */
	public String getEntidad() {
		return entidad.toLowerCase();
	}

	public void setEntidad(String entidad) {
		this.entidad = entidad;
	}

	private class ConsultaEntidadWindowAdapter extends WindowAdapter {

		public void windowClosing(WindowEvent e) {
			try {
				salir();
			} catch (Exception ex) {
				log.error("Exception: " + ex.getMessage());
			}
		}
	}

	/**
	 * Disposes the frame straight away; no confirmation is shown.
	 */
	public void salir() {
		log
				.info("*** Preguntamos si quiere cerra la ventana del Filtro Gen\u00c3\u00a9rico");
		try {
			log.info("***** SALIENDO.....................");
			dispose();
		} catch (Exception e) {
			log.error("ERROR: AL intentar cerrar la herramienta");
		}

	}

	/**
	 * Any change event reloads the result with the conditions stored by the last lanzarConsulta.
	 */
	public void stateChanged(ChangeEvent e) {
		this.recargaPantallaResultado();
	}

	/**
	 * The frame is hidden during the swap and shown after the resize, so it reappears centred at
	 * the new size. jMainPanel is updated so the next swap replaces this panel.
	 */
	public void mostrarFiltroAvanzado() {
		filtroPanel = new ConsultaEntidadPanel(this);

		setVisible(false);
		layout.replace(jMainPanel, filtroPanel);
		jMainPanel = filtroPanel;
		setSize(getSizeAvanzadoFiltro());
		UtilGui.centerScreen(this);
		setVisible(true);
	}

	public void mostrarFiltroBasico() {
		filtroPanel = new ConsultaSimpleEntidadPanel(this);

		setVisible(false);
		layout.replace(jMainPanel, filtroPanel);
		jMainPanel = filtroPanel;
		setSize(SIZE_BASICO);
		UtilGui.centerScreen(this);
		setVisible(true);
	}

	public ConsultaEntidadAbstract getEntidadAbstract() {
		return entidadAbstract;
	}

	public ArrayList<Condicion> getCondicionesConsulta() {
		return condicionesConsulta;
	}

	public boolean queryEntidades(int[] entidades, String condicion,
			boolean restriccion) throws Exception {
		try {
			return entidadAbstract.queryEntidades(entidades, condicion,
					restriccion);
		} catch (Exception ex) {
			log
					.error("ERROR: Al tratar de averiguar si las entidades cumplen la condicion"
							+ condicion + "en la BBDD");
			log.error(ex.getMessage(), ex);
			throw new Exception("Error al eliminar entidades", ex);
		}
	}

	public int getTipoEntidad() {
		return tipoEntidad;
	}

	/**
	 * Opens an "Informe" frame with a null delegate; any count, view or delete started from it
	 * fails at the delegate call.
	 */
	public static void main(final String args[]) {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				ConsultaEntidadFrame c = new ConsultaEntidadFrame("Informe",
						null, "");
				c.setVisible(true);
			}
		});
	}

	/**
	 * For embedded frames icon is the panel's tooltip, so a missing tooltip yields a path ending
	 * in "null".
	 */
	public String getIcon() {
		return "/resources/HTC/images/iconos/" + icon;
	}

	/**
	 * Example: an 800x600 screen fails the check on width (800 <= 800) and gets 800x500; a
	 * 1024x768 screen gets 960x760.
	 */
	public Dimension getSizeAvanzadoFiltro() {

		Dimension dimensionMinima = new Dimension(800, 600);
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension tamannoScreen = tk.getScreenSize();

		if (tamannoScreen.getWidth() <= dimensionMinima.width
				|| tamannoScreen.getHeight() <= dimensionMinima.height) {
			return new Dimension(800, 500);
		} else
			return SIZE_AVANZADO;

	}

	/**
	 * Only changes whether a zero count disposes the frame; it does not launch anything.
	 */
	public void setConsultaDirecta(boolean consultaDirecta) {
		this.consultaDirecta = consultaDirecta;
	}

	public boolean isConsultaDirecta() {
		return consultaDirecta;
	}
}
