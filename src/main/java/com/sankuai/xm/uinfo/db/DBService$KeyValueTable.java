package com.sankuai.xm.uinfo.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.HashMap;

/**
 * Mirrors the key_value table in a map. Reads come only from the map, and writes go to both.
 */
public class DBService$KeyValueTable implements DBService$ITable {
	final DBService dbService;
	private HashMap<String, String> mPairs;
	
	public DBService$KeyValueTable(DBService dbSvr) {
		dbService = dbSvr;
		mPairs = new HashMap<String, String>();
	}

	public void clear() {
		mPairs.clear();
	}

	/**
	 * Adds rows to the map without clearing it first. An empty table still counts as a successful
	 * load.
	 */
	public synchronized boolean loadKV() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return false;
		}
		
		// query from database
		Cursor retCursor = dbService.mDB.query(
				"key_value", null, null, null, null, null, null,
				null);
		if (retCursor == null) {
			UInfoLog.error("DBService.loadKV, cursor == null for table key_value");
			return false;
		}
		if (retCursor.getCount() == 0) {
			UInfoLog.error("DBService.loadKV, rows==0");
			retCursor.close();
			return true;
		}
			
		retCursor.moveToFirst();
		int key = retCursor.
			getColumnIndex("key");
		int value = retCursor.
			getColumnIndex("value");
			
		do {
			String keyStr = retCursor.getString(key);
			String valueStr = retCursor.getString(value);
			mPairs.put(keyStr, valueStr);
		} while (retCursor.moveToNext());
		if (retCursor != null) {
			retCursor.close();
		}
		return true;
	}
	
	public synchronized void addKV(String key, String value) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		try {
			UInfoLog.log("DBService.addKV, key=" + key + ", value=" + value);
			ContentValues cv = new ContentValues();
			cv.put("key", key);
			cv.put("value", value);
			// replace is INSERT OR REPLACE, and the map likewise keeps one value per key.
			dbService.mDB.replace("key_value", null, cv);
			if (mPairs.containsKey(key)) {
				mPairs.remove(key);
			}
			mPairs.put(key, value);
		} catch (Exception e) {
			UInfoLog.error("DBService.KeyValueTable.addKV, ex=" + e.toString());
		}
	}
	
	/**
	 * Reads only the map, so a key is visible only after loadKV or addKV. A null result also
	 * covers a stored null value.
	 */
	public synchronized String getValue(String key) {
		if (mPairs.containsKey(key)) {
			return mPairs.get(key);
		}
		return null;
	}
	
	public synchronized void removeValue(String key) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		try {
			dbService.mDB.delete("key_value",
					"key=?" , new String[]{key});
			if (mPairs.containsKey(key)) {
				mPairs.remove(key);
			}
		} catch (Exception e) {
			UInfoLog.error("DBService.KeyValueTable.removeValue, ex=" + e.toString());
		}
	}
}
