/*
 * Inserts one Bundle_Version row and checks that getAllVersions maps it by name to its three
 * version strings.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnetor.atica.htc.core.bean.BundleVersionVO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BundleVersionManagerTest {

	/**
	 * A name unique to each run keeps this row apart from real bundles; borrar deletes it by that
	 * name.
	 */
	private final String bundle = "bv" + System.nanoTime();

	@AfterEach
	void borrar() throws Exception {
		Filas.HTC.sql("DELETE FROM Bundle_Version WHERE Nombre = ?", bundle);
	}

	@Test
	void versionesPorBundle() throws Exception {
		// The positional VALUES rely on the column order; the assertion below reads 1.2 as
		// produccion, 1.3 as prueba and 1.4 as desarrollo.
		Filas.HTC.sql("INSERT INTO Bundle_Version VALUES (?, '1.2', '1.3', '1.4')", bundle);
		BundleVersionVO v = BundleVersionManager.createBundleVersionManager().getAllVersions().get(bundle);
		assertEquals("1.2 1.3 1.4", v.getProduccion() + " " + v.getPrueba() + " " + v.getDesarrollo());
	}
}
