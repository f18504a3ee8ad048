package com.zalnetor.atica.htc.core.dao.mysql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a query, read into memory so the connection can be released at once.
 */
public class DBResult {

	private List<DBRecord> records = new ArrayList<DBRecord>();

	DBResult(ResultSet rs) throws SQLException {
		while (rs.next()) {
			records.add(new DBRecord(rs));
		}
	}

	public int getSize() {
		return records.size();
	}

	public DBRecord getDBRecord(int index) {
		return records.get(index);
	}
}
