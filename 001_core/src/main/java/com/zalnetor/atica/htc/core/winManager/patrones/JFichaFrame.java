/*
 * Form window that shows labelled fields grouped under titled sections inside a SheetPanel.
 * Callers run beginLayout to create the panel and section list, then add each Section with
 * addSection, which applies the skin fonts and colours and fixes label sizes. endLayout then
 * builds a vertical Box layout from all sections. Fields without a label are laid out on their
 * own, at a given or default size.
 */
package com.zalnetor.atica.htc.core.winManager.patrones;

import com.zalnetor.atica.htc.core.util.UtilGui;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ButtonsPanel;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ComponentMover;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ImageButton;
import com.zalnetor.atica.htc.impl.gui.customcontrols.SheetPanel;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;
import com.zalnetor.atica.htc.skins.Skin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import net.java.sip.communicator.util.Logger;

public class JFichaFrame extends JGestionFrame {
	private static final long serialVersionUID = 2770026327105027884L;
	/**
	 * Label/component pair; a null tag means the component is laid out alone, and dim is used only
	 * in that case.
	 */
	public class Field {
    	public JLabel tag;
    	public JComponent field;
    	public Dimension dim;
    	public Field(JLabel tag, JComponent field) {
    		this.tag = tag;
    		this.field = field;
    	}
    	public Field(JLabel tag, JComponent field, Dimension dim) {
    		this.tag = tag;
    		this.field = field;
    		this.dim = dim;
    	}
    }
    /**
     * Heading label plus its fields in display order; fields added after addSection are laid out
     * but not styled.
     */
    public  class Section {
    	public JLabel tag;
    	public ArrayList<Field> fields;
    	public Section(JLabel tag) {
    		this.tag = tag;
    		fields = new ArrayList<Field>();
    	}
    }
	
	private final static Logger log = Logger.getLogger(JFichaFrame.class.getName());
	private static Dimension minDim = new Dimension(5, 5);
	/**
	 * Static, so setMaxDim on any instance changes the fillers later built by every JFichaFrame.
	 */
	private static Dimension maxDim = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	
    private ArrayList<JButton> buttons;
    private JLabel titulo;
    private ArrayList<Section> sections;
    private static ImageIcon separatorIcon = new ImageIcon(RecursosLoader.class.getResource("/resources/HTC/images/iconos/separatorDetail.png"));
    /**
     * The separator is always 500x16 whatever the frame width.
     */
    private Image separatorImageScaled = separatorIcon.getImage().getScaledInstance(500, 16, Image.SCALE_DEFAULT);

    /**
     * Subtitle, field-label and field-value fonts and colours are read from the skin's
     * "formulario" entries once, when the class loads.
     */
    private static final Font fontSubtitles = new Font(
    		(String)Skin.getSkinMap("formulario").get("subtitulo").get("tipoLetra"), 
    		Skin.getSkinMapInt("formulario","subtitulo","formaLetra"), 
    		Skin.getSkinMapInt("formulario","subtitulo","tamanoLetra"));

    private static final Color colorFontSubtitles = Skin.getSkinMapColor("formulario","subtitulo","colorLetra");

    private static final Font fontBoldField = new Font(
    		(String)Skin.getSkinMap("formulario").get("campo").get("tipoLetra"), 
    		Skin.getSkinMapInt("formulario","campo","formaLetra"), 
    		Skin.getSkinMapInt("formulario","campo","tamanoLetra"));

    private static final Color colorFontBoldField = Skin.getSkinMapColor("formulario","campo","colorLetra");

    private static final Font fontField = new Font(
    		(String)Skin.getSkinMap("formulario").get("contenidoCampo").get("tipoLetra"), 
    		Skin.getSkinMapInt("formulario","contenidoCampo","formaLetra"), 
    		Skin.getSkinMapInt("formulario","contenidoCampo","tamanoLetra"));

    private static final Color colorFontField = Skin.getSkinMapColor("formulario","contenidoCampo","colorLetra");

    private static Font fNormal = fontField;
    private static Color cNormal = colorFontField;
    
    private static Font fBold = fontBoldField;
    private static Color cBold = colorFontBoldField;
    
