/*
 * Records login usernames in a one-column SQLite table. insert appends a row, queryAll lists the
 * distinct names and isExist checks for one name.
 */
package cn.welravia.sqxxh.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welravia.foundation.db.AbstractTable;
import cn.welravia.foundation.db.SqlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录帐号表
 */
public class UsernameTable extends AbstractTable {
	private final String TABLE_NAME = "UsernameTable";
	private final String ITEM_USERNAME = "item_username";
	
	
	public UsernameTable(SQLiteDatabase mDb) {
		super(mDb);
	}

	@Override
	public String createTable() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ITEM_USERNAME, "text");
		return SqlHelper.formCreateTableSqlString(TABLE_NAME, params);
	}

	@Override
	public String deleteTable() {
		return null;
	}

	/**
	 * Returns the row id, or -1 with the transaction rolled back. Repeats are not checked here;
	 * the distinct in queryAll collapses them.
	 */
	public long insert(String username) {
		ContentValues accountValue = new ContentValues();
		accountValue.put(ITEM_USERNAME, username);
		mdb.beginTransaction();
		long result = mdb.insert(TABLE_NAME, null, accountValue);
		if (result != -1) {
			// Transaction successful.
			// Commit the transaction.
			mdb.setTransactionSuccessful();
		}
		mdb.endTransaction();
		return result;
	}



	/**
	 * Yields an empty list when the table has no rows, with each stored name appearing once.
	 */
	public List<String> queryAll() {
		String sqlQuery = "select distinct " + ITEM_USERNAME + " from " + TABLE_NAME;
		
		List<String> usernames = new ArrayList<String>();
		Cursor cursor = mdb.rawQuery(sqlQuery, null);
		if (cursor.moveToFirst()) {
			do {
				int username_index = cursor.getColumnIndex(ITEM_USERNAME);
				String username = cursor.getString(username_index);
				usernames.add(username);
			} while (cursor.moveToNext());
		}
				
		return usernames;
	}

	/**
	 * Unlike the get method in ChkTable, a null cursor here means the name is absent.
	 */
	public boolean isExist(String username) {
		
		String sql = "select * from " +TABLE_NAME + " where " + ITEM_USERNAME + " = ?";
		Cursor cursor = null;
		try {
			cursor = mdb.rawQuery(sql, new String[]{username});
			// A single matching row is enough to return true, whatever the number of duplicates.
			if(cursor == null || cursor.moveToFirst() == false){
				return false;
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		
		return true;
	}
}
