/*
 * Creates and migrates the local SQLite schema for messages, the chat list, group data and
 * read-sync stamps. onCreate builds the full current schema on a new database, and onUpgrade moves
 * an older one forward through a fall-through switch. upgradeDB opens the database once so that
 * SQLiteOpenHelper runs whichever of the two applies. It holds a listener only while that open is
 * in progress, so onUpgrade can report begin and end. OLD_VERSION is static and shared, and keeps
 * the version an upgrade started from.
 */
package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.im.util.IMLog;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * This value is not passed to the superclass here. The constructor's version argument decides
     * whether onCreate or onUpgrade runs, and this constant only appears in the onCreate log.
     */
    public static final int VERSION = 6;
    /**
     * onUpgrade sets this to the version it started from. It stays 0 in any process where no
     * upgrade ran, for example a fresh install that only ran onCreate.
     */
    public static int OLD_VERSION = 0;
    /**
     * This is non-null only while upgradeDB is opening the database, so any other open that
     * triggers onUpgrade sends no notifications.
     */
    private DBUpgradeListener mDBUpgradeListener;

    public DBHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    /**
     * Opening a writable database makes SQLiteOpenHelper compare the stored version with the
     * constructor's version and run onCreate or onUpgrade during that open. An open failure,
     * including one rethrown from onUpgrade, is only logged, so the caller cannot tell success
     * from failure.
     */
    public void upgradeDB(DBUpgradeListener listener) {

        // The listener is set before the open because onUpgrade runs inside it and reads this
        // field.
        mDBUpgradeListener = listener;
        SQLiteDatabase db = null;
        try {
            // 触发底层的onCreate/onUpgrade
            db = getWritableDatabase();
        } catch (Exception e) {
            IMLog.error("DBHelper.upgradeDB exception: " + e.toString());
        }

        // db stays null when the open threw, so only a handle that actually opened gets closed.
        if (db != null) {
            db.close();
        }

        // Clearing the field means a later open through this helper does not call back into this
        // listener.
        mDBUpgradeListener = null;
    }

    /**
     * This runs only on a database with no stored version. It builds the newest schema in one
     * pass, so none of the onUpgrade steps apply to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        IMLog.log("DBHelper.onCreate. version=" + VERSION);

        // 单聊消息内容表
        db.execSQL("CREATE TABLE msg_info(_id integer PRIMARY KEY AUTOINCREMENT,"
                + "slId integer, peerAppid integer,type integer, msgid integer, sender integer,recver integer, sstamp integer, dir integer, msgStatus integer, fileStatus integer, "
                + "fromName text, msgUuid text,content text, content_reserve1 text, content_reserve2 text, content_reserve3 text, reserve_string1 text,reserve_string2 text, reserve_string3 text, "
                + "reserve64_1 integer, reserve64_2 integer, reserve64_3 integer,reserve64_4 integer, reserve64_5 integer, "
                + "reserve32_1 integer, reserve32_2 integer, reserve32_3 integer,reserve32_4 integer, reserve32_5 integer, "
                + "extension text)");

        // With a unique msgUuid index, inserting a second row with the same uuid fails with a
        // constraint error, so each uuid is stored at most once per table.
        db.execSQL("CREATE UNIQUE INDEX message_uuid_index ON msg_info (msgUuid);");
        db.execSQL("CREATE INDEX message_sid_index ON msg_info (slId, peerAppid);");

        // 群聊消息内容表
        db.execSQL("CREATE TABLE grp_msg_info(_id integer PRIMARY KEY AUTOINCREMENT,"
                + "slId integer, peerAppid integer,type integer, msgid integer, sender integer,recver integer, sstamp integer, dir integer, msgStatus integer, fileStatus integer, "
                + "fromName text, groupName text, msgUuid text,content text, content_reserve1 text, content_reserve2 text, content_reserve3 text, reserve_string1 text,reserve_string2 text, reserve_string3 text, "
                + "reserve64_1 integer, reserve64_2 integer, reserve64_3 integer,reserve64_4 integer, reserve64_5 integer, "
                + "reserve32_1 integer, reserve32_2 integer, reserve32_3 integer,reserve32_4 integer, reserve32_5 integer, "
                + "extension text)");

        db.execSQL("CREATE UNIQUE INDEX grp_message_uuid_index ON grp_msg_info (msgUuid);");
        // Group messages are indexed on slId alone, while msg_info's matching index also covers
        // peerAppid.
        db.execSQL("CREATE INDEX grp_message_sid_index ON grp_msg_info (slId);");

        // 消息列表
        db.execSQL("CREATE TABLE chat_list(_id integer PRIMARY KEY AUTOINCREMENT,"
                + "key text, peerAppid integer, category integer, unread integer, "
                + "type integer, msgid integer, sender integer, recver integer, sstamp integer, msgStatus integer, "
                + "fromName text, groupName text, msgUuid text,content text, "
                + "content_reserve1 text, content_reserve2 text, content_reserve3 text, reserve_string1 text,reserve_string2 text, reserve_string3 text, "
                + "reserve64_1 integer, reserve64_2 integer, reserve64_3 integer,"
                + "reserve32_1 integer, reserve32_2 integer, reserve32_3 integer, reserve32_4 integer, "
                + "extension text)");

        // The unique key keeps one chat_list row per conversation key.
        db.execSQL("CREATE UNIQUE INDEX chatlist_key_index ON chat_list (key);");

        // 群的基本信息表
        db.execSQL("CREATE TABLE ginfo(" +
                "_id integer PRIMARY KEY AUTOINCREMENT," +
                "gid integer, status integer, cts integer, uts integer," +
                " name text, avatarUrl text, info text, queryTs integer," +
                " jsonExt text, cid integer default 0)");
        // A unique gid allows at most one ginfo row per group, which GrpInfoTable.getGInfo depends
        // on when it reads only the first match.
        db.execSQL("CREATE UNIQUE INDEX ginfo_gid_index ON ginfo (gid);");

        // 群的列表信息表
        db.execSQL("CREATE TABLE glist(" +
                "_id integer PRIMARY KEY AUTOINCREMENT," +
                "gid integer, type integer, jts integer, name text)");
        db.execSQL("CREATE UNIQUE INDEX glist_gid_index ON glist (gid);");

        // 群的成员表
        db.execSQL("CREATE TABLE gmember(_id integer PRIMARY KEY AUTOINCREMENT," +
                "gid integer, uid integer, jts integer, role text, jsonExt text)");

        // 群的权限表
        db.execSQL("CREATE TABLE gpermit(_id integer PRIMARY KEY AUTOINCREMENT," +
                "gid integer, permit text, value integer, " +
                "UNIQUE (gid, permit) ON CONFLICT REPLACE)");

        // gmember is unique per (gid, uid) pair, and the separate gid index below serves lookups
        // by group alone.
        db.execSQL("CREATE UNIQUE INDEX gmember_index ON gmember (gid, uid);");

        db.execSQL("CREATE INDEX gmember_gid_index ON gmember (gid);");

        // gid is the primary key, so each group has a single search-content row.
        db.execSQL("CREATE TABLE ginfo_local_search( gid integer PRIMARY KEY, content text)");

        db.execSQL("CREATE TABLE msg_read_sync(_id integer PRIMARY KEY AUTOINCREMENT,"
                + "chatId integer, chatType integer, peerAppid integer, lstamp integer, rstamp integer)");
        db.execSQL("CREATE INDEX sync_index ON msg_read_sync (chatId, chatType, peerAppid);");

        // These six indexes use the same names and columns that upgrade4To5 and case 5 of
        // onUpgrade create, so fresh and upgraded databases end up with the same indexes.
        db.execSQL("CREATE INDEX message_sender_index ON msg_info (sender);");
        db.execSQL("CREATE INDEX grp_message_sender_index ON grp_msg_info (sender);");

        db.execSQL("CREATE INDEX message_slid_sstamp_index ON msg_info (slid, sstamp);");
        db.execSQL("CREATE INDEX grp_message_slid_sstamp_index ON grp_msg_info (slid, sstamp);");

        db.execSQL("CREATE INDEX message_sstamp_index ON msg_info (sstamp);");
        db.execSQL("CREATE INDEX grp_message_sstamp_index ON grp_msg_info (sstamp);");
    }

    /**
     * The switch has no break, so execution enters at the case for oldVersion and runs every later
     * case. From 3 it adds cid, then runs upgrade4To5, then creates the two sstamp indexes, and
     * from 1 every step runs. An oldVersion of 0 or above 5 matches no case and changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        IMLog.log("DBHelper.onUpgrade, ver1/ver2=" + oldVersion + "/" + newVersion);

        if (mDBUpgradeListener != null) {
            mDBUpgradeListener.onDBUpgradeBegin("im");
        }
        // The version is recorded before any step runs, so it holds oldVersion even when a later
        // step throws.
        OLD_VERSION = oldVersion;

        try {
            // 各版本依次向下执行升级
            switch (oldVersion) {
                case 1:
                    db.execSQL("alter table msg_info add COLUMN extension text");
                    db.execSQL("alter table grp_msg_info add COLUMN extension text");
                    db.execSQL("alter table chat_list add COLUMN extension text");
                case 2:
                    // chat_list表小改
                    upgrade2To3(db);
                case 3:
                    // The new column gives existing rows 0, and the update right after it, which
                    // has no where clause, sets cid to 1 on every existing group row. Rows
                    // inserted later without a cid value get 0.
                    db.execSQL("alter table ginfo add COLUMN cid integer default 0");
                    ContentValues values = new ContentValues();
                    values.put("cid", 1);
                    db.update("ginfo", values, null, null);

                case 4:
                    // upgrade4To5 catches its own errors, so a failed index there does not stop
                    // case 5 from running.
                    upgrade4To5(db);
                case 5:
                    // Unlike the statements in upgrade4To5, these two have no guard, so an error
                    // here reaches the catch below.
                    db.execSQL("CREATE INDEX message_sstamp_index ON msg_info (sstamp);");
                    db.execSQL("CREATE INDEX grp_message_sstamp_index ON grp_msg_info (sstamp);");

            }
        } catch (Exception e) {
            // A failure skips every later case. Rethrowing makes SQLiteOpenHelper roll back and
            // keep the old version, so the upgrade runs again on the next open.
            IMLog.log("DBHelper.onUpgrade, exception:" + e.toString());
            if (mDBUpgradeListener != null) {
                mDBUpgradeListener.onDBUpgradeEnd("im");
            }
            throw e;
        }

        // Fires on success; the catch above fires it after a failed step, so the listener always
        // gets a matching end for its begin.
        if (mDBUpgradeListener != null) {
            mDBUpgradeListener.onDBUpgradeEnd("im");
        }

        IMLog.log("DBHelper.onUpgrade succeed.");
    }

    /**
     * chat_list表增加reserve32_4字段
     */
    private void upgrade2To3(SQLiteDatabase db) {
        // This step runs in its own transaction. A failure is logged and swallowed rather than
        // passed to onUpgrade, so the later cases still run.
        db.beginTransaction();
        try {
            //新增了reserve32_4数据库字段
            db.execSQL("ALTER TABLE chat_list ADD COLUMN reserve32_4 integer");

            db.setTransactionSuccessful();
        } catch (Throwable r) {
            IMLog.error("DBHelper upgrade2To3 e: " + r.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 加索引
     */
    private void upgrade4To5(SQLiteDatabase db) {
        // A failure is logged and swallowed. The four statements run in order, so if the first
        // CREATE INDEX fails, the other three are never attempted.
        try {
            db.execSQL("CREATE INDEX message_sender_index ON msg_info (sender);");
            db.execSQL("CREATE INDEX grp_message_sender_index ON grp_msg_info (sender);");
            db.execSQL("CREATE INDEX message_slid_sstamp_index ON msg_info (slid, sstamp);");
            db.execSQL("CREATE INDEX grp_message_slid_sstamp_index ON grp_msg_info (slid, sstamp);");
        } catch (Throwable r) {
            IMLog.error("DBHelper upgrade4To5 e: " + r.toString());
        }
    }

}
