/*
 * Declares the Room database for push-voice records and serves one process-wide instance, built
 * lazily on the application context under the file name meituan-merchant. Callbacks registered on
 * that build hand their DAO work to a single-thread executor: on first creation they insert a seed
 * record, and on every open they purge old records. Because the executor is static and has one
 * thread, these tasks run one at a time, in submission order, away from the thread that opened the
 * database.
 */
package com.sankuai.merchant.platform.base.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.NonNull;

import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApplicationHolder;
import unnamed.LogUtils8;
import unnamed.PushVoiceDao;


/**
 * Version 1 with schema export off. Changing PushVoiceModel's fields means raising this version
 * and supplying a migration, otherwise an existing file no longer matches the stored identity
 * hash.
 */
@Database(entities = {PushVoiceModel.class}, version = 1, exportSchema = false)
public abstract class MerchantRoomDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    // A single worker thread for database chores; getExecutor and getExecutorService both return
    // this same object.
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static volatile MerchantRoomDatabase instance;

    public static ExecutorService getExecutor() {
        return executor;
    }

    // Double-checked on the class lock. The volatile instance field lets the unlocked read see a
    // fully built database.
    public static MerchantRoomDatabase getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15325667)) {
            return (MerchantRoomDatabase) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15325667);
        }
        if (instance == null) {
            synchronized (MerchantRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(ApplicationHolder.getApplication(), MerchantRoomDatabase.class, "meituan-merchant").addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                            LogUtils8.writeLoganTagged("room-db", "database onCreate: ");
                            // This re-enters getInstance inside the callback. Room opens the file
                            // on first access, after build has returned and instance is assigned,
                            // so the call gets the existing object.
                            PushVoiceDao pushVoiceDao = MerchantRoomDatabase.getInstance().getPushVoiceDao();
                            if (pushVoiceDao != null) {
                                // Queued so the insert runs on the executor's thread rather than
                                // inside this open callback.
                                MerchantRoomDatabase.getExecutor().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        PushVoiceModel pushVoiceModel = new PushVoiceModel();
                                        // Marks the seed record as new and stamps it with
                                        // SntpClock time, the same clock the purge on open uses
                                        // for its cutoff.
                                        pushVoiceModel.setIsNew(1);
                                        pushVoiceModel.setVoiceId("");
                                        pushVoiceModel.setTimestamp(SntpClock.currentTimeMillis());
                                        pushVoiceDao.insert(pushVoiceModel);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onOpen(@NonNull SupportSQLiteDatabase db) {
                            super.onOpen(db);
                            LogUtils8.writeLoganTagged("room-db", "database onOpen: ");
                            PushVoiceDao pushVoiceDao = MerchantRoomDatabase.getInstance().getPushVoiceDao();
                            if (pushVoiceDao != null) {
                                // Runs on every open. The cutoff is now minus 864,000,000 ms,
                                // which is 10 × 24 × 3,600,000 ms.
                                MerchantRoomDatabase.getExecutor().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops entries older than ten days.
                                        pushVoiceDao.deleteBefore(SntpClock.currentTimeMillis() - 864000000);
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

    // Implemented by the concrete subclass, which creates the DAO once and caches it.
    public abstract PushVoiceDao getPushVoiceDao();

    public ExecutorService getExecutorService() {
        return executor;
    }
}