    private static Font fSection = fontSubtitles;
    private static Color cSection = colorFontSubtitles;
    
    private static Font fTitle = new Font("Tahoma", Font.BOLD, 24);
    
    /**
     * tagDim is applied to labels in addSection, and fieldDim to labelled fields in endLayout.
     * Width changes must come before those calls to have effect.
     */
    Dimension tagDim = new Dimension(120, 20);
    Dimension singleMinDim = new Dimension(100, 75);
    Dimension fieldDim = new Dimension(100, 20);
 
    private SheetPanel content;
	private ComponentMover cm = null;
    
	/**
	 * An IOException while loading the icon is logged and the frame is still titled, packed,
	 * centred and shown.
	 */
	protected void showFrame(String image, String title) {
		try {
			this.setIconImage(ImageIO.read(RecursosLoader.class.getResource(image)));
		} catch (IOException e) {
			log.error("No se ha podido cargar el resurso");
		}
		this.setTitle(title);
		this.pack();
		UtilGui.centerScreen(this);
		this.setVisible(true);
	}
	/**
	 * Same steps as the other showFrame, but passes offset on to UtilGui.centerScreen.
	 */
	protected void showFrame(String image, String title,int offset) {
		try {
			this.setIconImage(ImageIO.read(RecursosLoader.class.getResource(image)));
		} catch (IOException e) {
			log.error("No se ha podido cargar el recurso");
		}
		this.setTitle(title);
		this.pack();
		UtilGui.centerScreen(this,offset);
		this.setVisible(true);
	}
	/**
	 * Two left-aligned rows indented 20 px: the heading, then the fixed 500x16 separator image
	 * beneath it.
	 */
	protected Box createSection(JLabel section) {
		int sectionMargin = 20;
		Box sBox = Box.createVerticalBox();
		Box hBox = Box.createHorizontalBox();
		hBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		hBox.add(Box.createHorizontalStrut(sectionMargin));
		hBox.add(section);
		sBox.add(hBox);
		Box hBox2 = Box.createHorizontalBox();
		hBox2.setAlignmentX(Component.LEFT_ALIGNMENT);
		hBox2.add(Box.createHorizontalStrut(sectionMargin));
		JLabel separatorBar = new JLabel(new ImageIcon(separatorImageScaled));
		hBox2.add(separatorBar);
		sBox.add(hBox2);
		return sBox;
	}
	
	/**
	 * Field height is fixed at fieldDim.height, and its width may shrink to 50 but never grow past
	 * fieldDim. With the default 100x20: minimum 50x20, preferred and maximum 100x20.
	 */
	protected Box createField(JLabel tag, JComponent field) {
		int fieldMargin = 40;
		field.setMinimumSize(new Dimension(50, fieldDim.height));
		field.setPreferredSize(fieldDim);
		field.setMaximumSize(fieldDim);
			Box fBox = Box.createHorizontalBox();
		fBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		fBox.add(Box.createHorizontalStrut(fieldMargin));
		fBox.add(tag);
		fBox.add(field);
		return fBox;
	}

	/**
	 * Like createField but sized by dim, with a 20x5 rigid area after the component.
	 */
	protected Box createSingleField(JComponent field, Dimension dim) {
		int fieldMargin = 40;
		Box fBox = Box.createHorizontalBox();
		fBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		field.setMinimumSize(new Dimension(50, dim.height));
		field.setPreferredSize(dim);
		field.setMaximumSize(dim);
		fBox.add(Box.createHorizontalStrut(fieldMargin));
		fBox.add(field);
		fBox.add(Box.createRigidArea(new Dimension(20, 5)));
		return fBox;
	}

	/**
	 * Minimum 5x5 with preferred and maximum at maxDim, so it takes the spare vertical space at
	 * the bottom and keeps the sections at the top.
	 */
	protected Box.Filler createFiller() {
		return new Box.Filler(minDim, maxDim, maxDim);
	}
	
