/*
 * Keeps an in-memory map of receipt rows, keyed by message UUID, that mirrors the receipt_info
 * table, and runs every database read and write as a task on the DBProxy queue. load schedules one
 * full table read, and get answers only from the map once that read has set mLoad. add and
 * addOrUpdate call load before queueing their write, and a write changes the map only when the
 * database call reports success. mLock guards the map, which queue tasks write while callers of
 * get read it.
 */
package com.sankuai.xm.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.db.bean.DBReceipt;
import com.sankuai.xm.im.utils.IMLog;

import java.util.HashMap;

public class ReceiptDBProxy {
    /**
     * Every read and write of mHashMap goes through this lock, because queue tasks fill the map
     * while other threads call get.
     */
    private Object mLock;
    private DBProxy mDBProxy;
    private SQLiteHelper mSQLiteHelper;
    private HashMap<String, DBReceipt> mHashMap;
    /**
     * Only loadOnQueue sets this to true, after reading the cursor, and only reset clears it.
     */
    private volatile boolean mLoad;

    public ReceiptDBProxy(DBProxy dbProxy, SQLiteHelper sqLiteHelper) {
        mDBProxy = dbProxy;
        mSQLiteHelper = sqLiteHelper;
        mHashMap = new HashMap<>();
        mLock = new Object();
        mLoad = false;
    }

    /**
     * After reset, the next load, get, add or addOrUpdate schedules a fresh read of the table.
     */
    public void reset() {
        synchronized (mLock) {
            mHashMap.clear();
        }
        mLoad = false;
    }

    public boolean load() {
        // Schedules the cache load on the DB queue; returns whether the cache is loaded now.
        if (!mLoad) {
            mDBProxy.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the queue because several load calls can each schedule a
                    // task before the first one finishes, so the later tasks skip the reread.
                    if (mLoad) {
                        return;
                    }
                    loadOnQueue();
                }
            }, true);
        }

        return mLoad;
    }

    public DBReceipt get(String msgUuid) {
        DBReceipt dbReceipt = null;
        // Until the load task has finished, get returns null even if the row exists in the table,
        // so null does not prove the receipt is absent.
        if (load()) {
            synchronized (mLock) {
                if (mHashMap.containsKey(msgUuid)) {
                    dbReceipt = mHashMap.get(msgUuid);
                }
            }
        }
        return dbReceipt;
    }

    public void add(final DBReceipt receipt, final Callback<DBReceipt> callback) {
        load();
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                addOnQueue(receipt, callback);
            }
        });
    }

    public void addOrUpdate(final DBReceipt receipt, final Callback<DBReceipt> callback) {
        addOrUpdate(receipt, null, callback);
    }

    public void addOrUpdate(final DBReceipt receipt, final String[] columns, final Callback<DBReceipt> callback) {
        load();
        mDBProxy.execute(new Runnable() {
            @Override
            public void run() {
                insertOrUpdateOnQueue(receipt, columns, callback);
            }
        });
    }

    private void addOnQueue(DBReceipt receipt, Callback<DBReceipt> callback) {
        SQLiteDatabase sqLiteDatabase = mSQLiteHelper.getWritableDatabase();
        long id = TinyORM.getInstance().insert(sqLiteDatabase, receipt);
        if (callback != null) {
            // An id of -1 counts as failure, and the callback then gets error code 10019.
            if (id != -1) {
                callback.onSuccess(receipt);
            } else {
                callback.onFailure(10019, "添加回执消息详情失败");
            }
        }

        // The map is updated after the callback returns, so code in the callback does not yet see
        // this receipt in the cache.
        synchronized (mLock) {
            if (id != -1) {
                mHashMap.put(receipt.getMsgUuid(), receipt);
            }
        }
    }

    private void insertOrUpdateOnQueue(DBReceipt receipt, String[] columns, Callback<DBReceipt> callback) {
        SQLiteDatabase sqLiteDatabase = mSQLiteHelper.getWritableDatabase();
        ResultValue resultValue = new ResultValue();
        int id = TinyORM.getInstance().update(sqLiteDatabase, receipt, columns, resultValue);
        // When the update touches no rows, this falls back to inserting through addOnQueue. On
        // success the cache stores the value TinyORM placed in resultValue, while the callback
        // receives the caller's receipt.
        if (id > 0) {
            DBReceipt receiptValue = (DBReceipt) resultValue.getValue();
            if (receiptValue != null) {
                synchronized (mLock) {
                    mHashMap.put(receipt.getMsgUuid(), receiptValue);
                }
            }
            if (callback != null) callback.onSuccess(receipt);
        } else {
            addOnQueue(receipt, callback);
        }
    }

    private void loadOnQueue() {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = mSQLiteHelper.getWritableDatabase();
            if (sqLiteDatabase != null) {
                cursor = sqLiteDatabase.query("receipt_info", null, null, null, null, null, null, null);
                if (cursor != null) {
                    synchronized (mLock) {
                        // The map is emptied before it is refilled, so rows deleted since the last
                        // load do not linger.
                        mHashMap.clear();
                    }
                    // Both branches set mLoad, so an empty table still counts as loaded.
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            DBReceipt dbReceipt = (DBReceipt) TinyORM.getInstance().query(DBReceipt.class, cursor);
                            if (dbReceipt != null) {
                                synchronized (mLock) {
                                    mHashMap.put(dbReceipt.getMsgUuid(), dbReceipt);
                                }
                            }
                        }
                        mLoad = true;
                    } else {
                        // Setting cursor to null after this early close keeps the finally block
                        // from closing it a second time.
                        cursor.close();
                        cursor = null;
                        mLoad = true;
                    }
                }
            }
        } catch (Exception e) {
            // After an exception mLoad stays false, so a later load call schedules the read again.
            IMLog.e(e, "ReceiptDBProxy::loadOnQueue = > exception");
            mDBProxy.dbErrorReportAndPrint("ReceiptDBProxy.loadOnQueue", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
