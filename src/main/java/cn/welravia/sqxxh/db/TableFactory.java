/*
 * Keeps one shared factory that owns the SQDBhelper and a writable database, and creates table
 * objects by name over it. Every getInstance call runs initDb, which reopens the database if it
 * was closed.
 */
package cn.welravia.sqxxh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.welravia.foundation.db.ITable;

/**
 * 数据库表
 */
public class TableFactory {
	private SQLiteDatabase db;
	private SQDBhelper dbHelper;
	private static TableFactory instance;
	public static final String TABLE_FAVINFO="table_favinfo";
	public static final String TABLE_CHKTABLE="table_chk";
	public static final String TABLE_USERNAME = "table_username";
	
	private String DB_NAME = "sqxxh.db";
	private int DB_VERSION = 1;
	
	/**
	 * 获取实例
	 * @param context
	 * @return
	 */
	public static TableFactory getInstance(Context context){
		if(instance==null){
			instance = new TableFactory();
		}
		instance.initDb(context);
		return instance;
	}
	
	/**
	 * The helper is built with the first context passed in; later contexts are used only through
	 * that helper when reopening.
	 */
	public void initDb(Context context){
		if(dbHelper == null){
			dbHelper=new SQDBhelper(context, DB_NAME, null, DB_VERSION);
		}
		
		if(db == null || !db.isOpen()){
			db=dbHelper.getWritableDatabase();
		}
	}
	
	/**
	 * 获得表
	 * @param name
	 * @return
	 */
	public ITable getTable(String name){
		// Each call builds a new table object over the current database, and an unrecognised name
		// returns null.
		ITable table = null;
		
		if(TABLE_FAVINFO.equals(name)){
			table = new FavInfoTable(db);
		}
		
		if(TABLE_CHKTABLE.equals(name)){
			table = new ChkTable(db);
		}
		if(TABLE_USERNAME.equals(name)){
			table = new UsernameTable(db);
		}
		
		return table;
	}
}
