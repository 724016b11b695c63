package com.sankuai.xm.base.systemdb;

import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteFullException;

import com.sankuai.xm.base.db.DBCorruptException;
import com.sankuai.xm.base.db.DBFullException;

/**
 * Helpers of the platform SQLite engine.
 */
public class SysDBOpenHelper {

    /**
     * Turns the platform's "disk full" and "database corrupt" failures into the SDK's own
     * DBFullException and DBCorruptException; any other failure is returned as it is.
     */
    public static RuntimeException convertException(RuntimeException re) {
        if (re instanceof SQLiteFullException) {
            return new DBFullException(re);
        }
        if (re instanceof SQLiteDatabaseCorruptException) {
            return new DBCorruptException(re);
        }
        return re;
    }
}
