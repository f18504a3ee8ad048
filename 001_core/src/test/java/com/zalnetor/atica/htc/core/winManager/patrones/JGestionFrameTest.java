/*
 * Checks the custom windows on screen. JGestionFrame and JGestionDialog get a rounded outline
 * unless asked for a square one. The frame registers with WinManager and reports open, iconify and
 * close. The wait glass pane acts only while its window shows, and JFichaFrame lays out its
 * sections once, styled from the skin. Changes run on the event dispatch thread through
 * invokeAndWait, while the test thread polls with esperar, because shapes and window events arrive
 * later.
 */
package com.zalnetor.atica.htc.core.winManager.patrones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.winManager.WinManager;
import com.zalnetor.atica.htc.core.winManager.WinManagerTest.Oyente;
import com.zalnetor.atica.htc.impl.gui.customcontrols.SheetPanel;
import com.zalnetor.atica.htc.skins.Skin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JGestionFrameTest
{
    /**
     * Polls up to 100 times, 50 ms apart, then runs an empty task on the event dispatch thread so
     * that events already queued are handled before the final assertion. A condition that never
     * holds fails after about 5 seconds.
     */
    static void esperar(BooleanSupplier cond) throws Exception
    {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(cond.getAsBoolean());
    }

    /** The window's outline fits its size; with rounded corners the corner pixel is cut off. */
    static void forma(Window w, boolean redondeada) throws Exception
    {
        // Waits for a shape as wide as the window, since the shape may be applied after the window
        // shows.
        esperar(() -> w.getShape() != null && w.getShape().getBounds().width == w.getWidth());
        // Pixel (1,1) lies in the corner: it is inside a plain rectangle but cut from a rounded
        // outline.
        assertEquals(!redondeada, w.getShape().contains(1, 1));
    }

    @Test
    void frameOpensShapedAndWinManagerSeesItOpenIconifyAndClose() throws Exception
    {
        JGestionFrame f = new JGestionFrame("prueba");
        Oyente general = new Oyente(WinManager.TIPO_GENERAL, f);
        WinManager.addListener(general);
        try {
            SwingUtilities.invokeAndWait(() -> { f.setSize(300, 200); f.setVisible(true); });
            // Opening is reported after the window shows, so the test waits for it.
            esperar(() -> general.eventos.contains("abierta"));
            assertTrue(WinManager.getVentanas(WinManager.TIPO_GENERAL).contains(f));
            forma(f, true);
            // Xvfb has no window manager to iconify the frame: the event it would send.
            f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_ICONIFIED));
            // Disposal on the event dispatch thread must report the close and take the frame out
            // of the registry.
            SwingUtilities.invokeAndWait(f::dispose);
            esperar(() -> general.eventos.contains("cerrada"));
            assertEquals(java.util.List.of("abierta", "minimizada", "cerrada"), general.eventos);
            assertFalse(WinManager.getVentanas(WinManager.TIPO_GENERAL).contains(f));
        } finally {
            WinManager.removeListener(general);
            // Cleans up when an assertion fails earlier; a second dispose changes nothing.
            f.dispose();
        }
    }

    @Test
    void dialogOpensShapedWithItsWaitGlassPane() throws Exception
    {
        // The third constructor argument, true, gives the square dialog, as the shape checks show.
        JGestionDialog d = new JGestionDialog(null, false), cuadrado = new JGestionDialog(null, false, true);
        try {
            SwingUtilities.invokeAndWait(() -> {
                d.setSize(200, 100); d.setVisible(true);
                cuadrado.setSize(200, 100); cuadrado.setVisible(true);
                d.showGlassWait();
            });
            forma(d, true);
            forma(cuadrado, false);
            assertTrue(d.getGlassPane() instanceof WaitGlassPane && d.getGlassPane().isVisible());
            // paints the image and, on the blink, the waiting text in the skin's font
            WaitGlassPane gp = (WaitGlassPane) d.getGlassPane();
            BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
            // Two actionPerformed calls, each followed by a paint, cover both states of the blink
            // before hideGlass hides the pane.
            SwingUtilities.invokeAndWait(() -> { gp.actionPerformed(null); gp.paint(img.getGraphics()); gp.actionPerformed(null); gp.paint(img.getGraphics()); d.hideGlass(); });
            assertFalse(gp.isVisible());
        } finally {
            d.dispose();
            cuadrado.dispose();
        }
    }

    @Test
    void waitGlassPaneBlinksOnlyWhileItsWindowIsShown() throws Exception
    {
        AtomicInteger parpadeos = new AtomicInteger();
        // Counts actionPerformed calls in place of blinking.
        WaitGlassPane gp = new WaitGlassPane() {
            public void actionPerformed(ActionEvent e) { parpadeos.incrementAndGet(); }
        };
        JGestionFrame f = new JGestionFrame("prueba");
        try {
            SwingUtilities.invokeAndWait(() -> { f.setGlassPane(gp); f.setSize(300, 200); f.setVisible(true); gp.setVisible(true); });
            esperar(() -> parpadeos.get() > 0);
            // After dispose, 1.2 s pass with no further call; showing the frame again must resume
            // the calls.
            SwingUtilities.invokeAndWait(f::dispose);
            int n = parpadeos.get();
            Thread.sleep(1200);
            assertEquals(n, parpadeos.get());
            SwingUtilities.invokeAndWait(() -> f.setVisible(true));
            esperar(() -> parpadeos.get() > n);
        } finally {
            f.dispose();
        }
    }

    @Test
    void fichaFrameLaysOutSectionsInTheSkinFontsAndShows() throws Exception
    {
        JFichaFrame f = new JFichaFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // as the forms do: the filler's size (Short.MAX_VALUE by default) sets the packed size
                f.setMaxDim(new Dimension(300, 200));
                f.beginLayout("Ficha");
                JFichaFrame.Section s = f.new Section(new JLabel("Seccion"));
                JFichaFrame.Field campo = f.new Field(new JLabel("Nombre"), new JLabel("Ana"));
                s.fields.add(campo);
                f.addSection(s);
                f.endLayout();
                // a section added later, laid out again: each section and field once
                f.addSection(f.new Section(new JLabel("Otra")));
                f.endLayout();
                Component[] cajas = ((SheetPanel) f.getContentPane().getComponent(0)).getContentPanel().getComponents();
                // Three Box components in the sheet's content panel; laying out the first section
                // again would add more.
                assertEquals(3, Arrays.stream(cajas).filter(c -> c instanceof Box).count());
                f.updateTooltips();
                f.showFrame("/resources/HTC/images/iconos/icono_main.png", "Ficha");
                // The section title must use Tahoma at the skin's subtitle size, field labels must
                // be bold, and values must take the skin's content colour, with the value as
                // tooltip after updateTooltips.
                assertEquals("Tahoma", s.tag.getFont().getName());
                assertEquals(Skin.getSkinMapInt("formulario", "subtitulo", "tamanoLetra"), s.tag.getFont().getSize());
                assertTrue(campo.tag.getFont().isBold());
                assertEquals(Skin.getSkinMapColor("formulario", "contenidoCampo", "colorLetra"), campo.field.getForeground());
                assertEquals("Ana", campo.field.getToolTipText());
                f.showGlassWait();
            });
            // Checked outside invokeAndWait because forma polls from the test thread, and the
            // shape arrives after the block.
            forma(f, true);
            assertTrue(f.isShowing() && f.getGlassPane() instanceof WaitGlassPane);
            assertTrue(WinManager.getVentanas(WinManager.TIPO_GENERAL).contains(f));
        } finally {
            f.dispose();
        }
    }
}
