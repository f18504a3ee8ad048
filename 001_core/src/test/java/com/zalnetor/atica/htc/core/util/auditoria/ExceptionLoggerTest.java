/*
 * Checks that once ExceptionLogger.init has run, a line printed to System.err reaches the
 * "Uncatched Exceptions" logger. Here a handler that appends every message collects that output.
 */
package com.zalnetor.atica.htc.core.util.auditoria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class ExceptionLoggerTest {

	@Test
	void loEscritoEnStderrAcabaEnElLog() throws Exception {
		StringBuffer recogido = new StringBuffer();
		Handler h = new Handler() {
			public void publish(LogRecord r) { recogido.append(r.getMessage()); }
			public void flush() { }
			public void close() { }
		};
		Logger l = Logger.getLogger("Uncatched Exceptions");
		// La consola del log se crea antes, sobre el stderr original (como en el arranque).
		Logger.getLogger("").getHandlers();
		l.addHandler(h);
		PrintStream err = System.err;
		try {
			new ExceptionLogger().init();
			System.err.println("salida suelta");
			// Polls up to 30 times, 100 ms apart, so the line may arrive a little after it is
			// printed.
			for (int i = 0; i < 30 && recogido.indexOf("salida suelta") < 0; i++) {
				Thread.sleep(100);
			}
			assertTrue(recogido.indexOf("salida suelta") >= 0);
		} finally {
			// Puts back the stderr stream from before init and removes the handler, so later tests
			// see neither.
			System.setErr(err);
			l.removeHandler(h);
		}
	}
}
