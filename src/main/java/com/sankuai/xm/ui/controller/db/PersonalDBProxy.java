/*
 * Keeps one SQLite database per user and runs database work on a scheduler queue thread.
 * createOrOpenDB closes any open database and calls init. init builds a PersonalSQLiteHelper for a
 * per-user file, plus group member and announcement proxies that receive this object. Callers pass
 * tasks to execute, which runs them inline when already on that queue thread and otherwise posts
 * them, optionally blocking on a latch until they finish. The current user id in mUser changes
 * only inside such a task.
 */
package com.sankuai.xm.ui.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.DBException;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.controller.group.GAnnouncementDBProxy;
import com.sankuai.xm.ui.controller.group.GMemberDBProxy;

import java.util.concurrent.CountDownLatch;

public class PersonalDBProxy {
    /**
     * When set, each method below first asks PatchProxy whether to dispatch the call elsewhere,
     * and if so returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the instance held by HOLDER, which is created when HOLDER is first loaded by this
     * call.
     */
    public static PersonalDBProxy getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dcbf6b47747e3e187e947a4cddf01e65", 4611686018427387904L, new Class[0], PersonalDBProxy.class)) {
            return (PersonalDBProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dcbf6b47747e3e187e947a4cddf01e65", new Class[0], PersonalDBProxy.class);
        }
        return HOLDER.INSTANCE;
    }

    private static final String DB_NAME = "imkit_personal_db.db";
    /**
     * Passed to the helper unchanged; PersonalSQLiteHelper.onUpgrade is empty, so raising this
     * value alters no schema.
     */
    private static final int DB_VERSION = 1;
    private Context mContext;
    private PersonalSQLiteHelper mSQLiteHelper;
    private GMemberDBProxy mGMemberDBProxy;
    private GAnnouncementDBProxy mGAnnouncementDBProxy;

    /**
     * Id of the user whose database is open, with 0 meaning none yet; createOrOpenDB reads and
     * writes it only inside a task handed to execute.
     */
    private long mUser;

    public PersonalDBProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a4d4cbbc42725bc1febe8483acf74e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a4d4cbbc42725bc1febe8483acf74e2", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Replaces the helper and both group proxies for the given user. It does not open the file,
     * because SQLiteOpenHelper opens it lazily on the first getWritableDatabase call, and it
     * leaves mUser unchanged.
     */
    public void init(Context context, long user) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(user)}, this, changeQuickRedirect, false, "1d859777473dc09ee98ec3dd6184610b", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(user)}, this, changeQuickRedirect, false, "1d859777473dc09ee98ec3dd6184610b", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        mContext = context;
        // The user id prefixes the file name, so user 42 gets 42_imkit_personal_db.db and each
        // user has a separate file.
        mSQLiteHelper = new PersonalSQLiteHelper(context, String.valueOf(user) + "_" + DB_NAME, null, DB_VERSION);
        mGMemberDBProxy = new GMemberDBProxy(this);
        mGAnnouncementDBProxy = new GAnnouncementDBProxy(this);
    }

    /**
     * 创建 或打开 用户对应数据库
     */
    public void createOrOpenDB(final long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "de27cfdcb7941aed9508419512d42ec0", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "de27cfdcb7941aed9508419512d42ec0", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7a8bf26961b5653bbd1e6c7c71c5ae8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7a8bf26961b5653bbd1e6c7c71c5ae8", new Class[0], Void.TYPE);
                    return;
                }
                try {
                    IMLog.d("PersonalDBProxy::createOrOpenDB, mUser = " + mUser + ",uid = " + uid);
                    // Skips reopening when a database is already open and the caller passes 0 or
                    // the same id. With mUser 5, uid 0 or 5 returns here, while uid 7 closes and
                    // reopens for 7. While mUser is 0, any uid, even 0, opens a database.
                    if (mUser != 0 && (uid == 0 || mUser == uid)) {
                        return;
                    }
                    // Closing first releases the previous user's connection before init replaces
                    // mSQLiteHelper, after which the old helper can no longer be reached.
                    closeDB();
                    mUser = uid;
                    PersonalDBProxy.this.init(mContext, uid);
                } catch (DBException e) {
                    IMLog.e("PersonalDBProxy::createOrOpenDB, mUser = " + mUser + ",uid = " + uid);
                }
            }
        });
    }

    /**
     * 关闭数据库
     */
    public void closeDB() throws DBException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f8fb58f9b194cea667a2ae4d5aae984", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f8fb58f9b194cea667a2ae4d5aae984", new Class[0], Void.TYPE);
            return;
        }
        // A one-slot array lets the task hand an exception back to this method. When the task ran
        // inline on the database thread, the check below rethrows it after runWithCatch has logged
        // it.
        final DBException[] error = new DBException[1];
        execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59c85da0be94a5abc4eb0c1033f88741", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59c85da0be94a5abc4eb0c1033f88741", new Class[0], Void.TYPE);
                    return;
                }
                try {
                    if (mSQLiteHelper != null) {
                        mSQLiteHelper.getWritableDatabase().close();
                    }
                } catch (Exception e) {
                    IMLog.e("closeDB error ");
                    error[0] = new DBException(e);
                    // Throwing inside the task makes runWithCatch log the failure as well; the
                    // caller sees it through error[0].
                    throw error[0];
                }
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
    }

    /**
     * 获取用户对应数据库的操作类
     */
    public SQLiteDatabase getSQLiteDatabase() {
        // Returns null before init. Otherwise it returns getWritableDatabase, which opens the
        // per-user file and, when the file is new, runs PersonalSQLiteHelper.onCreate.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a87163e63b5a82f9aa3ae88a14ec6ee", 4611686018427387904L, new Class[0], SQLiteDatabase.class) ? (SQLiteDatabase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a87163e63b5a82f9aa3ae88a14ec6ee", new Class[0], SQLiteDatabase.class) : mSQLiteHelper == null ? null : mSQLiteHelper.getWritableDatabase();
    }

    /**
     * 获取群成员操作类
     */
    public GMemberDBProxy getGroupMemberDBProxy() {
        return mGMemberDBProxy;
    }

    public GAnnouncementDBProxy getGAnnouncementDBProxy() {
        return mGAnnouncementDBProxy;
    }

    /**
     * 实际执行数据库任务
     */
    public boolean execute(final Runnable runnable) {
        // Defaults to asynchronous, so off the queue thread the task is posted and this returns
        // without waiting.
        return PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "71dcba0981f665831805ec4fd796f5aa", 4611686018427387904L, new Class[]{Runnable.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "71dcba0981f665831805ec4fd796f5aa", new Class[]{Runnable.class}, Boolean.TYPE)).booleanValue() : execute(runnable, false);
    }

    public boolean execute(final Runnable runnable, boolean sync) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Byte(sync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "16e14c9fa813239e9452a0992a7fae76", 4611686018427387904L, new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable, new Byte(sync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "16e14c9fa813239e9452a0992a7fae76", new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // A null task is rejected with false, as is a synchronous wait that is interrupted. Every
        // other path returns true even if the task throws, since exceptions are only logged.
        if (runnable == null) {
            return false;
        } else if (isDBThread()) {
            runWithCatch(runnable);
            return true;
        } else {
            return executeOnQueue(runnable, sync);
        }
    }

    public boolean executeOnQueue(final Runnable runnable, final boolean synchronous) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Byte(synchronous ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3a549705d3a47ad004cf40b5c1e26d2f", 4611686018427387904L, new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable, new Byte(synchronous ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3a549705d3a47ad004cf40b5c1e26d2f", new Class[]{Runnable.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (runnable == null) {
            return false;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // Posts to queue 13 of the shared scheduler, the same queue that isDBThread tests for.
        ThreadPoolScheduler.getInstance().runOnQueueThread(13, new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a28c63612798d7e0ca3f7ce03c97164", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a28c63612798d7e0ca3f7ce03c97164", new Class[0], Void.TYPE);
                    return;
                }
                runWithCatch(runnable);
                // The latch is counted down only when a caller waits on it. runWithCatch has
                // already caught any exception, so a failing task still releases the waiter.
                if (synchronous) {
                    latch.countDown();
                }
            }
        });
        if (synchronous) {
            // If the wait is interrupted, this returns false while the task may still be pending.
            waitWithCatch(latch);
            return latch.getCount() == 0;
        }
        return true;
    }

    /**
     * 是否是数据库队列所在的线程
     */
    public boolean isDBThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1d20256619085aa3b720754bc61df0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1d20256619085aa3b720754bc61df0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        String threadName = Thread.currentThread().getName();
        // Matches the current thread by name against the scheduler's pool for queue 13, the queue
        // that executeOnQueue posts to.
        return ThreadPoolScheduler.getInstance().isPoolThread(threadName, 13);
    }

    /**
     * 运行捕获异常的语句
     *
     * @param runnable 代码块
     */
    private void runWithCatch(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "8b864563b4a7986f73cc993e4842db25", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "8b864563b4a7986f73cc993e4842db25", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // Only Exception is caught, so an Error still propagates to the calling thread.
        try {
            runnable.run();
        } catch (Exception e) {
            IMLog.e(e);
        }
    }

    private void waitWithCatch(CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{latch}, this, changeQuickRedirect, false, "2d3f10af536d9ce418f442beb71a1f52", 4611686018427387904L, new Class[]{CountDownLatch.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{latch}, this, changeQuickRedirect, false, "2d3f10af536d9ce418f442beb71a1f52", new Class[]{CountDownLatch.class}, Void.TYPE);
            return;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            IMLog.e(e);
            // Restores the interrupt flag that InterruptedException cleared, so code further up
            // the stack can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when HOLDER is first initialized, which happens on
     * the first getInstance call, and class initialization runs only once.
     */
    private static class HOLDER {
        public static PersonalDBProxy INSTANCE = new PersonalDBProxy();
    }
}
