/*
 * Stores one user's public-account messaging data in a per-user SQLite file and gives access to it
 * through a process-wide singleton. createDatabase opens the file for a uid and terminal type,
 * builds the message, chat-list and account-info tables, and schedules a delayed cleanup task and
 * a delayed row count. release closes the connection and drops every table object, and the lazy
 * getters then rebuild them. Inner table methods that touch the database read the shared mDB field
 * at call time and skip that work while it is null or closed, returning an empty list, null, 0 or
 * an error code. Account info, menus and subscriptions are also mirrored in in-memory maps, filled
 * when their table object is built, so writes update both the rows and the map. Most methods first
 * ask PatchProxy whether to hand the call to accessDispatch and return that result instead of
 * running their own body.
 */
package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.protobase.utils.AsyncExecutor;
import com.sankuai.xm.pub.PubInfoItem;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMenu;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubSharedPreference;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSyncReadItem;
import com.sankuai.xm.pub.db.task.DBClearOldDataTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Locks are per object. createDatabase, getMessageCountByUid and the table getters lock the
 * service instance, while each inner table's synchronized methods lock that table object. Calls on
 * two different tables can therefore reach mDB at the same moment, and calls on one table are
 * serialized.
 */
public class DBService {
    /**
     * Static hook that each PatchProxy guard of this class passes to isSupport and accessDispatch.
     * Each inner class declares its own field of the same name, so their guards use a separate
     * hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DB_TRANSCATION_START_LMIMT = 1;
    private static final long THREE_MONTHS = 7776000000L;
    private static final int LOAD_MSG_COUNT = 200;
    private static final int MAX_CACHE_NUM = 10;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to threads that read it without the lock. It becomes null again after releaseInstance, or
     * stays null when construction throws.
     */
    private static volatile DBService sInstance = null;
    /**
     * Static map from uid to the last known row count of pub_msg_info. createDatabase seeds it
     * from the shared preference, queryMessageCount overwrites it after the delayed count, and
     * release empties it for every uid at once.
     */
    private static final HashMap<Long, Long> mMessageCount = new HashMap<>();
    /**
     * Table wrappers are built lazily. release nulls them, and the synchronized getters build new
     * ones on the next call, reloading any cache from whatever database is open at that moment.
     */
    private PubInfoLocalSearchTable mPubInfoLocalSearchTable;
    private PubSyncReadTable mPubSyncReadTable;
    private MsgTable mMsgTable = null;
    private ChatListTable mChatListTable = null;
    private PubInfoTable mPubInfoTable = null;
    private PubSubscibeTable mPubSubscribeTable = null;
    private PubMenuTable mPubMenuTable = null;
    /**
     * Set through setContext. getDBPath uses its files directory, and DBHelper receives it when
     * the database is opened or upgraded. It is not cleared by release, but a new instance made
     * after releaseInstance starts without one.
     */
    private Context mContext = null;
    /**
     * The one connection that every inner table shares. initDB replaces it, and release closes it
     * but does not set it back to null. That is why table methods test isOpen as well as null
     * before using it.
     */
    private SQLiteDatabase mDB = null;

