/*
 * Shows a Resultado's entities one page at a time in a sortable table, with combos for page and
 * page size and buttons to view, modify, delete, print, go back or close; each action is forwarded
 * to whichever host was given, a ConsultaEntidadFrame or a ConsultaEntidadPanelConferencia.
 * iPagina (1-based first result of the page), iMostrar (page size) and paginaSelect (1-based page
 * number) hold the paging state. cargaPaginacion rebuilds the page combo, and selecting an entry
 * runs actualizarPagina, which refills rows through cargarTabla and reruns the layout. Selected
 * view rows map to entidades as iPagina + model row - 1. Deletion runs on a background thread,
 * then trims entidades and rebuilds paging.
 */
package com.zalnetor.atica.htc.filtro.filtros.jPanels;

import com.zalnetor.atica.htc.core.dao.SipDevicesManager;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.core.util.UtilGui;
import com.zalnetor.atica.htc.core.util.ws2db.WS2DB;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.bean.Entidad;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadFrame;
import com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadPanelConferencia;
import com.zalnetor.atica.htc.filtro.filtros.FiltroXML;
import com.zalnetor.atica.htc.filtro.filtros.bean.Atributo;
import com.zalnetor.atica.htc.filtro.filtros.bean.FiltroConsulta;
import com.zalnetor.atica.htc.filtro.filtros.tableModels.ResultadoTableModel;
import com.zalnetor.atica.htc.impl.gui.customcontrols.DefaultTable;
import com.zalnetor.atica.htc.impl.gui.customcontrols.SheetPanel;
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import net.java.sip.communicator.util.Logger;

/**
 * Listens to mouse events on both the table body and its header (double-click to view, header
 * click to mark the sorted column, popup trigger) and to key presses on the verFicha button.
 */
public class ResultadoEntidadPanel extends JPanel implements MouseListener, KeyListener {
	private static final long serialVersionUID = -7775513597480567628L;
	//Constantes
	private final static int DESPLAZAMIENTO = 50;
	
	//Componentes GUI
	private static Logger log = Logger.getLogger(ResultadoEntidadPanel.class.getName()); //LOG
	/**
	 * Row height in pixels; also the unit for the scroll pane height, which is rows × 20 plus 20
	 * for the header row and 5 spare pixels.
	 */
	private final static int SIZE_TABLE = 20;
	/**
	 * Attribute-map key holding the record id for several entity types in verFichaAction.
	 */
	private final static String IDENTIFICADOR = "IDENTIFICADOR";
	
	/**
	 * Total pixel width shared evenly among the columns by cargaTamannoResultado; the smaller
	 * value below is used when the host is the conference panel.
	 */
	private final static int WIDTH_TABLE = 910;
	private final static int WIDTH_TABLE_CONFERENCE = 630;
	/**
	 * Static, so every instance shares it; init sets it before cargaTamannoResultado reads it.
	 */
	private static int widthTable = WIDTH_TABLE;
	/**
	 * The constructors set only one of padre and panelConferencia; most methods test padre != null
	 * to choose which host receives an action.
	 */
	private ConsultaEntidadFrame padre = null;
	private ConsultaEntidadPanelConferencia panelConferencia = null;
	/**
	 * Source of the attribute (column) list and of the total result count, which is reduced after
	 * deletions.
	 */
	private Resultado res = null;
	/**
	 * Whole result list, not just the current page; the rows of a page start at index iPagina - 1.
	 */
	private ArrayList<Entidad> entidades = new ArrayList<Entidad>();
	private FiltroXML filtroXML = null;
	private FiltroConsulta filtro = null;
	private GroupLayout layout = null;
	private GroupLayout jPanelLayout = null;
	private JButton volver = new JButton();
	private JButton verFicha = new JButton();
	private JButton modificar = new JButton();
	private JButton eliminar = new JButton();
	private JButton imprimir = new JButton();
	private JButton cerrar = new JButton();
	private JComboBox pagina = new JComboBox();
	private JComboBox mostrar = new JComboBox();
	/**
	 * The mouse handlers call setOrdenar, unsetOrdenar and setColumn on this table, and
	 * HeaderRenderer reads them back through getOrdenar and getColumn.
	 */
	private DefaultTable tablaResultado;
	private ResultadoTableModel rTM = null;
	
	private JLabel titulo = new JLabel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JPanel jPanel = new JPanel();
	
	private JScrollPane jScrollPane = new JScrollPane();
	
