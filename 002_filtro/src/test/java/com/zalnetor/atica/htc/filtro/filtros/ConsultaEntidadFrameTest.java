/*
 * Drives ConsultaEntidadFrame through its real Swing flows on a headless X display: setting filter
 * controls, pressing buttons, answering JOptionPane dialogs and reading the result table, all
 * reached by reflection on private field names. A minimal OSGi start registers a user service
 * returning the admin user and a wait service, and the framework is left running for the whole
 * class. Rows are created in the htc and SIP databases under the per-run prefix P and removed
 * after all tests; each test disposes its frame. Registro records the calls the window hands back,
 * so tests can assert on ids and offsets.
 */
package com.zalnetor.atica.htc.filtro.filtros;

import static org.junit.jupiter.api.Assertions.*;

import com.zalnetor.atica.htc.Inicio;
import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.Filas;
import com.zalnetor.atica.htc.core.dao.UserManager;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ConsultaEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ContadorEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ResultadoEntidadPanel;
import com.zalnetor.atica.htc.service.gui.espera.EsperaService;
import com.zalnetor.atica.htc.service.gui.espera.EsperaServiceImpl;
import com.zalnetor.atica.htc.service.user.UserService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/** The query window's flows under Xvfb, driven by code; its dialogs are answered by code. */
class ConsultaEntidadFrameTest {

	/**
	 * P takes six digits of nanoTime; SIP is a second connection, used only for the location
	 * table.
	 */
	static final String P = "fw" + System.nanoTime() % 1000000 + "_";
	static final Filas BD = Filas.HTC, SIP = new Filas("SIP");

	/**
	 * A new recorder for each test instance, so calls from one test never show up in the next.
	 */
	final Registro impl = new Registro();
	ConsultaEntidadFrame frame;

	/** The caller the filter expects: it records the ids it is handed. */
	static class Registro extends ConsultaEntidadAbstract {
		/**
		 * Copy-on-write because the window adds entries from the Swing thread while the test
		 * thread polls size().
		 */
		final List<String> llamadas = new CopyOnWriteArrayList<String>();
		/**
		 * Only viewing, modifying and deleting are recorded; the other overloads do nothing.
		 */
		public void verFichaEntidad(int id, int offset) { llamadas.add("ver " + id + " " + offset); }
		public void verFichaEntidad(String id, String nombre) {}
		public void verFichaEntidad(String id, String nombre, int offset) {}
		public void verFichaEntidad(String id, String nombre, String ubicacion, int offset) {}
		public void modificarEntidad(int id, int offset) { llamadas.add("modificar " + id); }
		public void modificarEntidad(int id, String cadena, int offset) {}
		/**
		 * Returns true, so a deletion always proceeds once the window has asked for it.
		 */
		public boolean eliminarEntidad(int[] ids, boolean restriccion) { llamadas.add("eliminar " + Arrays.toString(ids)); return true; }
		public Resultado cargarResultado(FiltroXML f, ArrayList<Condicion> c, int ubicacion) { return null; }
	}

	@BeforeAll
	static void arrancar() throws Exception {
		// The admin user is read before the framework starts, so the lambda service only returns a
		// ready UserVO.
		final UserVO user = UserManager.createUserManager().getUser("admin");
		BundleActivator servicios = new BundleActivator() {
			public void start(BundleContext bc) {
				bc.registerService(UserService.class.getName(), (UserService) () -> user, null);
				bc.registerService(EsperaService.class.getName(), new EsperaServiceImpl(), null);
			}
			public void stop(BundleContext bc) {}
		};
		// Left running: stopping it would leave CoreActivator "stopping" for the later tests of this JVM.
		Inicio.arrancar(servicios);
	}

	@AfterAll
	static void limpiar() throws Exception {
		BD.sql("DELETE FROM Usuario WHERE Usuario LIKE ?", P + "%");
		BD.sql("DELETE FROM Conferencia WHERE Nombre LIKE ?", P + "%");
		SIP.sql("DELETE FROM location WHERE username LIKE ?", P + "%");
	}

	@AfterEach
	void cerrar() throws Exception {
		// Disposed on the event thread and waited for, so the next test starts with no window of
		// this one.
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	static Object campo(Object o, String nombre) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field inherited from a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(o);
	}

	static void esperar(BooleanSupplier c) throws Exception {
		// Polls at most 300 times every 50 ms, about 15 seconds, then checks once more so a
		// condition that never holds fails with a message instead of hanging.
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(c.getAsBoolean(), "condicion no alcanzada");
	}

