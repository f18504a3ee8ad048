package com.zalnetor.atica.htc.core.dao.mysql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row of a DBResult. Values are looked up by column label (the alias, else the column name as
 * written in the query), ignoring case; an absent label gives null.
 */
public class DBRecord {

	private List<String> labels = new ArrayList<String>();

	private List<Object> values = new ArrayList<Object>();

	DBRecord(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			labels.add(md.getColumnLabel(i));
			values.add(rs.getObject(i));
		}
	}

	/** The labels, in query order. */
	public List<String> getLabels() {
		return labels;
	}

	public Object getValue(String label) {
		for (int i = 0; i < labels.size(); i++) {
			if (labels.get(i).equalsIgnoreCase(label)) {
				return values.get(i);
			}
		}
		return null;
	}

	/** Any number as an Integer. */
	public Integer getIntegerValue(String label) {
		Object v = getValue(label);
		return v == null ? null : ((Number) v).intValue();
	}

	public String getStringValue(String label) {
		Object v = getValue(label);
		return v == null ? null : String.valueOf(v);
	}

	public Date getDateValue(String label) {
		return (Date) getValue(label);
	}

	public byte[] getImage(String label) {
		return (byte[]) getValue(label);
	}
}
