package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.data.PubSyncReadItem;

import java.util.ArrayList;

//Sync状态表
public class DBService$PubSyncReadTable implements DBService$ITable {
    /**
     * Holds no in-memory cache. Every call reads or writes the pub_sync_read table directly.
     */
    final DBService mService;

    public DBService$PubSyncReadTable(DBService service) {
        mService = service;
    }

    /**
     * Nothing to clear, since this table keeps no cached state.
     */
    public void clear() {
    }

	/**
	 * replace() inserts the row or, on a unique-key conflict, overwrites the existing one.
	 * Failures are logged and swallowed.
	 */
	public synchronized void addSyncItem(PubSyncReadItem pub) {
		if (mService.mDB == null || !mService.mDB.isOpen()) {
			return;
		}

		ContentValues cv = new ContentValues();
		cv.put("chatId",  pub.chatId);
        cv.put("chatType", pub.chatType);
        cv.put("peerUid", pub.peerUid);
		cv.put("lstamp", pub.lstamp);
		cv.put("rstamp", pub.rstamp);

		try {
			mService.mDB.replace("pub_sync_read", null, cv);
		} catch (Exception ex) {
			PubLog.error("DBService.PubSyncReadTable.addSyncItem, ex=" + ex.getMessage());
		}
	}

	public synchronized void removeSyncItem(long chatId, long peerUid, int chattype) {
		if (mService.mDB == null || !mService.mDB.isOpen()) {
			return;
		}
        PubLog.log("DBService.removeSyncItem, chatId=" + chatId + ",peerUid=" + peerUid + ", chattype=" + chattype);
		try {
            // Selection arguments follow the placeholder order chatId, chatType, peerUid, which
            // differs from the parameter order of this method.
            mService.mDB.delete("pub_sync_read", "chatId=? and chatType=? and peerUid=?", new String[] { Long.toString(chatId), Integer.toString(chattype), Long.toString(peerUid) });
		} catch (Exception ex) {
			PubLog.error("DBService.PubSyncReadTable.removeSyncItem, ex=" + ex.getMessage());
		}
	}

	/**
	 * Returns null, not an empty list, when the database is closed or the table has no rows, so
	 * callers must check for null.
	 */
	public synchronized ArrayList<PubSyncReadItem> getSyncItems() {
		if (mService.mDB == null || !mService.mDB.isOpen()) {
			return null;
		}

		Cursor cursor = mService.mDB.query("pub_sync_read", null, null, null, null, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
        cursor.moveToFirst();
		
		final int col_chatId = cursor.getColumnIndex("chatId");
        final int col_chatType = cursor.getColumnIndex("chatType");
        final int col_peerUid = cursor.getColumnIndex("peerUid");
        final int col_sync_stamp = cursor.getColumnIndex("lstamp");
        final int col_rsync_stamp = cursor.getColumnIndex("rstamp");

		// Only chatId is checked. The other columns are assumed present, and a missing one would
		// give index -1 to the getters.
		if (col_chatId < 0) {
            PubLog.error("DBService.loadSyncItems, col_chatid = " + col_chatId);
            cursor.close();
            return null;
        }

        ArrayList<PubSyncReadItem> items = new ArrayList<PubSyncReadItem>();
        do {
            PubSyncReadItem item = new PubSyncReadItem();
            item.chatId = cursor.getLong(col_chatId);
            item.chatType = cursor.getInt(col_chatType);
            item.peerUid  = cursor.getLong(col_peerUid);
			item.lstamp = cursor.getLong(col_sync_stamp);
            item.rstamp = cursor.getLong(col_rsync_stamp);

            items.add(item);
        } while (cursor.moveToNext());

        cursor.close();
		return items;
	}
	
	/**
	 * Returns null when the database is closed or nothing matches. If several rows match, only the
	 * first is read.
	 */
	public synchronized PubSyncReadItem getSyncItem(long chatId, long peerUid, int chatType) {
        if (mService.mDB == null || !mService.mDB.isOpen()) {
            return null;
        }

        Cursor cursor = mService.mDB.query("pub_sync_read", null, "chatId=? and chatType=? and peerUid=?", new String[] { Long.toString(chatId), Integer.toString(chatType), Long.toString(peerUid) }, null, null, null, null);
        if (cursor == null) {
            PubLog.error("DBService PubSyncReadItem search cursor is null");
            return null;
        }

        if (cursor.getCount() <= 0) {
            PubLog.error("DBService PubSyncReadItem search cursor size == 0");
            cursor.close();
            return null;
        }

        cursor.moveToFirst();

        final int col_chatId = cursor.getColumnIndex("chatId");
        final int col_chatType = cursor.getColumnIndex("chatType");
        final int col_peerUid = cursor.getColumnIndex("peerUid");
        final int col_sync_stamp = cursor.getColumnIndex("lstamp");
        final int col_rsync_stamp = cursor.getColumnIndex("rstamp");

        if (col_chatId < 0) {
            PubLog.error("DBService.loadSyncItems, col_chatid = " + col_chatId);
            cursor.close();
            return null;
        }

        PubSyncReadItem item = new PubSyncReadItem();
        item.chatId = cursor.getLong(col_chatId);
        item.chatType = cursor.getInt(col_chatType);
        item.peerUid = cursor.getLong(col_peerUid);
        item.lstamp = cursor.getLong(col_sync_stamp);
        item.rstamp = cursor.getLong(col_rsync_stamp);

        cursor.close();
        return item;
    }
}
