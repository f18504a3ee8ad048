/*
 * Checks the device lookups that span two databases. Device types and user links are stored in
 * htc, and SIP registrations and aliases are stored in the SIP database reached through a second
 * Filas. One test links two new device types to a new user and reads them back per contact name.
 * The other test adds location and dbaliases rows for a new user and checks presence and SIP
 * accounts. The AfterEach method removes the devices, the user and the user's SIP rows.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnetor.atica.htc.core.bean.DeviceVO;
import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Devices of users, their SIP registrations (location) and aliases (dbaliases) (bash setup-db.sh). */
class SipDevicesManagerTest {

	/**
	 * Row helper on the "SIP" service, for the location and dbaliases tables.
	 */
	private static final Filas SIP = new Filas("SIP");
	/**
	 * Even per-run key, so that the pair d and d + 1 never overlaps the pair of another remainder;
	 * a remainder of 100 gives 700200 and 700201, and 101 gives 700202 and 700203.
	 */
	private final int d = 700000 + 2 * (int) (System.nanoTime() % 90000);
	private UserVO u;

	@AfterEach
	void borrar() throws Exception {
		Filas.HTC.sql("DELETE FROM Dispositivo WHERE idDispositivo IN (?, ?)", d, d + 1);
		if (u != null) {
			UserManagerTest.borrarUsuario(u.getIdUsuario());
			// SIP rows are keyed by user name, not by id, so they are removed by name.
			SIP.sql("DELETE FROM location WHERE username = ?", u.getUsuario());
			SIP.sql("DELETE FROM dbaliases WHERE username = ?", u.getUsuario());
		}
	}

	@Test
	void losDispositivosDeCadaContacto() throws Exception {
		Filas.HTC.sql("INSERT INTO Dispositivo VALUES (?, 'Movil', 'm', '6'), (?, 'Fijo', 'f', '9')", d, d + 1);
		DispositivoVO movil = DispositivoManager.createDispositivoManager().getDispositivos().stream()
				.filter(x -> x.getIdDispositivo() == d).findFirst().get();
		assertEquals("Movil", movil.getNombre());

		u = UserManagerTest.nuevoUsuario();
		// Movil is the full VO read from the manager, while fijo below has only its id; modifyUser
		// has to link both.
		u.getDispositivos().add(movil);
		DispositivoVO fijo = new DispositivoVO();
		fijo.setIdDispositivo(d + 1);
		u.getDispositivos().add(fijo);
		UserManager.createUserManager().modifyUser(u);
		assertEquals(2, UserManager.createUserManager().getUser(u.getIdUsuario()).getDispositivos().size());

		SipDevicesManager sip = SipDevicesManager.createSipDevicesManager();
		// "nadie" matches no user. The result is keyed by user name, and the user's entry is a
		// Vector holding one DeviceVO per linked device.
		Vector<?> suyos = (Vector<?>) sip.getContactSipDevices(new String[] { u.getUsuario(), "nadie" }).get(u.getUsuario());
		assertEquals(2, suyos.size());
		DeviceVO primero = (DeviceVO) suyos.get(0);
		// The first device is expected to be Movil, with the user name as its owner.
		assertEquals(u.getUsuario() + " Movil", primero.getOwner() + " " + primero.getNombre());
		Hashtable<String, Object> previo = new Hashtable<String, Object>();
		previo.put("otro", new Vector<Object>());
		// The map passed in already holds "otro", so a size of 2 means the user's entry was added
		// and the existing key was kept.
		assertEquals(2, sip.addContactSipDevices(previo, new String[] { u.getUsuario() }).size());
	}

	@Test
	void presenciaYCuentasSip() throws Exception {
		u = UserManagerTest.nuevoUsuario();
		SipDevicesManager sip = SipDevicesManager.createSipDevicesManager();
		String[] ambos = { u.getUsuario(), "nadie" + u.getUsuario() };
		// With no location rows yet, neither name counts as active.
		assertFalse(sip.isActiveContacts(ambos));
		// Two registrations for the same user still map to a single true below.
		SIP.sql("INSERT INTO location (username) VALUES (?), (?)", u.getUsuario(), u.getUsuario());
		assertEquals(Map.of(ambos[0], true, ambos[1], false), sip.getActiveContacts(ambos));
		// True once at least one of the names is registered.
		assertTrue(sip.isActiveContacts(ambos));

		// Only the alias on localhost is expected among the SIP accounts, shown as "PC"; the alias
		// on otro.dominio is left out.
		SIP.sql("INSERT INTO dbaliases VALUES ('5001', ?, 'localhost'), ('5002', ?, 'otro.dominio')", u.getUsuario(), u.getUsuario());
		assertEquals(Map.of("5001", "PC"), UserManager.createUserManager().getUserInfo(u.getUsuario()).getSipAccounts());
	}
}
