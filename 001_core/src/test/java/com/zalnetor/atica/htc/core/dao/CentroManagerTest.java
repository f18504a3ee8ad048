/*
 * Creates, reads, renames and deletes centres and their services through CentroManager and
 * ServicioManager. The test shares one CentroVO with cleanup: its id is set on insert and reset to
 * 0 once a test has deleted the centre itself. The tests also check that duplicate names are
 * rejected with -1, that a new centre gets a "Default" service, and that deleting a centre removes
 * its services.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.ServicioVO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Centres and services through their managers, on rows of their own (bash setup-db.sh). */
class CentroManagerTest {

	private final CentroManager centros = CentroManager.createCentroManager();
	private final ServicioManager servicios = ServicioManager.createServicioManager();
	/**
	 * borrar reads this instance's id, so each test must store the id it creates here and set it
	 * back to 0 after deleting.
	 */
	private final CentroVO centro = new CentroVO();

	@AfterEach
	void borrar() throws Exception {
		// An id of 0 means the centre was never created or was already deleted, so no delete is
		// attempted.
		if (centro.getIdCentro() > 0) {
			centros.deleteCentro(centro);
		}
	}

	private CentroVO crear(String nombre) throws Exception {
		centro.setNombre(nombre);
		centro.setDescripcion("prueba");
		centro.setLicencias(5);
		// insertCentro returns the new id, which the delete in borrar needs.
		centro.setIdCentro(centros.insertCentro(centro));
		return centro;
	}

	@Test
	void creaLeeCambiaYBorraUnCentro() throws Exception {
		String nombre = "centro-" + System.nanoTime();
		int id = crear(nombre).getIdCentro();
		assertTrue(id > 10);
		assertEquals(nombre, centros.getCentro(id).getNombre());
		// Inserting the same VO again reuses its name, which yields -1 instead of a second row.
		assertEquals(-1, centros.insertCentro(centro), "mismo nombre");

		centro.setNombre(nombre + "b");
		centro.setLicencias(7);
		// updateCentro returns the id of the row it changed.
		assertEquals(id, centros.updateCentro(centro));
		CentroVO leido = centros.getCentro(id);
		assertEquals(nombre + "b", leido.getNombre());
		assertEquals(7, leido.getLicencias());
		assertTrue(centros.getCentros().stream().anyMatch(c -> c.getIdCentro() == id));

		centros.deleteCentro(centro);
		// A deleted centre is read back as an object with id 0, not as null.
		assertEquals(0, centros.getCentro(id).getIdCentro());
		centro.setIdCentro(0);
	}

	@Test
	void elCentroNuevoTraeSuServicioDefaultYAlBorrarloSeVanSusServicios() throws Exception {
		int id = crear("centro-" + System.nanoTime()).getIdCentro();
		ServicioVO defecto = servicios.getServicioDefecto(id);
		assertEquals("Default", defecto.getNombre());
		assertEquals(id, servicios.getServicio(defecto.getIdServicio()).getCentro().getIdCentro());

		ServicioVO otro = new ServicioVO();
		otro.setCentro(centro);
		otro.setNombre("Urgencias");
		otro.setLicencias(2);
		// The id returned here is what the later update and delete use.
		otro.setIdServicio(servicios.insertServicio(otro));
		// Another service with the same name in the same centre is refused with -1.
		assertEquals(-1, servicios.insertServicio(otro), "mismo nombre en el centro");
		otro.setNombre("Default");
		// Renaming to "Default" clashes with the centre's default service and is refused.
		assertEquals(-1, servicios.updateServicio(otro), "choca con Default");
		otro.setNombre("Pediatria");
		servicios.updateServicio(otro);
		assertEquals("Pediatria", servicios.getServicio(otro.getIdServicio()).getNombre());
		// Two services: "Default" and "Pediatria".
		assertEquals(2, servicios.getServicios(id).size());

		servicios.deleteServicio(otro);
		assertEquals(1, servicios.getServicios(id).size());
		// The service is inserted again so that deleting the centre has a service of its own to
		// remove.
		servicios.insertServicio(otro);
		centros.deleteCentro(centro);
		assertEquals(0, servicios.getServicios(id).size());
		// Reset so that borrar does not delete the centre a second time.
		centro.setIdCentro(0);
	}
}
