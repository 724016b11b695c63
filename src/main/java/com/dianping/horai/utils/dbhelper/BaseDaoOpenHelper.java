package com.dianping.horai.utils.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.dianping.horai.model.DaoMaster;
import com.dianping.horai.model.QueueInfoDao;
import com.dianping.horai.model.TableTypeInfoDao;
import com.dianping.horai.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.database.Database;

import java.io.File;

public class BaseDaoOpenHelper extends DaoMaster.OpenHelper {
    static public ChangeQuickRedirect changeQuickRedirect;
    private boolean mainTmpDirSet;
    private Context mContext;

    public BaseDaoOpenHelper(Context mContext, String name) {
        super(mContext, name);
        if (PatchProxy.isSupport(new Object[]{mContext, name}, this, changeQuickRedirect, false, "5c4c019d11fc25652b724d44895a9de3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mContext, name}, this, changeQuickRedirect, false, "5c4c019d11fc25652b724d44895a9de3");
            return;
        }
        this.mainTmpDirSet = false;
        this.mContext = mContext;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "ee4cea3c985792979590d820b82a5e04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "ee4cea3c985792979590d820b82a5e04");
            return;
        }
        // This static field is assigned before migrate is called, so it already holds the current
        // device info when migration starts.
        DaoMigrationHelper.migrationInfo = DeviceUtils.getMigrationInfo();
        try {
            // Only TableTypeInfoDao and QueueInfoDao are passed for migration, while the listener
            // creates or drops every DaoMaster table, not just those two.
            DaoMigrationHelper.migrate(db, new DaoMigrationHelper.TableOperationListener() {
                static public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void createTables(Database db, boolean ifNotExists) {
                    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8d18204c42ac66b42608d2ba87589a45", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8d18204c42ac66b42608d2ba87589a45");
                        return;
                    }
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void dropTables(Database db, boolean ifExists) {
                    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3247a380b87d97b6d981dcf9ca62d1e5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3247a380b87d97b6d981dcf9ca62d1e5");
                        return;
                    }
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, TableTypeInfoDao.class, QueueInfoDao.class);
        } catch (Exception ex) {
            // Any exception from the migration is logged and swallowed, so onUpgrade returns
            // normally and opening continues with whatever schema resulted.
            DeviceUtils.logError(getClass(), DeviceUtils.getExceptionMessage(ex));
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdc97a26f70a287d5a22f9ac1496a590", 4611686018427387904L)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdc97a26f70a287d5a22f9ac1496a590");
        }
        SQLiteDatabase db = super.getWritableDatabase();
        if (!this.mainTmpDirSet && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            synchronized (this) {
                try {
                    // For a cache dir of <cache>, this gives <cache>/databases/dbcache; mkdirs
                    // also creates the intermediate databases folder.
                    String dbCachePath = this.mContext.getCacheDir().getPath() + File.separator + "databases" +
                            File.separator + "dbcache";
                    File file = new File(dbCachePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Tells SQLite to write its temporary files to the directory prepared above.
                    db.execSQL("PRAGMA temp_store_directory = '" + dbCachePath + "'");
                    this.mainTmpDirSet = true;
                    Log.e("getWritableDatabase", "create Cache Succ");
                } catch (Exception ex) {
                    // Errors go both to the app's error log and to logcat and are not rethrown, so
                    // the caller still gets the open database.
                    DeviceUtils.logError(SQLiteDatabase.class, ex.toString());
                    Log.e("getWritableDatabase", ex.toString());
                }
            }
        }
        return db;
    }
}
