/*
 * Checks UtilGui against the real screen size: centring a window, centring it with a horizontal
 * offset, and fitting a size into a box while keeping its aspect ratio. It also checks that
 * content is wrapped in a scroll pane on screens of at most 800 by 600, and placed directly
 * otherwise.
 */
package com.zalnetor.atica.htc.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class UtilGuiTest
{
    private static final Dimension PANTALLA = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * True when either side is 800x600 or smaller. The scroll-pane test branches on it so it holds
     * on any display.
     */
    private static final boolean PEQUENA = PANTALLA.width <= 800 || PANTALLA.height <= 600;

    @Test
    void centersWithOffsetAndFitsKeepingTheRatio()
    {
        JFrame f = new JFrame();
        f.setSize(200, 100);
        UtilGui.centerScreen(f);
        assertEquals(new Point((PANTALLA.width - 200) / 2, (PANTALLA.height - 100) / 2), f.getLocation());
        UtilGui.centerScreen(f, 30);
        assertEquals((PANTALLA.width - 200) / 2 + 30, f.getX());
        f.dispose();
        // 1600x900 scaled to 800 wide gives 900 * 800 / 1600 = 450 high.
        assertEquals(new Dimension(800, 450), UtilGui.ajustarAspectRatio(new Dimension(1600, 900), new Dimension(800, 600)));
        // 900x1600 is limited by height: 600 high and 900 * 600 / 1600 = 337.5 wide, kept as 337.
        assertEquals(new Dimension(337, 600), UtilGui.ajustarAspectRatio(new Dimension(900, 1600), new Dimension(800, 600)));
    }

    @Test
    void screensUpTo800x600GetAScrollPane()
    {
        JFrame f = new JFrame();
        JPanel contenido = new JPanel();
        UtilGui.ajustarPantallaResolucion(f, contenido);
        // The content sits in the scroll pane's viewport, hence the two getParent steps.
        if (PEQUENA)
            assertTrue(contenido.getParent().getParent() instanceof JScrollPane);
        else
            assertSame(contenido, f.getContentPane());
        JPanel padre = new JPanel();
        UtilGui.ajustarPantallaResolucion(padre, contenido);
        assertSame(PEQUENA ? JScrollPane.class : JPanel.class, padre.getComponent(0).getClass());
        f.dispose();
    }
}
