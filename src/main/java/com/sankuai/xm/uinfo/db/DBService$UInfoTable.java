package com.sankuai.xm.uinfo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.sankuai.xm.uinfo.UInfoSDK$UInfoItem;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.Collection;

import unnamed.LruCache;

/**
 * The uinfo table, fronted by an LRU cache keyed by uid. addUInfo and updateExtendInfo change
 * cached objects in place.
 */
public class DBService$UInfoTable implements DBService$ITable {
	public static final int MAX_ITEM_COUNT = 1000;
	
	/**
	 * 86,400,000 ms is one day. clearOldDatas removes rows whose stamp is older than now minus
	 * this.
	 */
	private static final int max_milis_to_delete = 3600 * 24 * 1000;
	
	final DBService dbService;
	
	private LruCache<Long, UInfoSDK$UInfoItem> mUInfos = null;
	
	public DBService$UInfoTable(DBService dbSvr) {
		dbService = dbSvr;
		// The capacity argument is 1000 × 200 = 200,000.
		mUInfos = new LruCache<Long, UInfoSDK$UInfoItem>(MAX_ITEM_COUNT * 200);
	}

	public void clear() {
		mUInfos.evictAll();
	}
	
	/**
	 * A database hit is cached by getInfoFromDB. A miss is not cached, so every lookup of an
	 * unknown uid queries again.
	 */
	public synchronized UInfoSDK$UInfoItem getUInfo(long uid) {
		UInfoSDK$UInfoItem item = mUInfos.get(uid);
		if (item != null) {
			return item;
		}
		return getInfoFromDB(uid);
	}
	
