/*
 * Opens the SQLite database that stores location records as text columns, in a file under
 * ConfigProvider's directory. It rebuilds the single table whenever the stored schema version is
 * not 2. Errors while creating or dropping the table are logged rather than thrown.
 */
package com.meituan.mars.android.libmain.locator.gears.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.mars.android.libmain.provider.ConfigProvider;
import com.meituan.mars.android.libmain.utils.LogUtils;

public class LocationDbHelper extends SQLiteOpenHelper {

    /**
     * An install that holds version 1 goes through onUpgrade, which discards all stored rows.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "MarsLocationDb.db";

    public static final String TABLE_NAME = "MarsLocationTable";

    private static final String TAG = "LocationDbHelper ";

    public LocationDbHelper(final Context context) {
        super(context, ConfigProvider.getInstance(context).getDbDirectory() + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            final StringBuffer buffer = new StringBuffer();
            // The column names exist only as literals here, so code that reads the table must use
            // the same spellings.
            buffer.append("CREATE TABLE IF NOT EXISTS [").append(TABLE_NAME).append("] (")
                    .append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                    .append("[KEY] TEXT,")
                    .append("[NB] TEXT,")
                    .append("[LOC] TEXT,")
                    .append("[TIME] TEXT)");

            db.execSQL(buffer.toString());
            LogUtils.d(TAG + "LocationDatabase is created");
        } catch (final Exception e) {
            LogUtils.d(TAG + "create LocationDatabase exception: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Any stored version other than 2 leads to a drop and recreate, which discards the
        // existing rows.
        if (oldVersion != DATABASE_VERSION) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
                LogUtils.d(TAG + "upgrade LocationDatabase success");

            } catch (final Exception e) {
                LogUtils.d(TAG + "upgrade LocationDatabase exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        LogUtils.d(TAG + "LocationDatabase is Opened");
    }
}
