/*
 * Opens the app database at SCHEMA_VERSION like DaoMaster.OpenHelper. On upgrade from version 32
 * it rebuilds only the AppealFeedback table and hands a fresh DaoMaster to an optional listener.
 * Any other old version, and any downgrade, drops and recreates all three tables. The listener is
 * consulted only inside onUpgrade, which Android runs when the database is first opened for
 * reading or writing, so setAppealDBListener has to be called before that open for the callback to
 * fire.
 */
package com.sankuai.merchant.platform.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.food.comment.data.AppealFeedbackDao;

public class DaoOpenHelper extends DaoMaster.OpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while null, the version-32 upgrade still rebuilds the table but tells no one.
     */
    private OnAppealDBUpdateListener appealDBListener;

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        if (PatchProxy.isSupport(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "8236d125fc699bbddef4b999104a1320", 4611686018427387904L, new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, name, factory}, this, changeQuickRedirect, false, "8236d125fc699bbddef4b999104a1320", new Class[]{Context.class, String.class, SQLiteDatabase.CursorFactory.class}, Void.TYPE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "90c18e4120604b838351da7cf7a30f02", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "90c18e4120604b838351da7cf7a30f02", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster daoMaster = null;
        // Example: a file at 32 opened with schema 33 takes case 32 and keeps its AMContactCache
        // and AppStartAdsEntity rows, while a file at 31 falls to default and loses every row.
        switch (oldVersion) {
            default:
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
                break;
            case 32:
                // Only the appeal message table changed; rebuild it and notify the listener
                AppealFeedbackDao.dropTable(db, true);
                // false is enough here because the drop just above removed the table.
                AppealFeedbackDao.createTable(db, false);
                // Built on the same db that is being upgraded, inside the upgrade transaction, so
                // anything the listener does through it commits together with the new version, and
                // an exception thrown there rolls the whole upgrade back.
                daoMaster = new DaoMaster(db);
                if (appealDBListener != null) {
                    appealDBListener.onAppealUpdate(daoMaster);
                    break;
                }
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "da3d6a03db11d667435de333e2acd8e7", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "da3d6a03db11d667435de333e2acd8e7", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Log.i("greenDAO", "downGrade schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Any downgrade, e.g. 34 to 33, discards all data instead of undoing changes; without this
        // override SQLiteOpenHelper's default onDowngrade throws.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

    /**
     * Affects only upgrades that happen after this call.
     */
    public void setAppealDBListener(OnAppealDBUpdateListener appealDBListener) {
        this.appealDBListener = appealDBListener;
    }

    /**
     * Receives a DaoMaster over the just-rebuilt database, on which newSession reaches the emptied
     * AppealFeedback table.
     */
    public interface OnAppealDBUpdateListener {
        void onAppealUpdate(DaoMaster daoMaster);
    }
}
