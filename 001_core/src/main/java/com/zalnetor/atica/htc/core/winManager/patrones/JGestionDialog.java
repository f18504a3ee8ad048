/*
 * Undecorated dialog base with rounded corners and a wait overlay. It listens to its own component
 * events and, whenever it is shown, moved or resized, sets a rounded-rectangle window shape that
 * matches its current size. An arc of 20 gives rounded corners and 0 square ones. showGlassWait
 * installs a lazily built WaitGlassPane tinted translucent grey, and hideGlass hides whichever
 * glass pane is set.
 */
package com.zalnetor.atica.htc.core.winManager.patrones;

import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Color;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;

import net.java.sip.communicator.util.Logger;

public class JGestionDialog extends JDialog implements ComponentListener{
    private static final long serialVersionUID = 6818987273480823878L;

	private Logger log = Logger.getLogger(JGestionDialog.class.getName());
	
    /**
     * Dark grey with alpha 164 of 255, so the dialog stays partly visible behind the overlay.
     */
    private Color transGrey		= new Color(64, 64, 64, 164);
	
    private int arcValue = 20;

    private WaitGlassPane waitGP;
    private Shape shape;


    /**
     * Constructor de la clase
     */
    public JGestionDialog(JFrame parent, boolean modal) {
    	super(parent,modal);
    	

		try {
			this.setIconImage(ImageIO.read(RecursosLoader.class.getResource("/resources/HTC/images/iconos/icono_main.png")));
		} catch (IOException e) {
			log.error("No se ha podido cargar el resurso");
		}
        this.setUndecorated(true);
		this.addComponentListener(this);
    }
    
    
    
    /**
     * The arc is changed after the main constructor runs, which is in time because the shape is
     * computed only inside the component events.
     */
    public JGestionDialog(JFrame parent, boolean modal, boolean squareCorner){
    	this(parent, modal);
    	if (squareCorner)
    		arcValue=0;
    }
    
	protected WaitGlassPane getWaitGP() {
		if (waitGP == null) {
			waitGP = new WaitGlassPane(transGrey);
		}
		return waitGP;
	}
	
	public void showGlassWait() {
		log.info("SHOW GLASS WAITTTTTTTTTTTT");
		setGlassPane(getWaitGP());
		getGlassPane().setVisible(true);
		getGlassPane().requestFocus();
	}

	/**
	 * Hides the current glass pane, whether or not showGlassWait installed it.
	 */
	public void hideGlass() {
		log.info("HIDE GLASS WAITTTTTTTTTTTT");
		getGlassPane().setVisible(false);
	}

	/**
	 * The shape is rebuilt from the current width and height so the rounded outline follows the
	 * new size.
	 */
	public void componentResized(ComponentEvent e) {
		shape = new RoundRectangle2D.Float (0, 0, getWidth(), getHeight(), arcValue, arcValue);
		setShape(shape);
	}

	public void componentMoved(ComponentEvent e) {
		shape = new RoundRectangle2D.Float (0, 0, getWidth(), getHeight(), arcValue, arcValue);
		setShape(shape);
	}

	public void componentShown(ComponentEvent e) {
		shape = new RoundRectangle2D.Float (0, 0, getWidth(), getHeight(), arcValue, arcValue);
		setShape(shape);
	}

	public void componentHidden(ComponentEvent e) {}
}
