/*
 * Keeps one per-user SQLite database open and exposes its tables through table objects that are
 * created on first use and share the enclosing mDB connection. A caller sets the context, then
 * calls createDatabase or updateDatabase with a non-zero uid. That call closes a previously opened
 * connection, opens the file named from uid and dbType through DBHelper, and records mUid, after
 * which the getters hand out table objects. UInfoTable, UConfigTable and KeyValueTable keep
 * in-memory copies next to their rows, while the roster, search and star tables go straight to
 * SQLite. release closes the connection, empties the caches, drops the table objects and resets
 * mUid to zero, so the getters return null until the next create.
 */
package com.sankuai.xm.uinfo.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.LruCache;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.pub.db.SQLiteStatmentUtils;
import com.sankuai.xm.uinfo.RosterItem;
import com.sankuai.xm.uinfo.RosterItem.RosterStatus;
import com.sankuai.xm.uinfo.StarItem;
import com.sankuai.xm.uinfo.UConfigItem;
import com.sankuai.xm.uinfo.UInfoSDK;
import com.sankuai.xm.uinfo.UInfoWorker;
import com.sankuai.xm.uinfo.db.task.DBClearOldDataTask;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库接口类；
 *
 */
public class DBService {
    /**
     * Checked at the top of most methods. When PatchProxy.isSupport reports a replacement for the
     * method's numeric id, the method returns whatever PatchProxy.accessDispatch returns and skips
     * its own body. Each inner class has its own field with the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int LOAD_MSG_COUNT = 200;

    /**
     * Batch size threshold. A batch of exactly one item is written without a transaction. Any
     * larger batch, two or more, is wrapped in a single transaction, as in addUInfos, addRosters,
     * updateBatch, addStars and delStars.
     */
    private static final int DB_TRANSCATION_START_LMIMT = 1;

    private static final int MAX_CACHE_NUM = 10;

    /**
     * Fifteen days in milliseconds: 1000 * 60 * 60 * 24 * 15 = 1,296,000,000.
     */
    private static final long FIFTEEN_DAYS = 1000L*60*60*24*15;

    /**
     * Thirty days in milliseconds is 2,592,000,000, which exceeds Integer.MAX_VALUE
     * (2,147,483,647). The 1000L literal makes the whole product long, so it does not wrap.
     */
    private static final long ONE_MONTH = 1000L*60*60*24*30;

    /**
     * Computed in int arithmetic before widening to long. Seven days is 604,800,000 ms, which
     * still fits in an int.
     */
    private static final long SEVEN_DAYS = 1000*60*60*24*7;

    /**
     * Ninety days: 3 * 2,592,000,000 = 7,776,000,000 ms, kept in long because ONE_MONTH is already
     * long.
     */
    private static final long THREE_MONTHS = ONE_MONTH*3;

    /**
     * Singleton slot. It is volatile so the double-checked read in getInstance sees an instance
     * fully constructed by another thread.
     */
    private static volatile DBService sInstance = null;

    /**
     * Connection shared by all inner tables. release closes it without nulling it. Table methods
     * that test isOpen as well as null therefore refuse to run on the closed handle.
     */
    private SQLiteDatabase mDB = null;

    private Context mContext = null;

    /**
     * Owner of the open database. Zero means no database has been created yet, or it was released;
     * each table getter returns null in that state.
     */
    private long mUid = 0l;

    /**
     * Built on first request by the matching getter and dropped by release, so a table object
     * belongs to one open database session.
     */
    private UInfoTable mUInfoTable = null;

    private UConfigTable mUConfigTable = null;

    private KeyValueTable mKVTable = null;

    private RosterTable mRosterTable = null;

    private UInfoLocalSearchTable mUInfoSearchTable = null;

    private StarTable mStarTable = null;

    /**
     * Implemented by each table class. release calls clear to drop in-memory copies before
     * discarding the table object.
     */
    public interface ITable {
        void clear();
    }

