/*
 * Checks that WinManager keeps windows by type and calls the listeners of that type. Adding the
 * same window twice stores it once but notifies both times, removing a window that was never added
 * notifies nothing, and a listener of another type hears nothing. Oyente, the recording listener,
 * is also used by the frame tests.
 */
package com.zalnetor.atica.htc.core.winManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

public class WinManagerTest
{
    /** Records the events of one window type, for one window, as "abierta", "cerrada", "minimizada". */
    public static class Oyente implements VentanaNotificacion
    {
        private final int tipo;
        private final Window ventana;
        /**
         * Copy-on-write, since events may be recorded on the event dispatch thread while the test
         * thread reads the list.
         */
        public final List<String> eventos = new CopyOnWriteArrayList<String>();

        public Oyente(int tipo, Window ventana) { this.tipo = tipo; this.ventana = ventana; }
        /**
         * Events for other windows are dropped, so windows of other tests do not affect the list.
         */
        private void anotar(Window v, String e) { if (v == ventana) eventos.add(e); }
        public void ventanaAbierta(Window v) { anotar(v, "abierta"); }
        public void ventanaCerrada(Window v) { anotar(v, "cerrada"); }
        public void ventanaMinimizada(Window v) { anotar(v, "minimizada"); }
        /**
         * Type of the events this listener receives.
         */
        public int getTipo() { return tipo; }
    }

    @Test
    void storesOnceNotifiesOnlyItsTypeAndIgnoresUnknownRemovals()
    {
        Frame f = new Frame();
        Oyente app = new Oyente(WinManager.TIPO_APP, f);
        Oyente video = new Oyente(WinManager.TIPO_VIDEO, f);
        WinManager.addListener(app);
        WinManager.addListener(video);
        try {
            // Removing a window not yet added must add nothing to the events, which start with
            // "abierta".
            WinManager.removeVentana(f, WinManager.TIPO_APP);
            WinManager.addVentana(f, WinManager.TIPO_APP);
            WinManager.addVentana(f, WinManager.TIPO_APP);
            assertEquals(1, WinManager.getVentanas(WinManager.TIPO_APP).stream().filter(v -> v == f).count());
            WinManager.iconifiedVentana(f, WinManager.TIPO_APP);
            WinManager.removeVentana(f, WinManager.TIPO_APP);
            assertFalse(WinManager.getVentanas(WinManager.TIPO_APP).contains(f));
            assertEquals(List.of("abierta", "abierta", "minimizada", "cerrada"), app.eventos);
            assertTrue(video.eventos.isEmpty());
        } finally {
            WinManager.removeListener(app);
            WinManager.removeListener(video);
            f.dispose();
        }
    }
}
