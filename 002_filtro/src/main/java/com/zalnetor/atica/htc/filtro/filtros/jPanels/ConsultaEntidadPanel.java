/*
 * Lets the user compose a query as ordered conditions (AND/OR connector, optional parentheses,
 * field, operator, value) plus sort fields, each shown in a table, and passes both lists to the
 * owner's lanzarConsulta on accept. Each constructor reads the FiltroXML from its owning frame or
 * conference panel. init builds the widgets and listeners, a layout method arranges them, and
 * selecting a field runs actualizarCampo, which refills the operators and swaps the value editor
 * among text, date and combo panels while patching the FocusPolicy tab order. condicionesConsulta
 * and condicionesOrdenConsulta stay index-aligned with the table rows; editing marks a row so the
 * add button replaces it.
 */
package com.zalnetor.atica.htc.filtro.filtros.jPanels;

import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.util.UtilGui;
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
import com.zalnetor.atica.htc.filtro.filtros.tableModels.CondicionTableModel;
import com.zalnetor.atica.htc.filtro.filtros.tableModels.OrdenTableModel;
import com.zalnetor.atica.htc.impl.gui.customcontrols.DefaultTable;
import com.zalnetor.atica.htc.impl.gui.customcontrols.SheetPanel;
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;
import com.zalnetor.atica.htc.impl.gui.utils.Calendario;
import com.zalnetor.atica.htc.impl.gui.utils.FocusPolicy;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.java.sip.communicator.util.Logger;

/**
 * Panel para realizar la construccion de un filtro consulta con condiciones. Se utiliza un
 * ArrayList con las condiciones y el filtro es construido al pulsar en aceptar. La clase
 * ConsultaEntidadFrame llama al metodo que construye el filtro.
 * 
 */
public class ConsultaEntidadPanel extends JPanel implements ItemListener, MouseListener {

	/**
	 * One logger per panel instance; most methods log the attribute, operator and date strings
	 * they handle, which helps when tracing why a condition was rejected.
	 */
	private Logger log = Logger.getLogger(ConsultaEntidadPanel.class.getName());

	private static final long serialVersionUID = 5254400548016831226L;

	// Variables y constantes privadas.
	private static final String SANADIR = "anadir", SATMODIFICAR = "atencion_modificar", 
			SERROR_Y_O = "error_y_o";
	/**
	 * Used both as a field name compared ignoring case (next to "NUHSA") and as the message key
	 * whose translated text labels that field in the field combo and renames the attribute when a
	 * condition is added.
	 */
	private static final String CIP = "CIP";
	
	// Referencia a la ventana de la que depende (si existe).
	private ConsultaEntidadFrame padre = null;
	/**
	 * Exactly one of padre and panelConferencia is set, depending on which constructor ran; nearly
	 * every method branches on padre != null to pick the owner, dialog parent, layout and focus
	 * list.
	 */
	private ConsultaEntidadPanelConferencia panelConferencia = null;
	/**
	 * Copied from the owner at construction and compared with
	 * ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL to decide whether the location radio panel
	 * and the CIP field handling apply.
	 */
	private int tipoEntidad = 0;
	
	/**
	 * Compared with the SHOSPITAL parameter. init, cargaComboCampo and actualizarCampo compare
	 * ignoring case, while aceptarConsulta uses equals, so the launch with a location code needs
	 * the exact case.
	 */
	private static final String hospital = "HM";
	
	/**
	 * Key passed to FiltroActivator.params.getParametro to read the instance value that is
	 * compared with hospital.
	 */
	private static final String SHOSPITAL = "instancia_hospital";
	
	// DECLARACIÓN PANEL
	private JPanel panelHMRadioButtonUbicacion = null;
	/**
	 * Makes the five location radio buttons mutually exclusive; getValorHMUbicacion reads its
	 * current selection. Created lazily in getPanelHMRadioButtonUbicacion, which init always
	 * calls, so it is non-null once construction ends.
	 */
	private ButtonGroup groupHMUbicacionPanel = null;
	/**
	 * Location choices. Each has its translated label as action command, which getValorHMUbicacion
	 * matches to turn the selection into a ConsultaEntidadAbstract code.
	 */
	private JRadioButton eCAP = null, imasisPrimaria = null, hospitalEsperanzaEspecializada = null,
			forumEspecializada = null, hospitalMarEspecializada = null;
	
	// Botones.
	private JButton aceptar, cancelar, annadirCondicion, annadirOrden, eliminarCondicion, 
			eliminarOrden, btchangeFilter;

	// Combo Boxes.
	private JComboBox campo, campoOrden, operador, orden, parentesisDer, parentesisIzq, yO;

	// Campos de texto o selección para introducir valores.
	private JTextField valorTexto, valorFecha, valorHora, valorMinuto;

	/**
	 * Opens a Calendario dialog that writes the chosen date into valorFecha; it is laid out only
	 * inside valorFechaPanel.
	 */
	private JButton calendario; 
	private JLabel separadorHora = new JLabel(":");
	
	/**
	 * Holds the translated names of the selected attribute's Valor list in the same order, so its
	 * selected index also indexes atributoSelected.getValores() when the stored code is read.
	 */
	private JComboBox valorCombo;

	// Almacena el grupo de componentes del panel de valor mostrado actualmente.
	private int tipoValorMostrado;
	/**
	 * Kept as a field because the mostrarValorPanel methods call replace on it to swap the value
	 * panel inside jPanel1; it is set by cargarLayout or cargarLayoutConferencia, so a swap must
	 * not run before a layout method.
	 */
	private GroupLayout jPanel1Layout;
	private JTable tablaCondiciones;
	/**
	 * Model of tablaCondiciones; its rows carry display texts while condicionesConsulta carries
	 * the Condicion objects at the same indexes.
	 */
	private CondicionTableModel cTM;
	private JTable tablaOrden;
	/**
	 * Model of tablaOrden; row i shows the field and direction of condicionesOrdenConsulta element
	 * i.
	 */
	private OrdenTableModel oTM;
	private JLabel jLabel1, jLabel2, jLabel3, jLabel4, jLabel6, jLabel8, titulo;
	private JPanel jPanel1, jPanel2, valorTextoPanel, valorFechaPanel, valorComboPanel;
	/**
	 * Every GroupLayout in this class is built on contentPanel; it is then handed with this panel
	 * to UtilGui.ajustarPantallaResolucion at the end of each layout method.
	 */
	private SheetPanel contentPanel;
	private JScrollPane jScrollPane1, jScrollPane2;
	
	// Menu contextual de Condiciones.
	private JPopupMenu popupCondiciones = null;
	/**
	 * Its text switches between the edit and stop-editing labels in showPopupMenu, and its action
	 * toggles editing through editarCondicion.
	 */
	private JMenuItem itemCondiciones = null;

	// Menu contextual de Orden.
	private JPopupMenu popupOrden = null;
	private JMenuItem itemOrden = null;

	// Datos que se sacan del diccionario.
	private FiltroXML filtroXML;
	/**
	 * filtro.isParentesis decides whether the parenthesis combos are enabled in the standalone
	 * window, which focus list is built, and where addNotify puts the initial focus.
	 */
	private FiltroConsulta filtro;
	private Atributo atributoSelected;
	/**
	 * Normally index i of aCampos is item i of the campo combo and aCamposOrden likewise backs
	 * campoOrden; with eCAP selected the field combo holds one entry and the attribute index is
	 * searched instead.
	 */
	private ArrayList<Atributo> aCampos, aCamposOrden;
	/**
	 * mapCondiciones maps an attribute's getCondiciones() key to its operator list; aOperadores is
	 * the list for the selected attribute and is indexed by the operador combo's selected index.
	 */
	private HashMap<String, ArrayList<Operador>> mapCondiciones;
	/**
	 * Regex patterns keyed by restriction name ("FECHA", "NUMERO", "MAIL") that cargarFecha,
	 * numberOK and mailOK match against whole input strings.
	 */
	private HashMap<String, String> mapRestricciones;
	private ArrayList<Operador> aOperadores;
	/**
	 * Internal connector values "", "AND", "OR" at the same indexes as the translated entries of
	 * the yO combo, so the selected index converts what is shown into what is stored in the
	 * Condicion.
	 */
	private ArrayList<String> aYO;

	// Condiciones del filtro.
	private ArrayList<Condicion> condicionesConsulta = new ArrayList<Condicion>();
	/**
	 * Kept in the same order as the rows of tablaOrden; every add, replace and delete touches both
	 * so an index means the same entry in each.
	 */
	private ArrayList<CondicionOrden> condicionesOrdenConsulta = new ArrayList<CondicionOrden>();

	// Tipos de panel de valor.
	public static final int TEXTO = 1;
	public static final int FECHA = 2;
	public static final int COMBO = 3;
	// Formatos de fechas.
	// Formato en el que se almacena en el XML.
	private static final String FORMATO_INTERNO_FECHA = "yyyy-MM-dd HH:mm";
	// Formato en el que se muestra.
	private static final String FORMATO_MOSTRAR_FECHA = "dd/MM/yyyy HH:mm";

	// Obliga a introducir al menos una condición antes de lanzar la consulta.
	private boolean unaCondicionObligatoria = false;

	// Separación entre los botones aceptar y cancelar.
	private int gapBotones = 20;

	/*
	 * Vector con los componentes que llevan el foco.
	 */
	private JComponent[] comp = new JComponent[100];

	/*
	 * Vector de componentes que por defecto no son tratados para el foco (comp[]) pero se vuelven
	 * visibles y operativos dependiendo del uso del programa.
	 */
	private JComponent[] compSin = null;

	// Política de foco de este panel.
	private FocusPolicy fp = null;

	/**
	 * Componente principal del panel.
	 * 
	 * @param padre
	 *            Ventana con marco que contiene la tabla.
	 * 
	 */
	public ConsultaEntidadPanel(ConsultaEntidadFrame padre) {
		// contentPanel must exist before cargarLayout sets its layout, and init must run before it
		// because the layout references the components init creates. The final setSelectedIndex(0)
		// fires campo's action event, whose listener runs actualizarCampo and fills the operator
		// combo and value panel for the first field.
		contentPanel = new SheetPanel(padre.getIcon());
		contentPanel.setOpaque(false);
		log.info("***** CONSULTA '" + padre.getTituloEntidad().toUpperCase() + "'");
		this.padre = padre;
		tipoEntidad = padre.getTipoEntidad();
		setOpaque(false);
		init();
		cargarLayout();
		campo.setSelectedIndex(0);
		this.setVisible(true);
	}
	
	/**
	 * Same sequence as the frame constructor but with the conference owner, so init takes the
	 * conference branches and cargarLayoutConferencia applies narrower, stretchable widths without
	 * the cancel button.
	 */
	public ConsultaEntidadPanel(ConsultaEntidadPanelConferencia panelConferencia) {
		contentPanel = new SheetPanel(panelConferencia.getIcon());
		contentPanel.setOpaque(false);
		log.info("************ CONSULTA '" + panelConferencia.getTituloEntidad().toUpperCase() + "'");
		this.panelConferencia = panelConferencia;
		tipoEntidad = panelConferencia.getTipoEntidad();
		init();
		cargarLayoutConferencia();
		campo.setSelectedIndex(0);
		this.setVisible(true);
	}
	
