/*
 * Keeps one process-wide instance that owns a per-user SQLite database and the five table proxies
 * built on its helper. Database work goes to scheduler queue 13: execute runs a task inline when
 * already on that queue's thread and posts it otherwise, while executeOnQueue always posts and can
 * block the caller until the task ends. mContext comes only from init, so init must run before
 * createOrOpenDB; after that, createOrOpenDB switches the open database when the user id changes
 * and load reads the new user's tables in one transaction. The PatchProxy guard opening each
 * method hands the call to an installed Robust patch when one applies.
 */
package com.sankuai.xm.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.DBException;
import com.sankuai.xm.base.tinyorm.TableManager;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.concurrent.CountDownLatch;

/**
 * 数据库操作代理
 */
public class DBProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * init prefixes this with the uid and an underscore, e.g. uid 1001 gives "1001_message_db.db";
     * resetDB writes the uid 0 form "0_message_db.db" out in full.
     */
    private static final String DB_NAME = "message_db.db";
    /**
     * init and resetDB pass the literal 3 to SQLiteHelper, not this constant, so changing it alone
     * changes neither.
     */
    private static final int DB_VERSION = 3;
    private static final int DEFAULT_COUNT = 1;
    private static final int TRANSACTION_COUNT = 1;
    /**
     * Set only by init; createOrOpenDB reports failure while it is null, and resetDB reuses it to
     * build the uid 0 helper.
     */
    private Context mContext;
    /**
     * Replaced by init and resetDB; each table proxy keeps the helper it was built with, which is
     * why both methods rebuild all five proxies with every new helper.
     */
    private SQLiteHelper mSQLiteHelper;
    /**
     * Uid of the database currently open, 0 meaning none; written on the queue by createOrOpenDB
     * and resetDB, and load does nothing while it is 0.
     */
    private long mUser;
    /**
     * volatile so the double-checked read in getInstance never sees a half-built instance.
     */
    private static volatile DBProxy sInstance = null;
    /**
     * The five proxies stay null until init and are rebuilt together with the helper.
     */
    private MessageDBProxy mMessageDBProxy = null;
    private SessionDBProxy mSessionDBProxy = null;
    private SyncReadDBProxy mSyncReadDBProxy = null;
    private SessionStampDBProxy mSessionStampDBProxy = null;
    private ReceiptDBProxy mReceiptDBProxy = null;

    public DBProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "975d0e53150d836181cdc42440aa5db5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "975d0e53150d836181cdc42440aa5db5", new Class[0], Void.TYPE);
        }
    }

    /**
     * The lock taken is TableManager.class, not DBProxy.class, so creation shares a monitor with
     * any other code that locks TableManager.class.
     */
    public static DBProxy getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a06a87b5e01728256673bca9d27275f4", 4611686018427387904L, new Class[0], DBProxy.class)) {
            return (DBProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a06a87b5e01728256673bca9d27275f4", new Class[0], DBProxy.class);
        }
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from both creating one.
        if (sInstance == null) {
            synchronized (TableManager.class) {
                if (sInstance == null) {
                    sInstance = new DBProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the helper for "<j>_message_db.db" and the five proxies on it, but neither sets mUser
     * nor loads data; createOrOpenDB closes the old database first and calls load afterwards.
     */
    public void init(Context context, long j) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(j)}, this, changeQuickRedirect, false, "16ad9711cfe7a4e2c1a9834f6f870485", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(j)}, this, changeQuickRedirect, false, "16ad9711cfe7a4e2c1a9834f6f870485", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.mSQLiteHelper = new SQLiteHelper(context, j + "_" + DB_NAME, 3);
        // All proxies share one helper, so they work on one database and load can wrap all their
        // work in a single transaction.
        this.mMessageDBProxy = new MessageDBProxy(this, this.mSQLiteHelper);
        this.mSessionDBProxy = new SessionDBProxy(this, this.mSQLiteHelper);
        this.mSyncReadDBProxy = new SyncReadDBProxy(this, this.mSQLiteHelper);
        this.mSessionStampDBProxy = new SessionStampDBProxy(this, this.mSQLiteHelper);
        this.mReceiptDBProxy = new ReceiptDBProxy(this, this.mSQLiteHelper);
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * These getters return null before init; a reference kept across resetDB or a user switch
     * still points at the proxies of the old helper.
     */
    public SQLiteHelper getSQLiteHelper() {
        return this.mSQLiteHelper;
    }

    public MessageDBProxy getMessageDBProxy() {
        return this.mMessageDBProxy;
    }

    public SyncReadDBProxy getSyncReadDBProxy() {
        return this.mSyncReadDBProxy;
    }

    public SessionStampDBProxy getSessionStampDBProxy() {
        return this.mSessionStampDBProxy;
    }

    public SessionDBProxy getSessionDBProxy() {
        return this.mSessionDBProxy;
    }

    public ReceiptDBProxy getReceiptDBProxy() {
        return this.mReceiptDBProxy;
    }

    /**
     * Same as execute(runnable, false): run now on the DB thread, otherwise post without waiting.
     */
    public boolean execute(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "7701bc49199d56524cec8a15e50ea065", 4611686018427387904L, new Class[]{Runnable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "7701bc49199d56524cec8a15e50ea065", new Class[]{Runnable.class}, Boolean.TYPE)).booleanValue();
        }
        return execute(runnable, false);
    }

    /**
     * Returns false only for a null runnable. On the queue's own thread the task runs inline
     * through runWithCatch and z is ignored, so a task started from another queue task neither
     * posts again nor waits on its own queue.
     */
    public boolean execute(Runnable runnable, boolean z) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f410b60588065bc0ff6d0e5579e8e1ad", 4611686018427387904L, new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f410b60588065bc0ff6d0e5579e8e1ad", new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (runnable != null) {
            if (isDBThread()) {
                runWithCatch(runnable);
                return true;
            }
            return executeOnQueue(runnable, z);
        }
        return false;
    }

    /**
     * Posts without waiting; true for any non-null runnable.
     */
    public boolean executeOnQueue(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "c751817ded85c44b82dc664a2aa0ab0b", 4611686018427387904L, new Class[]{Runnable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "c751817ded85c44b82dc664a2aa0ab0b", new Class[]{Runnable.class}, Boolean.TYPE)).booleanValue();
        }
        return executeOnQueue(runnable, false);
    }

    /**
     * Always posts to queue 13, even from that queue's thread. With z false it returns true at
     * once; with z true it blocks until the task ends and returns whether it did.
     */
    public boolean executeOnQueue(final Runnable runnable, final boolean z) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4adc4b4b48dcf594fee4e5c1fa002dcf", 4611686018427387904L, new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4adc4b4b48dcf594fee4e5c1fa002dcf", new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (runnable != null) {
            // The task counts the latch down only when z is true, since no one waits otherwise.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            ThreadPoolScheduler.getInstance().runOnQueueThread(13, new Runnable() { // from class: com.sankuai.xm.im.db.DBProxy.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c22a06e6780dac7d60e18dceb572b20b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c22a06e6780dac7d60e18dceb572b20b", new Class[0], Void.TYPE);
                        return;
                    }
                    // runWithCatch swallows exceptions from the task, so the countDown below still
                    // runs and a waiting caller is released even when the task fails.
                    DBProxy.this.runWithCatch(runnable);
                    if (z) {
                        countDownLatch.countDown();
                    }
                }
            });
            if (z) {
                // If the wait is interrupted, the interruption is logged and kept on the thread,
                // and false is returned when the task has not finished yet.
                waitWithCatch(countDownLatch);
                return countDownLatch.getCount() == 0;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the database for uid j on the queue and reports through callback. onSuccess(true)
     * means a database was opened or switched, and onSuccess(false) means the current one was
     * kept. onFailure(1, ...) means a missing context or an exception while opening.
     */
    public void createOrOpenDB(final long j, final Callback<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), callback}, this, changeQuickRedirect, false, "15fb5651835aa123b2111f4be5584f6b", 4611686018427387904L, new Class[]{Long.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), callback}, this, changeQuickRedirect, false, "15fb5651835aa123b2111f4be5584f6b", new Class[]{Long.TYPE, Callback.class}, Void.TYPE);
        } else {
            // Posted without waiting, so the method returns before the database is touched and
            // callback, which may be null, runs later on the queue thread.
            executeOnQueue(new Runnable() { // from class: com.sankuai.xm.im.db.DBProxy.2
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    boolean z;
                    boolean z2 = false;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fb65721fa47f62851f9470f8a5d6c61", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fb65721fa47f62851f9470f8a5d6c61", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        if (DBProxy.this.mContext == null) {
                            if (callback != null) {
                                callback.onFailure(1, "open db failed:mContext=null");
                                return;
                            }
                            return;
                        }
                        IMLog.d("createOrOpenDB, mUser = " + DBProxy.this.mUser + ",uid = " + j);
                        // Worked cases: mUser 5, j 5 keeps the database (onSuccess(false)); mUser
                        // 5, j 0 keeps it too; mUser 5, j 7 switches; mUser 0, j 0 reopens
                        // "0_message_db.db", where load returns early because mUser stays 0, and
                        // reports onSuccess(true).
                        if (DBProxy.this.mUser != 0 && (j == 0 || DBProxy.this.mUser == j)) {
                            z = false;
                        } else {
                            // mUser is set before closing and reopening. It is cleared again if
                            // init or load then throws, so a retry reopens.
                            DBProxy.this.mUser = j;
                            // The old helper's database is closed and its proxies reset before
                            // init replaces both fields.
                            DBProxy.this.closeDB();
                            DBProxy.this.init(DBProxy.this.mContext, j);
                            // Throws from here, including a failed transaction, land in the catch
                            // below.
                            DBProxy.this.load();
                            z = true;
                        }
                        if (callback != null) {
                            Callback callback2 = callback;
                            if (z) {
                                z2 = true;
                            }
                            callback2.onSuccess(Boolean.valueOf(z2));
                        }
                    } catch (Exception e) {
                        IMLog.e("createOrOpenDB, mUser = " + DBProxy.this.mUser + ",uid = " + j);
                        DBProxy.this.mUser = 0L;
                        if (callback != null) {
                            callback.onFailure(1, e.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Both paths of execute run the task through runWithCatch, which logs the DBException thrown
     * below instead of passing it to this caller; from another thread the close is only posted and
     * may not have happened yet on return.
     */
    public void closeDB() throws DBException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56065a5d443560d91fb388aeab26c9e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56065a5d443560d91fb388aeab26c9e0", new Class[0], Void.TYPE);
        } else {
            execute(new Runnable() { // from class: com.sankuai.xm.im.db.DBProxy.3
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc4ce746423026a34fa2000c202d1d33", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc4ce746423026a34fa2000c202d1d33", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        // No-op before init. The proxies are reset only after close returns; if
                        // close throws, their state is left as is.
                        if (DBProxy.this.mSQLiteHelper != null) {
                            DBProxy.this.mSQLiteHelper.getWritableDatabase().close();
                            DBProxy.this.mMessageDBProxy.reset();
                            DBProxy.this.mSessionDBProxy.reset();
                            DBProxy.this.mSessionStampDBProxy.reset();
                            DBProxy.this.mSyncReadDBProxy.reset();
                            DBProxy.this.mReceiptDBProxy.reset();
                        }
                    } catch (Exception e) {
                        IMLog.e("closeDB error ");
                        throw new DBException(e);
                    }
                }
            });
        }
    }

    /**
     * Switches to the uid 0 database without reset calls on the old proxies and without load. Runs
     * inline on the DB thread, otherwise posted without waiting.
     */
    public void resetDB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8caba259a5d5cef4257ef6398d258e0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8caba259a5d5cef4257ef6398d258e0b", new Class[0], Void.TYPE);
        } else {
            execute(new Runnable() { // from class: com.sankuai.xm.im.db.DBProxy.4
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76af345938dfd83c714a377a1527b976", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76af345938dfd83c714a377a1527b976", new Class[0], Void.TYPE);
                        return;
                    }
                    // Cleared first, so a later createOrOpenDB with any uid takes the reopen path.
                    DBProxy.this.mUser = 0L;
                    DBProxy.this.mSQLiteHelper.getWritableDatabase().close();
                    // Same file name that init builds for uid 0.
                    DBProxy.this.mSQLiteHelper = new SQLiteHelper(DBProxy.this.mContext, "0_message_db.db", 3);
                    DBProxy.this.mMessageDBProxy = new MessageDBProxy(DBProxy.this, DBProxy.this.mSQLiteHelper);
                    DBProxy.this.mSessionDBProxy = new SessionDBProxy(DBProxy.this, DBProxy.this.mSQLiteHelper);
                    DBProxy.this.mSyncReadDBProxy = new SyncReadDBProxy(DBProxy.this, DBProxy.this.mSQLiteHelper);
                    DBProxy.this.mSessionStampDBProxy = new SessionStampDBProxy(DBProxy.this, DBProxy.this.mSQLiteHelper);
                    DBProxy.this.mReceiptDBProxy = new ReceiptDBProxy(DBProxy.this, DBProxy.this.mSQLiteHelper);
                }
            });
        }
    }

    /**
     * Queue id 13 must match the id used by executeOnQueue, or execute would post from the queue
     * thread instead of running inline.
     */
    public boolean isDBThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87160656848134ff21aa4ab86d344de5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87160656848134ff21aa4ab86d344de5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ThreadPoolScheduler.getInstance().isPoolThread(Thread.currentThread().getName(), 13);
    }

    /**
     * Only logs, e.g. ("insert failed", "timeout") gives "insert failed,ex =timeout".
     */
    public void dbErrorReportAndPrint(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "0919ca02ed535a65c976cf35ebae0679", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "0919ca02ed535a65c976cf35ebae0679", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            IMLog.e(str + ",ex =" + str2);
        }
    }

    /**
     * No-op for a null or closed database, so callers need no checks of their own.
     */
    public void beginTransaction(SQLiteDatabase sQLiteDatabase) {
        if (PatchProxy.isSupport(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "4e144e48cd878a776ba02f28cdf1eb19", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "4e144e48cd878a776ba02f28cdf1eb19", new Class[]{SQLiteDatabase.class}, Void.TYPE);
        } else if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            sQLiteDatabase.beginTransaction();
        }
    }

    public void setTransactionSuccessful(SQLiteDatabase sQLiteDatabase) {
        if (PatchProxy.isSupport(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "843c1c6e29e72adc91f3b7fe5577dca9", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "843c1c6e29e72adc91f3b7fe5577dca9", new Class[]{SQLiteDatabase.class}, Void.TYPE);
        } else if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            sQLiteDatabase.setTransactionSuccessful();
        }
    }

    /**
     * The inTransaction check keeps an unmatched call, e.g. from a finally block after a failed
     * begin, from reaching SQLite; null or closed databases are skipped as well.
     */
    public void endTransaction(SQLiteDatabase sQLiteDatabase) {
        if (PatchProxy.isSupport(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "d4c0449aa505736a684736757a3fd923", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, "d4c0449aa505736a684736757a3fd923", new Class[]{SQLiteDatabase.class}, Void.TYPE);
        } else if (sQLiteDatabase != null && sQLiteDatabase.isOpen() && sQLiteDatabase.inTransaction()) {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * Skipped when mUser is 0. All steps share one transaction on the writable database; if any
     * throws, setTransactionSuccessful is skipped, the finally block ends the transaction
     * uncommitted, and the exception reaches createOrOpenDB, which clears mUser.
     */
    private void load() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f963aff9d314a4c06c50a5bf8b4d563f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f963aff9d314a4c06c50a5bf8b4d563f", new Class[0], Void.TYPE);
        } else if (this.mUser == 0) {
        } else {
            SQLiteDatabase writableDatabase = getSQLiteHelper().getWritableDatabase();
            beginTransaction(writableDatabase);
            try {
                this.mSessionDBProxy.cleanOldSession();
                this.mSessionDBProxy.adjustStatus(this.mUser);
                this.mSessionDBProxy.load(null);
                this.mMessageDBProxy.adjustStatus(this.mUser);
                this.mSyncReadDBProxy.load(null);
                this.mSessionStampDBProxy.load(null);
                this.mReceiptDBProxy.load();
                this.mMessageDBProxy.cleanOldMessage();
                this.mMessageDBProxy.adjustStatus(this.mUser);
                setTransactionSuccessful(writableDatabase);
            } finally {
                endTransaction(writableDatabase);
            }
        }
    }

    /**
     * Any Exception is logged and swallowed, so execute and executeOnQueue report true even for a
     * failed task; an Error still propagates. Tasks over 500 ms are logged with their class, e.g.
     * 620 ms for com.sankuai.xm.im.db.DBProxy$2.
     */
    private void runWithCatch(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "0904391818eab8871fcdc5553c4fab42", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "0904391818eab8871fcdc5553c4fab42", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            runnable.run();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // Strictly greater, so a task of exactly 500 ms is not logged.
            if (currentTimeMillis2 > 500) {
                IMLog.i("____________DB execute time: " + currentTimeMillis2 + "ms, " + runnable.getClass().getName());
            }
        } catch (Exception e) {
            IMLog.e(e);
        }
    }

    /**
     * await has no timeout, so the caller blocks for as long as the task stays queued or running.
     */
    private void waitWithCatch(CountDownLatch countDownLatch) {
        if (PatchProxy.isSupport(new Object[]{countDownLatch}, this, changeQuickRedirect, false, "a62f3200c5caeabfa0c90790e44fc828", 4611686018427387904L, new Class[]{CountDownLatch.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{countDownLatch}, this, changeQuickRedirect, false, "a62f3200c5caeabfa0c90790e44fc828", new Class[]{CountDownLatch.class}, Void.TYPE);
            return;
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            IMLog.e(e);
            Thread.currentThread().interrupt();
        }
    }
}
