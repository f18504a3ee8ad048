/*
 * Drives ExportarFichero's PDF, RTF and print exports end to end with no one at the screen. Before
 * each export call, responder queues answers on a background thread; it waits for each new dialog
 * and answers it on the Swing thread, either choosing a file in the temporary directory or closing
 * the dialog. After the calls, respondido joins that thread and reports any failure it met. The
 * written files are then read back with PDFBox and checked for the report's values and localized
 * texts. The class timeout runs each test on a separate thread, so a dialog left open fails the
 * test instead of hanging it.
 */
package com.zalnetor.atica.htc.core.util.exportFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.ConferenceVO;
import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.i18n.Mensajes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ExportarFicheroTest
{
    /**
     * Classpath image passed as the logo; a path that does not exist makes exportarCita return
     * null.
     */
    private static final String LOGO = "/resources/HTC/images/iconos/icono_main.png";

    /**
     * A fresh directory per test, which lets the number of files written be checked.
     */
    @TempDir
    File dir;

    /** Messages of the alerts closed by {@link #cerrar}. */
    private final List<String> avisos = new CopyOnWriteArrayList<String>();
    /**
     * Started by responder and joined by respondido.
     */
    private Thread respondedor;
    /**
     * Written by the responder thread and read by the test thread after the join.
     */
    private volatile Throwable fallo;

    /**
     * Answers, in order, the next dialogs shown (no person): each answer gets one new dialog, once
     * the calling thread waits in its modal loop (a FileDialog's peer sets its fields until then).
     */
    @SafeVarargs
    private void responder(Consumer<Window>... respuestas)
    {
        // Captured here so the responder inspects the test thread's stack, not its own.
        Thread llamante = Thread.currentThread();
        respondedor = new Thread(() -> {
            // Windows already answered, so a dialog still showing just after its answer is not
            // taken as the next one.
            Set<Window> vistas = new HashSet<Window>();
            try {
                for (Consumer<Window> r : respuestas) {
                    Window w = null;
                    // Up to 400 polls of 50 ms, about 20 s, per answer. It first takes a showing
                    // Dialog it has not seen, then keeps waiting until the caller sits in its
                    // modal loop, so the answer is not applied to a dialog that is still setting
                    // up.
                    for (int i = 0; i < 400 && (w == null || !modal(llamante)); i++) {
                        for (Window v : Window.getWindows())
                            if (w == null && v instanceof Dialog && v.isShowing() && vistas.add(v)) w = v;
                        Thread.sleep(50);
                    }
                    // Stored in fallo rather than lost on this thread, since an exception here
                    // would not fail the test.
                    if (w == null) throw new AssertionError("no dialog shown");
                    final Window v = w;
                    // The answer runs on the event dispatch thread, where Swing components are
                    // meant to be touched.
                    SwingUtilities.invokeAndWait(() -> r.accept(v));
                }
            } catch (Throwable t) {
                fallo = t;
            }
        });
        // Daemon, so a responder still waiting does not keep the JVM alive.
        respondedor.setDaemon(true);
        respondedor.start();
    }

    /**
     * True while thread t is inside the secondary event loop a modal dialog runs, seen as
     * WaitDispatchSupport.enter on its stack.
     */
    private static boolean modal(Thread t)
    {
        return Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter"));
    }

    /**
     * Waits up to 20 s for every queued answer. A responder still alive means a dialog never came,
     * and a stored failure is reported here on the test thread.
     */
    private void respondido() throws InterruptedException
    {
        respondedor.join(20000);
        assertFalse(respondedor.isAlive());
        assertNull(fallo);
    }

    /**
     * Depth-first search, c itself included, for the first component of the type; null when there
     * is none.
     */
    @SuppressWarnings("unchecked")
    private static <T> T buscar(Component c, Class<T> tipo)
    {
        if (tipo.isInstance(c)) return (T) c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                T t = buscar(k, tipo);
                if (t != null) return t;
            }
        return null;
    }

    /** Picks the file in the save dialog: JFileChooser, or the (GTK) FileDialog. */
    private static Consumer<Window> elegir(File f)
    {
        // A FileDialog gets its directory and file and is hidden, which ends its modal wait with
        // that choice. A Swing dialog has its chooser's file set and approved, as a click on Save
        // would do.
        return w -> {
            // The directory is given with a trailing separator.
            if (w instanceof FileDialog) {
                ((FileDialog) w).setDirectory(f.getParent() + File.separator);
                ((FileDialog) w).setFile(f.getName());
                w.setVisible(false);
            } else {
                JFileChooser fc = buscar(w, JFileChooser.class);
                fc.setSelectedFile(f);
                fc.approveSelection();
            }
        };
    }

    /** Cancels a save dialog, or closes an alert or the print dialog, noting the alert's message. */
    private final Consumer<Window> cerrar = w -> {
        // Any dialog holding a JOptionPane has its message recorded before it is closed; file and
        // print dialogs add nothing.
        JOptionPane p = buscar(w, JOptionPane.class);
        if (p != null) avisos.add(String.valueOf(p.getMessage()));
        JFileChooser fc = buscar(w, JFileChooser.class);
        if (fc != null) fc.cancelSelection();
        // A null file is how a FileDialog reports a cancel.
        if (w instanceof FileDialog) ((FileDialog) w).setFile(null);
        w.setVisible(false);
    };

    /**
     * Text of every page, with the document closed afterwards.
     */
    private static String texto(String fichero) throws Exception
    {
        try (PDDocument d = Loader.loadPDF(new File(fichero))) {
            return new PDFTextStripper().getText(d);
        }
    }

    /**
     * Localized text from Mensajes for the key, so the assertions follow the current language.
     */
    private static String msg(String clave)
    {
        return Mensajes.getI18NString(clave).getText();
    }

    /**
     * Each value is a distinct marker that can be searched for in the PDF text. The single
     * participant is also the responsible user, and one attachment is added.
     */
    private static InformeVO informe()
    {
        InformeVO inf = new InformeVO();
        ConferenceVO c = new ConferenceVO();
        c.setNombre("ConfGui42");
        UserVO u = new UserVO(1);
        u.setNombre("Rosa"); u.setApellidos("Vidal"); u.setUsuario("rvidal");
        ParticipanteVO p = new ParticipanteVO(u);
        c.getParticipantes().add(p);
        inf.setConferencia(c);
        inf.setResponsable(u);
        DatosDemograficosVO dd = new DatosDemograficosVO();
        dd.setNombre("Luis"); dd.setApellido1("Mora"); dd.setApellido2("Gil"); dd.setDni("12345678Z");
        inf.setDDHCS(dd);
        inf.setCentroPaciente("CentroOrigenX"); inf.setServicioPaciente("ServOrigenX");
        inf.setCentroDestino("CentroDestX"); inf.setServicioDestino("ServDestX");
        inf.setDiagnostico("DiagnosticoX"); inf.setAcuerdos("AcuerdosX"); inf.setObservaciones("ObservacionesX");
        InfoPacienteVO info = new InfoPacienteVO();
        info.setNombre("RadiografiaX");
        inf.getInformacion().add(info);
        return inf;
    }

    /**
     * Type 3 in the default state must show the conference, the patient and the responsible user
     * as "name ( id )", the origin, destination, diagnosis, agreements, attachment and pending
     * text, but not the remarks. The test reads the chosen file by its exact name, so no ".pdf" is
     * added to a name already ending in upper-case ".PDF".
     */
    @Test
    void reportPdfHoldsTheReportInTheChosenFile() throws Exception
    {
        File f = new File(dir, "informe.PDF");
        responder(elegir(f));
        ExportarFichero.ExportarInformePDF(informe(), null, 3);
        respondido();
        String t = texto(f.getPath());
        for (String v : Arrays.asList("ConfGui42", "Luis Mora Gil ( 12345678Z )", "Rosa Vidal ( rvidal )", "CentroOrigenX", "ServDestX",
                "DiagnosticoX", "AcuerdosX", "RadiografiaX", msg("pendiente")))
            assertTrue(t.contains(v), v);
        assertFalse(t.contains("ObservacionesX"));
    }

    /**
     * With state 2 and type 1, the remarks and the registered text appear, while the patient and
     * the agreements do not. The second export is cancelled at its save dialog: only conf.pdf
     * exists, nothing named after the conference reaches the working directory, and no alert is
     * shown.
     */
    @Test
    void reportOfOtherTypesShowsRemarksNotPatientAndCancelWritesNothing() throws Exception
    {
        File f = new File(dir, "conf");
        responder(elegir(f), cerrar);
        InformeVO inf = informe();
        inf.setEstado(2);
        ExportarFichero.ExportarInformePDF(inf, null, 1);
        ExportarFichero.ExportarInformePDF(inf, null, 1);
        respondido();
        String t = texto(f.getPath() + ".pdf");
        assertTrue(t.contains("ObservacionesX") && t.contains(msg("registrado")));
        assertFalse(t.contains("Luis") || t.contains("AcuerdosX"));
        assertEquals(1, dir.list().length);
        assertFalse(new File("ConfGui42.pdf").exists());
        assertTrue(avisos.isEmpty());
    }

    /**
     * The path returned is the chosen name with ".pdf" appended, and the text holds every field
     * and the welcome text.
     */
    @Test
    void appointmentPdfIsWrittenToTheChosenFileWithPdfAdded() throws Exception
    {
        File f = new File(dir, "cita");
        responder(elegir(f));
        String nombre = ExportarFichero.exportarCita(true, "Ana Ruiz", "HospitalX", "Sala3", "Puerta7", "DrPerez", "01/02/2030",
                LOGO, ExportarFichero.SERVICIO_TELEDERMATOLOGIA);
        respondido();
        assertEquals(f.getPath() + ".pdf", nombre);
        String t = texto(nombre);
        for (String v : Arrays.asList("Ana Ruiz", "HospitalX", "Sala3", "Puerta7", "DrPerez", "01/02/2030", msg("bienvenida_informacion_citacion")))
            assertTrue(t.contains(v), v);
    }

    /**
     * Choosing an existing file shows an alert and then the save dialog again, and the second
     * choice comes back unchanged because it already ends in .pdf. A cancel returns an empty
     * string. Without a window, a temporary PDF uses the neurophysiology welcome text. A missing
     * logo returns null after the error alert, which the fifth answer closes.
     */
    @Test
    void appointmentAsksAgainForAnExistingFileAndReportsCancelTempFileAndErrors() throws Exception
    {
        File existe = new File(dir, "existe.pdf");
        Files.write(existe.toPath(), new byte[] {1});
        File f = new File(dir, "nueva.pdf");
        responder(elegir(existe), cerrar, elegir(f), cerrar, cerrar);
        assertEquals(f.getPath(), ExportarFichero.exportarCita(true, "P", "L", "S", "D", "M", "F", LOGO, ExportarFichero.SERVICIO_TELEDERMATOLOGIA));
        assertEquals("", ExportarFichero.exportarCita(true, "P", "L", "S", "D", "M", "F", LOGO, ExportarFichero.SERVICIO_TELEDERMATOLOGIA));
        // no window: a temporary file, to be printed and deleted
        String tmp = ExportarFichero.exportarCita(false, "Eva Sol", "L", "S", "D", "M", "F", LOGO, ExportarFichero.SERVICIO_TELENEUROFISIOLOGIA);
        assertTrue(tmp.endsWith(".pdf") && texto(tmp).contains("Eva Sol") && texto(tmp).contains(msg("bienvenida_informacion_citacion_teleneuro")));
        new File(tmp).delete();
        assertNull(ExportarFichero.exportarCita(false, "P", "L", "S", "D", "M", "F", "/no/existe.png", ExportarFichero.SERVICIO_TELEDERMATOLOGIA));
        respondido();
        assertEquals(Arrays.asList(msg("texto_existe_citaPDF"), msg("texto_error_citaPDF")), avisos);
    }

    /**
     * Eight patient values in a fixed order, two units and one value per section; the null in the
     * image list must not stop the export. The second call is cancelled at its save dialog and
     * returns an empty string.
     */
    @Test
    void referralPdfHoldsPatientUnitsClinicalDataAndImages() throws Exception
    {
        File f = new File(dir, "volante");
        responder(elegir(f), cerrar);
        ArrayList<String> datos = new ArrayList<String>(Arrays.asList("Juan Paz", "CalleX 1", "LocalidadX", "ProvinciaX", "600111222",
                "NHC99", "CIP77", "DNI55"));
        ArrayList<java.awt.Image> imagenes = new ArrayList<java.awt.Image>();
        imagenes.add(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
        imagenes.add(null);
        String nombre = ExportarFichero.exportarVolante(true, datos, "UnidadOrigenX", "UnidadDestinoX", "1", "LesionX", "", "TresMeses",
                "GeneralX", "EspecificaX", imagenes, LOGO);
        assertEquals("", ExportarFichero.exportarVolante(true, datos, "", "", "", "", "", "", "", "", imagenes, LOGO));
        respondido();
        assertEquals(f.getPath() + ".pdf", nombre);
        String t = texto(nombre);
        for (String v : Arrays.asList("Juan Paz", "CalleX 1", "ProvinciaX", "NHC99", "CIP77", "DNI55", "UnidadOrigenX", "UnidadDestinoX",
                "LesionX", "TresMeses", "GeneralX", "EspecificaX", msg("volante_localizacion")))
            assertTrue(t.contains(v), v);
        // three empty boxes each in the requested-service and priority rows
        assertEquals(6, t.length() - t.replace("\u274f", "").length(), t);
    }

    /**
     * The ".doc" file holds RTF text, read back as ISO-8859-1.
     */
    @Test
    void exampleDocumentIsRtfInTheChosenDocFile() throws Exception
    {
        File f = new File(dir, "ejemplo");
        responder(elegir(f));
        ExportarFichero.exportarEjemploDoc(null);
        respondido();
        String rtf = new String(Files.readAllBytes(new File(dir, "ejemplo.doc").toPath()), "ISO-8859-1");
        assertTrue(rtf.startsWith("{\\rtf") && rtf.contains("Hola como estas") && rtf.contains("Yo bien y tu?"));
    }

    /**
     * The PDF is made without a window. Printing it with true opens the print dialog; closing that
     * dialog gives false, and the file is gone afterwards. The broken file, printed with false,
     * shows the print error alert and stays on disk.
     */
    @Test
    void printingOpensTheDialogForThePdfAndDeletesIt() throws Exception
    {
        String pdf = ExportarFichero.exportarCita(false, "P", "L", "S", "D", "M", "F", LOGO, ExportarFichero.SERVICIO_TELEDERMATOLOGIA);
        File roto = new File(dir, "roto.pdf");
        Files.write(roto.toPath(), "no es un pdf".getBytes());
        responder(cerrar, cerrar);
        assertFalse(ExportarFichero.imprimirPDF(pdf, true));
        assertFalse(new File(pdf).exists());
        // a file that is no PDF fails while building the pageable, before any print dialog
        assertFalse(ExportarFichero.imprimirPDF(roto.getPath(), false));
        respondido();
        assertTrue(roto.exists());
        assertEquals(msg("texto_error_impresion"), avisos.get(avisos.size() - 1));
    }
}
