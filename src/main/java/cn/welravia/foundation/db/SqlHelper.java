/*
 * Builds a CREATE TABLE IF NOT EXISTS statement from a table name and a column-to-type map.
 */
package cn.welravia.foundation.db;

import java.util.Map;

public class SqlHelper {

	/**
	 * "CREATE TABLE IF NOT EXISTS table (column type, ...)" for the given columns.
	 */
	public static String formCreateTableSqlString(String table, Map<String, String> columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		boolean first = true;
		// Columns follow the map's iteration order, e.g. {id: INTEGER, name: TEXT} on "t" gives
		// "CREATE TABLE IF NOT EXISTS t (id INTEGER, name TEXT)".
		for (Map.Entry<String, String> column : columns.entrySet()) {
			if (!first) {
				sql.append(", ");
			}
			sql.append(column.getKey()).append(' ').append(column.getValue());
			first = false;
		}
		return sql.append(")").toString();
	}
}
