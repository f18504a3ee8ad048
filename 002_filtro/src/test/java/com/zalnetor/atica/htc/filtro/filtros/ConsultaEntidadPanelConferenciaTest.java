/*
 * Opens the query panel inside a conference window through Inicio.conferencia after a full start
 * of the application, and drives it with the static helpers and Registro of
 * ConsultaEntidadFrameTest. Two conferences are created once for the class and removed after it;
 * each test opens a fresh window and disposes it. Panel swaps run on the event thread, so mostrado
 * reads the current view there. The tests cover the filter, count and result flow, deleting, the
 * wait screen that takes the panel's place while work runs, the advanced filter's Y/O rule, and
 * which window Cancelar closes for each origin service.
 */
package com.zalnetor.atica.htc.filtro.filtros;

import static com.zalnetor.atica.htc.core.dao.Filas.HTC;
import static com.zalnetor.atica.htc.filtro.filtros.ConsultaEntidadFrameTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalnetor.atica.htc.Inicio;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.UserManager;
import com.zalnetor.atica.htc.filtro.FiltroActivator;
import com.zalnetor.atica.htc.filtro.consultas.bean.Condicion;
import com.zalnetor.atica.htc.filtro.consultas.bean.CondicionOrden;
import com.zalnetor.atica.htc.filtro.consultas.bean.Resultado;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ConsultaEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ContadorEntidadPanel;
import com.zalnetor.atica.htc.filtro.filtros.jPanels.ResultadoEntidadPanel;
import com.zalnetor.atica.htc.impl.gui.conferencia.PanelConferencia;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ColaboraInternalFrame;
import com.zalnetor.atica.htc.service.consultaPacientesDermatologia.ConsultaPacientesDermatologiaService;
import com.zalnetor.atica.htc.service.fichaDermatologica.FichaDermatologicaService;
import com.zalnetor.atica.htc.service.gui.espera.EsperaService;
import com.zalnetor.atica.htc.service.hce.HCEService;
import com.zalnetor.atica.htc.service.user.UserServiceImpl;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/** The query panel inside a conference window, opened as Inicio opens it, under Xvfb; dialogs answered by code. */
class ConsultaEntidadPanelConferenciaTest {

	/**
	 * Prefix from six digits of nanoTime; a and b keep the ids of the two shared conferences.
	 */
	static final String C = "cp" + System.nanoTime() % 1000000 + "_";
	static int a, b;

	PanelConferencia ventana;
	ConsultaEntidadPanelConferencia panel;

	@BeforeAll
	static void arrancar() throws Exception {
		Inicio.arrancar(new Inicio());
		// Lo que deja el login. El framework no se para: su parada auditaria un logout sin sesion.
		((UserServiceImpl) FiltroActivator.getUserService()).setUser(UserManager.createUserManager().getUser("admin"));
		// Conference a is pending (state 0) and b has state 2; the results are expected in the
		// order a, b.
		a = conferencia(C + "a", 0, "2030-01-02");
		b = conferencia(C + "b", 2, "2030-01-01");
	}

	@AfterAll
	static void limpiar() throws Exception {
		HTC.sql("DELETE FROM Conferencia WHERE Nombre LIKE ?", C + "%");
	}

	@AfterEach
	void cerrar() throws Exception {
		SwingUtilities.invokeAndWait(() -> ventana.dispose());
	}

	ColaboraInternalFrame abrir(ConsultaEntidadAbstract impl) throws Exception {
		return abrir("conferencia", impl);
	}

	ColaboraInternalFrame abrir(String entidad, ConsultaEntidadAbstract impl) throws Exception {
		SwingUtilities.invokeAndWait(() -> ventana = Inicio.conferencia(entidad, ConsultaEntidadAbstract.ENTIDAD_CONSULTA, impl));
		// The query panel is the first component of the "hce" internal frame; abrir returns that
		// frame for the size and close checks.
		ColaboraInternalFrame hce = (ColaboraInternalFrame) ventana.getAplicationPanel("hce");
		panel = (ConsultaEntidadPanelConferencia) hce.getContentPane().getComponent(0);
		return hce;
	}