	static JOptionPane panel(Container c) {
		for (Component h : c.getComponents()) {
			// Depth-first over the component tree: the first JOptionPane found is returned, null
			// when there is none.
			JOptionPane p = h instanceof JOptionPane ? (JOptionPane) h : h instanceof Container ? panel((Container) h) : null;
			if (p != null) return p;
		}
		return null;
	}

	/** Waits for the next message or confirm dialog, answers it and returns its text. */
	static String responder(int respuesta) throws Exception {
		// One-element arrays let the lambdas below hand the found pane and dialog back to this
		// method.
		JOptionPane[] p = new JOptionPane[1];
		Window[] d = new Window[1];
		// A dialog counts only while it is showing and its value is still UNINITIALIZED_VALUE, so
		// a dialog already answered but still on screen is skipped.
		esperar(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()
				&& (p[0] = panel((JDialog) (d[0] = w))) != null && p[0].getValue() == JOptionPane.UNINITIALIZED_VALUE));
		// A dialog shown off the event thread queues its "shown" event (which resets the value) under the
		// tree lock after it is already visible: the answer must queue after that event.
		synchronized (p[0].getTreeLock()) {}
		SwingUtilities.invokeLater(() -> p[0].setValue(respuesta));
		// Hidden before its thread entered the modal loop, the dialog leaves that thread waiting: hiding it
		// again ends the loop. Answered, the JOptionPane call disposes it.
		esperar(() -> {
			// Each poll queues a hide only for a dialog that is already invisible; a visible one
			// is left to the JOptionPane call, and the loop ends once the dialog is no longer
			// displayable.
			SwingUtilities.invokeLater(() -> { if (!d[0].isVisible()) d[0].setVisible(false); });
			return !d[0].isDisplayable();
		});
		// String.valueOf turns the message into text; a null message gives "null".
		return String.valueOf(p[0].getMessage());
	}

	/**
	 * Texts in the language Mensajes holds now, so expected dialog texts match whatever language
	 * the framework loaded.
	 */
	static String txt(String clave) {
		return Mensajes.getI18NString(clave).getText();
	}

	static void pulsar(Object panel, String boton) throws Exception {
		AbstractButton b = (AbstractButton) campo(panel, boton);
		// invokeLater and not invokeAndWait: a click that opens a modal dialog would block the
		// test thread, which must be free to answer it with responder.
		SwingUtilities.invokeLater(b::doClick);
	}

	void abrir(String entidad, int tipo) throws Exception {
		// invokeAndWait returns only after the constructor has run on the event thread, so frame
		// is set when abrir returns.
		SwingUtilities.invokeAndWait(() -> frame = new ConsultaEntidadFrame(entidad, tipo, impl, "icono_main.png"));
	}

	/** Picks the field (by its label) of a filter panel, then sets its other controls: index for a combo, text else. */
	static void condicion(Object panel, String atributo, Object... controles) throws Exception {
		// The field combo is chosen first, as a user would; controles is then read as name and
		// value pairs, an Integer index for a combo and a String for a text field, so an odd count
		// throws ArrayIndexOutOfBoundsException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JComboBox<?>) campo(panel, "campo")).setSelectedItem(txt(atributo));
				for (int i = 0; i < controles.length; i += 2) {
					Object c = campo(panel, (String) controles[i]);
					if (c instanceof JComboBox) ((JComboBox<?>) c).setSelectedIndex((Integer) controles[i + 1]);
					else ((JTextField) c).setText((String) controles[i + 1]);
				}
			} catch (Exception e) {
				// Reflection throws checked exceptions, which a Runnable cannot; they are wrapped
				// and reach the test from invokeAndWait.
				throw new RuntimeException(e);
			}
		});
	}

	JTable resultados() throws Exception {
		// The result panel exists only after the count dialog is answered, so the test waits for
		// the field and for the frame to show; reflection errors count as not yet.
		esperar(() -> { try { return campo(frame, "resultadoPanel") != null && frame.isShowing(); } catch (Exception e) { return false; } });
		ResultadoEntidadPanel r = (ResultadoEntidadPanel) campo(frame, "resultadoPanel");
		JTable t = (JTable) campo(r, "tablaResultado");
		esperar(() -> t.isShowing());
		return t;
	}

	/**
	 * Login is P plus the argument and the surname the bare argument; all users share service 11
	 * and one registration date.
	 */
	int usuario(String login, int perfil) throws Exception {
		return BD.insertar("INSERT INTO Usuario (idPerfil, Usuario, Nombre, Apellidos, idServicio, FechaAlta) VALUES (?, ?, 'N', ?, 11, '2024-01-01 10:00')",
				perfil, P + login, login);
	}

	/** A conference of 30 minutes under the full name given. */
	static int conferencia(String nombre, int estado, String comienzo) throws Exception {
		return BD.insertar("INSERT INTO Conferencia (Nombre, FechaComienzo, Duracion, Estado) VALUES (?, ?, 30, ?)", nombre, comienzo, estado);
	}

	void seleccionar(JTable t, int fila) throws Exception {
		// The index is a view row, so it follows any sort set on the table's RowSorter.
		SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(fila, fila));
	}

	@Test
	void filtroBasicoPaginasOrdenVerYModificar() throws Exception {
		int[] ids = new int[12];
		// Twelve users u01 to u12, so the result shows a page of 10 and a second page of 2.
		for (int i = 0; i < 12; i++) ids[i] = usuario(String.format("u%02d", i + 1), 3);
		abrir("usuario_completa", ConsultaEntidadAbstract.ENTIDAD_CONSULTA);
		Object filtro = campo(frame, "filtroPanel");
		condicion(filtro, "USUARIO", "valorTexto", P + "u");
		pulsar(filtro, "annadirCondicion");
		// The count dialog reports 12 for the prefix P plus "u", and YES asks to see the rows.
		assertEquals(txt("numero_resultado") + ": 12\n " + txt("desea_ver_resultado"), responder(JOptionPane.YES_OPTION));
		JTable t = resultados();
		Object res = campo(frame, "resultadoPanel");
		assertEquals(10, t.getRowCount());
		// Header sort (descending by login) within the page: view rows 0 and 1 are u10 and u09.
		SwingUtilities.invokeAndWait(() -> { t.getRowSorter().toggleSortOrder(0); t.getRowSorter().toggleSortOrder(0); t.setRowSelectionInterval(0, 1); });
		pulsar(res, "verFicha");
		// The two view calls arrive from the event thread, so the test waits for both before
		// comparing.
		esperar(() -> impl.llamadas.size() == 2);
		// ids[9] is u10 and ids[8] is u09; the first selected row is reported with offset 0 and
		// the second with 50.
		assertEquals(List.of("ver " + ids[9] + " 0", "ver " + ids[8] + " 50"), impl.llamadas);
		// Second page: rows 11 and 12.
		SwingUtilities.invokeAndWait(() -> { try { ((JComboBox<?>) campo(res, "pagina")).setSelectedIndex(1); } catch (Exception e) { throw new RuntimeException(e); } });
		// Page index 1 is the second page, which holds only 2 rows.
		esperar(() -> t.getRowCount() == 2);
		seleccionar(t, 0);
		pulsar(res, "modificar");
		esperar(() -> impl.llamadas.size() == 3);
		// The login in view row 0 is P plus u11 or u12; dropping P and the "u" leaves 11 or 12,
		// and subtracting one gives that user's index in ids.
		assertEquals("modificar " + ids[Integer.parseInt(((String) t.getValueAt(0, 0)).substring(P.length() + 1)) - 1], impl.llamadas.get(2));
		assertTrue(t.getValueAt(0, 0).equals(P + "u11") || t.getValueAt(0, 0).equals(P + "u12"));
		// Back to the filter: an empty value counts every row; declining closes the window.
		pulsar(res, "volver");
		// An empty USUARIO value matches every user, so the count is at least the 12 inserted; NO
		// is then expected to close the window.
		condicion(filtro, "USUARIO", "valorTexto", "");
		pulsar(filtro, "annadirCondicion");
		String m = responder(JOptionPane.NO_OPTION);
		// The regex keeps the digits after ": ", so the count is read from the message in any
		// language.
		assertTrue(Integer.parseInt(m.replaceAll("(?s).*: (\\d+).*", "$1")) >= 12, m);
		esperar(() -> !frame.isDisplayable());
	}

	@Test
	void numeroErroneoYSinResultados() throws Exception {
		abrir("conferencia", ConsultaEntidadAbstract.ENTIDAD_CONSULTA);
		Object filtro = campo(frame, "filtroPanel");
		// "3O" ends in the letter O and not a zero, so the number check rejects it with
		// error_valor_numerico.
		condicion(filtro, "DURACION", "valorTexto", "3O");
		pulsar(filtro, "annadirCondicion");
		assertEquals(txt("error_valor_numerico"), responder(JOptionPane.OK_OPTION));
		// No conference has this name, so the count is 0; the window only reports no results and
		// stays open.
		condicion(filtro, "NOMBRE", "valorTexto", P + "ninguna");
		pulsar(filtro, "annadirCondicion");
		assertEquals(txt("no_resultados"), responder(JOptionPane.OK_OPTION));
		assertTrue(frame.isShowing());
		// The window asks for the count in a dialog: a counter's Volver finds the filter still in place.
		SwingUtilities.invokeAndWait(() -> new ContadorEntidadPanel(frame, 0).volverFiltro(null));
		assertSame(filtro, frame.getContentPane().getComponent(0));
	}

	@Test
	void filtroAvanzadoParentesisFechaYOrden() throws Exception {
		// Users a1 and b3 of profile 3 and a2 of profile 2; a4 is of profile 3 but its
		// registration date is moved back to 2023.
		usuario("a1", 3);
		usuario("b3", 3);
		usuario("a2", 2);
		BD.sql("UPDATE Usuario SET FechaAlta = '2023-06-01' WHERE idUsuario = ?", usuario("a4", 3));
		abrir("usuario_completa", ConsultaEntidadAbstract.ENTIDAD_CONSULTA);
		// btchangeFilter replaces the filter panel with the advanced one, so the test waits until
		// the field holds a ConsultaEntidadPanel.
		pulsar(campo(frame, "filtroPanel"), "btchangeFilter");
		esperar(() -> { try { return campo(frame, "filtroPanel") instanceof ConsultaEntidadPanel; } catch (Exception e) { return false; } });
		Object av = campo(frame, "filtroPanel");
		JTable conds = (JTable) campo(av, "tablaCondiciones");
		// ( USUARIO starts with a OR USUARIO ends with b3 ) AND ( PERFIL = usuario  -> unbalanced
		condicion(av, "USUARIO", "parentesisIzq", 1, "operador", 3, "valorTexto", P + "a");
		pulsar(av, "annadirCondicion");
		condicion(av, "USUARIO", "yO", 2, "operador", 4, "valorTexto", P + "b3", "parentesisDer", 1);
		pulsar(av, "annadirCondicion");
		condicion(av, "PERFIL", "yO", 1, "parentesisIzq", 1, "valorCombo", 2);
		pulsar(av, "annadirCondicion");
		esperar(() -> conds.getRowCount() == 3);
		pulsar(av, "aceptar");
		// The third condition opens a parenthesis that nothing closes, so Aceptar is refused with
		// error_parentesis.
		assertEquals(txt("error_parentesis"), responder(JOptionPane.OK_OPTION));
		// Removing the third row leaves the two USUARIO conditions, which are balanced.
		seleccionar(conds, 2);
		pulsar(av, "eliminarCondicion");
		esperar(() -> conds.getRowCount() == 2);
		// 31/02/2024 is not a real date, so the condition is refused with formato_fecha_incorrecta
		// and not added to the table.
		condicion(av, "FECHA_ALTA", "yO", 1, "operador", 1, "valorFecha", "31/02/2024", "valorHora", "10");
		pulsar(av, "annadirCondicion");
		assertEquals(txt("formato_fecha_incorrecta"), responder(JOptionPane.OK_OPTION));
		condicion(av, "FECHA_ALTA", "yO", 1, "operador", 1, "valorFecha", "01/01/2024", "valorHora", "10");
		pulsar(av, "annadirCondicion");
		condicion(av, "PERFIL", "yO", 1, "valorCombo", 2);
		pulsar(av, "annadirCondicion");
		esperar(() -> conds.getRowCount() == 4);
		// Order by USUARIO with direction index 1, which the expected rows show to be descending:
		// b3 before a1.
		SwingUtilities.invokeAndWait(() -> { try { ((JComboBox<?>) campo(av, "campoOrden")).setSelectedItem(txt("USUARIO")); ((JComboBox<?>) campo(av, "orden")).setSelectedIndex(1); } catch (Exception e) { throw new RuntimeException(e); } });
		pulsar(av, "annadirOrden");
		pulsar(av, "aceptar");
		// Only a1 and b3 pass: a2 is filtered out by profile and a4 by its 2023 date.
		assertTrue(responder(JOptionPane.YES_OPTION).contains(": 2"));
		JTable t = resultados();
		assertEquals(List.of(P + "b3", P + "a1"), List.of(t.getValueAt(0, 0), t.getValueAt(1, 0)));
	}

	@Test
	void eliminarConferenciaActivaRechazadaYPendienteBorrada() throws Exception {
		// One active conference and two pending ones; only the pending ones may be deleted.
		conferencia(P + "eact", 1, "2030-01-02 10:00");
		int pen = conferencia(P + "epen", 0, "2030-01-01 10:00");
		int pen2 = conferencia(P + "epen2", 0, "2029-12-31 10:00");
		abrir("conferencia", ConsultaEntidadAbstract.ENTIDAD_CONSULTA);
		Object filtro = campo(frame, "filtroPanel");
		condicion(filtro, "NOMBRE", "valorTexto", P + "e");
		pulsar(filtro, "annadirCondicion");
		responder(JOptionPane.YES_OPTION);
		JTable t = resultados();
		Object res = campo(frame, "resultadoPanel");
		seleccionar(t, 0);
		pulsar(res, "eliminar");
		// View row 0 is expected to be the active conference, whose deletion is refused with no
		// call to Registro.
		assertEquals(txt("error_eliminar_conferencia_activa"), responder(JOptionPane.OK_OPTION));
		// Name descending: the two pending ones first, in the reverse of the model's order.
		SwingUtilities.invokeAndWait(() -> { t.getRowSorter().toggleSortOrder(0); t.getRowSorter().toggleSortOrder(0); t.setRowSelectionInterval(0, 1); });
		pulsar(res, "eliminar");
		// A confirmation first, then a success notice; each needs its own answer.
		assertEquals(txt("eliminar_confirmacion"), responder(JOptionPane.YES_OPTION));
		assertEquals(txt("eliminado_ok"), responder(JOptionPane.OK_OPTION));
		// The ids arrive in view order: after sorting by name descending, epen2 comes before epen.
		assertEquals(List.of("eliminar [" + pen2 + ", " + pen + "]"), impl.llamadas);
		esperar(() -> t.getRowCount() == 1);
		assertEquals(P + "eact", t.getValueAt(0, 0));
		// The count comes back as the text "0", so both pending conferences are gone from the
		// database.
		assertEquals("0", BD.uno("SELECT COUNT(*) FROM Conferencia WHERE idConferencia IN (?, ?)", pen, pen2));
	}

	@Test
	void eliminarUsuarioConectadoRechazado() throws Exception {
		usuario("sip", 3);
		// A SIP location with a username that starts with the user's login marks the user as
		// connected, so deletion is refused and Registro records no call.
		SIP.sql("INSERT INTO location (username) VALUES (?)", P + "sip_movil");
		abrir("usuario_completa", ConsultaEntidadAbstract.ENTIDAD_CONSULTA);
		Object filtro = campo(frame, "filtroPanel");
		condicion(filtro, "USUARIO", "valorTexto", P + "sip");
		pulsar(filtro, "annadirCondicion");
		responder(JOptionPane.YES_OPTION);
		JTable t = resultados();
		seleccionar(t, 0);
		pulsar(campo(frame, "resultadoPanel"), "eliminar");
		assertEquals(txt("error_eliminar_usuario_conectado"), responder(JOptionPane.OK_OPTION));
		assertTrue(impl.llamadas.isEmpty());
	}

	@Test
	void consultaDirectaSinFiltro() throws Exception {
		conferencia(P + "dir", 2, "2099-01-01 10:00");
		// Without a filter the window stays hidden and goes straight to the count dialog.
		abrir("conferencia", ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO);
		assertFalse(frame.isShowing());
		responder(JOptionPane.YES_OPTION);
		JTable t = resultados();
		assertEquals(P + "dir", t.getValueAt(0, 0));
		// The back button is hidden, since there is no filter to return to.
		assertFalse(((Component) campo(campo(frame, "resultadoPanel"), "volver")).isVisible());
		// Print: this machine has no printer, so the JDK's print dialog is its "no print service" notice; closing it
		// is a cancel, which shows no print error.
		pulsar(campo(frame, "resultadoPanel"), "imprimir");
		assertNotEquals(txt("error_imprimir"), responder(JOptionPane.OK_OPTION));
	}

	@Test
	void consultaDirectaSinResultadosCierraLaVentana() throws Exception {
		// The count is overridden to 0, so the direct query finds nothing without depending on the
		// database.
		Registro vacia = new Registro() {
			public int cargaPantallaContador(FiltroXML f, ArrayList<Condicion> c, UserVO u, int ubicacion) { return 0; }
		};
		SwingUtilities.invokeAndWait(() -> frame = new ConsultaEntidadFrame("conferencia", ConsultaEntidadAbstract.ENTIDAD_CONSULTA_SIN_FILTRO, vacia, "icono_main.png"));
		assertEquals(txt("no_resultados"), responder(JOptionPane.OK_OPTION));
		// Hidden and with no filter to go back to, the window must not outlive the notice.
		esperar(() -> !frame.isDisplayable());
	}
}
