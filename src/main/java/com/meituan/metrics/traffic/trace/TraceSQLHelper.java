package com.meituan.metrics.traffic.trace;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.TimeUtil;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The rows the traffic traces count, one database a report window: the traffic of the last ten
 * minutes (TEN_MIN), of the cold start (PROCESS), since the app came to the foreground (START) and
 * since it went to the background (BACKGROUND). A row is one trace's bytes for one key at a time.
 * The traffic monitor clears a window when it starts again.
 */
public final class TraceSQLHelper {

    public enum DatabaseType {
        TEN_MIN("metrics_traffic_trace_ten_min.db"),
        PROCESS("metrics_traffic_trace_process.db"),
        START("metrics_traffic_trace_start.db"),
        BACKGROUND("metrics_traffic_trace_background.db");

        private final String dbName;

        DatabaseType(String dbName) {
            this.dbName = dbName;
        }

        public String getDbName() {
            return dbName;
        }
    }

    private static final String TAG = "TraceSQLHelper";
    private static final String TABLE = "trace";
    private static final TraceSQLHelper INSTANCE = new TraceSQLHelper();

    private final Map<DatabaseType, OpenHelper> helpers = new EnumMap<>(DatabaseType.class);

    private TraceSQLHelper() {
    }

    public static TraceSQLHelper getInstance() {
        return INSTANCE;
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time INTEGER,"
                    + " trace TEXT, key TEXT, rx INTEGER, tx INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    private synchronized SQLiteDatabase db(DatabaseType type) {
        OpenHelper helper = helpers.get(type);
        if (helper == null) {
            Context context = ContextProvider.getInstance().getContext();
            if (context == null) {
                return null;
            }
            helper = new OpenHelper(context, type.getDbName());
            helpers.put(type, helper);
        }
        try {
            return helper.getWritableDatabase();
        } catch (RuntimeException e) {
            XLog.e(TAG, "open", type.getDbName(), e.getLocalizedMessage());
            return null;
        }
    }

    /** Counts bytes of the trace's key now, in every window. */
    public void insert(String trace, String key, long rx, long tx, long time) {
        for (DatabaseType type : DatabaseType.values()) {
            SQLiteDatabase db = db(type);
            if (db == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("date", TimeUtil.getSysDate(time));
            values.put("time", time);
            values.put("trace", trace);
            values.put("key", key);
            values.put("rx", rx);
            values.put("tx", tx);
            try {
                db.insert(TABLE, null, values);
            } catch (RuntimeException e) {
                XLog.e(TAG, "insert", type.getDbName(), e.getLocalizedMessage());
            }
        }
    }

    /** The trace's bytes in the window from start to end (ms), by key: {rx, tx}. */
    public Map<String, long[]> query(DatabaseType type, String trace, long start, long end) {
        Map<String, long[]> result = new HashMap<>();
        SQLiteDatabase db = db(type);
        if (db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT key, SUM(rx), SUM(tx) FROM " + TABLE
                            + " WHERE trace = ? AND time >= ? AND time <= ? GROUP BY key",
                    new String[]{trace, String.valueOf(start), String.valueOf(end)});
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), new long[]{cursor.getLong(1), cursor.getLong(2)});
            }
        } catch (RuntimeException e) {
            XLog.e(TAG, "query", type.getDbName(), e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Removes the trace's rows whose date contains dateSelection, in every window. */
    public void deleteTrace(String trace, String dateSelection) {
        for (DatabaseType type : DatabaseType.values()) {
            SQLiteDatabase db = db(type);
            if (db == null) {
                continue;
            }
            try {
                db.delete(TABLE, "trace = ? AND date LIKE ?", new String[]{trace, "%" + dateSelection + "%"});
            } catch (RuntimeException e) {
                XLog.e(TAG, "deleteTrace", type.getDbName(), e.getLocalizedMessage());
            }
        }
    }

    /** Empties the window of what was counted up to the end of the date (yyyyMMdd as TimeUtil writes it). */
    public void clearData(DatabaseType type, String date, String reason) {
        SQLiteDatabase db = db(type);
        if (db == null) {
            return;
        }
        try {
            int rows = db.delete(TABLE, "date <= ?", new String[]{date});
            XLog.d(TAG, "clearData", type.getDbName(), reason, rows);
        } catch (RuntimeException e) {
            XLog.e(TAG, "clearData", type.getDbName(), reason, e.getLocalizedMessage());
        }
    }

    /** Deletes the window's database file (the window is off). */
    public synchronized void deleteDatabase(Context context, String dbName, String reason) {
        for (Map.Entry<DatabaseType, OpenHelper> entry : helpers.entrySet()) {
            if (entry.getKey().getDbName().equals(dbName)) {
                entry.getValue().close();
                helpers.remove(entry.getKey());
                break;
            }
        }
        if (context != null) {
            boolean deleted = context.deleteDatabase(dbName);
            XLog.d(TAG, "deleteDatabase", dbName, reason, deleted);
        }
    }

    /** A cold start begins: the cold start's window starts empty. */
    public void resetOnColdStart(Context context) {
        clearData(DatabaseType.PROCESS, TimeUtil.currentSysDate(), "resetOnColdStart");
    }
}
