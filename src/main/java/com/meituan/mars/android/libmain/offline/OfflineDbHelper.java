/*
 * Creates and opens a local SQLite database with one table of rows holding a geohash text and a
 * timestamp. The database file name is a path prefix from ConfigProvider followed by the fixed
 * file name. SQLiteOpenHelper calls onCreate when the file is first made, onUpgrade when the
 * stored version is lower than DATABASE_VERSION, and onOpen after each open. Each method first
 * asks PatchProxy whether to hand the call off, and if so returns without running its own body. An
 * upgrade drops the table and rebuilds it through onCreate, so every stored row is lost, and
 * create and upgrade errors are only logged.
 */
package com.meituan.mars.android.libmain.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.mars.android.libmain.provider.ConfigProvider;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflineDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "OfflineTable";
    public static final String COLUMN_GEOHASH = "GEOHASH";
    public static final String COLUMN_TIMESTAMP = "TIMESTAMP";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, which wipes
     * the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "OfflineDb.db";
    private static final String TAG = "OfflineDbHelper ";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c33f3621e2405d3a7b4611e431bde028");
    }

    public OfflineDbHelper(final Context context) {
        // The prefix is joined directly to the file name, so any path separator must already end
        // the prefix; it is built inside super() because the superclass call has to come first.
        super(context, ConfigProvider.getInstance(context).getDataPathPrefix() + DATABASE_NAME, null, DATABASE_VERSION);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = OfflineDbHelper.changeQuickRedirect;
        // When isSupport returns true the call is routed through accessDispatch and the method
        // returns at once; the same guard opens every method in this class.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "31699c1c13a9306dec24f78732e7a361",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "31699c1c13a9306dec24f78732e7a361");
            return;
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        Object[] os = {database};
        ChangeQuickRedirect changeQuickRedirect = OfflineDbHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "b52dbfbdc4c4dcf1c97bac62fe5f2337",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "b52dbfbdc4c4dcf1c97bac62fe5f2337");
            return;
        }
        // Errors are logged and swallowed, so the helper can hand back a database that lacks the
        // table.
        try {
            final StringBuffer sb = new StringBuffer();
            // IF NOT EXISTS makes a second run a no-op, which is what lets onUpgrade reuse this
            // method right after its drop.
            sb.append("CREATE TABLE IF NOT EXISTS [").append(TABLE_NAME).append("] (");
            sb.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
            sb.append("[").append(COLUMN_GEOHASH).append("] TEXT,");
            sb.append("[").append(COLUMN_TIMESTAMP).append("] LONG)");
            database.execSQL(sb.toString());
            LogUtils.d(TAG + "OfflineDatabase is created");
        } catch (final Exception e) {
            LogUtils.d(TAG + "create OfflineDatabase exception: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        Object[] os = {database, oldVersion, newVersion};
        ChangeQuickRedirect changeQuickRedirect = OfflineDbHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "caf920127d6dbbd29266015e75be5db0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "caf920127d6dbbd29266015e75be5db0");
            return;
        }
        // Only a newVersion above oldVersion gets past this check to the drop below.
        if (oldVersion >= newVersion) {
            return;
        }
        try {
            // Drop then rebuild, in this order, leaves an empty table in the current schema;
            // nothing is migrated.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(database);
            LogUtils.d(TAG + "upgrade OfflineDatabase success");
        } catch (final Exception e) {
            LogUtils.d(TAG + "upgrade OfflineDatabase exception: " + e.getMessage());
        }
    }

    @Override
    public void onOpen(final SQLiteDatabase database) {
        Object[] os = {database};
        ChangeQuickRedirect changeQuickRedirect = OfflineDbHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "76f05895291f3c656b20a2e816908333",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "76f05895291f3c656b20a2e816908333");
            return;
        }
        // The superclass hook runs before the log line; it must not be skipped on the unpatched
        // path.
        super.onOpen(database);
        LogUtils.d(TAG + "OfflineDatabase is Opened");
    }
}
