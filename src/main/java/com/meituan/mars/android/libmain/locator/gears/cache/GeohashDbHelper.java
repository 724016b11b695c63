/*
 * Opens the SQLite database that caches address parts (country, province, city, district) by
 * geohash, as a file under the directory given by ConfigProvider. The Android framework calls
 * onCreate when the database has no schema yet and onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Both paths build the single table, and failures are only logged.
 */
package com.meituan.mars.android.libmain.locator.gears.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.mars.android.libmain.provider.ConfigProvider;
import com.meituan.mars.android.libmain.utils.LogUtils;

public class GeohashDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes existing installs run onUpgrade, which drops the table and every
     * cached row.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "MarsGeohashDb.db";

    public static final String TABLE_NAME = "MarsGeohashTable";

    /**
     * These names must match the bracketed column names in onCreate's CREATE statement.
     */
    public static final String COLUMN_GEOHASH_KEY = "GEOHASH";
    public static final String COLUMN_ADDRESS_FULL_INFO = "ADDRESS";
    public static final String COLUMN_COUNTRY = "COUNTRY";
    public static final String COLUMN_PROVINCE = "PROVINCE";
    public static final String COLUMN_CITY = "CITY";
    public static final String COLUMN_DISTRICT = "DISTRICT";

    private static final String TAG = "GeohashDbHelper ";

    public GeohashDbHelper(final Context context) {
        super(context, ConfigProvider.getInstance(context).getDbDirectory() + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE IF NOT EXISTS [").append(TABLE_NAME).append("] (")
                    .append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                    .append("[GEOHASH] TEXT,")
                    .append("[ADDRESS] TEXT,")
                    .append("[COUNTRY] TEXT,")
                    .append("[PROVINCE] TEXT,")
                    .append("[CITY] TEXT,")
                    .append("[DISTRICT] TEXT)");

            // IF NOT EXISTS lets this run after onUpgrade's drop, or against a database that
            // already has the table, without failing.
            db.execSQL(buffer.toString());
            LogUtils.d(TAG + "GeohashDatabase is created");
        } catch (final Exception e) {
            LogUtils.d(TAG + "create GeohashDatabase exception: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (newVersion != oldVersion) {
            try {
                // The table is dropped rather than migrated, so any version change empties the
                // cache; exceptions are logged and not rethrown.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
                LogUtils.d(TAG + "upgrade GeohashDatabase success");

            } catch (final Exception e) {
                LogUtils.d(TAG + "upgrade GeohashDatabase exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        LogUtils.d(TAG + "GeohashDatabase is Opened");
    }
}
