package com.sankuai.xm.uinfo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sankuai.xm.uinfo.UConfigItem;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches the uconfig table under getUConfigCacheKey. getConfig and getAllConfigs read only that
 * cache.
 */
public class DBService$UConfigTable implements DBService$ITable {
	final DBService dbService;
	private HashMap<String, UConfigItem> mConfigs;
	
	public DBService$UConfigTable(DBService dbSvr) {
		dbService = dbSvr;
		mConfigs = new HashMap<String, UConfigItem>();
	}

	public void clear() {
		mConfigs.clear();
	}
	
	/**
	 * Entries are added without clearing the cache first. An empty table still returns true.
	 */
	public synchronized boolean loadConfigs() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.loadConfigs, mDB is null or is not open");
			return false;
		}
		
		// query from database
		Cursor retCursor = dbService.mDB.query(
				"uconfig", null, null, null, null, null, null,
				null);
		if (retCursor == null) {
			UInfoLog.error("DBService.loadConfigs, cursor == null for table uconfig");
			return false;
		}
		if (retCursor.getCount() == 0) {
			retCursor.close();
			return true;
		}
			
		retCursor.moveToFirst();
		int key1 = retCursor.
			getColumnIndex("key1");
		int key2 = retCursor.
			getColumnIndex("key2");
		int value = retCursor.
			getColumnIndex("value");
		do {
			UConfigItem item = new UConfigItem();
			item.key1 = retCursor.getString(key1);
			item.key2 = retCursor.getString(key2);
			item.value = retCursor.getString(value);
			
			String k = DBService.getUConfigCacheKey(item);
			mConfigs.put(k, item);
		} while (retCursor.moveToNext());
		if (retCursor != null) {
			retCursor.close();
		}
		return true;
	}
	
	/**
	 * Returns a new list that holds the cached item objects themselves, in no fixed order.
	 */
	public synchronized ArrayList<UConfigItem> getAllConfigs() {
		ArrayList<UConfigItem> list = new ArrayList<UConfigItem>();
		Set<Map.Entry<String, UConfigItem>> entrys = mConfigs.entrySet();
        for (Map.Entry<String, UConfigItem> item : entrys) {
        	list.add(item.getValue());
        }
        return list;
	}
	
	public synchronized void addConfig(UConfigItem item) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		
		// Insert versus update is decided by the cache alone, not by the table.
		String key = DBService.getUConfigCacheKey(item);
		UConfigItem tmp = mConfigs.get(key);
		if (tmp == null) {
			ContentValues cv = new ContentValues();
			cv.put("key1", item.key1);
			cv.put("key2", item.key2);
			cv.put("value", item.value);
			try {
				dbService.mDB.insert("uconfig", null, cv);
			} catch (Exception e) {
				UInfoLog.error("DBService.UConfigTable.addConfig, ex=" + e.getMessage());
			}
			mConfigs.put(key, item);
		} else {
			// Only value is written, and the cached item is changed in place.
			ContentValues cv = new ContentValues();
			cv.put("value", item.value);
			tmp.value = item.value;
			try {
				// With an empty key2 the update matches every row with that key1, whatever its
				// key2.
				if (item.key2 == null || TextUtils.isEmpty(item.key2)) {
					dbService.mDB.update("uconfig", cv, 
						"key1=?", new String[]{item.key1});
				} else {
					dbService.mDB.update("uconfig", cv, 
							"key1=? and key2=?", 
							new String[]{item.key1, item.key2});
				}
			} catch (Exception e) {
				UInfoLog.error("DBService.UConfigTable.addConfig, ex=" + e.getMessage());
			}
		}
	}
	
	public synchronized void addConfigs(ArrayList<UConfigItem> items) {
		if (dbService.mDB == null || !dbService.mDB.isOpen())   return;
			
		// OR REPLACE overwrites a row that conflicts on a unique column instead of failing.
		String sql = "insert or replace into uconfig(key1, key2, value) values(?,?,?)";

		SQLiteStatement insertStatment = dbService.mDB.compileStatement(sql);
		dbService.mDB.beginTransaction();

		// All rows go in one transaction. Any exception, including one from a null list, skips
		// setTransactionSuccessful and rolls back every row.
		try {
			for (int i = 0; i < items.size(); i++) {
				UConfigItem item = items.get(i);
				SQLiteStatmentUtils.bindString(insertStatment, 1, item.key1);
                SQLiteStatmentUtils.bindString(insertStatment, 2, item.key2);
                SQLiteStatmentUtils.bindString(insertStatment, 3, item.value);

                SQLiteStatmentUtils.executeInsert(insertStatment);
				String key = DBService.getUConfigCacheKey(item);
				mConfigs.put(key, item);
			}
			dbService.mDB.setTransactionSuccessful();
		} catch (Exception e) {
			UInfoLog.error("DBService.addConfigs, ex=" + e.toString());
		} finally {
			if (dbService.mDB.inTransaction()) {
				dbService.mDB.endTransaction();
			}
		}
	}
	
	public synchronized void replaceConfig(ArrayList<UConfigItem> configs) {
		if (dbService.mDB == null || !dbService.mDB.isOpen() || configs == null || configs.isEmpty()) {
			return;
		}
		List<UConfigItem> insertConfigs = new ArrayList<UConfigItem>();
		List<UConfigItem> updateConfigs = new ArrayList<UConfigItem>();
		for (UConfigItem config : configs) {
			String key = DBService.getUConfigCacheKey(config);
			if (!mConfigs.containsKey(key)) {
				insertConfigs.add(config);
			} else {
				updateConfigs.add(config);
			}
		}
		// From here the cache holds only the given configs. Table rows not among them stay in the
		// table but are absent from the cache until loadConfigs runs again.
		mConfigs.clear();
		dbService.mDB.beginTransaction();
		// An update that throws is logged and the loop goes on, so the remaining rows still
		// commit.
		for (UConfigItem config : updateConfigs) {
			ContentValues cv = new ContentValues();
			cv.put("value", config.value);
			try {
				if (config.key2 == null || TextUtils.isEmpty(config.key2)) {
					dbService.mDB.update("uconfig", cv, 
							"key1=?", new String[]{config.key1});
				} else {
					dbService.mDB.update("uconfig", cv, 
							"key1=? and key2=?", 
							new String[]{config.key1, config.key2});
				}
			} catch (Exception e) {
				UInfoLog.error("DBService.UConfigTable.replaceConfig, ex=" + e.getMessage());
			}
			String key = DBService.getUConfigCacheKey(config);
			mConfigs.put(key, config);
		}
		SQLiteStatement insertStatment = dbService.mDB.compileStatement(
				"insert or replace into uconfig(key1, key2, value) values(?,?,?)");
		for (UConfigItem config : insertConfigs) {
			SQLiteStatmentUtils.bindString(insertStatment, 1, config.key1);
            SQLiteStatmentUtils.bindString(insertStatment, 2, config.key2);
            SQLiteStatmentUtils.bindString(insertStatment, 3, config.value);
            SQLiteStatmentUtils.executeInsert(insertStatment);
            String key = DBService.getUConfigCacheKey(config);
            mConfigs.put(key, config);
		}
		dbService.mDB.setTransactionSuccessful();
		dbService.mDB.endTransaction();
	}
	
	public synchronized void removeConfig(String key1, String key2) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("UConfigTable removeConfig mDB is null or is not open");
			return;
		}
		if (TextUtils.isEmpty(key1)) {
			UInfoLog.error("UConfigTable removeConfig key1 is empty");
			return;
		}
		
		UConfigItem item = new UConfigItem();
		item.key1 = key1;
		item.key2 = key2;
		String key = DBService.getUConfigCacheKey(item);
		mConfigs.remove(key);
		
		// With an empty key2 the delete removes every row with that key1.
		if (TextUtils.isEmpty(key2)) {
			dbService.mDB.delete("uconfig",
					"key1=?" , new String[]{key1});
		} else {
			dbService.mDB.delete("uconfig",
					"key1=? and key2=?",
					new String[]{key1, key2});
		}
	}
	
	public synchronized void removeAllConfig() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		// The cache is cleared before the delete, so it is empty even if the delete fails.
		mConfigs.clear();
		try {
			dbService.mDB.delete("uconfig", null , null);
		} catch (Exception e) {
			UInfoLog.error("DBService.UConfigTable.removeAllConfig, ex=" + e.getMessage());
		}
	}
	
	/**
	 * A null key2 and an empty key2 look up the same entry.
	 */
	public synchronized UConfigItem getConfig(String key1, String key2) {
		UConfigItem item = new UConfigItem();
		item.key1 = key1;
		item.key2 = key2;
		String key = DBService.getUConfigCacheKey(item);
		if (mConfigs.containsKey(key)) {
			UConfigItem value = mConfigs.get(key);
			return value;
		}
		return null;
	}
}
