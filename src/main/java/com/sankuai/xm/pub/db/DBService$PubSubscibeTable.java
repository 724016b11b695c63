package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.PubLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//订阅
public class DBService$PubSubscibeTable implements DBService$ITable {
    /**
     * Keeps an in-memory copy of pub_subscribe keyed by pubId. Every method that changes the table
     * is synchronized and updates this map in the same call, so reads can be served from the map
     * alone.
     */
    final DBService mService;
    private HashMap<Long, PubListItem> mSubscribes;

    public DBService$PubSubscibeTable(DBService service) {
        mService = service;
        mSubscribes = new HashMap<Long, PubListItem>();
    }

    /**
     * Empties only the in-memory map. The pub_subscribe rows stay until loadSubscribes is called
     * again.
     */
    public void clear() {
        mSubscribes.clear();
    }

    /**
     * Merges the table into the map without clearing it first, so a row whose pubUid is already
     * cached overwrites that entry. Returns quietly if the database is closed or the table is
     * empty.
     */
    public synchronized void loadSubscribes() {

        if (mService.mDB == null || !mService.mDB.isOpen()) {
            return;
        }

        Cursor cursor = mService.mDB.query("pub_subscribe", null, null, null, null, null, null);
        if (cursor == null) {
            PubLog.error("DBService.PubSubscibeTable, cursor == null for table pub_subscribe");
            return;
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        cursor.moveToFirst();

        final int col_pubId = cursor.getColumnIndex("pubUid");
        final int col_name = cursor.getColumnIndex("name");
        final int col_type = cursor.getColumnIndex("type");
        final int col_ext = cursor.getColumnIndex("json_ext");
        final int col_star = cursor.getColumnIndex("star");

        do {
            PubListItem pub = new PubListItem();
            pub.pubId = cursor.getLong(col_pubId);
            pub.name = cursor.getString(col_name);
            pub.type = cursor.getInt(col_type);
            pub.jsonExt = cursor.getString(col_ext);
            pub.star = cursor.getInt(col_star);

            mSubscribes.put(pub.pubId, pub);
        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        PubLog.log("DBService.PubSubscibeTable.loadSubscribes, size=" + mSubscribes.size());
    }

    //获取订阅列表
    public synchronized ArrayList<PubListItem> getSubscribeList(int pubtype) {
        // A pubtype of 0 means every type. The list is new, but it holds the same item objects as
        // the cache.
        ArrayList<PubListItem> list = new ArrayList<PubListItem>();

        for (Map.Entry<Long, PubListItem> entry : mSubscribes.entrySet()) {
            PubListItem item = entry.getValue();

            if (pubtype == 0 || item.type == pubtype) {
                list.add(item);
            }
        }

        return list;
    }

    public synchronized PubListItem getSubscribeItem(long pubId) {
        // Returns null when the pubId is not cached, even if a matching row exists in the table.
        if (mSubscribes.containsKey(pubId)) {
            return mSubscribes.get(pubId);
        }

        return null;
    }

    //整体替换
    public synchronized void replaceList(ArrayList<PubListItem> list) {
        if (mService.mDB == null || !mService.mDB.isOpen() || list == null) {
            return;
        }

        try {
            mService.mDB.delete("pub_subscribe", null, null);
            mSubscribes.clear();
            SQLiteStatement statement = mService.mDB.compileStatement("insert into pub_subscribe(pubUid, name, type,json_ext , star) values (?,?,?,?,?)");
            mService.mDB.beginTransaction();

            for (PubListItem item : list) {
                SQLiteStatmentUtils.bindLong(statement, 1, item.pubId);
                SQLiteStatmentUtils.bindString(statement, 2, item.name);
                SQLiteStatmentUtils.bindLong(statement, 3, item.type);
                SQLiteStatmentUtils.bindString(statement, 4, item.jsonExt);
                SQLiteStatmentUtils.bindLong(statement, 5, item.star);
                SQLiteStatmentUtils.executeInsert(statement);
                mSubscribes.put(item.pubId, item);
            }
            mService.mDB.setTransactionSuccessful();
        } catch (Exception ex) {
            PubLog.log("DBService.PubSubscibeTable.replaceList, ex=" + ex.toString());
        } finally {
            // The check is needed because the exception may come before beginTransaction, and
            // endTransaction without an open transaction would throw.
            if (mService.mDB.inTransaction()) {
                mService.mDB.endTransaction();
            }
        }
    }

    /**
     * Only rows and cached items of the given type are removed. Items in the list are inserted
     * with their own type, whatever it is.
     */
    public synchronized void replaceList(ArrayList<PubListItem> list, int type) {
        if (mService.mDB == null || !mService.mDB.isOpen() || list == null) {
            return;
        }

        try {
            mService.mDB.delete("pub_subscribe", "type=?", new String[]{Integer.toString(type)});

            //删除type类型的订阅号
            ArrayList<Long> removeList = new ArrayList<Long>();
            for (Map.Entry<Long, PubListItem> entry : mSubscribes.entrySet()) {
                PubListItem pub = entry.getValue();
                if (pub.type == type) {
                    removeList.add(pub.pubId);
                }
            }

            for (int i = 0; i < removeList.size(); i++) {
                mSubscribes.remove(removeList.get(i));
            }

            SQLiteStatement statement = mService.mDB.compileStatement("insert into pub_subscribe(pubUid, name, type,json_ext , star) values (?,?,?,?,?)");
            mService.mDB.beginTransaction();

            for (PubListItem item : list) {
                SQLiteStatmentUtils.bindLong(statement, 1, item.pubId);
                SQLiteStatmentUtils.bindString(statement, 2, item.name);
                SQLiteStatmentUtils.bindLong(statement, 3, item.type);
                SQLiteStatmentUtils.bindString(statement, 4, item.jsonExt);
                SQLiteStatmentUtils.bindLong(statement, 5, item.star);
                SQLiteStatmentUtils.executeInsert(statement);
                mSubscribes.put(item.pubId, item);
            }

            mService.mDB.setTransactionSuccessful();
        } catch (Exception ex) {
            PubLog.log("DBService.PubSubscibeTable.replaceList, ex=" + ex.toString());
        } finally {
            if (mService.mDB.inTransaction()) {
                mService.mDB.endTransaction();
            }
        }
    }

    //增量更新
    public synchronized void addSubscribe(PubListItem pub) {
        if (mService.mDB == null || !mService.mDB.isOpen()) {
            return;
        }

        PubListItem curpub = mSubscribes.get(pub.pubId);
        if (curpub == null) {
            ContentValues cv = new ContentValues();
            cv.put("pubUid", pub.pubId);
            cv.put("name", pub.name);
            cv.put("type", pub.type);
            cv.put("json_ext", pub.jsonExt);
            cv.put("star", pub.star);

            try {
                mService.mDB.insert("pub_subscribe", null, cv);
                mSubscribes.put(pub.pubId, pub);
            } catch (Exception ex) {
                PubLog.log("DBService.PubSubscibeTable.addSubscribe, ex=" + ex.toString());
            }
        } else {
            ContentValues cv = new ContentValues();
            cv.put("pubUid", pub.pubId);
            cv.put("name", pub.name);
            cv.put("type", pub.type);
            cv.put("json_ext", pub.jsonExt);
            cv.put("star", pub.star);

            try {
                mService.mDB.update("pub_subscribe", cv, "pubUid=?", new String[]{Long.toString(pub.pubId)});
                mSubscribes.remove(pub.pubId);
                mSubscribes.put(pub.pubId, pub);
            } catch (Exception ex) {
                PubLog.log("DBService.PubSubscibeTable.addSubscribe, ex=" + ex.toString());
            }
        }
    }

    /**
     * The cached entry is removed only if the delete does not throw.
     */
    public synchronized void unsubscribe(long pubUid) {
        if (mService.mDB == null || !mService.mDB.isOpen()) {
            return;
        }

        try {
            mService.mDB.delete("pub_subscribe", "pubUid=?", new String[]{Long.toString(pubUid)});
            mSubscribes.remove(pubUid);
        } catch (Exception ex) {
            PubLog.log("DBService.PubSubscibeTable.unsubscribe, ex=" + ex.toString());
        }
    }

}
