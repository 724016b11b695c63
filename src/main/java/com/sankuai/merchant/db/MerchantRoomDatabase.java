/*
 * Process-wide Room database for the push_voice table, built lazily once by getInstance on the app
 * context under the name meituan-merchant. A builder callback maintains the table: when the tables
 * are first created it queues a seed row, and on every open it queues pruning of rows against a
 * time cutoff. Both jobs run on one shared single-thread executor, also exposed by getExecutor and
 * getTaskExecutor, so they run off the opening thread, one at a time, in submission order.
 * pushVoiceDao is implemented by the MerchantRoomDatabase_Impl subclass that Room instantiates.
 */
package com.sankuai.merchant.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.db.dao.PushVoiceDao;
import com.sankuai.merchant.db.entity.PushVoiceModel;
import com.sankuai.merchant.enviroment.AppEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MerchantRoomDatabase extends RoomDatabase {
    /**
     * Methods that consult this field hand the call to PatchProxy.accessDispatch when
     * PatchProxy.isSupport accepts it, and skip their own body.
     */
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Single worker thread shared by the database maintenance jobs, created once in the static
     * initializer.
     */
    private static ExecutorService ioExecutor;
    /**
     * Declared volatile so the unlocked first null check in getInstance sees a fully built
     * instance published by another thread.
     */
    private static volatile MerchantRoomDatabase instance;

    public abstract PushVoiceDao pushVoiceDao();

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirectTarget, true, "eef328e705110b313e1c1823db517b49", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectTarget, true, "eef328e705110b313e1c1823db517b49", new Class[0], Void.TYPE);
        } else {
            // With only one thread, a queued seed insert and a queued prune can never run at the
            // same time.
            ioExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public MerchantRoomDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "294ed2ed445718cbdff2392ca49d9e2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "294ed2ed445718cbdff2392ca49d9e2e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the same executor as getTaskExecutor. Callers outside the class can queue database
     * work here so it is ordered after the maintenance jobs.
     */
    public static ExecutorService getExecutor() {
        return ioExecutor;
    }

    /**
     * Double-checked locking. The outer check avoids taking the class lock once the instance is
     * built; the inner check stops two threads that both saw null from building two databases.
     */
    public static MerchantRoomDatabase getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, redirectTarget, true, "f81fb29b0fdc6ce3c978c116561fc4f6", 4611686018427387904L, new Class[0], MerchantRoomDatabase.class)) {
            return (MerchantRoomDatabase) PatchProxy.accessDispatch(new Object[0], null, redirectTarget, true, "f81fb29b0fdc6ce3c978c116561fc4f6", new Class[0], MerchantRoomDatabase.class);
        }
        if (instance == null) {
            synchronized (MerchantRoomDatabase.class) {
                if (instance == null) {
                    // These callbacks are invoked from the open-helper delegate in
                    // MerchantRoomDatabase_Impl: onCreate only when the tables are first created,
                    // onOpen on every open, after mDatabase has been set.
                    instance = (MerchantRoomDatabase) Room.databaseBuilder(AppEnvironment.getContext(), MerchantRoomDatabase.class, "meituan-merchant").addCallback(new RoomDatabase.Callback() { // from class: com.sankuai.merchant.db.MerchantRoomDatabase.1
                        public static ChangeQuickRedirect redirectTarget;

                        @Override // android.arch.persistence.room.RoomDatabase.Callback
                        public void onCreate(final SupportSQLiteDatabase database) {
                            if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "78732f176260334b65ef3ef9f561573f", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "78732f176260334b65ef3ef9f561573f", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                                return;
                            }
                            super.onCreate(database);
                            Log.e("room", "database onCreate: ");
                            // Gets the DAO through the singleton rather than the database
                            // argument. The write is queued so this callback returns without
                            // blocking the open.
                            final PushVoiceDao pushVoiceDao = MerchantRoomDatabase.getInstance().pushVoiceDao();
                            if (pushVoiceDao != null) {
                                MerchantRoomDatabase.getExecutor().submit(new Runnable() { // from class: com.sankuai.merchant.db.MerchantRoomDatabase.1.1
                                    public static ChangeQuickRedirect redirectTarget;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "019c91ff4f46368bd775f3c4b28bc9e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "019c91ff4f46368bd775f3c4b28bc9e2", new Class[0], Void.TYPE);
                                            return;
                                        }
                                        // Seed row flagged isNew = 1, with its timestamp taken
                                        // from com.meituan.android.time.c.a(), the same source the
                                        // onOpen cutoff uses.
                                        PushVoiceModel pushVoiceModel = new PushVoiceModel();
                                        pushVoiceModel.setIsNew(1);
                                        pushVoiceModel.setVoiceId("");
                                        pushVoiceModel.setTimestamp(com.meituan.android.time.c.a());
                                        pushVoiceDao.insert(pushVoiceModel);
                                    }
                                });
                            }
                        }

                        @Override // android.arch.persistence.room.RoomDatabase.Callback
                        public void onOpen(SupportSQLiteDatabase database) {
                            if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "e8f1e1e58ba4461de18600e57acf5a90", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "e8f1e1e58ba4461de18600e57acf5a90", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                                return;
                            }
                            super.onOpen(database);
                            Log.e("room", "database onOpen: ");
                            // Runs on every open, so pruning repeats each time the database is
                            // opened, not just once.
                            final PushVoiceDao pushVoiceDao = MerchantRoomDatabase.getInstance().pushVoiceDao();
                            if (pushVoiceDao != null) {
                                MerchantRoomDatabase.getExecutor().submit(new Runnable() { // from class: com.sankuai.merchant.db.MerchantRoomDatabase.1.2
                                    public static ChangeQuickRedirect redirectTarget;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "1edc0ac6e08db3e449fa1300a5946540", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "1edc0ac6e08db3e449fa1300a5946540", new Class[0], Void.TYPE);
                                            return;
                                        }
                                        // cutoff ten days before the current time
                                        long cutoff = com.meituan.android.time.c.a() - 864000000L;
                                        // The cutoff and the stored timestamps both come from
                                        // c.a(), so they share one clock and one unit.
                                        pushVoiceDao.deleteOlderThan(cutoff);
                                    }
                                });
                            }
                        }
                    }).build();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same single-thread executor as getExecutor, not a separate pool.
     */
    public ExecutorService getTaskExecutor() {
        return ioExecutor;
    }
}