	/**
	 * Once the panel joins a displayable hierarchy the first field of the tab order gets focus:
	 * parentesisIzq when the standalone filter uses parentheses, otherwise campo.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		if (padre != null) {
			if (!filtro.isParentesis()) campo.requestFocus();
			else parentesisIzq.requestFocus();
		}
		else campo.requestFocus();
	} 

	/**
	 * Método para inicializar el menú de acciones sobre Condiciones y Orden.
	 */
	private void initMenu() {
		// Needs tablaCondiciones and tablaOrden to exist, so init calls it last. Registering this
		// panel as MouseListener on both tables routes double clicks and popup triggers to
		// mouseClicked and showPopupMenu.
		popupCondiciones = new JPopupMenu();
		itemCondiciones = new JMenuItem(Mensajes.getI18NString("editar_condicion").getText());
		itemCondiciones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editarCondicion(evt);
			}
		});
		popupCondiciones.add(itemCondiciones);

		tablaCondiciones.addMouseListener(this);

		popupOrden = new JPopupMenu();
		itemOrden = new JMenuItem(Mensajes.getI18NString("editar_orden").getText());
		itemOrden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editarOrden(evt);
			}
		});
		popupOrden.add(itemOrden);
		tablaOrden.addMouseListener(this);
	}

	// Método que pone la tabla en modo no editable.
	private void terminarModificarCondicion() {
		((DefaultTable) tablaCondiciones).quitarModificando();
		// Restores the add label and the buttons disabled in editarCondicion. yO is re-enabled
		// regardless of which row was edited, since editing row 0 had disabled it.
		annadirCondicion.setText(Mensajes.getI18NString("anadir").getText());
		eliminarCondicion.setEnabled(true);
		aceptar.setEnabled(true);
		yO.setEnabled(true);
	}

	// Método que prepara la tabla para introducir en ella la condición a editar.
	private void editarCondicion(ActionEvent evt) {
		// Toggles edit mode: a second call while a row is under edit just leaves edit mode.
		// Otherwise it copies the first selected row back into the input controls so that the add
		// button writes the changes over that row.
		log.debug("Editar Condici\u00c3\u00b3n de CONSULTA....");
		String opcion;
		if (((DefaultTable) tablaCondiciones).isModificando()) {
			terminarModificarCondicion();
			return;
		}
		int[] filasSeleccionadas = tablaCondiciones.getSelectedRows();
		if (filasSeleccionadas.length == 0) {
			// With no selected row there is nothing to load, so the user is warned and nothing
			// changes.
			Alerta.alerta(Mensajes.getI18NString("atencion_modificar_cond").getText(),
					Mensajes.getI18NString(ConsultaEntidadPanel.SATMODIFICAR).getText(), this);
			return;
		}
		// With several rows selected the user is warned, but editing continues on the first
		// selected row.
		if (filasSeleccionadas.length > 1) {
			Alerta.alerta(Mensajes.getI18NString("titulo_cambiar_mas").getText(), Mensajes
					.getI18NString(ConsultaEntidadPanel.SATMODIFICAR).getText(), this);
		}
		int sel = filasSeleccionadas[0];
		((DefaultTable) tablaCondiciones).setModificando(sel);
		boolean yOEstabaHabilitado = yO.isEnabled();
		// The first condition never has a connector, so yO is disabled while row 0 is edited. The
		// focus list gains or loses yO at slot 0 only when the enabled state actually changes, so
		// the slots used later stay correct.
		yO.setEnabled(sel != 0); // yO no está operativo en la primera condición
		if (yOEstabaHabilitado != yO.isEnabled()) {
			if (yO.isEnabled()) {
				fp.addComponentWithFocus(yO, 0);
			} else {
				fp.removeComponentWithFocus(yO, 0);
			}
		}

		// Columns are, in order, connector, "(", field, operator, value and ")". The field must be
		// set before operator and value: selecting it fires actualizarCampo, which rebuilds the
		// operator combo, clears valorTexto and picks the value panel that asignarValor then
		// fills.
		opcion = (String) tablaCondiciones.getValueAt(sel, 0);
		asignarOpcion(yO, opcion);

		opcion = (String) tablaCondiciones.getValueAt(sel, 1);
		asignarOpcion(parentesisIzq, opcion);

		opcion = (String) tablaCondiciones.getValueAt(sel, 2);
		asignarOpcion(campo, opcion);

		opcion = (String) tablaCondiciones.getValueAt(sel, 3);
		asignarOpcion(operador, opcion);

		opcion = (String) tablaCondiciones.getValueAt(sel, 4);
		// asignarValor relies on tipoValorMostrado, which the field selection just above has
		// already updated for this row's attribute.
		asignarValor(opcion);

		opcion = (String) tablaCondiciones.getValueAt(sel, 5);
		asignarOpcion(parentesisDer, opcion);

		// While a row is under edit, deleting and accepting are blocked so the list and table
		// cannot shift or launch under the pending edit.
		eliminarCondicion.setEnabled(false);
		annadirCondicion.setText(Mensajes.getI18NString("boton_modificar").getText());
		aceptar.setEnabled(false);
	}

	// Métdo que pone la tabla de ordenes no editable.
	private void terminarModificarOrden() {
		((DefaultTable) tablaOrden).quitarModificando();
		annadirOrden.setText(Mensajes.getI18NString("anadir").getText());
		eliminarOrden.setEnabled(true);
		aceptar.setEnabled(true);
	}

	// Método que prepara la tabla para introducir en ella la condición de orden a modificar.
	private void editarOrden(ActionEvent evt) {
		String opcion;
		// Same toggle as editarCondicion: a second call leaves edit mode without touching the row.
		if (((DefaultTable) tablaOrden).isModificando()) {
			terminarModificarOrden();
			return;
		}
		// No selection means nothing to edit, so it warns and returns.
		int[] filasSeleccionadas = tablaOrden.getSelectedRows();
		if (filasSeleccionadas.length == 0) {
			Alerta.alerta(Mensajes.getI18NString("atencion_modificar_orden").getText(), Mensajes
					.getI18NString(ConsultaEntidadPanel.SATMODIFICAR).getText(), this);
			return;
		}
		// Several selected rows: it warns, then edits the first of them.
		if (filasSeleccionadas.length > 1) {
			Alerta.alerta(Mensajes.getI18NString("titulo_cambiar_mas").getText(), Mensajes
					.getI18NString(ConsultaEntidadPanel.SATMODIFICAR).getText(), this);
		}
		// Marking the row makes annadirCondicionOrden replace it at this index instead of
		// appending.
		int sel = filasSeleccionadas[0];
		((DefaultTable) tablaOrden).setModificando(sel);

		// Column 0 holds the field label and column 1 the direction label, both exactly as shown
		// in the combos, so they can be selected by text.
		opcion = (String) tablaOrden.getValueAt(sel, 0);
		asignarOpcion(campoOrden, opcion);

		opcion = (String) tablaOrden.getValueAt(sel, 1);
		asignarOpcion(orden, opcion);

		// Deleting and accepting stay disabled until terminarModificarOrden runs.
		eliminarOrden.setEnabled(false);
		annadirOrden.setText(Mensajes.getI18NString("boton_modificar").getText());
		aceptar.setEnabled(false);
	}

	/**
	 * Selects by text equality; a non-editable JComboBox keeps its current selection when the text
	 * is not among its items. Components other than a combo box or text field are ignored.
	 */
	private void asignarOpcion(JComponent c, Object opt) {
		String opcion = (String) opt;
		if (c instanceof JComboBox) {
			JComboBox combo = (JComboBox) c;
			combo.setSelectedItem(new String(opcion));
		} else if (c instanceof JTextField) {
			JTextField texto = (JTextField) c;
			texto.setText(opcion);
		}
	}

	/**
	 * Fills whichever value editor is currently shown from a table cell string. Date cells hold
	 * the display format, so the text is split into date, hour and minute fields; for instance a
	 * time of 9:05 gives hora "09" and mins "05".
	 */
	private void asignarValor(Object valor) {
		String texto = (String) valor, fecha = "", hora = "", mins = "";
		log.debug("Asignar VALOR cadena: " + texto);
		log.debug("Asignar VALOR text: " + Mensajes.getI18NString(texto).getText());
		// Dispatch on the value panel currently shown; any other value leaves all editors
		// untouched.
		switch (tipoValorMostrado) {
			case TEXTO:
				valorTexto.setText(texto);
				break;
			case FECHA:
				SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_MOSTRAR_FECHA);
				try {
					// On a parse failure the error is logged and the three date fields are set to
					// empty strings.
					Date date = sdf.parse(texto);
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					fecha = sdf.format(date);
					sdf = new SimpleDateFormat("HH");
					hora = sdf.format(date);
					sdf = new SimpleDateFormat("mm");
					mins = sdf.format(date);
				} catch (Exception ex) {
					log.error("Error al parsear la fecha en el editar: ", ex);
				}
				valorFecha.setText(fecha);
				valorHora.setText(hora);
				valorMinuto.setText(mins);
				break;
			// The cell holds the translated value name, which is the same text as the combo item,
			// so selection by text works.
			case COMBO:
				valorCombo.setSelectedItem(new String(texto));
				break;
			default:
				break;
		}
	}

	/**
	 * Inicialización de las variables, la tabla y el modelo.
	 */
	private void init() {
		// Loads the dictionary data from the owner, creates every component, wires the listeners,
		// configures both tables and builds the initial focus order. Must run before the layout
		// methods and before campo is selected.
		log.info("**** INIT............");
		if (this.padre != null) {
			this.filtroXML = padre.getFiltroXML();
		}
		else {
			this.filtroXML = panelConferencia.getFiltroXML();
		}
		// The field list, operator map, restriction patterns and sort fields all come from the
		// same FiltroXML instance held by the owner.
		this.filtro = filtroXML.getFiltroConsulta();
		this.aCampos = filtro.getAtributosCondicion();
		this.mapCondiciones = filtroXML.getCondiciones();
		this.mapRestricciones = filtroXML.getRestricciones();
		this.aCamposOrden = filtro.getAtributosOrden();
		// Stored connectors are the untranslated "AND"/"OR", matching the yO combo entries by
		// index.
		aYO = new ArrayList<String>();
		aYO.add("");
		aYO.add("AND");
		aYO.add("OR");
		titulo = new JLabel();
		titulo.setFont(new Font("Tahoma", Font.BOLD, 24));
		titulo.setHorizontalAlignment(SwingConstants.CENTER);
		
		if (this.padre != null) {
			titulo.setText(padre.getTituloEntidad());
			// For these three entity names at least one condition is required before
			// aceptarConsulta launches; "hce" is matched case-sensitively, the other two ignoring
			// case.
			if (padre.getEntidad().equals("hce")
					|| padre.getEntidad().compareToIgnoreCase("fichadermatologica") == 0
					|| padre.getEntidad().compareToIgnoreCase("altapacientesteleneuro") == 0) {
				this.unaCondicionObligatoria = true;
			}
			// Para el caso de que sea HCE, hay que obligar al médico a introducir al menos una
			// condición de búsqueda.
		} else {
			titulo.setText(panelConferencia.getTituloEntidad());
			if (panelConferencia.getEntidad().equals("hce")
					|| panelConferencia.getEntidad().compareToIgnoreCase("fichadermatologica") == 0
					|| panelConferencia.getEntidad().compareToIgnoreCase("altapacientesteleneuro") == 0) {
				this.unaCondicionObligatoria = true;
			}
		}
		
		// Damos a btchangeFilter el valor que le corresponde y el listener para cambiar el filtro
		// por el filtro básico
		this.btchangeFilter = new JButton();
		// Switches the owner to its basic filter view; the owner decides what happens to the
		// conditions entered here.
		this.btchangeFilter.setText(Mensajes.getI18NString("boton_filtro_simple").getText());
		this.btchangeFilter.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.btchangeFilter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (padre != null) {
					padre.mostrarFiltroBasico();
				}
				else {
					panelConferencia.mostrarFiltroBasico();
				}
			}
		});

		this.jPanel1 = new JPanel();
		this.jLabel1 = new JLabel();
		this.jLabel2 = new JLabel();
		this.jLabel3 = new JLabel();
		this.jLabel4 = new JLabel();
		this.yO = new JComboBox<String>();
		yO.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.parentesisIzq = new JComboBox<String>();
		parentesisIzq.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.campo = new JComboBox<String>();
		campo.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.operador = new JComboBox<String>();
		operador.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.parentesisDer = new JComboBox<String>();
		parentesisDer.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.jScrollPane1 = new JScrollPane();
		this.tablaCondiciones = new DefaultTable();
		this.annadirCondicion = new JButton();
		annadirCondicion.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.eliminarCondicion = new JButton();
		eliminarCondicion.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.valorTexto = new JTextField();
		this.valorCombo = new JComboBox<String>();
		this.valorFecha = new JTextField();
		this.valorHora = new JTextField();
		this.valorMinuto = new JTextField();
		
		this.calendario = new JButton();
		String sImg = "/resources/HTC/images/iconos/icono_calendario_24.png";
		ImageIcon imagenBoton= new ImageIcon(RecursosLoader.class.getResource(sImg));
		this.calendario = new JButton("", imagenBoton);		
		this.calendario.setCursor(new Cursor(Cursor.HAND_CURSOR));

		// The dialog parent is the owning frame or the conference window; either way the date is
		// written into valorFecha.
		if (this.padre != null) {
			this.calendario.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					Calendario dlg = new Calendario(padre, valorFecha);
					dlg.setVisible(true);
					log.debug("*** Creamos el Calendario.....");
				}
			});
		} else {
			this.calendario.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					Calendario dlg = new Calendario(panelConferencia.getVentanaConferencia(), valorFecha);
					dlg.setVisible(true);
					log.debug("*** Creamos el Calendario.....");
				}
			});
		}

		// Se configuran los paneles añadidos a los paneles del valor.
		tipoValorMostrado = TEXTO;
		// tipoValorMostrado is set to TEXTO before the panels exist because the layout methods
		// place valorTextoPanel, and the mostrarValorPanel methods swap from the state recorded
		// here.
		inicializarPanelesValor();

		this.jPanel2 = new JPanel();
		this.jLabel6 = new JLabel();
		this.jLabel8 = new JLabel();
		this.campoOrden = new JComboBox<String>();
		campoOrden.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.orden = new JComboBox<String>();
		orden.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.jScrollPane2 = new JScrollPane();
		this.tablaOrden = new DefaultTable();
		this.annadirOrden = new JButton();
		annadirOrden.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.eliminarOrden = new JButton();
		eliminarOrden.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.aceptar = new JButton();
		aceptar.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.cancelar = new JButton();
		cancelar.setCursor(new Cursor(Cursor.HAND_CURSOR));

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.gray), Mensajes.getI18NString("condiciones")
						.getText(), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		
			jPanel1.setOpaque(false);
		
		// Index 0 is empty, 1 is the translated "y" and 2 the translated "o", matching aYO.
		yO.setModel(new DefaultComboBoxModel<String>(new String[] { "",
				Mensajes.getI18NString("y").getText(), Mensajes.getI18NString("o").getText() }));
		// Disabled until a first condition exists, since the first condition carries no connector.
		yO.setEnabled(false);

		jLabel1.setText(Mensajes.getI18NString("y_o").getText());

		jLabel2.setText(Mensajes.getI18NString("campo").getText());

		jLabel3.setText(Mensajes.getI18NString("condicion").getText());

		jLabel4.setText(Mensajes.getI18NString("valor").getText());

		annadirCondicion.setText(Mensajes.getI18NString(ConsultaEntidadPanel.SANADIR).getText());
		annadirCondicion.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				annadirCondicion(evt);
			}
		});

		// Each condition can open and close at most one parenthesis; aceptarConsulta counts these
		// to check balance.
		parentesisIzq.setModel(new DefaultComboBoxModel<String>(new String[] { "", "(" }));
		parentesisDer.setModel(new DefaultComboBoxModel<String>(new String[] { "", ")" }));
		
		
		// The radio panel is shown only for ENTIDAD_CAMBIA_HOSPITAL and
		// only when the SHOSPITAL parameter equals hospital, ignoring case.
		if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL) {
			log.debug("Entidad es ENTIDAD_CAMBIA_HOSPITAL");
			
			if (FiltroActivator.params.getParametro(SHOSPITAL).compareToIgnoreCase(hospital) == 0){
				log.debug("Es HM");
				// getPanelHMRadioButtonUbicacion is called in every branch, so the radio buttons,
				// eCAP included, exist before cargaComboCampo reads eCAP.isSelected().
				getPanelHMRadioButtonUbicacion().setVisible(true);
		    }
			else{
				log.debug("NO Es HM");
				getPanelHMRadioButtonUbicacion().setVisible(false);
			}
		}
		else{
			log.debug("NO es Entidad es ENTIDAD_CAMBIA_HOSPITAL");
			getPanelHMRadioButtonUbicacion().setVisible(false);
		}
		
		// Filled before any listener is attached to campo, so setting its model here does not run
		// actualizarCampo.
		cargaComboCampo();
		// Added once here, not on each rebuild of the field combo, so one change runs
		// actualizarCampo once. itemStateChanged reads eCAP, which exists from here on.
		campo.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				actualizarCampo(evt); }
		});
		// Both combos report item changes here; with an event from campo or operador, or none,
		// itemStateChanged only refreshes the tooltips with the selected texts.
		this.campo.addItemListener(this);
		this.operador.addItemListener(this);
		
		// Tables start empty. Columns are later looked up by header text through getColumn, so
		// these labels double as column identifiers.
		Object[][] data1 = new Object[][] {};
		String[] columnNames1 = new String[] { Mensajes.getI18NString("y_o").getText(), "(",
				Mensajes.getI18NString("tabla_campo").getText(),
				Mensajes.getI18NString("tabla_operador").getText(),
				Mensajes.getI18NString("tabla_valor").getText(), ")" };

		cTM = new CondicionTableModel(data1, columnNames1);
		tablaCondiciones.setModel(cTM);

		tablaCondiciones.setModel(cTM);
		tablaCondiciones.setColumnSelectionAllowed(false);
		tablaCondiciones.setRowSelectionAllowed(true);
		tablaCondiciones.setRowHeight(20);
		tablaCondiciones.getTableHeader().setReorderingAllowed(false);
		tablaCondiciones.getTableHeader().setResizingAllowed(false);

		// Preferred widths follow the six columns in order. Standalone widths sum to
		// 40+40+285+200+285+40 = 890, the fixed width of jScrollPane1 in cargarLayout; conference
		// widths sum to 600.
		if (padre != null) {
			int columnNamesSize1[] = new int[] { 40, 40, 285, 200, 285, 40 };
			for (int i = 0; i < columnNames1.length; i++) {
				TableColumn column = tablaCondiciones.getColumn(columnNames1[i]);
				column.setPreferredWidth(columnNamesSize1[i]);
			}
		} else {
			int columnNamesSize1[] = new int[] { 30, 20, 195, 140, 195, 20 };
			for (int i = 0; i < columnNames1.length; i++) {
				TableColumn column = tablaCondiciones.getColumn(columnNames1[i]);
				column.setPreferredWidth(columnNamesSize1[i]);
			}
		}

		// Horizontal scrolling is off, so column widths must fit the viewport; rows scroll
		// vertically once they exceed the table height set by the layout.
		jScrollPane1.setViewportView(tablaCondiciones);
		// Solo deja scroll hacia abajo
		jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		eliminarCondicion.setText(Mensajes.getI18NString("boton_eliminar_condiciones").getText());
		eliminarCondicion.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				eliminarCondicion(evt);
			}
		});

		jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.gray), Mensajes.getI18NString("orden").getText(),
				TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 12)));
		jPanel2.setOpaque(false);

		jLabel6.setText(Mensajes.getI18NString("campo").getText());

		jLabel8.setText(Mensajes.getI18NString("orden").getText());

		annadirOrden.setText(Mensajes.getI18NString(ConsultaEntidadPanel.SANADIR).getText());
		annadirOrden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				annadirCondicionOrden(evt);
			}
		});

		// Labels are translated in aCamposOrden order, so campoOrden's selected index picks the
		// attribute in annadirCondicionOrden.
		String sAtributosOrden[] = new String[aCamposOrden.size()];
		log.debug("********** Cargo los atributos de Ordenaci\u00c3\u00b3n...");
		for (int i = 0; i < aCamposOrden.size(); i++) {
			Atributo aux = aCamposOrden.get(i);
			String nombre = aux.getNombre();
			log.debug("NOMBRE DEL CAMPO DE ORDEN: " + nombre);
			nombre = Mensajes.getI18NString(nombre).getText();
			sAtributosOrden[i] = nombre;
		}

		campoOrden.setModel(new DefaultComboBoxModel<String>(sAtributosOrden));
		// Index 0 is ascending and 1 descending; annadirCondicionOrden maps index 0 to "ASC" and
		// anything else to "DESC".
		orden.setModel(new DefaultComboBoxModel<String>(new String[] {
				Mensajes.getI18NString("ascendente").getText(),
				Mensajes.getI18NString("descendente").getText() }));

		Object[][] data2 = new Object[][] {};
		String[] columnNames2 = new String[] { Mensajes.getI18NString("tabla_campo").getText(),
				Mensajes.getI18NString("tabla_orden").getText() };
		// 300 + 200 = 500, matching the fixed 500 width of jScrollPane2 in cargarLayout.
		int columnNamesSize2[] = new int[] { 300, 200 };

		oTM = new OrdenTableModel(data2, columnNames2);
		tablaOrden.setModel(oTM);

		tablaOrden.setColumnSelectionAllowed(false);
		tablaOrden.setRowSelectionAllowed(true);
		tablaOrden.setRowHeight(20);
		tablaOrden.getTableHeader().setReorderingAllowed(false);
		tablaOrden.getTableHeader().setResizingAllowed(false);

		for (int i = 0; i < columnNames2.length; i++) {
			TableColumn column = tablaOrden.getColumn(columnNames2[i]);
			column.setPreferredWidth(columnNamesSize2[i]);
		}

		jScrollPane2.setViewportView(tablaOrden);
		// Solo deja scroll hacia abajo
		jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		eliminarOrden.setText(Mensajes.getI18NString("boton_eliminar_campos_orden").getText());
		eliminarOrden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				eliminarCondicionOrden(evt);
			}
		});

		aceptar.setText(Mensajes.getI18NString("boton_aceptar").getText());

		aceptar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aceptarConsulta(evt);
			}
		});

		// ***CANCELAR*******************
		if (padre != null) {
			// Only the standalone window has a cancel button; in the conference it is hidden and
			// gapBotones drops to 0, so cargarLayoutConferencia leaves no gap for it.
			cancelar.setText(Mensajes.getI18NString("boton_cancelar").getText());

			cancelar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					padre.salir();
				}
			});
		} else {
			cancelar.setVisible(false);
			this.gapBotones = 0;
		}
		// ********************************

		/*
		 * ****ACTUALIZACION DEL FOCO****
		 */
		int pos = 0;

		// Fills comp with the tab order for the current context. The index comments mark slots
		// that later addComponentWithFocus and removeComponentWithFocus calls rely on, so
		// reordering here requires changing those positions too.
		if (padre != null) {
			// Filtro Grande
			if (!filtro.isParentesis()) {
				// Without parentheses their combos are disabled and left out of the focus list,
				// and only the condition table is listed as an extra component.
				parentesisIzq.setEnabled(false);
				parentesisDer.setEnabled(false);
				pos = 0;
				comp[pos++] = this.campo; // [0]
				comp[pos++] = this.operador; // [1]
				comp[pos++] = this.valorTexto; // [2]
				comp[pos++] = this.annadirCondicion; // [3]
				comp[pos++] = this.eliminarCondicion; // [4]
				comp[pos++] = this.aceptar; // [5]
				comp[pos++] = this.cancelar; // [6]
				comp[pos++] = this.btchangeFilter; // [7]
				compSin = new JComponent[] { this.tablaCondiciones };
			} else {
				pos = 0;
				comp[pos++] = this.parentesisIzq; // [0]
				comp[pos++] = this.campo; // [1]
				comp[pos++] = this.operador; // [2]
				comp[pos++] = this.valorTexto; // [3]
				comp[pos++] = this.parentesisDer; // [4]
				comp[pos++] = this.annadirCondicion; // [5]
				comp[pos++] = this.eliminarCondicion; // [6]
				comp[pos++] = this.campoOrden; // [7]
				comp[pos++] = this.orden; // [8]
				comp[pos++] = this.annadirOrden; // [9]
				comp[pos++] = this.eliminarOrden; // [10]
				comp[pos++] = this.aceptar; // [11]
				comp[pos++] = this.cancelar; // [12]
				comp[pos++] = this.btchangeFilter; // [13]

				compSin = new JComponent[] { this.tablaCondiciones, this.tablaOrden };
			}
		} else {
			// Filtro dentro de la conferencia
			pos = 0;
			// The conference focus list has no parentheses, sort controls or cancel button.
			comp[pos++] = this.campo; // [0]
			comp[pos++] = this.operador; // [1]
			comp[pos++] = this.valorTexto; // [2]
			comp[pos++] = this.annadirCondicion; // [3]
			comp[pos++] = this.eliminarCondicion; // [4]
			comp[pos++] = this.aceptar; // [5]
			comp[pos++] = this.btchangeFilter; // [6]
			compSin = new JComponent[] { this.tablaCondiciones };
		}
		// Installs a FocusPolicy built from a copy of comp, so later rewrites of comp do not
		// affect it until setFocusPolicy is called again.
		setFocusPolicy(comp, compSin);

		// With no sort attributes the whole sort panel is hidden and the standalone frame gets a
		// preferred size of 960x500.
		if (aCamposOrden.size() == 0) {
			jPanel2.setVisible(false);
			if (padre != null) {
				padre.setPreferredSize(new Dimension(960, 500));
			}
		} else {
			log.debug("CAMPO 1: " + aCamposOrden.get(0));
		}
		// Last step, because it registers listeners on tables created above.
		initMenu();
	}
	
	private void cargaComboCampo() {
		
		// Builds the labels for the field combo from aCampos under the location rules, then
		// replaces the combo model.
		String sAtributos[] = null;
		
		// With eCAP selected on a visible location panel the combo offers a single field, so the
		// array has one slot that only a NUHSA or CIP attribute fills.
		if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && getPanelHMRadioButtonUbicacion().isVisible()
				&& eCAP.isSelected()) {
			sAtributos = new String[1];
		} else {
			sAtributos = new String[aCampos.size()];
		}
		log.debug("********** Cargo los atributos de la entidad a consultar...");
		
		// For example, aCampos of NUHSA, A and B gives just the CIP label under eCAP, the labels
		// CIP, A, B under another location, and translated NUHSA, A, B when the location rules do
		// not apply.
		for (int i = 0; i < aCampos.size(); i++) {
			Atributo aux = aCampos.get(i);
			String nombre = aux.getNombre();
			log.debug("NOMBRE DEL CAMPO: " + nombre);
			// Si se cambia de hospital y la instancia es HM, el CIP sustituye a NUHSA.
			if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL
					&& FiltroActivator.params.getParametro(SHOSPITAL).compareToIgnoreCase(hospital) == 0) {
				// Under eCAP every attribute other than NUHSA/CIP is skipped; a matching attribute
				// writes the translated CIP label into slot 0.
				if (eCAP.isSelected()) {
					if (nombre.compareToIgnoreCase("NUHSA") == 0
							|| nombre.compareToIgnoreCase(CIP) == 0) {
						nombre = CIP;
						nombre = Mensajes.getI18NString(nombre).getText();
						sAtributos[0] = nombre;
					}
				} else {
					// Other locations keep every field in its aCampos position, with NUHSA or CIP
					// shown as the CIP label.
					if (nombre.compareToIgnoreCase("NUHSA") != 0
							&& nombre.compareToIgnoreCase(CIP) != 0) {
						sAtributos[i] = Mensajes.getI18NString(nombre).getText();
					}
					else {
						nombre = CIP;
						nombre = Mensajes.getI18NString(nombre).getText();
						sAtributos[i] = nombre;
					}
					
				}
			} else {
				nombre = Mensajes.getI18NString(nombre).getText();
				sAtributos[i] = nombre;
			}
		}
		
		// Setting a new model does not go through campo's action listener, so the operator combo
		// and value panel are refreshed only where the caller also runs actualizarCampo.
		campo.setModel(new DefaultComboBoxModel<String>(sAtributos));
	}

	public JPanel getPanelHMRadioButtonUbicacion() {
		
		// Built once and reused, so repeated calls from init, the layouts and the field logic all
		// refer to the same buttons and group.
		if (panelHMRadioButtonUbicacion == null) {
			panelHMRadioButtonUbicacion = new JPanel();
			panelHMRadioButtonUbicacion.setOpaque(false);
			// Fixed 600x40; the layouts reserve the same 600 width and 40 height for it.
			Dimension d = new Dimension(600, 40);
			panelHMRadioButtonUbicacion.setPreferredSize(d);
			panelHMRadioButtonUbicacion.setSize(d);
			panelHMRadioButtonUbicacion.setMinimumSize(d);
			panelHMRadioButtonUbicacion.setMaximumSize(d);
			JPanel panelRadioButtons = new JPanel();
			panelRadioButtons.setOpaque(false);
			
			// definimos el boton radio para cambiar de ubicacion (hospital) en HM
			groupHMUbicacionPanel = new ButtonGroup();
			
			// Each button registers this panel as ItemListener, so changing the selection,
			// including the default choices made below, already runs itemStateChanged and rebuilds
			// the field combo.
			this.eCAP = new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_ecap").getText());
			eCAP.setCursor(new Cursor(Cursor.HAND_CURSOR));
			eCAP.setActionCommand(Mensajes.getI18NString("hce_hm_ubicacion_ecap").getText());
			eCAP.addItemListener(this);
			eCAP.setOpaque(false);
			groupHMUbicacionPanel.add(eCAP);
			
			this.imasisPrimaria = new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_imasis_primaria").getText());
			imasisPrimaria.setCursor(new Cursor(Cursor.HAND_CURSOR));
			imasisPrimaria.setActionCommand(Mensajes.getI18NString("hce_hm_ubicacion_imasis_primaria").getText());
			imasisPrimaria.addItemListener(this);
			imasisPrimaria.setOpaque(false);
			groupHMUbicacionPanel.add(imasisPrimaria);
			
			this.hospitalEsperanzaEspecializada = new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_esperanza_especializada").getText());
			hospitalEsperanzaEspecializada.setCursor(new Cursor(Cursor.HAND_CURSOR));
			hospitalEsperanzaEspecializada.setActionCommand(Mensajes.getI18NString("hce_hm_ubicacion_esperanza_especializada").getText());
			hospitalEsperanzaEspecializada.addItemListener(this);
			hospitalEsperanzaEspecializada.setOpaque(false);
			groupHMUbicacionPanel.add(hospitalEsperanzaEspecializada);
			
			this.forumEspecializada = new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_forum_especializada").getText());
			forumEspecializada.setCursor(new Cursor(Cursor.HAND_CURSOR));
			forumEspecializada.setActionCommand(Mensajes.getI18NString("hce_hm_ubicacion_forum_especializada").getText());
			forumEspecializada.addItemListener(this);
			forumEspecializada.setOpaque(false);
			groupHMUbicacionPanel.add(forumEspecializada);
			
			this.hospitalMarEspecializada = new JRadioButton(Mensajes.getI18NString("hce_hm_ubicacion_mar_especializada").getText());
			hospitalMarEspecializada.setCursor(new Cursor(Cursor.HAND_CURSOR));
			hospitalMarEspecializada.setActionCommand(Mensajes.getI18NString("hce_hm_ubicacion_mar_especializada").getText());
			hospitalMarEspecializada.addItemListener(this);
			hospitalMarEspecializada.setOpaque(false);
			groupHMUbicacionPanel.add(hospitalMarEspecializada);
			
			// imasisPrimaria is the default; the user's center name can override it just below.
			this.imasisPrimaria.setSelected(true);
			
			// If the user, service or center cannot be obtained, the exception is logged and the
			// default selection stays.
			try{
				//Obtenemos el nombre del centro del medico
				String nCentro = FiltroActivator.getUserService().getUser().getServicio().getCentro().getNombre();
				log.info("CENTRO DEL MEDICO: " + nCentro);
				// A substring match on the center name selects eCAP or hospitalMarEspecializada;
				// any other center keeps imasisPrimaria.
				if (nCentro.contains("CAP CASC ANTIC")) {
					eCAP.setSelected(true);
				} else if(nCentro.contains("HOSPITAL DEL MAR")) {
					hospitalMarEspecializada.setSelected(true);
				}
			} catch (Exception ex) {
				log.error("ERROR al decidir el CENTRO del MEDICO...", ex);
			}
			
			// Places the five buttons in one row with 5-pixel gaps, vertically centered.
			GroupLayout panelRadioButtonsLayout = new GroupLayout(panelRadioButtons);
			panelRadioButtons.setLayout(panelRadioButtonsLayout);
			panelRadioButtonsLayout.setHorizontalGroup(panelRadioButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(panelRadioButtonsLayout.createSequentialGroup().addGap(5, 5, 5) 
							.addComponent(eCAP).addGap(5, 5, 5)
							.addComponent(imasisPrimaria).addGap(5, 5, 5)
							.addComponent(hospitalEsperanzaEspecializada).addGap(5, 5, 5)
							.addComponent(forumEspecializada).addGap(5, 5, 5)
							.addComponent(hospitalMarEspecializada)
							.addContainerGap(5, 5))
					);
			
			panelRadioButtonsLayout.setVerticalGroup(panelRadioButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(panelRadioButtonsLayout.createSequentialGroup().addContainerGap() 
							.addGroup(panelRadioButtonsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
									.addComponent(eCAP)
									.addComponent(imasisPrimaria)
									.addComponent(hospitalEsperanzaEspecializada)
									.addComponent(forumEspecializada)
									.addComponent(hospitalMarEspecializada))
							.addContainerGap(0, 0))
					);
			
			// The inner panel is wrapped in the fixed-size outer panel that the layouts position.
			panelHMRadioButtonUbicacion.add(panelRadioButtons);
		}
		return panelHMRadioButtonUbicacion;
	}
	
	
	/**
	 * Arranges the standalone window with fixed widths. The condition row totals
	 * 40+10+40+10+315+10+105+10+200+10+40+12+90 = 892 pixels, close to the 890-pixel table below
	 * it.
	 */
	public void cargarLayout() {

		// Stored in the field so the value panels can later be swapped in this layout.
		jPanel1Layout = new GroupLayout(jPanel1);

		jPanel1.setLayout(jPanel1Layout);

		// valorTextoPanel is placed here as the value slot, matching tipoValorMostrado = TEXTO set
		// in init.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(jLabel1).addComponent(yO, 40, 40, 40))
										.addGap(10)
										.addComponent(parentesisIzq, 40, 40, 40)
										.addGap(10)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addGap(112, 112, 112).addComponent(jLabel2))
												.addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(campo, 315, 315, 315)))
										.addGap(10)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addGap(18, 18, 18).addComponent(jLabel3))
												.addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(operador, 105, 105, 105)))
										.addGap(10)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addGap(85, 85, 85).addComponent(jLabel4))
												.addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(valorTextoPanel, 200, 200, 200)))
										.addGap(10)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup()
														.addComponent(parentesisDer, 40, 40, 40)
														.addGap(12, 12, 12)
														.addComponent(annadirCondicion, 90, 90, 90)))
												)
								.addGroup(GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup().addContainerGap()
										.addComponent(getPanelHMRadioButtonUbicacion(), 600, 600, 600)
										)		
								.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
										.addComponent(jScrollPane1, 890, 890, 890)
										)				
										)
										.addContainerGap())
								.addGroup(GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
										.addComponent(eliminarCondicion, 100, 100, 100)
										)
										);
		

		// Vertically: labels, the control row aligned on baseline, the 40-high location panel, the
		// 150-high condition table, then the delete button.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2, GroupLayout.PREFERRED_SIZE,
										14, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel3)
								.addComponent(jLabel4)
								.addComponent(jLabel1))
						.addGap(5, 5, 5)
						.addGroup(jPanel1Layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE).addComponent(yO,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(parentesisIzq,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(campo,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(operador,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(valorTextoPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(parentesisDer,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(annadirCondicion)
						)
						.addGap(10, 10, 10)		
						.addComponent(getPanelHMRadioButtonUbicacion(), 40, 40, 40)
						.addGap(5, 5, 5)
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.addGap(10, 10, 10)
						.addComponent(eliminarCondicion)
						.addGap(15)));

		// Sort panel: the field and direction combos start 240 pixels in, the 500-wide table 220
		// in and the delete button 600 in.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup().addGap(240, 240, 240)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jPanel2Layout.createSequentialGroup().addGap(70, 70, 70).addComponent(jLabel6))
								.addGroup(jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(campoOrden, 200, 200, 200))
										)
										.addGap(10)
										.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel2Layout.createSequentialGroup().addGap(50, 50, 50).addComponent(jLabel8))
												.addGroup(jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(orden, 160, 160, 160)
														.addGap(12)
														.addComponent(annadirOrden, 100, 100, 100))
														.addGap(10)))
														.addGroup(jPanel2Layout.createSequentialGroup()
																.addGap(220)
																.addComponent(jScrollPane2, 500, 500, 500))
																.addGroup(jPanel2Layout.createSequentialGroup().addGap(600).addComponent(eliminarOrden, 100, 100, 100)));
																// Labels, then the control row, then a 110-high sort
																// table and its delete button.
																jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
													jPanel2Layout.createSequentialGroup().addContainerGap()
														.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel8).addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
														.addGap(5, 5, 5)
														.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(annadirOrden)
														.addComponent(orden, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(campoOrden, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2,
																GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
														.addGap(10, 10, 10)
														.addComponent(eliminarOrden)
														.addGap(15)));

		// Both titled panels stretch to the content width; aceptar and cancelar are 100 wide with
		// a fixed 20 gap and btchangeFilter sits right-aligned.
		GroupLayout layout = new GroupLayout(contentPanel);
		contentPanel.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addContainerGap()
										.addGroup(layout.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
												.addComponent(jPanel2,
														GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(jPanel1,
														GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))))
										.addContainerGap())
										.addGroup(GroupLayout.Alignment.CENTER,
												layout.createSequentialGroup()
														.addComponent(aceptar, 100, 100, 100)
														.addGap(20)
														.addComponent(cancelar, 100, 100, 100))
														.addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup()
																.addComponent(btchangeFilter).addContainerGap())
																.addGroup(GroupLayout.Alignment.CENTER,
																		layout.createSequentialGroup().addComponent(titulo)));

		// Top to bottom: title, change-filter button, conditions panel, sort panel, then the
		// accept and cancel buttons on one baseline.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGap(20).addComponent(titulo)
						.addGap(40)
						.addComponent(btchangeFilter)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(20)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(aceptar).addComponent(cancelar))
						.addContainerGap()));

		// Called with both this panel and contentPanel, the only place contentPanel is handed out
		// in this class.
		UtilGui.ajustarPantallaResolucion(this, contentPanel);

	}

	
	/**
	 * Conference variant: the parenthesis combos get width 0, most controls may stretch to
	 * Short.MAX_VALUE, and the panels are at least 610 wide.
	 */
	public void cargarLayoutConferencia() {

		jPanel1Layout = new GroupLayout(jPanel1);

		jPanel1.setLayout(jPanel1Layout);

		// Minimum widths are smaller than in the standalone layout (campo 296, operador 65, value
		// 60), so the row fits the narrower conference view.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(jLabel1).addComponent(yO, 40, 40, Short.MAX_VALUE))
										.addGap(5)
										.addComponent(parentesisIzq, 0, 0, 0)
										.addGap(5)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addGap(140, 140, 140).addComponent(jLabel2))
												.addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(campo, 296, 296, Short.MAX_VALUE)))
										.addGap(5)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addGap(8, 8, 8).addComponent(jLabel3))
												.addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(operador, 65, 65, Short.MAX_VALUE)))
										.addGap(5)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addGap(16, 16, 16).addComponent(jLabel4))
												.addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(valorTextoPanel, 60, 60, Short.MAX_VALUE)))
										.addGap(5)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup()
														.addComponent(parentesisDer, 0, 0, 0)
														.addGap(5, 5, 5)
														.addComponent(annadirCondicion, 90, 90, Short.MAX_VALUE)))
														)
								.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
										.addComponent(getPanelHMRadioButtonUbicacion(), 600, 600, 600)
										)		
								.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
										.addComponent(jScrollPane1, 100, 100, Short.MAX_VALUE)
										)				
										)
										.addContainerGap())
								.addGroup(GroupLayout.Alignment.CENTER, jPanel1Layout.createSequentialGroup()
										.addComponent(eliminarCondicion, 100, 100, 100)
										)
										);
			
			
			
		

		// Same vertical order as the standalone layout, with a 140-high condition table.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2, GroupLayout.PREFERRED_SIZE,
										14, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel3)
								.addComponent(jLabel4)
								.addComponent(jLabel1))
						.addGap(5, 5, 5)
						.addGroup(jPanel1Layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE).addComponent(yO,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(parentesisIzq,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(campo,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(operador,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(valorTextoPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(parentesisDer,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(annadirCondicion)
						)
						.addGap(5, 5, 5)		
						.addComponent(getPanelHMRadioButtonUbicacion(), 40, 40, 40)
						.addGap(10, 10, 10)
						.addComponent(jScrollPane1, 140, 140, GroupLayout.PREFERRED_SIZE)
						.addGap(10, 10, 10)
						.addComponent(eliminarCondicion)
						.addGap(10)));

		// The sort controls and the table are inset 65 pixels on each side, and the delete button
		// is centered.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup()
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jPanel2Layout.createSequentialGroup().addGap(150, 150, 150).addComponent(jLabel6))
								.addGroup(jPanel2Layout.createSequentialGroup().addGap(65).addComponent(campoOrden, 190, 190, Short.MAX_VALUE)))
										.addGap(10)
										.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel2Layout.createSequentialGroup().addGap(100, 100, 100).addComponent(jLabel8).addGap(65))
												.addGroup(jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(orden, 150, 150, Short.MAX_VALUE)
														.addGap(12)
														.addComponent(annadirOrden, 75, 75, 75)
														.addGap(65))
														.addGap(10)))
														.addGroup(jPanel2Layout.createSequentialGroup()
																.addGap(65)
																.addComponent(jScrollPane2, 500, 500, Short.MAX_VALUE)
																.addGap(65))
																.addGroup(GroupLayout.Alignment.CENTER, jPanel2Layout.createSequentialGroup().addComponent(eliminarOrden, 100, 100, 100)));			
																jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
													jPanel2Layout.createSequentialGroup().addContainerGap()
														.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel8).addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
														.addGap(5, 5, 5)
														.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(annadirOrden)
														.addComponent(orden, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(campoOrden, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane2,
																GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
														.addGap(10, 10, 10)
														.addComponent(eliminarOrden)
														.addGap(10)));

		// The gap between aceptar and cancelar is gapBotones, which init sets to 0 in the
		// conference because cancelar is hidden.
		GroupLayout layout = new GroupLayout(contentPanel);
		contentPanel.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addGroup(GroupLayout.Alignment.CENTER,layout.createSequentialGroup().addGap(7)
										.addGroup(layout.createParallelGroup(
												GroupLayout.Alignment.CENTER)
												.addComponent(jPanel2,
														GroupLayout.Alignment.CENTER,
														610,
														610,
														Short.MAX_VALUE)
												.addComponent(jPanel1,
														GroupLayout.Alignment.CENTER,
														610,
														610,
														Short.MAX_VALUE))))
										.addGap(7))
										.addGroup(GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
												.addContainerGap()
												.addComponent(aceptar, 100, 100, 100)
												.addGap(gapBotones)
												.addComponent(cancelar, 100, 100, 100)
												.addContainerGap()
												)
														.addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup()
																.addComponent(btchangeFilter).addContainerGap())
																.addGroup(GroupLayout.Alignment.CENTER,
																		layout.createSequentialGroup().addComponent(titulo)));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGap(20).addComponent(titulo)
						.addGap(30)
						.addComponent(btchangeFilter)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(20)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(aceptar).addComponent(cancelar))
						.addContainerGap()));

		// Same screen adjustment as the standalone layout, applied to the conference content.
		UtilGui.ajustarPantallaResolucion(this, contentPanel);

	}

	/**
	 * Builds the three value editors. Only one is in jPanel1 at a time: the layout places
	 * valorTextoPanel and the mostrarValorPanel methods replace it.
	 */
	private void inicializarPanelesValor() {
		/*
		 * Variables valorFecha, valorHora y valorMinutos NO se añaden al panel directamente, sino en valorFechaPanel
		 */
		valorTextoPanel = new JPanel();
		// The text field fills the whole panel width.
		GroupLayout valorTextoLayout = new GroupLayout(valorTextoPanel);
		valorTextoPanel.setLayout(valorTextoLayout);
		valorTextoLayout.setHorizontalGroup(valorTextoLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(valorTexto,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		valorTextoLayout.setVerticalGroup(valorTextoLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				valorTextoLayout.createSequentialGroup().addComponent(valorTexto)));

		// Date editor: date field 95 wide, hour 32, a 5-wide ":" label, minute 32, then the
		// 25-wide calendar button.
		valorFechaPanel = new JPanel();
		GroupLayout valorFechaLayout = new GroupLayout(valorFechaPanel);
		valorFechaPanel.setLayout(valorFechaLayout);
		valorFechaLayout.setHorizontalGroup(valorFechaLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				valorFechaLayout
						.createSequentialGroup()
						.addComponent(valorFecha, GroupLayout.PREFERRED_SIZE,
								95, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(valorHora, GroupLayout.PREFERRED_SIZE, 32,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(separadorHora, 5, 5, 5)
						.addComponent(valorMinuto, GroupLayout.PREFERRED_SIZE, 32,
								GroupLayout.PREFERRED_SIZE)
						.addGap(5)
						.addComponent(calendario, 25, 25, 25)));
		valorFechaLayout
				.setVerticalGroup(valorFechaLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								valorFechaLayout.createSequentialGroup().addGroup(
										valorFechaLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(valorFecha,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(valorHora,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.DEFAULT_SIZE,
													GroupLayout.PREFERRED_SIZE)
												.addComponent(separadorHora)
										.addComponent(valorMinuto,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)))
										.addComponent(calendario, 25, 25, 25));

		// Inicializamos el panel de la Combo.
		valorComboPanel = new JPanel();
		// The value combo fills the whole panel width.
		GroupLayout valorComboLayout = new GroupLayout(valorComboPanel);
		valorComboPanel.setLayout(valorComboLayout);
		valorComboLayout.setHorizontalGroup(valorComboLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(valorCombo,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		valorComboLayout.setVerticalGroup(valorComboLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				valorComboLayout.createSequentialGroup().addComponent(valorCombo)));
	}

	/**
	 * Cambia el panel del valor al de texto y actualiza la lista de componentes que llevan foco.
	 */
	private void mostrarValorPanelTexto() {
		// Switches to the text editor and updates the tab order to match.
		int pos;
		// Leaving the date editor removes four focus entries (date, hour, minute, calendar) and
		// adds one, so the whole list is rebuilt instead of patched.
		if (tipoValorMostrado == FECHA) {
			jPanel1Layout.replace(valorFechaPanel, valorTextoPanel);
			// comp is cleared first so no entries from a longer earlier list remain after the new
			// last entry.
			for (int i = 0; i < comp.length; ++i) {
				comp[i] = null;
			}
			// The list depends on owner, parentheses and whether yO is enabled; the value field is
			// at slot 3 or 2 without parentheses and 4 or 3 with them.
			if (padre != null) {
				// Para el caso del Grande:parentesis=false
				if (!filtro.isParentesis()) {
					if (yO.isEnabled()) {
						pos = 0;
						comp[pos++] = this.yO; // [0]
						comp[pos++] = this.campo; // [1]
						comp[pos++] = this.operador; // [2]
						comp[pos++] = this.valorTexto; // [3]
						comp[pos++] = this.annadirCondicion; // [4]
						comp[pos++] = this.eliminarCondicion; // [5]
						comp[pos++] = this.aceptar; // [6]
						comp[pos++] = this.cancelar; // [7]
					} else {
						pos = 0;
						comp[pos++] = this.campo;
						comp[pos++] = this.operador;
						comp[pos++] = this.valorTexto; // [2]
						comp[pos++] = this.annadirCondicion; // [3]
						comp[pos++] = this.eliminarCondicion; // [4]
						comp[pos++] = this.aceptar; // [5]
						comp[pos++] = this.cancelar; // [6]
					}
				} else {
					if (yO.isEnabled()) {
						pos = 0;
						comp[pos++] = this.yO; // [0]
						comp[pos++] = this.parentesisIzq; // [1]
						comp[pos++] = this.campo; // [2]
						comp[pos++] = this.operador; // [3]
						comp[pos++] = this.valorTexto; // [4]
						comp[pos++] = this.parentesisDer; // [5]
						comp[pos++] = this.annadirCondicion; // [6]
						comp[pos++] = this.eliminarCondicion; // [7]
						comp[pos++] = this.campoOrden; // [8]
						comp[pos++] = this.orden; // [9]
						comp[pos++] = this.annadirOrden; // [10]
						comp[pos++] = this.eliminarOrden; // [11]
						comp[pos++] = this.aceptar; // [12]
						comp[pos++] = this.cancelar; // [13]
					} else {
						pos = 0;
						comp[pos++] = this.parentesisIzq; // [0]
						comp[pos++] = this.campo; // [1]
						comp[pos++] = this.operador; // [2]
						comp[pos++] = this.valorTexto; // [3]
						comp[pos++] = this.parentesisDer; // [4]
						comp[pos++] = this.annadirCondicion; // [5]
						comp[pos++] = this.eliminarCondicion; // [6]
						comp[pos++] = this.campoOrden; // [7]
						comp[pos++] = this.orden; // [8]
						comp[pos++] = this.annadirOrden; // [9]
						comp[pos++] = this.eliminarOrden; // [10]
						comp[pos++] = this.aceptar; // [11]
						comp[pos++] = this.cancelar; // [12]
					}
				}
			} else // Dentro de la conferencia
			{
				if (yO.isEnabled()) {
					pos = 0;
					comp[pos++] = this.yO; // [0]
					comp[pos++] = this.campo; // [1]
					comp[pos++] = this.operador; // [2]
					comp[pos++] = this.valorTexto; // [3]
					comp[pos++] = this.annadirCondicion; // [4]
					comp[pos++] = this.eliminarCondicion; // [5]
					comp[pos++] = this.aceptar; // [6]
				} else {
					pos = 0;
					comp[pos++] = this.campo; // [0]
					comp[pos++] = this.operador; // [1]
					comp[pos++] = this.valorTexto; // [2]
					comp[pos++] = this.annadirCondicion; // [3]
					comp[pos++] = this.eliminarCondicion; // [4]
					comp[pos++] = this.aceptar; // [5]
				}
			}
			// A new FocusPolicy replaces the old one, since the previous policy holds its own copy
			// of the list.
			setFocusPolicy(comp, compSin);
		} else if (tipoValorMostrado == COMBO) {
			// From the combo editor it is a one-for-one swap at slot 4 when yO is enabled,
			// otherwise slot 3.
			jPanel1Layout.replace(valorComboPanel, valorTextoPanel);
			if (yO.isEnabled()) {
				fp.removeComponentWithFocus(valorCombo, 4);
				fp.addComponentWithFocus(valorTexto, 4);
			} else {
				fp.removeComponentWithFocus(valorCombo, 3);
				fp.addComponentWithFocus(valorTexto, 3);
			}
		}
		// Recorded even when the text editor was already shown, in which case nothing else
		// changes.
		tipoValorMostrado = TEXTO;
	}

	/**
	 * Cambia el panel del valor al de fecha y actualiza la lista de componentes que llevan foco.
	 */
	private void mostrarValorPanelFecha() {
		// Switches to the date editor and replaces the single value slot with four focus entries.
		if (tipoValorMostrado == TEXTO) {
			// From text, the value slot sits at the position of valorTexto in the current list and
			// the hour, minute and calendar entries follow it.
			jPanel1Layout.replace(valorTextoPanel, valorFechaPanel);
			if (padre != null) {
				if (!filtro.isParentesis()) {
					if (yO.isEnabled()) {
						// Standalone without parentheses: yO, campo, operador, so the date field
						// goes to slot 3, then hour 4, minute 5, calendar 6.
						fp.removeComponentWithFocus(valorTexto, 3);
						fp.addComponentWithFocus(valorFecha, 3);
						fp.addComponentWithFocus(valorHora, 4);
						fp.addComponentWithFocus(valorMinuto, 5);
						fp.addComponentWithFocus(calendario, 6);
						
					} else {
						fp.removeComponentWithFocus(valorTexto, 2);
						fp.addComponentWithFocus(valorFecha, 2);
						fp.addComponentWithFocus(valorHora, 3);
						fp.addComponentWithFocus(valorMinuto, 4);
						fp.addComponentWithFocus(calendario, 5);
					}
				} else {
					if (yO.isEnabled()) {
						// With parentheses the list is yO, "(", campo, operador, so the date field
						// takes slot 4 and the rest 5 to 7; one lower when yO is disabled.
						fp.removeComponentWithFocus(valorTexto, 4);
						fp.addComponentWithFocus(valorFecha, 4);
						fp.addComponentWithFocus(valorHora, 5);
						fp.addComponentWithFocus(valorMinuto, 6);
						fp.addComponentWithFocus(calendario, 7);
					} else {
						fp.removeComponentWithFocus(valorTexto, 3);
						fp.addComponentWithFocus(valorFecha, 3);
						fp.addComponentWithFocus(valorHora, 4);
						fp.addComponentWithFocus(valorMinuto, 5);
						fp.addComponentWithFocus(calendario, 6);

					}
				}
			} else // Dentro de la conferencia
			{
				// Conference list has no parentheses, so the slots match the standalone list
				// without parentheses.
				if (yO.isEnabled()) {
					fp.removeComponentWithFocus(valorTexto, 3);
					fp.addComponentWithFocus(valorFecha, 3);
					fp.addComponentWithFocus(valorHora, 4);
					fp.addComponentWithFocus(valorMinuto, 5);
					fp.addComponentWithFocus(calendario, 6);
				} else {
					fp.removeComponentWithFocus(valorTexto, 2);
					fp.addComponentWithFocus(valorFecha, 2);
					fp.addComponentWithFocus(valorHora, 3);
					fp.addComponentWithFocus(valorMinuto, 4);
					fp.addComponentWithFocus(calendario, 5);

				}
			}
		} else if (tipoValorMostrado == COMBO) {
			// From the combo editor the slots start at 4 when yO is enabled, otherwise 3.
			jPanel1Layout.replace(valorComboPanel, valorFechaPanel);
			if (yO.isEnabled()) {
				fp.removeComponentWithFocus(valorCombo, 4);
				fp.addComponentWithFocus(valorFecha, 4);
				fp.addComponentWithFocus(valorHora, 5);
				fp.addComponentWithFocus(valorMinuto, 6);
				fp.addComponentWithFocus(calendario, 7);

			} else {
				fp.removeComponentWithFocus(valorCombo, 3);
				fp.addComponentWithFocus(valorFecha, 3);
				fp.addComponentWithFocus(valorHora, 4);
				fp.addComponentWithFocus(valorMinuto, 5);
				fp.addComponentWithFocus(calendario, 6);
			}
		}
		// Recorded last so the branches above see the editor that was showing before.
		tipoValorMostrado = FECHA;
	}

	/**
	 * Cambia el panel del valor al de combo y actualiza la lista de componentes que llevan foco.
	 */
	private void mostrarValorPanelCombo() {
		// Switches to the combo editor and updates the tab order.
		int pos;
		// From text, a one-for-one swap at slot 4 when yO is enabled, otherwise slot 3.
		if (tipoValorMostrado == TEXTO) {
			jPanel1Layout.replace(valorTextoPanel, valorComboPanel);
			if (yO.isEnabled()) {
				fp.removeComponentWithFocus(valorTexto, 4);
				fp.addComponentWithFocus(valorCombo, 4);
			} else {
				fp.removeComponentWithFocus(valorTexto, 3);
				fp.addComponentWithFocus(valorCombo, 3);
			}
		} else if (tipoValorMostrado == FECHA) {
			// From the date editor the four date entries must go, so the list is rebuilt.
			jPanel1Layout.replace(valorFechaPanel, valorComboPanel);
			// Cleared first so no entries from the longer date list remain.
			for (int i = 0; i < comp.length; ++i) {
				comp[i] = null;
			}
			if (yO.isEnabled()) {
				pos = 0;
				comp[pos++] = this.yO; // [0]
				comp[pos++] = this.parentesisIzq; // [1]
				comp[pos++] = this.campo; // [2]
				comp[pos++] = this.operador; // [3]
				comp[pos++] = this.valorCombo; // [4]
				comp[pos++] = this.parentesisDer; // [5]
				comp[pos++] = this.annadirCondicion; // [6]
				comp[pos++] = this.eliminarCondicion; // [7]
				comp[pos++] = this.campoOrden; // [8]
				comp[pos++] = this.orden; // [9]
				comp[pos++] = this.annadirOrden; // [10]
				comp[pos++] = this.eliminarOrden; // [11]
				comp[pos++] = this.aceptar; // [12]
				comp[pos++] = this.cancelar; // [13]
			} else {
				pos = 0;
				comp[pos++] = this.parentesisIzq; // [0]
				comp[pos++] = this.campo; // [1]
				comp[pos++] = this.operador; // [2]
				comp[pos++] = this.valorCombo; // [3]
				comp[pos++] = this.parentesisDer; // [4]
				comp[pos++] = this.annadirCondicion; // [5]
				comp[pos++] = this.eliminarCondicion; // [6]
				comp[pos++] = this.campoOrden; // [7]
				comp[pos++] = this.orden; // [8]
				comp[pos++] = this.annadirOrden; // [9]
				comp[pos++] = this.eliminarOrden; // [10]
				comp[pos++] = this.aceptar; // [11]
				comp[pos++] = this.cancelar; // [12]
			}
			// The rebuilt list follows the layout with parentheses and sort controls, in both
			// owners.
			setFocusPolicy(comp, compSin);
		}
		// Recorded after the swap so annadirCondicion and asignarValor read the combo path from
		// now on.
		tipoValorMostrado = COMBO;
	}

	/**
	 * Método que cargará el combo de valores (solo para atributos con combo).
	 */
	private void cargaComboValores() {
		// Se cambia el modelo del combo con los valores del atributo seleccionado.
		ArrayList<Valor> valores = this.atributoSelected.getValores();
		// Labels are built in getValores order so the combo index later finds the Valor whose code
		// is stored in the condition. Needs atributoSelected already set by actualizarCampo.
		String[] sValores = new String[valores.size()];
		for (int i = 0; i < valores.size(); i++) {
			Valor valor = valores.get(i);
			sValores[i] = valor.getNombre();
			sValores[i] = Mensajes.getI18NString(sValores[i]).getText();
		}

		// A new model each time drops the previous attribute's values.
		valorCombo.setModel(new DefaultComboBoxModel<String>(sValores));
	}

	/**
	 * Método que obliga a que exista algo en la fecha y comprueba si es correcta.
	 * 
	 * @return sFecha. Si existe algún error, se devuelve "error".
	 */
	private String cargarFecha() {
		// Builds a "dd/MM/yyyy HH:mm" string from the three fields, validates it against the FECHA
		// pattern and strict parsing, and converts it to the internal "yyyy-MM-dd HH:mm" format;
		// returns "error" when invalid.
		Pattern p = Pattern.compile(mapRestricciones.get("FECHA"));
		String sHoras, sMinutos;
		boolean ok = true;
		String sFecha = this.valorFecha.getText();
		Matcher m;
		try {
			// Hour and minute are padded to two digits, so hour 7 with minute 5 appends " 07:05".
			// A non-numeric hour or minute throws and ends in "error".
			if (!valorHora.getText().equals("")) {
				int iHoras = Integer.valueOf(valorHora.getText());
				sHoras = iHoras + "";
				if (iHoras > 23) {
					ok = false;
				}
				if (iHoras < 10) {
					sHoras = "0" + iHoras;
				}
				sFecha += " " + sHoras;
				if (!valorMinuto.getText().equals("")) {
					int iMinutos = Integer.valueOf(valorMinuto.getText());
					sMinutos = iMinutos + "";
					if (iMinutos > 59) {
						ok = false;
					}
					if (iMinutos < 10) {
						sMinutos = "0" + iMinutos;
					}
					sFecha += ":" + sMinutos;
				} else {
					// An hour with an empty minute gets ":00".
					sFecha += ":00";
				}
			} else {
				// An empty hour appends " 00:00"; a minute typed without an hour is ignored.
				sFecha += " 00:00";
			}

			log.debug("************FECHA a comprobar: " + sFecha);
			log.debug("************PATRON de comprobacion: " + mapRestricciones.get("FECHA"));
			// ok is reassigned from the whole-string match, so the pattern decides, together with
			// the strict parse below.
			m = p.matcher(sFecha);
			ok = m.matches();
			
			if (ok){
				SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_MOSTRAR_FECHA);
				// Non-lenient parsing rejects fields out of range, such as hour 24, minute 60 or
				// day 31 in a 30-day month.
				sdf.setLenient(false); 
				Date dFecha = sdf.parse(sFecha);
				SimpleDateFormat sdfMySQL = new SimpleDateFormat(FORMATO_INTERNO_FECHA);
				sFecha = sdfMySQL.format(dFecha);
			}
			
		} catch (Exception ex) {
			log.info("EXCEPTION: La fecha introducida es incorrecta");
			ok = false;
		}

		// The fields are cleared only on success; after "error" they keep what was typed so the
		// user can correct it.
		if (ok) {
			valorFecha.setText("");
			valorHora.setText("");
			valorMinuto.setText("");
			return sFecha;
		}
		// Callers compare against this literal to detect an invalid date.
		return "error";
	}

	/**
	 * Método que comprueba si un String dado es numerico o no (a través del patrón correspondiente).
	 */
	private boolean numberOK(String sNumber) {
		// The whole string must match the NUMERO pattern; a partial match fails.
		boolean ok = true;
		Pattern p = Pattern.compile(mapRestricciones.get("NUMERO"));
		Matcher m = p.matcher(sNumber);
		ok = m.matches();
		return ok;
	}
	
	private boolean mailOK(String sMail) {
		boolean ok = true;
		// Empty text or "NULL" in any case is accepted without checking the MAIL pattern.
		if ((!sMail.equals("")) && (!sMail.equalsIgnoreCase("NULL"))) {
			Pattern p = Pattern.compile(mapRestricciones.get("MAIL"));
			Matcher m = p.matcher(sMail);
			ok = m.matches();
		}
		return ok;
	}

	/**
	 * Método que cambia el formato de fechas de la interna a la mostrada por pantalla.
	 */
	private String fechaMostrar(String sFecha) {
		// Converts the internal "yyyy-MM-dd HH:mm" form to the display form. On a parse failure
		// the input comes back unchanged, so "error" stays "error".
		String sMostrar = sFecha;
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_INTERNO_FECHA);
		try {
			Date dFecha = sdf.parse(sFecha);
			SimpleDateFormat sdfMostrar = new SimpleDateFormat(FORMATO_MOSTRAR_FECHA);
			sMostrar = sdfMostrar.format(dFecha);
		} catch (Exception ex) {
			log.error("ERROR al parsear fecha: " + sFecha);
		}
		return sMostrar;
	}

	/**
	 * Actualiza los valores para una condición al cambiar de campo.
	 */
	private void actualizarCampo(ActionEvent evt) {

		// Runs when a field is chosen: selects the attribute, fills the operator combo and picks
		// the value editor for its restriction.
		String[] sCondicion = null;
		log.info("********* Actualizando Campo...");

		// The combo index is the aCampos index except under eCAP, handled just below.
		int campoIndex = this.campo.getSelectedIndex();
		// With eCAP the field combo holds the CIP entry alone, so its attribute is the NUHSA or CIP
		// one in aCampos (the last, as in annadirCondicion), not the one at index 0.
		if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && getPanelHMRadioButtonUbicacion().isVisible() && eCAP.isSelected()) {
			for (int i = 0; i < aCampos.size(); i++) {
				if (aCampos.get(i).getNombre().compareToIgnoreCase("NUHSA") == 0 || aCampos.get(i).getNombre().compareToIgnoreCase(CIP) == 0) {
					campoIndex = i;
				}
			}
		}
		// Shared state: annadirCondicion, cargaComboValores and the restriction checks all read
		// atributoSelected.
		this.atributoSelected = this.aCampos.get(campoIndex);
		log.info("Atributo = " + atributoSelected.getNombreCampo());
		log.info("********* RESTRICCION (si tiene): " + atributoSelected.getRestriccion());

		String sCondiciones = atributoSelected.getCondiciones();
		log.info("CONDICIONES: " + sCondiciones);
		// Operator lists are shared by attributes with the same getCondiciones key; aOperadores
		// keeps the list's order, which the operador combo index follows.
		aOperadores = mapCondiciones.get(sCondiciones);
		boolean onlyOneCondition = false;
		
		// Under the location rules, eCAP or a NUHSA/CIP field offers only "IGUAL". The combo then
		// has index 0, so annadirCondicion stores aOperadores.get(0), the first operator of the
		// attribute's list.
		if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL
				&& FiltroActivator.params.getParametro(SHOSPITAL).compareToIgnoreCase(hospital) == 0) {
			if (eCAP.isSelected()) {
				onlyOneCondition = true;
				log.info("ONLY ONE CONDITION...........");
			} else if (atributoSelected.getNombreCampo().compareToIgnoreCase("NUHSA") == 0
					|| atributoSelected.getNombreCampo().compareToIgnoreCase(CIP) == 0) {
				onlyOneCondition = true;
				log.info("ONLY ONE CONDITION...........");
			}
		}
		
		if (onlyOneCondition) {
			sCondicion = new String[1];
			sCondicion[0] = Mensajes.getI18NString("IGUAL").getText();
		} else {
			sCondicion = new String[aOperadores.size()];
			for (int i = 0; i < aOperadores.size(); i++) {
				Operador op = aOperadores.get(i);
				log.info("OPERADOR: " + op.getNombre());
				sCondicion[i] = Mensajes.getI18NString(op.getNombre()).getText();
			}
		}
		// A new model discards the previous field's operators.
		this.operador.setModel(new DefaultComboBoxModel<String>(sCondicion));
		// Hay que actualizar todo, incluyendo tool tip text.

		itemStateChanged(null);
		// FECHA or FECHA_SOLA restrictions get the date editor; a combo attribute gets its values
		// loaded before the combo editor is shown; anything else gets an emptied text field.
		if (this.atributoSelected != null && this.atributoSelected.getRestriccion() != null
				&& (this.atributoSelected.getRestriccion().equals("FECHA") || this.atributoSelected
						.getRestriccion().equals("FECHA_SOLA"))) {
			log.info("Entra en mostrarValorPanelFecha");
			mostrarValorPanelFecha();
		} else if (atributoSelected.isCombo()) {
			cargaComboValores();
			mostrarValorPanelCombo();
		} else {
			valorTexto.setText("");
			mostrarValorPanelTexto();
		}
	}

	/**
	 * Si cambia alguno, hay que actualizar también el nombre.
	 */
	public void itemStateChanged(ItemEvent evt) {
		// eCAP changes shrink or restore the field list, so both the field combo and the operators
		// are rebuilt; other location buttons only reload the field combo. A radio change also
		// sends an event for the button being deselected.
		if (evt != null && eCAP.equals(evt.getSource())) {
			log.debug("ITEM STATE CHANGE: Radio Button de eCAP");
			cargaComboCampo();
			actualizarCampo(null);
		} else if (evt != null && (imasisPrimaria.equals(evt.getSource()) || hospitalEsperanzaEspecializada.equals(evt.getSource()) 
				|| forumEspecializada.equals(evt.getSource()) || 
				hospitalMarEspecializada.equals(evt.getSource()))){
			log.debug("ITEM STATE CHANGE: Radio Button Hospital (no eCAP)");
			cargaComboCampo();
		}else {
			// Campo and operador events, or a null event from actualizarCampo, only set the
			// tooltips so long labels can be read in full.
			log.info("ITEM STATE CHANGE......");
			String tipOperador = (String) this.operador.getSelectedItem();
			this.operador.setToolTipText(tipOperador);
			String tipCampo = (String) this.campo.getSelectedItem();
			this.campo.setToolTipText(tipCampo);			
		}
	}

	/**
	 * Añade una nueva condición a la tabla, comprobando que cada campo sea adecuado y pida
	 * introducir un Y/O si no es la primera condición.
	 */
	private void annadirCondicion(ActionEvent evt) {
		// Validates the inputs for the shown value editor, builds a Condicion and either appends
		// it or replaces the row under edit, keeping the table and condicionesConsulta aligned;
		// the entry controls are reset afterwards whether or not it was added.
		String sFecha = null;
		// Modificando es un boolean que indica si se está modificando o no una condición.
		// Index es el índice de la condición a modificar.
		boolean modificando = ((DefaultTable) tablaCondiciones).isModificando();
		// The row index of the condition under edit, as marked by setModificando.
		int index = ((DefaultTable) tablaCondiciones).getModificando();
		DefaultTableModel dtm = (DefaultTableModel) tablaCondiciones.getModel();
		// Every failed check clears add and shows an alert; only if it stays true is anything
		// written.
		boolean add = true;
		Vector<Object> v = new Vector<Object>();
		Condicion c = new Condicion();
		// Variable que almacena el valor que se mostrará posteriormente (en caso de combo).
		String sMostrar = "";
		// Each editor branch sets the Condicion type and value and the text shown in the table.
		if (tipoValorMostrado == TEXTO) {
			log.info("************TEXTO");
			// Cuando el campo del valor está vacío. An empty value is accepted only for a MAIL
			// restriction: it goes through the Y/O checks below and is stored as an empty text
			// condition with tipo 1 (mailOK lets "" pass).
			if ((valorTexto.isVisible() && valorTexto.isEnabled())
					&& valorTexto.getText().trim().equals("")
					&& !(atributoSelected.getRestriccion() != null && atributoSelected.getRestriccion().equals("MAIL"))) {
				log.debug("VALOR distinto de vac\u00ef\u00bf\u00bdo");
				Alerta.alerta(Mensajes.getI18NString("error_valor").getText(), Mensajes
						.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			}

			else if (!modificando && dtm.getRowCount() > 0 && yO.getSelectedIndex() == 0) {
				// Any condition after the first needs AND/OR: with two rows present, adding a
				// third with an empty yO is rejected.
				log.debug("No Modificando. No es primeera condici\u00c3\u00b3n y tiene que llevar Y/O");
				Alerta.alerta(Mensajes.getI18NString(SERROR_Y_O).getText(),
						Mensajes.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			} else if (modificando && index > 0 && yO.getSelectedIndex() == 0) {
				// When editing, only row 0 may keep an empty connector.
				log.debug("Modificando. No es primeera condici\u00c3\u00b3n y tiene que llevar Y/O");
				Alerta.alerta(Mensajes.getI18NString(SERROR_Y_O).getText(),
						Mensajes.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			}

			
			else {
				// NUMERO stores a NUMBER condition after the NUMERO pattern check; MAIL stores
				// TEXTO after mailOK; anything else is plain TEXTO.
				if ((atributoSelected.getRestriccion() != null) && 
						atributoSelected.getRestriccion().equals("NUMERO")) {
					c.setTipo(Condicion.NUMBER);
					if (!this.numberOK(this.valorTexto.getText())) {
						Alerta.alerta(Mensajes.getI18NString("error_valor_numerico").getText(),
								Mensajes.getI18NString("titulo_error_condicion").getText(), this);
						add = false;
					}
				}
				else if ((atributoSelected.getRestriccion() != null) && atributoSelected.getRestriccion().equals("MAIL")) {
					// An invalid address is rejected, though c already has its type; it is
					// discarded with add false.
					log.debug("LLEVA LA RESTRIOCCION MAIL.....");
					c.setTipo(Condicion.TEXTO);
					if (!this.mailOK(this.valorTexto.getText())) {
						Alerta.alerta(Mensajes.getI18NString("error_valor_mail").getText(),
								Mensajes.getI18NString("titulo_error_condicion").getText(), this);
						add = false;
					}
				}
				else {
					c.setTipo(Condicion.TEXTO);
				}
				
				log.info("CONDICION A\u00ef\u00bf\u00bdADIDA: " + valorTexto.getText().trim());
				// Text values are trimmed and shown exactly as stored.
				c.setValor(this.valorTexto.getText().trim());
				sMostrar = c.getValor();
				log.info("sMostrar " + c.getValor());
			}
		} else if (this.tipoValorMostrado == FECHA) {
			log.info("************FECHA");
			// cargarFecha clears the date fields on success, so if a Y/O check below then rejects
			// the row, the valid date is no longer in the fields.
			sFecha = cargarFecha();

			// The literal "error" is cargarFecha's failure result.
			if (sFecha.equals("error")) {
				Alerta.alerta(Mensajes.getI18NString("formato_fecha_incorrecta").getText(),
						Mensajes.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			} else if (!modificando && dtm.getRowCount() > 0 && yO.getSelectedIndex() == 0) {
				Alerta.alerta(Mensajes.getI18NString(SERROR_Y_O).getText(),
						Mensajes.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			} else if (modificando && index > 0 && yO.getSelectedIndex() == 0) {
				Alerta.alerta(Mensajes.getI18NString(SERROR_Y_O).getText(),
						Mensajes.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			} else {
				c.setTipo(Condicion.FECHA);
				c.setValor(sFecha);
			}
			// The table shows the date in display format while the condition keeps the internal
			// format.
			sMostrar = fechaMostrar(sFecha);
		} else if (this.tipoValorMostrado == COMBO) {
			log.info("************COMBO");
			// El tipo de los valores tiene que ser String en la Condicion (ya que puede consultar
			// con varias cadenas).
			int selectedIndex = valorCombo.getSelectedIndex();
			// The combo index selects the Valor: its code is stored as the condition value and its
			// translated name is shown.
			String sValor = this.atributoSelected.getValores().get(selectedIndex)
					.getCodigo();
			String aux = this.atributoSelected.getValores().get(selectedIndex).getNombre();
			sMostrar = Mensajes.getI18NString(aux).getText();
			// En caso de que sea un combo con valor numérico.
			if (this.atributoSelected.getRestriccion() != null && this.atributoSelected.getRestriccion().equals("NUMERO")) {
				// A NUMERO combo value is its code, checked against the NUMERO pattern.
				c.setTipo(Condicion.NUMBER);
				if (!this.numberOK(sValor)) {
					Alerta.alerta(Mensajes.getI18NString("error_valor_numerico").getText(),
							Mensajes.getI18NString("titulo_error_condicion").getText(), this);
					add = false;
				}
			} else {
				c.setTipo(Condicion.TEXTO);
			}

			// Connector checks run only if the number check passed, so one alert is shown.
			if (!modificando && add) {
				if (dtm.getRowCount() > 0 && yO.getSelectedIndex() == 0) {
					Alerta.alerta(Mensajes.getI18NString(SERROR_Y_O).getText(),
							Mensajes.getI18NString("titulo_error_condicion").getText(), this);
					add = false;
				}
			} else if (modificando && add && index > 0 && yO.getSelectedIndex() == 0) {
				Alerta.alerta(Mensajes.getI18NString(SERROR_Y_O).getText(),
						Mensajes.getI18NString("titulo_error_condicion").getText(), this);
				add = false;
			}
			// Set even when add is false; the condition is then discarded.
			c.setValor(sValor);
		}
		// All checks passed: fill the remaining condition fields and write the row.
		if (add) {
			// Stores "" or the parenthesis character, which aceptarConsulta counts.
			c.setPIzq(this.parentesisIzq.getSelectedItem().toString());
			c.setPDer(this.parentesisDer.getSelectedItem().toString());
			// Converts the displayed connector to "", "AND" or "OR" through the shared index.
			c.setY_o(aYO.get(this.yO.getSelectedIndex()));
			// With the location panel visible, the NUHSA/CIP attribute is renamed to the
			// translated CIP text in both nombre and nombreCampo before it is used.
			if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL && getPanelHMRadioButtonUbicacion().isVisible()) {
				// El atributo NUHSA/CIP pasa a llamarse CIP.
				int indexCIP = 0;
				// The loop keeps the last matching index; with no match indexCIP stays 0.
				for (int i = 0; i < aCampos.size(); i++) {
					Atributo aux = aCampos.get(i);
					String nombre = aux.getNombre();
					if (nombre.compareToIgnoreCase("NUHSA") == 0 || nombre.compareToIgnoreCase(CIP) == 0) {
						indexCIP = i;
					}
				}

				// The same object is removed and put back at the same index, so aCampos keeps its
				// length and order.
				Atributo atributoNUHSA = aCampos.get(indexCIP);
				atributoNUHSA.setNombre(Mensajes.getI18NString(CIP).getText());
				atributoNUHSA.setNombreCampo(Mensajes.getI18NString(CIP).getText());
				aCampos.remove(indexCIP);
				aCampos.add(indexCIP, atributoNUHSA);

				// Under eCAP the combo has one entry, so the attribute comes from indexCIP rather
				// than the combo index.
				if (eCAP.isSelected()) {
					c.setAtributo(aCampos.get(indexCIP));
				} else {
					c.setAtributo(aCampos.get(this.campo.getSelectedIndex()));
				}
			} else {
				c.setAtributo(aCampos.get(this.campo.getSelectedIndex()));
			}
			// The operator index follows aOperadores order, as filled by actualizarCampo.
			c.setOperador(aOperadores.get(this.operador.getSelectedIndex()));

			// Row cells follow the column order and hold display texts; the attribute and operator
			// are translated from their toString keys.
			v.addElement((String) this.yO.getSelectedItem());
			v.addElement(c.getPIzq());
			v.addElement(Mensajes.getI18NString(c.getAtributo().toString()).getText());
			v.addElement(Mensajes.getI18NString(c.getOperador().toString()).getText());
			// El valor que se guarda en el dialogo es el mostrado. El real que se compara en la
			// consulta es el codigo
			v.addElement(sMostrar);
			v.addElement(this.parentesisDer.getSelectedItem().toString());

			// Replacing at index in both the model and the list keeps them aligned, then edit mode
			// ends.
			if (modificando) {
				dtm.removeRow(index);
				dtm.insertRow(index, v);
				condicionesConsulta.remove(index);
				condicionesConsulta.add(index, c);
				terminarModificarCondicion();
			} else {
				dtm.addRow(v);
				condicionesConsulta.add(c);
			}

			// After any added condition the next one needs a connector, so yO joins the focus list
			// at slot 0.
			this.yO.setEnabled(true);
			fp.addComponentWithFocus(yO, 0);

		}
		if (padre != null) {
			this.padre.setVisible(true);
		}
		// Connector, parentheses and text, hour and minute fields are reset; field, operator, date
		// and combo selections stay.
		this.yO.setSelectedIndex(0);
		this.parentesisDer.setSelectedIndex(0);
		this.parentesisIzq.setSelectedIndex(0);
		this.valorTexto.setText("");
		this.valorHora.setText("");
		this.valorMinuto.setText("");
	}

	/**
	 * Eliminar los elementos seleccionados en la tabla de condiciones.
	 */
	public void eliminarCondicion(ActionEvent evt) {
		// Removes the selected rows and their conditions; if the first condition goes, the new
		// first one loses its connector.
		log.info("Eliminando Condici\u00c3\u00b3n.......");
		DefaultTableModel dtm = (DefaultTableModel) tablaCondiciones.getModel();
		boolean haBorrado = false;
		boolean eliminaPrimeraCondicion = false;
		// Se obtienen las filas seleccionadas por el usuario.
		int[] filasSeleccionadas = tablaCondiciones.getSelectedRows();
		// Selected rows come in ascending order and each removal shifts later rows up by one, so i
		// is subtracted: selecting 1, 3 and 4 removes index 1, then 2, then 2.
		for (int i = 0; i < filasSeleccionadas.length; i++) {
			log.debug("***FILAS SELECCIONADAS:   " + filasSeleccionadas[i]);
			// fila reaches 0 only when row 0 itself was selected.
			int fila = filasSeleccionadas[i] - i;
			if (fila == 0) {
				eliminaPrimeraCondicion = true;
			}
			dtm.removeRow(fila);
			condicionesConsulta.remove(fila);
			haBorrado = true;
		}
		if (haBorrado) {
			// The new first condition keeps no AND/OR, both in the list and in table column 0.
			if (eliminaPrimeraCondicion && dtm.getRowCount() >= 1) {
				log.debug("Borramos la primera condici\u00c3\u00b3n, y hay m\u00ef\u00bf\u00bds en la tabla");
				// En este caso, borramos el Y/O de la primera condición.
				Condicion aux = condicionesConsulta.get(0);
				aux.setY_o("");
				condicionesConsulta.remove(0);
				condicionesConsulta.add(0, aux);
				// Dejamos el Y/O vacío
				dtm.setValueAt("", 0, 0);
			}
			// With no conditions left yO is disabled, reset and removed from focus slot 0.
			if (condicionesConsulta.size() == 0) {
				this.yO.setEnabled(false);
				this.yO.setSelectedIndex(0);
				fp.removeComponentWithFocus(yO, 0);
			}
		} else {
			// Nothing selected: alert and nothing removed.
			Alerta.alerta(Mensajes.getI18NString("atencion_eliminar").getText(),
					Mensajes.getI18NString("titulo_error_condicion").getText(), this);
		}
		if (padre != null) {
			this.padre.setVisible(true);
		}
	}

	/**
	 * Añadir un nuevo campo de orden a la tabla.
	 */
	private void annadirCondicionOrden(ActionEvent evt) {

		// Adds or, in edit mode, replaces a sort entry; no validation is done, so one field can be
		// added more than once.
		boolean modificando = ((DefaultTable) tablaOrden).isModificando();
		int index = ((DefaultTable) tablaOrden).getModificando();
		DefaultTableModel dtm = (DefaultTableModel) tablaOrden.getModel();

		boolean annadir = true;

		Vector<Object> v = new Vector<Object>();

		if (annadir) {
			CondicionOrden cO = new CondicionOrden();
			// campoOrden's index follows aCamposOrden.
			cO.setAtributo(this.aCamposOrden.get(this.campoOrden.getSelectedIndex()));
			// Index 0 of the direction combo means ascending.
			if (this.orden.getSelectedIndex() == 0) {
				cO.setOrden("ASC");
			} else {
				cO.setOrden("DESC");
			}

			// The row shows the combo texts, which editarOrden selects back by text.
			v.addElement(this.campoOrden.getSelectedItem());
			v.addElement(this.orden.getSelectedItem());

			// Replacing at index keeps tablaOrden and condicionesOrdenConsulta aligned.
			if (modificando) {
				dtm.removeRow(index);
				dtm.insertRow(index, v);
				condicionesOrdenConsulta.remove(index);
				condicionesOrdenConsulta.add(index, cO);
				terminarModificarOrden();
			} else {
				dtm.addRow(v);
				condicionesOrdenConsulta.add(cO);			}
		}
		if (padre != null) {
			this.padre.setVisible(true);
		}
	}

	/**
	 * Eliminar los elementos seleccionados en la tabla de condiciones de la ordenación, error si
	 * antes no ha seleccionado ninguna fila.
	 */
	public void eliminarCondicionOrden(ActionEvent evt) {
		log.info("Eliminando Condici\u00c3\u00b3n de ORDEN.......");
		DefaultTableModel dtm = (DefaultTableModel) tablaOrden.getModel();
		boolean haBorrado = false;
		// Se obtienen las filas seleccionadas por el usuario.
		int[] filasSeleccionadas = tablaOrden.getSelectedRows();
		// Same shifting removal as eliminarCondicion: each earlier removal moves later selected
		// rows up by one.
		for (int i = 0; i < filasSeleccionadas.length; i++) {
			log.debug("***FILAS SELECCIONADAS:   " + filasSeleccionadas[i]);
			int fila = filasSeleccionadas[i] - i;
			dtm.removeRow(fila);
			condicionesOrdenConsulta.remove(fila);
			haBorrado = true;
		}
		if (!haBorrado) {
			Alerta.alerta(Mensajes.getI18NString("atencion_eliminar").getText(),
					Mensajes.getI18NString("titulo_error_condicion").getText(), this);
		}
		if (padre != null) {
			this.padre.setVisible(true);
		}
	}

	/**
	 * Crear el filtro a partir de las condiciones obtenidas en la tabla.
	 */
	public void aceptarConsulta(ActionEvent evt) {
		// Checks the mandatory-condition rule and parenthesis balance, then launches through the
		// owner; an unbalanced list only raises an alert.
		Condicion c;
		boolean parentesisBalanceados = true;
		int izq = 0, der = 0;
		// Stops before any launch when the entity requires at least one condition and none exists.
		if (unaCondicionObligatoria && condicionesConsulta.size() == 0) {
			Alerta.alerta(Mensajes.getI18NString("error_introducir_condicion").getText(),
					Mensajes.getI18NString("titulo_error_consulta").getText(), this);
			return;
		}
		// Counts opening and closing parentheses in list order; a condition with both counts both
		// before the check.
		for (int i = 0; i < condicionesConsulta.size(); i++) {
			c = condicionesConsulta.get(i);
			log.debug("Condicion " + i + ": " + c.toString());
			if (c.getPDer() != null && !c.getPDer().trim().equals("")) {
				der++;
			}
			if (c.getPIzq() != null && !c.getPIzq().trim().equals("")) {
				izq++;
			}
			// Closing before opening fails even with equal totals: ")" on the first condition and
			// "(" on the second gives 1 > 0 at the first step.
			if (der > izq) {
				parentesisBalanceados = false;
			}
		}
		// Totals must also match, so an unclosed "(" fails.
		if (der != izq) {
			parentesisBalanceados = false;
		}
		if (parentesisBalanceados) {
			// Lanzamos el filtro.
			if (padre != null) {
				// Standalone owner; the location code is passed only for this entity type when the
				// instance parameter equals hospital exactly.
				log.info("Filtro GRANDE Fuera de la Conferencia");
				log.info("tipoEntidad = " + tipoEntidad);
				log.info("FiltroActivator.params.getParametro(\"instancia_hospital\") = " + FiltroActivator.params.getParametro("instancia_hospital"));
				log.info("getValorHMUbicacion() = " + getValorHMUbicacion());
				if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL){
					// Case-sensitive comparison here, unlike the ignore-case checks that show the
					// radio panel.
					if (FiltroActivator.params.getParametro(SHOSPITAL).equals(hospital)) {
						padre.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta, getValorHMUbicacion());
					}else {
						padre.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta);
					}
				}
				else{
					padre.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta);
				}
			}
			else {
				// Conference owner, with the same three-argument rule for the location code.
				log.info("Filtro GRANDE Dentro de la Conferencia");
				log.info("tipoEntidad = " + tipoEntidad);
				log.info("FiltroActivator.params.getParametro(\"instancia_hospital\") = " + FiltroActivator.params.getParametro("instancia_hospital"));
				log.info("getValorHMUbicacion() = " + getValorHMUbicacion());
				if (tipoEntidad == ConsultaEntidadAbstract.ENTIDAD_CAMBIA_HOSPITAL){
					if (FiltroActivator.params.getParametro(SHOSPITAL).equals(hospital)) {
						panelConferencia.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta, getValorHMUbicacion());
					}else {
						panelConferencia.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta);
					}
				}
				else{
					panelConferencia.lanzarConsulta(condicionesConsulta, condicionesOrdenConsulta);
				}
			}
		} else {
			// Unbalanced parentheses: alert, nothing launched.
			Alerta.alerta(Mensajes.getI18NString("error_parentesis").getText(),
					Mensajes.getI18NString("titulo_error_consulta").getText(), this);
		}
		if (padre != null) {
			this.padre.setVisible(true);
		}
	}

	// Evento para el doble click en la tabla.
	@Override
	public void mouseClicked(MouseEvent e) {
		// Si se hace doble click sobre alguna opción de la tabla.
		if (e.getClickCount() == 2) {
			// Double click on a condition row: any current edit ends first, then a different
			// selected row starts editing; double-clicking the row under edit just ends editing.
			if (e.getComponent() == tablaCondiciones) {
				DefaultTable tabla = (DefaultTable) e.getComponent();
				// Read before terminarModificarCondicion, so the comparison uses the row that was
				// under edit.
				int index = tabla.getModificando();
				if (tabla.isModificando()) {
					terminarModificarCondicion();
				}
				// Si hay una fila seleccionada distinta de la que se estaba modificando.
				if (tabla.getSelectedRowCount() > 0 && tabla.getSelectedRows()[0] != index) {
					// Passes null because editarCondicion does not use its event.
					editarCondicion(null);
				}
			} else if (e.getComponent() == tablaOrden) {
				DefaultTable tabla = (DefaultTable) e.getComponent();
				int index = tabla.getModificando();
				// Same behaviour for the sort table.
				if (tabla.isModificando()) {
					terminarModificarOrden();
				}
				// Si hay una fila seleccionada distinta de la que se estaba modificando.
				if (tabla.getSelectedRowCount() > 0 && tabla.getSelectedRows()[0] != index) {
					editarOrden(null);
				}
			}
		}
	}

	/**
	 * Entering and leaving the table needs no action; only clicks and popup triggers matter.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Popup trigger detection happens on press on some platforms and on release on others, so both
	 * events are checked.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		showPopupMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopupMenu(e);
	}

	// Evento para el menú click derecho sobre la tabla.
	private void showPopupMenu(MouseEvent e) {
		// The menu item's label shows whether choosing it will start or stop editing, matching the
		// toggle in editarCondicion and editarOrden.
		if (e.isPopupTrigger()) {
			// Si el menú ha sido lanzado sobre la tabla de condiciones
			// o sobre la tabla de condiciones de ordenación.
			if (e.getComponent() == tablaCondiciones) {
				// Label reflects the current edit state of the condition table.
				if (((DefaultTable) tablaCondiciones).isModificando()) {
					itemCondiciones.setText(Mensajes.getI18NString("no_editar_condicion").getText());
				} else {
					itemCondiciones.setText(Mensajes.getI18NString("editar_condicion").getText());
				}
				popupCondiciones.show(e.getComponent(), e.getX(), e.getY());
			} else if (e.getComponent() == tablaOrden) {
				if (((DefaultTable) tablaOrden).isModificando()) {
					itemOrden.setText(Mensajes.getI18NString("no_editar_orden").getText());
				} else {
					itemOrden.setText(Mensajes.getI18NString("editar_orden").getText());
				}
				popupOrden.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/*
	 * Establece la política de foco de este panel.
	 */
	protected void setFocusPolicy(JComponent[] compCon, JComponent[] compSin) {
		// A shallow copy of the array, so later clearing and refilling of comp does not change the
		// list held by the installed policy.
		JComponent[] cCompCon = compCon.clone();
		this.fp = new FocusPolicy(cCompCon, compSin);
		// As focus cycle root, Tab traversal stays inside this panel and follows fp.
		this.setFocusCycleRoot(true);
		this.setFocusTraversalPolicy(fp);
	}

	public int getValorHMUbicacion() {
		
		// Returns 0 when no location button is selected or the action command matches none of the
		// five labels.
		int valor = 0;
		
		if (groupHMUbicacionPanel.getSelection() != null) {
			log.info("groupHMUbicacionPanel.getSelection().getActionCommand() = " + groupHMUbicacionPanel.getSelection().getActionCommand());
			// Both branches carry the same comparisons, so a change to the mapping must be made in
			// each.
			if (padre != null) {
				if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString("hce_hm_ubicacion_ecap").getText())) {
					valor = ConsultaEntidadAbstract.ECAP;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_imasis_primaria").getText())) {
					valor = ConsultaEntidadAbstract.IMASIS_PRIMARIA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_esperanza_especializada").getText())) {
					valor = ConsultaEntidadAbstract.HOSPITAL_ESPERANZA_ESPECIALIZADA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_forum_especializada").getText())) {
					valor = ConsultaEntidadAbstract.HOSPITAL_FORUM_ESPECIALIZADA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_mar_especializada").getText())) {
					valor = ConsultaEntidadAbstract.HOSPITAL_MAR_ESPECIALIZADA;
				}
			} else {
				if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString("hce_hm_ubicacion_ecap").getText())) {
					valor = ConsultaEntidadAbstract.ECAP;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_imasis_primaria").getText())) {
					valor = ConsultaEntidadAbstract.IMASIS_PRIMARIA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_esperanza_especializada").getText())) {
					valor = ConsultaEntidadAbstract.HOSPITAL_ESPERANZA_ESPECIALIZADA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_forum_especializada").getText())) {
					valor = ConsultaEntidadAbstract.HOSPITAL_FORUM_ESPECIALIZADA;
				} else if (groupHMUbicacionPanel.getSelection().getActionCommand().equals(Mensajes.getI18NString(
						"hce_hm_ubicacion_mar_especializada").getText())) {
					valor = ConsultaEntidadAbstract.HOSPITAL_MAR_ESPECIALIZADA;
				}
			}
		}
		// One of the ConsultaEntidadAbstract location codes, or 0; aceptarConsulta passes it to
		// lanzarConsulta.
		return valor;
	}
}
