/*
 * Raises the licence count by five through LicensesManager, reads it back, then writes the first
 * value again so the stored count is left as it was.
 */
package com.zalnetor.atica.htc.core.dao.remote.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.config.ConfigImpl;

import org.junit.jupiter.api.Test;

class LicensesManagerTest {

	@Test
	void fijaYLeeElNumeroDeLicencias() throws Exception {
		CoreActivator.params = new ConfigImpl();
		LicensesManager m = new LicensesManager();
		int antes = m.getLicenses();
		m.setLicenses(antes + 5);
		assertEquals(antes + 5, m.getLicenses());
		m.setLicenses(antes);
	}
}
