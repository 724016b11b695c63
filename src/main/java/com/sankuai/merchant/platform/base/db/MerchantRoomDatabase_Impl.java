/*
 * Provides MerchantRoomDatabase's implementation over its single push_voice table.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates that table.
 * On open, the delegate stores the database and starts change tracking, then forwards to the
 * callbacks MerchantRoomDatabase registers, which is how its seed insert and purge get triggered.
 * getPushVoiceDao returns one PushVoiceDao2 per database, created on first call. Each of the four
 * methods first lets PatchProxy take over the call by its number.
 */
package com.sankuai.merchant.platform.base.db;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import unnamed.PushVoiceDao;
import unnamed.PushVoiceDao2;

public class MerchantRoomDatabase_Impl extends MerchantRoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {com.meituan.android.paladin.a.c(5167264049582604618L);
    }

    /**
     * Cached DAO; volatile so the unlocked first read in getPushVoiceDao sees a fully published
     * object.
     */
    public volatile PushVoiceDao pushVoiceDao;

    /**
     * Must not run on the main thread. It deletes every push_voice row in one transaction, so a
     * failed delete rolls back and leaves the table as it was.
     */
    @Override
    public void clearAllTables() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4312643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4312643);
            return;
        }
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `push_voice`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure, so the transaction is always closed before the
            // checkpoint.
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when no enclosing transaction remains, since SQLite rejects it
            // inside one.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    /**
     * The delegate is built for version 1. For a file at another version, RoomOpenHelper looks for
     * migrations supplied on the builder, and the builder in MerchantRoomDatabase adds none.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        Object[] objArr = {configuration};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3683671)) {
            return (SupportSQLiteOpenHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3683671);
        }
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // voiceId is the NOT NULL text primary key, so a second record with the same
                // voiceId meets the key constraint; how the insert handles that depends on the
                // DAO.
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_voice` (`voiceId` TEXT NOT NULL, `type` TEXT, `poiId` INTEGER NOT NULL, `poiIdStr` TEXT, `needFilterPoi` INTEGER NOT NULL, `customVoice` TEXT, `timestamp` INTEGER NOT NULL, `channel` TEXT, `audioPlayType` TEXT, `isNew` INTEGER NOT NULL, PRIMARY KEY(`voiceId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // One row, id 42, records the identity hash. The same string is passed to
                // RoomOpenHelper below as the expected value, and a file holding a different one
                // is rejected on open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8b78b686cc68a7895a5a77464b797d43\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the entity table; room_master_table stays and its row is overwritten
                // when createAllTables runs again.
                db.execSQL("DROP TABLE IF EXISTS `push_voice`");
            }

            // Fires once, for a newly created file, and forwards to the builder's callbacks in
            // order; it does nothing when mCallbacks is null.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (MerchantRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MerchantRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MerchantRoomDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // mDatabase and the tracker are set before the callbacks, so a callback's queued DAO
            // work finds the database in place.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                MerchantRoomDatabase_Impl.this.mDatabase = db;
                MerchantRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (MerchantRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MerchantRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MerchantRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Fails when the schema found on disk differs from the expected one.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Expected shape of push_voice: the boolean marks NOT NULL, and the number is the
                // primary-key position (voiceId 1, all others 0). These flags must agree with
                // createAllTables.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(10);
                hashMap.put("voiceId", new TableInfo.Column("voiceId", "TEXT", true, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                hashMap.put("poiId", new TableInfo.Column("poiId", "INTEGER", true, 0));
                hashMap.put("poiIdStr", new TableInfo.Column("poiIdStr", "TEXT", false, 0));
                hashMap.put("needFilterPoi", new TableInfo.Column("needFilterPoi", "INTEGER", true, 0));
                hashMap.put("customVoice", new TableInfo.Column("customVoice", "TEXT", false, 0));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                hashMap.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
                hashMap.put("audioPlayType", new TableInfo.Column("audioPlayType", "TEXT", false, 0));
                hashMap.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("push_voice", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "push_voice");
                // Any difference, such as a changed type or nullability, aborts the open and
                // prints both shapes.
                if (!tableInfo.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle push_voice(com.sankuai.merchant.platform.base.db.entity.PushVoiceModel).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
            }
        }, "8b78b686cc68a7895a5a77464b797d43", "fec1069961155fb1d12554d5c0261d4e");
        // A null configuration name would give an in-memory database; MerchantRoomDatabase passes
        // meituan-merchant, so this opens a file.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Double-checked lazy creation under synchronized(this). The returned object is a
     * PushVoiceDao2, typed here as PushVoiceDao.
     */
    @Override
    public PushVoiceDao getPushVoiceDao() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4956492)) {
            return (PushVoiceDao) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4956492);
        } else if (this.pushVoiceDao != null) {
            return this.pushVoiceDao;
        } else {
            synchronized (this) {
                if (this.pushVoiceDao == null) {
                    this.pushVoiceDao = new PushVoiceDao2(this);
                }
                return this.pushVoiceDao;
            }
        }
    }

    /**
     * push_voice is the only table whose writes the tracker reports to observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14604478)) {
            return (InvalidationTracker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14604478);
        }
        return new InvalidationTracker(this, "push_voice");
    }
}
