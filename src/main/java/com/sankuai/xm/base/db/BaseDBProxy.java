package com.sankuai.xm.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.callback.CallbackHelper;
import com.sankuai.xm.base.service.AbstractService;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.log.BaseLog;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Base of the SDK's databases: one SQLite file at a time (switchDB moves to another, e.g. per
 * account), opened with the subclass's version and open listener (create / upgrade / downgrade),
 * and one worker thread that runs every read and write in order (execute). Subclasses name the
 * file (getRealDBName / getDefaultDBName), build their table helpers in onInit and hear
 * onOpen / onClose. The database is the platform's SQLite; the password a subclass gives is not
 * applied by it.
 */
public abstract class BaseDBProxy extends AbstractService implements IDBProxy, DBErrorHandler {

    /** Error code of a failed database task. */
    public static final int ERR_DB = 10019;

    protected Context mContext;
    protected DBConfig mConfig;
    private final SysDBDatabase mDatabase = new SysDBDatabase();
    private OpenHelper mHelper;
    private volatile String mDBName;
    private volatile boolean mReady;
    private volatile Thread mWorkerThread;
    private ScheduledExecutorService mExecutor;

    /** Service init: the subclass sets itself up in doInit and then calls super.doInit. */
    @Override
    public int init() {
        return doInit();
    }

    public int doInit() {
        return 0;
    }

    /** Sets the proxy up (onInit) and opens dbName. */
    public void init(Context context, DBConfig config, String dbName) {
        init(context, config, dbName, true);
    }

