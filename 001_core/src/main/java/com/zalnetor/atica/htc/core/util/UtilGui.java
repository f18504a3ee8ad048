/*
 * Static Swing helpers that center a component on screen and fit a size inside a box while keeping
 * its proportions. They also place a panel in a parent window or panel, either directly or inside
 * a fixed-size scroll pane when the screen is small. Both ajustarPantallaResolucion methods use
 * the RESOLUCION_MINIMA threshold. Each call replaces what the parent shows or how it lays out its
 * children.
 */
package com.zalnetor.atica.htc.core.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 
 * A침ade a los objetos de GUI diferentes comportamientos
 * que nos proporcionan flexibilidad para realizar cambios en GUI.
 *
 */
public class UtilGui {

    /**
     * A screen counts as small when either side is at or below this size; 1024x600 is small
     * because its height is 600.
     */
    private static final Dimension RESOLUCION_MINIMA = new Dimension(800,600);
    
    public UtilGui() {    	
    }

    /**
     * Uses the component's current bounds, so its size must be set first. For example, an 800x600
     * component on a 1920x1080 screen goes to (560, 240).
     */
    static public void centerScreen(Component component) {
            Dimension dim = component.getToolkit().getScreenSize();
            Rectangle abounds = component.getBounds();
            component.setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);
    }
    
    /**
     * The offset shifts only the horizontal position, to the right when positive.
     */
    static public void centerScreen(Component component, int offset) {
        Dimension dim = component.getToolkit().getScreenSize();
        Rectangle abounds = component.getBounds();
        component.setLocation((dim.width - abounds.width) / 2+offset, (dim.height - abounds.height) / 2);
    }
    
    /**
     * Scales tam so it fits max with the same ratio, matching max on one side, and may scale up as
     * well as down.
     */
    public static Dimension ajustarAspectRatio(Dimension tam, Dimension max) {
    	int w = max.width;
    	int h = max.height;
        double imagenAspectRatio = tam.getWidth() / tam.getHeight();
        double resAspectRatio = max.getWidth() / max.getHeight();
                
        // For example, tam 1600x900 in max 800x800 takes this branch and gives 800x450. Tam
        // 600x1200 takes the else branch and gives 400x800. Equal ratios also go to the else
        // branch and yield max itself.
        if (imagenAspectRatio > resAspectRatio) {
            // Ancho dominante
            h = (int) (tam.getHeight() * (max.getWidth() / tam.getWidth()));
        } else {
            // Alto dominante
            w = (int) (tam.getWidth() * (max.getHeight() / tam.getHeight()));
        }
        
        return new Dimension(w, h);
    }

	public static void ajustarPantallaResolucion(JFrame padre,JPanel contentpanel) {
		//Ajuste de resoluci蚤 de pantalla.
    	Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension tamannoScreen = tk.getScreenSize();
        Dimension dimScroll=null;
        
    	// On a small screen the panel is wrapped in an 800x500 scroll pane added to the frame;
    	// otherwise it becomes the frame's content pane.
    	if (tamannoScreen.getWidth() <=RESOLUCION_MINIMA.width || tamannoScreen.getHeight() <=RESOLUCION_MINIMA.height) {
        	//Si la resoluci蚤 de pantalla es igual o menor a 800x600
        	dimScroll=new Dimension(800, 500);
        	JScrollPane jScrollPane = new JScrollPane();        	
        	jScrollPane.setPreferredSize(dimScroll);
        	jScrollPane.setSize(dimScroll);
        	jScrollPane.setMaximumSize(dimScroll);
        	jScrollPane.setMinimumSize(dimScroll);
    		jScrollPane.setViewportView(contentpanel);
        	padre.add(jScrollPane);
        }
        else{
        	//Si la resoluci칩n es superior a 800x600 displegar normalmente
        	padre.setContentPane(contentpanel);
       	
        } 
	}
	
	public static void ajustarPantallaResolucion(JPanel padre,JPanel contentpanel) {
		//Ajuste de resoluci蚤 de pantalla.
    	Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension tamannoScreen = tk.getScreenSize();
        Dimension dimScroll=null;
        
    	if (tamannoScreen.getWidth() <=RESOLUCION_MINIMA.width || tamannoScreen.getHeight() <=RESOLUCION_MINIMA.height) {
        	//Si la resoluci蚤 de pantalla es igual o menor a 800x600
        	dimScroll=new Dimension(795, 470);
        	JScrollPane scrollpane = new JScrollPane();
        	scrollpane.setPreferredSize(dimScroll);
        	scrollpane.setSize(dimScroll);
        	scrollpane.setMaximumSize(dimScroll);
        	scrollpane.setMinimumSize(dimScroll);
    		scrollpane.setViewportView(contentpanel);
    		
    		// Installs a new GroupLayout on padre, replacing its layout, with the 795x470 scroll
    		// pane as its only child.
    		javax.swing.GroupLayout layout2 = new javax.swing.GroupLayout(padre);
    		padre.setLayout(layout2);
    		layout2.setHorizontalGroup(
    				layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    				.addGroup(layout2.createSequentialGroup()
    				.addComponent(scrollpane)));
    				layout2.setVerticalGroup(
    				layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    				.addGroup(layout2.createSequentialGroup()
    				.addComponent(scrollpane)));
        }
        else{
        	//Si la resoluci칩n es superior a 800x600 displegar normalmente       	

			GroupLayout layout2 = new GroupLayout(padre);
			padre.setLayout(layout2);
			// Equal minimum, preferred and maximum sizes pin contentpanel at 950x750, and it is
			// not scrolled on a larger screen.
			layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					layout2.createSequentialGroup().addComponent(contentpanel, 950, 950, 950)));
			layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					layout2.createSequentialGroup().addComponent(contentpanel, 750, 750, 750)));
        } 
	}

}
