/*
 * Base for table classes; keeps the SQLiteDatabase passed in for subclasses to use.
 */
package cn.welravia.foundation.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractTable implements ITable {
	
	protected SQLiteDatabase mdb;
	
	public AbstractTable(SQLiteDatabase db) {
		mdb = db;
	}
}