    /**
     * Creates the instance lazily with double-checked locking under the class lock; the unlocked
     * first check avoids taking the lock once the instance exists. The constructor declares
     * Exception. If creation throws, the slot is reset to null and the error is logged, so the
     * caller gets null and a later call tries again.
     */
    public static DBService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5654, new Class[0], DBService.class)) {
            return (DBService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5654, new Class[0], DBService.class);
        }
        if (sInstance == null){
            synchronized (DBService.class) {
                if (sInstance == null) {
                    try {
                        sInstance = new DBService();
                        UInfoLog.log("DBService.getInstance, DBService instance created.");
                    } catch (Exception e) {
                        sInstance = null;
                        UInfoLog.error("DBService.getInstance, exception:" + e.toString());
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * Releases and clears the singleton under the same class lock as getInstance; the outer null
     * check lets repeated calls return without locking. A later getInstance builds a fresh
     * instance, which needs setContext and createDatabase again before its tables are usable.
     */
    public static void releaseInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5655, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5655, new Class[0], Void.TYPE);
        } else if (sInstance != null){
            synchronized (DBService.class) {
                if (sInstance != null) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Unsynchronized peek at the slot. Unlike getInstance, it never creates an instance.
     */
    public static boolean hasInstance() {
        return sInstance != null;
    }

    private DBService() throws Exception {
    }

    /**
     * Synchronized with createDatabase and updateDatabase, which call it before reopening. The
     * connection is closed first, then each existing table clears its cache and is dropped, and
     * finally mUid returns to zero.
     */
    public synchronized void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5656, new Class[0], Void.TYPE);
            return;
        }
        UInfoLog.log("DBService.release");
        if (mDB != null) {
            mDB.close();
        }
        if (mUInfoTable != null) {
            mUInfoTable.clear();
            mUInfoTable = null;
        }
        if (mUConfigTable != null) {
            mUConfigTable.clear();
            mUConfigTable = null;
        }
        if (mKVTable != null) {
            mKVTable.clear();
            mKVTable = null;
        }
        if (mRosterTable != null) {
            mRosterTable.clear();
            mRosterTable = null;
        }
        if (mUInfoSearchTable != null) {
            mUInfoSearchTable.clear();
            mUInfoSearchTable = null;
        }
        if (mStarTable != null) {
            mStarTable.clear();
            mStarTable = null;
        }
        // Resetting mUid makes every table getter return null instead of building a table over the
        // closed connection.
        mUid = 0l;
    }

    /**
     * Should be set before createDatabase, updateDatabase or upgradeDB. getDBPath uses its files
     * directory, and DBHelper receives it.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Opens a separate DBHelper at schema version 5 on the file for uid and dbType and passes it
     * the listener. It does not touch mDB or mUid, so the currently open session, if any, is
     * unaffected.
     */
    public void upgradeDB(long uid, short dbType, DBUpgradeListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(dbType), listener}, this, changeQuickRedirect, false, 5657, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(dbType), listener}, this, changeQuickRedirect, false, 5657, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE);
            return;
        }
        String path = getDBPath(uid, dbType);
        UInfoLog.log("DBService.upgradeDB, db file=" + path);
        DBHelper dbHelper = new DBHelper(mContext, path, 5);
        dbHelper.upgradeDB(listener);
    }

    /**
     * Works like createDatabase, but when delOldDb is true the existing file is deleted first, so
     * the database is rebuilt from nothing. A uid of 0 is rejected with an exception before
     * anything is closed.
     */
    public synchronized void updateDatabase(long uid, short dbType, boolean delOldDb, UInfoWorker worker) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(dbType), new Byte(delOldDb ? (byte) 1 : (byte) 0), worker}, this, changeQuickRedirect, false, 5658, new Class[]{Long.TYPE, Short.TYPE, Boolean.TYPE, UInfoWorker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(dbType), new Byte(delOldDb ? (byte) 1 : (byte) 0), worker}, this, changeQuickRedirect, false, 5658, new Class[]{Long.TYPE, Short.TYPE, Boolean.TYPE, UInfoWorker.class}, Void.TYPE);
            return;
        } else if (uid == 0l) {
            UInfoLog.error("DBService.updateDatabase, uid==0.");
            throw new Exception("DBService.updateDatabase with uid==0.");
        }
        // Closing the previous session also empties every cache, so rows cached from the earlier
        // database are dropped before the new one opens.
        if (mDB != null) {
            release();
        }
        String path = getDBPath(uid, dbType);
        if (delOldDb) {
            UInfoLog.log("DBService.updateDatabase, need delete old db, path = " + path);
            // Deletion happens after release has closed any connection, and before initDB opens
            // the path again.
            FileUtils.deleteFile(path);
        }
        initDB(uid, path, worker);
    }

    /**
     * Opens or creates the database at path through DBHelper with schema version 5 and records uid
     * as the owner. If getWritableDatabase throws, the exception propagates before mUid is
     * assigned.
     */
    private void initDB(long uid, String path, UInfoWorker worker) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), path, worker}, this, changeQuickRedirect, false, 5659, new Class[]{Long.TYPE, String.class, UInfoWorker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), path, worker}, this, changeQuickRedirect, false, 5659, new Class[]{Long.TYPE, String.class, UInfoWorker.class}, Void.TYPE);
            return;
        }
        DBHelper dbHelper = new DBHelper(mContext, path, 5);
        if (dbHelper == null) {
            UInfoLog.error("DBService.createDatabase, dbHelper==null.");
        }
        mDB = dbHelper.getWritableDatabase();
        mUid = uid;
        //每次启动都清理一下以前的数据
        if (worker != null) {
            // Cleanup of old data is handed to the worker instead of running inline, with 60 *
            // 1000 = 60,000 as the second post argument. No cleanup is scheduled when worker is
            // null.
            worker.post(new DBClearOldDataTask(), 60 * 1000);
        }
    }

    /***
     *
     * @param uid UID
     * @param dbType DB_TYPE
     * @throws Exception
     */
    @SuppressLint("SdCardPath")
    public synchronized void createDatabase(long uid, short dbType, UInfoWorker worker) throws Exception {
        // Opens the database for uid and dbType for this session. A uid of 0 is logged and
        // rejected with an exception, because mUid == 0 is the closed state the table getters test
        // for. An already opened connection is released first, so calling this for another user
        // switches databases.
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(dbType), worker}, this, changeQuickRedirect, false, 5660, new Class[]{Long.TYPE, Short.TYPE, UInfoWorker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(dbType), worker}, this, changeQuickRedirect, false, 5660, new Class[]{Long.TYPE, Short.TYPE, UInfoWorker.class}, Void.TYPE);
            return;
        } else if (uid == 0l) {
            UInfoLog.error("DBService.createDatabase, uid==0.");
            throw new Exception("DBService.createDatabase with uid==0.");
        }
        if (mDB != null) {
            release();
        }
        String path = getDBPath(uid, dbType);
        UInfoLog.log("DBService.createDatabase, db file=" + path);
        initDB(uid, path, worker);
    }

    /**
     * Builds the file name as uid, a hyphen, dbType, then "_uinfo.db". With uid 12345 and dbType 1
     * it is 12345-1_uinfo.db inside the context's files directory. Without a context it logs an
     * error and uses a fixed absolute directory instead.
     */
    private String getDBPath(long uid, short dbType) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(dbType)}, this, changeQuickRedirect, false, 5661, new Class[]{Long.TYPE, Short.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(dbType)}, this, changeQuickRedirect, false, 5661, new Class[]{Long.TYPE, Short.TYPE}, String.class);
        }
        String path = null;
        if (mContext != null) {
            path = mContext.getFilesDir()+"/"+Long.toString(uid) + "-" + Short.toString(dbType)+"_uinfo.db";
        } else {
            UInfoLog.error("DBService.createDatabase, context==null.");
            path = "/data/data/com.meituan/files/" + Long.toString(uid) + "-" + Short.toString(dbType)+"_uinfo.db";
        }
        return path;
    }

    /**
     * Returns null while no database is open (mUid == 0); otherwise creates the table on first
     * use. Its cache starts empty and fills from SQLite through lookups, addUInfo or loadUInfos.
     */
    public UInfoTable getUInfoTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5662, new Class[0], UInfoTable.class)) {
            return (UInfoTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5662, new Class[0], UInfoTable.class);
        } else if (mUid == 0l) {
            return null;
        }
        if (mUInfoTable == null) {
            mUInfoTable = new UInfoTable();
        }
        return mUInfoTable;
    }

    /**
     * On first creation the table loads every uconfig row into memory, so getConfig and
     * getAllConfigs answer from the map without querying.
     */
    public UConfigTable getUConfigTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5663, new Class[0], UConfigTable.class)) {
            return (UConfigTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5663, new Class[0], UConfigTable.class);
        } else if (mUid == 0l) {
            return null;
        }
        if (mUConfigTable == null) {
            mUConfigTable = new UConfigTable();
            mUConfigTable.loadConfigs();
        }
        return mUConfigTable;
    }

    /**
     * Follows the same pattern as getUConfigTable: the key_value table is read into memory once,
     * when the table object is created.
     */
    public KeyValueTable getKVTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5664, new Class[0], KeyValueTable.class)) {
            return (KeyValueTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5664, new Class[0], KeyValueTable.class);
        } else if (mUid == 0l) {
            return null;
        }
        if (mKVTable == null) {
            mKVTable = new KeyValueTable();
            mKVTable.loadKV();
        }
        return mKVTable;
    }

    /**
     * Returns null before a database is opened. The roster table has no cache, so creating it does
     * no I/O.
     */
    public RosterTable getRosterTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5665, new Class[0], RosterTable.class)) {
            return (RosterTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5665, new Class[0], RosterTable.class);
        } else if (mUid == 0l) {
            return null;
        }
        if (mRosterTable == null) {
            mRosterTable = new RosterTable();
        }
        return mRosterTable;
    }

    /**
     * Returns null before a database is opened. The search table keeps no state of its own, so
     * creating it does no I/O.
     */
    public UInfoLocalSearchTable getUInfoSearchTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5666, new Class[0], UInfoLocalSearchTable.class)) {
            return (UInfoLocalSearchTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5666, new Class[0], UInfoLocalSearchTable.class);
        } else if (mUid == 0l) {
            return null;
        }
        if (mUInfoSearchTable == null) {
            mUInfoSearchTable = new UInfoLocalSearchTable();
        }
        return mUInfoSearchTable;
    }

    /**
     * Returns null before a database is opened. The star table keeps no cache and is created
     * without I/O.
     */
    public StarTable getStarTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], StarTable.class)) {
            return (StarTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], StarTable.class);
        } else if (mUid == 0l) {
            return null;
        }
        if (mStarTable == null) {
            mStarTable = new StarTable();
        }
        return mStarTable;
    }

    /**
     * Read-through cache of uinfo rows keyed by uid. Lookups try mUInfos first and fall back to a
     * single-row query, which also caches what it finds. Writes go to SQLite and update the cached
     * object in place. Most methods are synchronized on the table object, and addUInfo's nested
     * getUInfo call re-enters the same lock.
     */
    public class UInfoTable implements ITable {
        public static final int MAX_ITEM_COUNT = 1000;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Cache capacity is passed as 200 * 1024 = 204,800. How each entry counts against that
         * limit is decided by LruCache's own sizing.
         */
        private LruCache<Long, UInfoSDK.UInfoItem> mUInfos = new LruCache<Long, UInfoSDK.UInfoItem>(200*1024);

        /**
         * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000. clearOldDatas uses it as the
         * age cut-off.
         */
        private static final int max_milis_to_delete = 24*60*60*1000;

        public UInfoTable() {

        }

        /**
         * Drops only the in-memory entries; rows in SQLite stay.
         */
        public synchronized void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5643, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5643, new Class[0], Void.TYPE);
                return;
            }
            mUInfos.evictAll();
        }

        /**
         * A cache hit returns the cached object itself, so a caller that mutates it changes what
         * later lookups see. On a miss, getInfoFromDB queries by uid and caches any row found.
         * Null means there is no row or no open database.
         */
        public synchronized UInfoSDK.UInfoItem getUInfo(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5644, new Class[]{Long.TYPE}, UInfoSDK.UInfoItem.class)) {
                return (UInfoSDK.UInfoItem) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5644, new Class[]{Long.TYPE}, UInfoSDK.UInfoItem.class);
            }
            UInfoSDK.UInfoItem ui = mUInfos.get(uid);
            if (ui != null) {
                return ui;
            }
            ui = getInfoFromDB(uid);
            return ui;
        }

        /**
         * Returns the cached json_ext only when it is non-null. A cached item whose json_ext is
         * null still triggers a database query, and the freshly read item then replaces the cache
         * entry.
         */
        public synchronized String getExtendInfo(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5645, new Class[]{Long.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5645, new Class[]{Long.TYPE}, String.class);
            }
            UInfoSDK.UInfoItem ui = mUInfos.get(uid);
            String json_ext = ui != null?ui.json_ext:null;
            if (json_ext != null) {
                return json_ext;
            }
            ui = getInfoFromDB(uid);
            return ui != null?ui.json_ext:null;
        }

        /**
         * Reads the whole uinfo table into the cache, one UInfoItem per row. It returns false only
         * when the database or cursor is unavailable. An empty table, or one without a uid column,
         * counts as success with nothing loaded.
         */
        public synchronized boolean loadUInfos() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5646, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5646, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.loadUInfos, mDB is null or is not open");
                return false;
            }
            Cursor c = mDB.query("uinfo", null, null, null, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.loadUInfos, cursor == null for table uinfo");
                return false;
            } else if (c.getCount() == 0) {
                UInfoLog.error("DBService.loadUInfos, rows==0");
                c.close();
                return true;
            }
            // Column indexes are resolved once by name. getColumnIndex yields -1 for an absent
            // column, and only a missing uid column stops the load.
            c.moveToFirst();
            int col_uid = c.getColumnIndex("uid");
            int col_nick = c.getColumnIndex("nick");
            int col_mobile = c.getColumnIndex("mobile");
            int col_passport = c.getColumnIndex("passport");
            int col_address = c.getColumnIndex("address");
            int col_sex = c.getColumnIndex("sex");
            int col_age = c.getColumnIndex("age");
            int col_avatar = c.getColumnIndex("avatar");
            int col_avatar_big = c.getColumnIndex("avatar_big");
            int col_sign = c.getColumnIndex("sign");
            int col_source = c.getColumnIndex("source");
            int col_stamp = c.getColumnIndex("stamp");
            int col_remark = c.getColumnIndex("remark");
            int col_star = c.getColumnIndex("star");
            int col_ext = c.getColumnIndex("json_ext");
            int col_buddy_ext = c.getColumnIndex("buddylist_ext");
            int col_status = c.getColumnIndex("status");
            int col_user_type = c.getColumnIndex("user_type");
            int col_last_coalition_id = c.getColumnIndex("cid");

            UInfoSDK.UInfoItem ui;
            if (col_uid < 0) {
                UInfoLog.error("DBService.loadUInfos, col_uid<0, return");
                c.close();
                return true;
            }
            // The do-while is safe here because the empty-cursor case already returned, so
            // moveToFirst left the cursor on a real row.
            do {
                ui = new UInfoSDK.UInfoItem();
                ui.uid = c.getLong(col_uid);
                ui.nick = c.getString(col_nick);
                ui.mobile = c.getString(col_mobile);
                ui.passport = c.getString(col_passport);
                ui.sign = c.getString(col_sign);
                ui.source = c.getInt(col_source);
                ui.stamp = c.getLong(col_stamp);
                ui.address = c.getString(col_address);
                ui.sex = c.getInt(col_sex);
                ui.age = c.getInt(col_age);
                ui.avatar = c.getString(col_avatar);
                ui.avatar_big = c.getString(col_avatar_big);
                ui.json_ext = c.getString(col_ext);
                ui.status = c.getShort(col_status);
                ui.user_type = c.getShort(col_user_type);
                ui.cid = c.getInt(col_last_coalition_id);
                mUInfos.put(ui.uid, ui);
            } while(c.moveToNext());
            if (c != null) {
                c.close();
            }
            return true;
        }

        /**
         * Queries one row by uid with a bound argument. If it is found, the method builds a fresh
         * UInfoItem and stores it in the cache, replacing any cached object for that uid. Returns
         * null when the database is closed, no row matches, or the result has no uid column.
         */
        public synchronized UInfoSDK.UInfoItem getInfoFromDB(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5647, new Class[]{Long.TYPE}, UInfoSDK.UInfoItem.class)) {
                return (UInfoSDK.UInfoItem) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5647, new Class[]{Long.TYPE}, UInfoSDK.UInfoItem.class);
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.getInfoFromDB, mDB is null or is not open");
                return null;
            }
            Cursor c = mDB.query("uinfo", null, "uid=?",
                    new String[]{Long.toString(uid)}, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.getInfoFromDB, cursor == null for table uinfo");
                return null;
            } else if (c.getCount() == 0) {
                c.close();
                return null;
            }
            c.moveToFirst();
            int col_uid = c.getColumnIndex("uid");
            int col_nick = c.getColumnIndex("nick");
            int col_mobile = c.getColumnIndex("mobile");
            int col_passport = c.getColumnIndex("passport");
            int col_address = c.getColumnIndex("address");
            int col_sex = c.getColumnIndex("sex");
            int col_age = c.getColumnIndex("age");
            int col_avatar = c.getColumnIndex("avatar");
            int col_avatar_big = c.getColumnIndex("avatar_big");
            int col_sign = c.getColumnIndex("sign");
            int col_source = c.getColumnIndex("source");
            int col_stamp = c.getColumnIndex("stamp");
            int col_ext = c.getColumnIndex("json_ext");
            int col_status = c.getColumnIndex("status");
            int col_user_type = c.getColumnIndex("user_type");
            int col_last_coalition_id = c.getColumnIndex("cid");

            UInfoSDK.UInfoItem ui = null;
            if (col_uid < 0) {
                UInfoLog.error("DBService.getInfoFromDB, col_uid<0, return");
                c.close();
                return null;
            }
            ui = new UInfoSDK.UInfoItem();
            ui.uid = c.getLong(col_uid);
            ui.nick = c.getString(col_nick);
            ui.mobile = c.getString(col_mobile);
            ui.passport = c.getString(col_passport);
            ui.sign = c.getString(col_sign);
            ui.source = c.getInt(col_source);
            ui.stamp = c.getLong(col_stamp);
            ui.address = c.getString(col_address);
            ui.sex = c.getInt(col_sex);
            ui.age = c.getInt(col_age);
            ui.avatar = c.getString(col_avatar);
            ui.avatar_big = c.getString(col_avatar_big);
            ui.json_ext = c.getString(col_ext);
            ui.status = c.getShort(col_status);
            ui.user_type = c.getShort(col_user_type);
            ui.cid = c.getInt(col_last_coalition_id);
            mUInfos.put(ui.uid, ui);
            if (c != null) {
                c.close();
            }
            return ui;
        }

        /**
         * Inserts a new user or merges into an existing one. A null item or one with uid 0 is
         * ignored. getUInfo decides the path. With no existing row, the columns listed below are
         * inserted and ui itself becomes the cached object. With an existing row, only fields
         * carrying information are written, and the same fields are copied into the cached prev so
         * memory and disk stay in step.
         */
        public synchronized void addUInfo(UInfoSDK.UInfoItem ui) {
            if (PatchProxy.isSupport(new Object[]{ui}, this, changeQuickRedirect, false, 5648, new Class[]{UInfoSDK.UInfoItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ui}, this, changeQuickRedirect, false, 5648, new Class[]{UInfoSDK.UInfoItem.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.addUInfo, mDB is null or is not open");
                return;
            }
            if (ui == null || mDB == null) {
                return;
            }
            if (ui.uid == 0l) {
                UInfoLog.error("DBService.addUInfo, invalid uid=" + ui.uid);
                return;
            }
            // This lookup may query SQLite and fill the cache, so a non-null prev is the cached
            // instance.
            UInfoSDK.UInfoItem prev = getUInfo(ui.uid);

            if (prev == null) {
                ContentValues cv = new ContentValues();
                cv.put("uid", ui.uid);
                cv.put("nick", ui.nick);
                cv.put("mobile", ui.mobile);
                cv.put("passport", ui.passport);
                cv.put("sign", ui.sign);
                cv.put("source", ui.source);
                cv.put("stamp", ui.stamp);
                cv.put("address", ui.address);
                cv.put("sex", ui.sex);
                cv.put("age", ui.age);
                cv.put("avatar", ui.avatar);
                cv.put("avatar_big", ui.avatar_big);
                cv.put("status", ui.status);
                cv.put("user_type", ui.user_type);
                cv.put("cid", ui.cid);
                // An insert failure is logged and swallowed; the item is cached in either case.
                try {
                    mDB.insert("uinfo", null, cv);
                } catch (Exception e) {
                    UInfoLog.error("DBService.addUInfo, e=" + e.getMessage());
                }
                mUInfos.put(ui.uid, ui);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("uid", ui.uid);
                // Merge rules: nick, mobile, passport and address change only when non-empty.
                // avatar, avatar_big, sign and json_ext change whenever non-null, so an empty
                // string overwrites them. sex, age, source and stamp change when non-zero.
                // Example: a ui with nick "" and age 30 leaves nick as it was and sets age to 30.
                if (ui.nick != null && ui.nick.length() != 0) {
                    cv.put("nick", ui.nick);
                    prev.nick = ui.nick;
                }
                if (ui.mobile != null && ui.mobile.length() != 0) {
                    cv.put("mobile", ui.mobile);
                    prev.mobile = ui.mobile;
                }
                if (ui.passport != null && ui.passport.length() != 0) {
                    cv.put("passport", ui.passport);
                    prev.passport = ui.passport;
                }
                if (ui.address != null && ui.address.length() != 0) {
                    cv.put("address", ui.address);
                    prev.address = ui.address;
                }
                if (ui.sex != 0) {
                    cv.put("sex", ui.sex);
                    prev.sex = ui.sex;
                }
                if (ui.age != 0) {
                    cv.put("age", ui.age);
                    prev.age = ui.age;
                }
                if (ui.avatar != null) {
                    cv.put("avatar", ui.avatar);
                    prev.avatar = ui.avatar;
                }
                if (ui.avatar_big != null) {
                    cv.put("avatar_big", ui.avatar_big);
                    prev.avatar_big = ui.avatar_big;
                }
                if (ui.sign != null) {
                    cv.put("sign", ui.sign);
                    prev.sign = ui.sign;
                }
                if (ui.source != 0) {
                    cv.put("source", ui.source);
                    prev.source = ui.source;
                }
                if (ui.stamp != 0) {
                    cv.put("stamp", ui.stamp);
                    prev.stamp = ui.stamp;
                }
                if (ui.json_ext != null) {
                    cv.put("json_ext", ui.json_ext);
                    prev.json_ext = ui.json_ext;
                }
                // Status, user type and cid are compared with prev rather than with zero, so a
                // zero from ui is written too when it differs.
                if (ui.status != prev.status) {
                    cv.put("status", ui.status);
                    prev.status = ui.status;
                }
                if (ui.user_type != prev.user_type) {
                    cv.put("user_type", ui.user_type);
                    prev.user_type = ui.user_type;
                }
                if (ui.cid != prev.cid) {
                    cv.put("cid", ui.cid);
                    prev.cid = ui.cid;
                }
                // The values always include uid, so the update is never issued with empty values,
                // even when no other field qualified.
                mDB.update("uinfo", cv, "uid=?",
                        new String[]{Long.toString(ui.uid)});
            }
        }

        /**
         * A null or empty list does nothing. A single item is added directly; two or more are
         * added inside one transaction, so the batch commits together. Each addUInfo call
         * re-enters this object's lock.
         */
        public synchronized void addUInfos(Collection<UInfoSDK.UInfoItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5649, new Class[]{Collection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5649, new Class[]{Collection.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.addUInfo, mDB is null or is not open");
                return;
            } else if (list == null || list.isEmpty()) {
                return;
            }
            if (list.size() <= DB_TRANSCATION_START_LMIMT) {
                for (UInfoSDK.UInfoItem ui : list) {
                    addUInfo(ui);
                }
            } else {
                // endTransaction commits here because setTransactionSuccessful is called right
                // before it, after the whole loop.
                mDB.beginTransaction();
                for (UInfoSDK.UInfoItem ui : list) {
                    addUInfo(ui);
                }
                mDB.setTransactionSuccessful();
                mDB.endTransaction();
            }
        }

        /**
         * Stores json_ext for any uid greater than zero; a null jsonExt is ignored. When getUInfo
         * finds nothing, it inserts a row holding only uid and json_ext. Otherwise it updates
         * json_ext in SQLite and on the cached item. The lookup runs before the database check,
         * and getInfoFromDB handles a closed database by returning null.
         */
        public void updateOtherExtendInfo(long uid, String jsonExt) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid), jsonExt}, this, changeQuickRedirect, false, 5650, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid), jsonExt}, this, changeQuickRedirect, false, 5650, new Class[]{Long.TYPE, String.class}, Void.TYPE);
                return;
            } else if (uid <= 0 || jsonExt == null) {
                return;
            }
            UInfoSDK.UInfoItem ui = getUInfo(uid);
            if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("updateOtherExtendInfo db is null or is not open");
                return;
            }
            if (ui == null) {
                ContentValues cv = new ContentValues();
                cv.put("uid", uid);
                cv.put("json_ext", jsonExt);
                mDB.insert("uinfo", null, cv);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("json_ext", jsonExt);
                ui.json_ext = jsonExt;
                mDB.update("uinfo", cv, "uid=?",
                        new String[]{Long.toString(uid)});
            }
        }

        /**
         * Differs from updateOtherExtendInfo in one way: a uid with no cached or stored row is
         * left alone. Only an existing user gets the new json_ext, both in SQLite and on the
         * object getUInfo returned, which is the cached one.
         */
        public void updateExtendInfo(long uid, String jsonExt) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid), jsonExt}, this, changeQuickRedirect, false, 5651, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid), jsonExt}, this, changeQuickRedirect, false, 5651, new Class[]{Long.TYPE, String.class}, Void.TYPE);
                return;
            }
            if (uid <= 0 || jsonExt == null) {
                return;
            }
            UInfoSDK.UInfoItem ui = getUInfo(uid);
            if (ui == null) {
                return;
            }
            if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("updateExtendInfo db is null or is not open");
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("json_ext", jsonExt);
            ui.json_ext = jsonExt;
            mDB.update("uinfo", cv, "uid=?",
                    new String[]{Long.toString(uid)});
        }

        /**
         * COUNT(*) yields one row, read from column 0. Zero is returned for an empty table and
         * also when the database or cursor is unavailable.
         */
        public int getDataCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5652, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5652, new Class[0], Integer.TYPE)).intValue();
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService getDataCount, mDB is null or is not open");
                return 0;
            }
            Cursor c = mDB.rawQuery("SELECT COUNT(*) FROM uinfo", null);
            if (c == null) {
                UInfoLog.error("DBService getDataCount, cursor == null for table uinfo");
                return 0;
            } else if (c.getCount() == 0) {
                UInfoLog.error("DBService getDataCount, rows==0");
                c.close();
                return 0;
            }
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }

        /**
         * Deletes uinfo rows whose stamp is more than one day before now. With a current time of
         * 1,000,086,400,000 ms the cut-off is 1,000,000,000,000, and only rows with a smaller
         * stamp go. mUInfos is not touched, so removed users can still be served from the cache
         * until it is cleared or they are evicted.
         */
        public void clearOldDatas() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5653, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5653, new Class[0], Void.TYPE);
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService clearOldDatas, mDB is null or is not open");
            } else {
                long curTime = System.currentTimeMillis();
                mDB.delete("uinfo", " stamp < ?", new String[]{String.valueOf(curTime - max_milis_to_delete)});
            }
        }
    }

    /**
     * Builds the cache key for a config item: key1, a hyphen, then key2 when it is non-empty. key1
     * "a" with key2 "b" gives "a-b". key2 null and "" both give "a-", so they share one slot. A
     * null key1 is appended by StringBuilder as the text "null".
     */
    public static String getUConfigCacheKey(UConfigItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, 5668, new Class[]{UConfigItem.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, 5668, new Class[]{UConfigItem.class}, String.class);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(item.key1);
        builder.append('-');
        if (item.key2 != null && !TextUtils.isEmpty(item.key2)) {
            builder.append(item.key2);
        }
        return builder.toString();
    }

    /**
     * In-memory map of uconfig rows keyed by getUConfigCacheKey. loadConfigs fills it once, and
     * the write methods keep it in step. getConfig and getAllConfigs read only the map, so rows
     * written to the table by other means are not seen until the table object is rebuilt.
     */
    public class UConfigTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HashMap<String, UConfigItem> mConfigs = new HashMap<String, UConfigItem>();

        public UConfigTable() {

        }

        public synchronized void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5628, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5628, new Class[0], Void.TYPE);
                return;
            }
            mConfigs.clear();
        }

        /**
         * Puts every uconfig row into the map. Rows that produce the same cache key overwrite each
         * other, and the last one read wins. Returns false only when the database or cursor is
         * unavailable.
         */
        public synchronized boolean loadConfigs() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5629, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5629, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.loadConfigs, mDB is null or is not open");
                return false;
            }
            Cursor c = mDB.query("uconfig", null, null, null, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.loadConfigs, cursor == null for table uconfig");
                return false;
            } else if (c.getCount() == 0) {
                c.close();
                return true;
            }
            c.moveToFirst();
            int col_key1 = c.getColumnIndex("key1");
            int col_key2 = c.getColumnIndex("key2");
            int col_value = c.getColumnIndex("value");
            do {
                UConfigItem ui = new UConfigItem();
                ui.key1 = c.getString(col_key1);
                ui.key2 = c.getString(col_key2);
                ui.value = c.getString(col_value);
                mConfigs.put(getUConfigCacheKey(ui), ui);
            } while(c.moveToNext());
            if (c != null) {
                c.close();
            }
            return true;
        }

        /**
         * Returns a new list of the cached items in HashMap iteration order, which is unspecified.
         * The items are the same objects held by the cache.
         */
        public synchronized ArrayList<UConfigItem> getAllConfigs() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5630, new Class[0], ArrayList.class)) {
                return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5630, new Class[0], ArrayList.class);
            }
            ArrayList<UConfigItem> res = new ArrayList<UConfigItem>();
            for(Map.Entry<String, UConfigItem> entry : mConfigs.entrySet()) {
                res.add(entry.getValue());
            }
            return res;
        }

        /**
         * Inserts when the cache has no entry for the item's key; otherwise updates only the value
         * column. With an empty key2, the update matches every row that shares key1, whatever its
         * key2. In the update path the cached value changes before the write, and a failed write
         * is only logged.
         */
        public synchronized void addConfig(UConfigItem ui) {
            if (PatchProxy.isSupport(new Object[]{ui}, this, changeQuickRedirect, false, 5631, new Class[]{UConfigItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ui}, this, changeQuickRedirect, false, 5631, new Class[]{UConfigItem.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            }
            String key = getUConfigCacheKey(ui);
            UConfigItem item = mConfigs.get(key);
            if (item == null) {
                ContentValues cv = new ContentValues();
                cv.put("key1", ui.key1);
                cv.put("key2", ui.key2);
                cv.put("value", ui.value);
                try {
                    mDB.insert("uconfig", null, cv);
                } catch (Exception e) {
                    UInfoLog.error("DBService.UConfigTable.addConfig, ex=" + e.getMessage());
                }
                mConfigs.put(key, ui);
            } else {
                ContentValues cv = new ContentValues();
                cv.put("value", ui.value);
                item.value = ui.value;
                try {
                    if (ui.key2 == null || TextUtils.isEmpty(ui.key2)) {
                        mDB.update("uconfig", cv, "key1=?",
                                new String[]{ui.key1});
                    } else {
                        mDB.update("uconfig", cv, "key1=? and key2=?",
                                new String[]{ui.key1, ui.key2});
                    }
                } catch (Exception e) {
                    UInfoLog.error("DBService.UConfigTable.addConfig, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Writes the whole list through one compiled insert-or-replace statement inside a single
         * transaction, rebinding the statement for each item. Each item replaces any row the
         * table's constraints treat as the same. An exception is logged. Because
         * setTransactionSuccessful is then skipped, endTransaction in finally rolls the batch
         * back.
         */
        public synchronized void addConfigs(ArrayList<UConfigItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5632, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5632, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            }

            String sql = "insert or replace into uconfig(key1, key2, value) values(?,?,?)";
            SQLiteStatement statement = mDB.compileStatement(sql);

            mDB.beginTransaction();
            try {
                for (int i = 0; i < list.size(); ++i) {
                    UConfigItem uci = list.get(i);
                    SQLiteStatmentUtils.bindString(statement, 1, uci.key1);
                    SQLiteStatmentUtils.bindString(statement, 2, uci.key2);
                    SQLiteStatmentUtils.bindString(statement, 3, uci.value);
                    SQLiteStatmentUtils.executeInsert(statement);
                    String key = getUConfigCacheKey(uci);
                    mConfigs.put(key, uci);
                }
                mDB.setTransactionSuccessful();
            } catch (Exception e) {
                UInfoLog.error("DBService.addConfigs, ex=" + e.toString());
            } finally {
                if (mDB.inTransaction()) {
                    mDB.endTransaction();
                }
            }
        }

        /**
         * Leaves the cache holding exactly the items in list. Items are split by whether their
         * cache key was already present: known ones get a value update, and new ones go through
         * insert-or-replace. The whole sequence runs in one transaction. It issues no delete, so
         * uconfig rows missing from list stay in the table even though they leave the cache. A
         * null or empty list does nothing and keeps the cache intact.
         */
        public synchronized void replaceConfig(ArrayList<UConfigItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5633, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5633, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen() || (list == null || list.isEmpty())) {
                return;
            }
            List<UConfigItem> newList = new ArrayList<UConfigItem>();
            List<UConfigItem> replaceList = new ArrayList<UConfigItem>();

            for(UConfigItem item:list) {
                String key = getUConfigCacheKey(item);
                if (!mConfigs.containsKey(key)) {
                    newList.add(item);
                } else {
                    replaceList.add(item);
                }
            }
            // The map is cleared only after the split, because the split reads it.
            mConfigs.clear();
            mDB.beginTransaction();


            // For a known item with an empty key2, the update touches every row with that key1, as
            // in addConfig.
            for (UConfigItem ui : replaceList) {
                ContentValues cv = new ContentValues();
                cv.put("value", ui.value);
                try {
                    if (ui.key2 == null || TextUtils.isEmpty(ui.key2)) {
                        mDB.update("uconfig", cv, "key1=?",
                                new String[]{ui.key1});
                    } else {
                        mDB.update("uconfig", cv,
                                "key1=? and key2=?",
                                new String[]{ui.key1, ui.key2});
                    }
                } catch (Exception e) {
                    UInfoLog.error("DBService.UConfigTable.replaceConfig, ex=" + e.getMessage());
                }
                mConfigs.put(getUConfigCacheKey(ui), ui);
            }

            String sql = "insert or replace into uconfig(key1, key2, value) values(?,?,?)";
            // Inserts for new items run inside the transaction opened above, so updates and
            // inserts commit together at endTransaction.
            SQLiteStatement statement = mDB.compileStatement(sql);

            for (UConfigItem uci : newList) {
                SQLiteStatmentUtils.bindString(statement, 1, uci.key1);
                SQLiteStatmentUtils.bindString(statement, 2, uci.key2);
                SQLiteStatmentUtils.bindString(statement, 3, uci.value);
                SQLiteStatmentUtils.executeInsert(statement);
                String key = getUConfigCacheKey(uci);
                mConfigs.put(key, uci);
            }
            mDB.setTransactionSuccessful();
            mDB.endTransaction();
        }

        /**
         * An empty key1 is refused. The cache loses only the entry for this key1 and key2. With an
         * empty key2, the delete removes every row with that key1, while cached entries for the
         * same key1 with a non-empty key2 remain in the map.
         */
        public synchronized void removeConfig(String key1, String key2) {
            if (PatchProxy.isSupport(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5634, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5634, new Class[]{String.class, String.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("UConfigTable removeConfig mDB is null or is not open");
                return;
            }
            if (TextUtils.isEmpty(key1)) {
                UInfoLog.error("UConfigTable removeConfig key1 is empty");
                return;
            }
            UConfigItem item = new UConfigItem();
            item.key1 = key1;
            item.key2 = key2;
            String cacheKey = getUConfigCacheKey(item);
            mConfigs.remove(cacheKey);
            if (TextUtils.isEmpty(key2)) {
                mDB.delete("uconfig", "key1=?", new String[]{key1});
            } else {
                mDB.delete("uconfig", "key1=? and key2=?",
                        new String[]{key1, key2});
            }
        }

        /**
         * Clears the map first, then deletes all uconfig rows. A failed delete is logged, and the
         * map stays empty.
         */
        public synchronized void removeAllConfig() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5635, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5635, new Class[0], Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            }
            mConfigs.clear();
            try {
                mDB.delete("uconfig", null, null);
            } catch (Exception e) {
                UInfoLog.error("DBService.UConfigTable.removeAllConfig, ex=" + e.getMessage());
            }
        }

        /**
         * Looks only in the map, using the getUConfigCacheKey rule, so key2 null and "" find the
         * same entry. Returns null when the key is absent; the database is not queried.
         */
        public synchronized UConfigItem getConfig(String key1, String key2) {
            if (PatchProxy.isSupport(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5636, new Class[]{String.class, String.class}, UConfigItem.class)) {
                return (UConfigItem) PatchProxy.accessDispatch(new Object[]{key1, key2}, this, changeQuickRedirect, false, 5636, new Class[]{String.class, String.class}, UConfigItem.class);
            }
            UConfigItem item = new UConfigItem();
            item.key1 = key1;
            item.key2 = key2;
            String cacheKey = getUConfigCacheKey(item);
            if (mConfigs.containsKey(cacheKey)) {
                return mConfigs.get(cacheKey);
            } else {
                return null;
            }
        }
    }

    /**
     * String-to-string store mirrored in mPairs. loadKV fills the map once, when the table object
     * is created. addKV and removeValue change SQLite first and then the map, and getValue answers
     * from the map alone.
     */
    public class KeyValueTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HashMap<String, String> mPairs = new HashMap<String, String>();

        public KeyValueTable() {

        }

        public synchronized void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], Void.TYPE);
                return;
            }
            mPairs.clear();
        }

        /**
         * Reads all key_value rows. A duplicate key read later replaces the earlier value in the
         * map. An empty table counts as success.
         */
        public synchronized boolean loadKV() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (mDB == null || !mDB.isOpen()) {
                return false;
            }
            Cursor c = mDB.query("key_value", null, null, null, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.loadKV, cursor == null for table key_value");
                return false;
            } else if (c.getCount() == 0) {
                UInfoLog.error("DBService.loadKV, rows==0");
                c.close();
                return true;
            }
            c.moveToFirst();
            int col_key = c.getColumnIndex("key");
            int col_value = c.getColumnIndex("value");
            do {
                String key = c.getString(col_key);
                String value = c.getString(col_value);
                mPairs.put(key, value);
            } while(c.moveToNext());
            if (c != null) {
                c.close();
            }
            return true;
        }

        /**
         * replace inserts the row, or overwrites the existing one the table treats as the same
         * key. The map is updated after replace returns. An exception skips the map update and is
         * logged. Key and value are both written to the log.
         */
        public synchronized void addKV(String key, String value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 5612, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 5612, new Class[]{String.class, String.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            }
            try{
                UInfoLog.log("DBService.addKV, key=" + key + ", value=" + value);
                ContentValues cv = new ContentValues();
                cv.put("key", key);
                cv.put("value", value);
                mDB.replace("key_value", null, cv);
                if (mPairs.containsKey(key)) {
                    mPairs.remove(key);
                }
                mPairs.put(key, value);
            } catch (Exception e) {
                UInfoLog.error("DBService.KeyValueTable.addKV, ex=" + e.toString());
            }
        }

        /**
         * A null result means the key is absent or was stored with a null value.
         */
        public synchronized String getValue(String key) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 5613, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 5613, new Class[]{String.class}, String.class);
            }
            if (mPairs.containsKey(key)) {
                return mPairs.get(key);
            } else {
                return null;
            }
        }

        /**
         * Deletes from SQLite first. The map entry is removed only if the delete does not throw.
         */
        public synchronized void removeValue(String key) {
            if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 5614, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 5614, new Class[]{String.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            }
            try {
                mDB.delete("key_value", "key=?", new String[]{key});
                if (mPairs.containsKey(key)) {
                    mPairs.remove(key);
                }
            } catch (Exception e) {
                UInfoLog.error("DBService.KeyValueTable.removeValue, ex=" + e.toString());
            }
        }
    }

    /**
     * Reads and writes roster rows directly in SQLite with no cache, which is why clear does
     * nothing. Status is stored as the integer from RosterStatus.getStatus and mapped back to
     * NORMAL, BLACKLIST or DELETED on read.
     */
    public class RosterTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RosterTable() {

        }

        public void clear() {
        }

        /**
         * Scans the full roster and keeps the rows whose stored status equals BLACKLIST. Returns
         * null when the database is closed, the table is empty, or there is no uid column. Returns
         * an empty list when rows exist but none is blacklisted.
         */
        public List<RosterItem> getBlackList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5615, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5615, new Class[0], List.class);
            } else if (mDB == null || !mDB.isOpen()) {
                return null;
            }
            Cursor c = mDB.query("roster", null, null, null, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.getBlackList, cursor == null for table roster");
                return null;
            } else if (c.getCount() == 0) {
                UInfoLog.error("DBService.getBlackList, rows==0");
                c.close();
                return null;
            }
            c.moveToFirst();
            int col_uid = c.getColumnIndex("uid");
            int col_nick = c.getColumnIndex("nick");
            int col_remark = c.getColumnIndex("remark");
            int col_star = c.getColumnIndex("star");
            // col_timestamp holds the index of the status column.
            int col_timestamp = c.getColumnIndex("status");
            int col_ext = c.getColumnIndex("json_ext");
            RosterItem ri;
            if (col_uid < 0) {
                c.close();
                return null;
            }
            List<RosterItem> roster = new ArrayList<RosterItem>();
            do {
                ri = new RosterItem();
                ri.uid = c.getLong(col_uid);
                ri.nick = c.getString(col_nick);
                ri.remark = c.getString(col_remark);
                ri.star = c.getInt(col_star);
                int status = c.getInt(col_timestamp);
                // A stored value matching none of the three leaves ri.status at RosterItem's
                // default. The filter below excludes that row, since its value is not BLACKLIST.
                if (status == RosterStatus.NORMAL.getStatus()) {
                    ri.status = RosterStatus.NORMAL;
                } else if (status == RosterStatus.BLACKLIST.getStatus()) {
                    ri.status = RosterStatus.BLACKLIST;
                } else if (status == RosterStatus.DELETED.getStatus()) {
                    ri.status = RosterStatus.DELETED;
                }
                ri.jsonExt = c.getString(col_ext);
                if (status == RosterStatus.BLACKLIST.getStatus()) {
                    roster.add(ri);
                }
            } while(c.moveToNext());
            if (c != null) {
                c.close();
            }
            return roster;
        }

        /**
         * Does the same scan as getBlackList but keeps only NORMAL rows, leaving out blacklisted
         * and deleted entries. Null and empty results follow the same rules as getBlackList.
         */
        public synchronized ArrayList<RosterItem> getRoster() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5616, new Class[0], ArrayList.class)) {
                return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5616, new Class[0], ArrayList.class);
            } else if (mDB == null || !mDB.isOpen()) {
                return null;
            }
            Cursor c = mDB.query("roster", null, null, null, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.getRoster, cursor == null for table roster");
                return null;
            } else if (c.getCount() == 0) {
                UInfoLog.error("DBService.getRoster, rows==0");
                c.close();
                return null;
            }
            c.moveToFirst();
            int col_uid = c.getColumnIndex("uid");
            int col_nick = c.getColumnIndex("nick");
            int col_remark = c.getColumnIndex("remark");
            int col_star = c.getColumnIndex("star");
            int col_timestamp = c.getColumnIndex("status");
            int col_ext = c.getColumnIndex("json_ext");
            RosterItem ri;
            if (col_uid < 0) {
                c.close();
                return null;
            }
            ArrayList<RosterItem> roster = new ArrayList<RosterItem>();
            do {
                ri = new RosterItem();
                ri.uid = c.getLong(col_uid);
                ri.nick = c.getString(col_nick);
                ri.remark = c.getString(col_remark);
                ri.star = c.getInt(col_star);
                int status = c.getInt(col_timestamp);
                if (status == RosterStatus.NORMAL.getStatus()) {
                    ri.status = RosterStatus.NORMAL;
                } else if (status == RosterStatus.BLACKLIST.getStatus()) {
                    ri.status = RosterStatus.BLACKLIST;
                } else if (status == RosterStatus.DELETED.getStatus()) {
                    ri.status = RosterStatus.DELETED;
                }
                ri.jsonExt = c.getString(col_ext);
                if (status == RosterStatus.NORMAL.getStatus()) {
                    roster.add(ri);
                }
            } while(c.moveToNext());
            if (c != null) {
                c.close();
            }
            return roster;
        }

        /**
         * Fetches the row for uid whatever its status. If several rows matched, the loop would
         * keep the last one read. Null means no row, no uid column, or no open database.
         */
        public synchronized RosterItem getRosterItem(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5617, new Class[]{Long.TYPE}, RosterItem.class)) {
                return (RosterItem) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5617, new Class[]{Long.TYPE}, RosterItem.class);
            } else if (mDB == null || !mDB.isOpen()) {
                return null;
            }
            Cursor c = mDB.query("roster", null, "uid=?",
                    new String[]{Long.toString(uid)}, null, null, null, null);
            if (c == null) {
                UInfoLog.error("DBService.getRosterItem, cursor == null for table roster");
                return null;
            } else if (c.getCount() == 0) {
                c.close();
                return null;
            }
            c.moveToFirst();
            int col_uid = c.getColumnIndex("uid");
            int col_nick = c.getColumnIndex("nick");
            int col_remark = c.getColumnIndex("remark");
            int col_star = c.getColumnIndex("star");
            int col_timestamp = c.getColumnIndex("status");
            int col_ext = c.getColumnIndex("json_ext");
            RosterItem ri;
            if (col_uid < 0) {
                c.close();
                return null;
            }
            do {
                ri = new RosterItem();
                ri.uid = c.getLong(col_uid);
                ri.nick = c.getString(col_nick);
                ri.remark = c.getString(col_remark);
                ri.star = c.getInt(col_star);
                int status = c.getInt(col_timestamp);
                if (status == RosterStatus.NORMAL.getStatus()) {
                    ri.status = RosterStatus.NORMAL;
                } else if (status == RosterStatus.BLACKLIST.getStatus()) {
                    ri.status = RosterStatus.BLACKLIST;
                } else if (status == RosterStatus.DELETED.getStatus()) {
                    ri.status = RosterStatus.DELETED;
                }
                ri.jsonExt = c.getString(col_ext);
            } while(c.moveToNext());
            if (c != null) {
                c.close();
            }
            return ri;
        }

        /**
         * The item must be non-null with a uid greater than zero. A new uid is inserted with every
         * field, using status NORMAL when item.status is null. An existing uid is updated only for
         * fields whose bit is set in item.flag: 1 nick, 2 remark, 4 star, 8 status. Example: flag
         * 5 (1 | 4) writes nick and star and leaves remark and status. json_ext is written only on
         * insert.
         */
        public synchronized void addRosterItem(RosterItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 5618, new Class[]{RosterItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 5618, new Class[]{RosterItem.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.addRosterItem, mDB is null or is not open");
                return;
            } else if (item == null || item.uid <= 0) {
                UInfoLog.error("DBService.addRosterItem, item is null or item's uid is invalid");
                return;
            }
            RosterItem prev = getRosterItem(item.uid);
            if (prev == null) {
                ContentValues cv = new ContentValues();
                cv.put("uid", item.uid);
                cv.put("nick", item.nick);
                cv.put("remark", item.remark);
                cv.put("star", item.star);
                cv.put("status", item.status == null ? RosterStatus.NORMAL.getStatus():item.status.getStatus());
                cv.put("json_ext", item.jsonExt);
                try {
                    mDB.insert("roster", null, cv);
                } catch (Exception e) {
                    UInfoLog.error("DBService.addRosterItem, e=" + e.getMessage());
                }
            } else {
                ContentValues cv = new ContentValues();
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
                    cv.put("status", item.status == null ? RosterStatus.NORMAL.getStatus():item.status.getStatus());
                }
                // With flag 0 the values are empty. SQLiteDatabase.update rejects empty values
                // with IllegalArgumentException, which this catch logs, and the row stays
                // unchanged.
                try {
                    mDB.update("roster", cv, "uid=?", new String[]{String.valueOf(item.uid)});
                } catch (Exception e) {
                    UInfoLog.error("DBService.addRosterItem, ex=" + e.toString());
                }
            }
        }

        /**
         * A null or empty list does nothing. One item is added directly; two or more are added
         * inside a single transaction committed after the loop. Each addRosterItem call re-enters
         * this object's lock and reads the existing row before writing.
         */
        public synchronized void addRosters(ArrayList<RosterItem> rosters) {
            if (PatchProxy.isSupport(new Object[]{rosters}, this, changeQuickRedirect, false, 5619, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rosters}, this, changeQuickRedirect, false, 5619, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.addRosterItem, mDB is null or is not open");
                return;
            }
            if (rosters == null || rosters.isEmpty()) {
                return;
            }
            if (rosters.size() <= DB_TRANSCATION_START_LMIMT) {
                for (RosterItem item : rosters) {
                    addRosterItem(item);
                }
            } else {
                mDB.beginTransaction();
                for (RosterItem item : rosters) {
                    addRosterItem(item);
                }
                mDB.setTransactionSuccessful();
                mDB.endTransaction();
            }
        }

        /**
         * Deletes the row for uid. A missing row is not an error, and exceptions are logged.
         */
        public synchronized void deleteRosterItem(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5620, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5620, new Class[]{Long.TYPE}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.deleteRosterItem, mDB is null");
                return;
            }
            try {
                mDB.delete("roster", "uid=?", new String[]{Long.toString(uid)});
            } catch (Exception e) {
                UInfoLog.error("DBService.deleteRosterItem, e=" + e.getMessage());
            }
        }

        /**
         * All deletes share one transaction. If any delete throws, setTransactionSuccessful is
         * skipped and endTransaction in finally rolls back every delete in the batch.
         */
        public synchronized void deleteRosterItems(ArrayList<Long> uids) {
            if (PatchProxy.isSupport(new Object[]{uids}, this, changeQuickRedirect, false, 5621, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{uids}, this, changeQuickRedirect, false, 5621, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.deleteRosterItem, mDB is null");
                return;
            }
            try {
                mDB.beginTransaction();
                for (long uid : uids) {
                    mDB.delete("roster", "uid=?", new String[]{Long.toString(uid)});
                }
                mDB.setTransactionSuccessful();
            } catch (Exception e) {
                UInfoLog.error("DBService.deleteRosterItem, e=" + e.getMessage());
            } finally {
                if (mDB.inTransaction()) {
                    mDB.endTransaction();
                }
            }
        }

        /**
         * Removes every roster row, whatever its status.
         */
        public synchronized void cleanLocalBuddyList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5622, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5622, new Class[0], Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.deleteRosterItem, mDB is null");
                return;
            }
            mDB.delete("roster", null, null);
        }

        /**
         * Writes status.getStatus() to the row for uid; a uid with no row updates nothing. status
         * is dereferenced outside the try, so it must be non-null.
         */
        public synchronized void updateStatus(long uid, RosterStatus status) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid), status}, this, changeQuickRedirect, false, 5623, new Class[]{Long.TYPE, RosterStatus.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid), status}, this, changeQuickRedirect, false, 5623, new Class[]{Long.TYPE, RosterStatus.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService.updateStatus, mDB is null");
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("status", status.getStatus());
            try {
                mDB.update("roster", cv, "uid=?", new String[]{String.valueOf(uid)});
            } catch (Exception e) {
                UInfoLog.error("DBService.updateStatus, ex=" + e.toString());
            }
        }
    }

    /**
     * Maintains uinfo_local_search, one content string per uid, and joins it against uinfo in
     * search. Nothing is cached, so clear does nothing.
     */
    public class UInfoLocalSearchTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UInfoLocalSearchTable() {

        }

        public void clear() {
        }

        /**
         * Returns every (uid, content) pair. On a closed database, a missing cursor, an empty
         * table or a missing uid column it returns an empty list, not null.
         */
        public List<Pair<Long, String>> getAll() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5637, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5637, new Class[0], List.class);
            }
            List<Pair<Long, String>> list = new ArrayList<Pair<Long, String>>();
            if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService UInfoSearchTable getALl mDB is null");
                return list;
            }
            Cursor cursor = mDB.query("uinfo_local_search", null, null, null, null, null, null, null);
            if (cursor == null) {
                UInfoLog.error("DBService UInfoSearchTable getALl cursor is null");
                return list;
            } else if (cursor.getCount() == 0) {
                UInfoLog.error("DBService UInfoSearchTable getALl cursor count is 0");
                cursor.close();
                return list;
            }

            cursor.moveToFirst();
            int col_uid = cursor.getColumnIndex("uid");
            int col_content = cursor.getColumnIndex("content");
            if (col_uid < 0) {
                UInfoLog.error("DBService UInfoSearchTable getALl col_uid < 0");
                cursor.close();
                return list;
            }
            do {
                long uid = cursor.getLong(col_uid);
                String content = cursor.getString(col_content);
                list.add(Pair.create(uid, content));
            } while(cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }

        /**
         * Inserts the row for uid or, through CONFLICT_REPLACE, replaces an existing one. uid must
         * be greater than zero and content non-empty; other calls are logged and ignored.
         */
        public void update(long uid, String content) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid), content}, this, changeQuickRedirect, false, 5638, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid), content}, this, changeQuickRedirect, false, 5638, new Class[]{Long.TYPE, String.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService UInfoSearchTable update mDB is null or is not open");
                return;
            } else if (uid <= 0 || TextUtils.isEmpty(content)) {
                UInfoLog.error("DBService UInfoSearchTable update uid<=0 or content is empty");
                return;
            }
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("uid", uid);
                contentValues.put("content", content);
                mDB.insertWithOnConflict("uinfo_local_search", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                UInfoLog.error("DBService UInfoSearchTable update exception: " + e);
            }
        }

        public void remove(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5639, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5639, new Class[]{Long.TYPE}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService UInfoSearchTable remove mDB is null or is not open");
                return;
            } else if (uid <= 0) {
                UInfoLog.error("DBService UInfoSearchTable remove uid<=0");
                return;
            }
            try {
                mDB.delete("uinfo_local_search", "uid=?", new String[]{String.valueOf(uid)});
            } catch (Exception e) {
                UInfoLog.error("UInfoSearchTable remove exception: " + e);
            }
        }

        /**
         * A single entry goes through update, which applies its uid and content checks. Larger
         * maps are written in one transaction with the same CONFLICT_REPLACE insert, without those
         * checks. An exception is logged. The finally block ends any open transaction, rolling it
         * back when setTransactionSuccessful was not reached.
         */
        public void updateBatch(HashMap<Long, String> datas) {
            if (PatchProxy.isSupport(new Object[]{datas}, this, changeQuickRedirect, false, 5640, new Class[]{HashMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{datas}, this, changeQuickRedirect, false, 5640, new Class[]{HashMap.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService UInfoSearchTable update mDB is null or is not open");
                return;
            } else if (datas == null || datas.isEmpty()) {
                return;
            }
            try {
                if (datas.size() <= DB_TRANSCATION_START_LMIMT ) {
                    Iterator<Long> keys = datas.keySet().iterator();
                    // The map holds exactly one entry here, so the iterator's first key is that
                    // entry's key.
                    long uid = keys.next();
                    String content = datas.get(uid);
                    update(uid, content);
                } else {
                    mDB.beginTransaction();
                    for (Map.Entry<Long, String> item : datas.entrySet()) {
                        long uid = item.getKey();
                        String content = item.getValue();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("uid", uid);
                        contentValues.put("content", content);
                        mDB.insertWithOnConflict("uinfo_local_search", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    mDB.setTransactionSuccessful();
                }
            } catch (Exception e) {
                UInfoLog.error("DBService UInfoSearchTable update exception: " + e);
            } finally {
                if (mDB.inTransaction()) {
                    mDB.endTransaction();
                }
            }
        }

        /**
         * Deletes every row of uinfo_local_search.
         */
        public void removeAll() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5641, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5641, new Class[0], Void.TYPE);
            } else if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService UInfoSearchTable removeAll mDB is null or is not open");
            } else {
                mDB.delete("uinfo_local_search", null, null);
            }
        }

        /**
         * Matches content anywhere in the stored text. A second pattern uses the first string from
         * PinyinUtils.hanzi2Pinyin followed by a space; when that returns nothing, the second
         * pattern is content plus a space. Example: "ab" with no conversion gives "%ab%" and "%ab
         * %". Results are full uinfo rows, so a uid found only in the search table is not
         * returned. Empty content or a closed database yields an empty list; a missing uid column
         * yields null.
         */
        public List<UInfoSDK.UInfoItem> search(String content) {
            if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 5642, new Class[]{String.class}, List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 5642, new Class[]{String.class}, List.class);
            }
            List<UInfoSDK.UInfoItem> list = new ArrayList<UInfoSDK.UInfoItem>();
            if (mDB == null || !mDB.isOpen()) {
                UInfoLog.error("DBService UInfoSearchTable search mDB is null or is not open");
                return list;
            } else if (TextUtils.isEmpty(content)) {
                UInfoLog.error("DBService UInfoSearchTable search param is null or empty");
                return list;
            }
            String newContent = content+" ";
            String pinyin[] = PinyinUtils.hanzi2Pinyin(content);
            if (pinyin != null && pinyin.length > 0) {
                newContent = pinyin[0]+" ";
            }
            String sql = "SELECT * FROM uinfo WHERE "
                    + "uid IN "
                    + "(SELECT uid"
                    + " FROM uinfo_local_search"
                    + " WHERE content LIKE ?"
                    +" or content like ?"
                    +")";
            // Both patterns are bound as arguments, but % and _ inside content still act as LIKE
            // wildcards.
            Cursor cursor = mDB.rawQuery(sql, new String[]{"%" + content + "%", "%" + newContent + "%"});
            if (cursor == null) {
                UInfoLog.error("DBService UInfoSearchTable search cursor is null");
                return list;
            } else if (cursor.getCount() == 0) {
                UInfoLog.error("DBService UInfoSearchTable search cursor count is 0");
                cursor.close();
                return list;
            }

            cursor.moveToFirst();
            int col_uid = cursor.getColumnIndex("uid");
            int col_nick = cursor.getColumnIndex("nick");
            int col_mobile = cursor.getColumnIndex("mobile");
            int col_passport = cursor.getColumnIndex("passport");
            int col_address = cursor.getColumnIndex("address");
            int col_sex = cursor.getColumnIndex("sex");
            int col_age = cursor.getColumnIndex("age");
            int col_avatar = cursor.getColumnIndex("avatar");
            int col_avatar_big = cursor.getColumnIndex("avatar_big");
            int col_sign = cursor.getColumnIndex("sign");
            int col_source = cursor.getColumnIndex("source");
            int col_stamp = cursor.getColumnIndex("stamp");
            int col_json_ext = cursor.getColumnIndex("json_ext");
            int col_status = cursor.getColumnIndex("status");
            int col_user_type = cursor.getColumnIndex("user_type");
            int col_last_coalition_id = cursor.getColumnIndex("cid");
            if (col_uid < 0) {
                UInfoLog.error("DBService UInfoSearchTable search, col_uid<0, return");
                cursor.close();
                return null;
            }
            do {
                UInfoSDK.UInfoItem item = new UInfoSDK.UInfoItem();
                item.uid = cursor.getLong(col_uid);
                item.nick = cursor.getString(col_nick);
                item.mobile = cursor.getString(col_mobile);
                item.passport = cursor.getString(col_passport);
                item.sign = cursor.getString(col_sign);
                item.source = cursor.getInt(col_source);
                item.stamp = cursor.getLong(col_stamp);
                item.address = cursor.getString(col_address);
                item.sex = cursor.getInt(col_sex);
                item.age = cursor.getInt(col_age);
                item.avatar = cursor.getString(col_avatar);
                item.avatar_big = cursor.getString(col_avatar_big);
                item.status = cursor.getShort(col_status);
                item.user_type = cursor.getShort(col_user_type);
                item.cid = cursor.getInt(col_last_coalition_id);
                item.json_ext = cursor.getString(col_json_ext);
                list.add(item);
            } while(cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * Holds starred users as uid and nick rows in the star table, read and written directly
     * without a cache.
     */
    public class StarTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StarTable() {

        }

        public void clear() {
        }

        /**
         * Returns null when the database is closed or the table is empty; otherwise returns every
         * row. The loop starts with moveToNext because a fresh cursor sits before the first row.
         */
        public ArrayList<StarItem> getStarList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5624, new Class[0], ArrayList.class)) {
                return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5624, new Class[0], ArrayList.class);
            } else if (mDB == null || !mDB.isOpen()) {
                return null;
            }
            Cursor c = mDB.query("star", null, null, null, null, null, null);
            if (c == null) {
                return null;
            }
            if (c.getCount() <= 0) {
                c.close();
                return null;
            }
            ArrayList<StarItem> list = new ArrayList<StarItem>();
            StarItem si;
            while (c.moveToNext()) {
                si = new StarItem();
                si.uid = c.getLong(c.getColumnIndex("uid"));
                si.nick = c.getString(c.getColumnIndex("nick"));
                list.add(si);
            }
            if (c != null) {
                c.close();
            }
            return list;
        }

        /**
         * Writes each item with replace, so an existing row the table treats as the same is
         * overwritten. A transaction is opened only for two or more items, and the same size test
         * decides whether to commit at the end.
         */
        public void addStars(ArrayList<StarItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5625, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5625, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            } else if (list == null || list.isEmpty()) {
                return;
            }
            if (list.size() > DB_TRANSCATION_START_LMIMT) {
                mDB.beginTransaction();
            }
            for (StarItem si : list) {
                ContentValues cv = new ContentValues();
                cv.put("uid", si.uid);
                cv.put("nick", si.nick);
                mDB.replace("star", null, cv);
            }
            if (list.size() > DB_TRANSCATION_START_LMIMT) {
                mDB.setTransactionSuccessful();
                mDB.endTransaction();
            }
        }

        /**
         * Deletes by uid for each item. Transactions follow the same size rule as addStars.
         */
        public void delStars(ArrayList<StarItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5626, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5626, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            } else if (list == null || list.isEmpty()) {
                return;
            }
            if (list.size() > DB_TRANSCATION_START_LMIMT) {
                mDB.beginTransaction();
            }
            for (StarItem si : list) {
                mDB.delete("star", "uid = ?", new String[]{String.valueOf(si.uid)});
            }
            if (list.size() > DB_TRANSCATION_START_LMIMT) {
                mDB.setTransactionSuccessful();
                mDB.endTransaction();
            }
        }

        /**
         * Empties the star table and inserts list within one transaction; a null list leaves the
         * table empty after commit. An SQLException is logged, and the finally block then rolls
         * back the delete and the inserts together, keeping the old rows.
         */
        public void replaceAllStars(ArrayList<StarItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5627, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5627, new Class[]{ArrayList.class}, Void.TYPE);
                return;
            } else if (mDB == null || !mDB.isOpen()) {
                return;
            }
            try{
                mDB.beginTransaction();
                mDB.delete("star", null, null);
                if (list != null) {
                    for (StarItem si : list) {
                        ContentValues cv = new ContentValues();
                        cv.put("uid", si.uid);
                        cv.put("nick", si.nick);
                        mDB.insert("star", null, cv);
                    }
                }
                mDB.setTransactionSuccessful();
            } catch (SQLException e) {
                UInfoLog.error("DBService.StarTable.replaceAllStars,ex = " + e.toString());
            } finally {
                if (mDB.inTransaction()) {
                    mDB.endTransaction();
                }
            }
        }
    }
}
