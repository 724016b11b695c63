/*
 * Creates and migrates the SQLite schema for public-account messages, chat lists, account info,
 * subscriptions, menus, local search and read-sync records. upgradeDB sets a listener only for the
 * length of one getWritableDatabase call. That call is what makes SQLiteOpenHelper run onCreate or
 * onUpgrade, so the listener sees only migrations started that way. onCreate builds the full
 * current schema in one pass. onUpgrade instead replays numbered steps from the stored version
 * onward through switch fall-through, so a schema change needs both an onCreate edit and a new
 * case.
 */
package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.pub.PubLog;

public class DBHelper extends SQLiteOpenHelper
{
    /**
     * Set by onUpgrade to the version being upgraded from, and stays 0 in a process where no
     * upgrade has run, for example after a fresh onCreate.
     */
    static public int OLD_VERSION = 0;
    /**
     * Highest schema version; the last case in onUpgrade handles databases at version 8.
     */
    public static final int VERSION = 9;
    /**
     * Non-null only while upgradeDB is running, so onUpgrade reports begin and end events only for
     * migrations triggered there.
     */
    private DBUpgradeListener mDBUpgradeListener;

    /**
     * SQLiteOpenHelper compares this version with the one stored in the file to choose onCreate or
     * onUpgrade; the null factory gives default cursors.
     */
    public DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void upgradeDB(DBUpgradeListener listener) {
        mDBUpgradeListener = listener;

        SQLiteDatabase db = null;
        try {
            // Opening for write runs any create or upgrade on this thread before returning; a
            // failure is only logged, so the caller gets no signal.
            db = getWritableDatabase();
        } catch (Exception e) {
            PubLog.error("DBHelper.upgradeDB exception: " + e.toString());
        }
        if (db != null) {
            // The connection was opened only to force the migration, so it is closed right away.
            db.close();
        }

        // Cleared so later opens of this helper run onUpgrade without callbacks.
        mDBUpgradeListener = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pub_msg_info(_id integer PRIMARY KEY AUTOINCREMENT, "
                + "msgUuid text, msgid integer, type integer, category integer, pubUid integer, peerUid integer, sender integer, "
                + "sstamp integer, dir integer, msgStatus integer, fileStatus integer, fromName text, "
                + "content text, content_reserve1 text, content_reserve2 text, content_reserve3 text, "
                + "reserve_string1 text, reserve_string2 text, reserve_string3 text, "
                + "reserve64_1 integer, reserve64_2 integer, reserve64_3 integer, reserve64_4 integer, reserve64_5 integer, "
                + "reserve32_1 integer, reserve32_2 integer, reserve32_3 integer, reserve32_4 integer, reserve32_5 integer, extension text)");
        // A unique index, so the table can hold at most one row per msgUuid.
        db.execSQL("CREATE UNIQUE INDEX message_uuid_index ON pub_msg_info (msgUuid);");
        db.execSQL("CREATE INDEX message_pubuid_index ON pub_msg_info (pubUid, sstamp);");
        db.execSQL("CREATE INDEX message_peeruid_index ON pub_msg_info (pubUid, peerUid, sstamp);");

        // The UNIQUE pair keeps one chat-list row per conversation, keyed by pubUid and peerUid.
        db.execSQL("CREATE TABLE pub_chat_list(_id integer PRIMARY KEY AUTOINCREMENT, pubUid integer, peerUid integer, "
                + "category integer, unread integer, msgUuid text, msgid integer, sstamp integer, sender integer, "
                + "type integer, msgStatus integer, fromName text, content text, "
                + "content_reserve1 text, content_reserve2 text, content_reserve3 text, "
                + "reserve_string1 text, reserve_string2 text, reserve_string3 text, "
                + "reserve64_1 integer, reserve64_2 integer, reserve64_3 integer, "
                + "reserve32_1 integer, reserve32_2 integer, reserve32_3 integer, reserve32_4 integer, "
                + "extension text, "
                + "UNIQUE (pubUid, peerUid) )");
        db.execSQL("CREATE INDEX chatlist_pubuid_index ON pub_chat_list (pubUid);");
        db.execSQL("CREATE UNIQUE INDEX chatlist_peeruid_index ON pub_chat_list (pubUid, peerUid);");

        db.execSQL("CREATE TABLE pub_info(_id integer PRIMARY KEY AUTOINCREMENT, pubUid integer, status integer, "
                + "type integer, menu_feature integer, uts integer, passport text, avatarUrl text, bigAvatarUrl text, name text, "
                + "description text, json_ext text, isEncryed integer,  cid integer default 0, UNIQUE (pubUid) )");
        db.execSQL("CREATE UNIQUE INDEX pubInfo_index ON pub_info (pubUid);");

        //用户自身订阅的公共号; status对于用户订阅的公共号，没有意义
        db.execSQL("CREATE TABLE pub_subscribe("
                + "_id integer PRIMARY KEY AUTOINCREMENT, "
                + "pubUid integer, "
                + "name text, "
                + "type integer, "
                + " json_ext text, "
                + " star integer, "
                + " UNIQUE (pubUid))");

        //公共号菜单
        db.execSQL("CREATE TABLE pub_menu("
                + "_id integer PRIMARY KEY AUTOINCREMENT, "
                + "pubUid integer, "
                + "json text, "
                + " UNIQUE (pubUid))");

        db.execSQL("CREATE UNIQUE INDEX pubMenu_index ON pub_menu (pubUid);");
        //全文检索的表
        db.execSQL("CREATE TABLE pubinfo_local_search("
                + " pubUid integer PRIMARY KEY, "
                + "content text)");

        // 公共号，消息同步未读内容记录表
        db.execSQL("CREATE TABLE pub_sync_read(_id integer PRIMARY KEY AUTOINCREMENT, " +
                "chatId integer, peerUid integer, chatType integer, lstamp integer, rstamp integer)");

        // 公共号，添加索引
        db.execSQL("CREATE UNIQUE INDEX pub_sync_unique_index ON pub_sync_read (chatId, chatType, peerUid);");
        // These two indexes are the ones added by upgrade steps 7 and 8, created here so fresh
        // installs match upgraded ones.
        db.execSQL("CREATE INDEX pub_message_sender_index ON pub_msg_info (sender);");
        db.execSQL("CREATE INDEX pub_message_sstamp_index ON pub_msg_info (sstamp);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PubLog.log("DBHelper.onUpgrade, oldVer=" + oldVersion + ", newVer=" + newVersion);
        // The "pub" tag tells the listener which database is migrating.
        if (mDBUpgradeListener != null) {
            mDBUpgradeListener.onDBUpgradeBegin("pub");
        }
        OLD_VERSION = oldVersion;
        // A failing statement skips every later case; it is logged below and not rethrown, so the
        // end callback still fires and SQLiteOpenHelper still records the new version.
        try {
            // each step falls through to the following ones
            switch (oldVersion) {
                // No break until case 8, so each step runs the steps after it too; from version 3,
                // cases 3 through 8 all run in order.
                case 1:
                    // 公共号增加菜单项 add pub_menu table
                    db.execSQL("CREATE TABLE pub_menu("
                            + "_id integer PRIMARY KEY AUTOINCREMENT, "
                            + "pubUid integer, "
                            + "json text, "
                            + " UNIQUE (pubUid))");
                    db.execSQL("CREATE UNIQUE INDEX pubMenu_index ON pub_menu (pubUid);");
                case 2:
                    //公共号增加扩展字段
                    db.execSQL("alter table pub_msg_info add COLUMN extension text");
                    db.execSQL("alter table pub_chat_list add COLUMN extension text");
                    //公共号增加isEncryed字段
                    db.execSQL("alter table pub_info add COLUMN isEncryed integer DEFAULT 0");
                case 3:
                    //公共号订阅加上star字段
                    db.execSQL("alter table pub_subscribe add COLUMN star integer DEFAULT 0");
                    // 公共号，增加消息同步未读内容记录表
                    db.execSQL("CREATE TABLE pub_sync_read(_id integer PRIMARY KEY AUTOINCREMENT, " +
                            "chatId integer, peerUid integer, chatType integer, lstamp integer, rstamp integer)");
                    db.execSQL("CREATE INDEX pub_sync_index ON pub_sync_read (chatId, chatType, peerUid);");
                case 4:
                    // Rows are deleted before the unique index is built, because existing
                    // duplicates on (chatId, chatType, peerUid) would make CREATE UNIQUE INDEX
                    // fail.
                    db.execSQL("DROP INDEX pub_sync_index");
                    db.delete("pub_sync_read", null, null);
                    db.execSQL("CREATE UNIQUE INDEX pub_sync_unique_index ON pub_sync_read (chatId, chatType, peerUid);");
                case 5:
                    // Runs in its own transaction and swallows its own errors, so a failure here
                    // does not stop cases 6 to 8.
                    upgrade5To6(db);
                case 6:
                    // The column default puts 0 in rows written later, while the update with no
                    // where clause sets every existing row to 1.
                    db.execSQL("alter table pub_info add COLUMN cid integer DEFAULT 0");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("cid", Integer.valueOf(1));
                    db.update("pub_info", contentValues, null, null);
                case 7:
                    // Errors are caught inside, so case 8 still runs if this index cannot be
                    // created.
                    upgrade7To8(db);
                case 8:
                    //添加索引
                    db.execSQL("CREATE INDEX pub_message_sstamp_index ON pub_msg_info (sstamp);");
                    db.execSQL("DROP INDEX pub_message_pubuid_sstamp_index;");
                    break;
            }
        } catch (Exception ex) {
            PubLog.log("DBHelper.onUpgrade, ex=" + ex.toString());
        }
        if (mDBUpgradeListener != null) {
            mDBUpgradeListener.onDBUpgradeEnd("pub");
        }
    }

    private void upgrade5To6(SQLiteDatabase db) {
        // The ALTER is marked successful only when it completes; on failure the error is logged
        // and not rethrown.
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE pub_chat_list ADD COLUMN reserve32_4 integer");
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            PubLog.error("DBHelper upgrade5To6 e: " + throwable.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgrade7To8(SQLiteDatabase db) {
        try {
            // An index that already exists throws here, which is logged and ignored.
            db.execSQL("CREATE INDEX pub_message_sender_index ON pub_msg_info (sender);");
        } catch (Throwable throwable) {
            PubLog.error("DBHelper upgrade7To8 e: " + throwable.toString());
        }
    }
}
