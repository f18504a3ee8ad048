package com.zalnetor.atica.htc.core.dao.mysql;

import com.zalnetor.atica.htc.etc.OnError;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import net.java.sip.communicator.util.Logger;

/**
 * Base of the DAOs: runs SQL text on the database of one service (htc, SIP, jabber). The url, user
 * and password of a service come from db.properties beside this class, or from the system
 * properties htc.db.&lt;service&gt;.url|user|password. Outside a transaction every statement uses a
 * connection of its own; a transaction keeps one connection until commit or rollback.
 */
public abstract class DBConnection implements Serializable {

	private static final long serialVersionUID = -3151474447153407461L;

	private static Logger log = Logger.getLogger(DBConnection.class);

	private static final Properties settings = new Properties();

	static {
		try (InputStream in = DBConnection.class.getResourceAsStream("db.properties")) {
			settings.load(in);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private String service;

	private transient Connection transaction;

	protected void setService(String service) {
		this.service = service.toLowerCase();
	}

	private String setting(String name) {
		String key = service + "." + name;
		return System.getProperty("htc.db." + key, settings.getProperty(key));
	}

	private Connection open() throws SQLException {
		try {
			return DriverManager.getConnection(setting("url"), setting("user"), setting("password"));
		} catch (SQLException e) {
			OnError.reportar(e);
			throw e;
		}
	}

	private Connection borrow() throws SQLException {
		return transaction != null ? transaction : open();
	}

	private void release(Connection c) throws SQLException {
		if (c != transaction) {
			c.close();
		}
	}

	protected synchronized DBResult stringSelect(String sql) throws SQLException {
		Connection c = borrow();
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return new DBResult(rs);
		} finally {
			release(c);
		}
	}

	protected synchronized int stringExecute(String sql) throws SQLException {
		Connection c = borrow();
		try (Statement st = c.createStatement()) {
			return st.executeUpdate(sql);
		} finally {
			release(c);
		}
	}

	/** Runs an INSERT and returns the AUTO_INCREMENT id it generated. */
	protected synchronized int stringExecute_LastId(String sql) throws SQLException {
		Connection c = borrow();
		try (Statement st = c.createStatement()) {
			st.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			ResultSet keys = st.getGeneratedKeys();
			keys.next();
			return keys.getInt(1);
		} finally {
			release(c);
		}
	}

	/** Binds (id, nombre, data), or (nombre, data) when id is -1, to the ? of sql. */
	protected synchronized int stringExecuteBin(String sql, int id, String nombre, byte[] data) throws SQLException {
		Connection c = borrow();
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			int i = 1;
			if (id != -1) {
				ps.setInt(i++, id);
			}
			ps.setString(i++, nombre);
			ps.setBytes(i, data);
			return ps.executeUpdate();
		} finally {
			release(c);
		}
	}

	/** A transaction still open on this instance is rolled back first. */
	protected synchronized void startTransaction() throws SQLException {
		rollbackTransaction();
		transaction = open();
		transaction.setAutoCommit(false);
	}

	protected synchronized void commitTransaction() throws SQLException {
		if (transaction == null) {
			return;
		}
		try {
			transaction.commit();
		} finally {
			transaction.close();
			transaction = null;
		}
	}

	/** Does nothing without an open transaction; its own errors are only logged. */
	protected synchronized void rollbackTransaction() {
		if (transaction == null) {
			return;
		}
		try {
			transaction.rollback();
			transaction.close();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
		transaction = null;
	}

	/** Escaped text for use inside a quoted SQL literal (single or double quotes). */
	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\0", "\\0");
	}

	/** The quoted SQL literal of s, or NULL. */
	protected String toDBString(String s) {
		return s == null ? "NULL" : "'" + escape(s) + "'";
	}

	/** s escaped for use inside a quoted LIKE pattern: a backslash matches itself, % and _ stay wildcards. */
	protected String toDBStringWithoutQuote(String s) {
		return escape(s.replace("\\", "\\\\"));
	}

	protected String toDBDate(Date d) {
		return d == null ? "NULL" : "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d) + "'";
	}
}
