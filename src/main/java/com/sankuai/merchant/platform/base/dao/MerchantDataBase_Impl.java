/*
 * Provides MerchantDataBase's implementation over three tables: amContactCache,
 * APP_START_ADS_ENTITY and APPEAL_MESSAGE. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates, drops and checks that schema. On each open, the delegate stores the database in
 * mDatabase and starts change tracking before any registered callback runs. Each DAO getter builds
 * its implementation on first call and returns the same object afterwards. Most methods first ask
 * PatchProxy whether their number has a replacement and, if so, return its result instead of
 * running their own body.
 */
package com.sankuai.merchant.platform.base.dao;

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

public class MerchantDataBase_Impl extends MerchantDataBase {
    /**
     * Shared by every instance and passed to each PatchProxy.isSupport call with the arguments,
     * the receiver and the method's number. When that check passes, the method returns whatever
     * PatchProxy.accessDispatch yields and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {com.meituan.android.paladin.a.c(-2167135160201829166L);
    }

    /**
     * Caches for the DAO getters below. They are volatile so that the unlocked null check in a
     * getter sees an object that another thread finished publishing inside the synchronized block.
     */
    public volatile AMContactDao _aMContactDao;
    public volatile AppStartAdsDao _appStartAdsDao;
    public volatile AppealMessageDao _appealMessageDao;

