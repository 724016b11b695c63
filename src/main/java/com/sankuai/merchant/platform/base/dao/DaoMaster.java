/*
 * Registers the three greenDAO DAOs AMContactCacheDao, AppStartAdsEntityDao and AppealFeedbackDao
 * against one SQLite database at schema version 33, and hands out DaoSession objects built from
 * their configs. The static createAllTables and dropAllTables walk the same three DAOs in the same
 * order. The nested OpenHelper calls createAllTables from Android's onCreate. DevOpenHelper
 * answers any version change by dropping and recreating every table, so all stored rows are lost.
 * Every method and constructor here first asks PatchProxy whether a redirect is installed in the
 * class's changeQuickRedirect field; if so, the call is dispatched there and the body below it
 * does not run.
 */
package com.sankuai.merchant.platform.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.food.comment.data.AppealFeedbackDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 33): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Static redirect slot handed to every PatchProxy check in this class; the nested helpers each
     * keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; Android compares it with the version
     * stored in the database file to choose onCreate, onUpgrade or onDowngrade, e.g. a file at 32
     * opened with 33 triggers onUpgrade(db, 32, 33).
     */
    public static final int SCHEMA_VERSION = 33;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f80333295a3dd0ba3de4e5c18767c8ad", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f80333295a3dd0ba3de4e5c18767c8ad", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true each DAO's CREATE statement tolerates a table that already exists,
        // so this can be rerun on a populated file; onCreate passes false since a freshly created
        // file has no tables yet.
        AMContactCacheDao.createTable(db, ifNotExists);
        AppStartAdsEntityDao.createTable(db, ifNotExists);
        AppealFeedbackDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bffd14c95ee362728ea9c0692cdbed9c", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bffd14c95ee362728ea9c0692cdbed9c", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Callers pass ifExists true so that dropping from a file that lacks one of the three
        // tables does not throw.
        AMContactCacheDao.dropTable(db, ifExists);
        AppStartAdsEntityDao.dropTable(db, ifExists);
        AppealFeedbackDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it leaves onUpgrade to subclasses; it pins the database version to
     * SCHEMA_VERSION and builds the full schema the first time a file is opened.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            // Java requires the super call first, so this check runs after SQLiteOpenHelper has
            // stored the name and version; the file itself is not opened until getReadableDatabase
            // or getWritableDatabase is called.
            if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "b715b8f071caeb6d2ae4cf3a51b55e70", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "b715b8f071caeb6d2ae4cf3a51b55e70", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "c089500af69cc12884a2e8f746097788", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "c089500af69cc12884a2e8f746097788", new Class[]{SQLiteDatabase.class}, Void.TYPE);
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls onCreate only when the file has no version yet, inside the transaction
            // it opens for that step, so a failing CREATE leaves the file without a version and
            // onCreate runs again on the next open.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "9990740d2a865895d1a5f89db27438d6", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "9990740d2a865895d1a5f89db27438d6", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5a95ca3f9faa6aabbeb5cce6b9d01e8c", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "5a95ca3f9faa6aabbeb5cce6b9d01e8c", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop must come before onCreate, because onCreate issues plain CREATE TABLE
            // statements that would throw on a leftover table; the rows in all three tables are
            // discarded.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "c12944b6811515878b420aeb139ee992", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "c12944b6811515878b420aeb139ee992", new Class[]{SQLiteDatabase.class}, Void.TYPE);
            return;
        }
        // Registering a DAO class builds its DaoConfig in daoConfigMap; DaoSession looks up all
        // three by class, so a DAO added here must also be wired there and in createAllTables and
        // dropAllTables.
        registerDaoClass(AMContactCacheDao.class);
        registerDaoClass(AppStartAdsEntityDao.class);
        registerDaoClass(AppealFeedbackDao.class);
    }

    @Override
    public DaoSession newSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e300c75adf4f76dc685f4997f4cf0eb", 4611686018427387904L, new Class[0], DaoSession.class)) {
            return (DaoSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e300c75adf4f76dc685f4997f4cf0eb", new Class[0], DaoSession.class);
        }
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object until DaoSession.clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "4b56a7b71740d264cdf6e19001d40733", 4611686018427387904L, new Class[]{IdentityScopeType.class}, DaoSession.class)) {
            return (DaoSession) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "4b56a7b71740d264cdf6e19001d40733", new Class[]{IdentityScopeType.class}, DaoSession.class);
        }
        // Each call builds a separate session over the shared db; DaoSession clones the configs,
        // so identity caches are never shared between two sessions.
        return new DaoSession(db, type, daoConfigMap);
    }

}