	/**
	 * Page size in rows, parsed from the selected mostrarModel entry.
	 */
	private int iMostrar = 10;
	/**
	 * 1-based position in entidades of the first row shown; taken from paginacion when a page is
	 * chosen.
	 */
	private int iPagina = 1;
	/**
	 * 1-based page number; cargaPaginacion clamps its own parameter copy of this value to the page
	 * count, not this field.
	 */
	private int paginaSelect = 1;
	/**
	 * Pixel height given to the scroll pane in the layout; capped at 455 or 450 by the two layout
	 * methods.
	 */
	private int sizeTable = 45;
	/**
	 * For each page, the 1-based index of its first result, e.g. [1, 11, 21] for 25 results at 10
	 * per page.
	 */
	private int[] paginacion = new int[1];
	/**
	 * Page-size choices; replaced by a shorter list when the constructor's pagWS flag is true.
	 */
	private String[] mostrarModel = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};
	/**
	 * Ids of the rows chosen for deletion, filled in eliminarAction and passed to the host; the
	 * background delete thread reads it later.
	 */
	private int[] iEntidades = new int[1];
	/**
	 * True when any entity chosen for deletion reports a restriction; passed with the ids to the
	 * host's query and delete calls.
	 */
	private boolean restriccion = false;
	/**
	 * Last selection in view order; after a deletion its length is the number of rows subtracted
	 * from the result size.
	 */
	private int[] filasSeleccionadas = new int[1];
	/**
	 * Lowercased entity name from the host; verFichaAction, modificarAction and eliminarAction
	 * branch on it.
	 */
	private String entidad = "";
	private String tituloEntidad = "";
	/**
	 * Full patient name built by verFichaAction for hce rows; it keeps its last value and is
	 * passed for the other entity types too, so it stays empty until an hce row is viewed.
	 */
	private String nombrePaciente = "";
	
	private JPopupMenu popupMenu = null;
	/**
	 * Set after a successful deletion so that the next cargaPaginacion or cargarTabla call
	 * subtracts filasSeleccionadas.length from the result size once and then clears the flag.
	 */
	private boolean borrar = false;
	/**
	 * Panel that receives the GroupLayout built by cargarPantalla or cargarPantallaConferencia.
	 */
	private SheetPanel contentPane;

	/**
	 * Frame-hosted variant: the icon name is appended to a fixed resource folder, and the panel
	 * makes itself visible after building. pagWS switches the page sizes to 10, 25, 50 and 100.
	 */
	public ResultadoEntidadPanel(ConsultaEntidadFrame padre, Resultado res, boolean pagWS, String icon) {
		contentPane = new SheetPanel("/resources/HTC/images/iconos/"+icon);
		log.debug("*********************** RESULTADO PANEL:  ");
		this.padre = padre;
		this.res = res;
		if(pagWS)
			mostrarModel = new String[]{"10", "25", "50", "100"};
		log.debug(res.toString());
		init();
		setVisible(true);

		UtilGui.ajustarPantallaResolucion(this, contentPane);


	}

	/**
	 * Conference-hosted variant: the icon is used as a full path, and setVisible is not called
	 * here.
	 */
	public ResultadoEntidadPanel(ConsultaEntidadPanelConferencia panelConferencia, Resultado res, boolean pagWS, String icon) {
		contentPane = new SheetPanel(icon);
		log.debug("*********************** RESULTADO PANEL (CONFERENCIA):  ");
		this.panelConferencia = panelConferencia;
		this.res = res;
		if(pagWS)
			mostrarModel = new String[]{"10", "25", "50", "100"};
		log.debug(res.toString());
		init();

		UtilGui.ajustarPantallaResolucion(this, contentPane);


	}

	/**
	 * Builds every component and fills the first page. Whether padre is set picks which host
	 * supplies the title, FiltroXML, entity name and direct-query flag. The steps below depend on
	 * their order: paging combo, attribute adjustments, table model, rows, column widths, button
	 * listeners, layout and popup menu.
	 */
	private void init() {
		iMostrar = 10;
		iPagina = 1;
		paginaSelect = 1;
		// entidades refers to the list the Resultado returns; later deletions remove entries from
		// it.
		entidades = res.getEntidades();
		log.info("**** INIT............");
		this.setOpaque(false);
		titulo = new JLabel();
		titulo.setFont(new Font("Tahoma", Font.BOLD, 24));
		titulo.setHorizontalAlignment(SwingConstants.CENTER);
		if(padre != null){
			tituloEntidad = padre.getTituloEntidad();
			filtroXML = padre.getFiltroXML();
		}
		else{
			tituloEntidad = panelConferencia.getTituloEntidad();
			filtroXML = panelConferencia.getFiltroXML();
		}
		// The FiltroConsulta flags decide which of the delete, modify and print buttons stay
		// visible.
		filtro = filtroXML.getFiltroConsulta();
		if(padre != null)
			entidad = padre.getEntidad().toLowerCase();
		else
			entidad = panelConferencia.getEntidad().toLowerCase();
		titulo.setText(tituloEntidad);
		
		//PROPERTIES JPANEL
		jPanel = new JPanel();
		jPanel.setOpaque(false);
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		pagina = new JComboBox();
		pagina.setCursor(new Cursor(Cursor.HAND_CURSOR));
		mostrar = new JComboBox();
		mostrar.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jScrollPane = new JScrollPane();
		//PROPERTIES tablaResultado
		tablaResultado = new DefaultTable();
		//PROPERTIES VOLVER
		volver = new JButton();
		// The back button is hidden when the host reports a direct query.
		if(padre != null){
			if(padre.isConsultaDirecta())
				volver.setVisible(false);
		}
		else{
			if(panelConferencia.isConsultaDirecta())
				volver.setVisible(false);
		}
		//PROPERTIES VERFICHA
		verFicha = new JButton();
		//PROPERTIES MODIFICAR
		modificar = new JButton();
		//PROPERTIES ELIMINAR
		eliminar = new JButton();
		//PROPERTIES IMPRIMIR
		imprimir = new JButton();
		//PROPERTIES CERRAR
		cerrar = new JButton();
		
		//VISIBLESELELEMENTOS
		if(!filtro.isEliminar())	eliminar.setVisible(false);
		if(!filtro.isModificar())	modificar.setVisible(false);
		if(!filtro.isImprimir())	imprimir.setVisible(false);
		
		//ETIQUETAS
		jLabel1.setText(Mensajes.getI18NString("pagina").getText()+":");
		jLabel2.setText(Mensajes.getI18NString("mostrar").getText()+":");
		
		//COMBOMODELS
		mostrar.setModel(new DefaultComboBoxModel(mostrarModel));
		
		// Runs before the combo listeners are attached, so filling and selecting the page combo
		// here does not call actualizarPagina; the rows are loaded further down by cargarTabla.
		cargaPaginacion(paginaSelect);
		//LISTENERS COMBOS
		mostrar.addActionListener(new ActionListener() { 
			// Changing the page size rebuilds the page combo, whose selection then reloads the
			// rows.
			public void actionPerformed(ActionEvent evt) { 
				actualizarMostrar(evt); 
			}
		});
		
		// Fired by the user's choice and also by the setSelectedIndex call in cargaPaginacion,
		// since a JComboBox notifies its ActionListeners when its selection is set.
		pagina.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				actualizarPagina(evt); 
			}
		});
		
		//TABLA RESULTADO
		Object [][] datosIniciales = new Object[][]{};
		/*
		 * NUHSA/CIP
		 */
		if((FiltroActivator.params.getParametro("instancia_hospital")).compareToIgnoreCase("HM")==0){
			// When the instancia_hospital parameter equals HM, ignoring case, a CIP column is
			// inserted just before each NUHSA column; the copy takes NUHSA's flags, conditions,
			// restriction and values, while its name is the translated CIP text and its field name
			// that text in lowercase. The extra i++ steps past the NUHSA entry the insert pushed
			// one place right. Example: [A, NUHSA] becomes [A, CIP, NUHSA] at i = 1, i moves to 2,
			// the loop step makes it 3 and the scan ends.
			for(int i=0;i<res.getAtributos().size();i++){
				if(res.getAtributos().get(i).getNombre().compareToIgnoreCase("NUHSA")==0){
					Atributo atributoCIP = new Atributo();
					atributoCIP.setNombre(Mensajes.getI18NString("CIP").getText());
					atributoCIP.setNombreCampo(Mensajes.getI18NString("CIP").getText().toLowerCase());
					atributoCIP.setCondicion(res.getAtributos().get(i).isCondicion());
					atributoCIP.setCondiciones(res.getAtributos().get(i).getCondiciones());
					atributoCIP.setOrden(res.getAtributos().get(i).isOrden());
					atributoCIP.setRestriccion(res.getAtributos().get(i).getRestriccion());
					atributoCIP.setResultado(res.getAtributos().get(i).isResultado());
					atributoCIP.setValores(res.getAtributos().get(i).getValores());
					res.getAtributos().add(i,atributoCIP);
					//El atributo NUHSA ha pasado a la posicion siguiente
					i++;
				}
			}
		}
		else{//Se elimina el atributo NOMBRE_UBICACION
			// For any other instance, attributes named NOMBRE_UBICACION are dropped from the
			// displayed columns; the entity attribute maps are not touched, so verFichaAction can
			// still read NOMBRE_UBICACION from them.
			for(int i=0;i<res.getAtributos().size();i++){
				if(res.getAtributos().get(i).getNombre().compareToIgnoreCase("NOMBRE_UBICACION")==0){
					res.getAtributos().remove(i);
				}
			}
		}
		/** FIN de NUHSA/CIP **/
		
		String [] columnNames = cargaCabeceraResultado(res.getAtributos());
		// Must be set before cargaTamannoResultado, which divides widthTable among the columns.
		widthTable = padre != null ? WIDTH_TABLE : WIDTH_TABLE_CONFERENCE;
		int[] columnNamesSize = cargaTamannoResultado(res.getAtributos());
		// The model starts with no rows; annadirEntidad initializes its column count from the
		// first row added.
		rTM = new ResultadoTableModel(datosIniciales, columnNames);
		tablaResultado.setModel(rTM);
		tablaResultado.setColumnSelectionAllowed(false);
		tablaResultado.setRowSelectionAllowed(true);
	
		tablaResultado.setRowHeight(SIZE_TABLE);
		tablaResultado.setAutoCreateRowSorter(true);
		// This explicit sorter replaces the one created by setAutoCreateRowSorter; because rows
		// are sorted in the view, every handler converts selected rows with
		// convertRowIndexToModel.
		TableRowSorter<ResultadoTableModel> trs = new TableRowSorter<ResultadoTableModel>(rTM);
		// Header clicks reach mouseClicked, which records the clicked column for HeaderRenderer.
		tablaResultado.getTableHeader().addMouseListener(this);
		tablaResultado.setRowSorter(trs);
		// Wraps the existing header renderer so cells keep its look while HeaderRenderer adds the
		// sort arrow.
		tablaResultado.getTableHeader().setDefaultRenderer(
				new HeaderRenderer(tablaResultado.getTableHeader().getDefaultRenderer(), tablaResultado));
		jScrollPane.setViewportView(tablaResultado);
		jScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		
		// cargarTabla returns the number of rows put on the page, and the height follows from it:
		// 10 rows give 10 × 20 + 20 + 5 = 225 pixels.
		int numFilas = cargarTabla();
		sizeTable = numFilas * SIZE_TABLE + SIZE_TABLE + 5;
		
		// Widths are applied after the model is set, looking each column up by its header text.
		for(int i=0; i<columnNamesSize.length;i++){
			TableColumn  column = tablaResultado.getColumn(columnNames[i]);
			column.setPreferredWidth(columnNamesSize[i]);
		}
		
		
		//LISTENERS
		//LISTENER BOTON VOLVER
		volver.setText(Mensajes.getI18NString("boton_volver").getText());
		volver.setCursor(new Cursor(Cursor.HAND_CURSOR));
		volver.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				volverAction(evt); 
			}
		});
		
		//LISTENER BOTON VERFICHA
		verFicha.setText(Mensajes.getI18NString("boton_verFicha").getText());
		verFicha.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Only this button gets the key listener, so Enter opens records while it has focus.
		verFicha.addKeyListener(this);
		verFicha.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				verFichaAction(evt); 
			}
		});
		
		//LISTENER BOTON MODIFICAR
		modificar.setText(Mensajes.getI18NString("boton_modificar").getText());
		modificar.setCursor(new Cursor(Cursor.HAND_CURSOR));
		modificar.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				modificarAction(evt); 
			}
		});
		
		//LISTENER BOTON ELIMINAR
		eliminar.setText(Mensajes.getI18NString("boton_eliminar").getText());
		eliminar.setCursor(new Cursor(Cursor.HAND_CURSOR));
		eliminar.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				eliminarAction(evt); 
			}
		});
		
		//LISTENER BOTON IMPRIMIR
		imprimir.setText(Mensajes.getI18NString("boton_imprimir").getText());
		imprimir.setCursor(new Cursor(Cursor.HAND_CURSOR));
		imprimir.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				imprimirAction(evt); 
			}
		});
		
		//LISTENER BOTON CERRAR
		cerrar.setText(Mensajes.getI18NString("boton_cerrar").getText());
		cerrar.setCursor(new Cursor(Cursor.HAND_CURSOR));
		cerrar.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				
				// Closes the hosting frame through salir.
				salir();
				
			}
		});
		
		//LAYOUT JPANEL Y LAYOUT DE LA PANTALLA
		jPanelLayout = new GroupLayout(jPanel);
		layout = new GroupLayout(contentPane);
		
		//LLAMADA A CARGAR PANTALLA
		if(padre!= null)
			cargarPantalla();
		else{
			cargarPantallaConferencia();
		}
		
		//POPUP
		initPopupMenu();
		// The same listener handles double-clicks and popup triggers on the table body.
		tablaResultado.addMouseListener(this);
		
	}
	
	/**
	 * Header renderer that is also its own 7×7 icon. ordena is set for each cell as it is
	 * rendered, true only for the column index returned by tResultado.getColumn() while
	 * getOrdenar() is true, and paintIcon then draws a white triangle for that cell. arriba flips
	 * each time the triangle is painted, starting with an upward one, so the direction alternates
	 * between paints.
	 */
	private final class HeaderRenderer implements TableCellRenderer, Icon {
		private final TableCellRenderer defaultRenderer;
		private boolean ordena = true;
		private boolean arriba = false;
		private DefaultTable tResultado;
		
		/**
		 * The assert checks the wrapped renderer only when assertions are enabled.
		 */
		private HeaderRenderer(TableCellRenderer renderer, DefaultTable tabla) {
			assert renderer != null;
			defaultRenderer = renderer;
			this.tResultado = tabla;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, 
				boolean isSelected, boolean hasFocus, int row, int column) {
			// The cast needs the wrapped renderer to return a JLabel, which the icon and alignment
			// calls below use.
			final JLabel comp = (JLabel)defaultRenderer.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
			final JTableHeader header = table.getTableHeader();
			// Compares the view column being rendered with the index that mouseClicked computed
			// from the header's column widths.
			if (column == tResultado.getColumn() && tResultado.getOrdenar()) {
				ordena = true;
			}else {
				ordena = false;
			}
			if (header != null) {
				comp.setForeground(header.getForeground());
				comp.setBackground(header.getBackground());
				comp.setFont(header.getFont());
			} else {
				// Without a header the cell keeps the wrapped renderer's colors and shows
				// placeholder text.
				comp.setText("Null header");
			} 		    
			comp.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			comp.setHorizontalAlignment(SwingConstants.CENTER);
			comp.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			// The renderer itself is the icon, so paintIcon runs with the ordena value set just
			// above.
			comp.setIcon(this);		    
			return comp;
		}
		
		public int getIconWidth() {
			return 7;
		}
		
		public int getIconHeight() {
			return 7;
		}
		
		/**
		 * Draws only while ordena is true, as a white triangle inside the 7×7 box at (x, y); for
		 * other columns nothing is drawn.
		 */
		public void paintIcon(Component comp, Graphics g, int x, int y) {
			final int height = getIconHeight();
			final int width = getIconWidth();		    
			final Color c = comp.getBackground();		    
			final Color brighter;
			final Color darker;
			if (ordena) {
				brighter = new Color(255, 255, 255);
				darker = new Color(255, 255, 255);
			} else {
				brighter = c;
				darker = c;
			}		    
			if (ordena) {
				// Flat top edge with the point at the bottom, a downward triangle; arriba is then
				// cleared so the next paint points up.
				if (arriba) {
					g.setColor(darker);
					g.drawLine(x, y, x+width/2, y+height);			
					g.setColor(brighter);
					g.drawLine(x, y, x+width, y);
					g.drawLine(x+width, y, x+width/2, y+height);
					g.setColor(c);
					arriba = false;
				}
				else {
					// Flat bottom edge with the point at the top, an upward triangle; arriba is
					// then set so the next paint points down.
					g.setColor(darker);
					g.drawLine(x+width/2, y, x, y+height);
					g.setColor(brighter);
					g.drawLine(x, y+height, x+width, y+height);
					g.drawLine(x+width, y+height, x+width/2, y);
					g.setColor(c);
					arriba = true;
				}
			}
		}
	}
	
	/**
	 * Disposes the frame host; any exception, including the one raised when the panel belongs to
	 * the conference host and padre is null, is only logged.
	 */
	public void salir(){
		try{
			log.info("***** SALIENDO.....................");
			padre.dispose();
		}catch(Exception e){
			log.error("ERROR: AL intentar cerrar la ventana");
		}
	}
	
	
	
	/**
	 * Inicializa el menu de despligue (pop up), para visualizar los detalles de la fila seleccionada (boton dcho. del raton: VER, MODIFICAR ...)
	 * 
	 */
	private void initPopupMenu() {
		// Builds a right-click menu mirroring the visible view, modify and delete buttons. It must
		// run after init has set their visibility and attached their listeners, because each item
		// reuses the button's first ActionListener, the anonymous one added in init. isVisible
		// here reads the flag set with setVisible, not whether the button is on screen.
		popupMenu = new JPopupMenu();
		if(verFicha.isVisible()) {
			JMenuItem menuItem = new JMenuItem(verFicha.getText());
			menuItem.addActionListener(verFicha.getActionListeners()[0]);
			popupMenu.add(menuItem);
		}
		if(modificar.isVisible()) {
			JMenuItem menuItem = new JMenuItem(modificar.getText());
			menuItem.addActionListener(modificar.getActionListeners()[0]);
			popupMenu.add(menuItem);
		}
		if(eliminar.isVisible()) {
			JMenuItem menuItem = new JMenuItem(eliminar.getText());
			menuItem.addActionListener(eliminar.getActionListeners()[0]);
			popupMenu.add(menuItem);
		}
	}

	private void cargarPantalla(){
		// Caps the scroll pane at 455 pixels: up to 21 rows fit (21 × 20 + 25 = 445), and more
		// rows scroll.
		if(sizeTable > 455) sizeTable = 455;
		
		jPanel.setLayout(jPanelLayout);
		// Top row: page label and combo, then page-size label and combo, after a 250-pixel indent;
		// below it the scroll pane at a fixed 925 pixels.
		jPanelLayout.setHorizontalGroup(
				jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanelLayout.createSequentialGroup()
									  .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
											  				.addGroup(jPanelLayout.createSequentialGroup()
											  									  .addGap(250)
											  									  .addComponent(jLabel1)
											  									  .addGap(5)
											  									  .addComponent(pagina, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
											  									  .addGap(20)
											  									  .addComponent(jLabel2)
											  									  .addGap(5)
											  									  .addComponent(mostrar, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
							)
							.addGroup(jPanelLayout.createSequentialGroup()
												  .addComponent(jScrollPane, 925,925,925)
											)
		);
		
		
		// Vertically the labels and combos share a baseline and the scroll pane gets exactly
		// sizeTable pixels.
		jPanelLayout.setVerticalGroup(
				jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanelLayout.createSequentialGroup()
									  .addContainerGap()
									  .addGap(10, 10, 10)
									  .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
											  				.addComponent(jLabel1)
											  				.addComponent(jLabel2)
											  				.addComponent(mostrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											  				.addComponent(pagina, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											)
									  .addGap(20,20,20)
									  .addComponent(jScrollPane, sizeTable,sizeTable,sizeTable)
									  
									  .addContainerGap()
				)
		);
		
		// From the top: title, table panel, the action buttons on one baseline, then the close
		// button.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								  .addGap(20)
								  .addComponent(titulo)
								  .addGap(35)
								  .addComponent(jPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								  .addGap(15)
								  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										   .addComponent(volver)
										   .addComponent(modificar)
										   .addComponent(eliminar)
										   .addComponent(verFicha)
										   .addComponent(imprimir)
										   )
								  .addGap(30)
								  .addComponent(cerrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								  .addContainerGap()
								 )		
				);

		// Each row is centered; view, modify, delete and print are fixed at 100 pixels and the
		// back button at 190.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.CENTER,
						layout.createSequentialGroup()
							.addComponent(titulo)
				)
				.addGroup(GroupLayout.Alignment.CENTER,
						  layout.createSequentialGroup()
								.addGap(15)
								.addComponent(jPanel)
				)
				.addGroup(GroupLayout.Alignment.CENTER,
						layout.createSequentialGroup()
							.addComponent(verFicha, 100,100,100)
							.addGap(6,6,6)
							.addComponent(modificar, 100,100,100)
							.addGap(6,6,6)
							.addComponent(eliminar, 100,100,100)
							.addGap(6,6,6)
							.addComponent(imprimir, 100,100,100)
							.addGap(20,20,20)
							.addComponent(volver, 190,190,190)
				)
				.addGroup(GroupLayout.Alignment.CENTER,
						  layout.createSequentialGroup()
								.addComponent(cerrar, 100,100,100)
				)
		);
		
		// Setting the layout on contentPane applies the groups above; on a page change the same
		// GroupLayout objects receive new groups that replace the old ones.
		contentPane.setLayout(layout);
	}
	
	/**
	 * Same structure as cargarPantalla for the conference host: a 450-pixel cap (still 21 rows), a
	 * 50-pixel indent, a scroll pane at least 600 pixels wide that may grow, a 200-pixel back
	 * button and no close button in the layout.
	 */
	private void cargarPantallaConferencia(){
		if(sizeTable > 450) sizeTable = 450;
		
		jPanel.setLayout(jPanelLayout);
		jPanelLayout.setHorizontalGroup(
				jPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addGroup(jPanelLayout.createSequentialGroup()
									  .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
											  				.addGroup(jPanelLayout.createSequentialGroup()
											  									  .addGap(50)
											  									  .addComponent(jLabel1)
											  									  .addGap(5)
											  									  .addComponent(pagina, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
											  									  .addGap(20)
											  									  .addComponent(jLabel2)
											  									  .addGap(5)
											  									  .addComponent(mostrar, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
							)
							.addGroup(jPanelLayout.createSequentialGroup()
												  .addComponent(jScrollPane, 600,600,Short.MAX_VALUE)
												  .addGap(10,10,10)
												  .addGap(20)
											)
		);
		
		
		jPanelLayout.setVerticalGroup(
				jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanelLayout.createSequentialGroup()
									  .addContainerGap()
									  .addGap(10, 10, 10)
									  .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
											  				.addComponent(jLabel1)
											  				.addComponent(jLabel2)
											  				.addComponent(mostrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											  				.addComponent(pagina, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											)
									  .addGap(20,20,20)
									  .addComponent(jScrollPane, sizeTable,sizeTable,sizeTable)
									  
									  .addContainerGap()
				)
		);
		

		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								  .addGap(20)
								  .addComponent(titulo)
								  .addGap(35)
								  .addComponent(jPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								  .addGap(15)
								  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										   .addComponent(volver)
										   .addComponent(modificar)
										   .addComponent(eliminar)
										   .addComponent(verFicha)
										   .addComponent(imprimir)
										   )
								  .addContainerGap()
								 )		
				);


		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.CENTER,
						layout.createSequentialGroup()
							.addComponent(titulo)
				)
				.addGroup(GroupLayout.Alignment.CENTER,
						  layout.createSequentialGroup()
								.addGap(15)
								.addComponent(jPanel)
				)
				.addGroup(GroupLayout.Alignment.CENTER,
						layout.createSequentialGroup()
							.addComponent(verFicha, 100,100,100)
							.addGap(6,6,6)
							.addComponent(modificar, 100,100,100)
							.addGap(6,6,6)
							.addComponent(eliminar, 100,100,100)
							.addGap(6,6,6)
							.addComponent(imprimir, 100,100,100)
							.addGap(20,20,20)
							.addComponent(volver, 200,200,200)
				)
		);
		
		contentPane.setLayout(layout);
	}
	
	/**
	 * Fills the table with the current page and returns how many rows it added. fin is the 1-based
	 * position of the last row, clipped to the result size: with iPagina 21, iMostrar 10 and 25
	 * results, fin is 25, indices 20 to 24 are added and 5 is returned.
	 */
	private int cargarTabla(){
		int fin = iPagina + iMostrar - 1;
		if(fin > res.getResultSize()) fin = res.getResultSize();
		log.debug("iPagina: " + iPagina + "     Fin: " + fin);
		DefaultTableModel dtm = (DefaultTableModel)tablaResultado.getModel();
		// Clears the rows of the previous page before the new ones are added.
		dtm.setNumRows(0);
		//QUITAMOS DISCRIMINAMOS LAS FILAS BORRADAS
		log.debug("borrar = " + borrar + "!!!!!!!!!!!!!!!!!!!!!!");
		// With a deletion pending, the page end and the result size both shrink by the number of
		// deleted rows, and the flag is cleared so the adjustment happens once.
		if(borrar){
			fin = fin - filasSeleccionadas.length;
			res.setResultSize(res.getResultSize() - filasSeleccionadas.length);
			borrar = false;
		}
		/**** AÑADIMOS ENTIDADES A LA TABLA *******/
		for(int i=iPagina-1;i<fin;i++){
			// Entities are fetched by 0-based index, so page rows run from iPagina - 1 to fin - 1.
			Entidad e = entidades.get(i);
			log.debug("A\u00ef\u00bf\u00bdADO LA ENTIDAD: " + e.toString());
			annadirEntidad(e,res.getAtributos());
			log.debug("ENTIDAD A\u00c3\u2018ADIDA !!!!!!!!!!!!!!!!!!!!!!!");
		}
		log.debug("cargarTabla() devuelve = " + (fin - iPagina + 1) + "!!!!!!!!!!!!!!!!");
		
		return fin - iPagina + 1;
	}
	
	/**
	 * Rebuilds the page combo for the current page size and selects paginaSelect. The page count
	 * is the result size divided by iMostrar, rounded up: 25 results at 10 per page give 3 pages
	 * labelled 1-10, 11-20 and 21-25, with paginacion [1, 11, 21].
	 */
	private void cargaPaginacion(int paginaSelect){
		log.debug("NUM ELEMENTOS: " + res.getResultSize());
		// Applies a pending deletion to the result size first so the page count reflects the
		// removed rows; cargarTabla then finds the flag already cleared.
		if(borrar){
			res.setResultSize(res.getResultSize() - filasSeleccionadas.length);
			borrar = false;
		}
		log.debug("NUM ELEMENTOS If(borrar): " + res.getResultSize());
		int numElementos = res.getResultSize() / iMostrar;
		if(res.getResultSize() % iMostrar > 0) numElementos++;
		// Only the parameter is clamped, e.g. page 3 becomes 2 when deletions leave 2 pages; the
		// field changes when the selection reaches actualizarPagina.
		if(paginaSelect > numElementos)	paginaSelect = numElementos;
		log.debug("El numElementos = " + numElementos + "!!!!!!!!!!!!!!!!!!!!");
		paginacion = new int[numElementos];
		String [] comboModel = new String[numElementos];
		int inic = 1;
		for(int i=0; i<numElementos; i++){
			paginacion[i] = inic;
			int fin = inic + iMostrar - 1;
			// The last page ends at the result size: for inic 21, 21 + 10 > 25, so fin is 25.
			if((inic + iMostrar) > res.getResultSize()) fin = res.getResultSize();
			comboModel[i] = inic + "-" + fin;
			inic = fin +1;
		}
		
		// With no results the combo shows a single 0-0 entry and the table is emptied directly
		// here.
		if(numElementos == 0){
			log.debug("NO QUEDAN ELEMENTOS EN LA TABLA DE RESULTADOS....");
			comboModel = new String[1];
			comboModel[0] = "0-0";
			pagina.setModel(new DefaultComboBoxModel(comboModel));
			DefaultTableModel dtm = (DefaultTableModel)tablaResultado.getModel();
			dtm.setNumRows(0);
		}else{
			pagina.setModel(new DefaultComboBoxModel(comboModel));
			// Setting the index notifies the combo's ActionListener, which runs actualizarPagina
			// and reloads the rows; this is how page-size changes and deletions refresh the table.
			pagina.setSelectedIndex(paginaSelect-1);
		}
	}
	
	/**
	 * Header texts: each attribute name is translated through Mensajes, and any DURACION inside
	 * the translation is replaced by the translated duracion_minutos text.
	 */
	private String [] cargaCabeceraResultado(ArrayList<Atributo> atributos){
		String [] columnNames = new String[atributos.size()];
		for(int i=0; i<atributos.size(); i++){
			Atributo a = atributos.get(i);
			String nombre = a.getNombre();
			nombre = Mensajes.getI18NString(nombre).getText();
			nombre = nombre.replace("DURACION", Mensajes.getI18NString("duracion_minutos").getText());
			columnNames[i] = nombre;
		}
		return columnNames;
	}
	
	/**
	 * Gives every column the same width, widthTable divided by the column count with integer
	 * division: 910 over 7 columns is 130 pixels each. An empty attribute list makes the division
	 * throw ArithmeticException.
	 */
	private int[] cargaTamannoResultado(ArrayList<Atributo> atributos){
		int [] columnSize = new int[atributos.size()];
		
		int sizeColumn = widthTable / atributos.size();
		
		log.debug("******* TAMA\u00c3\u2018O COLUMNA: " + sizeColumn);
		//TODO añadir un if mirando si lo que se visualiza es la entidad ENTORNO_CHILE, para que cuelen las dos columnas
		for(int i=0; i<atributos.size(); i++){
			columnSize[i] = sizeColumn;
		}
		
		return columnSize;
	}
	
	/**
	 * Adds one row for an entity: values are read from its attribute map by attribute name, in
	 * column order, and a fixed set of stored codes is replaced by translated text.
	 */
	private void annadirEntidad(Entidad e, ArrayList<Atributo> atributos){
		ResultadoTableModel dtm = (ResultadoTableModel)tablaResultado.getModel();
		Vector<Object> v = new Vector<Object>();
		for(int i=0; i<atributos.size(); i++){
			Atributo a = atributos.get(i);
			// Values are looked up by display name, so an inserted CIP column reads the key equal
			// to the translated CIP text.
			HashMap<String, Object> valores = e.getAtributos();
			log.debug(a.getNombre() + ": '" + valores.get(a.getNombre()) + "'");
			if(valores.get(a.getNombre()) != null){
				// A few codes map to lowercase keys (PENDIENTE to pendiente, Administrador Local
				// to administrador_local); the rest below use the stored value itself as the
				// Mensajes key.
				if(valores.get(a.getNombre()).equals("PENDIENTE")){
					Object valor = Mensajes.getI18NString("pendiente").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("FINALIZADA")){
					Object valor = Mensajes.getI18NString("finalizada").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ACTIVA")){
					Object valor = Mensajes.getI18NString("activa").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("SI")){
					Object valor = Mensajes.getI18NString("si").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("NO")){
					Object valor = Mensajes.getI18NString("no").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("Administrador")){
					Object valor = Mensajes.getI18NString("administrador").getText();
					v.addElement(valor);
				} else if(valores.get(a.getNombre()).equals("Administrador Local")){
					Object valor = Mensajes.getI18NString("administrador_local").getText();
					v.addElement(valor);
				} else if(valores.get(a.getNombre()).equals("Usuario")){
					Object valor = Mensajes.getI18NString("usuario").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_dermatologica_episodio_pendiente_derivacion")){
					Object valor = Mensajes.getI18NString("ficha_dermatologica_episodio_pendiente_derivacion").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_dermatologica_episodio_pendiente_derivacion")){
					Object valor = Mensajes.getI18NString("ficha_dermatologica_episodio_pendiente_derivacion").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_dermatologica_episodio_pendiente_citacion")){
					Object valor = Mensajes.getI18NString("ficha_dermatologica_episodio_pendiente_citacion").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_dermatologica_episodio_pendiente_diagnostico_dermatologo_p")){
					Object valor = Mensajes.getI18NString("ficha_dermatologica_episodio_pendiente_diagnostico_dermatologo_p").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_dermatologica_episodio_finalizado")){
					Object valor = Mensajes.getI18NString("ficha_dermatologica_episodio_finalizado").getText();
					v.addElement(valor);
				}
				else if(valores.get(a.getNombre()).equals("hce_hm_ubicacion_ecap")){
					Object valor = Mensajes.getI18NString("hce_hm_ubicacion_ecap").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("hce_hm_ubicacion_imasis_primaria")){
					Object valor = Mensajes.getI18NString("hce_hm_ubicacion_imasis_primaria").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("hce_hm_ubicacion_esperanza_especializada")){
					Object valor = Mensajes.getI18NString("hce_hm_ubicacion_esperanza_especializada").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("hce_hm_ubicacion_forum_especializada")){
					Object valor = Mensajes.getI18NString("hce_hm_ubicacion_forum_especializada").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("hce_hm_ubicacion_mar_especializada")){
					Object valor = Mensajes.getI18NString("hce_hm_ubicacion_mar_especializada").getText();
					v.addElement(valor);
				}
				else if(valores.get(a.getNombre()).equals("ficha_teleneuro_estado_paciente_pendiente_citacion")){
					Object valor = Mensajes.getI18NString("ficha_teleneuro_estado_paciente_pendiente_citacion").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_teleneuro_estado_paciente_pendiente_visita")){
					Object valor = Mensajes.getI18NString("ficha_teleneuro_estado_paciente_pendiente_visita").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_teleneuro_estado_paciente_pendiente_informe")){
					Object valor = Mensajes.getI18NString("ficha_teleneuro_estado_paciente_pendiente_informe").getText();
					v.addElement(valor);
				}else if(valores.get(a.getNombre()).equals("ficha_teleneuro_estado_paciente_finalizado")){
					Object valor = Mensajes.getI18NString("ficha_teleneuro_estado_paciente_finalizado").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("telecomandado")){
					Object valor = Mensajes.getI18NString("telecomandado").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("manual")){
					Object valor = Mensajes.getI18NString("manual").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("ciatalgia")){
					Object valor = Mensajes.getI18NString("ciatalgia").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("sd_canal_carpiano")){
					Object valor = Mensajes.getI18NString("sd_canal_carpiano").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("algoparesia_cubital")){
					Object valor = Mensajes.getI18NString("algoparesia_cubital").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("polineuropatia")){
					Object valor = Mensajes.getI18NString("polineuropatia").getText();
					v.addElement(valor);
				}
				else if(valores.get(a.getNombre()).equals("cap_larrad")){
					Object valor = Mensajes.getI18NString("cap_larrad").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("cap_barceloneta")){
					Object valor = Mensajes.getI18NString("cap_barceloneta").getText();
					v.addElement(valor);
				}
				
				else if(valores.get(a.getNombre()).equals("cap_villa_olimpica")){
					Object valor = Mensajes.getI18NString("cap_villa_olimpica").getText();
					v.addElement(valor);
				}
				
				else{
					// Values that match no known code go into the row unchanged.
					v.addElement(valores.get(a.getNombre()));
					}
				
			}else{
				// A missing value leaves the cell null; null cells are skipped when column classes
				// are set below.
				v.addElement(valores.get(a.getNombre()));
			}
		}
        // The first row added fixes the model's column count.
        int len = v.size();
        if (!dtm.isInitialized()) {
            dtm.init(len);
        }
        for (int idx = 0; idx < len; ++idx) {
            Object obj = v.get(idx);
            if (obj != null) {
                // Calendar values become Dates through WS2DB before being stored and typed.
                if (obj instanceof Calendar) {
                    obj = WS2DB.Calendar2Date((Calendar) obj);
                    v.set(idx, obj);
                }
                // Each non-null cell records its runtime class as its column's class, so the last
                // row added with a value in a column decides that class.
                dtm.setColumnClass(idx, obj.getClass());
            }
        }
        dtm.addRow(v);
	}
	
	/**
	 * Swaps in a new result and rebuilds paging with the current page size; the headers, widths
	 * and NUHSA/CIP adjustment done in init are not redone.
	 */
	public void recargar(Resultado res){
		this.res = res;
		entidades = res.getEntidades();
		// The null event is not read; the page combo's selection then reloads the rows.
		actualizarMostrar(null);
	}
	
	/**
	 * Opens one record per selected row through the host, each shifted 50 pixels further than the
	 * last. Which attribute holds the record id, and whether a location and patient name are
	 * passed, depends on entidad.
	 */
	private void verFichaAction(ActionEvent evt){
		log.info("********* VER FICHA ...");
		filasSeleccionadas = tablaResultado.getSelectedRows();
		if(filasSeleccionadas.length == 0){
			//SeleccionarElemento
			Alerta.alerta(Mensajes.getI18NString("seleccionar_entidad").getText(), 
				Mensajes.getI18NString("titulo_seleccionar_entidad").getText(), this);
			return;
		}
		//Lanzo las fichas con un desplazamiento de 50 pixeles
		int offset = 0;
		int len = filasSeleccionadas.length;
		for(int i=0; i<len;i++){
			int fila = filasSeleccionadas[i];
			// View rows differ from model rows once a header sort has reordered them.
			fila = tablaResultado.convertRowIndexToModel(fila);
			log.debug("***** ENTIDAD SELECCIONADA: " + (iPagina + fila));
			// Maps the page-relative model row to the full list: with iPagina 11 and model row 3
			// the entity is at index 13.
			Entidad e = entidades.get(iPagina + fila - 1);
			log.info("Entidad = " + entidad);
		    String nombre = "";
			String ap1Paciente = "";
			String ap2Paciente = "";
		    ArrayList<Atributo> atributos = res.getAtributos();
			// For hce rows, first name and surnames are picked by field name (nombre ignoring
			// case, ap1Paciente and ap2Paciente exactly) and joined with single spaces.
			if(entidad.equals("hce"))
			{
				log.info("atributos.size() = "+atributos.size());
				for(int j=0; j<atributos.size(); j++){
					Atributo a = atributos.get(j);
					HashMap<String, Object> valores = e.getAtributos();
					log.info("a.getNombreCampo() = "+a.getNombreCampo());
					
					if(a.getNombreCampo().compareToIgnoreCase("nombre")==0){
						nombre = (String) valores.get(a.getNombre());
						log.debug("******** NOMBRE: " + nombre);
					}
					if(a.getNombreCampo().equals("ap1Paciente")){
						ap1Paciente = (String) valores.get(a.getNombre());
						log.debug("******** APELLIDO 1: " + ap1Paciente);
					}
					if(a.getNombreCampo().equals("ap2Paciente")){
						ap2Paciente = (String) valores.get(a.getNombre());
						log.debug("******** APELLIDO 2: " + ap2Paciente);
					}
					log.debug(a.getNombre() + ": '" + valores.get(a.getNombre()) + "'");
				}
				// A part not found stays empty, and a null value appears as "null" in the joined
				// name.
				nombrePaciente = nombre + " " + ap1Paciente + " " + ap2Paciente;
				log.info("Nombre Paciente = " + nombrePaciente);
			}
			
			log.info("ATRIBUTOS ENTIDAD:" +e.getAtributos());
			// Each branch reads its id with toString(), so a row missing that key throws
			// NullPointerException and ends the action.
			if(padre != null){
				if(entidad.equals("hce")){
					log.debug("ID ENTIDAD HCE: " + e.getAtributos().get(IDENTIFICADOR).toString());
					log.debug("nombrePaciente = " + nombrePaciente);
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get(IDENTIFICADOR).toString(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("fichadermatologica")){
					log.debug("ID ENTIDAD FICHADERMATOLOGICA: " + e.getAtributos().get(IDENTIFICADOR).toString());
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get(IDENTIFICADOR).toString(),nombrePaciente, 
							e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("derivacionespendientesdermatologia") || entidad.equals("consultapacientesdermatologia") || entidad.equals("consultapacientesdermatologiacap")){
					log.debug("ID ENTIDAD derivacionespendientesdermatologia: " + e.getAtributos().get("idEpisodio").toString());
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get("idEpisodio").toString(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("fichadermatologica_bd")){
					log.debug("ID ENTIDAD fichadermatologica_bd: " + e.getAtributos().get("ID_PACIENTE").toString());
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get("ID_PACIENTE").toString(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				
				}
				else if(entidad.equals("consultaepisodiosestadodermatologia_a")){
					log.info("ID DEL EPISODIO PARA VER FICHA: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_a: " + e.getAtributos().get("ID_EPISODIO").toString());
					
					// The _a and _ac episode types pass no location; the _mc and _td types trim
					// both id and location.
					padre.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString().trim(), nombrePaciente, offset);
				
				}else if(entidad.equals("consultaepisodiosestadodermatologia_mc")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_mc: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString().trim(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString().trim(), offset);
				
				}
				else if(entidad.equals("consultaepisodiosestadodermatologia_td")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_td: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString().trim(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString().trim(), offset);
				
				}else if(entidad.equals("consultaepisodiosestadodermatologia_ac")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_ac: " + e.getAtributos().get("ID_EPISODIO").toString());
					padre.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString().trim(), nombrePaciente, offset);
				}else if(entidad.equals("consultaepisodiosestadodermatologia_dp") || entidad.equals("consultaepisodiosestadodermatologia_dp_cap")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_dp || consultaepisodiosestadodermatologia_dp_cap: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("e.getAtributos().get(\"NOMBRE_UBICACION\").toString() = "+e.getAtributos().get("NOMBRE_UBICACION").toString());
					padre.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString().trim(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}
				
				else if(entidad.equals("altapacientesteleneuro")){
					log.debug("ID ENTIDAD FICHATELENEURO: " + e.getAtributos().get(IDENTIFICADOR).toString());
					padre.verFichaEntidad(e.getAtributos().get(IDENTIFICADOR).toString(),nombrePaciente,offset);
				}else if(entidad.equals("consultapacientesteleneuro") || entidad.equals("consultainformespendientesteleneuro") || entidad.equals("consultainformesteleneuro") || entidad.equals("citarpacientesteleneuro")){
					log.debug("ID ENTIDAD consultapacientesteleneuro o consultainformespendientesteleneuro o consultainformesteleneuro o citarpacientesteleneuro: " + e.getAtributos().get("idDatos_Demograficos").toString());
					padre.verFichaEntidad(e.getAtributos().get("idDatos_Demograficos").toString(), nombrePaciente, offset);
				}
				
				else if(entidad.equals("entorno_tarificacion_chile"))
				{
					log.info("ID ENTIDAD entorno_tarificacion_chile: " + e.getAtributos().get("FECHA").toString());
					// FECHA is parsed as an int, so a non-numeric value throws
					// NumberFormatException.
					padre.verFichaEntidad(Integer.valueOf((e.getAtributos().get("FECHA").toString())).intValue(), offset);					
				}
				
				else if(entidad.equals("usuario_tarificacion_chile"))
				{
					log.info("ID ENTIDAD usuario_tarificacion_chile: " + e.getIdEntidad()+" y "+e.getAtributos().get("FECHA").toString());
					// The entity id is turned into text and passed together with FECHA.
					padre.verFichaEntidad(Integer.valueOf(e.getIdEntidad()).toString(),e.getAtributos().get("FECHA").toString(), offset);					
				}
				
				
				else{
					log.debug("ID ENTIDAD: '" + e.getIdEntidad() + "'");
					// Any other entity type is opened by getIdEntidad() alone.
					padre.verFichaEntidad(e.getIdEntidad(), offset);
				}
			}
			else{
				// The conference host has no branches for the tarificacion chile types, and its
				// episode ids are passed without trimming.
				if(entidad.equals("hce")){
					log.debug("ID ENTIDAD HCE: " + e.getAtributos().get(IDENTIFICADOR).toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get(IDENTIFICADOR).toString(),nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("fichadermatologica")){
					log.debug("ID ENTIDAD FICHADERMATOLOGICA: " + e.getAtributos().get(IDENTIFICADOR).toString());
					log.debug("UBICACION: " + e.getAtributos().get("NOMBRE_UBICACION").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get(IDENTIFICADOR).toString(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("derivacionespendientesdermatologia") || entidad.equals("consultapacientesdermatologia") || entidad.equals("consultapacientesdermatologiacap")){				
					log.debug("ID ENTIDAD derivacionespendientesdermatologia: " + e.getAtributos().get("idEpisodio").toString());
					log.debug("UBICACION: " + e.getAtributos().get("NOMBRE_UBICACION").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("idEpisodio").toString(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("fichadermatologica_bd")){
					log.debug("ID ENTIDAD fichadermatologica_bd: " + e.getAtributos().get("ID_PACIENTE").toString());
					log.debug("UBICACION: " + e.getAtributos().get("NOMBRE_UBICACION").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("ID_PACIENTE").toString(), nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("consultaepisodiosestadodermatologia_a")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_a: " + e.getAtributos().get("ID_EPISODIO").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString(),nombrePaciente, offset);
				}else if(entidad.equals("consultaepisodiosestadodermatologia_mc")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_mc: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("UBICACION: " + e.getAtributos().get("NOMBRE_UBICACION").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString(),nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("consultaepisodiosestadodermatologia_td")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_td: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("UBICACION: " + e.getAtributos().get("NOMBRE_UBICACION").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString(),nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}else if(entidad.equals("consultaepisodiosestadodermatologia_ac")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_ac: " + e.getAtributos().get("ID_EPISODIO").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString(),nombrePaciente, offset);
				}else if(entidad.equals("consultaepisodiosestadodermatologia_dp") || entidad.equals("consultaepisodiosestadodermatologia_dp_cap")){
					log.debug("ID ENTIDAD consultaepisodiosestadodermatologia_dp || consultaepisodiosestadodermatologia_dp_cap: " + e.getAtributos().get("ID_EPISODIO").toString());
					log.debug("UBICACION: " + e.getAtributos().get("NOMBRE_UBICACION").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("ID_EPISODIO").toString(),nombrePaciente, e.getAtributos().get("NOMBRE_UBICACION").toString(), offset);
				}
				else if(entidad.equals("altapacientesteleneuro")){
					log.debug("ID ENTIDAD FICHATELENEURO: " + e.getAtributos().get(IDENTIFICADOR).toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get(IDENTIFICADOR).toString(), nombrePaciente, offset);
				}else if(entidad.equals("consultapacientesteleneuro") || entidad.equals("consultainformesteleneuro") || entidad.equals("consultainformespendientesteleneuro") || entidad.equals("citarpacientesteleneuro")){
					log.debug("ID ENTIDAD consultapacientesteleneuro o consultainformesteleneuro o consultainformespendientesteleneuro o citarpacientesteleneuro: " + e.getAtributos().get("idDatos_Demograficos").toString());
					panelConferencia.verFichaEntidad(e.getAtributos().get("idDatos_Demograficos").toString(),nombrePaciente, offset);
				}
				else{
					log.debug("ID ENTIDAD: '" + e.getIdEntidad() + "'");
					panelConferencia.verFichaEntidad(e.getIdEntidad(), offset);
				}
			}
			// The next window opens DESPLAZAMIENTO pixels further; with three rows the offsets are
			// 0, 50 and 100.
			offset += DESPLAZAMIENTO;
		}
		
		
	}
	
	/**
	 * Hands control back to the host's filter screen.
	 */
	private void volverAction(ActionEvent evt){
		log.info("********* VOLVER ..." + padre);
		if(padre != null)
			padre.volverFiltroDesdeResultado();
		else
			panelConferencia.volverFiltroDesdeResultado();
		
	}
	
	/**
	 * Opens an edit window per selected row, shifted 50 pixels each, using the same row-to-entity
	 * mapping as verFichaAction; the frame host gets FECHA-based calls for the two tarificacion
	 * chile types, while the conference host gets the entity id in every case.
	 */
	private void modificarAction(ActionEvent evt){
		log.info("********* MODIFICAR ...");
		filasSeleccionadas = tablaResultado.getSelectedRows();
		if(filasSeleccionadas.length == 0){
			//SeleccionarElemento
			Alerta.alerta(Mensajes.getI18NString("seleccionar_entidad").getText(), 
				Mensajes.getI18NString("titulo_seleccionar_entidad").getText(), this);
			return;
		}
		
		//Modifico las fichas con un desplazamiento de 50 pixeles 
		int offset = 0;
		for(int i=0;i<filasSeleccionadas.length;i++){
			log.debug("***FILAS SELECCIONADAS:   " + filasSeleccionadas[i]);
			int fila = filasSeleccionadas[i];
			fila = tablaResultado.convertRowIndexToModel(fila);
			log.debug("***** ENTIDAD SELECCIONADA: " + (iPagina + fila));
			Entidad e = entidades.get(iPagina + fila - 1);
			log.debug("ID ENTIDAD: '" + e.getIdEntidad() + "'");
			if(padre != null){
				if(entidad.equals("entorno_tarificacion_chile"))
				{
					log.info("ID ENTIDAD entorno_tarificacion_chile: " + e.getAtributos().get("FECHA").toString());
					padre.modificarEntidad(Integer.valueOf((e.getAtributos().get("FECHA").toString())).intValue(), offset);					
				}
				
				else if(entidad.equals("usuario_tarificacion_chile"))
				{
					log.info("ID ENTIDAD usuario_tarificacion_chile: " + e.getIdEntidad()+" y "+e.getAtributos().get("FECHA").toString());
					padre.modificarEntidad(e.getIdEntidad(),e.getAtributos().get("FECHA").toString(), offset);					
				}
				else{
					padre.modificarEntidad(e.getIdEntidad(), offset);
				}
			}
			else
				panelConferencia.modificarEntidad(e.getIdEntidad(), offset);
			
			offset+=DESPLAZAMIENTO;
		}
	}
	
	private void imprimirAction(ActionEvent evt){
		try{
			// Prints the whole table scaled to page width; a PrinterException shows an error alert
			// instead.
			tablaResultado.print(JTable.PrintMode.FIT_WIDTH);
		}catch(PrinterException e){
			Alerta.error(Mensajes.getI18NString("error_imprimir").getText(), 
				Mensajes.getI18NString("titulo_error_imprimir").getText(), this);
		}
		
	}
	
	/**
	 * Deletes the selected rows in stages, each able to end the action: per-type checks (active
	 * conference, users to test), a connection check on collected users, id and restriction
	 * collection, user confirmation, a second active-conference query, and finally the delete on a
	 * background thread that updates entidades and paging.
	 */
	private void eliminarAction(ActionEvent evt){
		log.info("********* ELIMINAR ...");
		
		filasSeleccionadas = tablaResultado.getSelectedRows();
		// Sized before the empty check; the ids are filled in the restriction loop below.
		iEntidades = new int[tablaResultado.getSelectedRows().length];
		if(filasSeleccionadas.length == 0){
			//SeleccionarElemento
			Alerta.alerta(Mensajes.getI18NString("seleccionar_entidad").getText(), 
				Mensajes.getI18NString("titulo_seleccionar_entidad").getText(), this);
			return;
		}
		
		// Built before the loop even when no user names end up collected.
		SipDevicesManager sipManager = SipDevicesManager.createSipDevicesManager();
		Vector<String> listaUsuarios = new Vector<String>();
		/* Se obtienen los contactos seleccionados para borrar y sus estados */
		for(int i=0;i<filasSeleccionadas.length;i++){
			int fila = filasSeleccionadas[i];
			fila = tablaResultado.convertRowIndexToModel(fila);
			Entidad e = entidades.get(iPagina + fila - 1);
			String estado="";
			ArrayList<Atributo> atributos = res.getAtributos();
			log.info("BORRANDO ENTIDAD: " + entidad);
			// For conferences, a selected row whose C.Estado field reads ACTIVA ends the action
			// with an error before anything is deleted.
			if(entidad.equals("conferencia")){ //SI conferencia Estado == activa --> Error y No permite borrar
				for(int j=0; j<atributos.size(); j++){
					Atributo a = atributos.get(j);
					HashMap<String, Object> valores = e.getAtributos();
					if(a.getNombreCampo().equals("C.Estado")){
						estado = (String) valores.get(a.getNombre());
						log.debug("******** ESTADO: " + estado);
						if(estado.equals("ACTIVA")){
							Alerta.error(Mensajes.getI18NString("error_eliminar_conferencia_activa").getText(), 
								Mensajes.getI18NString("titulo_error_eliminar_conferencia").getText(), this);
							return;
						}
					}
					log.debug(a.getNombre() + ": '" + valores.get(a.getNombre()) + "'");
				}
			}
			else if(entidad.equals("usuario_completa")){ //SI se va a borrar un usuario activo, no se permite borrarlo
				String usuario = "";
				for(int j=0; j<atributos.size(); j++){
					Atributo a = atributos.get(j);
					HashMap<String, Object> valores = e.getAtributos();
					log.info("NOMBRECAMPO: " + a.getNombreCampo());
					
					// For full users, each account name adds four contact names: the name itself
					// and its _pda, _movil and _vtel variants.
					if(a.getNombreCampo().equals("U.Usuario")){
						usuario = (String) valores.get(a.getNombre());
						listaUsuarios.add(usuario);
						listaUsuarios.add(usuario+"_pda");
						listaUsuarios.add(usuario+"_movil");
						listaUsuarios.add(usuario+"_vtel");
					}

				}
			}
				
			
		}
		
		// Empty unless usuario_completa rows were selected.
		String[] usersSelected = listaUsuarios.toArray(new String[ listaUsuarios.size() ]);
		/* SE comprueban si algun usuario seleccionado está conectado */
		try{
			// If any collected contact is active the deletion stops; an exception from the check
			// is ignored and the deletion continues.
			if(sipManager.isActiveContacts(usersSelected)){
				Alerta.error(Mensajes.getI18NString("error_eliminar_usuario_conectado").getText(), 
						Mensajes.getI18NString("titulo_error_eliminar_usuario_conectado").getText(), this);
				return;
			}
		}catch(Exception exc){}
		/* Se comprueba si tiene restriccion las entidades seleccionadas*/

		restriccion = false;
		// Collects ids in selection order and sets restriccion when any selected entity has one.
		for(int i=0;i<filasSeleccionadas.length;i++){
			log.debug("***FILAS SELECCIONADAS:   " + filasSeleccionadas[i]);
			int fila = filasSeleccionadas[i];
			fila = tablaResultado.convertRowIndexToModel(fila);
			log.debug("***** ENTIDAD SELECCIONADA: " + (iPagina + fila));
			Entidad e = entidades.get(iPagina + fila - 1);


			log.debug("ID ENTIDAD: '" + e.getIdEntidad() + "'");
			iEntidades[i] = e.getIdEntidad();
			log.debug("RESTRICCION " + e.getIdEntidad() + ": " + e.isRestriccion());
			if(e.isRestriccion()) restriccion = true;
		} /* end For */
		
		//ventanaConfirmacion
		if(Alerta.ventanaConfirmacion(this,	Mensajes.getI18NString("eliminar_confirmacion").getText(), 
					Mensajes.getI18NString("titulo_eliminar_confirmacion").getText())){
			log.info("CONFIRMAMOS la operaci\u00ef\u00bf\u00bdn de ELIMINAR..........");
			/* Se comprueban si no es una conferencia activa */
			if(entidad.equals("conferencia")){
				// Passed to the host query with the selected ids; a true result means one of the
				// conferences is active, an exception shows a deletion error, and either case ends
				// the action.
				String condicion = "ESTADO = 1";
				try{
					boolean queryActiva = padre != null ? padre.queryEntidades(iEntidades, condicion, restriccion)
							: panelConferencia.getEntidadAbstract().queryEntidades(iEntidades, condicion, restriccion);
					if(queryActiva){ /* La conferencia está activa no se permite borrar */
						Alerta.error(Mensajes.getI18NString("error_eliminar_conferencia_activa").getText(), 
							Mensajes.getI18NString("titulo_error_eliminar_conferencia").getText(), this);
						return;
					}
				}catch(Exception ex){
					 /* Ha habido un error al borrar la conferencia */
					Alerta.error(Mensajes.getI18NString("error_eliminar").getText(), 
							Mensajes.getI18NString("titulo_error_eliminar").getText(), this);
					log.error(ex.getMessage(),ex);
					return;
				}
			}
			
			try{
				// The wait overlay is shown only for the frame host, which also hides it in every
				// path below.
				if(padre != null) padre.showGlassWait();
				// The host delete call runs off the event thread; the result handling below also
				// runs on this thread.
				new Thread("Eliminar entidad"){
					@Override
					public void run(){
						try{
							boolean eliminados = false;
							// A false result only logs, leaving the table as it was.
							eliminados = padre != null ? padre.eliminarEntidades(iEntidades, restriccion)
									: panelConferencia.eliminarEntidades(iEntidades, restriccion);
							if(eliminados){
								if(padre != null) padre.hideGlass();
								/**** BORRADA DE LA BD CORRECTAMENTE ****/
								/* Mostrar OK */
								Alerta.informacion(Mensajes.getI18NString("eliminado_ok").getText(), 
										Mensajes.getI18NString("titulo_eliminado_ok").getText(), ResultadoEntidadPanel.this);
								/* Se borran los elementos seleccionados en la interfaz */
								log.debug("FILAS A BORRAR:"+ filasSeleccionadas.length);
								// The selection is converted to model rows again, since a header
								// sort may have reordered the view.
								int[] filasModelo = new int[filasSeleccionadas.length];
								for(int i=0;i<filasSeleccionadas.length;i++){
									filasModelo[i] = tablaResultado.convertRowIndexToModel(filasSeleccionadas[i]);
								}
								// The index shift in the removal loop below relies on this
								// ascending order.
								java.util.Arrays.sort(filasModelo);
								for(int i=0;i<filasModelo.length;i++){
									int fila = filasModelo[i];
									log.debug("***************FILA: "  + fila);
									log.debug("IPAGINA:" + iPagina + "    I: " + i);
									// The model rows go in ascending order (a header sort reorders
									// the view), and each earlier removal in this loop shifts the
									// later entries down by one, so the i-th removal subtracts i
									// from the page-relative index. Example: with first row 11 and
									// model rows 2 and 5 selected, index 12 is removed first, then
									// 11+5-1-1 = 14.
									entidades.remove(iPagina+fila-1-i);
								}
								//Cargar paginacion
								borrar = true;
								// With borrar set, this subtracts the deleted count from the
								// result size and rebuilds pages, keeping the current page unless
								// it no longer exists. Example: 25 results on page 3 (21-25), all
								// 5 deleted: size 20, 2 pages, page 2 is selected and
								// actualizarPagina shows 11-20.
								cargaPaginacion(paginaSelect);
							}else{
								log.info("No eliminados los elementos seleccionados....");
							}
						}catch(Exception ex){
							// Any exception from the delete is logged and reported, and the
							// overlay is hidden.
							log.error(ex.getMessage(),ex);
							if(padre != null) padre.hideGlass();
							Alerta.error(Mensajes.getI18NString("error_eliminar").getText(), 
								Mensajes.getI18NString("titulo_error_eliminar").getText(), ResultadoEntidadPanel.this);
						}
						// Runs after success, failure or a false result, hiding the overlay again
						// and showing the host frame.
						if(padre != null){
							padre.hideGlass();
							padre.setVisible(true);
						}
					}
				}.start();
			}catch(Exception ex){
				/* Ha habido un error al borrar la conferencia */
				Alerta.error(Mensajes.getI18NString("error_eliminar").getText(), 
						Mensajes.getI18NString("titulo_error_eliminar").getText(), this);
				log.error(ex.getMessage(),ex);
			}
		}else{
			log.info("CANCELAMOS la operaci\u00ef\u00bf\u00bdn de ELIMINAR..........");
		}
		
	}
	
	/**
	 * Applies a new page size. Off the first page, the page number is recomputed so the chosen
	 * page holds the current first row: iPagina 31 with size 20 gives 31 / 20 + 1 = 2, rows 21-40.
	 * iPagina itself changes only when the combo selection runs actualizarPagina.
	 */
	private void actualizarMostrar(ActionEvent evt){
		// The combo index maps straight into mostrarModel, so the combo model and this array must
		// stay in step.
		String sMostrar = mostrarModel[mostrar.getSelectedIndex()];
		log.info("********* ACTUALIZAR MOSTRAR ...: '" + sMostrar + "'");
		iMostrar = Integer.valueOf(sMostrar);
		if(paginaSelect > 1)
			paginaSelect = (iPagina/iMostrar)+1;
		cargaPaginacion(paginaSelect);
	}
	
	/**
	 * Loads the chosen page: iPagina comes from paginacion, the rows are refilled, the scroll pane
	 * height recomputed and the layout rebuilt for the current host.
	 */
	private void actualizarPagina(ActionEvent evt){
		iPagina = paginacion[pagina.getSelectedIndex()];
		paginaSelect = pagina.getSelectedIndex()+1;
		log.info("********* ACTUALIZAR P\u00ef\u00bf\u00bdGINA ...: '" + paginaSelect + "'");
		int numFilas = cargarTabla();
		// Same height rule as init, e.g. 5 rows give 5 × 20 + 20 + 5 = 125 pixels.
		sizeTable = numFilas * SIZE_TABLE + SIZE_TABLE + 5;
		if(padre!= null)
			cargarPantalla();
		else
			cargarPantallaConferencia();
	}

	/**
	 * A double-click on the table body opens the selected records when the view button is visible.
	 * A single header click turns ordering on and finds the clicked column by walking cumulative
	 * column widths: with three 130-pixel columns the borders are 130, 260 and 390, and x = 200
	 * falls in column 1.
	 */
	public void mouseClicked(MouseEvent e) {
		// The unbraced if nests the double-click test inside this visibility check; the header
		// test below runs regardless.
		if(verFicha.isVisible())
		if(!e.getSource().equals(tablaResultado.getTableHeader()) && e.getClickCount()==2){
			verFichaAction(null);			
		}
		if(e.getSource().equals(tablaResultado.getTableHeader())){
			if(e.getClickCount()==1){
				Point p = tablaResultado.getTableHeader().getMousePosition();
				int columna = -1;
				int numCol = tablaResultado.getColumnCount();
				// mousePressed, which Swing delivers before mouseClicked for the same click, has
				// just cleared this flag.
				tablaResultado.setOrdenar();
				int[] bordeColumna = new int[numCol];
				for(int i= 0; i<numCol;i++){
					if(i == 0)
						bordeColumna[i] = tablaResultado.getColumnModel().getColumn(i).getWidth();
					else
						bordeColumna[i] = bordeColumna[i-1] + tablaResultado.getColumnModel().getColumn(i).getWidth();						
				}
				// A point right of the last border leaves columna at -1, so HeaderRenderer matches
				// no column.
				for(int i= 0; i<numCol;i++){
					if(i == 0){
						if(bordeColumna[i]>=p.x){
							columna = i;
						}
					}else
						if(bordeColumna[i] >=p.x && bordeColumna[i-1]<p.x){
							columna = i;
						}					
				}
				// Stored so HeaderRenderer can decide which header cell gets the arrow.
				tablaResultado.setColumn(columna);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {	}

	public void mouseExited(MouseEvent e) {	}

	/**
	 * Every press clears the ordering flag, and only a single header click sets it again in
	 * mouseClicked, so a press anywhere else leaves ordering off.
	 */
	public void mousePressed(MouseEvent e) {
		showPopupMenu(e);
		tablaResultado.unsetOrdenar();
	}

	/**
	 * Popup triggers are checked on both press and release because platforms differ in which of
	 * the two events carries them.
	 */
	public void mouseReleased(MouseEvent e) {
		showPopupMenu(e);
	}

	/**
	 * Shows the menu built by initPopupMenu at the click point.
	 */
	private void showPopupMenu(MouseEvent e) {
		if(e.isPopupTrigger())
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Enter on the focused view button opens the selected records directly.
	 */
	public void keyPressed(KeyEvent e) {
		int tecla = e.getKeyCode();
		if(tecla == KeyEvent.VK_ENTER){
			verFichaAction(null);
		}
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}

	
}
