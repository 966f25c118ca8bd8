/*
 * Keeps string key/value pairs in a two-column SQLite table. The get method reports only whether a
 * key exists. insert and delete each consult it first.
 */
package cn.welravia.sqxxh.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welravia.foundation.db.AbstractTable;
import cn.welravia.foundation.db.SqlHelper;

import java.util.HashMap;
import java.util.Map;

public class ChkTable extends AbstractTable {   
    /**
     * This is the SQL table name used in every query, so renaming it would leave earlier rows in
     * the old table.
     */
    private final String TABLE_NAME = "CkhTable";   
    private final String ITEM_ID = "item_id";
    private final String ITEM_VALUE = "item_value";
    public ChkTable(SQLiteDatabase mDb) {   
        super(mDb);   
    } 
	@Override
	public String createTable() {
		 Map<String, String> params = new HashMap<String, String>();   
	        params.put(ITEM_ID, "text");   
	        params.put(ITEM_VALUE, "text"); 
	        return SqlHelper.formCreateTableSqlString(TABLE_NAME, params);
	}
	@Override
	public String deleteTable() {
		return null;
	}
	 /**
	  * An existing key is skipped, not updated, so its stored value keeps its first setting and
	  * this method never creates a second row for a key.
	  */
	 public void insert(String key,String value) {
		if(!get(key)){
			
		 ContentValues accountValue = new ContentValues();   
	        accountValue.put(ITEM_ID, key);   
	        accountValue.put(ITEM_VALUE, value);   
	        mdb.beginTransaction();   
            // The transaction commits only when insert returns a row id rather than -1. Otherwise
            // endTransaction rolls it back.
            if (mdb.insert(TABLE_NAME, null, accountValue) != -1) {   
                // Transaction successful.   
                // Commit the transaction.   
                mdb.setTransactionSuccessful();   
            }
            mdb.endTransaction();   
        }
	}
	/**
	 * Returns existence, not the value. A null cursor counts as found, which makes insert skip the
	 * key and delete proceed.
	 */
	public boolean get(String key) {
		String sqlQuery = "select item_value from "+TABLE_NAME+" where "+ITEM_ID+"=?";
		Cursor cursor = null;
		try {
			cursor = mdb.rawQuery(sqlQuery, new String[]{key});  
			// 游标为空时视为已存在
			if(cursor != null && !cursor.moveToFirst()){
				return false;
			}
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}
	/**
	 * Nothing is deleted unless get reports the key as present.
	 */
	public void delete(String key) {
		if(get(key)){
			mdb.beginTransaction();
			mdb.delete(TABLE_NAME, ITEM_ID+"=?", new String[]{key});
			mdb.setTransactionSuccessful();
			mdb.endTransaction();
		}
		
	}
}
