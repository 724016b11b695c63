package com.sankuai.xm.im.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.im.db.task.DBClearOldDataTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.protobase.ProtoWorker;

/**
 * Process-wide holder of the per-user SQLite database and its lazily created table wrappers. There
 * is one instance at a time: getInstance creates it and releaseInstance drops it.
 */
public class DBService {

    private static final int MAX_CACHE_NUM = 10;
    private static final int LOAD_MSG_COUNT = 200;
    private static final int DB_TRANSCATION_START_LMIMT = 1;

    /**
     * Durations are in milliseconds. The trailing L makes the last multiplication long, so 90 days
     * (7,776,000,000 ms) does not overflow int.
     */
    private static final long SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000L;
    private static final long FIFTEEN_DAYS = 15 * 24 * 60 * 60 * 1000L;
    private static final long ONE_MONTH = 30 * 24 * 60 * 60 * 1000L;
    private static final long THREE_MONTHS = 90 * 24 * 60 * 60 * 1000L;

    /**
     * Lazy creation with a second null check inside the lock. sInstance is volatile, so other
     * threads see a fully built object. If construction throws, null is returned and the next call
     * tries again.
     */
    public static DBService getInstance()
    {
        if(sInstance == null)
        {
            synchronized(DBService.class)
            {
                if(sInstance == null)
                {
                    try
                    {
                        sInstance = new DBService();
                        IMLog.log("DBService.getInstance, DBService instance created.");
                    }
                    catch(Exception e)
                    {
                        sInstance = null;
                        IMLog.error("DBService.getInstance, exception:" + e.toString());
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * After this call, the next getInstance builds a fresh, empty service. That service needs
     * setContext and createDatabase again before its tables are usable.
     */
    public static void releaseInstance()
    {
        if(sInstance != null)
        {
            synchronized(DBService.class)
            {
                if(sInstance != null)
                {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    public static boolean hasInstance()
    {
        return (sInstance != null);
    }

    private DBService() throws Exception {

    }

    /**
     * Closes the connection, empties each in-memory cache and nulls the field. A later getter call
     * then rebuilds that table against whatever mDB holds at that time.
     */
    public void release() {
        IMLog.log("DBService.release");
        if (mDB != null) {
            mDB.close();
        }
        if (mMsgTable != null) {
            mMsgTable.clear();
            mMsgTable = null;
        }
        if (mGrpMsgTable != null) {
            mGrpMsgTable.clear();
            mGrpMsgTable = null;
        }
        if (mChatListTable != null) {
            mChatListTable.clear();
            mChatListTable = null;
        }
        if (mGInfoTable != null) {
            mGInfoTable.clear();
            mGInfoTable = null;
        }
        if (mGMemberTable != null) {
            mGMemberTable.clear();
            mGMemberTable = null;
        }
        if (mGListTable != null) {
            mGListTable.clear();
            mGListTable = null;
        }
        if (mGPermitTable != null) {
            mGPermitTable.clear();
            mGPermitTable = null;
        }
        if (mSyncReadTable != null) {
            mSyncReadTable.clear();
            mSyncReadTable = null;
        }
    }

    public void setContext(Context ctx) {
        mContext = ctx;
    }

    /**
     * Opens the file "<uid>-<appId>_im.db", so each user and app pair gets its own database. For
     * example, uid 1001 with appId 2 gives "1001-2_im.db". A uid of 0 is rejected with an
     * exception. An already open database is released first, which drops every cached table before
     * the new ones load.
     */
    @SuppressLint("SdCardPath")
    public synchronized void createDatabase(long uid, short appId) throws Exception {
        if(uid == 0){
            IMLog.error("DBService.createDatabase, uid==0.");
            throw new Exception("DBService.createDatabase with uid==0.");
        }

        if (mDB != null) {
            release();
        }

        String dbFile;
        if (mContext != null) {
            dbFile = mContext.getFilesDir() + "/" + Long.toString(uid) + "-" + Short.toString(appId) + "_im.db";
        } else {
            IMLog.error("DBService.createDatabase, context==null.");
            dbFile = "/data/data/com.meituan/files/" + Long.toString(uid) + "-" + Short.toString(appId) + "_im.db";
        }
        IMLog.log( "DBService.createDatabase, db file=" + dbFile);
        DBHelper helper = new DBHelper(mContext, dbFile, 2);
        mDB = helper.getWritableDatabase();

        // The tables that cache rows in memory are built and loaded as soon as the database opens.
        // The first getter call then finds them ready rather than loading them lazily.
        mChatListTable = new DBService$ChatListTable(this);
        mChatListTable.loadChatList();
        mMsgTable = new DBService$MsgTable(this);
        mMsgTable.adjustStatus();
        mGrpMsgTable = new DBService$GrpMsgTable(this);
        mGrpMsgTable.adjustStatus();
        mSyncReadTable = new DBService$IMSyncReadTable(this);
        mSyncReadTable.loadSyncItems();

        // Cleanup of old data is posted to ProtoWorker with a 60000 ms delay, so it runs one
        // minute after the database opens.
        DBClearOldDataTask t = new DBClearOldDataTask();
        ProtoWorker.getInstance().post(t, 60000);
    }

    /**
     * The getters build their table on first use, and the ones with a cache load it at that point.
     * After release, the next call rebuilds the table and reloads it.
     */
    public DBService$MsgTable getMsgTable() {
        if (mMsgTable == null) {
            mMsgTable = new DBService$MsgTable(this);
            mMsgTable.adjustStatus();
        }
        return mMsgTable;
    }

    public DBService$GrpMsgTable getGrpMsgTable() {
        if (mGrpMsgTable == null) {
            mGrpMsgTable = new DBService$GrpMsgTable(this);
            mGrpMsgTable.adjustStatus();
        }
        return mGrpMsgTable;
    }

    public DBService$ChatListTable getChatListTable() {
        if (mChatListTable == null) {
            mChatListTable = new DBService$ChatListTable(this);
            mChatListTable.loadChatList();
        }
        return mChatListTable;
    }

    public DBService$GInfoTable getGInfoTable() {
        if (mGInfoTable == null) {
            mGInfoTable = new DBService$GInfoTable(this);
        }
        return mGInfoTable;
    }

    public DBService$GMemberTable getGMemberTable() {
        if (mGMemberTable == null) {
            mGMemberTable = new DBService$GMemberTable(this);
        }
        return mGMemberTable;
    }

    public DBService$GListTable getGListTable() {
        if (mGListTable == null) {
            mGListTable = new DBService$GListTable(this);
            mGListTable.loadGList();
        }
        return mGListTable;
    }

    public DBService$GPermitTable getGPermitTable() {
        if (mGPermitTable == null) {
            mGPermitTable = new DBService$GPermitTable(this);
        }
        return mGPermitTable;
    }

    public DBService$IMSyncReadTable getSyncReadTable() {
        if (mSyncReadTable == null) {
            mSyncReadTable = new DBService$IMSyncReadTable(this);
            mSyncReadTable.loadSyncItems();
        }
        return mSyncReadTable;
    }

    public DBService$GInfoLocalSearchTable getGInfoLocalSearchTable() {
        if (mGInfoLocalSearchTable == null) {
            mGInfoLocalSearchTable = new DBService$GInfoLocalSearchTable(this);
        }
        return mGInfoLocalSearchTable;
    }

    private static volatile DBService sInstance = null;
    SQLiteDatabase mDB = null;
    private Context mContext = null;
    private DBService$MsgTable mMsgTable = null;
    private DBService$GrpMsgTable mGrpMsgTable = null;
    private DBService$ChatListTable mChatListTable = null;
    private DBService$GInfoTable mGInfoTable = null;
    private DBService$GMemberTable mGMemberTable = null;
    private DBService$GListTable mGListTable = null;
    private DBService$GPermitTable mGPermitTable = null;
    private DBService$IMSyncReadTable mSyncReadTable = null;
    private DBService$GInfoLocalSearchTable mGInfoLocalSearchTable;



}
