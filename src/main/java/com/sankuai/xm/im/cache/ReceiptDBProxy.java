/*
 * Keeps an in-memory map of receipt rows, keyed by message UUID and mirrored from the receipt_info
 * table, and sends every database read and write through the DBProxy execution queue. load()
 * queues a single full-table read. Until that read finishes, get() returns null for every key. add
 * and addOrUpdate first call load(), so the cache load is queued ahead of their write. The map
 * changes only after the database write succeeds. mLock guards every map access, and the volatile
 * mLoad flag tells caller threads whether the queued load has finished.
 */
package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.db.DBException;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.cache.bean.DBReceipt;
import com.sankuai.xm.im.utils.IMLog;

import java.util.HashMap;

public class ReceiptDBProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DBProxy mDBProxy;
    /**
     * Maps msgUuid to its receipt. Every read and write of this map happens while holding mLock,
     * because the queue thread and caller threads both touch it.
     */
    public HashMap<String, DBReceipt> mHashMap;
    public Object mLock;
    /**
     * Only loadOnQueue sets this to true, and only after a full scan succeeds. reset() sets it
     * back to false. It is volatile so that load() on a caller thread sees the value written by
     * the queue thread.
     */
    public volatile boolean mLoad;

    static {
        b.a(-5922414077126949144L);
    }

    public ReceiptDBProxy(DBProxy dbProxy) {
        Object[] args = {dbProxy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the static redirect supports this method, PatchProxy handles the call and the body
        // below is skipped. Every method here follows the same pattern.
        if (PatchProxy.isSupport(args, this, redirect, 4940725)) {
            PatchProxy.accessDispatch(args, this, redirect, 4940725);
            return;
        }
        this.mDBProxy = dbProxy;
        this.mHashMap = new HashMap<>();
        this.mLock = new Object();
        this.mLoad = false;
    }

    public void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12305262)) {
            PatchProxy.accessDispatch(args, this, redirect, 12305262);
            return;
        }
        // The map is cleared before the flag drops, so the next load() queues a fresh read of the
        // whole table.
        synchronized (this.mLock) {
            this.mHashMap.clear();
        }
        this.mLoad = false;
    }

    // Schedules loading of the receipt cache on the DB queue; returns whether the cache is loaded.
    public boolean load() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11656631)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 11656631)).booleanValue();
        } else if (this.mLoad) {
            return true;
        } else {
            this.mDBProxy.execute(Tracing.getTraceRunnable(new Runnable() {
                public void run() {
                    // This is checked again on the queue because several load() calls can each
                    // queue a runnable before the first one finishes. Once mLoad is true, the
                    // later runnables skip the scan.
                    if (!ReceiptDBProxy.this.mLoad) {
                        ReceiptDBProxy.this.loadOnQueue();
                    }
                }
            }), true, null);
            // The flag is read again here, so this returns true only if the queued load has
            // already completed by this point.
            return this.mLoad;
        }
    }

    public DBReceipt get(String msgUuid) {
        Object[] args = {msgUuid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2882568)) {
            return (DBReceipt) PatchProxy.accessDispatch(args, this, redirect, 2882568);
        }
        // While the cache is not loaded, this returns null. A caller cannot tell that apart from a
        // receipt that is not stored.
        if (!load()) {
            return null;
        }
        synchronized (this.mLock) {
            if (!this.mHashMap.containsKey(msgUuid)) {
                return null;
            }
            DBReceipt cachedReceipt = this.mHashMap.get(msgUuid);
            if (cachedReceipt == null) {
                return null;
            }
            return cachedReceipt;
        }
    }

    public void add(final DBReceipt receipt, Callback<DBReceipt> callback) {
        Object[] args = {receipt, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 427104)) {
            PatchProxy.accessDispatch(args, this, redirect, 427104);
            return;
        }
        // Calling load() queues the table read before the insert, so the scan is queued ahead of
        // this write.
        load();
        final Callback<DBReceipt> queuedCallback = callback;
        this.mDBProxy.execute(Tracing.getTraceRunnable(new Runnable() {
            public void run() {
                ReceiptDBProxy.this.addOnQueue(receipt, queuedCallback);
            }
        }), callback);
    }

    public void addOrUpdate(DBReceipt receipt, Callback<DBReceipt> callback) {
        Object[] args = {receipt, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 877620)) {
            PatchProxy.accessDispatch(args, this, redirect, 877620);
            return;
        }
        // A null column array is passed straight through to TinyORM.update.
        addOrUpdate(receipt, null, callback);
    }

    public void addOrUpdate(final DBReceipt receipt, final String[] columns, Callback<DBReceipt> callback) {
        Object[] args = {receipt, columns, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9985594)) {
            PatchProxy.accessDispatch(args, this, redirect, 9985594);
            return;
        }
        load();
        final Callback<DBReceipt> queuedCallback = callback;
        this.mDBProxy.execute(Tracing.getTraceRunnable(new Runnable() {
            public void run() {
                ReceiptDBProxy.this.insertOrUpdateOnQueue(receipt, columns, queuedCallback);
            }
        }), callback);
    }

    private void addOnQueue(DBReceipt receipt, Callback<DBReceipt> callback) {
        Object[] args = {receipt, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12309026)) {
            PatchProxy.accessDispatch(args, this, redirect, 12309026);
            return;
        }
        // TinyORM returns -1 when the insert fails. Any other value counts as success below.
        long insert = TinyORM.getInstance().insert(this.mDBProxy.getWritableDatabase(), receipt);
        // The callback runs before the map is updated. A callback that calls get() may not yet see
        // this receipt.
        if (callback != null) {
            if (insert != -1) {
                callback.onSuccess(receipt);
            } else {
                callback.onFailure(10019, "添加回执消息详情失败");
            }
        }
        synchronized (this.mLock) {
            if (insert != -1) {
                // The map is updated only on a successful insert. A receipt with a msgUuid already
                // in the map replaces the earlier entry.
                this.mHashMap.put(receipt.getMsgUuid(), receipt);
            }
        }
    }

    private void insertOrUpdateOnQueue(DBReceipt receipt, String[] columns, Callback<DBReceipt> callback) {
        Object[] args = {receipt, columns, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9245206)) {
            PatchProxy.accessDispatch(args, this, redirect, 9245206);
            return;
        }
        DBDatabase writableDatabase = this.mDBProxy.getWritableDatabase();
        ResultValue<Object> resultValue = new ResultValue<>();
        // A positive count means an existing row was updated. The cache then stores the object
        // TinyORM puts into resultValue rather than the given receipt, but the callback still gets
        // the given receipt. If the count is 0 or less, the receipt is inserted instead, and
        // addOnQueue reports success or failure.
        if (TinyORM.getInstance().update(writableDatabase, receipt, columns, resultValue) > 0) {
            DBReceipt updatedReceipt = (DBReceipt) resultValue.getValue();
            if (updatedReceipt != null) {
                synchronized (this.mLock) {
                    this.mHashMap.put(receipt.getMsgUuid(), updatedReceipt);
                }
            }
            if (callback != null) {
                callback.onSuccess(receipt);
            }
        } else {
            addOnQueue(receipt, callback);
        }
    }

    private void loadOnQueue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3987564)) {
            PatchProxy.accessDispatch(args, this, redirect, 3987564);
            return;
        }
        Cursor cursor = null;
        try {
            DBDatabase writableDatabase = this.mDBProxy.getWritableDatabase();
            // If there is no database, the cursor stays null and mLoad stays false, so a later
            // load() tries again.
            if (writableDatabase != null) {
                cursor = writableDatabase.query("receipt_info", null, null, null, null, null, null, null);
            }
            if (cursor != null) {
                // Clearing first drops entries that were cached before this scan. get() ignores
                // the half-filled map because mLoad is still false.
                synchronized (this.mLock) {
                    this.mHashMap.clear();
                }
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Rows that TinyORM turns into null are skipped.
                        DBReceipt receipt = (DBReceipt) TinyORM.getInstance().query(DBReceipt.class, cursor);
                        if (receipt != null) {
                            synchronized (this.mLock) {
                                this.mHashMap.put(receipt.getMsgUuid(), receipt);
                            }
                        }
                    }
                }
                this.mLoad = true;
            }
        } catch (Exception e) {
            // On an exception, the error is logged, reported, and rethrown as DBException. mLoad
            // stays false, and the map may hold only part of the rows.
            IMLog.e(e, "ReceiptDBProxy::loadOnQueue = > exception");
            this.mDBProxy.dbErrorReportAndPrint("ReceiptDBProxy.loadOnQueue", e.toString());
            throw new DBException(e);
        } finally {
            // The cursor is closed whether the scan succeeds or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
