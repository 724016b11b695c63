package com.sankuai.xm.uinfo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sankuai.xm.uinfo.UInfoSDK$UInfoItem;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Text index with one content string per uid in uinfo_local_search; search uses it to pick uinfo
 * rows. These methods are not synchronized.
 */
public class DBService$UInfoLocalSearchTable implements DBService$ITable {
	
	final DBService dbService;
	
	public DBService$UInfoLocalSearchTable(DBService dbSvr) {
		dbService = dbSvr;
	}

	public void clear() {
		
	}
	
	/**
	 * Never returns null. A closed database, a null cursor, no rows or a missing uid column all
	 * give an empty list.
	 */
	public List<Pair<Long, String>> getAll() {
		List<Pair<Long, String>> result = new ArrayList<Pair<Long,String>>();
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService UInfoSearchTable getALl mDB is null");
			return result;
		}
		
		Cursor retCursor = dbService.mDB.query(
				"uinfo_local_search", 
				null, null, null, null, null, null,	null);
		if (retCursor == null) {
			UInfoLog.error("DBService UInfoSearchTable getALl cursor is null");
			return result;
		} 
		
		if (retCursor.getCount() == 0) {
			UInfoLog.error("DBService UInfoSearchTable getALl cursor count is 0");
			retCursor.close();
			return result;
		}
		
		retCursor.moveToFirst();
		int col_uid = retCursor.getColumnIndex("uid");
		int col_content = retCursor.getColumnIndex("content");
		if (col_uid < 0) {
			UInfoLog.error("DBService UInfoSearchTable getALl col_uid < 0");
			retCursor.close();
			return result;
		}
		do {
			long uid = retCursor.getLong(col_uid);
			String content = retCursor.getString(col_content);
            Log.d("UInfoDB", "DBService UInfoSearchTable getALl uid: " + uid + " content: " + content);
			result.add(Pair.create(uid, content));
		} while (retCursor.moveToNext());
		
		if (retCursor != null) {
			retCursor.close();
		}
		return result;
	}
	
	public void update(long uid, String content) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            Log.e("UInfoDB", "DBService UInfoSearchTable update mDB is null or is not open");
            return;
        }

        // Non-positive uids and empty content are ignored, so this cannot clear an entry; remove
        // does that.
        if (uid <= 0 || TextUtils.isEmpty(content)) {
            Log.e("UInfoDB", "DBService UInfoSearchTable update uid<=0 or content is empty");
            return;
        }
		try {
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("content", content);
            // On a conflict CONFLICT_REPLACE deletes the old row and inserts this one, so a
            // repeated uid keeps the latest content.
            long ret = dbService.mDB.insertWithOnConflict("uinfo_local_search",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.d("UInfoDB", "DBService UInfoSearchTable update ret: " + ret);
		} catch (Exception e) {
			Log.e("UInfoDB", "DBService UInfoSearchTable update exception: " + e);
		}
	}
	
	public void remove(long uid) {
		 if (dbService.mDB == null || !dbService.mDB.isOpen()) {
	            Log.e("UInfoDB", "DBService UInfoSearchTable remove mDB is null or is not open");
	            return;
	     }
		 
		 if (uid <= 0) {
			 Log.e("UInfoDB", "DBService UInfoSearchTable remove uid<=0");
			 return;
		 }
		 
		 try {
			 dbService.mDB.delete("uinfo_local_search",
					 "uid=?" , new String[]{String.valueOf(uid)});
		 } catch (Exception e) {
			 Log.e("UInfoDB", "UInfoSearchTable remove exception: " + e);
		 }
	}
	
	public void removeAll() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			Log.e("UInfoDB", "DBService UInfoSearchTable removeAll mDB is null or is not open");
			return;
		}
		
		// There is no try here, so an exception reaches the caller.
		dbService.mDB.delete("uinfo_local_search", null, null);
	}
	
	/**
	 * Substring match on content that returns full uinfo rows. A uid present only in
	 * uinfo_local_search yields nothing, because the rows come from uinfo.
	 */
	public List<UInfoSDK$UInfoItem> search(String content) {
		List<UInfoSDK$UInfoItem> result = new ArrayList<UInfoSDK$UInfoItem>();
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService UInfoSearchTable search mDB is null or is not open");
			return result;
		}
		
		if (TextUtils.isEmpty(content)) {
			UInfoLog.error("DBService UInfoSearchTable search param is null or empty");
			return result;
		}
		
		// 单引号转义后拼入LIKE条件
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM uinfo WHERE uid IN (SELECT uid FROM uinfo_local_search WHERE content LIKE '%")
			.append(content.replace("'", "''")).append("%')");
		
		Cursor retCursor = dbService.mDB.rawQuery(sql.toString(), null);
		if (retCursor == null) {
			UInfoLog.error("DBService UInfoSearchTable search cursor is null");
			return result;
		}
		if (retCursor.getCount() == 0) {
			UInfoLog.error("DBService UInfoSearchTable search cursor count is 0");
			retCursor.close();
			return result;
		}
		retCursor.moveToFirst();
		int col_uid = retCursor.
				getColumnIndex("uid");
		int col_nick = retCursor.
				getColumnIndex("nick");
		int col_mobile = retCursor.
				getColumnIndex("mobile");
		int col_passport = retCursor.
				getColumnIndex("passport");
		int col_address = retCursor.
				getColumnIndex("address");
		int col_sex = retCursor.
				getColumnIndex("sex");
		int col_age = retCursor.
				getColumnIndex("age");
		int col_avatar = retCursor.
				getColumnIndex("avatar");
		int col_avatarbig = retCursor.
				getColumnIndex("avatar_big");
		int col_sign = retCursor.
				getColumnIndex("sign");
		int col_source = retCursor.
				getColumnIndex("source");
		int col_stamp = retCursor.
				getColumnIndex("stamp");
		int col_jsonext = retCursor.
				getColumnIndex("json_ext");
		
		// This path returns null rather than an empty list, so callers must handle both.
		if (col_uid < 0) {
			UInfoLog.error("DBService UInfoSearchTable search, col_uid<0, return");
			retCursor.close();
			return null;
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
			result.add(item);
		} while (retCursor.moveToNext());
		
		if (retCursor != null) {
			retCursor.close();
		}
		return result;
	}
}
