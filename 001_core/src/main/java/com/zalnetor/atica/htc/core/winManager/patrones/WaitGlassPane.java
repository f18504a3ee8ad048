/*
 * Dims whatever it covers with a semi-transparent pane that absorbs mouse input, and shows a
 * centered waiting image with a translated waiting message that blinks. A Swing timer toggles the
 * textoPintado flag every 500 ms and triggers a repaint. paintComponent always draws the image and
 * draws the text only while the flag is false. The timer runs while the pane is displayable:
 * addNotify starts it and removeNotify stops it.
 */
package com.zalnetor.atica.htc.core.winManager.patrones;

import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.impl.gui.customcontrols.BackgroundPanel;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;
import com.zalnetor.atica.htc.skins.Skin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.Timer;

import net.java.sip.communicator.util.Logger;

public class WaitGlassPane extends BackgroundPanel implements ActionListener {
	private static final long serialVersionUID = 5127761813661826666L;
	private Logger log = Logger.getLogger(WaitGlassPane.class.getName());
	
	/**
	 * Alpha 164 of 255 lets the covered window show through, darkened.
	 */
	private static final Color transGrey = new Color(64, 64, 64, 164);
	private boolean textoPintado = true;
	private Image image=null;
	private Timer t;
	
	public WaitGlassPane() {
		this(transGrey);
	}

	public WaitGlassPane(Color c) {
		try {
			image = ImageIO.read(RecursosLoader.class.getResource("/resources/HTC/images/main/bg_waiting.png"));
			this.setImage(image);
			this.setMode(0);
		} catch (IOException e) {
			log.error("No se ha podido cargar el resurso");
		}
		
		
		setBackground(c);
		setOpaque(false);
		// Swallow mouse events while the pane is shown
		addMouseListener(new MouseAdapter() {
		});
		// The verifier returns false while the pane is visible, so Swing keeps the focus on this
		// pane until it is hidden.
		setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				return !isVisible();
			}
		});
		// Blinks the waiting text every half second, while the pane is in a displayable window
		t = new Timer(500, this);
        t.setRepeats(true);
        t.start();
	}

	public void addNotify() {
		super.addNotify();
		t.start();
	}

	public void removeNotify() {
		// The timer is stopped before the component is torn down, so no repaints are scheduled
		// while it is not displayable.
		t.stop();
		super.removeNotify();
	}

	public void actionPerformed(ActionEvent e) {

		// Each tick flips the flag, so the text is shown for 500 ms and then hidden for 500 ms.
		if (textoPintado)textoPintado=false;
		else textoPintado=true;
		
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		Graphics2D g2d=(Graphics2D)g;
		
		
		
		int x=0;
		int y=0;
		int w=0;
		int h=0;
		
		w = image.getWidth(null);
		h = image.getHeight(null);
		
		// For example, an 800-pixel-wide pane with a 300-pixel image gives x = 250, which centers
		// the image.
		x = (this.getWidth()-w)/2;
		y = (this.getHeight()-h)/2;
		
		
		g2d.drawImage(image, x, y, w, h, null);
		
		
		
		if (!textoPintado){
			int xx=0;
			int yy=0;
			int ww=0;
			
			// The font family, style, size and colour are read from the skin's splash/waiting
			// entry on every visible paint.
			String tipoLetra = (String)Skin.getSkinMap("splash").get("waiting").get("tipoLetra");
			int formaLetra =Skin.getSkinMapInt("splash" , "waiting", "formaLetra");
			int tamanoLetra =Skin.getSkinMapInt("splash" , "waiting", "tamanoLetra");
			Color colorLetra =Skin.getSkinMapColor("splash" , "waiting", "colorLetra");
			
			
			g.setFont(new Font(tipoLetra,formaLetra,tamanoLetra));
			FontMetrics fm = g.getFontMetrics();
			ww = fm.stringWidth(Mensajes.getI18NString("waiting").getText());

			xx = (this.getWidth()-ww)/2;
			// The text baseline sits 40 pixels below the vertical centre.
			yy = this.getHeight()/2+40;
			g.setColor(colorLetra);
			g.drawString(Mensajes.getI18NString("waiting").getText(), xx, yy);
			
		}
		
		
	}
}
