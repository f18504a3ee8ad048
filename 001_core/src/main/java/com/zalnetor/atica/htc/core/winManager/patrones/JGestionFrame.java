/*
 * Base frame that registers itself in WinManager as TIPO_GENERAL when opened, removes itself when
 * closed and reports iconification, so listeners for that type hear about each such frame. The
 * title-only constructors make an undecorated, non-resizable frame whose window shape becomes a
 * rounded rectangle with a 20 px arc on each show, move or resize. The conference constructor
 * keeps the decorations and sets the main icon; since isUndecorated is then false, the shape is
 * never set. It also offers a wait glass pane like the dialog's.
 */
package com.zalnetor.atica.htc.core.winManager.patrones;

import com.zalnetor.atica.htc.core.winManager.WinManager;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Frame;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import net.java.sip.communicator.util.Logger;

public class JGestionFrame extends JFrame implements WindowListener, ComponentListener {
    private static final long serialVersionUID = 6818987273480823878L;

	private Logger log = Logger.getLogger(JGestionFrame.class.getName());
	
    private WaitGlassPane waitGP;
    private Shape shape;
    
    /**
     * Only stored and exposed through the getter and setter; set by the conference constructor.
     */
    private Boolean conferenceFrame = false;
    /**
     * Delegates with an empty title, giving the undecorated, non-resizable setup.
     */
    public JGestionFrame(){
    	this("");
    }
    public JGestionFrame(String title){
    	super(title);
        this.setUndecorated(true);
        this.addWindowListener(this);
        this.addComponentListener(this);
        this.setResizable(false);
    }
    
    
    /**
     * Constructor de la clase
     */
    public JGestionFrame(String title,Boolean conferenceFrame) {
    	super(title);
    	this.conferenceFrame=conferenceFrame;
		try {
			this.setIconImage(ImageIO.read(RecursosLoader.class.getResource("/resources/HTC/images/iconos/icono_main.png")));
		} catch (IOException e) {
			log.error("No se ha podido cargar el resurso");
		}
        this.setUndecorated(false);
        this.addWindowListener(this);
        this.addComponentListener(this);
    }
    

	protected WaitGlassPane getWaitGP() {
		if (waitGP == null) {
			// Built with WaitGlassPane's no-argument constructor, unlike the dialog, which passes
			// a translucent grey.
			waitGP = new WaitGlassPane();
		}
		return waitGP;
	}
	
	public void showGlassWait() {
		setGlassPane(getWaitGP());
		getGlassPane().setVisible(true);
		getGlassPane().requestFocus();
	}

	public void hideGlass() {
		getGlassPane().setVisible(false);
	}
	
	/**
	 * windowClosed follows dispose; removeVentana does nothing if the frame was never registered.
	 */
	public void windowClosed(WindowEvent e) {
		log.debug("CLOSED JGestionFrame.........................." + this.getTitle());
		WinManager.removeVentana(this,WinManager.TIPO_GENERAL);
	}

	/**
	 * AWT sends windowOpened the first time the frame is made visible, which is when it joins the
	 * TIPO_GENERAL registry.
	 */
	public void windowOpened(WindowEvent e) {
		log.debug("Opened JGestionFrame.........................." + this.getTitle());
		WinManager.addVentana(this,WinManager.TIPO_GENERAL);
	}
	
	public void windowActivated(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {
		log.debug("Iconified JGestionFrame.........................." + this.getTitle());
		WinManager.iconifiedVentana(this,WinManager.TIPO_GENERAL);
	}

	public void componentResized(ComponentEvent e) {
		shape = new RoundRectangle2D.Float (0, 0, getWidth(), getHeight(), 20, 20);
		// Decorated frames keep their normal outline; only undecorated ones get the rounded shape.
		if (isUndecorated()) setShape(shape);
	}

	public void componentMoved(ComponentEvent e) {
		shape = new RoundRectangle2D.Float (0, 0, getWidth(), getHeight(), 20, 20);
		if (isUndecorated()) setShape(shape);
	}

	public void componentShown(ComponentEvent e) {
		shape = new RoundRectangle2D.Float (0, 0, getWidth(), getHeight(), 20, 20);
		if (isUndecorated()) setShape(shape);
	}

	public void componentHidden(ComponentEvent e) {}
	
	
	/**
	 * Makes the frame visible, restores it and brings it to the front, in that order.
	 */
	public void reinvocar(){
		setVisible(true);
		// Frame.NORMAL restores an iconified frame before bringing it to the front.
		setState(Frame.NORMAL);
		toFront();
	}
	
	
	////////////////////////////////////////////////////////////////
	//////////////			get-Set      //////////////////////////// 
	////////////////////////////////////////////////////////////////
	
	
	public Boolean getConferenceFrame() {
		return conferenceFrame;
	}
	
	public void setConferenceFrame(Boolean conferenceFrame) {
		this.conferenceFrame = conferenceFrame;
	}
	
}
