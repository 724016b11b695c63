/*
 * Reads and writes rows of the ginfo table, keyed by group id, through an SQLiteDatabase handle
 * the caller supplies. getGInfo maps the row for a gid into a DBGInfo. addGInfo either inserts a
 * full row or, when the gid already exists, updates only the fields selected by bits in
 * DBGInfo.flag. Every public method other than the constructor is synchronized on the instance, so
 * the existence check and the write that follows it in addGInfo do not interleave with other calls
 * on the same object. Errors are logged and become a null result or a no-op instead of being
 * thrown.
 */
package com.sankuai.xm.im.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.im.db.DBGInfo;
import com.sankuai.xm.im.util.IMLog;

public class GrpInfoTable {

    /**
     * A null handle means no database was supplied, and getGInfo and addGInfo then log and return
     * without touching storage.
     */
    private SQLiteDatabase mDB = null;

    public GrpInfoTable(final SQLiteDatabase db) {
        mDB = db;
    }

    public synchronized void loadGrpInfo() {

    }

    public synchronized void clear() {

    }

    /**
     * Returns null when the database is missing, when the query yields no cursor, when no row
     * matches the gid, or when any exception occurs while reading. Otherwise it reads only the
     * first matching row, which under ginfo's unique gid index is the only one.
     */
    public synchronized DBGInfo getGInfo(final long gid) {

        if(mDB == null)
        {
            IMLog.error("GrpInfoTable.getGInfo, mDB is null");
            return null;
        }

        Cursor cursor = null;
        try
        {
            // 根据群ID来获取群信息
            cursor = mDB.query("ginfo", null, "gid=?",
                    new String[] {Long.toString(gid)}, null, null, null);

            if(cursor == null)
            {
                IMLog.error("GrpInfoTable.getGInfo, cursor == null for table msg_info");
                return null;
            }

            // An empty result is an ordinary miss, so it returns null without logging.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }

            cursor.moveToFirst();

            // Column positions are looked up by name, so the read does not depend on the column
            // order in the table.
            int idx_gid = cursor.getColumnIndex("gid");
            int idx_type = cursor.getColumnIndex("type");
            int idx_cts = cursor.getColumnIndex("cts");
            int idx_uts = cursor.getColumnIndex("uts");
            int idx_name = cursor.getColumnIndex("name");
            int idx_avatar_local = cursor.getColumnIndex("avatar");
            int idx_avatar_url = cursor.getColumnIndex("avatar_url");
            int idx_info = cursor.getColumnIndex("info");

            DBGInfo gp = new DBGInfo();
            gp.gid = cursor.getLong(idx_gid);
            gp.type = cursor.getInt(idx_type);
            gp.cts = cursor.getLong(idx_cts);
            gp.uts = cursor.getLong(idx_uts);
            gp.name = cursor.getString(idx_name);
            gp.avatar_local = cursor.getString(idx_avatar_local);
            gp.avatar_url = cursor.getString(idx_avatar_url);
            gp.info = cursor.getString(idx_info);

            if(cursor != null) {
                cursor.close();
                cursor = null;
            }

            return gp;
        }
        catch (Exception e) {
            IMLog.log("GrpInfoTable.getGInfo, ex=" + e.getMessage());
            if(cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Acts as an upsert by gid. The query only checks whether a row exists and never reads its
     * contents.
     */
    public synchronized void addGInfo(final DBGInfo gInfo) {

        if(mDB == null)
        {
            IMLog.error("GrpInfoTable.addGInfo, mDB is null");
            return;
        }

        Cursor cursor = null;
        try
        {
            // 根据群ID来获取群信息
            cursor = mDB.query("ginfo", null, "gid=?",
                    new String[] {Long.toString(gInfo.gid)}, null, null, null);

            if(cursor == null)
            {
                IMLog.error("GrpInfoTable.addGInfo, cursor == null for table msg_info");
                return;
            }

            ContentValues values;
            // When no row exists, every field is written whatever the flag says, so a first insert
            // always stores the complete record.
            if (cursor.getCount() == 0) {

                values = new ContentValues();
                values.put("gid", gInfo.gid);
                values.put("type", gInfo.type);
                values.put("cts", gInfo.cts);
                values.put("uts", gInfo.uts);
                values.put("name", gInfo.name);
                values.put("info", gInfo.info);
                values.put("avatar", gInfo.avatar_local);
                values.put("avatar_url", gInfo.avatar_url);
                mDB.insert("ginfo", null, values);

                if(cursor != null) {
                    cursor.close();
                    cursor = null;
                }

                return;
            }

            // 已存在则按flag位只更新指定字段
            values = new ContentValues();
            // The bits are 0x1 gid, 0x2 cts, 0x4 uts, 0x8 type, 0x10 name, 0x20 info, 0x40 avatar
            // and 0x80 avatar_url. For example, flag 0x14 updates only name and uts. A zero flag
            // leaves values empty, which SQLiteDatabase.update rejects with an exception that the
            // catch below logs.
            int flag = gInfo.flag;
            if((flag & 1) != 0) {
                values.put("gid", gInfo.gid);
            }
            if((flag & 8) != 0) {
                values.put("type", gInfo.type);
            }
            if((flag & 2) != 0) {
                values.put("cts", gInfo.cts);
            }
            if((flag & 4) != 0) {
                values.put("uts", gInfo.uts);
            }
            if((flag & 0x10) != 0) {
                values.put("name", gInfo.name);
            }
            if((flag & 0x20) != 0) {
                values.put("info", gInfo.info);
            }
            if((flag & 0x40) != 0) {
                values.put("avatar", gInfo.avatar_local);
            }
            if((flag & 0x80) != 0) {
                values.put("avatar_url", gInfo.avatar_url);
            }
            // The where clause uses the same gid as the lookup, so bit 0x1 only rewrites gid with
            // the value it already has.
            mDB.update("ginfo", values, "gid=?",
                    new String[] {Long.toString(gInfo.gid)});

            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        catch (Exception e) {
            IMLog.log("GrpInfoTable.addGInfo, ex=" + e.getMessage());
            if(cursor != null) {
                cursor.close();
            }
        }
    }

}
