/*
 * Persists favourite MobileMenuBo entries as Gson JSON, keyed by menu id. insert serializes the
 * whole entity, query and delete match on the menu id, and queryAll parses every stored row back
 * into objects.
 */
package cn.welravia.sqxxh.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welravia.foundation.db.AbstractTable;
import cn.welravia.foundation.db.SqlHelper;
import cn.welravia.sqxxh.resp.MobileMenuBo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏表（没有跟账号属性绑定）
 */
public class FavInfoTable extends AbstractTable {
	private final String TABLE_NAME = "FavInfoTable";
	private final String ITEM_ID = "item_id";
	private final String ITEM_OBJECT = "item_object";

	public FavInfoTable(SQLiteDatabase mDb) {
		super(mDb);
	}

	@Override
	public String createTable() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ITEM_ID, "text");
		params.put(ITEM_OBJECT, "text");
		return SqlHelper.formCreateTableSqlString(TABLE_NAME, params);
	}

	@Override
	public String deleteTable() {
		return null;
	}

	/**
	 * Returns the new row id, or -1 with the transaction rolled back. There is no duplicate check,
	 * so calling query first is how a caller keeps one row per menu id.
	 */
	public long insert(MobileMenuBo entity) {
		ContentValues accountValue = new ContentValues();
		accountValue.put(ITEM_ID, entity.getMenu().getMenuId());
		accountValue.put(ITEM_OBJECT, json2string(entity));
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

	private String json2string(MobileMenuBo entity) {
		Gson gson = new Gson();
		return gson.toJson(entity);
	}

	/**
	 * Any exception in lookup, such as getMenu() returning null, is printed and reported as false.
	 * A null cursor counts as existing.
	 */
	public boolean query(MobileMenuBo entity) {
		String sqlQuery = "select * from " + TABLE_NAME + " where " + ITEM_ID
				+ "=?";
		Cursor cursor = null;
		try {
			String menuId = entity.getMenu().getMenuId();
			cursor = mdb.rawQuery(sqlQuery, new String[] { menuId });
			// 游标为空时视为已存在
			if (cursor != null && !cursor.moveToFirst()) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * Removes every row whose item_id equals this menu id, committing even when none matched.
	 */
	public void delete(MobileMenuBo entity) {
		mdb.beginTransaction();
		mdb.delete(TABLE_NAME, ITEM_ID + "=?",
				new String[] { entity.getMenu().getMenuId() });
		mdb.setTransactionSuccessful();
		mdb.endTransaction();
	}

	/**
	 * If a row throws during parsing, the catch returns the entities gathered so far, dropping
	 * that row and all later rows.
	 */
	public List<MobileMenuBo> queryAll() {
		List<MobileMenuBo> entitys = new ArrayList<MobileMenuBo>();
		String sqlQuery = "select * from " + TABLE_NAME;
		Cursor cursor = mdb.rawQuery(sqlQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					// This fresh object is replaced at once by the parsed one.
					MobileMenuBo entity = new MobileMenuBo();
					int index_appinfo = cursor.getColumnIndex(ITEM_OBJECT);
					// Takes only the first parsed element. A stored "[]" throws here and ends the
					// scan through the catch.
					entity = paraseJson2Obj(cursor.getString(index_appinfo))
							.get(0);
					entitys.add(entity);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			return entitys;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entitys;
	}

	/**
	 * Accepts a single JSON object or an array. For example, {"menu":{...}} becomes
	 * [{"menu":{...}}], so both forms parse as a list. A null string throws at startsWith.
	 */
	private List<MobileMenuBo> paraseJson2Obj(String jsonStr) {
		Type typeList = new TypeToken<List<MobileMenuBo>>() {
		}.getType();
		Gson gson = new Gson();
		
		if(jsonStr.startsWith("{") && jsonStr.endsWith("}")){
			jsonStr = "[" + jsonStr + "]";
		}
		
		return gson.fromJson(jsonStr, typeList);
	}
}
