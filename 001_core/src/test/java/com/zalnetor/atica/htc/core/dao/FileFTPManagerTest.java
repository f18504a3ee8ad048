/*
 * Stores a file sent from one new user to another, reads it from the receiver's pending list with
 * the sender's data filled in, and then removes it. Cleanup deletes the file rows before both
 * users.
 */
package com.zalnetor.atica.htc.core.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.zalnetor.atica.htc.core.bean.FileFTPVO;
import com.zalnetor.atica.htc.core.bean.UserVO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FileFTPManagerTest {

	private final FileFTPManager manager = FileFTPManager.createFileFTPManager();
	private int emisor, receptor;

	@AfterEach
	void borrar() throws Exception {
		// File rows name both users, so they are deleted first, by receiver.
		Filas.HTC.sql("DELETE FROM Ficheros_FTP WHERE idUsuarioReceptor = ?", receptor);
		Filas.borrarUsuario(emisor);
		Filas.borrarUsuario(receptor);
	}

	@Test
	void ficheroPendienteHastaEliminarlo() throws Exception {
		emisor = Filas.usuario("ftp");
		receptor = Filas.usuario("ftp");
		FileFTPVO f = new FileFTPVO();
		f.setNombreFichero("informe.pdf");
		f.setNombreInterno("x1");
		// Only the ids are set; the sender's login and name come back from the read.
		f.setEmisor(new UserVO(emisor));
		f.setReceptor(new UserVO(receptor));
		manager.anadirFichero(f);

		FileFTPVO leido = manager.getFicherosPendientes(receptor).get(0);
		assertEquals("informe.pdf", leido.getNombreFichero());
		assertEquals(emisor, leido.getEmisor().getIdUsuario());
		// Filas.usuario sets Nombre to "N" + login, so this shows the sender was joined from
		// Usuario.
		assertEquals("N" + leido.getEmisor().getUsuario(), leido.getEmisor().getNombre());
		assertNotNull(leido.getFecha());
		manager.eleminirFichero(leido);
		// Once removed, the file is no longer pending for the receiver.
		assertEquals(0, manager.getFicherosPendientes(receptor).size());
	}
}
