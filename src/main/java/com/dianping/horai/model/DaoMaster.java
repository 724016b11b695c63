/*
 * Sets up the greenDAO schema at version 23 for five DAO classes: PromotionInfoDao,
 * TableTypeInfoDao, BroadcastInfoDao, QueueInfoDao and CustomVoiceInfoDao. These tables are always
 * created, dropped and registered together. The OpenHelper classes open the named SQLite file and
 * build the schema through createAllTables when the file is new. DevOpenHelper answers a version
 * change by dropping every table and rebuilding it, so stored rows are lost on upgrade. A
 * DaoMaster wraps an open Database, registers each DAO class into daoConfigMap and hands out
 * DaoSession objects built from that map. Every method first offers its arguments to PatchProxy,
 * and when a replacement is reported the call goes through accessDispatch instead of the body.
 */
package com.dianping.horai.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The literal 23 is repeated in both OpenHelper constructors, in the onCreate log text and in
     * the DaoMaster constructor, so changing the schema version means updating all of them
     * together with this constant.
     */
    public static final int SCHEMA_VERSION = 23;
    /**
     * Passed to PatchProxy by every method of this class; as a static reference it is null until
     * something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the five entity tables in a fixed order. With ifNotExists true, greenDAO's
     * createTable adds IF NOT EXISTS so existing tables are skipped. onCreate passes false because
     * a brand-new file holds no tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag is boxed as byte 1 or 0 so that the argument array handed to PatchProxy holds
        // only objects.
        Object[] objArr = {db, ifNotExists ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        // When PatchProxy reports a replacement, accessDispatch handles the call and no table is
        // created here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8e25eb12a5b196d8de4a699965a1455e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8e25eb12a5b196d8de4a699965a1455e");
            return;
        }
        PromotionInfoDao.createTable(db, ifNotExists);
        TableTypeInfoDao.createTable(db, ifNotExists);
        BroadcastInfoDao.createTable(db, ifNotExists);
        QueueInfoDao.createTable(db, ifNotExists);
        CustomVoiceInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the same five tables in the same order createAllTables uses. With ifExists true a
     * missing table is not an error, and that is how DevOpenHelper.onUpgrade calls it.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        Object[] objArr = {db, ifExists ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ff3f79e720416ba7d077e26890966a32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ff3f79e720416ba7d077e26890966a32");
            return;
        }
        PromotionInfoDao.dropTable(db, ifExists);
        TableTypeInfoDao.dropTable(db, ifExists);
        BroadcastInfoDao.dropTable(db, ifExists);
        QueueInfoDao.dropTable(db, ifExists);
        CustomVoiceInfoDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database at version 23 and builds a fresh schema in onCreate; upgrade
     * handling is left to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name) {
            // The helper compares this version with the one stored in the file, and calls onCreate
            // for a new file or onUpgrade when the two differ.
            super(context, name, 23);
            Object[] objArr = {context, name};
            ChangeQuickRedirect changeQuickRedirect = OpenHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "726c67abd90bfa58da299fedb2f37e36", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "726c67abd90bfa58da299fedb2f37e36");
            }
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            // Same as the two-argument form, but with a caller-supplied cursor factory; null
            // selects the platform default.
            super(context, name, cursorFactory, 23);
            Object[] objArr = {context, name, cursorFactory};
            ChangeQuickRedirect changeQuickRedirect = OpenHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "63f38ca4652a4652af0a2242305076ac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "63f38ca4652a4652af0a2242305076ac");
            }
        }

        /**
         * Runs only when the file has no schema yet, which is why tables are created without the
         * IF NOT EXISTS guard.
         */
        @Override
        public void onCreate(Database db) {
            Object[] objArr = {db};
            ChangeQuickRedirect changeQuickRedirect = OpenHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0583539aacfd45474bf6c6f969d73b8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0583539aacfd45474bf6c6f969d73b8");
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 23");
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * Development helper whose upgrade discards all data: any version difference drops every table
     * and rebuilds the schema through onCreate.
     */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
            Object[] objArr = {context, name};
            ChangeQuickRedirect changeQuickRedirect = DevOpenHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "373cf6a57bc038eb15d0722eb7d098bf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "373cf6a57bc038eb15d0722eb7d098bf");
            }
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
            Object[] objArr = {context, name, cursorFactory};
            ChangeQuickRedirect changeQuickRedirect = DevOpenHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "36a5b91fab9619be2185a26b10daf44f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "36a5b91fab9619be2185a26b10daf44f");
            }
        }

        /**
         * Example: a file stored at version 22 and opened by this build gives oldVersion 22 and
         * newVersion 23, so all five tables are dropped and recreated empty. Dropping with
         * ifExists true keeps the upgrade from failing on a table that the older schema never had.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Object[] objArr = {db, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)};
            ChangeQuickRedirect changeQuickRedirect = DevOpenHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4461aa6b009678eb500cab56a2e350a7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4461aa6b009678eb500cab56a2e350a7");
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come first, because onCreate creates with ifNotExists false and would
            // fail on any table still present.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Builds a DevOpenHelper for the given file name and returns a session using the default
     * Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Object[] objArr = {context, name};
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "afbe052882b0eeb546da5ecbd7bd0b10", 4611686018427387904L)) {
            return (DaoSession) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "afbe052882b0eeb546da5ecbd7bd0b10");
        }
        // getWritableDb opens the file and first runs onCreate or DevOpenHelper.onUpgrade if the
        // stored version is missing or differs from 23.
        return new DaoMaster(new DevOpenHelper(context, name).getWritableDb()).newSession();
    }

    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor, which does the DAO registration.
     */
    public DaoMaster(SQLiteDatabase database) {
        this(new StandardDatabase(database));
        Object[] objArr = {database};
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4dd9e5e018450e47fb72fff8ad755752", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4dd9e5e018450e47fb72fff8ad755752");
        }
    }

    /**
     * Each registerDaoClass call puts one DaoConfig into daoConfigMap, and the DaoSession
     * constructor reads every one of these entries. A DAO added to the schema must therefore be
     * registered here as well as created and dropped in the two static methods.
     */
    public DaoMaster(Database db) {
        super(db, 23);
        Object[] objArr = {db};
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3e29ede6286775ec3c84023c4382c4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3e29ede6286775ec3c84023c4382c4b");
            return;
        }
        registerDaoClass(PromotionInfoDao.class);
        registerDaoClass(TableTypeInfoDao.class);
        registerDaoClass(BroadcastInfoDao.class);
        registerDaoClass(QueueInfoDao.class);
        registerDaoClass(CustomVoiceInfoDao.class);
    }

    /**
     * The Session identity scope makes entities loaded through the returned session be cached by
     * key and reused within that session.
     */
    @Override
    public DaoSession newSession() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae51b785561c34669b69e0338f801a09", 4611686018427387904L)) {
            return (DaoSession) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae51b785561c34669b69e0338f801a09");
        }
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    /**
     * Lets the caller choose the cache behaviour; for example, IdentityScopeType.None makes every
     * load build new entity objects.
     */
    @Override
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        Object[] objArr = {identityScopeType};
        ChangeQuickRedirect changeQuickRedirect = DaoMaster.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3039cda63fb8a09df3e9ff0627ca501c", 4611686018427387904L)) {
            return (DaoSession) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3039cda63fb8a09df3e9ff0627ca501c");
        }
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }
}
