/*
 * Shows a one-condition search form for an entity and hands the built condition to a host, which
 * is either a ConsultaEntidadFrame or a ConsultaEntidadPanelConferencia. Construction runs init,
 * then a layout method, then selects the first field. init reads the filter definition from
 * FiltroXML, builds the widgets, drops date-restricted attributes and fills the field combo.
 * Selecting a field runs actualizarCampo, which loads its operators and swaps in the text, date or
 * combo value panel. The search button or Enter runs annadirCondicion, which checks the value,
 * builds a single Condicion with an IGUAL or CONTIENE operator, and passes it through
 * aceptarConsulta to the host's lanzarConsulta, with a location code when the hospital instance is
 * HM.
 */
package com.zalnetor.atica.htc.filtro.filtros.jPanels;

import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.CondicionOrden;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadAbstract;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadFrame;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadPanelConferencia;
import com.zalnetor.atica.htc.filtro.filtros.FiltroXML;
import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;
import com.zalnetor.atica.htc.filtro.filtros.bean.FiltroConsulta;
import com.zalnetor.atica.htc.filtro.filtros.bean.Operador;
import com.zalnetor.atica.htc.filtro.filtros.bean.Valor;
import com.zalnetor.atica.htc.impl.gui.customcontrols.SheetPanel;
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;
import com.zalnetor.atica.htc.impl.gui.utils.Calendario;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.java.sip.communicator.util.Logger;

/**
 * Registers itself as the item listener of both combos and of the five location radio buttons, so
 * itemStateChanged tells them apart by the event source.
 */
public class ConsultaSimpleEntidadPanel extends JPanel implements ItemListener {

	private static final long serialVersionUID = 5254400548016831226L;
	private Logger log = Logger.getLogger(ConsultaSimpleEntidadPanel.class.getName());
	
	/**
	 * Exactly one of padre and panelConferencia is set, depending on which constructor ran. Almost
	 * every method tests padre != null to choose which host to read the entity from, alert over
	 * and launch on.
	 */
	private ConsultaEntidadFrame padre 									= null;
	private ConsultaEntidadPanelConferencia panelConferencia				= null;
	/**
	 * Copied from the host. It is compared with ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL to
	 * decide whether the location radio panel matters.
	 */
	private int tipoEntidad 											= 0;
	/**
	 * Compared against the instancia_hospital parameter. A match, together with
	 * ENTIDAD_CAMBIA_HOSPITAL, shows the location panel and adds the location code to the launch.
	 */
	private final static String hospital 								= "HM"; 

	/**
	 * Built lazily by getPanelHMRadioButtonUbicacion. The radio button fields and the button group
	 * stay null until that first call.
	 */
	private JPanel panelHMRadioButtonUbicacion 							= null;	
	private ButtonGroup groupHMUbicacionPanel 							= null;
	private JRadioButton eCAP											= null;
	private JRadioButton imasisPrimaria									= null;
	private JRadioButton hospitalEsperanzaEspecializada					= null;
	private JRadioButton forumEspecializada								= null;
	private JRadioButton hospitalMarEspecializada						= null;
	
	private JButton cancelar;
	private JButton annadirCondicion;
	
	private JButton btchangeFilter;
	
	private JComboBox campo;
	private JComboBox operador;
	
	private JPanel valorTextoPanel;
	private JPanel valorFechaPanel;
	private JPanel valorComboPanel;
	
	/**
	 * Holds TEXTO, FECHA or COMBO for the value panel now placed in jPanel1Layout. The
	 * mostrarValorPanel methods read it to know which component to replace, so it must always name
	 * the panel actually in the layout.
	 */
	private int tipoValorMostrado;
	
	private JTextField valorTexto;
	private JComboBox valorCombo;
	
	private JTextField valorFecha;
	private JTextField valorHora;
	private JTextField valorMinuto;
	private JButton calendario;
	private JLabel separadorHora = new JLabel(":");
	/**
	 * Kept as a field because the mostrarValorPanel methods call replace on it. cargarLayout or
	 * cargarLayoutConferencia must build it before any switch of value panel.
	 */
	private GroupLayout jPanel1Layout;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel titulo;
	private JPanel jPanel1;

	private FiltroXML filtroXML;
	private FiltroConsulta filtro;
	
	/**
	 * Set by actualizarCampo from aCampos. annadirCondicion reads its restriction and value list,
	 * so a field must be selected before a search.
	 */
	private Atributo atributoSelected;
	/**
	 * Comes from the filter's condition attributes, minus the FECHA-restricted ones that init
	 * removes. Combo index i corresponds to entry i, except when eCAP narrows the combo to one
	 * entry.
	 */
	private ArrayList<Atributo> aCampos;
	/**
	 * Maps an attribute's condition-set string to its operator list. actualizarCampo needs an
	 * entry for every selectable attribute.
	 */
	private HashMap<String, ArrayList<Operador>> mapCondiciones;
	/**
	 * Maps a restriction name (FECHA, FECHA_SOLA, NUMERO, MAIL) to the regular expression that
	 * cargarFecha, numberOK and mailOK compile.
	 */
	private HashMap<String, String> mapRestricciones;
	/**
	 * Filled by actualizarCampo under each operator's name and never cleared, so it gathers the
	 * operators of every field shown so far. annadirCondicion looks up IGUAL and CONTIENE here.
	 */
	private HashMap<String, Operador> mapOperadores;
	private ArrayList<Operador> aOperadores;
	
	/**
	 * annadirCondicion empties it and adds at most one condition before each launch. Nothing in
	 * this class adds to the ordering list, so it is always sent empty.
	 */
	private ArrayList<Condicion> condicionesConsulta = new ArrayList<Condicion>();
	private ArrayList<CondicionOrden> condicionesOrdenConsulta = new ArrayList<CondicionOrden>();
	/**
	 * Set in init for the hce, fichadermatologica and altapacientesteleneuro entities.
	 * aceptarConsulta then refuses to launch with no condition.
	 */
	private boolean unaCondicionObligatoria = false;
	
	
	/**
	 * These codes tag the value panel shown in tipoValorMostrado. TEXTO is a free text field,
	 * FECHA the date panel and COMBO a combo of the attribute's values.
	 */
	public static final int TEXTO 	= 1;
	public static final int FECHA 	= 2;
	public static final int COMBO 	= 3;
	   
	/**
	 * Output patterns of cargarFecha. The date and time form yields "yyyy-MM-dd HH:mm" and the
	 * date-only form yields "yyyy-MM-dd".
	 */
	private static final String FORMATO_INTERNO_FECHA       = "yyyy-MM-dd HH:mm";
	private static final String FORMATO_INTERNO_FECHA_SOLA  = "yyyy-MM-dd";
	/**
	 * Both a key into mapRestricciones and the restriction value whose attributes init removes
	 * from the simple search.
	 */
	private final String CONDICION_FECHA	                = "FECHA";
	
	/**
	 * Sheet that carries the host's icon. Both layout methods place the title, buttons and panels
	 * in it, then put it into this panel.
	 */
	private SheetPanel contentPane;
	