    /**
     * Empties all three tables in one transaction, then flushes the write-ahead log into the main
     * file and compacts the file.
     */
    @Override
    public void clearAllTables() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4472356)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4472356);
            return;
        }
        // Rejects calls from the main thread, because the deletes, checkpoint and VACUUM below all
        // do blocking disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs commit together or not at all. If one throws,
            // setTransactionSuccessful is never reached and endTransaction rolls every delete
            // back.
            super.beginTransaction();
            database.execSQL("DELETE FROM `amContactCache`");
            database.execSQL("DELETE FROM `APP_START_ADS_ENTITY`");
            database.execSQL("DELETE FROM `APPEAL_MESSAGE`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction, even after a failed delete, so the
            // connection is never left holding it open.
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no caller's outer
            // transaction is still active around this call.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    /**
     * The returned helper opens the file named in the configuration and routes its create, upgrade
     * and open events through the RoomOpenHelper built here. No file is touched until a database
     * is first requested from it.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        Object[] objArr = {configuration};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12449368)) {
            return (SupportSQLiteOpenHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12449368);
        }
        // Schema version 3 (2 had no APPEAL_MESSAGE; DaoManager migrates 2 to 3). Room compares it with the version stored in the file to decide between
        // creating the tables and running migrations.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every CREATE uses IF NOT EXISTS, so a table already in the file is left as it
                // is. Column types and NOT NULL flags here must match the TableInfo entries in
                // validateMigration, or a later open fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `amContactCache` (`UNIT_ID` TEXT NOT NULL, `PUBID` INTEGER NOT NULL, `UID` INTEGER NOT NULL, `NAME` TEXT, `EMAIL` TEXT, `MOBILE` TEXT, `INTRODUCTION` TEXT, PRIMARY KEY(`UNIT_ID`))");
                // ID is AUTOINCREMENT, so SQLite tracks this table in sqlite_sequence and never
                // reuses the ID of a deleted row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `APP_START_ADS_ENTITY` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `INDEX` INTEGER NOT NULL, `IMG_URL` TEXT, `LOCAL_PATH` TEXT, `REDIRECT_URL` TEXT, `TITLE` TEXT, `NAME` TEXT, `KEYWORD` TEXT, `GA` TEXT, `AD_ID` INTEGER NOT NULL, `C_TIME` INTEGER NOT NULL)");
                // Every column here is nullable, which matches the false flags in
                // validateMigration's third map.
                db.execSQL("CREATE TABLE IF NOT EXISTS `APPEAL_MESSAGE` (`FEEDBACK_ID` INTEGER, `POI_ID` INTEGER, `DEAL_ID` INTEGER, `GROWTH_LEVEL` INTEGER, `DEAL_PRICE` REAL, `SCORE` REAL, `ACCURATE_SCORE` REAL, `HAS_SCORE` INTEGER, `TYPE` TEXT, `POI_NAME` TEXT, `DEAL_NAME` TEXT, `USER_NAME` TEXT, `FEEDBACK` TEXT, `FEEDBACK_TIME` TEXT, `CONSUME_TIME` TEXT, `SHOW_SOURCE` TEXT, `USER_ID` TEXT, `APPEAL_SOURCE` INTEGER, `DT` TEXT, `APPEAL_ID` INTEGER, `TYPE_ID` INTEGER, `APPEAL_TEXT` TEXT, `TYPE_NAME` TEXT, `ADD_TIME` TEXT, `APPEAL_PIC_URLS` TEXT, `THUMB_URL` TEXT, PRIMARY KEY(`FEEDBACK_ID`))");
                // room_master_table holds a single row, id 42, storing the identity hash that
                // RoomOpenHelper compares on later opens to confirm the file matches this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps that table at one row even if createAllTables runs
                // again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"760af0344f573a649ad4de28dd9d1e46\")");
            }

            // Drops the three entity tables but not room_master_table; createAllTables rewrites
            // that table's row when the schema is rebuilt.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `amContactCache`");
                db.execSQL("DROP TABLE IF EXISTS `APP_START_ADS_ENTITY`");
                db.execSQL("DROP TABLE IF EXISTS `APPEAL_MESSAGE`");
            }

            // Runs only when the file is newly created, after createAllTables. It forwards the
            // event to every builder callback in registration order, and does nothing when
            // mCallbacks is null.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (MerchantDataBase_Impl.this.mCallbacks != null) {
                    int size = MerchantDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MerchantDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Runs on every open, including after creation or migration. mDatabase and the
            // invalidation tracker are set before the callbacks, so a callback that queries or
            // observes tables finds both ready.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                MerchantDataBase_Impl.this.mDatabase = db;
                MerchantDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (MerchantDataBase_Impl.this.mCallbacks != null) {
                    int size = MerchantDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MerchantDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Fails when the schema found on disk differs from the expected one.
            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Checks the tables in order; the first mismatch throws, so later tables are not
                // examined. In each Column, the boolean means NOT NULL and the number is the
                // column's position in the primary key, where 0 means not part of it.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                // UNIT_ID is the only key column (position 1) and is NOT NULL, as declared in
                // createAllTables.
                hashMap.put("UNIT_ID", new TableInfo.Column("UNIT_ID", "TEXT", true, 1));
                hashMap.put("PUBID", new TableInfo.Column("PUBID", "INTEGER", true, 0));
                hashMap.put("UID", new TableInfo.Column("UID", "INTEGER", true, 0));
                hashMap.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0));
                hashMap.put("EMAIL", new TableInfo.Column("EMAIL", "TEXT", false, 0));
                hashMap.put("MOBILE", new TableInfo.Column("MOBILE", "TEXT", false, 0));
                hashMap.put("INTRODUCTION", new TableInfo.Column("INTRODUCTION", "TEXT", false, 0));
                // No foreign keys or indices are expected for this table.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("amContactCache", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "amContactCache");
                // If a column's name, type, nullability or key position differs, opening stops
                // here. The message prints both the expected and the found shape.
                if (!tableInfo.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle amContactCache(com.sankuai.merchant.platform.base.dao.AMContactCache).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(11);
                // ID is the sole key column. INDEX is an SQL keyword, which is why every name is
                // back-quoted in the CREATE statement.
                hashMap2.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1));
                hashMap2.put("INDEX", new TableInfo.Column("INDEX", "INTEGER", true, 0));
                hashMap2.put("IMG_URL", new TableInfo.Column("IMG_URL", "TEXT", false, 0));
                hashMap2.put("LOCAL_PATH", new TableInfo.Column("LOCAL_PATH", "TEXT", false, 0));
                hashMap2.put("REDIRECT_URL", new TableInfo.Column("REDIRECT_URL", "TEXT", false, 0));
                hashMap2.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0));
                hashMap2.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0));
                hashMap2.put("KEYWORD", new TableInfo.Column("KEYWORD", "TEXT", false, 0));
                hashMap2.put("GA", new TableInfo.Column("GA", "TEXT", false, 0));
                // AD_ID and C_TIME are NOT NULL, like ID and INDEX; the other seven columns of
                // this table are nullable.
                hashMap2.put("AD_ID", new TableInfo.Column("AD_ID", "INTEGER", true, 0));
                hashMap2.put("C_TIME", new TableInfo.Column("C_TIME", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo2 = new TableInfo("APP_START_ADS_ENTITY", hashMap2, hashSet3, hashSet4);
                TableInfo existing2 = TableInfo.read(db, "APP_START_ADS_ENTITY");
                if (!tableInfo2.equals(existing2)) {
                    throw new IllegalStateException("Migration didn't properly handle APP_START_ADS_ENTITY(com.sankuai.merchant.platform.base.dao.AppStartAdsEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
                }
                // APPEAL_MESSAGE is declared with 26 columns, all nullable, and only FEEDBACK_ID
                // has a key position.
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(26);
                hashMap3.put("FEEDBACK_ID", new TableInfo.Column("FEEDBACK_ID", "INTEGER", false, 1));
                hashMap3.put("POI_ID", new TableInfo.Column("POI_ID", "INTEGER", false, 0));
                hashMap3.put("DEAL_ID", new TableInfo.Column("DEAL_ID", "INTEGER", false, 0));
                hashMap3.put("GROWTH_LEVEL", new TableInfo.Column("GROWTH_LEVEL", "INTEGER", false, 0));
                hashMap3.put("DEAL_PRICE", new TableInfo.Column("DEAL_PRICE", "REAL", false, 0));
                hashMap3.put("SCORE", new TableInfo.Column("SCORE", "REAL", false, 0));
                hashMap3.put("ACCURATE_SCORE", new TableInfo.Column("ACCURATE_SCORE", "REAL", false, 0));
                hashMap3.put("HAS_SCORE", new TableInfo.Column("HAS_SCORE", "INTEGER", false, 0));
                hashMap3.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0));
                hashMap3.put("POI_NAME", new TableInfo.Column("POI_NAME", "TEXT", false, 0));
                hashMap3.put("DEAL_NAME", new TableInfo.Column("DEAL_NAME", "TEXT", false, 0));
                hashMap3.put("USER_NAME", new TableInfo.Column("USER_NAME", "TEXT", false, 0));
                hashMap3.put("FEEDBACK", new TableInfo.Column("FEEDBACK", "TEXT", false, 0));
                hashMap3.put("FEEDBACK_TIME", new TableInfo.Column("FEEDBACK_TIME", "TEXT", false, 0));
                hashMap3.put("CONSUME_TIME", new TableInfo.Column("CONSUME_TIME", "TEXT", false, 0));
                hashMap3.put("SHOW_SOURCE", new TableInfo.Column("SHOW_SOURCE", "TEXT", false, 0));
                hashMap3.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0));
                hashMap3.put("APPEAL_SOURCE", new TableInfo.Column("APPEAL_SOURCE", "INTEGER", false, 0));
                hashMap3.put("DT", new TableInfo.Column("DT", "TEXT", false, 0));
                hashMap3.put("APPEAL_ID", new TableInfo.Column("APPEAL_ID", "INTEGER", false, 0));
                hashMap3.put("TYPE_ID", new TableInfo.Column("TYPE_ID", "INTEGER", false, 0));
                hashMap3.put("APPEAL_TEXT", new TableInfo.Column("APPEAL_TEXT", "TEXT", false, 0));
                hashMap3.put("TYPE_NAME", new TableInfo.Column("TYPE_NAME", "TEXT", false, 0));
                hashMap3.put("ADD_TIME", new TableInfo.Column("ADD_TIME", "TEXT", false, 0));
                hashMap3.put("APPEAL_PIC_URLS", new TableInfo.Column("APPEAL_PIC_URLS", "TEXT", false, 0));
                hashMap3.put("THUMB_URL", new TableInfo.Column("THUMB_URL", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet6 = new HashSet<>(0);
                TableInfo tableInfo3 = new TableInfo("APPEAL_MESSAGE", hashMap3, hashSet5, hashSet6);
                TableInfo existing3 = TableInfo.read(db, "APPEAL_MESSAGE");
                // This is the last table checked; reaching the end without throwing lets the open
                // go on.
                if (!tableInfo3.equals(existing3)) {
                    throw new IllegalStateException("Migration didn't properly handle APPEAL_MESSAGE(com.sankuai.merchant.platform.base.dao.AppealMessage).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3);
                }
            }
        }, "760af0344f573a649ad4de28dd9d1e46", "d3f2d44eb6c9609daa3f3654805eb192");
        // Combines the context, the file name and the RoomOpenHelper as callback. A null name
        // gives an in-memory database instead of a file.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        // The configuration's factory builds the actual helper, so swapping the factory changes
        // the SQLite layer without touching the schema code above.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Double-checked lazy creation. The unlocked read returns the cached DAO on the fast path, and
     * the second null check inside synchronized(this) stops two racing first callers from building
     * two instances.
     */
    @Override
    public AMContactDao getAmContactDao() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14145374)) {
            return (AMContactDao) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14145374);
        } else if (this._aMContactDao != null) {
            return this._aMContactDao;
        } else {
            synchronized (this) {
                if (this._aMContactDao == null) {
                    this._aMContactDao = new AMContactDao_Impl(this);
                }
                return this._aMContactDao;
            }
        }
    }

    /**
     * Same once-only creation for the DAO of APP_START_ADS_ENTITY; concurrent first calls all
     * receive the one instance.
     */
    @Override
    public AppStartAdsDao getAppStartAdsDao() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7990284)) {
            return (AppStartAdsDao) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7990284);
        } else if (this._appStartAdsDao != null) {
            return this._appStartAdsDao;
        } else {
            synchronized (this) {
                if (this._appStartAdsDao == null) {
                    this._appStartAdsDao = new AppStartAdsDao_Impl(this);
                }
                return this._appStartAdsDao;
            }
        }
    }

    /**
     * Same double-checked creation, reached directly with no PatchProxy check first.
     */
    @Override
    public AppealMessageDao getAppealMessageDao() {
        if (this._appealMessageDao != null) {
            return this._appealMessageDao;
        }
        synchronized (this) {
            if (this._appealMessageDao == null) {
                this._appealMessageDao = new AppealMessageDao_Impl(this);
            }
            return this._appealMessageDao;
        }
    }

    /**
     * Names the three tables whose writes the tracker reports to observers; a table left out here
     * would change silently.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1317240)) {
            return (InvalidationTracker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1317240);
        }
        return new InvalidationTracker(this, "amContactCache", "APP_START_ADS_ENTITY", "APPEAL_MESSAGE");
    }
}
