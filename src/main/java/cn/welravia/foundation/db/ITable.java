/*
 * Declares what each table class supplies: one String to create the table and one to delete it.
 */
package cn.welravia.foundation.db;

public interface ITable {

	public String createTable();

	public String deleteTable();
}