    /** Sets the proxy up (onInit); opens dbName at once when open is set, else on openDB. */
    public void init(Context context, DBConfig config, String dbName, boolean open) {
        if (context != null) {
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
        mConfig = config == null ? new DBConfig(getDBVersion(dbName), getDBOpenListener()) : config;
        if (mConfig.getErrorHandler() == null) {
            mConfig.setErrorHandler(this);
        }
        ensureExecutor();
        onInit();
        if (open) {
            openDB(dbName, null);
        }
    }

    private synchronized void ensureExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "db-" + getClass().getSimpleName());
                    mWorkerThread = t;
                    return t;
                }
            });
        }
    }

    private boolean onWorker() {
        return Thread.currentThread() == mWorkerThread;
    }

    // ---- hooks of the subclass ----

    /** The file name the proxy should have open now (e.g. of the current account). */
    public abstract String getRealDBName();

    /** The file name used when there is no account. */
    public abstract String getDefaultDBName();

    /** The password of dbName ("" for none). */
    public abstract String getDBPassword(String dbName);

    /** The schema version of dbName, or -1 when it isn't one of this proxy's files. */
    public abstract int getDBVersion(String dbName);

    /** Creates, upgrades and downgrades the tables. */
    public abstract DBOpenListener getDBOpenListener();

    /** Builds the table helpers; called on init. */
    public abstract void onInit();

    /** The database has been opened. */
    public abstract void onOpen(DBDatabase db);

    /** The database is about to be closed. */
    public abstract void onClose(DBDatabase db);

    /** Whether the open database is the one the proxy should have open. */
    public boolean checkReady() {
        return mReady && mDatabase.isAttached() && TextUtils.equals(mDBName, getRealDBName());
    }

    // ---- the database ----

    /** The open database (a detached one, whose calls do nothing, while none is open). */
    public DBDatabase getWritableDatabase() {
        return mDatabase;
    }

    public String getDBName() {
        return mDBName;
    }

    public void beginTransaction(DBDatabase db) {
        if (db != null) {
            db.beginTransaction();
        }
    }

    public void setTransactionSuccessful(DBDatabase db) {
        if (db != null) {
            db.setTransactionSuccessful();
        }
    }

    /** Ends the transaction of db; a failing end is reported, not thrown. */
    public void endTransaction(DBDatabase db) {
        if (db == null) {
            return;
        }
        try {
            db.endTransaction();
        } catch (RuntimeException e) {
            dbErrorReportAndPrint("BaseDBProxy::endTransaction", e.toString());
        }
    }

    public void dbErrorReportAndPrint(String where, String message) {
        BaseLog.e("%s %s: %s", getClass().getSimpleName(), where, message);
    }

    @Override
    public void onCorruption(DBDatabase dbDatabase) {
        dbErrorReportAndPrint("onCorruption", dbDatabase == null ? "" : dbDatabase.getPath());
    }

    // ---- the worker ----

    /** Queues r on the database thread (waits for it when it is sync); false when it can't run. */
    @Override
    public boolean execute(final DBRunnable r) {
        if (r == null) {
            return false;
        }
        ensureExecutor();
        if (!r.isWithCoreThread() || (r.isSync() && onWorker())) {
            r.run();
            return true;
        }
        if (r.isSync()) {
            final CountDownLatch done = new CountDownLatch(1);
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        done.countDown();
                    }
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return true;
        }
        r.setAddQueueStamp(SystemClock.elapsedRealtime());
        mExecutor.schedule(r, Math.max(0, r.getDelay()), TimeUnit.MILLISECONDS);
        return true;
    }

    /** Runs r on the database thread; a throwing r fails callback. */
    public boolean execute(Runnable r, Callback<?> callback) {
        return execute(r, false, callback);
    }

    /** Runs r on the database thread, waiting for it when sync; a throwing r fails callback. */
    public boolean execute(final Runnable r, boolean sync, final Callback<?> callback) {
        if (r == null) {
            return false;
        }
        DBControllerRunnable runnable = new DBControllerRunnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    dbErrorReportAndPrint("execute " + r.getClass().getName(), e.toString());
                    CallbackHelper.fail(callback, ERR_DB, e.getMessage());
                }
            }
        };
        runnable.setRealClass(r);
        runnable.setSync(sync);
        runnable.setCallback(callback);
        return execute(runnable);
    }

    // ---- open / close / switch ----

    @Override
    public void openDB(final String dbName, final Callback<Boolean> callback) {
        execute(new DBControllerRunnable() {
            @Override
            public void run() {
                boolean ok = openOnWorker(dbName);
                if (ok) {
                    CallbackHelper.success(callback, true);
                } else {
                    CallbackHelper.fail(callback, ERR_DB, "open " + dbName + " failed");
                }
            }
        }.setSync(onWorker()));
    }

    @Override
    public void closeDB(final Callback<Void> callback) {
        execute(new DBControllerRunnable() {
            @Override
            public void run() {
                closeOnWorker();
                CallbackHelper.success(callback, null);
            }
        }.setSync(onWorker()));
    }

    /** Closes the database and deletes its file. */
    @Override
    public void cleanDB(final Callback<Void> callback) {
        execute(new DBControllerRunnable() {
            @Override
            public void run() {
                String name = mDBName;
                closeOnWorker();
                if (name != null && mContext != null) {
                    mContext.deleteDatabase(dbFile(name).getAbsolutePath());
                }
                CallbackHelper.success(callback, null);
            }
        }.setSync(onWorker()));
    }

    /** Closes the open database and opens dbName instead (nothing to do when it is open already). */
    @Override
    public void switchDB(final String dbName, final Callback<Boolean> callback) {
        execute(new DBControllerRunnable() {
            @Override
            public void run() {
                if (mReady && TextUtils.equals(dbName, mDBName)) {
                    CallbackHelper.success(callback, true);
                    return;
                }
                closeOnWorker();
                if (openOnWorker(dbName)) {
                    CallbackHelper.success(callback, true);
                } else {
                    CallbackHelper.fail(callback, ERR_DB, "switch to " + dbName + " failed");
                }
            }
        }.setSync(onWorker()));
    }

    private File dbFile(String dbName) {
        String dir = mConfig == null ? "" : mConfig.getDir();
        if (!TextUtils.isEmpty(dir)) {
            return new File(dir, dbName);
        }
        return mContext.getDatabasePath(dbName);
    }

    private boolean openOnWorker(String dbName) {
        if (mContext == null || TextUtils.isEmpty(dbName)) {
            return false;
        }
        if (mReady && TextUtils.equals(dbName, mDBName)) {
            return true;
        }
        closeOnWorker();
        int version = getDBVersion(dbName);
        if (version <= 0) {
            version = mConfig == null || mConfig.getVersion() <= 0 ? 1 : mConfig.getVersion();
        }
        DBOpenListener listener = mConfig != null && mConfig.getOpenListener() != null
                ? mConfig.getOpenListener() : getDBOpenListener();
        try {
            File file = dbFile(dbName);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            mHelper = new OpenHelper(mContext, file.getAbsolutePath(), version, listener);
            if (mConfig != null && mConfig.isUseWAL()) {
                mHelper.setWriteAheadLoggingEnabled(true);
            }
            mDatabase.attach(mHelper.getWritableDatabase());
        } catch (RuntimeException e) {
            dbErrorReportAndPrint("open " + dbName, e.toString());
            mHelper = null;
            mDatabase.detach();
            DBErrorHandler handler = mConfig == null ? null : mConfig.getErrorHandler();
            if (handler != null) {
                handler.onCorruption(mDatabase);
            }
            return false;
        }
        mDBName = dbName;
        mReady = true;
        onOpen(mDatabase);
        return true;
    }

    private void closeOnWorker() {
        if (!mReady) {
            return;
        }
        onClose(mDatabase);
        mReady = false;
        mDatabase.detach();
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    @Override
    public void release() {
        closeDB(null);
    }

    /** A task of this proxy's database thread (DBRunnable with its settings). */
    public abstract static class DBControllerRunnable extends DBRunnable {
    }

    /** Opens the file and hands create / upgrade / downgrade to the proxy's open listener. */
    private static final class OpenHelper extends SQLiteOpenHelper {
        private final DBOpenListener mListener;

        OpenHelper(Context context, String path, int version, DBOpenListener listener) {
            super(context, path, null, version);
            mListener = listener;
        }

        private static DBDatabase wrap(SQLiteDatabase db) {
            SysDBDatabase wrapped = new SysDBDatabase();
            wrapped.attach(db);
            return wrapped;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (mListener != null) {
                mListener.onCreate(wrap(db));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (mListener != null) {
                mListener.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (mListener != null) {
                mListener.onDowngrade(wrap(db), oldVersion, newVersion);
            }
        }
    }
}