	protected ArrayList<JButton> getButtons() {
		if (buttons == null ) {
			buttons = new ArrayList<JButton>();
		}
		return buttons;
	}
	/**
	 * Must run before addSection, endLayout, getButtonsPanel and getCloseImageButton. content is
	 * null until here, and addSection uses the sections list, which getSections creates.
	 */
	public void beginLayout(String cadenaTitulo) {
		content = new  SheetPanel(cadenaTitulo);
		cm = new ComponentMover(this.getClass(), new Component[] {content.getTitleFormPanel()});
		this.getSections();
	}
	public void setMaxDim(Dimension d) {
		maxDim = d;
	}
	public void endLayout() {
		// A later call lays every section out again from the start.
		this.content.getContentPanel().removeAll();
		this.content.getContentPanel().setLayout(new BoxLayout(this.content.getContentPanel(), BoxLayout.PAGE_AXIS));
		this.content.getContentPanel().setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		this.content.getContentPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
		
		
		// 20 px gap above the first section.
		this.content.getContentPanel().add(Box.createVerticalStrut(20));
		
		Box box = null;

		ArrayList<Section> slist = this.getSections();
		for (Section s : slist) {
			box = createSection(s.tag);
			this.content.getContentPanel().add(box);
			for (Field f : s.fields) {
				// Unlabelled fields take their own dim if set, else singleMinDim (100x75);
				// labelled fields always go through createField.
				if (f.tag == null) {
					if (f.dim == null) {
						box = createSingleField(f.field, singleMinDim);
					}
					else {
						box = createSingleField(f.field, f.dim);
					}
				}
				else 
					box = createField(f.tag, f.field);
				this.content.getContentPanel().add(box);
			}
			// 5 px gap after each section.
			this.content.getContentPanel().add(Box.createVerticalStrut(5));
		}
		this.content.getContentPanel().add(createFiller());
		// The content pane is reset to BorderLayout holding only the sheet panel in its centre.
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(content, BorderLayout.CENTER);
	}
	
	protected ButtonsPanel getButtonsPanel() {
		return this.content.getBotonesPanel();
	}
	
	protected ImageButton getCloseImageButton() {
		return this.content.getCloseImageButton();
	}
	
	public ArrayList<Section> getSections() {
		if (sections == null) {
			sections = new ArrayList<Section>();
		}
		return sections;
	}

	/**
	 * Styles only the fields present now; sections must exist, so beginLayout or getSections must
	 * be called first.
	 */
	public void addSection(Section section) {
		sections.add(section);
		section.tag.setFont(fSection);
		section.tag.setForeground(cSection);
		for (Field f : section.fields) {
			if (f.tag != null) {
				f.tag.setFont(fBold);
				f.tag.setForeground(cBold);
				f.tag.setMinimumSize(tagDim);
				f.tag.setPreferredSize(tagDim);
				f.tag.setMaximumSize(tagDim);
			}
			f.field.setFont(fNormal);
			f.field.setForeground(cNormal);
		}
	}
	/**
	 * Lazily created label with a 24 pt bold Tahoma font; setHeaderText and getHeaderText both go
	 * through here.
	 */
	private JLabel getTitulo(){
		if (titulo == null){
			titulo = new JLabel();
			titulo.setFont(fTitle);
		}
		return titulo;
	}
	public void setHeaderText(String header) {
		getTitulo().setText(header);
	}
	public String getHeaderText() {
		return getTitulo().getText();
	}
	/**
	 * Mutates the shared tagDim, so it affects only labels styled by later addSection calls.
	 */
	public void setTagWidth(int width) {
		this.tagDim.width = width;
	}
	/**
	 * Mutates the shared fieldDim, read by createField during endLayout.
	 */
	public void setFieldWidth(int width) {
		this.fieldDim.width= width;
	}
	
	/**
	 * Only JLabel fields with non-empty text get a tooltip, set to their current text; call after
	 * the texts are filled in.
	 */
	public void updateTooltips() {
		ArrayList<Section> slist = this.getSections();
		for (Section s : slist) {
			ArrayList<Field> fields = s.fields;
			for(Field f : fields){
				if (f.field instanceof JLabel){
					String text = ((JLabel)f.field).getText();
					if (text != null && !text.equals(""))
						f.field.setToolTipText(((JLabel)f.field).getText());
				}
			}
		}
	}
}
