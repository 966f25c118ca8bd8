/*
 * Opens the app database and, on first creation, runs the CREATE statements produced by the
 * favourite, check and username table classes. onUpgrade does nothing, so raising the version
 * leaves the existing schema unchanged.
 */
package cn.welravia.sqxxh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQDBhelper extends SQLiteOpenHelper {
	private SQLiteDatabase mDb;  

	public SQDBhelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
    }
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Holds only the database given to onCreate; nothing else here sets it.
		mDb=db;
		//收藏表
		FavInfoTable favInfoTable=new FavInfoTable(mDb);
		mDb.execSQL(favInfoTable.createTable());
		//检查表
		ChkTable chkTable=new ChkTable(mDb);
		mDb.execSQL(chkTable.createTable());
		
		//用户名表
		UsernameTable usernameTable = new UsernameTable(mDb);
		mDb.execSQL(usernameTable.createTable());
	}
	        
        
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
