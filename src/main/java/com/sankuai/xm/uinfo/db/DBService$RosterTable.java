package com.sankuai.xm.uinfo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.sankuai.xm.uinfo.RosterItem;
import com.sankuai.xm.uinfo.RosterItem$RosterStatus;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;

/**
 * Reads and writes the roster table directly. Nothing is cached, so clear() has nothing to drop.
 */
public class DBService$RosterTable implements DBService$ITable {
	final DBService dbService;
	
	public DBService$RosterTable(DBService dbSvr) {
		dbService = dbSvr;
	}

	public void clear() {
		
	}
	
	/**
	 * Returns only NORMAL rows; blacklisted, deleted and unknown statuses are read and dropped. An
	 * empty table gives null, while a table with no NORMAL rows gives an empty list.
	 */
	public synchronized ArrayList<RosterItem> getRoster() {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return null;
		}
		// query from database
		Cursor retCursor = dbService.mDB.query(
				"roster", null, null, null, null, null, null,
				null);
		if (retCursor == null) {
			UInfoLog.error("DBService.getRoster, cursor == null for table roster");
			return null;
		}
		if (retCursor.getCount() == 0) {
			UInfoLog.error("DBService.getRoster, rows==0");
			retCursor.close();
			return null;
		}
			
		retCursor.moveToFirst();
		int col_uid = retCursor.
			getColumnIndex("uid");
		int col_nick = retCursor.
			getColumnIndex("nick");
		int col_remark = retCursor.
			getColumnIndex("remark");
		int col_star = retCursor.
			getColumnIndex("star");
		int col_status = retCursor.
			getColumnIndex("status");
		int col_jsonext = retCursor.
			getColumnIndex("json_ext");
		
