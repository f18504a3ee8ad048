/*
 * Copies everything written to the process error stream into a java.util.logging logger while
 * still echoing it to the error stream saved at init. Each write appends to a shared string
 * buffer; a background thread flushes that buffer about once a second as one SEVERE record. init
 * must be called for any capture to happen.
 */
package com.zalnetor.atica.htc.core.util.auditoria;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 
 * Exception Logger
 *
 * La clase ExceptionLogger permite obtener todas las excepciones que no han sido tratadas,
 * y ser expedirlas por un Logger en vez de por la salida estandar de errores.
 *
 */
public class ExceptionLogger {
	PrintStream stdErr;
	
	public void init() {
		// Saved before System.err is replaced, because every write and flush forwards to this
		// stream.
		stdErr = System.err;
		System.setErr(new PrintStream(new LogOutputStream()));
	}
	
	private class LogOutputStream extends OutputStream implements Runnable {
		
		Logger logger = Logger.getLogger("Uncatched Exceptions");
		String buffer = "";
		static final long PERIODO = 1000;
		
	    public LogOutputStream() {
			// Each LogOutputStream starts its own polling thread, which loops until the program
			// ends.
			new Thread(this, "Exception Logger").start();
		}
		
		@Override
		public void write(int b) throws IOException {
			synchronized(this) {
				buffer += (char) b;
			}
			stdErr.write(b);
		}
		
		@Override
		public void write(byte[] b) throws IOException {
			String msg = new String(b);
			synchronized(this) {
				buffer += msg;
			}
			stdErr.write(b);
		}
		
		@Override
		public void write(byte[] b, int offset, int len) throws IOException {
			String msg = new String(b, offset, len);
			synchronized(this) {
				buffer += msg;
			}
			stdErr.write(b, offset, len);
		}
		
		
		@Override
		public void flush() {
			LogRecord record;
			synchronized(this) {
				// The buffer is read and emptied under the same lock, so text written meanwhile
				// goes into the next record.
				record = new LogRecord(Level.SEVERE, buffer);
				buffer = "";
			}
			record.setLoggerName("Uncatched Exceptions");
			logger.log(record);
			
			stdErr.flush();
		}

		public void run() {
			boolean seguir = true;
			while(seguir) {
				// With PERIODO at 1000, buffered text waits at most about one second before being
				// logged.
				if (buffer.length()>0) {
					flush();
				}
				try {
					Thread.sleep(PERIODO);
				} catch (Exception ex) {
				}
			}
		}
	}
	
}