	/** The panel the conference panel shows now, once the queued swaps have run. */
	Component mostrado() {
		Component[] c = new Component[1];
		try {
			// invokeAndWait queues behind every pending swap, so the first child of the viewport's
			// view is the sub-panel on screen after them.
			SwingUtilities.invokeAndWait(() -> c[0] = ((Container) panel.getViewport().getView()).getComponent(0));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return c[0];
	}

	void buscar(String valor) throws Exception {
		// Types into the current basic filter's text field and adds the condition; the field stays
		// at the combo's default choice.
		Object filtro = campo(panel, "filtroPanel");
		JTextField t = (JTextField) campo(filtro, "valorTexto");
		SwingUtilities.invokeAndWait(() -> t.setText(valor));
		pulsar(filtro, "annadirCondicion");
	}

	@Test
	void filtroContadorResultadosVerModificarYCambioDeFiltroRedimensionaLaHce() throws Exception {
		Registro impl = new Registro();
		ColaboraInternalFrame hce = abrir(impl);
		pulsar(campo(panel, "filtroPanel"), "btchangeFilter");
		// The HCE frame grows; the panel stays at the top of it.
		esperar(() -> hce.getHeight() == 500 && panel.getY() == 0);
		pulsar(campo(panel, "filtroPanel"), "btchangeFilter");
		esperar(() -> hce.getHeight() == 360);
		// The count is asked in a dialog: a counter's Volver finds the filter still in place.
		SwingUtilities.invokeAndWait(() -> new ContadorEntidadPanel(panel, 0).volverFiltro(null));
		assertSame(campo(panel, "filtroPanel"), mostrado());
		buscar(C);
		// Only the two shared conferences carry the class prefix, so the count is 2.
		assertEquals(txt("numero_resultado") + ": 2\n " + txt("desea_ver_resultado"), responder(JOptionPane.YES_OPTION));
		esperar(() -> mostrado() instanceof ResultadoEntidadPanel);
		Object res = campo(panel, "resultadoPanel");
		JTable t = (JTable) campo(res, "tablaResultado");
		assertEquals(List.of(C + "a", C + "b"), List.of(t.getValueAt(0, 0), t.getValueAt(1, 0)));
		SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(0, 1));
		pulsar(res, "verFicha");
		esperar(() -> impl.llamadas.size() == 2);
		SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(1, 1));
		pulsar(res, "modificar");
		esperar(() -> impl.llamadas.size() == 3);
		// The two selected rows are reported with offsets 0 and 50, then the single modify names
		// b.
		assertEquals(List.of("ver " + a + " 0", "ver " + b + " 50", "modificar " + b), impl.llamadas);
	}

	@Test
	void eliminarRechazaLaActivaYBorraLaPendiente() throws Exception {
		int activa = conferencia(C + "e_act", 1, "2030-01-04"), pendiente = conferencia(C + "e_pen", 0, "2030-01-03");
		try {
			// Records the ids and condition it gets and returns false, which here lets the
			// deletion go ahead.
			Registro impl = new Registro() {
				public boolean queryEntidades(int[] ids, String condicion, boolean restriccion) {
					llamadas.add("activa " + Arrays.toString(ids) + " " + condicion);
					return false;
				}
			};
			abrir(impl);
			buscar(C + "e_");
			responder(JOptionPane.YES_OPTION);
			esperar(() -> mostrado() instanceof ResultadoEntidadPanel);
			Object res = campo(panel, "resultadoPanel");
			JTable t = (JTable) campo(res, "tablaResultado");
			assertEquals(List.of(C + "e_act", C + "e_pen"), List.of(t.getValueAt(0, 0), t.getValueAt(1, 0)));
			SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(0, 0));
			pulsar(res, "eliminar");
			// The active row is refused before any check call, as the recorded calls show.
			assertEquals(txt("error_eliminar_conferencia_activa"), responder(JOptionPane.OK_OPTION));
			SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(1, 1));
			pulsar(res, "eliminar");
			assertEquals(txt("eliminar_confirmacion"), responder(JOptionPane.YES_OPTION));
			assertEquals(txt("eliminado_ok"), responder(JOptionPane.OK_OPTION));
			esperar(() -> t.getRowCount() == 1);
			assertEquals(C + "e_act", t.getValueAt(0, 0));
			// The check is asked for the pending id only, with the condition ESTADO = 1, before
			// the deletion is recorded.
			assertEquals(List.of("activa [" + pendiente + "] ESTADO = 1", "eliminar [" + pendiente + "]"), impl.llamadas);
			assertNull(HTC.uno("SELECT Nombre FROM Conferencia WHERE idConferencia = ?", pendiente));
		} finally {
			// Deletes both rows even when an assertion fails, so the shared prefix cleanup is not
			// the only safeguard.
			HTC.sql("DELETE FROM Conferencia WHERE idConferencia IN (?, ?)", activa, pendiente);
		}
	}

	@Test
	void laEsperaOcupaElPanelMientrasCuentaYCargaYLoDevuelveDespues() throws Exception {
		// The wait service is a static field, so the real one is saved and put back in the finally
		// block for the later tests.
		EsperaService real = FiltroActivator.espera;
		List<JPanel> esperas = new CopyOnWriteArrayList<JPanel>();
		List<Component> vistos = new CopyOnWriteArrayList<Component>();
		FiltroActivator.espera = new EsperaService() {
			public JPanel muestraPantallaEspera(GroupLayout l, JPanel p) {
				// Every wait panel shown is recorded and returned unchanged, so the real service
				// still does the display.
				esperas.add(real.muestraPantallaEspera(l, p));
				return esperas.get(esperas.size() - 1);
			}
			public void ocultaPantallaEspera(GroupLayout l, JPanel p, JPanel e) {
				real.ocultaPantallaEspera(l, p, e);
			}
		};
		try {
			abrir(new Registro() {
				public int cargaPantallaContador(FiltroXML f, ArrayList<Condicion> c, UserVO u, int ub) {
					// Recorded from inside the count and the load: the component on screen then
					// should be the wait panel just shown.
					vistos.add(mostrado());
					return super.cargaPantallaContador(f, c, u, ub);
				}
				public Resultado cargaPantallaResultado(FiltroXML f, ArrayList<Condicion> c, ArrayList<CondicionOrden> o, UserVO u) {
					vistos.add(mostrado());
					return super.cargaPantallaResultado(f, c, o, u);
				}
			});
			Object filtro = campo(panel, "filtroPanel");
			buscar(C + "ninguna");
			assertEquals(txt("no_resultados"), responder(JOptionPane.OK_OPTION));
			// After the no-results notice the filter panel itself is back, not a copy.
			assertSame(filtro, mostrado());
			buscar(C + "a");
			responder(JOptionPane.YES_OPTION);
			esperar(() -> mostrado() instanceof ResultadoEntidadPanel);
			assertEquals(esperas, vistos);
			// Three wait panels: one for the empty count, one for the second count and one for
			// loading; each matches what was on screen during its call, and the last is detached
			// once the results show.
			assertEquals(3, esperas.size());
			assertNull(esperas.get(2).getParent());
		} finally {
			FiltroActivator.espera = real;
		}
	}

	@Test
	void filtroAvanzadoPideYOTambienConCorreoVacio() throws Exception {
		abrir("usuario_completa", new Registro());
		pulsar(campo(panel, "filtroPanel"), "btchangeFilter");
		esperar(() -> { try { return campo(panel, "filtroPanel") instanceof ConsultaEntidadPanel; } catch (Exception e) { return false; } });
		Object av = campo(panel, "filtroPanel");
		JTable conds = (JTable) campo(av, "tablaCondiciones");
		condicion(av, "USUARIO", "valorTexto", C);
		pulsar(av, "annadirCondicion");
		esperar(() -> conds.getRowCount() == 1);
		// An empty mail value is a condition too: from the second one on it needs its Y/O.
		condicion(av, "CORREO", "valorTexto", "");
		pulsar(av, "annadirCondicion");
		assertEquals(txt("error_y_o"), responder(JOptionPane.OK_OPTION));
		condicion(av, "CORREO", "yO", 2, "valorTexto", "");
		pulsar(av, "annadirCondicion");
		esperar(() -> conds.getRowCount() == 2);
		// Y/O index 2 shows as the "o" text and the value column stays empty.
		assertEquals(List.of(txt("o"), ""), List.of(conds.getValueAt(1, 0), conds.getValueAt(1, 4)));
	}

	@Test
	void cancelarCierraLaVentanaDelServicioDeOrigen() throws Exception {
		ColaboraInternalFrame hce = abrir(new Registro());
		BundleContext bc = FiltroActivator.bundleContext;
		// Abierta desde otra aplicacion registrada: se cierra la suya y la HCE sigue, tambien cuando la
		// aplicacion va detras de otra registrada en la cadena de salir.
		FichaDermatologicaService ficha = () -> "ficha";
		ConsultaPacientesDermatologiaService pacientes = () -> "pacientes";
		ServiceRegistration<?> r = bc.registerService(FichaDermatologicaService.class.getName(), ficha, null);
		ServiceRegistration<?> r2 = bc.registerService(ConsultaPacientesDermatologiaService.class.getName(), pacientes, null);
		ColaboraInternalFrame otra = new ColaboraInternalFrame(), otra2 = new ColaboraInternalFrame();
		try {
			// Both windows are added on the event thread before either origin is set.
			SwingUtilities.invokeAndWait(() -> { ventana.anadirAplicacion("ficha", otra); ventana.anadirAplicacion("pacientes", otra2); });
			panel.anadirServicioOrigen(ficha);
			pulsar(campo(panel, "filtroPanel"), "cancelar");
			esperar(otra::isClosed);
			panel.anadirServicioOrigen(pacientes);
			pulsar(campo(panel, "filtroPanel"), "cancelar");
			esperar(otra2::isClosed);
			// Closing the other applications' windows leaves the HCE frame open.
			assertFalse(hce.isClosed());
		} finally {
			r.unregister();
			r2.unregister();
		}
		// With HCE itself as origin, Cancelar closes the HCE frame while the conference window
		// stays on screen.
		panel.anadirServicioOrigen((HCEService) bc.getService(bc.getServiceReference(HCEService.class.getName())));
		pulsar(campo(panel, "filtroPanel"), "cancelar");
		// Unlike the other origins, here the HCE frame is the one expected to close.
		esperar(hce::isClosed);
		assertTrue(ventana.isShowing());
	}
}
