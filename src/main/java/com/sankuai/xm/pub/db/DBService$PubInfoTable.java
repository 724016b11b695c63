package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubLog;

import java.util.Collection;
import java.util.HashMap;

/**
 * Write-through cache of pub_info keyed by pubUid; reads are served only from mPubInfos.
 */
public class DBService$PubInfoTable implements DBService$ITable {
	private static final int max_milis_to_delete = 86400000;
	private HashMap<Long, PubInfoItem> mPubInfos;
	public static final int MAX_ITEM_COUNT = 1000;
	final DBService dbService;

	public DBService$PubInfoTable(DBService service) {
		dbService = service;
		mPubInfos = new HashMap();
	}

	public void clear() {
	}

	/**
	 * Fills the cache from disk; until it runs, getPubInfo returns null for stored ids. Rows are
	 * added or overwritten, never cleared first.
	 */
	public synchronized void loadPubInfos() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		Cursor cursor = dbService.mDB.query("pub_info", null, null, null, null, null, null);
		if (cursor == null) {
			PubLog.error("DBService.loadPubInfos, cursor == null for table pub_info");
			return;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return;
		}
		cursor.moveToFirst();
		int idx_pubUid = cursor.getColumnIndex("pubUid");
		int idx_status = cursor.getColumnIndex("status");
		int idx_type = cursor.getColumnIndex("type");
		int idx_menu_feature = cursor.getColumnIndex("menu_feature");
		int idx_passport = cursor.getColumnIndex("passport");
		int idx_avatarUrl = cursor.getColumnIndex("avatarUrl");
		int idx_bigAvatarUrl = cursor.getColumnIndex("bigAvatarUrl");
		int idx_name = cursor.getColumnIndex("name");
		int idx_description = cursor.getColumnIndex("description");
		int idx_uts = cursor.getColumnIndex("uts");
		int idx_json = cursor.getColumnIndex("json_ext");
		do {
			PubInfoItem item = new PubInfoItem();
			item.pubId = cursor.getLong(idx_pubUid);
			item.status = (short) cursor.getInt(idx_status);
			item.type = cursor.getInt(idx_type);
			item.menu_feature = cursor.getInt(idx_menu_feature);
			item.passport = cursor.getString(idx_passport);
			item.avatarUrl = cursor.getString(idx_avatarUrl);
			item.bigAvatarUrl = cursor.getString(idx_bigAvatarUrl);
			item.name = cursor.getString(idx_name);
			item.description = cursor.getString(idx_description);
			item.uts = cursor.getLong(idx_uts);
			item.json_ext = cursor.getString(idx_json);
			mPubInfos.put(item.pubId, item);
		} while (cursor.moveToNext());
		cursor.close();
		PubLog.log("DBService.PubInfoTable.loadPubInfos, size=" + mPubInfos.size());
	}

	public synchronized void addPubInfo(PubInfoItem item) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		// Writes the row to disk and the cache together; the cache holds the first object seen for
		// each pubId.
		try {
			PubInfoItem oldItem = (PubInfoItem) mPubInfos.get(item.pubId);
			if (oldItem == null) {
				ContentValues values = new ContentValues();
				values.put("pubUid", Long.valueOf(item.pubId));
				values.put("status", Short.valueOf(item.status));
				values.put("type", Integer.valueOf(item.type));
				values.put("menu_feature", Integer.valueOf(item.menu_feature));
				values.put("passport", item.passport);
				values.put("avatarUrl", item.avatarUrl);
				values.put("bigAvatarUrl", item.bigAvatarUrl);
				values.put("name", item.name);
				values.put("description", item.description);
				values.put("uts", Long.valueOf(item.uts));
				values.put("json_ext", item.json_ext);
				dbService.mDB.insert("pub_info", null, values);
				mPubInfos.put(item.pubId, item);
			} else {
				ContentValues values = new ContentValues();
				values.put("pubUid", Long.valueOf(item.pubId));
				values.put("status", Short.valueOf(item.status));
				values.put("type", Integer.valueOf(item.type));
				values.put("menu_feature", Integer.valueOf(item.menu_feature));
				values.put("passport", item.passport);
				values.put("avatarUrl", item.avatarUrl);
				values.put("bigAvatarUrl", item.bigAvatarUrl);
				values.put("name", item.name);
				values.put("description", item.description);
				values.put("uts", Long.valueOf(item.uts));
				values.put("json_ext", item.json_ext);
				dbService.mDB.update("pub_info", values, "pubUid=?", new String[]{Long.toString(item.pubId)});

				// Copied field by field into the cached object so references already handed out by
				// getPubInfo see the new values; pubId is the key and stays.
				oldItem.status = item.status;
				oldItem.type = item.type;
				oldItem.menu_feature = item.menu_feature;
				oldItem.passport = item.passport;
				oldItem.avatarUrl = item.avatarUrl;
				oldItem.bigAvatarUrl = item.bigAvatarUrl;
				oldItem.name = item.name;
				oldItem.description = item.description;
				oldItem.uts = item.uts;
				oldItem.json_ext = item.json_ext;
			}
		} catch (Exception ex) {
			PubLog.error("DBService.PubInfoTable.addPubInfo, ex=" + ex.toString());
		}
	}

	public synchronized void addPubInfos(Collection<PubInfoItem> items) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		if (items == null || items.isEmpty()) {
			return;
		}
		// Several items share one transaction so their writes commit together. addPubInfo catches
		// its own exceptions, so setTransactionSuccessful is still reached, and its lock is
		// re-entered because Java monitors are reentrant.
		if (items.size() <= 1) {
			for (PubInfoItem item : items) {
				addPubInfo(item);
			}
		} else {
			dbService.mDB.beginTransaction();
			for (PubInfoItem item : items) {
				addPubInfo(item);
			}
			dbService.mDB.setTransactionSuccessful();
			dbService.mDB.endTransaction();
		}
	}

	/**
	 * Returns the live cached object, not a copy, or null when absent; the database is never read.
	 */
	public synchronized PubInfoItem getPubInfo(long pubUid) {
		if (mPubInfos.containsKey(Long.valueOf(pubUid))) {
			return (PubInfoItem) mPubInfos.get(Long.valueOf(pubUid));
		}
		return null;
	}

	public synchronized void removePubInfo(long pubUid) {
		// The cache entry goes even when the database is closed and the row stays on disk.
		if (mPubInfos.containsKey(Long.valueOf(pubUid))) {
			mPubInfos.remove(Long.valueOf(pubUid));
		}
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return;
		}
		try {
			dbService.mDB.delete("pub_info", "pubUid=?", new String[]{Long.toString(pubUid)});
		} catch (Exception ex) {
			PubLog.error("DBService.PubInfoTable.removePubInfo, ex=" + ex.toString());
		}
	}

	/**
	 * Counts rows on disk, not in the cache, and returns 0 when the database is closed or the
	 * query fails.
	 */
	public int getDataCount() {
		int rows = 0;
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			PubLog.error("DBService getDataCount, mDB is null");
			return 0;
		}
		Cursor cursor = dbService.mDB.rawQuery("SELECT COUNT(*) FROM pub_info", null);
		if (cursor == null) {
			PubLog.error("DBService getDataCount, cursor == null for table uinfo");
		} else if (cursor.getCount() == 0) {
			PubLog.error("DBService getDataCount, rows==0");
			cursor.close();
		} else {
			cursor.moveToFirst();
			rows = cursor.getInt(0);
			cursor.close();
		}
		return rows;
	}

	/**
	 * Deletes rows whose uts is more than 86400000 (24 hours in ms) before now; at now =
	 * 1,000,000,000 the cutoff is 913,600,000. The cache is left untouched.
	 */
	public void clearOldDatas() {
		if (dbService.mDB != null && dbService.mDB.isOpen()) {
			long time = System.currentTimeMillis();
			int count = this.dbService.mDB.delete("pub_info", " uts < ?", new String[]{String.valueOf(time - 86400000L)});
			Log.d("Alder", "DBService clearOldDatas ret: " + count);
		} else {
			PubLog.error("DBService clearOldDatas, mDB is null or is not open");
		}
	}
}
