/*
 * Concrete Room database for the one push_voice table. createOpenHelper wires a RoomOpenHelper
 * whose delegate creates, drops and validates that table and forwards create and open events to
 * the callbacks registered on the builder. createInvalidationTracker watches push_voice, and
 * pushVoiceDao lazily builds a single PushVoiceDaoImpl per database. On open, the delegate stores
 * the database in mDatabase and starts the invalidation tracker before any callback runs, so
 * callbacks such as those in MerchantRoomDatabase find a usable database. Each method first checks
 * PatchProxy and, when a redirect is supported, returns the dispatched result instead.
 */
package com.sankuai.merchant.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.db.dao.PushVoiceDao;
import com.sankuai.merchant.db.dao.PushVoiceDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class MerchantRoomDatabase_Impl extends MerchantRoomDatabase {
    /**
     * Kept separate from the inherited redirectTarget, so redirects for this subclass's methods
     * are set independently of the parent's.
     */
    public static ChangeQuickRedirect redirectTarget2;
    /**
     * Cached DAO, declared volatile so the unlocked read in pushVoiceDao sees an instance fully
     * constructed by another thread.
     */
    private volatile PushVoiceDao pushVoiceDaoImpl;

    public MerchantRoomDatabase_Impl() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget2, false, "e08cf20122d1c0f0ffecba05a1f07fd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget2, false, "e08cf20122d1c0f0ffecba05a1f07fd0", new Class[0], Void.TYPE);
        }
    }

    @Override // android.arch.persistence.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, redirectTarget2, false, "6c9ce203f92549e553730674e590b8bd", 4611686018427387904L, new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class)) {
            return (SupportSQLiteOpenHelper) PatchProxy.accessDispatch(new Object[]{config}, this, redirectTarget2, false, "6c9ce203f92549e553730674e590b8bd", new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
        }
        // The delegate is built with schema version 1. The trailing identity hash matches the one
        // createAllTables writes into room_master_table, so RoomOpenHelper can detect a stored
        // schema that no longer matches this code.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) { // from class: com.sankuai.merchant.db.MerchantRoomDatabase_Impl.1
            public static ChangeQuickRedirect redirectTarget;

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "0e6cdecb078d8062d1414c42ac15ec17", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "0e6cdecb078d8062d1414c42ac15ec17", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // voiceId is the NOT NULL primary key, so each voice id is stored at most once.
                // type, customVoice, channel and audioPlayType may hold null; the INTEGER columns
                // may not.
                database.execSQL("CREATE TABLE IF NOT EXISTS `push_voice` (`voiceId` TEXT NOT NULL, `type` TEXT, `poiId` INTEGER NOT NULL, `needFilterPoi` INTEGER NOT NULL, `customVoice` TEXT, `timestamp` INTEGER NOT NULL, `channel` TEXT, `audioPlayType` TEXT, `isNew` INTEGER NOT NULL, PRIMARY KEY(`voiceId`))");
                // room_master_table keeps the schema identity hash. INSERT OR REPLACE overwrites
                // the existing row with that id instead of adding another.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1f87e86a119ff2827fb871860c90b7d1\")");
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "709d945543cc805d277d5a2c7bb7f025", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "709d945543cc805d277d5a2c7bb7f025", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                } else {
                    // Drops only push_voice and leaves room_master_table in place.
                    database.execSQL("DROP TABLE IF EXISTS `push_voice`");
                }
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase database) {
                if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "1f62c2d21c7e8de13e3a6a64e03953fe", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "1f62c2d21c7e8de13e3a6a64e03953fe", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // Forwards creation to each builder callback in registration order. A null
                // callback list means no callbacks were added and is skipped.
                if (MerchantRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MerchantRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MerchantRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "dce7ba1a24bc4a153674745d7521f444", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "dce7ba1a24bc4a153674745d7521f444", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // mDatabase and the invalidation tracker must be ready before the callbacks run,
                // because a callback may use this database, as the one in MerchantRoomDatabase
                // does through pushVoiceDao.
                MerchantRoomDatabase_Impl.this.mDatabase = database;
                MerchantRoomDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (MerchantRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = MerchantRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) MerchantRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public void validateMigration(SupportSQLiteDatabase database) {
                if (PatchProxy.isSupport(new Object[]{database}, this, redirectTarget, false, "926fdb5425c48733c3a543645810f520", 4611686018427387904L, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{database}, this, redirectTarget, false, "926fdb5425c48733c3a543645810f520", new Class[]{SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // Expected schema: each Column gives the name, declared type, whether it is NOT
                // NULL, and its primary-key position (1 for voiceId, 0 for the rest). These values
                // must agree with the CREATE TABLE statement in createAllTables.
                HashMap hashMap = new HashMap(9);
                hashMap.put("voiceId", new TableInfo.Column("voiceId", "TEXT", true, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                hashMap.put("poiId", new TableInfo.Column("poiId", "INTEGER", true, 0));
                hashMap.put("needFilterPoi", new TableInfo.Column("needFilterPoi", "INTEGER", true, 0));
                hashMap.put("customVoice", new TableInfo.Column("customVoice", "TEXT", false, 0));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                hashMap.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
                hashMap.put("audioPlayType", new TableInfo.Column("audioPlayType", "TEXT", false, 0));
                hashMap.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
                // Empty foreign-key and index sets, matching a table declared with neither.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("push_voice", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(database, "push_voice");
                // Any difference, such as a missing column or a nullable one where NOT NULL is
                // expected, fails the open with both schemas in the message instead of running
                // against a wrong table.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle push_voice(com.sankuai.merchant.db.entity.PushVoiceModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
            }
        }, "1f87e86a119ff2827fb871860c90b7d1")).build();
        // The actual SQLite helper comes from the factory in config, given the context, name and
        // RoomOpenHelper callback assembled above.
        SupportSQLiteOpenHelper create = config.sqliteOpenHelperFactory.create(configuration);
        return create;
    }

    @Override // android.arch.persistence.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Only push_voice is registered, so it is the one table whose changes the tracker can
        // report.
        return PatchProxy.isSupport(new Object[0], this, redirectTarget2, false, "10b9398096f0920216b353ad85cc7bf2", 4611686018427387904L, new Class[0], InvalidationTracker.class) ? (InvalidationTracker) PatchProxy.accessDispatch(new Object[0], this, redirectTarget2, false, "10b9398096f0920216b353ad85cc7bf2", new Class[0], InvalidationTracker.class) : new InvalidationTracker(this, "push_voice");
    }

    @Override // com.sankuai.merchant.db.MerchantRoomDatabase
    public PushVoiceDao pushVoiceDao() {
        PushVoiceDao pushVoiceDao;
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget2, false, "507d04c4cc47ca2e34a526e2facc2f71", 4611686018427387904L, new Class[0], PushVoiceDao.class)) {
            return (PushVoiceDao) PatchProxy.accessDispatch(new Object[0], this, redirectTarget2, false, "507d04c4cc47ca2e34a526e2facc2f71", new Class[0], PushVoiceDao.class);
        }
        // Fast path without locking once the DAO exists.
        if (this.pushVoiceDaoImpl != null) {
            return this.pushVoiceDaoImpl;
        }
        // Locks on this database and checks again, so concurrent first callers share one
        // PushVoiceDaoImpl.
        synchronized (this) {
            if (this.pushVoiceDaoImpl == null) {
                this.pushVoiceDaoImpl = new PushVoiceDaoImpl(this);
            }
            pushVoiceDao = this.pushVoiceDaoImpl;
        }
        return pushVoiceDao;
    }
}
