/*
 * Creates and migrates the SQLite schema for user info. onCreate builds the uinfo, uconfig,
 * key_value, roster, uinfo_local_search and star tables and a unique index on roster uid in one
 * transaction. onUpgrade moves an older schema forward one version at a time. upgradeDB stores a
 * listener in a field, opens a writable database so that SQLiteOpenHelper runs onCreate or
 * onUpgrade as needed, then closes it and clears the field. Because onUpgrade reads that field to
 * report begin and end, the listener hears only about upgrades that run inside upgradeDB.
 */
package com.sankuai.xm.uinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.uinfo.util.UInfoLog;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Within this class VERSION only appears in the onCreate log; the version SQLiteOpenHelper
     * compares against is the one passed to the constructor.
     */
    public static final int VERSION = 5;

    // 用户信息升级前版本号
    public static int OLD_VERSION = 0;

    /**
     * Non-null only while upgradeDB runs, so an upgrade started by any other database open sends
     * no begin or end notice.
     */
    private DBUpgradeListener mDBUpgradeListener;

    /**
     * DBHelper constructor.
     *
     * @param context DB上下文
     * @param name DB名字
     * @param version DB版本
     */
    public DBHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLiteOpenHelper use the default one.
        super(context, name, null, version);
    }

    /**
     * 处理DB Upgrade，简单点，就是执行一次SQLiteDatabase获取，触发onUpgrade()方法。
     */
    public void upgradeDB(DBUpgradeListener listener) {
        mDBUpgradeListener = listener;
        SQLiteDatabase db = null;
        try {
            // Opening the database is what starts onCreate for a new file or onUpgrade for a lower
            // stored version. A failure is logged and not rethrown, so the listener is still
            // cleared below.
            db = getWritableDatabase();
        } catch (Exception e) {
            UInfoLog.error("DBHelper.upgradeDB exception: " + e.toString());
        }
        if (null != db) {
            db.close();
        }
        // Cleared so that later opens outside upgradeDB do not notify this listener.
        mDBUpgradeListener = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ProtoLog.log("DBHelper.onCreate. version=" + VERSION);
        // All tables and the index are created in one transaction, and they commit together once
        // setTransactionSuccessful is reached.
        db.beginTransaction();
        // 用户表
        db.execSQL("CREATE TABLE uinfo(uid integer primary key, nick text, mobile text, passport text, " //
                + "sign text, address text, sex integer, age integer, avatar text, avatar_big text, " //
                + "source integer, stamp integer, remark text, star integer, json_ext text, " //
                + "buddylist_ext text, status integer default 1, user_type integer default 1, cid integer default 0)");
        // 配置表
        db.execSQL("CREATE TABLE uconfig(_id integer PRIMARY KEY AUTOINCREMENT,key1 text, key2 text, value text)");
        // 通用KV表
        db.execSQL("CREATE TABLE key_value(_id integer PRIMARY KEY AUTOINCREMENT,key text, value text, UNIQUE(key))");
        // 好友表
        db.execSQL("CREATE TABLE roster( uid integer PRIMARY KEY, nick text, remark text, star text, status integer, json_ext text)");
        // 本地搜索表
        db.execSQL("CREATE TABLE uinfo_local_search( uid integer PRIMARY KEY, content text)");
        // 索引
        db.execSQL("CREATE UNIQUE INDEX buddylist_index ON roster (uid);");
        // 关注表
        db.execSQL("CREATE TABLE star( uid integer PRIMARY KEY, nick text)");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int ver1, int ver2) {
        ProtoLog.log("DBHelper.onUpgrade, ver1/ver2=" + ver1 + "/" + ver2);

        // 通知数据库升级开始
        if (null != mDBUpgradeListener) {
            mDBUpgradeListener.onDBUpgradeBegin("uinfo");
        }

        // Keeps the version this upgrade started from in a static field that other code can read
        // after the upgrade.
        OLD_VERSION = ver1;

        try {
            db.beginTransaction();
            // 从旧版本逐级升级，case之间有意贯穿
            switch (ver1) {
                // Each case falls through to the ones below, so every later step runs too. For
                // ver1=1 all four steps run. For ver1=3 it adds user_type and cid, sets cid to 1
                // on every row, and creates star. For any other value, such as 5, it reaches
                // default and changes nothing.
                case 1:
                    // 添加好友表
                    db.execSQL("CREATE TABLE roster( uid integer PRIMARY KEY, nick text, remark text, star text, status integer, json_ext text)");
                    db.execSQL("CREATE UNIQUE INDEX buddylist_index ON roster (uid);");

                case 2:
                    db.execSQL("alter table uinfo add COLUMN status integer DEFAULT 1");

                case 3:
                    db.execSQL("alter table uinfo add COLUMN user_type integer DEFAULT 1");
                    db.execSQL("alter table uinfo add COLUMN cid integer DEFAULT 0");
                    ContentValues values = new ContentValues();
                    values.put("cid", 1);
                    // A null where clause updates every existing row to cid 1. Rows inserted later
                    // take the column default of 0.
                    db.update("uinfo", values, null, null);

                case 4:
                    db.execSQL("CREATE TABLE star( uid integer PRIMARY KEY, nick text)");

                default:
                    break;
            }
            db.setTransactionSuccessful();
            ProtoLog.log("DBHelper.onUpgrade succeed.");
        } catch (Exception e) {
            ProtoLog.log("DBHelper.onUpgrade, exception:" + e.toString());
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. After an exception the
            // steps are rolled back, the exception is only logged, and the end notice below is
            // still sent.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        // 通知数据库升级结束
        if (null != mDBUpgradeListener) {
            mDBUpgradeListener.onDBUpgradeEnd("uinfo");
        }
    }
}
