/*
 * Tests DBConnection directly on a scratch table, prueba_db, which each test creates fresh and
 * drops afterwards. The tests cover commit and rollback, quoting values into SQL literals with
 * toDBString and toDBStringWithoutQuote, and how DBRecord looks up labels.
 */
package com.zalnetor.atica.htc.core.dao.mysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs against the htc database (bash setup-db.sh), in a scratch table. */
class DBConnectionTest {

	/**
	 * Minimal concrete connection, bound to the htc service when it is built.
	 */
	static class Db extends DBConnection {
		private static final long serialVersionUID = 1L;

		Db() {
			setService("htc");
		}
	}

	private final Db db = new Db();

	@BeforeEach
	void crear() throws Exception {
		// Dropping first clears a table left behind by a run that failed before its AfterEach
		// method ran.
		db.stringExecute("DROP TABLE IF EXISTS prueba_db");
		db.stringExecute("CREATE TABLE prueba_db (id INT AUTO_INCREMENT PRIMARY KEY, texto VARCHAR(100))");
	}

	@AfterEach
	void borrar() throws Exception {
		db.stringExecute("DROP TABLE prueba_db");
	}

	/**
	 * Ordering by the auto-increment id makes record i the i-th row inserted.
	 */
	private DBResult textos() throws Exception {
		return db.stringSelect("SELECT texto FROM prueba_db ORDER BY id");
	}

	@Test
	void soloQuedaLaTransaccionConfirmada() throws Exception {
		db.startTransaction();
		db.stringExecute("INSERT INTO prueba_db (texto) VALUES ('deshecho')");
		db.rollbackTransaction();
		db.startTransaction();
		db.stringExecute("INSERT INTO prueba_db (texto) VALUES ('confirmado')");
		db.commitTransaction();
		// Only the row from the committed transaction remains; the rolled-back insert leaves
		// nothing.
		assertEquals(1, textos().getSize());
		assertEquals("confirmado", textos().getDBRecord(0).getStringValue("texto"));
	}

	@Test
	void toDBStringConservaElTexto() throws Exception {
		// The values are null, the empty string, and text with single and double quotes,
		// backslashes and a trailing backslash. Each must be read back exactly, so null is
		// expected to come back as null.
		String[] valores = { null, "", "O'Brien \"dice\" a\\b \\' fin\\" };
		for (String v : valores) {
			db.stringExecute("INSERT INTO prueba_db (texto) VALUES (" + db.toDBString(v) + ")");
		}
		for (int i = 0; i < valores.length; i++) {
			assertEquals(valores[i], textos().getDBRecord(i).getStringValue("texto"));
		}
	}

	@Test
	void toDBStringWithoutQuoteEnUnLike() throws Exception {
		// Only the first row contains the quote, double quote and backslash, so the LIKE below
		// must match one row and not 'xyzw'.
		db.stringExecute("INSERT INTO prueba_db (texto) VALUES (" + db.toDBString("x'y\"z\\w") + "), ('xyzw')");
		String like = "SELECT texto FROM prueba_db WHERE texto LIKE '%" + db.toDBStringWithoutQuote("'y\"z\\") + "%'";
		assertEquals(1, db.stringSelect(like).getSize());
	}

	@Test
	void etiquetaAusenteDaNull() throws Exception {
		db.stringExecute("INSERT INTO prueba_db (texto) VALUES ('a')");
		DBRecord r = textos().getDBRecord(0);
		// Labels are matched without regard to case.
		assertEquals("a", r.getStringValue("TEXTO"));
		// An unknown label returns null instead of throwing.
		assertNull(r.getValue("ausente"));
		assertNull(r.getIntegerValue("ausente"));
	}
}