		// Without a uid column the whole result is null.
		if (col_uid < 0) {
			retCursor.close();
			return null;
		}
		ArrayList<RosterItem> result = new ArrayList<RosterItem>();
		do {
			RosterItem item = new RosterItem();
			item.uid = retCursor.getLong(col_uid);
			item.nick = retCursor.getString(col_nick);
			item.remark = retCursor.getString(col_remark);
			item.star = retCursor.getInt(col_star);
			int tmp = retCursor.getInt(col_status);
			if (tmp == RosterItem$RosterStatus.NORMAL.getStatus()) {
				item.status = RosterItem$RosterStatus.NORMAL;
			} else if (tmp == RosterItem$RosterStatus.BLACKLIST.getStatus()) {
				item.status = RosterItem$RosterStatus.BLACKLIST;
			} else if (tmp == RosterItem$RosterStatus.DELETED.getStatus()) {
				item.status = RosterItem$RosterStatus.DELETED;
			} 
			item.jsonExt = retCursor.getString(col_jsonext);
			if (tmp == RosterItem$RosterStatus.NORMAL.getStatus()) {
				result.add(item);
			}
		} while (retCursor.moveToNext());
		if (retCursor != null) {
			retCursor.close();
		}
		return result;
	}
	
	/**
	 * Unlike getRoster, this returns the row whatever its status. If several rows share the uid,
	 * the last one read wins.
	 */
	public synchronized RosterItem getRosterItem(long uid) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			return null;
		}
		// query from database
		Cursor retCursor = dbService.mDB.query(
				"roster", null, 
				"uid=?", new String[]{Long.toString(uid)}, null, null, null,
				null);
		if (retCursor == null) {
			UInfoLog.error("DBService.getRosterItem, cursor == null for table roster");
			return null;
		}
		if (retCursor.getCount() == 0) {
			retCursor.close();
			return null;
		}
			
		retCursor.moveToFirst();
		int col_uid = retCursor.
			getColumnIndex("uid");
		int col_nick = retCursor.
			getColumnIndex("nick");
		int col_remark = retCursor.
			getColumnIndex("remark");
		int col_star = retCursor.
			getColumnIndex("star");
		int col_status = retCursor.
			getColumnIndex("status");
		int col_jsonext = retCursor.
			getColumnIndex("json_ext");
		
		if (col_uid < 0) {
			retCursor.close();
			return null;
		}
		RosterItem item = null;
		do {
			item = new RosterItem();
			item.uid = retCursor.getLong(col_uid);
			item.nick = retCursor.getString(col_nick);
			item.remark = retCursor.getString(col_remark);
			item.star = retCursor.getInt(col_star);
			int tmp = retCursor.getInt(col_status);
			if (tmp == RosterItem$RosterStatus.NORMAL.getStatus()) {
				item.status = RosterItem$RosterStatus.NORMAL;
			} else if (tmp == RosterItem$RosterStatus.BLACKLIST.getStatus()) {
				item.status = RosterItem$RosterStatus.BLACKLIST;
			} else if (tmp == RosterItem$RosterStatus.DELETED.getStatus()) {
				item.status = RosterItem$RosterStatus.DELETED;
			} 
			item.jsonExt = retCursor.getString(col_jsonext);
		} while (retCursor.moveToNext());
		if (retCursor != null) {
			retCursor.close();
		}
		return item;
	}
	
	public synchronized void addRosterItem(RosterItem item) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.addRosterItem, mDB is null or is not open");
			return;
		}
		if (item == null || item.uid <= 0) {
			UInfoLog.error("DBService.addRosterItem, item is null or item's uid is invalid");
			return;
		}
		
		// Existence is checked in the table, so a BLACKLIST or DELETED row is updated in place
		// rather than inserted again.
		RosterItem tmp = getRosterItem(item.uid);
		if (tmp == null) {
			ContentValues cv = new ContentValues();
			cv.put("uid", item.uid);
			cv.put("nick", item.nick);
			cv.put("remark", item.remark);
			cv.put("star", item.star);
			// A null status is stored as NORMAL.
			cv.put("status", (item.status == null)? 
					RosterItem$RosterStatus.NORMAL.getStatus() : item.status.getStatus());
			cv.put("json_ext", item.jsonExt);
			
			try {				
				dbService.mDB.insert("roster",
						null, cv);
			} catch (Exception e) {
				UInfoLog.error("DBService.addRosterItem, e=" + e.getMessage());
                Log.d("UInfoDB", "addRosterItem insert ecxeption : " + e.toString());
			}
		} else {
            Log.d("UInfoDB", "addRosterItem updalte item: " + item);
			// Only the columns selected by item.flag are written, and json_ext never changes on an
			// existing row. With flag 0 the values are empty; update rejects them and the catch
			// only logs it.
			ContentValues cv = new ContentValues();
			// flag位：1-昵称，2-备注，4-星标，8-状态
			if ((item.flag & 1) != 0) {
				cv.put("nick", item.nick);
			}
			if ((item.flag & 2) != 0) {
				cv.put("remark", item.remark);
			}
			if ((item.flag & 4) != 0) {
				cv.put("star", item.star);
			}	
			if ((item.flag & 8) != 0) {
				cv.put("status", (item.status == null)? 
						RosterItem$RosterStatus.NORMAL.getStatus() : item.status.getStatus());
			}	
			try {
				dbService.mDB.update("roster", 
						cv, "uid=?", new String[]{String.valueOf(item.uid)});
			} catch (Exception e) {
				UInfoLog.error("DBService.addMsg, ex=" + e.toString());
                Log.d("UInfoDB", "addRosterItem update ecxeption: " + e.toString());
			}
		}
	}
	
	public synchronized void addRosters(ArrayList<RosterItem> rosters) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.addRosterItem, mDB is null or is not open");
			return;
		}
		if (rosters == null || rosters.isEmpty()) return;

		// A single item is written without a transaction. More items share one, so the batch
		// commits once. addRosterItem takes this same lock again, which Java allows.
		if (rosters.size() <= 1) {
			for (RosterItem item : rosters) {
	        	addRosterItem(item);
			}
		} else {
			dbService.mDB.beginTransaction();
			for (RosterItem item : rosters) {
	        	addRosterItem(item);
			}
	        dbService.mDB.setTransactionSuccessful();
	        dbService.mDB.endTransaction();
		}
	}
	
	public synchronized void deleteRosterItem(long uid) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.deleteRosterItem, mDB is null");
			return;
		}
		try {
			dbService.mDB.delete("roster", 
					"uid=?" , new String[]{Long.toString(uid)});
		} catch (Exception e) {
			UInfoLog.error("DBService.deleteRosterItem, e=" + e.getMessage());
		}
	}
	
	public synchronized void deleteRosterItems(ArrayList<Long> uids) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.deleteRosterItem, mDB is null");
			return;
		}
		try {
			// Any failing delete skips setTransactionSuccessful, so the whole batch rolls back. A
			// null list throws inside the try and is only logged, and an empty list commits
			// nothing.
			dbService.mDB.beginTransaction();
			for (long uid : uids) {
				dbService.mDB.delete("roster", 
						"uid=?" , new String[]{Long.toString(uid)});
			}
			dbService.mDB.setTransactionSuccessful();
		} catch (Exception e) {
			UInfoLog.error("DBService.deleteRosterItem, e=" + e.getMessage());
		} finally {
			if (dbService.mDB.inTransaction()) {
				dbService.mDB.endTransaction();
			}
		}
	}
	
	public synchronized void updateStatus(long uid, RosterItem$RosterStatus status) {
		if (dbService.mDB == null || !dbService.mDB.isOpen()) {
			UInfoLog.error("DBService.updateStatus, mDB is null");
			return;
		}
		ContentValues cv = new ContentValues();
		// status must not be null, because this line is outside the try. A uid with no row is not
		// inserted.
		cv.put("status", status.getStatus());
		
		try {
			dbService.mDB.update("roster", 
					cv, "uid=?", new String[]{String.valueOf(uid)});
		} catch (Exception e) {
			UInfoLog.error("DBService.updateStatus, ex=" + e.toString());
		}
	}
}