	// 遍历uinfo表的全部记录，读出的记录不放入缓存
	public synchronized boolean loadUInfos() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.loadUInfos, mDB is null or is not open");
			return false;
		}

		Cursor retCursor = dbService.mDB.query("uinfo", null,
				null, null, null, null, null, null);
		if (retCursor == null) {
			UInfoLog.error("DBService.loadUInfos, cursor == null for table uinfo");
			return false;
		} else if (retCursor.getCount() == 0) {
			UInfoLog.error("DBService.loadUInfos, rows==0");
			retCursor.close();
			return true;
		}
		retCursor.moveToFirst();
		int col_uid = retCursor.getColumnIndex("uid");
		int col_nick = retCursor.getColumnIndex("nick");
		int col_mobile = retCursor.getColumnIndex("mobile");
		int col_passport = retCursor.getColumnIndex("passport");
		int col_address = retCursor.getColumnIndex("address");
		int col_sex = retCursor.getColumnIndex("sex");
		int col_age = retCursor.getColumnIndex("age");
		int col_avatar = retCursor.getColumnIndex("avatar");
		int col_avatarbig = retCursor.getColumnIndex("avatar_big");
		int col_sign = retCursor.getColumnIndex("sign");
		int col_source = retCursor.getColumnIndex("source");
		int col_stamp = retCursor.getColumnIndex("stamp");

		int col_remark = retCursor.getColumnIndex("remark");
		int col_star = retCursor.getColumnIndex("star");
		int col_jsonext = retCursor.getColumnIndex("json_ext");
		int col_buddy_jsonext = retCursor.getColumnIndex("buddylist_ext");
		int col_status = retCursor.getColumnIndex("status");
		
		if (col_uid < 0) {
			UInfoLog.error("DBService.loadUInfos, col_uid<0, return");
			retCursor.close();
			return true;
		}

		do {
			UInfoSDK$UInfoItem item = new UInfoSDK$UInfoItem();
			item.uid = retCursor.getLong(col_uid);
			item.nick = retCursor.getString(col_nick);
			item.mobile = retCursor.getString(col_mobile);
			item.passport = retCursor.getString(col_passport);
			item.sign = retCursor.getString(col_sign);
			item.source = retCursor.getInt(col_source);
			item.stamp = retCursor.getLong(col_stamp);
			item.address = retCursor.getString(col_address);
			item.sex = retCursor.getInt(col_sex);
			item.age = retCursor.getInt(col_age);
			item.avatar = retCursor.getString(col_avatar);
			item.avatar_big = retCursor.getString(col_avatarbig);
			item.json_ext = retCursor.getString(col_jsonext);
			item.status = retCursor.getShort(col_status);
		} while (retCursor.moveToNext());
		if (retCursor != null) {
			retCursor.close();
		}
		return true;
	}
	
	/**
	 * Reads only the first matching row and skips remark, star and buddylist_ext. The result
	 * replaces any cache entry for that uid.
	 */
	public synchronized UInfoSDK$UInfoItem getInfoFromDB(long uid) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.getInfoFromDB, mDB is null or is not open");
			return null;
		}
		Cursor retCursor = dbService.mDB.query("uinfo", null,
				"uid=?",
				new String[] { Long.toString(uid) }, null, null, null, null);
		if (retCursor == null) {
			UInfoLog.error("DBService.getInfoFromDB, cursor == null for table uinfo");
			return null;
		} else if (retCursor.getCount() == 0) {
			retCursor.close();
			return null;
		}
		retCursor.moveToFirst();
		int col_uid = retCursor
				.getColumnIndex("uid");
		int col_nick = retCursor
				.getColumnIndex("nick");
		int col_mobile = retCursor
				.getColumnIndex("mobile");
		int col_passport = retCursor
				.getColumnIndex("passport");
		int col_address = retCursor
				.getColumnIndex("address");
		int col_sex = retCursor.getColumnIndex("sex");
		int col_age = retCursor.getColumnIndex("age");
		int col_avatar = retCursor
				.getColumnIndex("avatar");
		int col_avatarbig = retCursor
				.getColumnIndex("avatar_big");
		int col_sign = retCursor
				.getColumnIndex("sign");
		int col_source = retCursor
				.getColumnIndex("source");
		int col_stamp = retCursor
				.getColumnIndex("stamp");
		int col_jsonext = retCursor
				.getColumnIndex("json_ext");
		int col_status = retCursor
				.getColumnIndex("status");
		
		if (col_uid < 0) {
			UInfoLog.error("DBService.getInfoFromDB, col_uid<0, return");
			retCursor.close();
			return null;
		}
		UInfoSDK$UInfoItem item = new UInfoSDK$UInfoItem();
		item.uid = retCursor.getLong(col_uid);
		item.nick = retCursor.getString(col_nick);
		item.mobile = retCursor.getString(col_mobile);
		item.passport = retCursor.getString(col_passport);
		item.sign = retCursor.getString(col_sign);
		item.source = retCursor.getInt(col_source);
		item.stamp = retCursor.getLong(col_stamp);
		item.address = retCursor.getString(col_address);
		item.sex = retCursor.getInt(col_sex);
		item.age = retCursor.getInt(col_age);
		item.avatar = retCursor.getString(col_avatar);
		item.avatar_big = retCursor.getString(col_avatarbig);
		item.json_ext = retCursor.getString(col_jsonext);
		item.status = retCursor.getShort(col_status);
		mUInfos.put(item.uid, item);
		if (retCursor != null) {
			retCursor.close();
		}
		return item;
	}

	public synchronized void addUInfo(UInfoSDK$UInfoItem item) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.addUInfo, mDB is null or is not open");
			return;
		}
		if (item == null || dbService.mDB == null) {
			return;
		}
		if (item.uid == 0) { // 该UInfo不应该添加进uinfo表中
			UInfoLog.error("DBService.addUInfo, invalid uid=" + item.uid);
			return;
		}
		// Going through getUInfo brings an existing row into the cache, so the update branch below
		// changes the same object later reads return.
		UInfoSDK$UInfoItem oldItem = getUInfo(item.uid);
		if (oldItem == null) { // 原来没有
			ContentValues cv = new ContentValues();
			cv.put("uid", item.uid);
			cv.put("nick", item.nick);
			cv.put("mobile", item.mobile);
			cv.put("passport", item.passport);
			cv.put("sign", item.sign);
			cv.put("source", item.source);
			cv.put("stamp", item.stamp);
			cv.put("address", item.address);
			cv.put("sex", item.sex);
			cv.put("age", item.age);
			cv.put("avatar", item.avatar);
			cv.put("avatar_big", item.avatar_big);
			cv.put("json_ext", item.json_ext);
			cv.put("status", item.status);
			try {
				dbService.mDB.insert("uinfo", null, cv);
			} catch (Exception e) {
				UInfoLog.error("DBService.addUInfo, e=" + e.getMessage());
			}
			// The caller's own object is cached, so later changes to it show up in getUInfo.
			mUInfos.put(item.uid, item);
		} else { // 原来有，更新信息
			// This merges rather than overwrites. nick, mobile, passport and address skip null or
			// empty values, so they cannot be cleared here. avatar, avatar_big, sign and json_ext
			// skip only null, so "" clears them.
			ContentValues cv = new ContentValues();
			cv.put("uid", item.uid);
			if (item.nick != null && item.nick.length() != 0) {
				cv.put("nick", item.nick);
				oldItem.nick = item.nick;
			}
			if (item.mobile != null && item.mobile.length() != 0) {
				cv.put("mobile", item.mobile);
				oldItem.mobile = item.mobile;
			}
			if (item.passport != null && item.passport.length() != 0) {
				cv.put("passport", item.passport);
				oldItem.passport = item.passport;
			}
			if (item.address != null && item.address.length() != 0) {
				cv.put("address", item.address);
				oldItem.address = item.address;
			}
			// Zero means "not given" for sex, age, source and stamp, so none of them can be set
			// back to 0 here.
			if (item.sex != 0) {
				cv.put("sex", item.sex);
				oldItem.sex = item.sex;
			}
			if (item.age != 0) {
				cv.put("age", item.age);
				oldItem.age = item.age;
			}
			if (item.avatar != null) {
				cv.put("avatar", item.avatar);
				oldItem.avatar = item.avatar;
			}
			if (item.avatar_big != null) {
				cv.put("avatar_big", item.avatar_big);
				oldItem.avatar_big = item.avatar_big;
			}
			if (item.sign != null) {
				cv.put("sign", item.sign);
				oldItem.sign = item.sign;
			}
			if (item.source != 0) {
				cv.put("source", item.source);
				oldItem.source = item.source;
			}
			if (item.stamp != 0) {
				cv.put("stamp", item.stamp);
				oldItem.stamp = item.stamp;
			}
			if (item.json_ext != null) {
				cv.put("json_ext",
						item.json_ext);
				oldItem.json_ext = item.json_ext;
			}
			// status is written whenever it differs, including a change to 0.
			if (item.status != oldItem.status) {
				cv.put("status",
						item.status);
				oldItem.status = item.status;
			}
			dbService.mDB.update("uinfo", cv,
					"uid=?",
					new String[] { Long.toString(item.uid) });
		}
	}

	public synchronized void addUInfos(Collection<UInfoSDK$UInfoItem> items) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.addUInfo, mDB is null or is not open");
			return;
		}
		if (items == null || items.isEmpty())
			return;

		// A single item is written without a transaction. More items share one, so the batch
		// commits once.
		if (items.size() <= 1) {
			for (UInfoSDK$UInfoItem item : items) {
				addUInfo(item);
			}
		} else {
			dbService.mDB.beginTransaction();
			for (UInfoSDK$UInfoItem item : items) {
				addUInfo(item);
			}
			dbService.mDB.setTransactionSuccessful();
			dbService.mDB.endTransaction();
		}
	}

	public void updateExtendInfo(long uid,
			String ext) {
		// A non-positive uid or a null ext is ignored. An unknown uid is ignored too, because the
		// row is never created here.
		if (uid <= 0 || ext == null) {

		} else {
			UInfoSDK$UInfoItem item = getUInfo(uid);
			if (item != null) {
				if (dbService.mDB == null || !dbService.mDB.isOpen()) {
					UInfoLog.error("updateExtendInfo db is null or is not open");
					return;
				}

				ContentValues cv = new ContentValues();
				cv.put("json_ext", ext);
				item.json_ext = ext;
				dbService.mDB.update("uinfo", cv,
						"uid=?",
						new String[] { Long.toString(uid) });
			}
		}

	}

	public int getDataCount() {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            UInfoLog.error("DBService getDataCount, mDB is null or is not open");
            return 0;
        }

        // COUNT(*) always yields one row. Failures and the zero-row branch both report 0.
        Cursor retCursor = dbService.mDB.rawQuery("SELECT COUNT(*) FROM uinfo", null);
        if (retCursor == null) {
            UInfoLog.error("DBService getDataCount, cursor == null for table uinfo");
            return 0;
        } else if (retCursor.getCount() == 0) {
            UInfoLog.error("DBService getDataCount, rows==0");
            retCursor.close();
            return 0;
        }

        retCursor.moveToFirst();
        int count = retCursor.getInt(0);
        retCursor.close();
        return count;
    }

	public void clearOldDatas() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            UInfoLog.error("DBService clearOldDatas, mDB is null or is not open");
            return;
        }

		// stamp is compared in the same unit as currentTimeMillis. Example: now = 100,000,000
		// gives a cutoff of 13,600,000, and rows with a smaller stamp are deleted.
		long now = System.currentTimeMillis();
		long stamp = now - max_milis_to_delete;
		// Deleted rows stay in mUInfos, so getUInfo can still return them from the cache.
		int ret = dbService.mDB.delete("uinfo", " stamp < ?", 
				new String[]{String.valueOf(stamp)});
        Log.d("UInfoDB", "DBService clearOldDatas ret: " + ret);
	}
}
