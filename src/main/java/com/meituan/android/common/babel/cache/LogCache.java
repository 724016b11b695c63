package com.meituan.android.common.babel.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The logs BabelReporter has not sent yet, in a database of the app, so they survive a restart.
 * A log saved is sent with the next batch of its token ("" for all saved here); once sent it is
 * removed.
 */
public class LogCache {

    /** The most logs one batch takes. */
    public static final int BATCH_SIZE = 100;

    private static final String TABLE = "logs";

    private final SQLiteOpenHelper helper;

    public LogCache(Context context) {
        helper = new SQLiteOpenHelper(context, "babel_log_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT NOT NULL DEFAULT '', "
                        + "type TEXT, tags TEXT, ts TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized boolean save(String type, String tags, String ts) {
        ContentValues values = new ContentValues();
        values.put("token", "");
        values.put("type", type);
        values.put("tags", tags);
        values.put("ts", ts);
        try {
            return helper.getWritableDatabase().insert(TABLE, null, values) != -1;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public synchronized boolean hasLogs(String token) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id"}, "token = ?",
                new String[]{token == null ? "" : token}, null, null, null, "1")) {
            return cursor.moveToFirst();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The oldest unsent logs of the token, at most BATCH_SIZE; empty when there are none. */
    public synchronized List<CachedLog> load(String token) {
        List<CachedLog> logs = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "type", "tags", "ts"}, "token = ?",
                new String[]{token == null ? "" : token}, null, null, "id", String.valueOf(BATCH_SIZE))) {
            while (cursor.moveToNext()) {
                logs.add(new CachedLog(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } catch (RuntimeException e) {
            // An unreadable cache sends nothing this time.
        }
        return logs;
    }

    /** A log that was sent (sent true) leaves the cache; one that was not stays for the next batch. */
    public synchronized void markSent(String id, boolean sent) {
        if (!sent || id == null) {
            return;
        }
        try {
            helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
        } catch (RuntimeException e) {
            // It is sent again with the next batch.
        }
    }
}