    /**
     * Returns the shared service and creates it under the class lock on first use. If construction
     * throws, the error is logged, sInstance stays null and null is returned, so the next call
     * tries again.
     */
    public static DBService getInstance() {
        // When PatchProxy reports support for this call, the call is handed to
        // PatchProxy.accessDispatch and its result is returned in place of the body below. The
        // same guard opens most methods of this class and its inner classes, each time with that
        // method's own argument array and signature types.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7177, new Class[0], DBService.class)) {
            return (DBService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7177, new Class[0], DBService.class);
        }
        // The check without the lock skips locking once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (DBService.class) {
                if (sInstance == null) {
                    try {
                        sInstance = new DBService();
                        PubLog.log("DBService.getInstance, DBService instance created.");
                    } catch (Exception e) {
                        sInstance = null;
                        PubLog.error("DBService.getInstance, exception:" + e.toString());
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * Must be called before createDatabase or upgradeDB for the database path to come from this
     * context's files directory. Without it getDBPath logs an error and falls back to a fixed
     * directory.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a separate DBHelper on the same per-user path and passes the listener to its
     * upgradeDB. Neither mDB nor any table object is touched, so an open connection keeps running
     * alongside it.
     */
    public void upgradeDB(long uid, short terminalType, DBUpgradeListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(terminalType), listener}, this, changeQuickRedirect, false, 7178, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(terminalType), listener}, this, changeQuickRedirect, false, 7178, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE);
            return;
        }
        String path = getDBPath(uid, terminalType);
        PubLog.log("DBService.upgradeDB, db file=" + path);
        // The schema version 9 given here is the same value initDB passes when it opens the file.
        new DBHelper(this.mContext, path, 9).upgradeDB(listener);
    }

    /**
     * Opens the database of uid and terminalType as the current one. Because the method holds the
     * service lock, concurrent calls cannot interleave closing an old connection with opening a
     * new one.
     */
    public synchronized void createDatabase(long uid, short terminalType) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(terminalType)}, this, changeQuickRedirect, false, 7179, new Class[]{Long.TYPE, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(terminalType)}, this, changeQuickRedirect, false, 7179, new Class[]{Long.TYPE, Short.TYPE}, Void.TYPE);
            return;
        }
        // A uid of 0 is rejected with an exception before anything is released, so the previously
        // open database, if any, stays in use.
        if (uid == 0) {
            PubLog.error("DBService.createDatabase, uid==0.");
            throw new Exception("DBService.createDatabase with uid==0.");
        }
        long current = System.currentTimeMillis();
        // Any previous connection is closed and every table object dropped first. This way no
        // table keeps a cache loaded from the previous user's file.
        if (mDB != null) {
            release();
        }
        String path = getDBPath(uid, terminalType);
        PubLog.log("DBService.createDatabase, db file=" + path);
        initDB(uid, path);
        // The count stored by the last queryMessageCount run is used until the delayed recount
        // finishes, so getMessageCountByUid has a value right after opening. The preference key is
        // a fixed string, so the seed is whatever count was stored last.
        long msgCount = PubSharedPreference.getInstance().getLong("pub_message_count", 0L);
        mMessageCount.put(uid, msgCount);
        HashMap<String, Object> params = new HashMap<>();
        // The elapsed milliseconds cover release, path building and initDB, but not the delayed
        // count, which reports its own timing.
        params.put("time", Long.valueOf(System.currentTimeMillis() - current));
        params.put("msg_num", Long.valueOf(msgCount));
        LogRecordUtils.logEvent("pddr", params);
    }

    /**
     * Builds '<filesDir>/<uid>-<terminal>_pub.db'. For example, uid 12345 and terminal 1 give
     * '<filesDir>/12345-1_pub.db', so each pair of user and terminal type gets its own file.
     */
    private String getDBPath(long uid, short terminal) {
        String path = null;
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(terminal)}, this, changeQuickRedirect, false, 7180, new Class[]{Long.TYPE, Short.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(terminal)}, this, changeQuickRedirect, false, 7180, new Class[]{Long.TYPE, Short.TYPE}, String.class);
        }
        if (this.mContext != null) {
            path = this.mContext.getFilesDir() + "/" + Long.toString(uid) + "-" + Short.toString(terminal) + "_pub.db";
        } else {
            PubLog.error("DBService.createDatabase, context==null.");
            path = "/data/data/com.meituan/files/" + Long.toString(uid) + "-" + Short.toString(terminal) + "_pub.db";
        }
        return path;
    }

    /**
     * Opens the file at dbName and builds the tables that must be ready right after opening. The
     * order matters: mDB is assigned first because adjustStatus and loadPubInfos read it and would
     * skip their work on a null or closed connection.
     */
    private void initDB(long uid, String dbName) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), dbName}, this, changeQuickRedirect, false, 7181, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), dbName}, this, changeQuickRedirect, false, 7181, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The helper object is not kept; only the database it returns is stored in mDB.
        this.mDB = new DBHelper(this.mContext, dbName, 9).getWritableDatabase();
        this.mChatListTable = new ChatListTable();
        this.mMsgTable = new MsgTable();
        // Rows sent by uid that still have msgStatus 3 are moved to 4 once per open, before any
        // caller reads messages through the new table.
        this.mMsgTable.adjustStatus(uid);
        this.mPubInfoTable = new PubInfoTable();
        // The account info cache is filled here. The menu and subscription tables load their
        // caches only when their getters first run.
        this.mPubInfoTable.loadPubInfos();
        // The cleanup task is queued on PubWorker with a delay of 60000 ms, one minute after the
        // database opens.
        PubWorker.getInstance().post(new DBClearOldDataTask(), 60000);
        // The full row count runs on AsyncExecutor 15000 ms later, off the calling thread. Until
        // it finishes, the value seeded from the preference is what getMessageCountByUid returns.
        AsyncExecutor.getInstance().postDelay(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0], Void.TYPE);
                } else {
                    DBService.this.queryMessageCount();
                }
            }
        }, 15000L);
    }

    /**
     * Counts every row of pub_msg_info and stores the result both in mMessageCount and in the
     * shared preference that the next createDatabase reads. Exceptions from the query are logged,
     * not thrown.
     */
    private void queryMessageCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7182, new Class[0], Void.TYPE);
            return;
        }
        // The delayed run can start after release or before a new createDatabase. A missing or
        // closed connection simply ends the task with nothing stored.
        if (this.mDB == null || !this.mDB.isOpen()) {
            return;
        }
        long start = System.currentTimeMillis();
        Cursor cursor = null;
        long count = 0;
        try {
            cursor = this.mDB.rawQuery("select count(1) from pub_msg_info", null);
            // count(1) yields exactly one row. These checks still guard the read, and count stays
            // 0 if the cursor has no row or cannot move to it.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                count = (long) cursor.getInt(0);
                // The static map is written under the service lock, the same lock that
                // getMessageCountByUid and createDatabase hold. The key is the uid that
                // LoginMyInfo reports when this runs, not the uid given to initDB.
                synchronized (this) {
                    mMessageCount.put(Long.valueOf(LoginMyInfo.getInstance().getUid()), Long.valueOf(count));
                }
                // The stored value becomes the seed that the next createDatabase reads back into
                // the map.
                PubSharedPreference.apply(PubSharedPreference.getInstance().putLong("pub_message_count", count));
                long time = System.currentTimeMillis();
                HashMap<String, Object> params = new HashMap<>();
                params.put("time", Long.valueOf(time - start));
                params.put("msg_num", Long.valueOf(count));
                LogRecordUtils.logEvent("plmc", params);
            }
            PubLog.log("DBService.queryMessageCount, count = " + count + ", time = " + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            PubLog.error("DBService.queryMessageCount, ex = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the cached count for uid, or 0 when none is recorded, for example before
     * createDatabase or after release cleared the map.
     */
    public synchronized long getMessageCountByUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 7183, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 7183, new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        // The containsKey test keeps an absent key from unboxing a null Long.
        return mMessageCount.containsKey(Long.valueOf(uid)) ? mMessageCount.get(Long.valueOf(uid)).longValue() : 0;
    }

    /**
     * Closes the current database and forgets the singleton. The next getInstance builds a fresh
     * service with no context, so setContext is needed again.
     */
    public static void releaseInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7184, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7184, new Class[0], Void.TYPE);
        } else if (sInstance != null) {
            // The same check-lock-check pattern as getInstance ensures release runs at most once
            // when two threads call this together.
            synchronized (DBService.class) {
                if (sInstance != null) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Closes mDB and drops every table object. mDB keeps the closed reference, so later table
     * calls fail their isOpen check until createDatabase opens a new file.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7185, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7185, new Class[0], Void.TYPE);
            return;
        }
        PubLog.log("DBService.release");
        if (this.mDB != null) {
            this.mDB.close();
        }
        // The clear methods of the message, chat-list, info, sync-read and local-search tables are
        // empty. Nulling the field is what discards those tables and any cache they held; only the
        // menu and subscription tables empty their maps in clear.
        if (this.mMsgTable != null) {
            this.mMsgTable.clear();
            this.mMsgTable = null;
        }
        if (this.mChatListTable != null) {
            this.mChatListTable.clear();
            this.mChatListTable = null;
        }
        if (this.mPubInfoTable != null) {
            this.mPubInfoTable.clear();
            this.mPubInfoTable = null;
        }
        if (this.mPubSubscribeTable != null) {
            this.mPubSubscribeTable.clear();
            this.mPubSubscribeTable = null;
        }
        if (this.mPubMenuTable != null) {
            this.mPubMenuTable.clear();
            this.mPubMenuTable = null;
        }
        if (this.mPubSyncReadTable != null) {
            this.mPubSyncReadTable.clear();
            this.mPubSyncReadTable = null;
        }
        // The count map is static, so this removes the entries of every uid, not just the current
        // user's.
        mMessageCount.clear();
    }

    /**
     * Builds the message table again after release. It holds no cache, so a new instance needs no
     * loading.
     */
    public synchronized MsgTable getMsgTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7186, new Class[0], MsgTable.class)) {
            return (MsgTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7186, new Class[0], MsgTable.class);
        }
        if (this.mMsgTable == null) {
            this.mMsgTable = new MsgTable();
        }
        return this.mMsgTable;
    }

    public synchronized ChatListTable getChatListTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7187, new Class[0], ChatListTable.class)) {
            return (ChatListTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7187, new Class[0], ChatListTable.class);
        }
        if (this.mChatListTable == null) {
            this.mChatListTable = new ChatListTable();
        }
        return this.mChatListTable;
    }

    /**
     * A new info table loads its cache at once. If this runs while mDB is null or closed,
     * loadPubInfos skips the query and the instance keeps an empty map until release drops it.
     */
    public synchronized PubInfoTable getPubInfoTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7188, new Class[0], PubInfoTable.class)) {
            return (PubInfoTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7188, new Class[0], PubInfoTable.class);
        }
        if (this.mPubInfoTable == null) {
            this.mPubInfoTable = new PubInfoTable();
            this.mPubInfoTable.loadPubInfos();
        }
        return this.mPubInfoTable;
    }

    /**
     * A new subscription table loads the stored list right away. Built while the database is
     * closed, it keeps an empty map, so getSubscribeList returns an empty list until release
     * replaces the instance.
     */
    public synchronized PubSubscibeTable getPubSubscribeTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7189, new Class[0], PubSubscibeTable.class)) {
            return (PubSubscibeTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7189, new Class[0], PubSubscibeTable.class);
        }
        if (this.mPubSubscribeTable == null) {
            this.mPubSubscribeTable = new PubSubscibeTable();
            this.mPubSubscribeTable.loadSubscribes();
        }
        return this.mPubSubscribeTable;
    }

    /**
     * A new menu table parses all stored menus right away. Built while the database is closed, it
     * keeps an empty map, and getPubMenu returns null for every id until the instance is replaced.
     */
    public synchronized PubMenuTable getPubMenuTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0], PubMenuTable.class)) {
            return (PubMenuTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0], PubMenuTable.class);
        }
        if (this.mPubMenuTable == null) {
            this.mPubMenuTable = new PubMenuTable();
            this.mPubMenuTable.loadMenus();
        }
        return this.mPubMenuTable;
    }

    /**
     * Builds the sync-read table on demand. It keeps no cache, so no loading step is needed.
     */
    public synchronized PubSyncReadTable getPubSyncReadTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7191, new Class[0], PubSyncReadTable.class)) {
            return (PubSyncReadTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7191, new Class[0], PubSyncReadTable.class);
        }
        if (this.mPubSyncReadTable == null) {
            this.mPubSyncReadTable = new PubSyncReadTable();
        }
        return this.mPubSyncReadTable;
    }

    /**
     * Builds the local search table on demand. It keeps no cache either.
     */
    public synchronized PubInfoLocalSearchTable getPubInfoLocalSearchTable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7192, new Class[0], PubInfoLocalSearchTable.class)) {
            return (PubInfoLocalSearchTable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7192, new Class[0], PubInfoLocalSearchTable.class);
        }
        if (this.mPubInfoLocalSearchTable == null) {
            this.mPubInfoLocalSearchTable = new PubInfoLocalSearchTable();
        }
        return this.mPubInfoLocalSearchTable;
    }

    /**
     * Common hook that release calls on each table before dropping it. Tables without a cache
     * leave it empty.
     */
    public interface ITable {
        void clear();
    }

    /**
     * Reads and writes rows of pub_msg_info, one row per message, looked up by msgUuid or by
     * account, peer and stamp. It has no cache: every call goes to the database, and its
     * synchronized methods lock this table object.
     */
    public class MsgTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgTable() {
        }

        @Override
        public void clear() {
        }

        /**
         * Moves rows sent by uid from msgStatus 3 to 4. Rows of other senders and other statuses
         * are untouched, and exceptions are only logged.
         */
        public synchronized void adjustStatus(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 7129, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 7129, new Class[]{Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgStatus", (Integer) 4);
                    DBService.this.mDB.update("pub_msg_info", values, "sender=? AND msgStatus=?", new String[]{Long.toString(uid), Integer.toString(3)});
                    PubLog.log("DBService.MsgTable.adjustStatus");
                } catch (Exception e) {
                    PubLog.error("DBService.adjustStatus, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Variant over the whole table with no sender filter and no PatchProxy guard. The three
         * updates run one after another without a transaction, so if a later step throws, the
         * earlier steps stay applied; the exception is logged.
         */
        public synchronized void adjustStatus(){
            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                return;
            }
            try {
                // msgStatus 3 -> 4
                ContentValues cv = new ContentValues();
                cv.put("msgStatus", 4);
                DBService.this.mDB.update("pub_msg_info", cv, "msgStatus=?", new String[] {
                        Integer.toString(3)
                });

                // fileStatus 12 -> 13
                cv.clear();
                // The shared ContentValues is cleared just before each step. Otherwise the
                // previous step's column would be written again by the next update.
                cv.put("fileStatus", 13);
                DBService.this.mDB.update("pub_msg_info", cv, "fileStatus=?", new String[] {
                        Integer.toString(12)
                });

                // fileStatus 2 -> 3
                cv.clear();
                cv.put("fileStatus", 3);
                DBService.this.mDB.update("pub_msg_info", cv, "fileStatus=?", new String[] {
                        Integer.toString(2)
                });

                PubLog.log("DBService.MsgTable.adjustStatus");
            } catch (Exception e) {
                PubLog.error("DBService.adjustStatus, ex=" + e.getMessage());
            }
        }

        /**
         * Pages through one account's messages by send stamp. afterStamp and beforeStamp are
         * exclusive bounds, and a value of 0 or less means no bound on that side. A peerUid of 0
         * or less drops the peer filter, and count becomes the LIMIT.
         */
        public synchronized List<PubMsgInfo> getPubMessage(long pubUid, long peerUid, long afterStamp, long beforeStamp, int count) {
            List<PubMsgInfo> msgs;
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid), new Long(afterStamp), new Long(beforeStamp), new Integer(count)}, this, changeQuickRedirect, false, 7130, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, List.class)) {
                msgs = (List) PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid), new Long(afterStamp), new Long(beforeStamp), new Integer(count)}, this, changeQuickRedirect, false, 7130, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, List.class);
            } else {
                msgs = new ArrayList<>();
                if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                    // With neither bound set, no query runs and the empty list is returned.
                    if (afterStamp > 0 || beforeStamp > 0) {
                        Cursor cursor = null;
                        // Only beforeStamp is set, so this returns the newest count rows older
                        // than it, newest first. For example, stamps 100, 200 and 300 with
                        // beforeStamp 300 and count 1 return only the row at 200.
                        if (afterStamp <= 0) {
                            if (peerUid <= 0) {
                                cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? AND sstamp<?", new String[]{String.valueOf(pubUid), String.valueOf(beforeStamp)}, null, null, "sstamp DESC", String.valueOf(count));
                            } else {
                                cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? AND peerUid=? AND sstamp<?", new String[]{String.valueOf(pubUid), String.valueOf(peerUid), String.valueOf(beforeStamp)}, null, null, "sstamp DESC", String.valueOf(count));
                            }
                        } else if (beforeStamp <= 0) {
                            if (peerUid <= 0) {
                                cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? AND sstamp>?", new String[]{String.valueOf(pubUid), String.valueOf(afterStamp)}, null, null, "sstamp ASC", String.valueOf(count));
                            } else {
                                cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? AND peerUid=? AND sstamp>?", new String[]{String.valueOf(pubUid), String.valueOf(peerUid), String.valueOf(afterStamp)}, null, null, "sstamp ASC", String.valueOf(count));
                            }
                        } else if (peerUid <= 0) {
                            cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? AND sstamp>? AND sstamp<?", new String[]{String.valueOf(pubUid), String.valueOf(afterStamp), String.valueOf(beforeStamp)}, null, null, "sstamp DESC", String.valueOf(count));
                        } else {
                            cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? AND peerUid=? AND sstamp>? AND sstamp<?", new String[]{String.valueOf(pubUid), String.valueOf(peerUid), String.valueOf(afterStamp), String.valueOf(beforeStamp)}, null, null, "sstamp DESC", String.valueOf(count));
                        }
                        // A null cursor makes the result null rather than empty, so callers must
                        // handle both null and an empty list.
                        if (cursor == null) {
                            PubLog.error("DBService getPubMessage, cursor == null for table pub_msg_info");
                            msgs = null;
                        } else {
                            int ret = cursor.getCount();
                            PubLog.log("DBService getPubMessage, size=" + ret);
                            if (ret == 0) {
                                cursor.close();
                            } else {
                                // Each row becomes a new PubMsgInfo. The columns read here are the
                                // same 30 that addMsg writes, so a message read back carries every
                                // stored field.
                                cursor.moveToFirst();
                                do {
                                    PubMsgInfo msg = new PubMsgInfo();
                                    msg.msgUuid = cursor.getString(cursor.getColumnIndex("msgUuid"));
                                    msg.msgId = cursor.getLong(cursor.getColumnIndex("msgid"));
                                    msg.msgtype = cursor.getInt(cursor.getColumnIndex("type"));
                                    msg.category = cursor.getInt(cursor.getColumnIndex("category"));
                                    msg.pubUid = cursor.getLong(cursor.getColumnIndex("pubUid"));
                                    msg.peerUid = cursor.getLong(cursor.getColumnIndex("peerUid"));
                                    msg.sender = cursor.getLong(cursor.getColumnIndex("sender"));
                                    msg.sstamp = cursor.getLong(cursor.getColumnIndex("sstamp"));
                                    msg.dir = cursor.getInt(cursor.getColumnIndex("dir"));
                                    msg.msgStatus = cursor.getInt(cursor.getColumnIndex("msgStatus"));
                                    msg.fileStatus = cursor.getInt(cursor.getColumnIndex("fileStatus"));
                                    msg.fromName = cursor.getString(cursor.getColumnIndex("fromName"));
                                    msg.content = cursor.getString(cursor.getColumnIndex("content"));
                                    msg.content_reserve1 = cursor.getString(cursor.getColumnIndex("content_reserve1"));
                                    msg.content_reserve2 = cursor.getString(cursor.getColumnIndex("content_reserve2"));
                                    msg.content_reserve3 = cursor.getString(cursor.getColumnIndex("content_reserve3"));
                                    msg.reserve_string1 = cursor.getString(cursor.getColumnIndex("reserve_string1"));
                                    msg.reserve_string2 = cursor.getString(cursor.getColumnIndex("reserve_string2"));
                                    msg.reserve_string3 = cursor.getString(cursor.getColumnIndex("reserve_string3"));
                                    msg.reserve64_1 = cursor.getLong(cursor.getColumnIndex("reserve64_1"));
                                    msg.reserve64_2 = cursor.getLong(cursor.getColumnIndex("reserve64_2"));
                                    msg.reserve64_3 = cursor.getLong(cursor.getColumnIndex("reserve64_3"));
                                    msg.reserve64_4 = cursor.getLong(cursor.getColumnIndex("reserve64_4"));
                                    msg.reserve64_5 = cursor.getLong(cursor.getColumnIndex("reserve64_5"));
                                    msg.reserve32_1 = cursor.getInt(cursor.getColumnIndex("reserve32_1"));
                                    msg.reserve32_2 = cursor.getInt(cursor.getColumnIndex("reserve32_2"));
                                    msg.reserve32_3 = cursor.getInt(cursor.getColumnIndex("reserve32_3"));
                                    msg.reserve32_4 = cursor.getInt(cursor.getColumnIndex("reserve32_4"));
                                    msg.reserve32_5 = cursor.getInt(cursor.getColumnIndex("reserve32_5"));
                                    msg.extension = cursor.getString(cursor.getColumnIndex("extension"));
                                    msgs.add(msg);
                                } while (cursor.moveToNext());
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
            }
            return msgs;
        }

        /**
         * Loads up to count messages of pubUid sent before beforeStamp, newest first. Here exactly
         * 0, not 0 or less, is the no-filter value for beforeStamp and peerUid. The result is null
         * when the database is closed, the cursor is null or no row matches; it is never an empty
         * list.
         */
        public synchronized ArrayList<PubMsgInfo> getMsgsFromDB(long pubUid, long peerUid, long beforeStamp, int count) {
            ArrayList<PubMsgInfo> arrayList = null;
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid), new Long(beforeStamp), new Integer(count)}, this, changeQuickRedirect, false, 7131, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, ArrayList.class)) {
                arrayList = (ArrayList) PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid), new Long(beforeStamp), new Integer(count)}, this, changeQuickRedirect, false, 7131, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, ArrayList.class);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                Cursor cursor = null;
                try {
                    // A beforeStamp of 0 gives the newest count rows with no upper bound on the
                    // stamp.
                    if (beforeStamp == 0) {
                        if (peerUid == 0) {
                            cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=?", new String[]{Long.toString(pubUid)}, null, null, "sstamp DESC", Integer.toString(count));
                        } else {
                            cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? and peerUid=?", new String[]{Long.toString(pubUid), Long.toString(peerUid)}, null, null, "sstamp DESC", Integer.toString(count));
                        }
                    } else if (peerUid == 0) {
                        cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? and sstamp<?", new String[]{Long.toString(pubUid), Long.toString(beforeStamp)}, null, null, "sstamp DESC", Integer.toString(count));
                    } else {
                        cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? and peerUid=? and sstamp<?", new String[]{Long.toString(pubUid), Long.toString(peerUid), Long.toString(beforeStamp)}, null, null, "sstamp DESC", Integer.toString(count));
                    }
                    if (cursor == null) {
                        PubLog.error("DBService.getMsgsFromDB, cursor == null for table pub_msg_info");
                        return null;
                    }
                    // Returning inside the try still runs the finally block, which closes the
                    // cursor. With count 0 the LIMIT is 0, no row comes back, and null is
                    // returned.
                    if (cursor.getCount() == 0) {
                        return null;
                    }
                    arrayList = new ArrayList<>();
                    int i = 0;
                    cursor.moveToFirst();
                    // The loop stops after count rows or when the cursor runs out. Either way i
                    // ends as the number of rows read, which is logged.
                    while (i < count) {
                        PubMsgInfo pubMsg = new PubMsgInfo();
                        pubMsg.msgUuid = cursor.getString(cursor.getColumnIndex("msgUuid"));
                        pubMsg.msgId = cursor.getLong(cursor.getColumnIndex("msgid"));
                        pubMsg.msgtype = cursor.getInt(cursor.getColumnIndex("type"));
                        pubMsg.category = cursor.getInt(cursor.getColumnIndex("category"));
                        pubMsg.pubUid = cursor.getLong(cursor.getColumnIndex("pubUid"));
                        pubMsg.peerUid = cursor.getLong(cursor.getColumnIndex("peerUid"));
                        pubMsg.sender = cursor.getLong(cursor.getColumnIndex("sender"));
                        pubMsg.sstamp = cursor.getLong(cursor.getColumnIndex("sstamp"));
                        pubMsg.dir = cursor.getInt(cursor.getColumnIndex("dir"));
                        pubMsg.msgStatus = cursor.getInt(cursor.getColumnIndex("msgStatus"));
                        pubMsg.fileStatus = cursor.getInt(cursor.getColumnIndex("fileStatus"));
                        pubMsg.fromName = cursor.getString(cursor.getColumnIndex("fromName"));
                        pubMsg.content = cursor.getString(cursor.getColumnIndex("content"));
                        pubMsg.content_reserve1 = cursor.getString(cursor.getColumnIndex("content_reserve1"));
                        pubMsg.content_reserve2 = cursor.getString(cursor.getColumnIndex("content_reserve2"));
                        pubMsg.content_reserve3 = cursor.getString(cursor.getColumnIndex("content_reserve3"));
                        pubMsg.reserve_string1 = cursor.getString(cursor.getColumnIndex("reserve_string1"));
                        pubMsg.reserve_string2 = cursor.getString(cursor.getColumnIndex("reserve_string2"));
                        pubMsg.reserve_string3 = cursor.getString(cursor.getColumnIndex("reserve_string3"));
                        pubMsg.reserve64_1 = cursor.getLong(cursor.getColumnIndex("reserve64_1"));
                        pubMsg.reserve64_2 = cursor.getLong(cursor.getColumnIndex("reserve64_2"));
                        pubMsg.reserve64_3 = cursor.getLong(cursor.getColumnIndex("reserve64_3"));
                        pubMsg.reserve64_4 = cursor.getLong(cursor.getColumnIndex("reserve64_4"));
                        pubMsg.reserve64_5 = cursor.getLong(cursor.getColumnIndex("reserve64_5"));
                        pubMsg.reserve32_1 = cursor.getInt(cursor.getColumnIndex("reserve32_1"));
                        pubMsg.reserve32_2 = cursor.getInt(cursor.getColumnIndex("reserve32_2"));
                        pubMsg.reserve32_3 = cursor.getInt(cursor.getColumnIndex("reserve32_3"));
                        pubMsg.reserve32_4 = cursor.getInt(cursor.getColumnIndex("reserve32_4"));
                        pubMsg.reserve32_5 = cursor.getInt(cursor.getColumnIndex("reserve32_5"));
                        pubMsg.extension = cursor.getString(cursor.getColumnIndex("extension"));
                        arrayList.add(pubMsg);
                        i++;
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                    PubLog.log("DBService.getMsgsFromDB, size=" + i);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return arrayList;
        }

        /**
         * Writes one message and returns 1 on success, or 2 when the database is closed or the
         * insert throws. The return codes match those of addMsgs.
         */
        public synchronized int addMsg(PubMsgInfo msg) {
            int i;
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7132, new Class[]{PubMsgInfo.class}, Integer.TYPE)) {
                i = ((Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7132, new Class[]{PubMsgInfo.class}, Integer.TYPE)).intValue();
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.addMsg, mDB is null or is not open");
                i = 2;
            } else {
                ContentValues values = new ContentValues();
                values.put("msgUuid", msg.msgUuid);
                values.put("msgid", Long.valueOf(msg.msgId));
                values.put("type", Integer.valueOf(msg.msgtype));
                values.put("category", Integer.valueOf(msg.category));
                values.put("pubUid", Long.valueOf(msg.pubUid));
                values.put("peerUid", Long.valueOf(msg.peerUid));
                values.put("sender", Long.valueOf(msg.sender));
                values.put("sstamp", Long.valueOf(msg.sstamp));
                values.put("dir", Integer.valueOf(msg.dir));
                values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                values.put("fromName", msg.fromName);
                values.put("content", msg.content);
                values.put("content_reserve1", msg.content_reserve1);
                values.put("content_reserve2", msg.content_reserve2);
                values.put("content_reserve3", msg.content_reserve3);
                values.put("reserve_string1", msg.reserve_string1);
                values.put("reserve_string2", msg.reserve_string2);
                values.put("reserve_string3", msg.reserve_string3);
                values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
                values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
                values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
                values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
                values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
                values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
                values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
                values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
                values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
                values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
                values.put("extension", msg.extension);
                try {
                    // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE: a stored row that
                    // clashes with this one on a unique or primary key is deleted and this row is
                    // inserted instead of the insert failing.
                    DBService.this.mDB.insertWithOnConflict("pub_msg_info", null, values, 5);
                    i = 1;
                } catch (Exception e) {
                    PubLog.error("DBService.addMsg, e=" + e.getMessage());
                    i = 2;
                }
            }
            return i;
        }

        /**
         * Stores a batch of messages and returns 1 or 2 the same way addMsg does. A null or empty
         * list returns 2 without touching the database.
         */
        public synchronized int addMsgs(ArrayList<PubMsgInfo> msgs) {
            int ret;
            if (PatchProxy.isSupport(new Object[]{msgs}, this, changeQuickRedirect, false, 7133, new Class[]{ArrayList.class}, Integer.TYPE)) {
                ret = ((Integer) PatchProxy.accessDispatch(new Object[]{msgs}, this, changeQuickRedirect, false, 7133, new Class[]{ArrayList.class}, Integer.TYPE)).intValue();
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.addMsg, mDB is null or is not open");
                ret = 2;
            } else if (msgs == null || msgs.isEmpty()) {
                ret = 2;
            } else if (msgs.size() <= 1) {
                ret = 1;
                for (PubMsgInfo msg : msgs) {
                    ret = addMsg(msg);
                }
            } else {
                // Larger batches use one precompiled INSERT OR REPLACE that binds the same 30
                // columns addMsg writes, in the order of its column list. Both paths therefore
                // store identical rows for the same message.
                SQLiteStatement stat = DBService.this.mDB.compileStatement("insert or replace into pub_msg_info(msgUuid, msgid, type, category, pubUid, peerUid, sender, sstamp, dir, msgStatus, fileStatus, fromName, content, content_reserve1, content_reserve2, content_reserve3, reserve_string1, reserve_string2,reserve_string3, reserve64_1, reserve64_2, reserve64_3, reserve64_4, reserve64_5, reserve32_1, reserve32_2, reserve32_3, reserve32_4, reserve32_5, extension) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?)");
                // All inserts share one transaction. If any bind or insert throws,
                // setTransactionSuccessful is skipped, endTransaction rolls back every row of the
                // batch, and ret stays 2.
                DBService.this.mDB.beginTransaction();
                ret = 2;
                try {
                    for (PubMsgInfo msg2 : msgs) {
                        SQLiteStatmentUtils.bindString(stat, 1, msg2.msgUuid);
                        SQLiteStatmentUtils.bindLong(stat, 2, msg2.msgId);
                        SQLiteStatmentUtils.bindLong(stat, 3, (long) msg2.msgtype);
                        SQLiteStatmentUtils.bindLong(stat, 4, (long) msg2.category);
                        SQLiteStatmentUtils.bindLong(stat, 5, msg2.pubUid);
                        SQLiteStatmentUtils.bindLong(stat, 6, msg2.peerUid);
                        SQLiteStatmentUtils.bindLong(stat, 7, msg2.sender);
                        SQLiteStatmentUtils.bindLong(stat, 8, msg2.sstamp);
                        SQLiteStatmentUtils.bindLong(stat, 9, (long) msg2.dir);
                        SQLiteStatmentUtils.bindLong(stat, 10, (long) msg2.msgStatus);
                        SQLiteStatmentUtils.bindLong(stat, 11, (long) msg2.fileStatus);
                        SQLiteStatmentUtils.bindString(stat, 12, msg2.fromName);
                        SQLiteStatmentUtils.bindString(stat, 13, msg2.content);
                        SQLiteStatmentUtils.bindString(stat, 14, msg2.content_reserve1);
                        SQLiteStatmentUtils.bindString(stat, 15, msg2.content_reserve2);
                        SQLiteStatmentUtils.bindString(stat, 16, msg2.content_reserve3);
                        SQLiteStatmentUtils.bindString(stat, 17, msg2.reserve_string1);
                        SQLiteStatmentUtils.bindString(stat, 18, msg2.reserve_string2);
                        SQLiteStatmentUtils.bindString(stat, 19, msg2.reserve_string3);
                        SQLiteStatmentUtils.bindLong(stat, 20, msg2.reserve64_1);
                        SQLiteStatmentUtils.bindLong(stat, 21, msg2.reserve64_2);
                        SQLiteStatmentUtils.bindLong(stat, 22, msg2.reserve64_3);
                        SQLiteStatmentUtils.bindLong(stat, 23, msg2.reserve64_4);
                        SQLiteStatmentUtils.bindLong(stat, 24, msg2.reserve64_5);
                        SQLiteStatmentUtils.bindLong(stat, 25, (long) msg2.reserve32_1);
                        SQLiteStatmentUtils.bindLong(stat, 26, (long) msg2.reserve32_2);
                        SQLiteStatmentUtils.bindLong(stat, 27, (long) msg2.reserve32_3);
                        SQLiteStatmentUtils.bindLong(stat, 28, (long) msg2.reserve32_4);
                        SQLiteStatmentUtils.bindLong(stat, 29, (long) msg2.reserve32_5);
                        SQLiteStatmentUtils.bindString(stat, 30, msg2.extension);
                        SQLiteStatmentUtils.executeInsert(stat);
                    }
                    DBService.this.mDB.setTransactionSuccessful();
                    ret = 1;
                } catch (Exception e) {
                    PubLog.error("DBService.addMsgs, e=" + e.getMessage());
                } finally {
                    // The finally block ends the transaction only if it is still open, and it
                    // always closes the statement, so neither outlives this call.
                    if (DBService.this.mDB.inTransaction()) {
                        DBService.this.mDB.endTransaction();
                    }
                    stat.close();
                }
            }
            return ret;
        }

        /**
         * Updates the row whose msgUuid matches msg, writing only the columns that msg.flag
         * selects plus extension. Failures are logged, not returned to the caller.
         */
        public synchronized void updateMsg(PubMsgInfo msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7134, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7134, new Class[]{PubMsgInfo.class}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.loadMsgs, mDB is null or is not open");
            } else {
                // only the columns whose flag bit is set are updated
                ContentValues values = new ContentValues();
                // Each bit maps to one column: 1 msgid, 2 msgStatus, 4 fileStatus, 8 content, 16,
                // 32 and 64 content_reserve1 to 3, 512 reserve_string3, 1024 sstamp. For example,
                // flag 6 writes msgStatus and fileStatus and leaves every other column as stored.
                if ((msg.flag & 1) != 0) {
                    values.put("msgid", Long.valueOf(msg.msgId));
                }
                if ((msg.flag & 2) != 0) {
                    values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                }
                if ((msg.flag & 4) != 0) {
                    values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                }
                if ((msg.flag & 8) != 0) {
                    values.put("content", msg.content);
                }
                if ((msg.flag & 16) != 0) {
                    values.put("content_reserve1", msg.content_reserve1);
                }
                if ((msg.flag & 32) != 0) {
                    values.put("content_reserve2", msg.content_reserve2);
                }
                if ((msg.flag & 64) != 0) {
                    values.put("content_reserve3", msg.content_reserve3);
                }
                if ((msg.flag & 1024) != 0) {
                    values.put("sstamp", Long.valueOf(msg.sstamp));
                }
                if ((msg.flag & 512) != 0) {
                    values.put("reserve_string3", msg.reserve_string3);
                }
                // extension does not depend on flag. Any non-null value is written, while null
                // leaves the stored column unchanged.
                if (msg.extension != null) {
                    values.put("extension", msg.extension);
                }
                try {
                    // With no flag bit set and a null extension, the values are empty.
                    // SQLiteDatabase.update rejects empty values with an exception, the catch
                    // below logs it, and no row changes.
                    DBService.this.mDB.update("pub_msg_info", values, "msgUuid = ?", new String[]{msg.msgUuid});
                } catch (Exception e) {
                    PubLog.error("DBService.addMsg, e=" + e.getMessage());
                }
            }
        }

        /**
         * Reads one message by msgUuid, or returns null when the database is closed, the cursor is
         * null or no row matches. With no ORDER BY, if several rows share the uuid, the first row
         * SQLite yields is used.
         */
        private PubMsgInfo getMsgFromDB(String msgUuid) {
            if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7135, new Class[]{String.class}, PubMsgInfo.class)) {
                return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7135, new Class[]{String.class}, PubMsgInfo.class);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.getMsgFromDB, mDB is null or is not open");
                return null;
            } else {
                Cursor cursor = DBService.this.mDB.query("pub_msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
                if (cursor == null) {
                    PubLog.error("DBService.getMsgFromDB, cursor == null for table msg_info");
                    return null;
                } else if (cursor.getCount() == 0) {
                    cursor.close();
                    return null;
                } else {
                    cursor.moveToFirst();
                    // Column indexes are looked up once by name, so the reads below do not depend
                    // on the table's column order.
                    int col_msgUuid = cursor.getColumnIndex("msgUuid");
                    int col_msgid = cursor.getColumnIndex("msgid");
                    int col_type = cursor.getColumnIndex("type");
                    int col_category = cursor.getColumnIndex("category");
                    int col_puid = cursor.getColumnIndex("pubUid");
                    int col_peeruid = cursor.getColumnIndex("peerUid");
                    int col_sender = cursor.getColumnIndex("sender");
                    int col_sstamp = cursor.getColumnIndex("sstamp");
                    int col_dir = cursor.getColumnIndex("dir");
                    int col_status = cursor.getColumnIndex("msgStatus");
                    int col_fileStatus = cursor.getColumnIndex("fileStatus");
                    int col_sname = cursor.getColumnIndex("fromName");
                    int col_content = cursor.getColumnIndex("content");
                    int col_content_reserve1 = cursor.getColumnIndex("content_reserve1");
                    int col_content_reserve2 = cursor.getColumnIndex("content_reserve2");
                    int col_content_reserve3 = cursor.getColumnIndex("content_reserve3");
                    int col_reserve_string1 = cursor.getColumnIndex("reserve_string1");
                    int col_reserve_string2 = cursor.getColumnIndex("reserve_string2");
                    int col_reserve_string3 = cursor.getColumnIndex("reserve_string3");
                    int col_reserve64_1 = cursor.getColumnIndex("reserve64_1");
                    int col_reserve64_2 = cursor.getColumnIndex("reserve64_2");
                    int col_reserve64_3 = cursor.getColumnIndex("reserve64_3");
                    int col_reserve64_4 = cursor.getColumnIndex("reserve64_4");
                    int col_reserve64_5 = cursor.getColumnIndex("reserve64_5");
                    int col_reserve32_1 = cursor.getColumnIndex("reserve32_1");
                    int col_reserve32_2 = cursor.getColumnIndex("reserve32_2");
                    int col_reserve32_3 = cursor.getColumnIndex("reserve32_3");
                    int col_reserve32_4 = cursor.getColumnIndex("reserve32_4");
                    int col_reserve32_5 = cursor.getColumnIndex("reserve32_5");
                    int col_extension = cursor.getColumnIndex("extension");
                    PubMsgInfo msg2 = new PubMsgInfo();
                    msg2.msgUuid = cursor.getString(col_msgUuid);
                    msg2.msgId = cursor.getLong(col_msgid);
                    msg2.msgtype = cursor.getInt(col_type);
                    msg2.category = cursor.getInt(col_category);
                    msg2.pubUid = cursor.getLong(col_puid);
                    msg2.peerUid = cursor.getLong(col_peeruid);
                    msg2.sender = cursor.getLong(col_sender);
                    msg2.sstamp = cursor.getLong(col_sstamp);
                    msg2.dir = cursor.getInt(col_dir);
                    msg2.msgStatus = cursor.getInt(col_status);
                    msg2.fileStatus = cursor.getInt(col_fileStatus);
                    msg2.fromName = cursor.getString(col_sname);
                    msg2.content = cursor.getString(col_content);
                    msg2.content_reserve1 = cursor.getString(col_content_reserve1);
                    msg2.content_reserve2 = cursor.getString(col_content_reserve2);
                    msg2.content_reserve3 = cursor.getString(col_content_reserve3);
                    msg2.reserve_string1 = cursor.getString(col_reserve_string1);
                    msg2.reserve_string2 = cursor.getString(col_reserve_string2);
                    msg2.reserve_string3 = cursor.getString(col_reserve_string3);
                    msg2.reserve64_1 = cursor.getLong(col_reserve64_1);
                    msg2.reserve64_2 = cursor.getLong(col_reserve64_2);
                    msg2.reserve64_3 = cursor.getLong(col_reserve64_3);
                    msg2.reserve64_4 = cursor.getLong(col_reserve64_4);
                    msg2.reserve64_5 = cursor.getLong(col_reserve64_5);
                    msg2.reserve32_1 = cursor.getInt(col_reserve32_1);
                    msg2.reserve32_2 = cursor.getInt(col_reserve32_2);
                    msg2.reserve32_3 = cursor.getInt(col_reserve32_3);
                    msg2.reserve32_4 = cursor.getInt(col_reserve32_4);
                    msg2.reserve32_5 = cursor.getInt(col_reserve32_5);
                    msg2.extension = cursor.getString(col_extension);
                    if (cursor != null) {
                        cursor.close();
                    }
                    return msg2;
                }
            }
        }

        /**
         * Synchronized wrapper, so the private lookup runs under this table's lock.
         */
        public synchronized PubMsgInfo getMsg(String msgUuid) {
            PubMsgInfo msgFromDB;
            if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7136, new Class[]{String.class}, PubMsgInfo.class)) {
                msgFromDB = (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7136, new Class[]{String.class}, PubMsgInfo.class);
            } else {
                msgFromDB = getMsgFromDB(msgUuid);
            }
            return msgFromDB;
        }

        /**
         * Wrapper around getMsgsFromDB. It keeps that method's null result for no rows and its
         * rule that 0 means no filter.
         */
        public synchronized ArrayList<PubMsgInfo> getMsgs(long pubUid, long peerUid, long beforeStamp, int count) {
            ArrayList<PubMsgInfo> msgsFromDB;
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid), new Long(beforeStamp), new Integer(count)}, this, changeQuickRedirect, false, 7137, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, ArrayList.class)) {
                msgsFromDB = (ArrayList) PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid), new Long(beforeStamp), new Integer(count)}, this, changeQuickRedirect, false, 7137, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, ArrayList.class);
            } else {
                msgsFromDB = getMsgsFromDB(pubUid, peerUid, beforeStamp, count);
            }
            return msgsFromDB;
        }

        /**
         * Deletes one account's messages: all of them when peerUid is 0 or less, otherwise only
         * those with that peer. Exceptions are logged and swallowed.
         */
        public synchronized void removeMsg(long pubUid, long peerUid) {
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7138, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7138, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    if (peerUid <= 0) {
                        DBService.this.mDB.delete("pub_msg_info", "pubUid=?", new String[]{Long.toString(pubUid)});
                    } else {
                        DBService.this.mDB.delete("pub_msg_info", "pubUid=? and peerUid=?", new String[]{Long.toString(pubUid), Long.toString(peerUid)});
                    }
                } catch (Exception e) {
                    PubLog.log("DBService.removeMsg, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Deletes the message with msgUuid. An unknown uuid deletes nothing and is not reported.
         */
        public synchronized void removeMsgByUuid(String msgUuid) {
            if (PatchProxy.isSupport(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7139, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msgUuid}, this, changeQuickRedirect, false, 7139, new Class[]{String.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    DBService.this.mDB.delete("pub_msg_info", "msgUuid=?", new String[]{msgUuid});
                } catch (Exception e) {
                    PubLog.log("DBService.removeMsgByUuid, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Moves every msgStatus 7 row of the account, or of one peer when peerUid is above 0, to
         * 9. The lower stamp bound is the smallest stamp among those same status-7 rows, so it
         * excludes none of them. With no such row the bound is 0 and the update matches nothing
         * anyway.
         */
        public synchronized void setChatRead(long pubUid, long peerUid) {
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7140, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7140, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                // The earliest stamp is fetched before the try, so an exception from its query is
                // not caught by the catch below.
                long earliestUnReadStamp = getEarliestUnReadStamp(pubUid, peerUid);
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgStatus", (Integer) 9);
                    if (peerUid <= 0) {
                        DBService.this.mDB.update("pub_msg_info", values, "pubUid=? AND sstamp>=? AND msgStatus=?", new String[]{Long.toString(pubUid), String.valueOf(earliestUnReadStamp), Integer.toString(7)});
                    } else {
                        DBService.this.mDB.update("pub_msg_info", values, "pubUid=? AND peerUid=? AND sstamp>=? AND msgStatus=?", new String[]{Long.toString(pubUid), Long.toString(peerUid), String.valueOf(earliestUnReadStamp), Integer.toString(7)});
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Sets one message to msgStatus 11, but only while it is at 7 or 9. A row at any other
         * status, including 11, is left as it is, so repeated calls change nothing further.
         */
        public synchronized void markSpecificMsgClicked(String msgUUID) {
            if (PatchProxy.isSupport(new Object[]{msgUUID}, this, changeQuickRedirect, false, 7141, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msgUUID}, this, changeQuickRedirect, false, 7141, new Class[]{String.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgStatus", (Integer) 11);
                    DBService.this.mDB.update("pub_msg_info", values, "msgUuid=? and (msgStatus=? or msgStatus=?)", new String[]{msgUUID, Integer.toString(9), Integer.toString(7)});
                } catch (Exception e) {
                    PubLog.error("DBService.MsgTable.markSpecificMsgClicked, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Deletes messages whose sstamp is more than 7,776,000,000 ms (90 days) before now,
         * comparing sstamp as epoch milliseconds, and logs how many rows were deleted. For
         * example, at now = 10,000,000,000 every row stamped below 2,224,000,000 is deleted. The
         * delete is not in a try, so a database exception reaches the caller.
         */
        public synchronized void clearOldMsgs() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7142, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7142, new Class[0], Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService, mDB is null or is not open");
            } else {
                long threeMonthsAgo = System.currentTimeMillis() - 7776000000L;
                String[] args = {Long.toString(threeMonthsAgo)};
                PubLog.log("DBService.clearOldMsgs, cleared rows=" + DBService.this.mDB.delete("pub_msg_info", "sstamp<?", args));
            }
        }

        /**
         * Searches message text for key within startTime to endTime inclusive, newest first,
         * limited to one account when pubUid is above 0. An empty key or a closed database gives
         * an empty list; the result is never null. The method is not synchronized.
         */
        public List<PubMsgInfo> search(String key, long pubUid, long startTime, long endTime) {
            if (PatchProxy.isSupport(new Object[]{key, new Long(pubUid), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 7143, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE}, List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[]{key, new Long(pubUid), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 7143, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE}, List.class);
            }
            List<PubMsgInfo> list2 = new ArrayList<>();
            if (TextUtils.isEmpty(key)) {
                return list2;
            }
            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.MsgTable.search, mDB is null or is not open");
                return list2;
            }
            // single quotes are doubled so the key stays inside the SQL string literal
            String key2 = "'%" + key.replace("'", "''") + "%'";
            // Which column is searched depends on type: types 1 and 12 match content, and types 5,
            // 6 and 8 match content_reserve1. Rows of other types never match. For key ab the
            // pattern is '%ab%', so any row whose column contains ab matches.
            String msgType = "(type=1 AND content LIKE " + key2 + ") OR (type=5 AND content_reserve1 LIKE " + key2 + " ) OR (type=6 AND content_reserve1 LIKE " + key2 + ") OR (type=8 AND content_reserve1 LIKE " + key2 + ")" + " OR (type=12 AND content LIKE " + key2 + ")";
            String sql = "SELECT * FROM pub_msg_info WHERE ";
            // pubUid is pasted in as a number, and only a value above 0 adds the filter. A value
            // of 0 or less searches every account.
            if (pubUid > 0) {
                sql = sql + "(pubUid=" + pubUid + ") AND ";
            }
            // The time range and the bracketed type alternatives are joined with AND, so every
            // alternative is limited to the range. For example, startTime 100 and endTime 200 keep
            // rows stamped from 100 to 200, both ends included.
            String sql2 = sql + "(sstamp>=" + startTime + " AND sstamp<=" + endTime + ") AND (" + msgType + ")" + "  ORDER BY sstamp DESC";
            Cursor cursor = DBService.this.mDB.rawQuery(sql2, null);
            if (cursor == null) {
                PubLog.error("DBService.MsgTable.search, cursor == null for table msg_info");
                return list2;
            } else if (cursor.getCount() == 0) {
                cursor.close();
                return list2;
            } else {
                cursor.moveToFirst();
                // Column indexes are looked up once before the loop instead of once per row.
                int col_msgUuid = cursor.getColumnIndex("msgUuid");
                int col_msgid = cursor.getColumnIndex("msgid");
                int col_type = cursor.getColumnIndex("type");
                int col_category = cursor.getColumnIndex("category");
                int col_puid = cursor.getColumnIndex("pubUid");
                int col_peeruid = cursor.getColumnIndex("peerUid");
                int col_sender = cursor.getColumnIndex("sender");
                int col_sstamp = cursor.getColumnIndex("sstamp");
                int col_dir = cursor.getColumnIndex("dir");
                int col_status = cursor.getColumnIndex("msgStatus");
                int col_fileStatus = cursor.getColumnIndex("fileStatus");
                int col_sname = cursor.getColumnIndex("fromName");
                int col_content = cursor.getColumnIndex("content");
                int col_content_reserve1 = cursor.getColumnIndex("content_reserve1");
                int col_content_reserve2 = cursor.getColumnIndex("content_reserve2");
                int col_content_reserve3 = cursor.getColumnIndex("content_reserve3");
                int col_reserve_string1 = cursor.getColumnIndex("reserve_string1");
                int col_reserve_string2 = cursor.getColumnIndex("reserve_string2");
                int col_reserve_string3 = cursor.getColumnIndex("reserve_string3");
                int col_reserve64_1 = cursor.getColumnIndex("reserve64_1");
                int col_reserve64_2 = cursor.getColumnIndex("reserve64_2");
                int col_reserve64_3 = cursor.getColumnIndex("reserve64_3");
                int col_reserve64_4 = cursor.getColumnIndex("reserve64_4");
                int col_reserve64_5 = cursor.getColumnIndex("reserve64_5");
                int col_reserve32_1 = cursor.getColumnIndex("reserve32_1");
                int col_reserve32_2 = cursor.getColumnIndex("reserve32_2");
                int col_reserve32_3 = cursor.getColumnIndex("reserve32_3");
                int col_reserve32_4 = cursor.getColumnIndex("reserve32_4");
                int col_reserve32_5 = cursor.getColumnIndex("reserve32_5");
                int col_extension = cursor.getColumnIndex("extension");
                do {
                    PubMsgInfo msg = new PubMsgInfo();
                    msg.msgUuid = cursor.getString(col_msgUuid);
                    msg.msgId = cursor.getLong(col_msgid);
                    msg.msgtype = cursor.getInt(col_type);
                    msg.category = cursor.getInt(col_category);
                    msg.pubUid = cursor.getLong(col_puid);
                    msg.peerUid = cursor.getLong(col_peeruid);
                    msg.sender = cursor.getLong(col_sender);
                    msg.sstamp = cursor.getLong(col_sstamp);
                    msg.dir = cursor.getInt(col_dir);
                    msg.msgStatus = cursor.getInt(col_status);
                    msg.fileStatus = cursor.getInt(col_fileStatus);
                    msg.fromName = cursor.getString(col_sname);
                    msg.content = cursor.getString(col_content);
                    msg.content_reserve1 = cursor.getString(col_content_reserve1);
                    msg.content_reserve2 = cursor.getString(col_content_reserve2);
                    msg.content_reserve3 = cursor.getString(col_content_reserve3);
                    msg.reserve_string1 = cursor.getString(col_reserve_string1);
                    msg.reserve_string2 = cursor.getString(col_reserve_string2);
                    msg.reserve_string3 = cursor.getString(col_reserve_string3);
                    msg.reserve64_1 = cursor.getLong(col_reserve64_1);
                    msg.reserve64_2 = cursor.getLong(col_reserve64_2);
                    msg.reserve64_3 = cursor.getLong(col_reserve64_3);
                    msg.reserve64_4 = cursor.getLong(col_reserve64_4);
                    msg.reserve64_5 = cursor.getLong(col_reserve64_5);
                    msg.reserve32_1 = cursor.getInt(col_reserve32_1);
                    msg.reserve32_2 = cursor.getInt(col_reserve32_2);
                    msg.reserve32_3 = cursor.getInt(col_reserve32_3);
                    msg.reserve32_4 = cursor.getInt(col_reserve32_4);
                    msg.reserve32_5 = cursor.getInt(col_reserve32_5);
                    msg.extension = cursor.getString(col_extension);
                    list2.add(msg);
                } while (cursor.moveToNext());
                if (cursor == null) {
                    return list2;
                }
                cursor.close();
                return list2;
            }
        }

        /**
         * Uses the same matching rules as the four-argument search but with no time range. A pubId
         * above 0 limits the search to that account, and the method has no PatchProxy guard.
         */
        public List<PubMsgInfo> search(final String keyword, final long pubId) {
            final List<PubMsgInfo> messages = new ArrayList<>();
            if (TextUtils.isEmpty(keyword)) {
                return messages;
            }

            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.MsgTable.search, mDB is null or is not open");
                return messages;
            }

            String tomatch = "'%" + keyword.replace("'", "''") + "%'";
            String query;

            if (pubId > 0) {
                // the type alternatives are grouped so that the pubUid filter applies to all of them
                query = "SELECT * FROM pub_msg_info WHERE (pubUid=" + pubId + ") AND ((type=1 AND content LIKE " + tomatch + ")" + " OR " + "(type=5"
                        + " AND content_reserve1 LIKE " + tomatch + " )" + " OR " + "(type=6 AND content_reserve1 LIKE "
                        + tomatch + ")" + " OR " + "(type=8 AND content_reserve1 LIKE " + tomatch + ")" + " OR " + "(type=12"
                        + " AND content LIKE " + tomatch + ")) " + " ORDER BY" + " sstamp DESC";
            } else {
                // Without an account filter, the type alternatives stand at the top level of the
                // WHERE clause. The result is ordered newest first, like the other branch.
                query = "SELECT * FROM pub_msg_info WHERE (type=1 AND content LIKE " + tomatch + ")" + " OR " + "(type=5"
                        + " AND content_reserve1 LIKE " + tomatch + " )" + " OR " + "(type=6 AND content_reserve1 LIKE " + tomatch + ")" + " OR "
                        + "(type=8 AND content_reserve1 LIKE " + tomatch + ")" + " OR " + "(type=12 AND content LIKE " + tomatch
                        + ") " + " ORDER BY" + " sstamp DESC";
            }

            Cursor cursor = DBService.this.mDB.rawQuery(query, null);
            if (cursor == null) {
                PubLog.error("DBService.MsgTable.search, cursor == null for table msg_info");
                return messages;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return messages;
            }

            cursor.moveToFirst();

            int nNdx1 = cursor.getColumnIndex("msgUuid");
            int nNdx2 = cursor.getColumnIndex("msgid");
            int nNdx3 = cursor.getColumnIndex("type");
            int nNdx4 = cursor.getColumnIndex("category");
            int nNdx5 = cursor.getColumnIndex("pubUid");
            int nNdx6 = cursor.getColumnIndex("peerUid");
            int nNdx7 = cursor.getColumnIndex("sender");
            int nNdx8 = cursor.getColumnIndex("sstamp");
            int nNdx9 = cursor.getColumnIndex("dir");
            int nNdx10 = cursor.getColumnIndex("msgStatus");
            int nNdx11 = cursor.getColumnIndex("fileStatus");
            int nNdx13 = cursor.getColumnIndex("fromName");
            int nNdx14 = cursor.getColumnIndex("content");
            int nNdx15 = cursor.getColumnIndex("content_reserve1");
            int nNdx16 = cursor.getColumnIndex("content_reserve2");
            int nNdx17 = cursor.getColumnIndex("content_reserve3");
            int nNdx18 = cursor.getColumnIndex("reserve_string1");
            int nNdx19 = cursor.getColumnIndex("reserve_string2");
            int nNdx20 = cursor.getColumnIndex("reserve_string3");
            int nNdx21 = cursor.getColumnIndex("reserve64_1");
            int nNdx22 = cursor.getColumnIndex("reserve64_2");
            int nNdx23 = cursor.getColumnIndex("reserve64_3");
            int nNdx24 = cursor.getColumnIndex("reserve64_4");
            int nNdx25 = cursor.getColumnIndex("reserve64_5");
            int nNdx26 = cursor.getColumnIndex("reserve32_1");
            int nNdx27 = cursor.getColumnIndex("reserve32_2");
            int nNdx28 = cursor.getColumnIndex("reserve32_3");
            int nNdx29 = cursor.getColumnIndex("reserve32_4");
            int nNdx30 = cursor.getColumnIndex("reserve32_5");
            int nNdx31 = cursor.getColumnIndex("extension");

            do {
                PubMsgInfo msg = new PubMsgInfo();

                msg.msgUuid = cursor.getString(nNdx1);
                msg.msgId = cursor.getLong(nNdx2);
                msg.msgtype = cursor.getInt(nNdx3);
                msg.category = cursor.getInt(nNdx4);
                msg.pubUid = cursor.getLong(nNdx5);
                msg.peerUid = cursor.getLong(nNdx6);
                msg.sender = cursor.getLong(nNdx7);
                msg.sstamp = cursor.getLong(nNdx8);
                msg.dir = cursor.getInt(nNdx9);
                msg.msgStatus = cursor.getInt(nNdx10);
                msg.fileStatus = cursor.getInt(nNdx11);
                msg.fromName = cursor.getString(nNdx13);
                msg.content = cursor.getString(nNdx14);
                msg.content_reserve1 = cursor.getString(nNdx15);
                msg.content_reserve2 = cursor.getString(nNdx16);
                msg.content_reserve3 = cursor.getString(nNdx17);
                msg.reserve_string1 = cursor.getString(nNdx18);
                msg.reserve_string2 = cursor.getString(nNdx19);
                msg.reserve_string3 = cursor.getString(nNdx20);
                msg.reserve64_1 = cursor.getLong(nNdx21);
                msg.reserve64_2 = cursor.getLong(nNdx22);
                msg.reserve64_3 = cursor.getLong(nNdx23);
                msg.reserve64_4 = cursor.getLong(nNdx24);
                msg.reserve64_5 = cursor.getLong(nNdx25);
                msg.reserve32_1 = cursor.getInt(nNdx26);
                msg.reserve32_2 = cursor.getInt(nNdx27);
                msg.reserve32_3 = cursor.getInt(nNdx28);
                msg.reserve32_4 = cursor.getInt(nNdx29);
                msg.reserve32_5 = cursor.getInt(nNdx30);
                msg.extension = cursor.getString(nNdx31);

                messages.add(msg);

            } while (cursor.moveToNext());

            if (cursor != null) {
                cursor.close();
            }

            return messages;
        }

        /**
         * Returns the newest message for the exact pair of pubUid and peerUid, or null. peerUid is
         * matched as given, including 0, whereas elsewhere in this table 0 or less drops the peer
         * filter. The method is not synchronized.
         */
        public PubMsgInfo getLatestMsg(long pubUid, long peerUid) {
            PubMsgInfo pubMsgInfo;
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7144, new Class[]{Long.TYPE, Long.TYPE}, PubMsgInfo.class)) {
                return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7144, new Class[]{Long.TYPE, Long.TYPE}, PubMsgInfo.class);
            }
            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.getLatestMsg, mDB is null or is not open");
                pubMsgInfo = null;
            } else {
                // There is no LIMIT: every matching row is queried, and only the first one, which
                // has the largest sstamp, is read.
                Cursor cursor = DBService.this.mDB.query("pub_msg_info", null, "pubUid=? and peerUid=?", new String[]{Long.toString(pubUid), Long.toString(peerUid)}, null, null, "sstamp DESC");
                if (cursor == null) {
                    PubLog.error("DBService.getLatestMsg, cursor == null for table msg_info");
                    pubMsgInfo = null;
                } else if (cursor.getCount() == 0) {
                    cursor.close();
                    pubMsgInfo = null;
                } else {
                    cursor.moveToFirst();
                    int col_msgUuid = cursor.getColumnIndex("msgUuid");
                    int col_msgid = cursor.getColumnIndex("msgid");
                    int col_type = cursor.getColumnIndex("type");
                    int col_category = cursor.getColumnIndex("category");
                    int col_puid = cursor.getColumnIndex("pubUid");
                    int col_peeruid = cursor.getColumnIndex("peerUid");
                    int col_sender = cursor.getColumnIndex("sender");
                    int col_sstamp = cursor.getColumnIndex("sstamp");
                    int col_dir = cursor.getColumnIndex("dir");
                    int col_status = cursor.getColumnIndex("msgStatus");
                    int col_fileStatus = cursor.getColumnIndex("fileStatus");
                    int col_sname = cursor.getColumnIndex("fromName");
                    int col_content = cursor.getColumnIndex("content");
                    int col_content_reserve1 = cursor.getColumnIndex("content_reserve1");
                    int col_content_reserve2 = cursor.getColumnIndex("content_reserve2");
                    int col_content_reserve3 = cursor.getColumnIndex("content_reserve3");
                    int col_reserve_string1 = cursor.getColumnIndex("reserve_string1");
                    int col_reserve_string2 = cursor.getColumnIndex("reserve_string2");
                    int col_reserve_string3 = cursor.getColumnIndex("reserve_string3");
                    int col_reserve64_1 = cursor.getColumnIndex("reserve64_1");
                    int col_reserve64_2 = cursor.getColumnIndex("reserve64_2");
                    int col_reserve64_3 = cursor.getColumnIndex("reserve64_3");
                    int col_reserve64_4 = cursor.getColumnIndex("reserve64_4");
                    int col_reserve64_5 = cursor.getColumnIndex("reserve64_5");
                    int col_reserve32_1 = cursor.getColumnIndex("reserve32_1");
                    int col_reserve32_2 = cursor.getColumnIndex("reserve32_2");
                    int col_reserve32_3 = cursor.getColumnIndex("reserve32_3");
                    int col_reserve32_4 = cursor.getColumnIndex("reserve32_4");
                    int col_reserve32_5 = cursor.getColumnIndex("reserve32_5");
                    int col_extension = cursor.getColumnIndex("extension");
                    PubMsgInfo msg2 = new PubMsgInfo();
                    msg2.msgUuid = cursor.getString(col_msgUuid);
                    msg2.msgId = cursor.getLong(col_msgid);
                    msg2.msgtype = cursor.getInt(col_type);
                    msg2.category = cursor.getInt(col_category);
                    msg2.pubUid = cursor.getLong(col_puid);
                    msg2.peerUid = cursor.getLong(col_peeruid);
                    msg2.sender = cursor.getLong(col_sender);
                    msg2.sstamp = cursor.getLong(col_sstamp);
                    msg2.dir = cursor.getInt(col_dir);
                    msg2.msgStatus = cursor.getInt(col_status);
                    msg2.fileStatus = cursor.getInt(col_fileStatus);
                    msg2.fromName = cursor.getString(col_sname);
                    msg2.content = cursor.getString(col_content);
                    msg2.content_reserve1 = cursor.getString(col_content_reserve1);
                    msg2.content_reserve2 = cursor.getString(col_content_reserve2);
                    msg2.content_reserve3 = cursor.getString(col_content_reserve3);
                    msg2.reserve_string1 = cursor.getString(col_reserve_string1);
                    msg2.reserve_string2 = cursor.getString(col_reserve_string2);
                    msg2.reserve_string3 = cursor.getString(col_reserve_string3);
                    msg2.reserve64_1 = cursor.getLong(col_reserve64_1);
                    msg2.reserve64_2 = cursor.getLong(col_reserve64_2);
                    msg2.reserve64_3 = cursor.getLong(col_reserve64_3);
                    msg2.reserve64_4 = cursor.getLong(col_reserve64_4);
                    msg2.reserve64_5 = cursor.getLong(col_reserve64_5);
                    msg2.reserve32_1 = cursor.getInt(col_reserve32_1);
                    msg2.reserve32_2 = cursor.getInt(col_reserve32_2);
                    msg2.reserve32_3 = cursor.getInt(col_reserve32_3);
                    msg2.reserve32_4 = cursor.getInt(col_reserve32_4);
                    msg2.reserve32_5 = cursor.getInt(col_reserve32_5);
                    msg2.extension = cursor.getString(col_extension);
                    if (cursor != null) {
                        cursor.close();
                    }
                    pubMsgInfo = msg2;
                }
            }
            return pubMsgInfo;
        }

        /**
         * Marks status-7 messages of chatId, and of peerUid when it is above 0, as 9, up to and
         * including stamp. For example, rows at 100, 200 and 300, all at status 7, with stamp 250,
         * end with 100 and 200 at 9 and 300 still at 7.
         */
        public synchronized void syncRead(long chatId, long peerUid, long stamp) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid), new Long(stamp)}, this, changeQuickRedirect, false, 7145, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid), new Long(stamp)}, this, changeQuickRedirect, false, 7145, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                PubLog.log("DBService.syncRead, chatId=" + chatId + ",peerUid=" + peerUid + ", stamp=" + stamp);
                long earliestUnReadStamp = getEarliestUnReadStamp(chatId, peerUid);
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgStatus", (Integer) 9);
                    if (peerUid <= 0) {
                        // sstamp<=stamp makes the given stamp inclusive, and rows stamped after it
                        // keep status 7.
                        DBService.this.mDB.update("pub_msg_info", values, "pubUid=? AND sstamp>=? AND sstamp<=? AND msgStatus=? ", new String[]{Long.toString(chatId), String.valueOf(earliestUnReadStamp), Long.toString(stamp), Integer.toString(7)});
                    } else {
                        DBService.this.mDB.update("pub_msg_info", values, "pubUid=? AND peerUid=? AND sstamp>=? AND sstamp<=? AND msgStatus=? ", new String[]{Long.toString(chatId), Long.toString(peerUid), String.valueOf(earliestUnReadStamp), Long.toString(stamp), Integer.toString(7)});
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.syncRead, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Performs the same update as setChatRead: every status-7 row of the account or peer
         * becomes 9, with no upper bound on the stamp.
         */
        public synchronized void updateSessionRead(long chatId, long peerUid) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7146, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7146, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                PubLog.log("DBService.updateSessionRead, chatId=" + chatId + ",peerUid=" + peerUid);
                long earliestUnReadStamp = getEarliestUnReadStamp(chatId, peerUid);
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgStatus", (Integer) 9);
                    if (peerUid <= 0) {
                        DBService.this.mDB.update("pub_msg_info", values, "pubUid=? AND sstamp>=? AND msgStatus=?", new String[]{Long.toString(chatId), String.valueOf(earliestUnReadStamp), Integer.toString(7)});
                    } else {
                        DBService.this.mDB.update("pub_msg_info", values, "pubUid=? AND peerUid=? AND sstamp>=? AND msgStatus=?", new String[]{Long.toString(chatId), Long.toString(peerUid), String.valueOf(earliestUnReadStamp), Integer.toString(7)});
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Returns the smallest sstamp among msgStatus 7 rows of account uid, and of peer pid when
         * it is above 0. It returns 0 when there is no such row, the database is closed or the
         * cursor is null. It is not synchronized itself, but its callers in this table are.
         */
        private long getEarliestUnReadStamp(long uid, long pid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid), new Long(pid)}, this, changeQuickRedirect, false, 7147, new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(uid), new Long(pid)}, this, changeQuickRedirect, false, 7147, new Class[]{Long.TYPE, Long.TYPE}, Long.TYPE)).longValue();
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService TABLE_MSG getEarliestUnReadStamp, mDB is null");
                return 0;
            } else {
                // The ids and the status are written into the SQL text through %d. A pid of 0 or
                // less leaves the peer filter out, the same rule the calling update statements
                // use.
                String sqlStr = pid <= 0 ? String.format("SELECT sstamp FROM pub_msg_info WHERE pubUid=%d AND msgStatus=%d ORDER BY sstamp ASC LIMIT 1", Long.valueOf(uid), 7) : String.format("SELECT sstamp FROM pub_msg_info WHERE pubUid=%d AND peerUid=%d AND msgStatus=%d ORDER BY sstamp ASC LIMIT 1", Long.valueOf(uid), Long.valueOf(pid), 7);
                Cursor cursor = DBService.this.mDB.rawQuery(sqlStr, null);
                if (cursor == null) {
                    PubLog.error("DBService TABLE_MSG getEarliestUnReadStamp, cursor == null for table uinfo");
                    return 0;
                } else if (cursor.getCount() == 0) {
                    PubLog.error("DBService TABLE_MSG getEarliestUnReadStamp, rows==0");
                    cursor.close();
                    return 0;
                } else {
                    cursor.moveToFirst();
                    // The query selects only sstamp, so column 0 holds that stamp.
                    long ret2 = cursor.getLong(0);
                    cursor.close();
                    return ret2;
                }
            }
        }

        /**
         * Counts the msgStatus 7 rows of an account, or of one peer when peerUid is above 0. The
         * count is 0 when the database is closed or the query throws.
         */
        public synchronized int getUnread(long pubUid, long peerUid) {
            int unreadCnt;
            if (PatchProxy.isSupport(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7148, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)) {
                unreadCnt = ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(pubUid), new Long(peerUid)}, this, changeQuickRedirect, false, 7148, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)).intValue();
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                unreadCnt = 0;
            } else {
                unreadCnt = 0;
                try {
                    Cursor cursor = null;
                    if (peerUid <= 0) {
                        cursor = DBService.this.mDB.query("pub_msg_info", new String[]{"COUNT(*) AS unread"}, "pubUid=? and msgStatus=?", new String[]{Long.toString(pubUid), Integer.toString(7)}, null, null, null);
                    } else {
                        cursor = DBService.this.mDB.query("pub_msg_info", new String[]{"COUNT(*) AS unread"}, "pubUid=? and peerUid=? and msgStatus=?", new String[]{Long.toString(pubUid), Long.toString(peerUid), Integer.toString(7)}, null, null, null);
                    }
                    // COUNT(*) always yields one row, even when nothing matches, so the value is
                    // read from column 0. The getCount test only guards against an empty cursor.
                    if (cursor != null) {
                        cursor.moveToFirst();
                        unreadCnt = cursor.getCount() > 0 ? cursor.getInt(0) : 0;
                        cursor.close();
                    } else {
                        unreadCnt = 0;
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
                }
            }
            return unreadCnt;
        }
    }

    /**
     * Stores pairs of stamps, lstamp and rstamp, per chatId, chatType and peerUid in
     * pub_sync_read. It has no cache, so every call goes to the database under this table's lock.
     */
    public class PubSyncReadTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PubSyncReadTable() {
        }

        @Override
        public void clear() {
        }

        /**
         * replace inserts the row, or first deletes a stored row that clashes with it on a unique
         * key, so a record with the same key is overwritten. Exceptions are logged.
         */
        public synchronized void addSyncItem(PubSyncReadItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 7173, new Class[]{PubSyncReadItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 7173, new Class[]{PubSyncReadItem.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("chatId", Long.valueOf(item.chatId));
                values.put("chatType", Integer.valueOf(item.chatType));
                values.put("peerUid", Long.valueOf(item.peerUid));
                values.put("lstamp", Long.valueOf(item.lstamp));
                values.put("rstamp", Long.valueOf(item.rstamp));
                try {
                    DBService.this.mDB.replace("pub_sync_read", null, values);
                } catch (Exception e) {
                    PubLog.error("DBService.IMSyncReadTable.addSyncItem, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Deletes only the record with exactly this chatId, chatType and peerUid. Removing a peer
         * record leaves the record with peerUid 0 for the same chat in place.
         */
        public synchronized void removeSyncItem(long chatId, long peerUid, int chatType) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid), new Integer(chatType)}, this, changeQuickRedirect, false, 7174, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid), new Integer(chatType)}, this, changeQuickRedirect, false, 7174, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                PubLog.log("DBService.removeSyncItem, chatId=" + chatId + ",peerUid=" + peerUid + ", chattype=" + chatType);
                try {
                    DBService.this.mDB.delete("pub_sync_read", "chatId=? and chatType=? and peerUid=?", new String[]{Long.toString(chatId), Integer.toString(chatType), Long.toString(peerUid)});
                } catch (Exception e) {
                    PubLog.error("DBService.IMSyncReadTable.removeSyncItem, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Returns every record, or null rather than an empty list when the table is empty, the
         * database is closed or the chatId column is missing.
         */
        public synchronized ArrayList<PubSyncReadItem> getSyncItems() {
            ArrayList<PubSyncReadItem> items;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7175, new Class[0], ArrayList.class)) {
                items = (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7175, new Class[0], ArrayList.class);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                items = null;
            } else {
                Cursor cursor = DBService.this.mDB.query("pub_sync_read", null, null, null, null, null, null, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    items = null;
                } else {
                    cursor.moveToFirst();
                    int col_chatid = cursor.getColumnIndex("chatId");
                    int col_chattype = cursor.getColumnIndex("chatType");
                    int col_peerUid = cursor.getColumnIndex("peerUid");
                    int col_lstamp = cursor.getColumnIndex("lstamp");
                    int col_rstamp = cursor.getColumnIndex("rstamp");
                    // A missing chatId column, index below 0, makes the whole read return null
                    // instead of reading the wrong columns.
                    if (col_chatid < 0) {
                        PubLog.error("DBService.loadSyncItems, col_chatid = " + col_chatid);
                        cursor.close();
                        items = null;
                    } else {
                        items = new ArrayList<>();
                        do {
                            PubSyncReadItem item = new PubSyncReadItem();
                            item.chatId = cursor.getLong(col_chatid);
                            item.chatType = cursor.getInt(col_chattype);
                            item.peerUid = cursor.getLong(col_peerUid);
                            item.lstamp = cursor.getLong(col_lstamp);
                            item.rstamp = cursor.getLong(col_rstamp);
                            items.add(item);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
            }
            return items;
        }

        /**
         * Looks up one record for chatId and chatType, or returns null when none matches or the
         * database is closed.
         */
        public synchronized PubSyncReadItem getSyncItem(long chatId, long peerUid, int chatType) {
            PubSyncReadItem item;
            Cursor cursor;
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid), new Integer(chatType)}, this, changeQuickRedirect, false, 7176, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, PubSyncReadItem.class)) {
                item = (PubSyncReadItem) PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid), new Integer(chatType)}, this, changeQuickRedirect, false, 7176, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, PubSyncReadItem.class);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                item = null;
            } else {
                // with a peer, the newest record of that peer or of the whole chat wins
                if (peerUid > 0) {
                    // For example, a peer record with rstamp 500 and a record with peerUid 0 and
                    // rstamp 800 both match. rstamp DESC puts the second one first, so it is
                    // returned, with peerUid 0.
                    cursor = DBService.this.mDB.query("pub_sync_read", null, "chatId=? and chatType=? and (peerUid=? or peerUid=0)", new String[]{Long.toString(chatId), Integer.toString(chatType), Long.toString(peerUid)}, null, null, "rstamp DESC", null);
                } else {
                    // Without a peer, only records with peerUid 0 match. No order is given, so if
                    // several exist, the first one SQLite yields is used.
                    cursor = DBService.this.mDB.query("pub_sync_read", null, "chatId=? and chatType=? and peerUid=0", new String[]{Long.toString(chatId), Integer.toString(chatType)}, null, null, null, null);
                }
                if (cursor == null) {
                    PubLog.error("DBService PubSyncReadItem search cursor is null");
                    item = null;
                } else if (cursor.getCount() <= 0) {
                    PubLog.error("DBService PubSyncReadItem search cursor size == 0");
                    cursor.close();
                    item = null;
                } else {
                    // Only the first row of the cursor is read; any others are ignored.
                    cursor.moveToFirst();
                    int col_chatid = cursor.getColumnIndex("chatId");
                    int col_chattype = cursor.getColumnIndex("chatType");
                    int col_peerUid = cursor.getColumnIndex("peerUid");
                    int col_lstamp = cursor.getColumnIndex("lstamp");
                    int col_rstamp = cursor.getColumnIndex("rstamp");
                    if (col_chatid < 0) {
                        PubLog.error("DBService.loadSyncItems, col_chatid = " + col_chatid);
                        cursor.close();
                        item = null;
                    } else {
                        item = new PubSyncReadItem();
                        item.chatId = cursor.getLong(col_chatid);
                        item.chatType = cursor.getInt(col_chattype);
                        item.peerUid = cursor.getLong(col_peerUid);
                        item.lstamp = cursor.getLong(col_lstamp);
                        item.rstamp = cursor.getLong(col_rstamp);
                        cursor.close();
                    }
                }
            }
            return item;
        }
    }

    /**
     * Maintains pub_chat_list, one summary row per account and peer, holding the last message, its
     * status and an unread count. It has no cache, so every call queries or updates the database
     * under this table's lock.
     */
    public class ChatListTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChatListTable() {
        }

        @Override
        public void clear() {
        }

        /**
         * Stores the summary with replace, so a row that clashes on the table's key is deleted and
         * this one inserted. Fewer columns are written than for a message row: there is no dir,
         * fileStatus, reserve64_4, reserve64_5 or reserve32_5.
         */
        public synchronized void addChatList(PubChatListInfo value) {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 7119, new Class[]{PubChatListInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 7119, new Class[]{PubChatListInfo.class}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.addChatList, mDB is null or is not open");
            } else {
                ContentValues values = new ContentValues();
                values.put("pubUid", Long.valueOf(value.pubUid));
                values.put("peerUid", Long.valueOf(value.peerUid));
                values.put("category", Integer.valueOf(value.category));
                values.put("unread", Integer.valueOf(value.unread));
                values.put("msgUuid", value.msgUuid);
                values.put("msgid", Long.valueOf(value.msgId));
                values.put("sstamp", Long.valueOf(value.sstamp));
                values.put("sender", Long.valueOf(value.sender));
                values.put("type", Integer.valueOf(value.msgtype));
                values.put("msgStatus", Integer.valueOf(value.msgStatus));
                values.put("fromName", value.fromName);
                values.put("content", value.content);
                values.put("content_reserve1", value.content_reserve1);
                values.put("content_reserve2", value.content_reserve2);
                values.put("content_reserve3", value.content_reserve3);
                values.put("reserve_string1", value.reserve_string1);
                values.put("reserve_string2", value.reserve_string2);
                values.put("reserve_string3", value.reserve_string3);
                values.put("reserve64_1", Long.valueOf(value.reserve64_1));
                values.put("reserve64_2", Long.valueOf(value.reserve64_2));
                values.put("reserve64_3", Long.valueOf(value.reserve64_3));
                values.put("reserve32_1", Integer.valueOf(value.reserve32_1));
                values.put("reserve32_2", Integer.valueOf(value.reserve32_2));
                values.put("reserve32_3", Integer.valueOf(value.reserve32_3));
                values.put("reserve32_4", Integer.valueOf(value.reserve32_4));
                values.put("extension", value.extension);
                try {
                    DBService.this.mDB.replace("pub_chat_list", null, values);
                } catch (Exception e) {
                    PubLog.error("DBService.addMsg, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Returns one summary or null. A peerUid above 0 reads that exact row; 0 or less merges
         * all rows of the chat as set out below.
         */
        public synchronized PubChatListInfo getChatList(long chatId, long peerUid) {
            PubChatListInfo item;
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7120, new Class[]{Long.TYPE, Long.TYPE}, PubChatListInfo.class)) {
                item = (PubChatListInfo) PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7120, new Class[]{Long.TYPE, Long.TYPE}, PubChatListInfo.class);
            } else {
                PubChatListInfo item2 = null;
                if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                    item = null;
                } else {
                    if (peerUid <= 0) {
                        // without a peer, the newest row describes the chat and unread counts are summed over all rows
                        Cursor cursor2 = DBService.this.mDB.query("pub_chat_list", null, "pubUid = ?", new String[]{String.valueOf(chatId)}, null, null, "sstamp DESC");
                        if (cursor2 != null) {
                            // A cursor with no rows, or one that cannot move to its first row,
                            // gives null.
                            if (cursor2.getCount() <= 0 || !cursor2.moveToFirst()) {
                                item = null;
                            } else {
                                item = new PubChatListInfo();
                                item.pubUid = cursor2.getLong(cursor2.getColumnIndex("pubUid"));
                                // peerUid is forced to 0, so the merged result is reported for the
                                // whole chat rather than for the peer of the newest row.
                                item.peerUid = 0;
                                item.category = cursor2.getInt(cursor2.getColumnIndex("category"));
                                item.msgUuid = cursor2.getString(cursor2.getColumnIndex("msgUuid"));
                                item.msgId = cursor2.getLong(cursor2.getColumnIndex("msgid"));
                                item.sstamp = cursor2.getLong(cursor2.getColumnIndex("sstamp"));
                                item.sender = cursor2.getLong(cursor2.getColumnIndex("sender"));
                                item.msgtype = cursor2.getInt(cursor2.getColumnIndex("type"));
                                item.msgStatus = cursor2.getInt(cursor2.getColumnIndex("msgStatus"));
                                item.fromName = cursor2.getString(cursor2.getColumnIndex("fromName"));
                                item.content = cursor2.getString(cursor2.getColumnIndex("content"));
                                item.content_reserve1 = cursor2.getString(cursor2.getColumnIndex("content_reserve1"));
                                item.content_reserve2 = cursor2.getString(cursor2.getColumnIndex("content_reserve2"));
                                item.content_reserve3 = cursor2.getString(cursor2.getColumnIndex("content_reserve3"));
                                item.reserve_string1 = cursor2.getString(cursor2.getColumnIndex("reserve_string1"));
                                item.reserve_string2 = cursor2.getString(cursor2.getColumnIndex("reserve_string2"));
                                item.reserve_string3 = cursor2.getString(cursor2.getColumnIndex("reserve_string3"));
                                item.reserve64_1 = cursor2.getLong(cursor2.getColumnIndex("reserve64_1"));
                                item.reserve64_2 = cursor2.getLong(cursor2.getColumnIndex("reserve64_2"));
                                item.reserve64_3 = cursor2.getLong(cursor2.getColumnIndex("reserve64_3"));
                                item.reserve32_1 = cursor2.getInt(cursor2.getColumnIndex("reserve32_1"));
                                item.reserve32_2 = cursor2.getInt(cursor2.getColumnIndex("reserve32_2"));
                                item.reserve32_3 = cursor2.getInt(cursor2.getColumnIndex("reserve32_3"));
                                item.reserve32_4 = cursor2.getInt(cursor2.getColumnIndex("reserve32_4"));
                                item.extension = cursor2.getString(cursor2.getColumnIndex("extension"));
                                // The loop starts again from the first row, so the unread of every
                                // row, including the newest, is added. For example, peers A with
                                // unread 2 at sstamp 100 and B with unread 3 at sstamp 200 give
                                // B's last message and add 2 + 3 = 5 to the starting value of
                                // unread.
                                do {
                                    item.unread += cursor2.getInt(cursor2.getColumnIndex("unread"));
                                } while (cursor2.moveToNext());
                            }
                            cursor2.close();
                        } else {
                            item = null;
                        }
                    } else {
                        // With a peer, only the first matching row is read.
                        Cursor cursor3 = DBService.this.mDB.query("pub_chat_list", null, "pubUid = ? AND peerUid = ?", new String[]{String.valueOf(chatId), String.valueOf(peerUid)}, null, null, null);
                        if (cursor3 != null) {
                            if (cursor3.getCount() > 0) {
                                cursor3.moveToFirst();
                                PubChatListInfo item3 = new PubChatListInfo();
                                item3.pubUid = cursor3.getLong(cursor3.getColumnIndex("pubUid"));
                                item3.peerUid = cursor3.getLong(cursor3.getColumnIndex("peerUid"));
                                item3.category = cursor3.getInt(cursor3.getColumnIndex("category"));
                                item3.unread = cursor3.getInt(cursor3.getColumnIndex("unread"));
                                item3.msgUuid = cursor3.getString(cursor3.getColumnIndex("msgUuid"));
                                item3.msgId = cursor3.getLong(cursor3.getColumnIndex("msgid"));
                                item3.sstamp = cursor3.getLong(cursor3.getColumnIndex("sstamp"));
                                item3.sender = cursor3.getLong(cursor3.getColumnIndex("sender"));
                                item3.msgtype = cursor3.getInt(cursor3.getColumnIndex("type"));
                                item3.msgStatus = cursor3.getInt(cursor3.getColumnIndex("msgStatus"));
                                item3.fromName = cursor3.getString(cursor3.getColumnIndex("fromName"));
                                item3.content = cursor3.getString(cursor3.getColumnIndex("content"));
                                item3.content_reserve1 = cursor3.getString(cursor3.getColumnIndex("content_reserve1"));
                                item3.content_reserve2 = cursor3.getString(cursor3.getColumnIndex("content_reserve2"));
                                item3.content_reserve3 = cursor3.getString(cursor3.getColumnIndex("content_reserve3"));
                                item3.reserve_string1 = cursor3.getString(cursor3.getColumnIndex("reserve_string1"));
                                item3.reserve_string2 = cursor3.getString(cursor3.getColumnIndex("reserve_string2"));
                                item3.reserve_string3 = cursor3.getString(cursor3.getColumnIndex("reserve_string3"));
                                item3.reserve64_1 = cursor3.getLong(cursor3.getColumnIndex("reserve64_1"));
                                item3.reserve64_2 = cursor3.getLong(cursor3.getColumnIndex("reserve64_2"));
                                item3.reserve64_3 = cursor3.getLong(cursor3.getColumnIndex("reserve64_3"));
                                item3.reserve32_1 = cursor3.getInt(cursor3.getColumnIndex("reserve32_1"));
                                item3.reserve32_2 = cursor3.getInt(cursor3.getColumnIndex("reserve32_2"));
                                item3.reserve32_3 = cursor3.getInt(cursor3.getColumnIndex("reserve32_3"));
                                item3.reserve32_4 = cursor3.getInt(cursor3.getColumnIndex("reserve32_4"));
                                item3.extension = cursor3.getString(cursor3.getColumnIndex("extension"));
                                item2 = item3;
                            }
                            // item2 stays null when no row matched, so null is returned after the
                            // cursor is closed.
                            cursor3.close();
                            item = item2;
                        } else {
                            item = null;
                        }
                    }
                }
            }
            return item;
        }

        /**
         * Sets msgStatus on the summary of one peer, or on every summary of the chat when peerUid
         * is 0 or less. Exceptions are logged.
         */
        public synchronized void updateStatus(long chatId, long peerUid, int status) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid), new Integer(status)}, this, changeQuickRedirect, false, 7121, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid), new Integer(status)}, this, changeQuickRedirect, false, 7121, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.updateMsgStatus, mDB is null or is not open");
            } else {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(status));
                try {
                    if (peerUid <= 0) {
                        DBService.this.mDB.update("pub_chat_list", values, "pubUid = ?", new String[]{String.valueOf(chatId)});
                    } else {
                        DBService.this.mDB.update("pub_chat_list", values, "pubUid = ? AND peerUid = ?", new String[]{String.valueOf(chatId), String.valueOf(peerUid)});
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.updateStatus, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Moves summary rows at status 7 or 9 to 11; rows at any other status keep theirs. The
         * peer rule is the same as in updateStatus.
         */
        public synchronized void updateStatusToPlayed(long chatId, long peerUid) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7122, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7122, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("msgStatus", (Integer) 11);
                    if (peerUid <= 0) {
                        DBService.this.mDB.update("pub_chat_list", values, "pubUid = ? and (msgStatus=? or msgStatus=?)", new String[]{String.valueOf(chatId), Integer.toString(9), Integer.toString(7)});
                    } else {
                        DBService.this.mDB.update("pub_chat_list", values, "pubUid = ? and peerUid = ? and (msgStatus=? or msgStatus=?)", new String[]{String.valueOf(chatId), String.valueOf(peerUid), Integer.toString(9), Integer.toString(7)});
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.updateStatusToPlayed, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Writes the unread count for a chat's summaries. Which rows are written depends on both
         * peerUid and unread, as shown below.
         */
        public synchronized void setUnread(long chatId, long peerUid, int unread) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid), new Integer(unread)}, this, changeQuickRedirect, false, 7123, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid), new Integer(unread)}, this, changeQuickRedirect, false, 7123, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.updateMsgStatus, mDB is null or is not open");
            } else {
                ContentValues values = new ContentValues();
                values.put("unread", Integer.valueOf(unread));
                try {
                    // Only the case of peerUid 0 or less with unread 0 touches every row of the
                    // chat. For example, setUnread(c, 0, 0) zeroes all peers of c, setUnread(c, 0,
                    // 5) updates only the row whose peerUid is 0, and setUnread(c, 7, 0) zeroes
                    // only peer 7.
                    if (peerUid > 0 || unread != 0) {
                        DBService.this.mDB.update("pub_chat_list", values, "pubUid = ? AND peerUid = ?", new String[]{String.valueOf(chatId), String.valueOf(peerUid)});
                    } else {
                        DBService.this.mDB.update("pub_chat_list", values, "pubUid = ?", new String[]{String.valueOf(chatId)});
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.updateStatus, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Returns every summary row. The list is empty when the table is empty or the cursor is
         * null, and the result is null only when the database is closed.
         */
        public synchronized ArrayList<PubChatListInfo> getAllChatList() {
            ArrayList<PubChatListInfo> chatLists;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7124, new Class[0], ArrayList.class)) {
                chatLists = (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7124, new Class[0], ArrayList.class);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.getAllChatList, db is null");
                chatLists = null;
            } else {
                chatLists = new ArrayList<>();
                // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
                Cursor cursor = DBService.this.mDB.query("pub_chat_list", null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            PubChatListInfo item = new PubChatListInfo();
                            item.pubUid = cursor.getLong(cursor.getColumnIndex("pubUid"));
                            item.peerUid = cursor.getLong(cursor.getColumnIndex("peerUid"));
                            item.category = cursor.getInt(cursor.getColumnIndex("category"));
                            item.unread = cursor.getInt(cursor.getColumnIndex("unread"));
                            item.msgUuid = cursor.getString(cursor.getColumnIndex("msgUuid"));
                            item.msgId = cursor.getLong(cursor.getColumnIndex("msgid"));
                            item.sstamp = cursor.getLong(cursor.getColumnIndex("sstamp"));
                            item.sender = cursor.getLong(cursor.getColumnIndex("sender"));
                            item.msgtype = cursor.getInt(cursor.getColumnIndex("type"));
                            item.msgStatus = cursor.getInt(cursor.getColumnIndex("msgStatus"));
                            item.fromName = cursor.getString(cursor.getColumnIndex("fromName"));
                            item.content = cursor.getString(cursor.getColumnIndex("content"));
                            item.content_reserve1 = cursor.getString(cursor.getColumnIndex("content_reserve1"));
                            item.content_reserve2 = cursor.getString(cursor.getColumnIndex("content_reserve2"));
                            item.content_reserve3 = cursor.getString(cursor.getColumnIndex("content_reserve3"));
                            item.reserve_string1 = cursor.getString(cursor.getColumnIndex("reserve_string1"));
                            item.reserve_string2 = cursor.getString(cursor.getColumnIndex("reserve_string2"));
                            item.reserve_string3 = cursor.getString(cursor.getColumnIndex("reserve_string3"));
                            item.reserve64_1 = cursor.getLong(cursor.getColumnIndex("reserve64_1"));
                            item.reserve64_2 = cursor.getLong(cursor.getColumnIndex("reserve64_2"));
                            item.reserve64_3 = cursor.getLong(cursor.getColumnIndex("reserve64_3"));
                            item.reserve32_1 = cursor.getInt(cursor.getColumnIndex("reserve32_1"));
                            item.reserve32_2 = cursor.getInt(cursor.getColumnIndex("reserve32_2"));
                            item.reserve32_3 = cursor.getInt(cursor.getColumnIndex("reserve32_3"));
                            item.reserve32_4 = cursor.getInt(cursor.getColumnIndex("reserve32_4"));
                            item.extension = cursor.getString(cursor.getColumnIndex("extension"));
                            chatLists.add(item);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
            return chatLists;
        }

        /**
         * Looks up one summary for each chatId and peer pair in the map by calling getChatList.
         * The result can hold null entries for pairs with no row, and a peer of 0 yields the
         * merged summary for the whole chat. A null or empty map, or a closed database, gives
         * null.
         */
        public synchronized ArrayList<PubChatListInfo> getChatLists(HashMap<Long, Set<Long>> chatTypes) {
            ArrayList<PubChatListInfo> chatLists;
            if (PatchProxy.isSupport(new Object[]{chatTypes}, this, changeQuickRedirect, false, 7125, new Class[]{HashMap.class}, ArrayList.class)) {
                chatLists = (ArrayList) PatchProxy.accessDispatch(new Object[]{chatTypes}, this, changeQuickRedirect, false, 7125, new Class[]{HashMap.class}, ArrayList.class);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.getChatLists, mDB is null or is not open");
                chatLists = null;
            } else if (chatTypes == null || chatTypes.isEmpty()) {
                chatLists = null;
            } else {
                DBService.this.mDB.beginTransaction();
                chatLists = new ArrayList<>();
                for (Map.Entry<Long, Set<Long>> entry : chatTypes.entrySet()) {
                    long chatId = entry.getKey().longValue();
                    for (Long peerUid : entry.getValue()) {
                        // getChatList takes this table's lock again. The calling thread already
                        // holds it, so the nested call does not block. All lookups run inside the
                        // transaction begun above.
                        chatLists.add(getChatList(chatId, peerUid.longValue()));
                    }
                }
                DBService.this.mDB.setTransactionSuccessful();
                DBService.this.mDB.endTransaction();
            }
            return chatLists;
        }

        /**
         * Deletes the summary of one peer, or every summary of the chat when peerUid is 0 or less.
         * Exceptions are logged and swallowed.
         */
        public synchronized void removeChatList(long chatId, long peerUid) {
            if (PatchProxy.isSupport(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7126, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(chatId), new Long(peerUid)}, this, changeQuickRedirect, false, 7126, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.removeChatList, mDB is null or is not open");
            } else {
                try {
                    if (peerUid <= 0) {
                        DBService.this.mDB.delete("pub_chat_list", "pubUid = ?", new String[]{String.valueOf(chatId)});
                    } else {
                        DBService.this.mDB.delete("pub_chat_list", "pubUid = ? AND peerUid = ?", new String[]{String.valueOf(chatId), String.valueOf(peerUid)});
                    }
                } catch (Exception e) {
                    PubLog.log("DBService.removeChatList, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Sums unread over every summary row. SUM returns one row even for an empty table, and its
         * NULL value reads as 0 through Cursor.getInt, so an empty table gives 0.
         */
        public synchronized int getUnreadCnt() {
            int unreadCnt;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0], Integer.TYPE)) {
                unreadCnt = ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0], Integer.TYPE)).intValue();
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                unreadCnt = 0;
            } else {
                Cursor cursor = DBService.this.mDB.query("pub_chat_list", new String[]{"SUM(unread) AS unread"}, null, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    unreadCnt = cursor.getCount() > 0 ? cursor.getInt(0) : 0;
                    cursor.close();
                } else {
                    unreadCnt = 0;
                }
            }
            return unreadCnt;
        }

        /**
         * Stores several summaries through addChatList. A null or empty list, or a closed
         * database, writes nothing.
         */
        public synchronized void addChatLists(List<PubChatListInfo> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 7128, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 7128, new Class[]{List.class}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService.addChatList, mDB is null or is not open");
            } else if (list != null && !list.isEmpty()) {
                // A single item skips the transaction and is written directly.
                if (list.size() <= 1) {
                    for (PubChatListInfo info : list) {
                        addChatList(info);
                    }
                    return;
                }
                // Batches of two or more share one transaction. addChatList catches its own
                // exceptions, so the transaction is always marked successful, and the rows that
                // were stored are committed even when others failed.
                DBService.this.mDB.beginTransaction();
                for (PubChatListInfo info2 : list) {
                    addChatList(info2);
                }
                DBService.this.mDB.setTransactionSuccessful();
                DBService.this.mDB.endTransaction();
            }
        }
    }

    /**
     * Keeps account details in pub_info and mirrors them in mPubInfos, keyed by pubId. Reads come
     * only from the map, and writes go to both the table and the map.
     */
    public class PubInfoTable implements ITable {
        public static final int MAX_ITEM_COUNT = 1000;
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int max_milis_to_delete = 86400000;
        /**
         * Filled by loadPubInfos when the table is built, then kept in step by addPubInfo and
         * removePubInfo. clearOldDatas deletes rows without touching this map, so entries can
         * outlive their rows.
         */
        private HashMap<Long, PubInfoItem> mPubInfos = new HashMap<>();

        public PubInfoTable() {
        }

        @Override
        public void clear() {
        }

        /**
         * Adds every pub_info row to the map, replacing any entry with the same pubId. Nothing is
         * removed first, so calling it again only adds or refreshes entries.
         */
        public synchronized void loadPubInfos() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7154, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7154, new Class[0], Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                Cursor cursor = DBService.this.mDB.query("pub_info", null, null, null, null, null, null);
                if (cursor == null) {
                    PubLog.error("DBService.loadPubInfos, cursor == null for table pub_info");
                } else if (cursor.getCount() == 0) {
                    cursor.close();
                } else {
                    cursor.moveToFirst();
                    int col_puid = cursor.getColumnIndex("pubUid");
                    int col_status = cursor.getColumnIndex("status");
                    int col_type = cursor.getColumnIndex("type");
                    int col_menuFeature = cursor.getColumnIndex("menu_feature");
                    int col_passport = cursor.getColumnIndex("passport");
                    int col_icon = cursor.getColumnIndex("avatarUrl");
                    int col_bigIcon = cursor.getColumnIndex("bigAvatarUrl");
                    int col_name = cursor.getColumnIndex("name");
                    int col_description = cursor.getColumnIndex("description");
                    int col_uts = cursor.getColumnIndex("uts");
                    int col_jsonExt = cursor.getColumnIndex("json_ext");
                    int col_isEncryed = cursor.getColumnIndex("isEncryed");
                    int col_cid = cursor.getColumnIndex("cid");
                    do {
                        PubInfoItem item = new PubInfoItem();
                        item.pubId = cursor.getLong(col_puid);
                        item.status = (short) cursor.getInt(col_status);
                        item.type = cursor.getInt(col_type);
                        item.menu_feature = cursor.getInt(col_menuFeature);
                        item.passport = cursor.getString(col_passport);
                        item.avatarUrl = cursor.getString(col_icon);
                        item.bigAvatarUrl = cursor.getString(col_bigIcon);
                        item.name = cursor.getString(col_name);
                        item.description = cursor.getString(col_description);
                        item.uts = cursor.getLong(col_uts);
                        item.json_ext = cursor.getString(col_jsonExt);
                        item.isEncryed = (byte) cursor.getInt(col_isEncryed);
                        item.cid = cursor.getInt(col_cid);
                        this.mPubInfos.put(Long.valueOf(item.pubId), item);
                    } while (cursor.moveToNext());
                    if (cursor != null) {
                        cursor.close();
                    }
                    PubLog.log("DBService.PubInfoTable.loadPubInfos, size=" + this.mPubInfos.size());
                }
            }
        }

        /**
         * Inserts or updates one account, in the database and in the map. Exceptions are logged,
         * not thrown.
         */
        public synchronized void addPubInfo(PubInfoItem pubInfoItem) {
            if (PatchProxy.isSupport(new Object[]{pubInfoItem}, this, changeQuickRedirect, false, 7155, new Class[]{PubInfoItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pubInfoItem}, this, changeQuickRedirect, false, 7155, new Class[]{PubInfoItem.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    PubInfoItem oldItem = this.mPubInfos.get(Long.valueOf(pubInfoItem.pubId));
                    // Whether to insert or update is decided by the cache. A cached pubId whose
                    // row is gone is inserted again. A pubId not yet cached is inserted.
                    if (oldItem == null) {
                        ContentValues values = new ContentValues();
                        values.put("pubUid", Long.valueOf(pubInfoItem.pubId));
                        values.put("status", Short.valueOf(pubInfoItem.status));
                        values.put("type", Integer.valueOf(pubInfoItem.type));
                        values.put("menu_feature", Integer.valueOf(pubInfoItem.menu_feature));
                        values.put("passport", pubInfoItem.passport);
                        values.put("avatarUrl", pubInfoItem.avatarUrl);
                        values.put("bigAvatarUrl", pubInfoItem.bigAvatarUrl);
                        values.put("name", pubInfoItem.name);
                        values.put("description", pubInfoItem.description);
                        values.put("uts", Long.valueOf(pubInfoItem.uts));
                        values.put("json_ext", pubInfoItem.json_ext);
                        values.put("isEncryed", Byte.valueOf(pubInfoItem.isEncryed));
                        values.put("cid", Integer.valueOf(pubInfoItem.cid));
                        DBService.this.mDB.insert("pub_info", null, values);
                        // The caller's own object is cached, so later changes to it are visible
                        // through getPubInfo.
                        this.mPubInfos.put(Long.valueOf(pubInfoItem.pubId), pubInfoItem);
                    } else {
                        ContentValues values2 = new ContentValues();
                        values2.put("pubUid", Long.valueOf(pubInfoItem.pubId));
                        values2.put("status", Short.valueOf(pubInfoItem.status));
                        values2.put("type", Integer.valueOf(pubInfoItem.type));
                        values2.put("menu_feature", Integer.valueOf(pubInfoItem.menu_feature));
                        values2.put("passport", pubInfoItem.passport);
                        values2.put("avatarUrl", pubInfoItem.avatarUrl);
                        values2.put("bigAvatarUrl", pubInfoItem.bigAvatarUrl);
                        values2.put("name", pubInfoItem.name);
                        values2.put("description", pubInfoItem.description);
                        values2.put("uts", Long.valueOf(pubInfoItem.uts));
                        values2.put("json_ext", pubInfoItem.json_ext);
                        values2.put("isEncryed", Byte.valueOf(pubInfoItem.isEncryed));
                        values2.put("cid", Integer.valueOf(pubInfoItem.cid));
                        // update returns the number of rows changed. A result of 0 means the row
                        // is gone, for example after clearOldDatas, and the same values are
                        // inserted again.
                        if (DBService.this.mDB.update("pub_info", values2, "pubUid=?", new String[]{Long.toString(pubInfoItem.pubId)}) == 0) {
                            DBService.this.mDB.insert("pub_info", null, values2);
                        }
                        // The cached object is updated field by field instead of replaced, so
                        // references already handed out by getPubInfo see the new values. pubId is
                        // not copied, since it is the map key.
                        oldItem.status = pubInfoItem.status;
                        oldItem.type = pubInfoItem.type;
                        oldItem.menu_feature = pubInfoItem.menu_feature;
                        oldItem.passport = pubInfoItem.passport;
                        oldItem.avatarUrl = pubInfoItem.avatarUrl;
                        oldItem.bigAvatarUrl = pubInfoItem.bigAvatarUrl;
                        oldItem.name = pubInfoItem.name;
                        oldItem.description = pubInfoItem.description;
                        oldItem.uts = pubInfoItem.uts;
                        oldItem.json_ext = pubInfoItem.json_ext;
                        oldItem.isEncryed = pubInfoItem.isEncryed;
                        oldItem.cid = pubInfoItem.cid;
                    }
                } catch (Exception e) {
                    PubLog.error("DBService.PubInfoTable.addPubInfo, ex=" + e.toString());
                }
            }
        }

        /**
         * Adds many accounts through addPubInfo. Two or more items share one transaction, and
         * because addPubInfo logs its own exceptions, that transaction is always committed.
         */
        public synchronized void addPubInfos(Collection<PubInfoItem> pubInfoItems) {
            if (PatchProxy.isSupport(new Object[]{pubInfoItems}, this, changeQuickRedirect, false, 7156, new Class[]{Collection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pubInfoItems}, this, changeQuickRedirect, false, 7156, new Class[]{Collection.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen() && pubInfoItems != null && !pubInfoItems.isEmpty()) {
                // A single item skips the transaction and is written directly.
                if (pubInfoItems.size() <= 1) {
                    for (PubInfoItem item : pubInfoItems) {
                        addPubInfo(item);
                    }
                } else {
                    DBService.this.mDB.beginTransaction();
                    for (PubInfoItem item2 : pubInfoItems) {
                        addPubInfo(item2);
                    }
                    DBService.this.mDB.setTransactionSuccessful();
                    DBService.this.mDB.endTransaction();
                }
            }
        }

        /**
         * Reads only the map, never the database, and returns the cached object itself or null. It
         * still works while the database is closed.
         */
        public synchronized PubInfoItem getPubInfo(long pubId) {
            return PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7157, new Class[]{Long.TYPE}, PubInfoItem.class) ? (PubInfoItem) PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7157, new Class[]{Long.TYPE}, PubInfoItem.class) : this.mPubInfos.containsKey(Long.valueOf(pubId)) ? this.mPubInfos.get(Long.valueOf(pubId)) : null;
        }

        /**
         * Removes the entry from the map first, even when the database is closed, and then deletes
         * the row if it can. Exceptions from the delete are logged.
         */
        public synchronized void removePubInfo(long pubId) {
            if (PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7158, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7158, new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                if (this.mPubInfos.containsKey(Long.valueOf(pubId))) {
                    this.mPubInfos.remove(Long.valueOf(pubId));
                }
                if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                    try {
                        DBService.this.mDB.delete("pub_info", "pubUid=?", new String[]{Long.toString(pubId)});
                    } catch (Exception e) {
                        PubLog.error("DBService.PubInfoTable.removePubInfo, ex=" + e.toString());
                    }
                }
            }
        }

        /**
         * Counts the rows in pub_info, which can differ from the map size after clearOldDatas. The
         * count is 0 when the database is closed or the cursor is null.
         */
        public int getDataCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7159, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7159, new Class[0], Integer.TYPE)).intValue();
            }
            int rows = 0;
            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService getDataCount, mDB is null");
                return 0;
            }
            Cursor cursor = DBService.this.mDB.rawQuery("SELECT COUNT(*) FROM pub_info", null);
            if (cursor == null) {
                PubLog.error("DBService getDataCount, cursor == null for table uinfo");
                return 0;
            }
            if (cursor.getCount() == 0) {
                PubLog.error("DBService getDataCount, rows==0");
            } else {
                cursor.moveToFirst();
                rows = cursor.getInt(0);
            }
            cursor.close();
            return rows;
        }

        /**
         * Deletes pub_info rows whose uts is more than 86,400,000 ms (one day) older than now. For
         * example, at now = 1,000,000,000 every row with uts below 913,600,000 is deleted. The map
         * is not pruned, and the delete is not in a try.
         */
        public void clearOldDatas() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7160, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7160, new Class[0], Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService clearOldDatas, mDB is null or is not open");
            } else {
                DBService.this.mDB.delete("pub_info", " uts < ?", new String[]{String.valueOf(System.currentTimeMillis() - 86400000)});
            }
        }
    }

    /**
     * Stores each account's menu as JSON in pub_menu and keeps the parsed menus in mMenus, keyed
     * by pubId.
     */
    public class PubMenuTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HashMap<Long, ArrayList<PubMenu>> mMenus = new HashMap<>();

        public PubMenuTable() {
        }

        /**
         * Empties each cached list as well as the map, so lists already returned by getPubMenu
         * become empty too.
         */
        @Override
        public synchronized void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7161, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7161, new Class[0], Void.TYPE);
            } else {
                for (Map.Entry<Long, ArrayList<PubMenu>> entry : this.mMenus.entrySet()) {
                    ArrayList<PubMenu> menuArrayList = entry.getValue();
                    if (menuArrayList != null) {
                        menuArrayList.clear();
                    }
                }
                this.mMenus.clear();
            }
        }

        /**
         * Parses every stored menu into the map. Rows with empty JSON, or JSON that parses to
         * null, are left out, so getPubMenu returns null for them.
         */
        public synchronized void loadMenus() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7162, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7162, new Class[0], Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                Cursor cursor = DBService.this.mDB.query("pub_menu", null, null, null, null, null, null);
                if (cursor == null) {
                    PubLog.error("DBService.loadMenus, cursor == null for table pub_menu");
                } else if (cursor.getCount() == 0) {
                    cursor.close();
                } else {
                    cursor.moveToFirst();
                    int col_puid = cursor.getColumnIndex("pubUid");
                    int col_json = cursor.getColumnIndex("json");
                    // Without a pubUid column nothing is loaded, and the cursor is only closed.
                    if (col_puid >= 0) {
                        do {
                            long pubId = cursor.getLong(col_puid);
                            String json = cursor.getString(col_json);
                            // rows without menu json are skipped
                            if (json != null && !TextUtils.isEmpty(json)) {
                                ArrayList<PubMenu> menuArrayList = PubMsgHelper.parsePubMenuValue(json);
                                if (menuArrayList != null) {
                                    this.mMenus.put(Long.valueOf(pubId), menuArrayList);
                                }
                            }
                        } while (cursor.moveToNext());
                        if (cursor != null) {
                            cursor.close();
                        }
                        PubLog.log("DBService.loadMenus.loadPubInfos, size=" + this.mMenus.size());
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        }

        /**
         * Stores json for pubId and refreshes the parsed menu. The map chooses the branch: with no
         * cached menu, replace inserts or overwrites the row; with a cached menu, the existing row
         * is updated.
         */
        public synchronized void addMenu(long pubId, String json) {
            if (PatchProxy.isSupport(new Object[]{new Long(pubId), json}, this, changeQuickRedirect, false, 7163, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(pubId), json}, this, changeQuickRedirect, false, 7163, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                if (this.mMenus.get(Long.valueOf(pubId)) == null) {
                    ContentValues values = new ContentValues();
                    values.put("pubUid", Long.valueOf(pubId));
                    values.put("json", json);
                    try {
                        DBService.this.mDB.replace("pub_menu", null, values);
                        // If parsing yields null, the row is still written, but the map gets no
                        // entry for this id.
                        ArrayList<PubMenu> menuArrayList = PubMsgHelper.parsePubMenuValue(json);
                        if (menuArrayList != null) {
                            this.mMenus.put(Long.valueOf(pubId), menuArrayList);
                        }
                    } catch (Exception e) {
                        PubLog.log("DBService.addMenu, ex=" + e.toString());
                    }
                } else {
                    ContentValues values2 = new ContentValues();
                    values2.put("pubUid", Long.valueOf(pubId));
                    values2.put("json", json);
                    try {
                        DBService.this.mDB.update("pub_menu", values2, "pubUid=?", new String[]{Long.toString(pubId)});
                        // A null parse keeps the old parsed menu in the map while the row holds
                        // the new JSON. Otherwise the old list is emptied before the new one takes
                        // its place, so anyone holding the old list sees it empty.
                        ArrayList<PubMenu> menuArrayList2 = PubMsgHelper.parsePubMenuValue(json);
                        if (menuArrayList2 != null) {
                            ArrayList<PubMenu> oldMenu = this.mMenus.get(Long.valueOf(pubId));
                            if (oldMenu != null) {
                                oldMenu.clear();
                            }
                            this.mMenus.remove(Long.valueOf(pubId));
                            this.mMenus.put(Long.valueOf(pubId), menuArrayList2);
                        }
                    } catch (Exception e2) {
                        PubLog.log("DBService.addMenu, ex=" + e2.toString());
                    }
                }
            }
        }

        /**
         * Reads only the map and returns the live cached list, or null.
         */
        public ArrayList<PubMenu> getPubMenu(long pubId) {
            return PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7164, new Class[]{Long.TYPE}, ArrayList.class) ? (ArrayList) PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7164, new Class[]{Long.TYPE}, ArrayList.class) : this.mMenus.containsKey(Long.valueOf(pubId)) ? this.mMenus.get(Long.valueOf(pubId)) : null;
        }
    }

    /**
     * Holds the subscription list in pub_subscribe and mirrors it in mSubscribes, keyed by pubId.
     * Reads come from the map, and the replace methods keep the map and the table together through
     * a backup copy and a transaction.
     */
    public class PubSubscibeTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HashMap<Long, PubListItem> mSubscribes = new HashMap<>();

        public PubSubscibeTable() {
        }

        @Override
        public synchronized void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7165, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7165, new Class[0], Void.TYPE);
            } else {
                this.mSubscribes.clear();
            }
        }

        /**
         * Adds each stored subscription to the map without clearing the map first.
         */
        public synchronized void loadSubscribes() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7166, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7166, new Class[0], Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                Cursor cursor = DBService.this.mDB.query("pub_subscribe", null, null, null, null, null, null);
                if (cursor == null) {
                    PubLog.error("DBService.PubSubscibeTable, cursor == null for table pub_subscribe");
                } else if (cursor.getCount() == 0) {
                    cursor.close();
                } else {
                    cursor.moveToFirst();
                    int col_puid = cursor.getColumnIndex("pubUid");
                    int col_name = cursor.getColumnIndex("name");
                    int col_type = cursor.getColumnIndex("type");
                    int col_jsonExt = cursor.getColumnIndex("json_ext");
                    int col_star = cursor.getColumnIndex("star");
                    do {
                        PubListItem item = new PubListItem();
                        item.pubId = cursor.getLong(col_puid);
                        item.name = cursor.getString(col_name);
                        item.type = cursor.getInt(col_type);
                        item.jsonExt = cursor.getString(col_jsonExt);
                        item.star = cursor.getInt(col_star);
                        this.mSubscribes.put(Long.valueOf(item.pubId), item);
                    } while (cursor.moveToNext());
                    if (cursor != null) {
                        cursor.close();
                    }
                    PubLog.log("DBService.PubSubscibeTable.loadSubscribes, size=" + this.mSubscribes.size());
                }
            }
        }

        /**
         * Returns a new list that holds the cached objects themselves, in HashMap iteration order,
         * which is not sorted and can change as the map changes.
         */
        public synchronized ArrayList<PubListItem> getSubscribeList(int pubType) {
            ArrayList<PubListItem> items;
            if (PatchProxy.isSupport(new Object[]{new Integer(pubType)}, this, changeQuickRedirect, false, 7167, new Class[]{Integer.TYPE}, ArrayList.class)) {
                items = (ArrayList) PatchProxy.accessDispatch(new Object[]{new Integer(pubType)}, this, changeQuickRedirect, false, 7167, new Class[]{Integer.TYPE}, ArrayList.class);
            } else {
                items = new ArrayList<>();
                // type 0 returns every subscription
                for (Map.Entry<Long, PubListItem> entry : this.mSubscribes.entrySet()) {
                    PubListItem item = entry.getValue();
                    if (pubType == 0 || item.type == pubType) {
                        items.add(item);
                    }
                }
            }
            return items;
        }

        /**
         * Looks up the map only. The result is null when pubId is not in the map, for example when
         * the cache was built while the database was closed.
         */
        public synchronized PubListItem getSubscribeItem(long pubId) {
            return PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7168, new Class[]{Long.TYPE}, PubListItem.class) ? (PubListItem) PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7168, new Class[]{Long.TYPE}, PubListItem.class) : this.mSubscribes.containsKey(Long.valueOf(pubId)) ? this.mSubscribes.get(Long.valueOf(pubId)) : null;
        }

        /**
         * Replaces all subscriptions with pubItems, in the table and in the map. A null pubItems
         * or a closed database changes nothing, while an empty pubItems removes everything.
         */
        public synchronized void replaceList(ArrayList<PubListItem> pubItems) {
            if (PatchProxy.isSupport(new Object[]{pubItems}, this, changeQuickRedirect, false, 7169, new Class[]{ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pubItems}, this, changeQuickRedirect, false, 7169, new Class[]{ArrayList.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen() && pubItems != null) {
                // A copy of the map is taken before any change and restored if anything below
                // throws, so the map matches the rows that the rollback leaves.
                HashMap<Long, PubListItem> backup = new HashMap<>(this.mSubscribes);
                try {
                    // The delete and the inserts share one transaction. An exception skips
                    // setTransactionSuccessful, so endTransaction rolls them back.
                    DBService.this.mDB.beginTransaction();
                    DBService.this.mDB.delete("pub_subscribe", null, null);
                    this.mSubscribes.clear();
                    SQLiteStatement stat = DBService.this.mDB.compileStatement("insert into pub_subscribe(pubUid, name, type,json_ext , star) values (?,?,?,?,?)");
                    for (PubListItem item : pubItems) {
                        SQLiteStatmentUtils.bindLong(stat, 1, item.pubId);
                        SQLiteStatmentUtils.bindString(stat, 2, item.name);
                        SQLiteStatmentUtils.bindLong(stat, 3, (long) item.type);
                        SQLiteStatmentUtils.bindString(stat, 4, item.jsonExt);
                        SQLiteStatmentUtils.bindLong(stat, 5, (long) item.star);
                        SQLiteStatmentUtils.executeInsert(stat);
                        this.mSubscribes.put(Long.valueOf(item.pubId), item);
                    }
                    // The transaction is marked successful only after every insert has returned,
                    // and endTransaction in the finally block then commits it.
                    DBService.this.mDB.setTransactionSuccessful();
                } catch (Exception e) {
                    PubLog.log("DBService.PubSubscibeTable.replaceList, ex=" + e.toString());
                    // On failure the map is rebuilt from the backup, and the rollback restores the
                    // rows deleted above.
                    this.mSubscribes.clear();
                    this.mSubscribes.putAll(backup);
                } finally {
                    if (DBService.this.mDB.inTransaction()) {
                        DBService.this.mDB.endTransaction();
                    }
                }
            }
        }

        /**
         * Replaces the subscriptions of one type. For example, a map of {1: type 2, 2: type 3}
         * with replaceList([item 3 of type 2], 2) ends as {2: type 3, 3: type 2}. On an exception
         * the map is restored from the backup and the transaction rolls back.
         */
        public synchronized void replaceList(ArrayList<PubListItem> pubItems, int type) {
            if (PatchProxy.isSupport(new Object[]{pubItems, new Integer(type)}, this, changeQuickRedirect, false, 7170, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pubItems, new Integer(type)}, this, changeQuickRedirect, false, 7170, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen() && pubItems != null) {
                SQLiteStatement stat = null;
                HashMap<Long, PubListItem> backup = new HashMap<>(this.mSubscribes);
                try {
                    // Only rows and cache entries of this type are dropped, and then pubItems is
                    // inserted. Subscriptions of other types survive. An item in pubItems whose
                    // own type differs from type is still inserted with its own type. The delete
                    // and the inserts share one transaction.
                    DBService.this.mDB.beginTransaction();
                    DBService.this.mDB.delete("pub_subscribe", "type=?", new String[]{Integer.toString(type)});
                    // Matching ids are collected first and removed in a second loop. Removing from
                    // a HashMap while iterating its entry set would throw
                    // ConcurrentModificationException.
                    ArrayList<Long> removeItemId = new ArrayList<>();
                    for (Map.Entry<Long, PubListItem> entry : this.mSubscribes.entrySet()) {
                        PubListItem item = entry.getValue();
                        if (item.type == type) {
                            removeItemId.add(Long.valueOf(item.pubId));
                        }
                    }
                    for (int i = 0; i < removeItemId.size(); i++) {
                        this.mSubscribes.remove(removeItemId.get(i));
                    }
                    stat = DBService.this.mDB.compileStatement("insert into pub_subscribe(pubUid, name, type,json_ext , star) values (?,?,?,?,?)");
                    for (PubListItem item2 : pubItems) {
                        SQLiteStatmentUtils.bindLong(stat, 1, item2.pubId);
                        SQLiteStatmentUtils.bindString(stat, 2, item2.name);
                        SQLiteStatmentUtils.bindLong(stat, 3, (long) item2.type);
                        SQLiteStatmentUtils.bindString(stat, 4, item2.jsonExt);
                        SQLiteStatmentUtils.bindLong(stat, 5, (long) item2.star);
                        SQLiteStatmentUtils.executeInsert(stat);
                        // Each item is cached under its own pubId, whatever its type field says.
                        this.mSubscribes.put(Long.valueOf(item2.pubId), item2);
                    }
                    DBService.this.mDB.setTransactionSuccessful();
                } catch (Exception e) {
                    PubLog.log("DBService.PubSubscibeTable.replaceList, ex=" + e.toString());
                    this.mSubscribes.clear();
                    this.mSubscribes.putAll(backup);
                } finally {
                    if (DBService.this.mDB.inTransaction()) {
                        DBService.this.mDB.endTransaction();
                    }
                    if (stat != null) {
                        stat.close();
                    }
                }
            }
        }

        /**
         * Adds or updates one subscription, and the map chooses which: an unknown pubId is
         * inserted and a known one updated. The map changes only after the database call returns
         * without throwing.
         */
        public synchronized void addSubscribe(PubListItem pubItem) {
            if (PatchProxy.isSupport(new Object[]{pubItem}, this, changeQuickRedirect, false, 7171, new Class[]{PubListItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pubItem}, this, changeQuickRedirect, false, 7171, new Class[]{PubListItem.class}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                if (this.mSubscribes.get(Long.valueOf(pubItem.pubId)) == null) {
                    ContentValues values = new ContentValues();
                    values.put("pubUid", Long.valueOf(pubItem.pubId));
                    values.put("name", pubItem.name);
                    values.put("type", Integer.valueOf(pubItem.type));
                    values.put("json_ext", pubItem.jsonExt);
                    values.put("star", Integer.valueOf(pubItem.star));
                    try {
                        DBService.this.mDB.insert("pub_subscribe", null, values);
                        this.mSubscribes.put(Long.valueOf(pubItem.pubId), pubItem);
                    } catch (Exception e) {
                        PubLog.log("DBService.PubSubscibeTable.addSubscribe, ex=" + e.toString());
                    }
                } else {
                    ContentValues values2 = new ContentValues();
                    values2.put("pubUid", Long.valueOf(pubItem.pubId));
                    values2.put("name", pubItem.name);
                    values2.put("type", Integer.valueOf(pubItem.type));
                    values2.put("json_ext", pubItem.jsonExt);
                    values2.put("star", Integer.valueOf(pubItem.star));
                    try {
                        DBService.this.mDB.update("pub_subscribe", values2, "pubUid=?", new String[]{Long.toString(pubItem.pubId)});
                        // Removing before putting has the same effect as a plain put: the map ends
                        // up holding the caller's object.
                        this.mSubscribes.remove(Long.valueOf(pubItem.pubId));
                        this.mSubscribes.put(Long.valueOf(pubItem.pubId), pubItem);
                    } catch (Exception e2) {
                        PubLog.log("DBService.PubSubscibeTable.addSubscribe, ex=" + e2.toString());
                    }
                }
            }
        }

        /**
         * Deletes the row and drops the map entry. The entry is removed only if the delete did not
         * throw, and a pubId that was never subscribed changes nothing.
         */
        public synchronized void unsubscribe(long pubId) {
            if (PatchProxy.isSupport(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7172, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(pubId)}, this, changeQuickRedirect, false, 7172, new Class[]{Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB != null && DBService.this.mDB.isOpen()) {
                try {
                    DBService.this.mDB.delete("pub_subscribe", "pubUid=?", new String[]{Long.toString(pubId)});
                    this.mSubscribes.remove(Long.valueOf(pubId));
                } catch (Exception e) {
                    PubLog.log("DBService.PubSubscibeTable.unsubscribe, ex=" + e.toString());
                }
            }
        }
    }

    /**
     * Keeps one searchable text per account in pubinfo_local_search and uses it to find the
     * matching rows of pub_info. There is no cache, and none of these methods is synchronized.
     */
    public class PubInfoLocalSearchTable implements ITable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PubInfoLocalSearchTable() {
        }

        @Override
        public void clear() {
        }

        /**
         * Returns every (pubUid, content) pair. The list is empty when the table is empty, the
         * database is closed or the pubUid column is missing.
         */
        public List<Pair<Long, String>> getAll() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7149, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7149, new Class[0], List.class);
            }
            List<Pair<Long, String>> list = new ArrayList<>();
            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService PubInfoLocalSearchTable getALl mDB is null");
                return list;
            }
            Cursor cursor = DBService.this.mDB.query("pubinfo_local_search", null, null, null, null, null, null, null);
            if (cursor == null) {
                PubLog.error("DBService PubInfoLocalSearchTable getALl cursor is null");
                return list;
            } else if (cursor.getCount() == 0) {
                PubLog.error("DBService PubInfoLocalSearchTable getALl cursor count is 0");
                cursor.close();
                return list;
            } else {
                cursor.moveToFirst();
                int col_uid = cursor.getColumnIndex("pubUid");
                int col_content = cursor.getColumnIndex("content");
                if (col_uid < 0) {
                    PubLog.error("DBService PubInfoLocalSearchTable getALl col_uid < 0");
                    cursor.close();
                    return list;
                }
                do {
                    list.add(Pair.create(Long.valueOf(cursor.getLong(col_uid)), cursor.getString(col_content)));
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
                return list;
            }
        }

        /**
         * Stores content for uid with conflict mode 5, SQLiteDatabase.CONFLICT_REPLACE, so a
         * stored row that clashes on a key is replaced. A uid of 0 or less, or empty content, is
         * rejected with a log line.
         */
        public void update(long uid, String content) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid), content}, this, changeQuickRedirect, false, 7150, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid), content}, this, changeQuickRedirect, false, 7150, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService PubInfoLocalSearchTable update mDB is null");
            } else if (uid <= 0 || TextUtils.isEmpty(content)) {
                PubLog.error("DBService PubInfoLocalSearchTable update pubUid<=0 or content is empty");
            } else {
                try {
                    ContentValues values = new ContentValues();
                    values.put("pubUid", Long.valueOf(uid));
                    values.put("content", content);
                    DBService.this.mDB.insertWithOnConflict("pubinfo_local_search", null, values, 5);
                } catch (Exception e) {
                    PubLog.error("PubInfoLocalSearchTable update exception: " + e);
                }
            }
        }

        /**
         * Deletes the text of one account. A uid of 0 or less is rejected with a log line.
         */
        public void remove(long uid) {
            if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 7151, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 7151, new Class[]{Long.TYPE}, Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService PubInfoLocalSearchTable remove mDB is null");
            } else if (uid <= 0) {
                PubLog.error("DBService PubInfoLocalSearchTable remove pubUid<=0");
            } else {
                try {
                    DBService.this.mDB.delete("pubinfo_local_search", "pubUid=?", new String[]{String.valueOf(uid)});
                } catch (Exception e) {
                    PubLog.error("PubInfoLocalSearchTable remove exception: " + e);
                }
            }
        }

        /**
         * Empties the table. The delete is not in a try, so a database exception reaches the
         * caller.
         */
        public void removeAll() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7152, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7152, new Class[0], Void.TYPE);
            } else if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService PubInfoLocalSearchTable removeAll mDB is null");
            } else {
                DBService.this.mDB.delete("pubinfo_local_search", null, null);
            }
        }

        /**
         * Finds accounts whose stored text contains query or its pinyin form and returns their
         * pub_info rows. The results are new PubInfoItem objects, not the cached ones of
         * PubInfoTable.
         */
        public List<PubInfoItem> search(String query) {
            if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, 7153, new Class[]{String.class}, List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false, 7153, new Class[]{String.class}, List.class);
            }
            List<PubInfoItem> list = new ArrayList<>();
            if (DBService.this.mDB == null || !DBService.this.mDB.isOpen()) {
                PubLog.error("DBService PubInfoLocalSearchTable search mDB is null or is not open");
                return list;
            } else if (TextUtils.isEmpty(query)) {
                PubLog.error("DBService PubInfoLocalSearchTable search param is null or empty");
                return list;
            } else {
                // Single quotes are doubled because the value is pasted into an SQL string
                // literal. For example, query a'b becomes a''b, and the pattern '%a''b%' matches
                // the text a'b.
                String str = query.replace("'", "''");
                // The second pattern defaults to the escaped query plus a trailing space. When
                // PinyinUtils returns at least one entry, its first entry plus a space is used
                // instead; if that entry is ab, the pattern is '%ab %', so the stored text needs a
                // space right after ab.
                String pinYin = str + " ";
                String[] pinyins = PinyinUtils.hanzi2Pinyin(str);
                if (pinyins != null && pinyins.length > 0) {
                    pinYin = pinyins[0] + " ";
                }
                // matches the raw text or its pinyin form in the local search content
                String sql = "SELECT * FROM pub_info WHERE pubUid IN (SELECT pubUid FROM pubinfo_local_search WHERE content LIKE '%" + str + "%' or content like '%" + pinYin + "%')";
                // The inner query picks pubUid values from the search table, and the outer query
                // returns their full pub_info rows. An account that has search text but no
                // pub_info row is therefore not returned.
                Cursor cursor = DBService.this.mDB.rawQuery(sql, null);
                if (cursor == null) {
                    PubLog.error("DBService PubInfoLocalSearchTable search cursor is null");
                    return list;
                } else if (cursor.getCount() == 0) {
                    PubLog.error("DBService PubInfoLocalSearchTable search cursor count is 0");
                    cursor.close();
                    return list;
                } else {
                    cursor.moveToFirst();
                    // Column indexes are found by name once, before the loop reads each row into a
                    // new item.
                    int col_pubId = cursor.getColumnIndex("pubUid");
                    int col_status = cursor.getColumnIndex("status");
                    int col_type = cursor.getColumnIndex("type");
                    int col_menuFeature = cursor.getColumnIndex("menu_feature");
                    int col_passport = cursor.getColumnIndex("passport");
                    int col_icon = cursor.getColumnIndex("avatarUrl");
                    int col_bigIcon = cursor.getColumnIndex("bigAvatarUrl");
                    int col_name = cursor.getColumnIndex("name");
                    int col_description = cursor.getColumnIndex("description");
                    int col_uts = cursor.getColumnIndex("uts");
                    int col_jsonExt = cursor.getColumnIndex("json_ext");
                    int col_cid = cursor.getColumnIndex("cid");
                    do {
                        PubInfoItem item = new PubInfoItem();
                        item.pubId = cursor.getLong(col_pubId);
                        item.status = (short) cursor.getInt(col_status);
                        item.type = cursor.getInt(col_type);
                        item.menu_feature = cursor.getInt(col_menuFeature);
                        item.passport = cursor.getString(col_passport);
                        item.avatarUrl = cursor.getString(col_icon);
                        item.bigAvatarUrl = cursor.getString(col_bigIcon);
                        item.name = cursor.getString(col_name);
                        item.description = cursor.getString(col_description);
                        item.uts = cursor.getLong(col_uts);
                        item.json_ext = cursor.getString(col_jsonExt);
                        item.cid = cursor.getInt(col_cid);
                        list.add(item);
                    } while (cursor.moveToNext());
                    if (cursor != null) {
                        cursor.close();
                    }
                    return list;
                }
            }
        }
    }
}