	/**
	 * Constructor: Lanza la consulta fuera de la conferencia
	 * @param padre
	 */
	public ConsultaSimpleEntidadPanel(ConsultaEntidadFrame padre){
		
		// Standalone variant. init must run before cargarLayout, because the layout places
		// components that init creates.
		contentPane = new SheetPanel(padre.getIcon()); 
		log.info("************ CONSULTA SIMPLE '" + (padre.getTituloEntidad()).toUpperCase() + "'");
		
		this.padre = padre;
		
		tipoEntidad = padre.getTipoEntidad();
		log.info("************ CONSULTA SIMPLE'" + padre.getEntidad() + "'  (" + tipoEntidad + ")");
		
		// Only the standalone variant clears opacity. The conference layout instead paints the
		// panel white.
		this.setOpaque(false);
		init();
		
		// The entity name chooses the initial value panel by the same test init used for
		// tipoValorMostrado. The two must agree, or later replace calls would target a panel that
		// is not in the layout.
		if (padre.getEntidad().compareToIgnoreCase("citarpacientesteleneuro")==0){
			cargarLayout(this.valorComboPanel);
		} else {
			if ((padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
					(padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){
				cargarLayout(this.valorFechaPanel);
			} else {
				cargarLayout(this.valorTextoPanel);
			}
		}

		// Requires at least one attribute, because JComboBox.setSelectedIndex(0) on an empty model
		// throws IllegalArgumentException. Selecting also fires the ActionListener added at
		// the end of init, so actualizarCampo fills atributoSelected and the operator combo before
		// the first search.
		campo.setSelectedIndex(0);
		
		this.setVisible(true);
		
	}
	
	
	/**
	 * Constructor: Lanza la consulta dentro de la conferencia
	 * @param panelConferencia
	 */
	public ConsultaSimpleEntidadPanel(ConsultaEntidadPanelConferencia panelConferencia){
		
		// Conference variant, following the same sequence with cargarLayoutConferencia and the
		// conference host.
		contentPane = new SheetPanel(panelConferencia.getIcon());
		log.info("************ CONSULTA '" + (panelConferencia.getTituloEntidad()).toUpperCase() + "'");
		
		this.panelConferencia = panelConferencia;
		
		tipoEntidad = panelConferencia.getTipoEntidad();
		log.info("************ CONSULTA '" + panelConferencia.getEntidad() + "'  (" + tipoEntidad + ")");
		
		init();
		
		if (panelConferencia.getEntidad().compareToIgnoreCase("citarpacientesteleneuro")==0){
			cargarLayoutConferencia(this.valorComboPanel);
		} else {
			if ((panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
					(panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){
				cargarLayoutConferencia(this.valorFechaPanel);
			} else {
				cargarLayoutConferencia(this.valorTextoPanel);
			}
		}

		// As in the standalone constructor, this needs a non-empty field combo, and the selection
		// runs actualizarCampo through the listener that init added.
		campo.setSelectedIndex(0);
		
		this.setVisible(true);
		
	}
		
	/**
	 * Order matters here. The filter definition is read first, the value components exist before
	 * inicializarPanelesValor, date attributes go before the combo is filled, and the combo
	 * listeners come last.
	 */
	private void init() {
		log.info("**** INIT............");
		
		// Both hosts expose the same filter definition accessor, so the rest of init works the
		// same for either.
		if (padre!=null)
			this.filtroXML = padre.getFiltroXML();
		else
			this.filtroXML = panelConferencia.getFiltroXML();
		
		this.filtro = filtroXML.getFiltroConsulta();
		this.aCampos = filtro.getAtributosCondicion();
		
		mapCondiciones = filtroXML.getCondiciones();
		mapRestricciones = filtroXML.getRestricciones();
		mapOperadores = new HashMap<String, Operador>();

		titulo = new JLabel();
		titulo.setFont(new Font ("Tahoma", Font.BOLD, 24));
		titulo.setHorizontalAlignment(SwingConstants.CENTER);
		
		btchangeFilter = new JButton();
		btchangeFilter.setText(Mensajes.getI18NString("boton_filtro_avanzado").getText());
		btchangeFilter.setCursor(new Cursor(Cursor.HAND_CURSOR));
		btchangeFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (padre!=null)
					padre.mostrarFiltroAvanzado();
				else
					panelConferencia.mostrarFiltroAvanzado();
			}
		});
		
		// Besides the title, this picks out the entities that may not be searched without a
		// condition.
		if (padre!=null){
			titulo.setText(padre.getTituloEntidad());
			if (padre.getEntidad().equals("hce") || (padre.getEntidad().compareToIgnoreCase("fichadermatologica")==0) || (padre.getEntidad().compareToIgnoreCase("altapacientesteleneuro") == 0)){
				unaCondicionObligatoria = true;
			}
		}
		else{
			titulo.setText(panelConferencia.getTituloEntidad());
			if (panelConferencia.getEntidad().equals("hce") || (panelConferencia.getEntidad().compareToIgnoreCase("fichadermatologica")==0) || (panelConferencia.getEntidad().compareToIgnoreCase("altapacientesteleneuro") == 0)){
				unaCondicionObligatoria = true;
			}
		}

		jPanel1 = new JPanel();
		
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		
		campo = new JComboBox();
		campo.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		operador = new JComboBox();
		operador.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		annadirCondicion = new JButton();
		annadirCondicion.setCursor(new Cursor(Cursor.HAND_CURSOR));

		valorTexto = new JTextField();
		// Pressing Enter in the text field runs the same search as the button, passing a null
		// event that is forwarded unread to aceptarConsulta.
		valorTexto.addKeyListener(new KeyAdapter(){
			@Override
			public void keyTyped(KeyEvent e) {
				if(e.getKeyChar()=='\n'){
					annadirCondicion(null);
				}
			}
		});
		
		valorTexto.requestFocus();
		
		valorCombo = new JComboBox();
		valorCombo.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		valorFecha  = new JTextField();
		valorHora   = new JTextField();
		valorMinuto = new JTextField();
		
		calendario = new JButton();
		String sImg="/resources/HTC/images/iconos/icono_calendario_24.png";
		ImageIcon imagenBoton = new ImageIcon(RecursosLoader.class.getResource(sImg));
		calendario = new JButton("", imagenBoton);

		calendario.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// The calendar dialog is owned by the frame or the conference window and gets valorFecha,
		// the field that cargarFecha later reads.
		if (padre != null){
			calendario.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					Calendario dlg = new Calendario(padre,valorFecha);
			        dlg.setVisible(true);
			        log.debug("*** Creamos el Calendario.....");
				}
			});
		} else {
			calendario.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					Calendario dlg = new Calendario(panelConferencia.getVentanaConferencia(),valorFecha);
			        dlg.setVisible(true);
			        log.debug("*** Creamos el Calendario.....");
				}
			});
		}
		
		// Must give the same answer as the panel the constructor passes to the layout method.
		if (padre != null){
			if (padre.getEntidad().compareToIgnoreCase("citarpacientesteleneuro")==0){
				tipoValorMostrado = COMBO;
			} else if ((padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
					(padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){
				tipoValorMostrado = FECHA;
			} else {
				tipoValorMostrado = TEXTO;
			}
		} else{
			if (panelConferencia.getEntidad().compareToIgnoreCase("citarpacientesteleneuro")==0){
				tipoValorMostrado = COMBO;
			} else if ((panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
					(panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){
				tipoValorMostrado = FECHA;
			} else {
				tipoValorMostrado = TEXTO;
			}
		}
		
		// Needs valorTexto, valorFecha, valorHora, valorMinuto, valorCombo and calendario to exist
		// already, since it places them in the three value panels.
		inicializarPanelesValor();

		cancelar = new JButton();

		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), Mensajes.getI18NString("boton_buscar").getText(), TitledBorder.LEFT,TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", Font.BOLD, 12)));
		jPanel1.setOpaque(false);

		jLabel2.setText(Mensajes.getI18NString("campo").getText());
		jLabel3.setText(Mensajes.getI18NString("condicion").getText());
		jLabel4.setText(Mensajes.getI18NString("valor").getText());

		annadirCondicion.setText(Mensajes.getI18NString("boton_buscar").getText());
		annadirCondicion.setCursor(new Cursor(Cursor.HAND_CURSOR));
		annadirCondicion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				annadirCondicion(evt);
			}
		});

		// Removes FECHA-restricted attributes in place. Stepping i back rechecks the index after
		// the shift: with [A, F, G] and F removed at i = 1, G moves to index 1 and is checked on
		// the next pass.
		for (int i=0; i<aCampos.size(); i++){
			Atributo aux = aCampos.get(i);
			if (aux.getRestriccion()!=null){
				if (aux.getRestriccion().equals(this.CONDICION_FECHA)){
					log.debug("Eliminamos campo fecha para la consulta simple: " + aux.getNombre());
					aCampos.remove(i);
					i--;
				}
			}
		}
		
		// NO METEMOS FECHA EN FILTRO SIMPLE
		
		cargaComboCampo();

		cancelar.setText(Mensajes.getI18NString("boton_cancelar").getText());
		cancelar.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		if(padre != null){
			cancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					padre.salir();
				}
			});
		} else {
			cancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					panelConferencia.salir();
				}
			});
		}
		
		// Tipo de entidad 3: entidad que cambia de hospital
		if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL){
			log.debug("Entidad es ENTIDAD_CAMBIA_HOSPITAL");
			// The case-insensitive match against the HM instance decides visibility. The panel is
			// still built in every case because both layout methods add it.
			if (FiltroActivator.params.getParametro("instancia_hospital").compareToIgnoreCase(hospital) == 0 ){
				log.debug("Es HM");
				getPanelHMRadioButtonUbicacion().setVisible(true);
			} else{
				log.debug("No es HM");
				getPanelHMRadioButtonUbicacion().setVisible(false);
			}
		} else {
			log.debug("NO es Entidad es ENTIDAD_CAMBIA_HOSPITAL");
			getPanelHMRadioButtonUbicacion().setVisible(false);
		}
		
		// Added once here, not on each rebuild of the field combo, so one change runs
		// actualizarCampo once. itemStateChanged reads eCAP, which exists from here on.
		campo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

					actualizarCampo(evt);


			}
		});
		// With a non-radio source, itemStateChanged only refreshes the tooltips of both combos to
		// their selected text.
		campo.addItemListener(this);
		operador.addItemListener(this);
			
	}
	
	/**
	 * Builds the field combo's display names, keeping position i for aCampos entry i. With the
	 * location panel visible and eCAP selected, the array has one slot holding the CIP label only.
	 * Under the HM instance the NUHSA or CIP attribute is always labelled with the translated CIP
	 * key: for [X, NUHSA, Y] without eCAP the combo shows X, CIP, Y in that order.
	 */
	private void cargaComboCampo(){
		//CAMPOS
		String[] sAtributos = null;
		// On the call from init the location panel has just been built and is still visible,
		// because its visibility is set only after this returns.
		if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && getPanelHMRadioButtonUbicacion().isVisible() && eCAP.isSelected())
			sAtributos = new String[1];
		else
			sAtributos = new String[aCampos.size()];
		
		log.debug("********** Cargo los atributos de la entidad a consultar...");
		log.debug("El n\u00ef\u00bf\u00bdmero de atributos son = " + aCampos.size());
		String nombre;
		for(int i=0; i<aCampos.size(); i++){
			Atributo aux = aCampos.get(i);
			nombre = aux.getNombre();
			log.debug("NOMBRE DEL CAMPO: " + nombre);

			// Here the instance parameter is tested rather than panel visibility. eCAP already
			// exists at this point, because for this entity type the test above built the panel.
			if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && FiltroActivator.params.getParametro("instancia_hospital").compareToIgnoreCase(hospital) == 0 ){
				if ((nombre.compareToIgnoreCase("NUHSA") == 0) || (nombre.compareToIgnoreCase("CIP") == 0)){
					nombre = "CIP";
					nombre = Mensajes.getI18NString(nombre).getText();
					if (eCAP.isSelected())
						sAtributos[0] = nombre;
					else
						sAtributos[i] = nombre;
				} else {
					if (!eCAP.isSelected()){
						nombre = Mensajes.getI18NString(nombre).getText();
						sAtributos[i] = nombre;
					}
				}
			} else {
				nombre = Mensajes.getI18NString(nombre).getText();
				sAtributos[i] = nombre;
			}
		}
		
		campo.setModel(new DefaultComboBoxModel(sAtributos));
		
	}
	
	/**
	 * Builds once, then returns the same panel. It holds five radio buttons in one group, each
	 * reporting to itemStateChanged with an action command that getValorHMUbicacion maps to a
	 * location code. Its size is fixed at 600 by 40.
	 */
	public JPanel getPanelHMRadioButtonUbicacion(){
    	if (panelHMRadioButtonUbicacion == null){
    		panelHMRadioButtonUbicacion = new JPanel();
    		panelHMRadioButtonUbicacion.setOpaque(false);
    		Dimension d = new Dimension(600, 40);
    		panelHMRadioButtonUbicacion.setPreferredSize(d);
    		panelHMRadioButtonUbicacion.setSize(d);
    		panelHMRadioButtonUbicacion.setMinimumSize(d);
    		panelHMRadioButtonUbicacion.setMaximumSize(d);

    		JPanel panelRadioButtons = new JPanel();
    		panelRadioButtons.setOpaque(false);

    		groupHMUbicacionPanel    = new ButtonGroup();

    		eCAP							= new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_ecap").getText());
    		eCAP.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    		eCAP.setActionCommand("hce_hm_ubicacion_ecap");
    		eCAP.addItemListener(this);
    		eCAP.setOpaque(false);
    		groupHMUbicacionPanel.add(eCAP);
    		
    		imasisPrimaria					= new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_imasis_primaria").getText());
    		imasisPrimaria.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    		imasisPrimaria.setActionCommand("hce_hm_ubicacion_imasis_primaria");
    		imasisPrimaria.addItemListener(this);
    		imasisPrimaria.setOpaque(false);
    		groupHMUbicacionPanel.add(imasisPrimaria);

    		hospitalEsperanzaEspecializada	= new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_esperanza_especializada").getText());
    		hospitalEsperanzaEspecializada.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    		hospitalEsperanzaEspecializada.setActionCommand("hce_hm_ubicacion_esperanza_especializada");
    		hospitalEsperanzaEspecializada.addItemListener(this);
    		hospitalEsperanzaEspecializada.setOpaque(false);
    		groupHMUbicacionPanel.add(hospitalEsperanzaEspecializada);

    		forumEspecializada				= new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_forum_especializada").getText());
    		forumEspecializada.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    		forumEspecializada.setActionCommand("hce_hm_ubicacion_forum_especializada");
    		forumEspecializada.addItemListener(this);
    		forumEspecializada.setOpaque(false);
    		groupHMUbicacionPanel.add(forumEspecializada);

    		hospitalMarEspecializada 		= new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_mar_especializada").getText());
    		hospitalMarEspecializada.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    		hospitalMarEspecializada.setActionCommand("hce_hm_ubicacion_mar_especializada");
    		hospitalMarEspecializada.addItemListener(this);
    		hospitalMarEspecializada.setOpaque(false);
    		groupHMUbicacionPanel.add(hospitalMarEspecializada);
    		
    		// The radio buttons already have this panel as item listener, so these selections run
    		// itemStateChanged. An eCAP change there also rebuilds the field combo and reruns
    		// actualizarCampo.
    		imasisPrimaria.setSelected(true);
    		//Selecciona el centro por defecto en función del centro de trabajo del médico
    		try {
				// Any exception while reading the user's centre is logged, and the default
				// selection stays as it is.
				String nCentro = FiltroActivator.getUserService().getUser().getServicio().getCentro().getNombre();
				log.info("CENTRO DEL MEDICO: " + nCentro);
				if (nCentro.contains("CAP CASC ANTIC"))
					eCAP.setSelected(true);
				else if (nCentro.contains("HOSPITAL DEL MAR"))
					hospitalMarEspecializada.setSelected(true);
			} catch (Exception ex) {
				log.error("ERROR al decidir el CENTRO del MEDICO...", ex);
			}
    		
			// Layout
			GroupLayout panelRadioButtonsLayout = new GroupLayout(panelRadioButtons);
			panelRadioButtons.setLayout(panelRadioButtonsLayout);
			panelRadioButtonsLayout.setHorizontalGroup(
					panelRadioButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(panelRadioButtonsLayout.createSequentialGroup()
							.addGap(5,5,5)
			        		.addComponent(eCAP)
							.addGap(5,5,5)
			        		.addComponent(imasisPrimaria)
							.addGap(5,5,5)
			        		.addComponent(hospitalEsperanzaEspecializada)
							.addGap(5,5,5)
			        		.addComponent(forumEspecializada)
							.addGap(5,5,5)
			        		.addComponent(hospitalMarEspecializada)
							.addContainerGap(5,5)
					)
			);
			panelRadioButtonsLayout.setVerticalGroup(
					panelRadioButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(panelRadioButtonsLayout.createSequentialGroup()
							.addContainerGap()
					        .addGroup(panelRadioButtonsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
					        		.addComponent(eCAP)
					        		.addComponent(imasisPrimaria)
					        		.addComponent(hospitalEsperanzaEspecializada)
					        		.addComponent(forumEspecializada)
					        		.addComponent(hospitalMarEspecializada)
					        )
							.addContainerGap(0, 0)
					)
			);        

    		panelHMRadioButtonUbicacion.add(panelRadioButtons);
    	}
    	return panelHMRadioButtonUbicacion;
    }
	 
	/**
	 * Standalone layout with fixed widths: field combo 315, value panel 200, button 90. panelValor
	 * must be the panel that tipoValorMostrado names. It stores jPanel1Layout for later replace
	 * calls.
	 */
	public void cargarLayout(JPanel panelValor){
		
		//PANEL BUSQUEDA SIMPLE
		
		jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);

		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								GroupLayout.Alignment.CENTER)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(

																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addGap(112, 112, 112)
																										.addComponent(
																												jLabel2))
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												campo,
																												315, 315, 315)))
																		.addGap(10)

																		.addGroup(

																		jPanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addGroup(
																						jPanel1Layout
																								.createSequentialGroup()
																								.addGap(85, 85, 85)
																								.addComponent(
																										jLabel4))
																				.addGroup(
																						jPanel1Layout
																								.createSequentialGroup()
																								.addPreferredGap(
																										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																								.addComponent(
																										panelValor,
																										200, 200, 200)))
																		.addGap(10)

																		.addGroup(

																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												annadirCondicion,
																												90, 90,
																												90))))))
						);
		jPanel1Layout
				.setVerticalGroup(
						jPanel1Layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(
										jPanel1Layout
												.createSequentialGroup()
												.addContainerGap()
												.addGroup(
														jPanel1Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.BASELINE)
																.addComponent(
																		jLabel2,
																		GroupLayout.PREFERRED_SIZE, 14,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		jLabel4)

														)
												.addGap(5, 5, 5)
												.addGroup(
														jPanel1Layout
																.createParallelGroup(
																		GroupLayout.Alignment.BASELINE)

																.addComponent(
																		campo,
																		GroupLayout.PREFERRED_SIZE, -1,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		panelValor,
																		GroupLayout.PREFERRED_SIZE, -1,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		annadirCondicion)

														)
												.addGap(10, 10, 10)

												.addGap(15))
						);
		
		
		// Stacks, top to bottom, the title, the advanced filter button, the search box, the
		// 600-wide location panel and the 100-wide cancel button, all centred except the trailing
		// advanced filter button.
		GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                		.addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                				.addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                         .addComponent(jPanel1, GroupLayout.Alignment.CENTER,
                                         GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE))
                ))
                .addContainerGap())
                .addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                        .addComponent(getPanelHMRadioButtonUbicacion(), 600, 600, 600)
                        )
                .addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                        .addComponent(cancelar, 100, 100, 100)
                        )
                 .addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup()
	        				.addComponent(btchangeFilter)
	        				.addContainerGap())
	        	 .addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
		        			.addComponent(titulo))
        );
        
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
        			.addContainerGap()
        			.addGap(20)
        			.addComponent(titulo)
        			.addGap(40)
        			.addComponent(btchangeFilter)				
        			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addGap(10)
        			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
 	                   .addComponent(getPanelHMRadioButtonUbicacion(), 40, 40, 40))
 	                .addGap(5)
 	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
 	                		.addComponent(cancelar))
        			.addContainerGap()));
        
        
        // Pins the sheet at 950 by 750 inside this panel.
        GroupLayout layout2 = new GroupLayout(this);
        this.setLayout(layout2);
        layout2.setHorizontalGroup(
        	layout2.createParallelGroup(
        			GroupLayout.Alignment.LEADING)
        			.addGroup(layout2.createSequentialGroup()
        					.addComponent(contentPane, 950, 950, 950)
        			)
        );
        layout2.setVerticalGroup(
        		layout2.createParallelGroup(
        				GroupLayout.Alignment.LEADING)
        				.addGroup(layout2.createSequentialGroup()
        						.addComponent(contentPane, 750, 750, 750)
        				)
        );
        
	}
	
	/**
	 * Conference layout with the same arrangement, but its combo, value panel, button and search
	 * box may grow up to Short.MAX_VALUE. It fixes the sheet height at 350.
	 */
	public void cargarLayoutConferencia(JPanel panelValorConferencia){
		jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
		jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addGap(112, 112, 112)
		.addComponent(jLabel2))
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(campo, 296, 296, Short.MAX_VALUE)))
		.addGap(10)
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addGap(70, 70, 70)
		.addComponent(jLabel4))
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent(panelValorConferencia, 160, 160, Short.MAX_VALUE)))
		.addGap(10)
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addComponent(annadirCondicion, 90, 90, Short.MAX_VALUE)))
		))
		)
		);
		jPanel1Layout.setVerticalGroup(
		jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
		.addComponent(jLabel4))
		.addGap(5, 5, 5)
		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		.addComponent(campo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addComponent(panelValorConferencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addComponent(annadirCondicion))
		.addGap(10, 10, 10)
		.addGap(10, 10, 10)
		.addGap(15))
        );
		GroupLayout layout = new GroupLayout(contentPane);
		contentPane.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(jPanel1, GroupLayout.Alignment.CENTER, 610, 610, Short.MAX_VALUE)))
				)
				.addContainerGap()
				)
				.addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
				.addComponent(cancelar, 100, 100, 100)
				)
				.addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                        .addComponent(getPanelHMRadioButtonUbicacion(), 600, 600, 600)
                        )
				.addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup()
				.addComponent(btchangeFilter)
				.addContainerGap())
				.addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
				.addComponent(titulo))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGap(20)
				.addComponent(titulo)
				.addGap(40)
				.addComponent(btchangeFilter)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
				.addGap(10)
				.addComponent(getPanelHMRadioButtonUbicacion(), 40, 40, 40)
				.addGap(5)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				              .addComponent(cancelar)
				)
				.addContainerGap())
				);
		// Unlike the standalone layout, the width follows the sheet's preferred size instead of a
		// fixed 950.
		GroupLayout layout2 = new GroupLayout(this);
		this.setLayout(layout2);
		layout2.setHorizontalGroup(
				layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup()
				.addComponent(contentPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE))
				);
		layout2.setVerticalGroup(
				layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout2.createSequentialGroup()

				.addComponent(contentPane, 350, 350, GroupLayout.PREFERRED_SIZE))
				);
		this.setBackground(Color.WHITE);
	}
	
	/**
	 * Builds the three value panels once. The text and combo panels stretch their single
	 * component. The date panel gets one of two layouts: date, hour, minute and calendar for most
	 * entities, or date and calendar alone for the CONSULTAEPISODIOSESTADODERMATOLOGIA_DP and
	 * _DP_CAP entities, matching how cargarFecha reads the fields.
	 */
	private void inicializarPanelesValor(){
		
		/*
		 * PANEL VALOR TEXTO
		 */
		
		valorTextoPanel = new JPanel();
		GroupLayout valorTextoLayout = new GroupLayout(valorTextoPanel);
		valorTextoPanel.setLayout(valorTextoLayout);
		
		valorTextoLayout.setHorizontalGroup(
				valorTextoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(valorTexto, 
						GroupLayout.DEFAULT_SIZE, // Anchura minimal
						GroupLayout.DEFAULT_SIZE, // Anchura optima
						Short.MAX_VALUE        // Anchura maxima
			     ));
		
		
			valorTextoLayout.setVerticalGroup(
					valorTextoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(valorTextoLayout.createSequentialGroup()
					.addComponent(valorTexto)
					));

		
			/* PANEL VALOR FECHA */

			valorFechaPanel = new JPanel();
			GroupLayout valorFechaLayout    = new GroupLayout(valorFechaPanel);
			GroupLayout valorFechaSolaLayout= new GroupLayout(valorFechaPanel);
			
			// Only the layout installed here is in effect, and it decides whether the hour and
			// minute fields appear.
			if (padre != null){
				if ((padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") != 0) &&
						(padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") != 0)){
					valorFechaPanel.setLayout(valorFechaLayout);
				} else {
					valorFechaPanel.setLayout(valorFechaSolaLayout);
				}
			} else{
				if ((panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") != 0) &&
						(panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") != 0)){
					valorFechaPanel.setLayout(valorFechaLayout);
				} else {
					valorFechaPanel.setLayout(valorFechaSolaLayout);
				}				
			}
			
			valorFechaLayout.setHorizontalGroup(
					valorFechaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(valorFechaLayout.createSequentialGroup()
							.addComponent(valorFecha,GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(valorHora,GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
							.addComponent(separadorHora, 5, 5, 5)
							.addComponent(valorMinuto,GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
							.addGap(5)
						    .addComponent(calendario, 25, 25, 25)
					))   ;

			valorFechaLayout.setVerticalGroup(
					valorFechaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(valorFechaLayout.createSequentialGroup()
							.addGroup(valorFechaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(valorFecha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(valorHora, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(separadorHora)
									.addComponent(valorMinuto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							)
					).addComponent(calendario, 25, 25, 25));

			valorFechaSolaLayout.setHorizontalGroup(
					valorFechaSolaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(valorFechaSolaLayout.createSequentialGroup()
							.addComponent(valorFecha,170, 170, 170)
							.addGap(5)
						    .addComponent(calendario, 25, 25, 25)
					))   ;
	        
			valorFechaSolaLayout.setVerticalGroup(
					valorFechaSolaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(valorFechaSolaLayout.createSequentialGroup()
							.addGroup(valorFechaSolaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(valorFecha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							)
					).addComponent(calendario, 25, 25, 25));
			
			/* PANEL VALOR COMBO */
			
			valorComboPanel = new JPanel();
			GroupLayout valorComboLayout = new GroupLayout(valorComboPanel);
			valorComboPanel.setLayout(valorComboLayout);
			
			valorComboLayout.setHorizontalGroup(
					valorComboLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(valorCombo, 
							GroupLayout.DEFAULT_SIZE, // Anchura minimal
							GroupLayout.DEFAULT_SIZE, // Anchura optima
							Short.MAX_VALUE        // Anchura maxima
				     ));
			valorComboLayout.setVerticalGroup(
					valorComboLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(valorComboLayout.createSequentialGroup()
							.addComponent(valorCombo)
					));
	
	}
	
	/**
	 * GroupLayout.replace throws IllegalArgumentException if the old component is not in the
	 * layout, so the branch follows tipoValorMostrado. When the text panel is already shown,
	 * nothing is replaced.
	 */
	private void mostrarValorPanelTexto(){
		if (tipoValorMostrado==FECHA){
			jPanel1Layout.replace(valorFechaPanel,valorTextoPanel);
		} else if (tipoValorMostrado==COMBO) { 
			jPanel1Layout.replace(valorComboPanel,valorTextoPanel);
		}
		
		tipoValorMostrado = TEXTO;
	}
	
	/**
	 * Same rule as mostrarValorPanelTexto, switching to the date panel.
	 */
	private void mostrarValorPanelFecha(){
		if (tipoValorMostrado==TEXTO){
			jPanel1Layout.replace(valorTextoPanel,valorFechaPanel);
		} else if (tipoValorMostrado==COMBO) { 
			jPanel1Layout.replace(valorComboPanel,valorFechaPanel);
		}
		
		tipoValorMostrado = FECHA;
	}
	
	/**
	 * Same rule, switching to the combo panel. cargaComboValores must run first so it shows the
	 * new field's values.
	 */
	private void mostrarValorPanelCombo(){
		if (tipoValorMostrado==TEXTO){
			jPanel1Layout.replace(valorTextoPanel,valorComboPanel);
		} else if (tipoValorMostrado==FECHA) {
			jPanel1Layout.replace(valorFechaPanel,valorComboPanel);
		}
		
		tipoValorMostrado = COMBO;
	}
	
	/**
	 * Shows translated names in the same order as the attribute's value list. annadirCondicion
	 * maps the selected index back to that list to send the value code rather than the display
	 * text.
	 */
	private void cargaComboValores(){

		ArrayList<Valor> valores = atributoSelected.getValores();
		String[] sValores = new String[valores.size()];
		for (int i=0; i<valores.size(); i++){
			Valor valor = valores.get(i);
			sValores[i]= Mensajes.getI18NString(valor.getNombre()).getText();
		}
		
		valorCombo.setModel(new DefaultComboBoxModel(sValores));
		
	}
	
	/**
	 * Joins the date text with the hour and minute into "text HH:mm", checks it against the FECHA
	 * pattern, then parses it strictly and reformats it to FORMATO_INTERNO_FECHA. It returns the
	 * literal "error" on mismatch or on any exception.
	 */
	private String cargarFecha() {

		Pattern p = Pattern.compile(mapRestricciones.get(CONDICION_FECHA));
		SimpleDateFormat sdf = new SimpleDateFormat();
		SimpleDateFormat sdfMySQL = new SimpleDateFormat();

		// A non-lenient parse rejects out-of-range fields such as a month of 13 instead of rolling
		// them over.
		sdf.setLenient(false);

		boolean ok = true;

		String sFecha = valorFecha.getText();

		try {

			if (!valorHora.getText().equals("")){

				// Non-digit text throws NumberFormatException, which the catch below turns into
				// the "error" result.
				int iHoras = new Integer(valorHora.getText());
				String sHoras = "" + iHoras;

				if(iHoras > 23){
					ok = false;
				}
				// Pads to two digits. Hour 9 and minute 7 append " 09:07", hour 9 with no minute
				// appends " 09:00", and no hour appends " 00:00".
				if (iHoras < 10)
					sHoras = "0" + iHoras;

				sFecha = sFecha + " " + sHoras;

				if (!valorMinuto.getText().equals("")){

					int iMinutos = new Integer(valorMinuto.getText());
					String sMinutos = "" + iMinutos;

					if(iMinutos > 59){
						ok = false;
					}
					if (iMinutos < 10)
						sMinutos = "0" + iMinutos;

					sFecha = sFecha + ":" + sMinutos;            	   
				} 
				else {
					sFecha = sFecha + ":00";
				}
			} 
			else {
				sFecha = sFecha + " 00:00";
			}


			sdf.applyPattern("dd/MM/yyyy HH:mm");
			sdfMySQL.applyPattern(ConsultaSimpleEntidadPanel.FORMATO_INTERNO_FECHA);


			if (padre != null){
				if((padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
						(padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){

					p = Pattern.compile(mapRestricciones.get("FECHA_SOLA"));
					// For the date-only entities only the first 10 characters are kept, the
					// dd/MM/yyyy part, and the FECHA_SOLA pattern applies. A combined text shorter
					// than 10 characters throws here and ends as "error".
					sFecha = sFecha.substring(0, 10);
					sdf.applyPattern("dd/MM/yyyy");
					sdfMySQL.applyPattern(ConsultaSimpleEntidadPanel.FORMATO_INTERNO_FECHA_SOLA);
				}    			
			} else{
				if((panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
						(panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){

					p = Pattern.compile(mapRestricciones.get("FECHA_SOLA"));
					sFecha = sFecha.substring(0, 10);
					sdf.applyPattern("dd/MM/yyyy");
					sdfMySQL.applyPattern(ConsultaSimpleEntidadPanel.FORMATO_INTERNO_FECHA_SOLA);
				}				
			}

			log.debug("************FECHA a comprobar: " + sFecha);
			Matcher m = p.matcher (sFecha);
			ok = m.matches();
			if (ok){
				// Runs only when the pattern matched. sdf reads the user's dd/MM/yyyy form and
				// sdfMySQL writes the internal form.
				Date dFecha = sdf.parse(sFecha);
				sFecha = sdfMySQL.format(dFecha);
			}
		} catch (Exception ex){
			log.info("EXCEPTION: La fecha introducida es incorrecta");
			ok = false;
		}

		// annadirCondicion compares the result with "error" to choose between an alert and the
		// condition value.
		if (ok)
			return sFecha;
		else
			return "error";
	}

	/**
	 * Compiles the NUMERO pattern on every call and requires a full match of the whole string. The
	 * restriction map must hold that key.
	 */
	private boolean numberOK(String sNumber){

		boolean ok = true;
		Pattern p = Pattern.compile (mapRestricciones.get("NUMERO"));
		Matcher m = p.matcher (sNumber);
		ok = m.matches();
		return ok;
	}

	/**
	 * Same full-match check as numberOK, using the MAIL pattern.
	 */
	private boolean mailOK(String sMail){

		boolean ok = true;
		Pattern p = Pattern.compile (mapRestricciones.get("MAIL"));
		Matcher m = p.matcher (sMail);
		ok = m.matches();
		return ok;
	}

	/**
	 * Runs on every field-combo action and reads aCampos at the combo's index (with eCAP, the CIP
	 * attribute's), so the two must stay aligned. It reloads the operator combo from mapCondiciones, keyed by the attribute's
	 * condition set, which must be present there. It then shows the matching value panel: date for
	 * a FECHA or FECHA_SOLA restriction, combo for isCombo(), and text otherwise.
	 */
	private void actualizarCampo(ActionEvent evt) {
		log.info("********* Actualizando Campo...");
		int campoIndex = campo.getSelectedIndex();
		// With eCAP the field combo holds the CIP entry alone, so its attribute is the NUHSA or CIP
		// one in aCampos (the last, as in annadirCondicion), not the one at index 0.
		if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && getPanelHMRadioButtonUbicacion().isVisible() && eCAP.isSelected()){
			for (int i=0; i<aCampos.size(); i++){
				if ((aCampos.get(i).getNombre().compareToIgnoreCase("NUHSA") == 0) || (aCampos.get(i).getNombre().compareToIgnoreCase("CIP") == 0))
					campoIndex = i;
			}
		}

		atributoSelected = aCampos.get(campoIndex);

		log.info("********* RESTRICCION (si tiene): " + atributoSelected.getRestriccion());

		String sCondiciones = atributoSelected.getCondiciones();
		log.info("CONDICIONES: " + sCondiciones);

		// Each operator also goes into mapOperadores, where annadirCondicion later finds IGUAL or
		// CONTIENE by name.
		aOperadores = mapCondiciones.get(sCondiciones);
		String[] sCondicion = new String[aOperadores.size()];
		for (int i=0; i<aOperadores.size(); i++){

			Operador op = aOperadores.get(i);
			log.info("OPERADOR: " + op.getNombre());
			sCondicion[i] = Mensajes.getI18NString(op.getNombre()).getText();
			mapOperadores.put(op.getNombre(), op);
		}

		operador.setModel(new DefaultComboBoxModel(sCondicion));

		// A null event takes the tooltip branch, so the combos' tooltips follow the new operator
		// list.
		itemStateChanged(null);

		if(atributoSelected.getRestriccion()!=null &&  
				(atributoSelected.getRestriccion().equals("FECHA")   || 
				 atributoSelected.getRestriccion().equals("FECHA_SOLA"))    ){
			mostrarValorPanelFecha();
		} else if (atributoSelected.isCombo()){
			cargaComboValores();
			mostrarValorPanelCombo();
		} else {
			mostrarValorPanelTexto();
		}
	}

	/**
	 * Combos and radio buttons both report here, and a radio change also fires on deselection.
	 * eCAP changes therefore rebuild the field combo and rerun actualizarCampo, because the combo
	 * shrinks to one entry or grows back. Other location buttons only rebuild the combo.
	 */
	public void itemStateChanged(ItemEvent evt) {
		
		if (evt!=null && eCAP.equals(evt.getSource())){
			log.debug("ITEM STATE CHANGE: Radio Button de eCAP");
			cargaComboCampo();
			actualizarCampo(null);
		} else if (evt!=null && (imasisPrimaria.equals(evt.getSource()) ||
								 hospitalEsperanzaEspecializada.equals(evt.getSource()) ||
								 forumEspecializada.equals(evt.getSource()) ||
								 hospitalMarEspecializada.equals(evt.getSource()))	){
			log.debug("ITEM STATE CHANGE: Radio Button Hospital (no eCAP)");
			cargaComboCampo();
		} else {
			log.info("ITEM STATE CHANGE......");
			String tipOperador = (String)operador.getSelectedItem();
			operador.setToolTipText(tipOperador);
			String tipCampo = (String)campo.getSelectedItem(); 
			campo.setToolTipText(tipCampo);
		}
	}

	/**
	 * Reads the shown value panel, checks the value against the field's restriction and builds one
	 * Condicion. A valid value replaces the condition list and launches the search. An invalid one
	 * only shows an alert. An empty text or date launches with an empty list, which
	 * aceptarConsulta refuses for mandatory entities.
	 */
	private void annadirCondicion(ActionEvent evt) {
		boolean add = true;
		boolean vacio = false;
		log.info("A\u00c3\u2018ADIR CONDICION.......");
		
		Condicion c = new Condicion();
		if (tipoValorMostrado == TEXTO){
			
			log.info("************ TEXTO '" + valorTexto.getText() + "'");
			// A value of only spaces counts as empty after trimming.
			if(valorTexto.isVisible() && valorTexto.isEnabled() && valorTexto.getText().trim().equals("")){
				log.info("Valor texto es vac\u00c3\u00ado....");
				vacio = true;
				add = false;
			} else {
				// Since && binds tighter than ||, either host whose entity is
				// altapacientesteleneuro takes this branch. It types the condition FICHATELENEURO
				// ahead of any restriction check.
				if (padre!=null && padre.getEntidad().compareToIgnoreCase("altapacientesteleneuro")==0 ||
						panelConferencia!=null && panelConferencia.getEntidad().compareToIgnoreCase("altapacientesteleneuro")==0){
					log.info("Tipo de conidci\u00c3\u00b3n FICHA TELENEURO......");
					c.setTipo(Condicion.FICHATELENEURO);
				} else if (atributoSelected.getRestriccion()!=null && atributoSelected.getRestriccion().equals("NUMERO")){
					log.info("************ NUMBER '" + valorTexto.getText() + "'");
					c.setTipo(Condicion.NUMBER);
					if (!numberOK(valorTexto.getText())){
						log.info("Numero no correcto....");
						Alerta.alerta(Mensajes.getI18NString("error_valor_numerico").getText(), Mensajes.getI18NString("titulo_error_condicion").getText(), padre);
						add=false;
					}
		        } else if (atributoSelected.getRestriccion()!=null && atributoSelected.getRestriccion().equals("MAIL")){
		        	log.debug("LLEVA LA RESTRICCION MAIL.....");
					c.setTipo(Condicion.TEXTO);
					if (!mailOK(valorTexto.getText())){
						Alerta.alerta(Mensajes.getI18NString("error_valor_mail").getText(), Mensajes.getI18NString("titulo_error_condicion").getText(), padre);
						add=false;
					}			
        		} else {
					log.info("Sin restricciones solo texto...");
					c.setTipo(Condicion.TEXTO);
				}
				
		        // The value is set even after a failed check, but then add is false and the
		        // condition is dropped.
		        c.setValor(valorTexto.getText().trim());
			}
		} else if (tipoValorMostrado == FECHA){
			log.info("************FECHA  '" + valorFecha.getText() +"'");
			if (!valorFecha.getText().isEmpty()){
				String sFecha = cargarFecha();

				// The date-only entities get their own message key for a bad format.
				if (sFecha.equals("error")){
					String mensaje = "";
					
					if (padre!=null && ((padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
										(padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0))||
										panelConferencia!= null && ((panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
									    (panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0))){
						
						mensaje = Mensajes.getI18NString("formato_fecha_sola_incorrecta").getText();
					} else {
						mensaje = Mensajes.getI18NString("formato_fecha_incorrecta").getText();
					}

					log.info("Fecha incorrecta......");
					Alerta.alerta(mensaje, Mensajes.getI18NString("titulo_error_condicion").getText(), padre);
					add=false;
				} else {
					c.setTipo(Condicion.FECHA);
					c.setValor(sFecha);
				}
			} else {
				vacio = true;
				add=false;
			}
				
		} else if (tipoValorMostrado == COMBO){
			log.info("************COMBO");
			int selectedIndex = valorCombo.getSelectedIndex();

			// Sends the value's code, not its display text. This needs a selected entry, since an
			// empty combo gives index -1.
			String sValor = atributoSelected.getValores().get(selectedIndex).getCodigo();
			log.info("Valor: " + sValor);
			if (atributoSelected.getRestriccion()!=null && atributoSelected.getRestriccion().equals("NUMERO")){

				c.setTipo(Condicion.NUMBER);
				if (!numberOK(sValor)){
					Alerta.alerta(Mensajes.getI18NString("error_valor_numerico").getText(), Mensajes.getI18NString("titulo_error_condicion").getText(), padre);
					add=false;
				}

			} else {
				c.setTipo(Condicion.TEXTO);
			}
			c.setValor(sValor);
		}
		
		// Emptying the list before the add check leaves it empty after a failed check, and at most
		// one condition after a valid one.
		condicionesConsulta.removeAll(condicionesConsulta);
		
		if(add) {
			log.info("Todo ha ido correcto.. a\u00c3\u00b1adimos condici\u00c3\u00b3n....");
			
			c.setPIzq("");
			c.setPDer("");
			c.setY_o("");
			
			// Finds the last attribute named NUHSA or CIP, defaulting to index 0, and renames it
			// in place to the translated CIP key in both name and field name. Putting it back at
			// the same index keeps combo positions aligned. With eCAP selected that attribute is
			// the condition's field whatever the combo shows.
			if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && getPanelHMRadioButtonUbicacion().isVisible()){
				log.info("Tipo entidad ENTIDAD_CAMBIA_HOSPITAL y Radio Button Ubicacion Visible");
				int indexCIP = 0;

				for (int i=0; i<aCampos.size(); i++){
					Atributo aux = aCampos.get(i);
					String nombre = aux.getNombre();
						
					if ((nombre.compareToIgnoreCase("NUHSA") == 0) || (nombre.compareToIgnoreCase("CIP") == 0)){
						log.info("Index CIP == " + i);
						indexCIP = i;
					}
				}
				
				Atributo atributoNUHSA = aCampos.get(indexCIP);
				atributoNUHSA.setNombre(Mensajes.getI18NString("CIP").getText());
				atributoNUHSA.setNombreCampo(Mensajes.getI18NString("CIP").getText());
				aCampos.remove(indexCIP);
				aCampos.add(indexCIP, atributoNUHSA);

				if (eCAP.isSelected()){
					log.info("eCAP Selected......");
					Atributo aux = aCampos.get(indexCIP);
					c.setAtributo(aux);

					log.info("Atributo eCAP: " + aux.getNombre());
				} else {
					log.info("NOOOOOOOOO eCAP Selected......");
					Atributo aux = aCampos.get(campo.getSelectedIndex());
					c.setAtributo(aux);
					log.info("Atributo: " + aux.getNombre());
				}
				
			} else {
				log.info("Sin ubicaci\u00c3\u00b3n..,. todo bien...");
				c.setAtributo(aCampos.get(campo.getSelectedIndex()));
			}
			
			//AÑADIMOS OPERADOR
			Operador oper = new Operador();
			// The operator is chosen by field and type, not by the operator combo. Under the HM
			// instance a CIP or NUHSA field always gets IGUAL, so plain text on CIP is matched
			// exactly rather than with CONTIENE. Otherwise TEXTO gets CONTIENE and the number,
			// date and ficha types get IGUAL.
			if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && FiltroActivator.params.getParametro("instancia_hospital").compareToIgnoreCase(hospital) == 0 ){
				log.info("Entidad Cambio Hospital...");
				if ((c.getAtributo().getNombreCampo().compareToIgnoreCase("CIP") == 0) || 
						(c.getAtributo().getNombreCampo().compareToIgnoreCase("NUHSA") == 0)){
					log.info("Entra en IGUAL por CIP o NUHSA");
					oper = mapOperadores.get("IGUAL");
				} else {
					if (c.getTipo()==Condicion.TEXTO){
						log.info("CONTIENE....");
						oper = mapOperadores.get("CONTIENE");
					} else if (c.getTipo()==Condicion.NUMBER || c.getTipo()==Condicion.FECHA || c.getTipo()==Condicion.FICHADERMATOLOGICA || c.getTipo()==Condicion.FICHATELENEURO){
						log.info("IGUAL....");
						oper = mapOperadores.get("IGUAL");
					}
				}
			} else {
				if (c.getTipo()==Condicion.TEXTO){
					log.info("CONTIENE....");
					oper = mapOperadores.get("CONTIENE");
				} else if (c.getTipo()==Condicion.NUMBER || c.getTipo()==Condicion.FECHA || c.getTipo()==Condicion.FICHADERMATOLOGICA || c.getTipo()==Condicion.FICHATELENEURO){
					log.info("IGUAL....");
					oper = mapOperadores.get("IGUAL");
				}
			}

			log.info("A\u00c3\u2018ADIMOS EL OPERADOR: " + oper);
			c.setOperador(oper);
			// The date-only entities wrap the field in DATE( ) so it is compared as a date against
			// the yyyy-MM-dd value from cargarFecha.
			if (padre != null){
				if((padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
						(padre.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){
					c.setFuncion(" DATE ");
					c.setParIzq("( ");
					c.setParDech(" ) ");
		        }    			
			} else{
				if((panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP_CAP") == 0) ||
						(panelConferencia.getEntidad().compareToIgnoreCase("CONSULTAEPISODIOSESTADODERMATOLOGIA_DP") == 0)){
					c.setFuncion(" DATE ");
					c.setParIzq("( ");
					c.setParDech(" ) ");
		        }				
			}
			log.info("c.toString() = " + c.toString());
			condicionesConsulta.add(c);
			
			aceptarConsulta(evt);
		}
		
		// Keeps the standalone frame on screen after every attempt, whether it succeeded or not.
		if(padre != null)
			padre.setVisible(true);
		
		// An empty value still launches, with no conditions. For a non-mandatory entity that
		// searches without a filter, and for a mandatory one aceptarConsulta shows the missing
		// condition alert.
		if (vacio){
			log.info("Aceptar la CONSULTA....");
			
			aceptarConsulta(evt);
		}
	}

	/**
	 * Refuses an empty list when a condition is mandatory. Otherwise it calls the host's
	 * lanzarConsulta, adding the location code only for ENTIDAD_CAMBIA_HOSPITAL when
	 * instancia_hospital equals "HM" exactly, with case counting here. The logging calls
	 * getValorHMUbicacion on every path, which relies on the location panel built during
	 * construction.
	 */
	public void aceptarConsulta(ActionEvent evt) {
		
		if(unaCondicionObligatoria && (condicionesConsulta == null || (condicionesConsulta != null && condicionesConsulta.size() == 0))) {
			if (padre == null)
				Alerta.alerta(Mensajes.getI18NString("error_introducir_condicion").getText(), Mensajes.getI18NString("titulo_error_consulta").getText(), panelConferencia);
    		else
    			Alerta.alerta(Mensajes.getI18NString("error_introducir_condicion").getText(), Mensajes.getI18NString("titulo_error_consulta").getText(), padre);
			return;
		}
		
		if (padre!=null){
			log.info("Filtro Simple Fuera de la Conferencia");
			
			log.info("tipoEntidad = " + tipoEntidad);
			log.info("FiltroActivator.params.getParametro(\"instancia_hospital\") = " + FiltroActivator.params.getParametro("instancia_hospital"));
			log.info("getValorHMUbicacion() = " + getValorHMUbicacion());
			if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL){
				if (FiltroActivator.params.getParametro("instancia_hospital").equals(hospital)){
					padre.lanzarConsulta(condicionesConsulta,condicionesOrdenConsulta,getValorHMUbicacion());
				} else{
					padre.lanzarConsulta(condicionesConsulta,condicionesOrdenConsulta);
				}
			} else {
				padre.lanzarConsulta(condicionesConsulta,condicionesOrdenConsulta);
			}
		}
		else {
			log.info("Filtro Simple Dentro de la Conferencia");
			
			log.info("tipoEntidad = " + tipoEntidad);
			log.info("FiltroActivator.params.getParametro(\"instancia_hospital\") = " + FiltroActivator.params.getParametro("instancia_hospital"));
			log.info("getValorHMUbicacion() = " + getValorHMUbicacion());
			
			if (tipoEntidad==ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL){
				if (FiltroActivator.params.getParametro("instancia_hospital").equals(hospital)){
					panelConferencia.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta,getValorHMUbicacion());
				} else {
					panelConferencia.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta);
				}
			} else{
				panelConferencia.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta);
			}
		}
		if(padre != null)
			padre.setVisible(true);
	}
	
	/**
	 * Maps the selected radio's action command to a ConsultaEntidadAbstract location constant.
	 * Both host branches map identically. It returns 0 when no radio is selected or the command is
	 * not one of the five.
	 */
	public int getValorHMUbicacion(){
    	int valor = 0;
    	if(groupHMUbicacionPanel.getSelection()!=null) {

			log.info("groupHMUbicacionPanel.getSelection().getActionCommand() = " + groupHMUbicacionPanel.getSelection().getActionCommand());
			if (padre!=null){
				if(groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_ecap")) {
	    			valor = ConsultaEntidadAbstract.ECAP;
	    		} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_imasis_primaria")) {
					valor = ConsultaEntidadAbstract.IMASIS_PRIMARIA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_esperanza_especializada")) {
		    		valor = ConsultaEntidadAbstract.HOSPITAL_ESPERANZA_ESPECIALIZADA;
		    	} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_forum_especializada")) {
		    		valor = ConsultaEntidadAbstract.HOSPITAL_FORUM_ESPECIALIZADA;
		    	} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_mar_especializada")) {
		    		valor = ConsultaEntidadAbstract.HOSPITAL_MAR_ESPECIALIZADA;
		    	}
			} else {
				
				if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_ecap")) {
	    			valor = ConsultaEntidadAbstract.ECAP;
	    		} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_imasis_primaria")) {
					valor = ConsultaEntidadAbstract.IMASIS_PRIMARIA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_esperanza_especializada")) {
		    		valor = ConsultaEntidadAbstract.HOSPITAL_ESPERANZA_ESPECIALIZADA;
		    	} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_forum_especializada")) {
		    		valor = ConsultaEntidadAbstract.HOSPITAL_FORUM_ESPECIALIZADA;
		    	} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals("hce_hm_ubicacion_mar_especializada")) {
		    		valor = ConsultaEntidadAbstract.HOSPITAL_MAR_ESPECIALIZADA;
		    	}
			}
    	}
    	return valor;
    }

	/**
	 * Asks for focus once the panel is in a displayable hierarchy, so the text field is ready for
	 * typing when the form appears.
	 */
	@Override
	public void addNotify() {
	    super.addNotify();      
	    valorTexto.requestFocus();        
	}
}
