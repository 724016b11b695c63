/*
 * Keeps the session table of an SQLite database and an optional in-memory copy of it, mChatMap,
 * keyed by session key. Table work is wrapped in Runnables handed to DBProxy.execute. Callers that
 * need a value back pass true and read it through ResultValue, or through the mLoad flag, once
 * execute returns; the other tasks report through Callback from inside the task. While mLoad is
 * true, lookups are answered from mChatMap under mCacheLock; otherwise they query the table.
 * load() fills the map through loadOnQueue when IMClient reports memory use, and reset, removeAll
 * and removeAllByChannelAndCategory clear the flag again.
 */
package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.db.bean.DBSession;
import com.sankuai.xm.im.utils.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionDBProxy {
    public static final int MAX_CACHE_COUNT = 5000;
    public static final int MAX_APP_CACHE_COUNT = 2000;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs each task Runnable; the second argument true is passed wherever the caller reads a
     * result as soon as execute returns.
     */
    private DBProxy mDBProxy;
    /**
     * Source of the writable database used by most tasks; getListOnQueue instead reaches a helper
     * through mDBProxy.getSQLiteHelper().
     */
    private SQLiteHelper mSQLiteHelper;

    /**
     * Monitor held around every read, write and iteration of mChatMap, since tasks on the database
     * queue and callers on other threads both touch the map.
     */
    private Object mCacheLock;
    /**
     * Maps a session key to its cached DBSession. Lists built from the map hold these same
     * instances, so when updateStatus or setUnread changes an entry, anyone holding that object
     * sees the change.
     */
    private HashMap<String, DBSession> mChatMap;
    /**
     * True only after loadOnQueue has read the whole table; the read methods test it to choose
     * between mChatMap and a table query.
     */
    private AtomicBoolean mLoad;

    public SessionDBProxy(DBProxy dbProxy, SQLiteHelper sqLiteHelper) {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped; every method and every task
        // run() here opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{dbProxy, sqLiteHelper}, this, changeQuickRedirect, false, "81c03f852c2ff7b362854700d471f09c", 4611686018427387904L, new Class[]{DBProxy.class, SQLiteHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbProxy, sqLiteHelper}, this, changeQuickRedirect, false, "81c03f852c2ff7b362854700d471f09c", new Class[]{DBProxy.class, SQLiteHelper.class}, Void.TYPE);
            return;
        }
        mDBProxy = dbProxy;
        mSQLiteHelper = sqLiteHelper;
        mCacheLock = new Object();
        mChatMap = new HashMap<String, DBSession>();
        // Starts unloaded, so reads go to the table until a load succeeds.
        mLoad = new AtomicBoolean(false);
    }

    /**
     * 重置全部数据
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d57762faf6a2ae2fb888f058144add3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d57762faf6a2ae2fb888f058144add3c", new Class[0], Void.TYPE);
            return;
        }
        // Emptying the map and then clearing mLoad makes the next load() reread the table instead
        // of trusting the old map.
        synchronized (mCacheLock) {
            mChatMap.clear();
        }
        mLoad.getAndSet(false);
    }

    /**
     * 加载缓存
     *
     * @return true if load success
     */
    public boolean load(final SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "4c49aeaa971f7b17545829261a22d614", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "4c49aeaa971f7b17545829261a22d614", new Class[]{SQLiteDatabase.class}, Boolean.TYPE);
        }

        boolean ret = false;
        // With memory use off the cache is never filled and false is returned, which leaves
        // callers to query the table.
        if (IMClient.getInstance().isUseMemory()) {
            if (isLoad()) {
                ret = true;
            } else {
                // The task checks isUnLoad again once it runs on the queue, so when two loads are
                // queued the table is read only once.
                mDBProxy.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13b0ae89bf3fcbf21e8388c487652bf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13b0ae89bf3fcbf21e8388c487652bf1", new Class[0], Void.TYPE);
                            return;
                        }
                        if (isUnLoad()) {
                            loadOnQueue(db);
                        }
                    }
                }, true);
                // Read after execute returns, relying on the true flag having run the task; it is
                // false when loadOnQueue failed or found no database.
                ret = isLoad();
            }
        }
        return ret;
    }

    /**
     * 将自己发出的、状态为3或14的会话状态改为4
     */
    public void adjustStatus(final long myUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(myUid)}, this, changeQuickRedirect, false, "8bb39f13b4507b0c48c4f8e49b17bf70", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(myUid)}, this, changeQuickRedirect, false, "8bb39f13b4507b0c48c4f8e49b17bf70", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Queued without the true flag and with nothing read back, so the caller gets no signal of
        // when or whether rows changed.
        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db39062ce9c8f0834feb2a873f62c884", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db39062ce9c8f0834feb2a873f62c884", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("msgStatus", 4);
                ContentValues values2 = new ContentValues();
                values2.put("msgStatus", 16);
                // Each array binds fromUid and then msgStatus; for myUid 42 they are {"42","3"}
                // and {"42","14"}.
                String[] args1 = new String[]{Long.toString(myUid), Integer.toString(3)};
                String[] args14 = new String[]{Long.toString(myUid), Integer.toString(14)};
                // Two separate updates, one per old status, and each only touches rows whose
                // fromUid is myUid.
                db.update("session", values, "fromUid" + "=? AND " + "msgStatus" + "=?", args1);
                db.update("session", values, "fromUid" + "=? AND " + "msgStatus" + "=?", args14);
            }
        });
    }

    /**
     * 保存session
     */
    public void saveDBSession(final DBSession session, Callback<DBSession> cb) {
        if (PatchProxy.isSupport(new Object[]{session, cb}, this, changeQuickRedirect, false, "9e24c569908d9795445ccec336a9eea5", 4611686018427387904L, new Class[]{DBSession.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{session, cb}, this, changeQuickRedirect, false, "9e24c569908d9795445ccec336a9eea5", new Class[]{DBSession.class, Callback.class}, Void.TYPE);
            return;
        }
        // A null session fails at once with code 10019, and no task is queued.
        if (session == null) {
            if (cb != null) {
                cb.onFailure(10019, "saveDBSession parameter is null.");
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5cc052dd74da3f8515a8ad6ecc66be2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5cc052dd74da3f8515a8ad6ecc66be2", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
                // The callback is called from inside the task, after the insert and the cache
                // update have both finished.
                if (saveDBSessionOnQueue(db, session)) {
                    if (cb != null) {
                        cb.onSuccess(session);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailure(10019, "insert failed.");
                    }
                }
            }
        });
    }

    public void saveDBSessionList(final SQLiteDatabase db, final List<DBSession> sessionList, Callback<List<DBSession>> cb) {
        if (PatchProxy.isSupport(new Object[]{db, sessionList, cb}, this, changeQuickRedirect, false, "42886f31db907719adf835f363f73900", 4611686018427387904L, new Class[]{SQLiteDatabase.class, List.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, sessionList, cb}, this, changeQuickRedirect, false, "42886f31db907719adf835f363f73900", new Class[]{SQLiteDatabase.class, List.class, Callback.class}, Void.TYPE);
            return;
        }
        // A null or empty list fails with 10019 before any task is queued.
        if (sessionList == null || sessionList.size() == 0) {
            if (cb != null) {
                cb.onFailure(10019, "saveDBSessionList parameter is null or size is zero");
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a284283d11a03b475f072a7a131aee9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a284283d11a03b475f072a7a131aee9", new Class[0], Void.TYPE);
                    return;
                }
                // A null db falls back to the helper's writable database.
                SQLiteDatabase database = db;
                if (database == null) {
                    database = mSQLiteHelper.getWritableDatabase();
                }
                // All inserts share one transaction, which is marked successful before
                // endTransaction so the rows are committed together.
                database.beginTransaction();
                // Each session goes through saveDBSessionOnQueue, so category 4 entries are not
                // inserted, and the rest are added to mChatMap only when the cache is loaded.
                for (DBSession session : sessionList) {
                    saveDBSessionOnQueue(database, session);
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                if (cb != null) {
                    cb.onSuccess(sessionList);
                }
            }
        });
    }

    /**
     * delete session
     *
     * @param key : unique key
     */
    public boolean deleteSession(final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "e856ccb087e247d67c7ae442e3e088e8", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "e856ccb087e247d67c7ae442e3e088e8", new Class[]{String.class}, Boolean.TYPE);
        }
        // A null or empty key returns false without touching the table.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Starts false, so it stays false when no row matched the key.
        final ResultValue<Boolean> ret = new ResultValue<Boolean>(false);
        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acf6900d52a90c2c47ae1b360ee36b71", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acf6900d52a90c2c47ae1b360ee36b71", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
                // delete returns the number of removed rows; the cache entry is dropped, and true
                // set, only when at least one row went.
                int dRet = db.delete("session", "key" + "=?", new String[]{key});
                if (dRet > 0) {
                    synchronized (mCacheLock) {
                        mChatMap.remove(key);
                    }
                    ret.setValue(true);
                }
            }
        }, true);
        // Read as soon as execute returns, relying on the true flag having run the task.
        return ret.getValue();
    }

    /**
     * update session status
     */
    public void updateStatus(final String key, final int status, final Callback<Void> cb) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(status), cb}, this, changeQuickRedirect, false, "05b36ce7df477ea9b30adb15d3b2fecf", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(status), cb}, this, changeQuickRedirect, false, "05b36ce7df477ea9b30adb15d3b2fecf", new Class[]{String.class, Integer.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        // An empty key fails with 10019 and queues nothing.
        if (TextUtils.isEmpty(key)) {
            if (cb != null) {
                cb.onFailure(10019, "updateStatus key is invalid.");
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d3d53d597e9c50d7c617df34fcb1b97", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d3d53d597e9c50d7c617df34fcb1b97", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("msgStatus", status);

                // The cache follows the table: when no row has this key, the cache is left alone
                // and onFailure is reported.
                int updateRows = db.update("session", values, "key" + "=?",
                        new String[]{key});
                if (updateRows > 0) {
                    synchronized (mCacheLock) {
                        // A miss in mChatMap is not an error; the row was still updated, and
                        // onSuccess follows.
                        DBSession session = mChatMap.get(key);
                        if (session != null) {
                            session.setMsgStatus(status);
                        }
                    }

                    if (cb != null) {
                        cb.onSuccess(null);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailure(10019, "db update failed.");
                    }
                }
            }
        });
    }

    /**
     * set session unread
     */
    public void setUnread(final String key, final int unread, Callback<Void> cb) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(unread), cb}, this, changeQuickRedirect, false, "25f4e94e3d80f119b11b22c138e68621", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(unread), cb}, this, changeQuickRedirect, false, "25f4e94e3d80f119b11b22c138e68621", new Class[]{String.class, Integer.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        // Same key check as updateStatus: an empty key fails with 10019 before any task is queued.
        if (TextUtils.isEmpty(key)) {
            if (cb != null) {
                cb.onFailure(10019, "setUnread key is invalid.");
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbaa747e11adb043ab14d1f5d718a9c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbaa747e11adb043ab14d1f5d718a9c0", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("unread", unread);

                int updateRows = db.update("session", values, "key" + "=?", new
                        String[]{key});
                // The cached unread count is set only after at least one row changed, matching
                // updateStatus.
                if (updateRows > 0) {
                    synchronized (mCacheLock) {
                        DBSession session = mChatMap.get(key);
                        if (session != null) {
                            session.setUnRead(unread);
                        }
                    }
                    if (cb != null) {
                        cb.onSuccess(null);
                    }
                } else {
                    if (cb != null) {
                        cb.onFailure(10019, "db update failed.");
                    }
                }
            }
        });
    }

    /**
     * get all session by appid
     */
    public void getAllDBSessionByAppId(final short appId, final Callback<List<DBSession>> cb) {
        if (PatchProxy.isSupport(new Object[]{new Short(appId), cb}, this, changeQuickRedirect, false, "452b2b88b372c6e3ea5ea462e49778e7", 4611686018427387904L, new Class[]{Short.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(appId), cb}, this, changeQuickRedirect, false, "452b2b88b372c6e3ea5ea462e49778e7", new Class[]{Short.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        // With the full table cached, sessions are filtered from mChatMap on the caller's thread
        // and the callback fires before return; the order follows HashMap iteration.
        if (isLoad()) {
            List<DBSession> result = new ArrayList<DBSession>();
            synchronized (mCacheLock) {
                for (Map.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                    DBSession session = entry.getValue();
                    // Compared as shorts; for example, appId 3 keeps the sessions whose peerAppId
                    // is 3.
                    if (session.getPeerAppId() == appId) {
                        result.add(session);
                    }
                }
            }
            if (cb != null) {
                cb.onSuccess(result);
            }
            return;
        }

        // Uncached path: on the queue, the table is queried with peerAppId=? and the appId as
        // text.
        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e86cc81ded1e71d980d00e3aefca200c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e86cc81ded1e71d980d00e3aefca200c", new Class[0], Void.TYPE);
                    return;
                }
                List<DBSession> resultList = null;
                // No query runs when cb is null. getListOnQueue gives null when no row matches, so
                // the callback can receive null here, where the cached path gives an empty list.
                if (cb != null) {
                    resultList = getListOnQueue(null, "peerAppId", String.valueOf(appId));
                    cb.onSuccess(resultList);
                }
            }
        });
    }

    public void getAllDBSessionByCategory(final int category, final Callback<List<DBSession>> cb) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), cb}, this, changeQuickRedirect, false, "5854c223308fc14ea1e89c723158f7cc", 4611686018427387904L, new Class[]{Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(category), cb}, this, changeQuickRedirect, false, "5854c223308fc14ea1e89c723158f7cc", new Class[]{Integer.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        // Cached path: the same filtering as by appId, but matching the category field; the
        // callback fires before return.
        if (isLoad()) {
            List<DBSession> result = new ArrayList<DBSession>();
            synchronized (mCacheLock) {
                for (Map.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                    DBSession session = entry.getValue();
                    if (session.getCategory() == category) {
                        result.add(session);
                    }
                }
            }

            if (cb != null) {
                cb.onSuccess(result);
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d6e8d94c1609e5039231715e0380872", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d6e8d94c1609e5039231715e0380872", new Class[0], Void.TYPE);
                    return;
                }
                List<DBSession> resultList;
                if (cb != null) {
                    // The category is bound as text, for example category 2 gives category=? with
                    // {"2"}; the result is null when no row matches.
                    resultList = getListOnQueue(null, "category", String.valueOf(category));
                    cb.onSuccess(resultList);
                }
            }
        });
    }

    // channel 为 -1 时返回全部会话
    public void getAllDBSessionByChannel(final short channel, final Callback<List<DBSession>> cb) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel), cb}, this, changeQuickRedirect, false, "59cc82f6533b4882488bd8fea4a81e4e", 4611686018427387904L, new Class[]{Short.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), cb}, this, changeQuickRedirect, false, "59cc82f6533b4882488bd8fea4a81e4e", new Class[]{Short.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        if (isLoad()) {
            List<DBSession> result = new ArrayList<DBSession>();
            synchronized (mCacheLock) {
                for (Map.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                    DBSession session = entry.getValue();
                    // Channel -1 matches every session, in line with the table query below.
                    if (session.getChannel() == channel || channel == -1) {
                        result.add(session);
                    }
                }
            }

            if (cb != null) {
                cb.onSuccess(result);
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3031d3e33100c939dfbb01693f0d467", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3031d3e33100c939dfbb01693f0d467", new Class[0], Void.TYPE);
                    return;
                }
                if (cb != null) {
                    List<DBSession> resultList;
                    // Channel -1 drops the where clause and reads every row.
                    if (channel == -1) {
                        resultList = getListOnQueue(null, null, null);
                    } else {
                        resultList = getListOnQueue(null, "channel", String.valueOf(channel));
                    }
                    cb.onSuccess(resultList);
                }
            }
        });
    }

    public void getAllDBSession(final SQLiteDatabase db, final Callback<List<DBSession>> cb) {
        if (PatchProxy.isSupport(new Object[]{db, cb}, this, changeQuickRedirect, false, "807f664fd4da45c9f871b38cc7938d06", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, cb}, this, changeQuickRedirect, false, "807f664fd4da45c9f871b38cc7938d06", new Class[]{SQLiteDatabase.class, Callback.class}, Void.TYPE);
            return;
        }
        // This only tests isLoad and never starts a load, unlike getAllDBSession(db), which
        // returns its list.
        if (isLoad()) {
            List<DBSession> result = new ArrayList<DBSession>();
            synchronized (mCacheLock) {
                for (Map.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                    result.add(entry.getValue());
                }
            }

            if (cb != null) {
                cb.onSuccess(result);
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5f7ba8a2f0acfbf02cd8af5ee48af29", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5f7ba8a2f0acfbf02cd8af5ee48af29", new Class[0], Void.TYPE);
                    return;
                }
                if (cb != null) {
                    // db may be null; getListOnQueue then opens a database itself.
                    List<DBSession> resultList = getListOnQueue(db, null, null);
                    cb.onSuccess(resultList);
                }
            }
        });
    }

    public void getLatestSession(final Callback<DBSession> cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, "778f164901a63d232900c43d38948e80", 4611686018427387904L, new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cb}, this, changeQuickRedirect, false, "778f164901a63d232900c43d38948e80", new Class[]{Callback.class}, Void.TYPE);
            return;
        }
        if (isLoad()) {
            DBSession result = null;
            synchronized (mCacheLock) {
                for (Map.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                    // Keeps the entry with the largest positive cts. For cts 0, 5 and 9 the result
                    // is the session with 9; on a tie the one met first stays; the result is null
                    // when no cts is above 0.
                    result = entry.getValue().getCts() > 0 && (result == null || entry.getValue().getCts() > result.getCts()) ? entry.getValue() : result;
                }
            }

            if (cb != null) {
                cb.onSuccess(result);
            }
            return;
        }

        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90a4f6d0b9010fd27c7f964973fffc96", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90a4f6d0b9010fd27c7f964973fffc96", new Class[0], Void.TYPE);
                    return;
                }
                if (cb != null) {
                    // The table path takes the first row ordered by cts descending, with no cts>0
                    // filter.
                    DBSession dbGroup = getLatestSessionOnQueue();
                    cb.onSuccess(dbGroup);
                }
            }
        });
    }

    public List<DBSession> getAllDBSession(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "44fada1cd6346dbf93ce21ce95c31a02", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "44fada1cd6346dbf93ce21ce95c31a02", new Class[]{SQLiteDatabase.class}, List.class);
        }
        List<DBSession> result = null;
        // Calls load(db) itself, so with memory use on this may fill the cache first; when load
        // gives false, the table is read directly.
        if (load(db)) {
            result = new ArrayList<DBSession>();
            synchronized (mCacheLock) {
                for (Map.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                    result.add(entry.getValue());
                }
            }
        } else {
            final ResultValue<List<DBSession>> queryResult = new ResultValue<List<DBSession>>();
            final SQLiteDatabase finalDB = db;
            mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a7dcfb1fae314461cf425461641d1f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a7dcfb1fae314461cf425461641d1f9", new Class[0], Void.TYPE);
                        return;
                    }
                    // Null when the table has no rows.
                    queryResult.setValue(getListOnQueue(finalDB, null, null));
                }
            }, true);
            // Read once execute returns, relying on the true flag having run the task.
            result = queryResult.getValue();
        }
        return result;
    }

    public void getDBSession(String key, Callback<DBSession> cb) {
        if (PatchProxy.isSupport(new Object[]{key, cb}, this, changeQuickRedirect, false, "c5e022cb12f9996575040a518a867b6f", 4611686018427387904L, new Class[]{String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, cb}, this, changeQuickRedirect, false, "c5e022cb12f9996575040a518a867b6f", new Class[]{String.class, Callback.class}, Void.TYPE);
            return;
        }
        // An empty key fails with 10019. Otherwise success is reported even when the lookup finds
        // nothing, with a null session.
        if (TextUtils.isEmpty(key)) {
            if (cb != null) {
                cb.onFailure(10019, "getDBSession key is invalid.");
            }
            return;
        }

        // Always allows the fallback table query on a cache miss.
        DBSession session = getDBSession(key, true);
        if (cb != null) {
            cb.onSuccess(session);
        }
    }

    public DBSession getDBSession(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "12ee3097feba49c84cba4b3621596748", 4611686018427387904L, new Class[]{String.class}, DBSession.class)) {
            return (DBSession) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "12ee3097feba49c84cba4b3621596748", new Class[]{String.class}, DBSession.class);
        }
        // Same as getDBSession(key, true); returns null for an empty key or when no row has the
        // key.
        DBSession session = getDBSession(key, true);
        return session;
    }

    public DBSession getDBSession(final String key, boolean queryDb) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(queryDb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4df15ff498289fc49d23b14578b43c13", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, DBSession.class)) {
            return (DBSession) PatchProxy.accessDispatch(new Object[]{key, new Byte(queryDb ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4df15ff498289fc49d23b14578b43c13", new Class[]{String.class, Boolean.TYPE}, DBSession.class);
        }
        // An empty key returns null at once.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        //cache
        DBSession session = null;
        // The map is checked whether or not mLoad is set, so entries already present are used even
        // before a full load.
        synchronized (mCacheLock) {
            session = mChatMap.get(key);
        }
        // On a miss with queryDb false, null is returned without a query. With queryDb true, the
        // first row whose key matches is fetched, and it is not put into mChatMap.
        if (session == null && queryDb) {
            final ResultValue<DBSession> ret = new ResultValue<DBSession>();
            mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb838ccde81cab22c5a6f1cd9445ec5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb838ccde81cab22c5a6f1cd9445ec5e", new Class[0], Void.TYPE);
                        return;
                    }
                    List<DBSession> result = getListOnQueue(null, "key", key);
                    if (result != null && !result.isEmpty()) {
                        ret.setValue(result.get(0));
                    }
                }
            }, true);
            session = ret.getValue();
        }
        return session;
    }

    public void getDBSessionList(final Set<String> keySet, Callback<List<DBSession>> cb) {
        if (PatchProxy.isSupport(new Object[]{keySet, cb}, this, changeQuickRedirect, false, "731a28f78f07a3c666278de331e836e9", 4611686018427387904L, new Class[]{Set.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keySet, cb}, this, changeQuickRedirect, false, "731a28f78f07a3c666278de331e836e9", new Class[]{Set.class, Callback.class}, Void.TYPE);
            return;
        }
        // Delegates to the returning overload and passes its result, which may be null, to
        // onSuccess.
        List<DBSession> result = getDBSessionList(keySet);
        if (cb != null) {
            cb.onSuccess(result);
        }
    }

    public List<DBSession> getDBSessionList(final Set<String> keySet) {
        if (PatchProxy.isSupport(new Object[]{keySet}, this, changeQuickRedirect, false, "886acd7b7c0f6c45eef89c1531bd62d4", 4611686018427387904L, new Class[]{Set.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{keySet}, this, changeQuickRedirect, false, "886acd7b7c0f6c45eef89c1531bd62d4", new Class[]{Set.class}, List.class);
        }
        List<DBSession> resultList = null;
        // A null or empty set returns null rather than an empty list.
        if (keySet == null || keySet.size() == 0) {
            return null;
        }

        // Cached path: keys with no entry are skipped, so the list can be shorter than keySet, and
        // its order follows the set's iteration.
        if (isLoad()) {
            resultList = new ArrayList<DBSession>();
            synchronized (mCacheLock) {
                for (String key : keySet) {
                    DBSession msg = mChatMap.get(key);
                    if (msg != null) {
                        resultList.add(msg);
                    }
                }
            }
        } else {
            final ResultValue<List<DBSession>> ret = new ResultValue<List<DBSession>>();
            mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31eeda665adaccbc7723a88f79427477", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31eeda665adaccbc7723a88f79427477", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = null;
                    try {
                        db = mSQLiteHelper.getWritableDatabase();
                        // One query per key, all inside one transaction on the helper's writable
                        // database; endTransaction sits in finally, so it runs even when a query
                        // throws.
                        db.beginTransaction();
                        List<DBSession> result = new ArrayList<DBSession>();
                        for (String key : keySet) {
                            List<DBSession> sessionList = getListOnQueue(null, "key", key);
                            if (sessionList != null && !sessionList.isEmpty()) {
                                result.add(sessionList.get(0));
                                sessionList.clear();
                            }
                        }
                        // Keys with no row add nothing; the list is stored before the transaction
                        // is marked successful.
                        ret.setValue(result);
                        db.setTransactionSuccessful();
                    } finally {
                        if (db != null) {
                            db.endTransaction();
                        }
                    }
                }
            }, true);
            // Read once execute returns, relying on the true flag; it stays null if the task did
            // not set it.
            resultList = ret.getValue();
        }
        return resultList;
    }

    /**
     * 获取未读数
     *
     * @param channel 为 -1 时统计全部会话
     */
    public int getUnread(short channel) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel)}, this, changeQuickRedirect, false, "46229c90bb02e54ac94d4c77e003b812", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Short(channel)}, this, changeQuickRedirect, false, "46229c90bb02e54ac94d4c77e003b812", new Class[]{Short.TYPE}, Integer.TYPE);
        }
        int totalUnread = 0;
        // Cached path: unread counts are summed over mChatMap under the lock.
        if (isLoad()) {
            synchronized (mCacheLock) {
                for (String key : mChatMap.keySet()) {
                    DBSession chat = mChatMap.get(key);
                    // For example, unread 2 on channel 1 and 5 on channel 2 give 2 for channel 1
                    // and 7 for -1.
                    if (channel == -1 || channel == chat.getChannel()) {
                        totalUnread += mChatMap.get(key).getUnRead();
                    }
                }
            }
        } else {
            // Starts at 0, so 0 is returned if the task never sets it.
            final ResultValue<Integer> ret = new ResultValue<Integer>(0);
            mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "940345fc3591f9a31ad668ef4efc5555", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "940345fc3591f9a31ad668ef4efc5555", new Class[0], Void.TYPE);
                        return;
                    }
                    String condition = null;
                    // The short channel goes into the SQL text directly, so channel 3 becomes the
                    // condition channel=3; -1 leaves the condition null and sums all rows.
                    if (channel != -1) {
                        condition = "channel" + "=" + channel;
                    }

                    ret.setValue(getUnreadOnQueue(condition));
                }
            }, true);
            totalUnread = ret.getValue();
        }
        return totalUnread;
    }

    /**
     * delete all session
     */
    public void removeAll(final SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "d5efe80fea32537ee2dcef92cc9e5512", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "d5efe80fea32537ee2dcef92cc9e5512", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cef0ffbe1d016249ac49d8f016cb936", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cef0ffbe1d016249ac49d8f016cb936", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase database = db;
                // The flag is cleared before the delete, so reads go to the table from then on; it
                // stays false until a later load.
                mLoad.set(false);
                if (database == null) {
                    database = mSQLiteHelper.getWritableDatabase();
                }
                // A null where clause deletes every session row.
                database.delete("session", null, null);

                synchronized (mCacheLock) {
                    mChatMap.clear();
                }
            }
        }, true);
    }

    public void removeAllByChannelAndCategory(final short channel, final int category) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "fb9ded32b052321945911cc8bf3ca4e7", 4611686018427387904L, new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "fb9ded32b052321945911cc8bf3ca4e7", new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "971f102daa687d327ff19cd23e007a7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "971f102daa687d327ff19cd23e007a7d", new Class[0], Void.TYPE);
                    return;
                }
                // Cleared for every category, including ones that delete nothing, so later reads
                // query the table until load runs again.
                mLoad.set(false);
                final SQLiteDatabase database = mSQLiteHelper.getWritableDatabase();
                // Categories 3 and 5 are removed alone, while 1 or 2 removes both; for example,
                // category 2 on channel 7 deletes category 1 and category 2 rows on channel 7. Any
                // other category removes nothing.
                if (category == 3 || category == 5) {
                    removeAllByChannelOnQueue(database, channel, category);
                    removeAllCacheByChannelAndCategory(channel, category);
                } else if (category == 1 || category == 2) {
                    // 分类1和2一起删除
                    removeAllByChannelOnQueue(database, channel, 1);
                    removeAllByChannelOnQueue(database, channel, 2);
                    removeAllCacheByChannelAndCategory(channel, 2);
                    removeAllCacheByChannelAndCategory(channel, 1);
                }
            }
        }, true);
    }

    /**
     * 清除旧session
     */
    public void cleanOldSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "286479ad51b2b2229d2a9f74d11a416d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "286479ad51b2b2229d2a9f74d11a416d", new Class[0], Void.TYPE);
            return;
        }
        mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cc9a07724c6746b3e6eafb3b5772ceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cc9a07724c6746b3e6eafb3b5772ceb", new Class[0], Void.TYPE);
                    return;
                }
                // Queued without the true flag; the boolean from cleanOldSessionOnQueue is
                // dropped.
                cleanOldSessionOnQueue();
            }
        });
    }

    /**
     * Removes from mChatMap the entries with this category and, unless channel is -1, this
     * channel. Keys are gathered first and removed after the loop, because removing from a HashMap
     * while iterating its entrySet throws ConcurrentModificationException.
     */
    private void removeAllCacheByChannelAndCategory(short channel, int category) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "69c2b38fa86a5c900ed8e5c57a717f78", 4611686018427387904L, new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "69c2b38fa86a5c900ed8e5c57a717f78", new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        synchronized (mCacheLock) {
            ArrayList<String> keys = new ArrayList<String>();
            for (HashMap.Entry<String, DBSession> entry : mChatMap.entrySet()) {
                if (entry.getValue().getCategory() == category && (channel == -1 || channel == entry.getValue()
                        .getChannel())) {
                    keys.add(entry.getKey());
                }
            }
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    mChatMap.remove(key);
                }
            }
        }
    }

    /**
     * Deletes session rows of one category, across all channels when channel is -1. Category 3
     * with channel -1 gives category=? with {"3"}; category 3 with channel 7 gives category=? AND
     * channel=? with {"3","7"}.
     */
    private void removeAllByChannelOnQueue(final SQLiteDatabase db, final short channel, final int category) {
        if (PatchProxy.isSupport(new Object[]{db, new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "180700dfd8a8f441b8d02b6ad44e59c9", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Short.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "180700dfd8a8f441b8d02b6ad44e59c9", new Class[]{SQLiteDatabase.class, Short.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String condition = "category" + "=?";
        String[] args = null;
        if (channel == -1) {
            args = new String[]{String.valueOf(category)};
        } else {
            condition += " AND " + "channel" + "=?";
            args = new String[]{String.valueOf(category), String.valueOf(channel)};
        }
        db.delete("session", condition, args);
    }

    /**
     * Inserts one session through TinyORM and caches it; a row id other than -1 counts as success.
     * A null session gives false.
     */
    private boolean saveDBSessionOnQueue(SQLiteDatabase db, DBSession session) {
        if (PatchProxy.isSupport(new Object[]{db, session}, this, changeQuickRedirect, false, "a9fdcd7f3aa78592afa593e03dd2a2c5", 4611686018427387904L, new Class[]{SQLiteDatabase.class, DBSession.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{db, session}, this, changeQuickRedirect, false, "a9fdcd7f3aa78592afa593e03dd2a2c5", new Class[]{SQLiteDatabase.class, DBSession.class}, Boolean.TYPE);
        }
        boolean result = false;
        if (session != null) {
            // 分类4的会话不入库，直接视为成功
            if (session.getCategory() == 4) {
                // Nothing is added to mChatMap for category 4 either.
                return true;
            }
            long rowID = TinyORM.getInstance().insert(db, session);
            if (rowID != -1) {
                // addToCache stores the session only when memory use is on and the cache is
                // loaded; otherwise a later full load reads this row from the table.
                addToCache(session);
                result = true;
            }
        }
        return result;
    }

    // 从数据库加载会话到缓存中
    private boolean loadOnQueue(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "91a741fc9d61b28c370524ca6e09ab95", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "91a741fc9d61b28c370524ca6e09ab95", new Class[]{SQLiteDatabase.class}, Boolean.TYPE);
        }

        // Fills mChatMap from every session row and sets mLoad on success; it is called from the
        // task that load() queues.
        Cursor cursor = null;
        try {
            // A null db is replaced by the helper's writable database.
            if (db == null) {
                db = mSQLiteHelper.getWritableDatabase();
            }
            if (db != null) {
                // Cleared before reading, so that while rows are still going into mChatMap,
                // readers do not treat the partial map as complete.
                mLoad.getAndSet(false);

                // Reads every row and column. mChatMap is not cleared first, so entries with a
                // matching key are replaced and any others are kept.
                cursor = db.query("session", null, null, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() <= 0) {
                        // An empty table still counts as loaded, with an empty map.
                        mLoad.getAndSet(true);
                    } else {
                        while (cursor.moveToNext()) {
                            // Rows that TinyORM maps to null are skipped.
                            DBSession session = TinyORM.getInstance().query(DBSession.class, cursor);
                            if (session != null) {
                                synchronized (mCacheLock) {
                                    mChatMap.put(session.getKey(), session);
                                }
                            }
                        }
                        mLoad.getAndSet(true);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves the cache marked unloaded, while entries already put stay in
            // mChatMap; the error is logged and reported through mDBProxy.
            mLoad.getAndSet(false);
            IMLog.e(e, "ReceiptDBProxy::loadOnQueue = > exception");
            mDBProxy.dbErrorReportAndPrint("SessionDBProxy.loadOnQueue", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns the flag, so a null cursor or database leaves it false.
        return isLoad();
    }

    private void addToCache(final DBSession session) {
        if (PatchProxy.isSupport(new Object[]{session}, this, changeQuickRedirect, false, "0110280003f830d9b3ffe8d513ad593c", 4611686018427387904L, new Class[]{DBSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{session}, this, changeQuickRedirect, false, "0110280003f830d9b3ffe8d513ad593c", new Class[]{DBSession.class}, Void.TYPE);
            return;
        }
        // Nothing is cached when memory use is off or the map is not loaded; a later full load
        // then picks the row up from the table.
        if (session != null && IMClient.getInstance().isUseMemory() && isLoad()) {
            synchronized (mCacheLock) {
                mChatMap.put(session.getKey(), session);
            }
        }
    }

    /**
     * Reads the session rows whose column key equals value, or every row when key is null or
     * empty; value is bound as a parameter. For example, key "peerAppId" with value "12" gives
     * peerAppId=? with {"12"}.
     */
    private List<DBSession> getListOnQueue(SQLiteDatabase db, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{db, key, value}, this, changeQuickRedirect, false, "808a95e0efe606309074854b535cb377", 4611686018427387904L, new Class[]{SQLiteDatabase.class, String.class, String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{db, key, value}, this, changeQuickRedirect, false, "808a95e0efe606309074854b535cb377", new Class[]{SQLiteDatabase.class, String.class, String.class}, List.class);
        }
        Cursor cursor = null;
        try {
            if (db == null) {
                db = mDBProxy.getSQLiteHelper().getWritableDatabase();
            }
            // Returns null when no database is available, when the cursor is null, or when no row
            // matches; otherwise a list of the rows TinyORM could map.
            if (db == null) {
                return null;
            }
            cursor = db.query("session", null, TextUtils.isEmpty(key) ? null : key + "=?",
                    TextUtils.isEmpty(key) ? null : new String[]{value}, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() > 0) {
                List<DBSession> result = new ArrayList<DBSession>();
                while (cursor.moveToNext()) {
                    DBSession session = TinyORM.getInstance().query(DBSession.class, cursor);
                    if (session != null) {
                        result.add(session);
                    }
                }
                return result;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sums the unread column over session rows, restricted by a raw where condition when one is
     * given; the caller builds that condition as text.
     */
    private int getUnreadOnQueue(String condition) {
        if (PatchProxy.isSupport(new Object[]{condition}, this, changeQuickRedirect, false, "7f2e1b311e7229bc38d9b6b3cd5c3e2d", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{condition}, this, changeQuickRedirect, false, "7f2e1b311e7229bc38d9b6b3cd5c3e2d", new Class[]{String.class}, Integer.TYPE);
        }
        String sql = "select sum(" + "unread" + ") from " + "session";
        if (!TextUtils.isEmpty(condition)) {
            sql += " where " + condition;
        }
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // Returns 0 when the cursor is null or has no rows; otherwise only the first column of
            // the first row is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private DBSession getLatestSessionOnQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca0dd5612478db19e1161b391279425", 4611686018427387904L, new Class[0], DBSession.class)) {
            return (DBSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca0dd5612478db19e1161b391279425", new Class[0], DBSession.class);
        }
        Cursor cursor = null;
        DBSession result = null;
        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            // Ordered by cts descending, so the first row has the largest cts; the result is null
            // when the table is empty.
            cursor = db.query("session", null, null, null, null, null, "cts" +
                    " desc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                result = TinyORM.getInstance().query(DBSession.class, cursor);
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    // 会话总数超过保留上限时，按 cts 从旧到新删除多出的会话
    private boolean cleanOldSessionOnQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a64e979b67007ee4ba0510d0237520b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a64e979b67007ee4ba0510d0237520b", new Class[0], Boolean.TYPE);
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = mSQLiteHelper.getWritableDatabase();
            // All rows are counted first; false is returned only when this count query yields no
            // cursor or no row.
            cursor = database.rawQuery("SELECT COUNT(1) FROM " + "session", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int count = cursor.getInt(0);
                    // Closed by hand before cursor is reused for the second query; the isClosed
                    // check in finally keeps it from being closed twice.
                    cursor.close();
                    // For example, 120 rows with a keep count of 100 give delCount 20, so the 20
                    // rows with the smallest cts are read.
                    int sessionKeepTotalCount = ModuleConfig.getSessionKeepTotalCount();
                    if (count > sessionKeepTotalCount) {
                        int delCount = count - sessionKeepTotalCount;
                        cursor = database.rawQuery("SELECT " + "cts" + ", " + "key"
                                + " FROM " + "session" + " ORDER BY " + "cts" +
                                " ASC LIMIT 0," + delCount, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            long cts = 0;
                            while (cursor.moveToNext()) {
                                // cts ends as the value from the last row read, the largest among
                                // the oldest delCount rows.
                                cts = cursor.getLong(0);
                                String key = cursor.getString(1);
                                // Each key read is passed to remove on getSessionStampDBProxy()
                                // and getSyncReadDBProxy(), and is dropped from mChatMap.
                                mDBProxy.getSessionStampDBProxy().remove(key);
                                mDBProxy.getSyncReadDBProxy().remove(key);
                                synchronized (mCacheLock) {
                                    mChatMap.remove(key);
                                }
                            }
                            // One delete removes every session row whose cts is at or below that
                            // last value.
                            database.delete("session", "cts" + "<=?", new String[]{String.valueOf(cts)});
                            return true;
                        }
                    } else {
                        // The count is within the keep limit, so true is returned with nothing
                        // deleted.
                        return true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    // 仅在已加载时返回 true，不改变状态
    private boolean isLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfc56b59c17ae1ca9f6286a92a67a3b2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfc56b59c17ae1ca9f6286a92a67a3b2", new Class[0], Boolean.TYPE);
        }
        return mLoad.get();
    }

    // 仅在未加载时返回 true，不改变状态
    private boolean isUnLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74c3ee5d5ccec50f3b56f3554412081e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74c3ee5d5ccec50f3b56f3554412081e", new Class[0], Boolean.TYPE);
        }
        return !mLoad.get();
    }
}
