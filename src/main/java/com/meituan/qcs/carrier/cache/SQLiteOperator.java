/*
 * Stores CarrierEvent objects as rows of one SQLite table managed through SQLiteOpenHelper, which
 * creates the schema on first open and migrates or rebuilds it when DB_VERSION changes.
 * insertEvents writes each event as its own row, encrypting the info text when the event's encrypt
 * flag is set and recording that flag in a column. queryAllEventArray reads back at most 200 rows,
 * oldest timestamp first, and decrypts info where the flag is set. deleteEvents removes rows by
 * id, taken from events or given directly. Each public operation reports failures to
 * CarrierMonitor and logs them instead of throwing, so callers see null, 0 or -1 instead.
 */
package com.meituan.qcs.carrier.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.carrier.CarrierEvent;
import com.meituan.qcs.carrier.CarrierUtils;
import com.meituan.qcs.carrier.monitor.CarrierMonitor;

import java.util.List;
import java.util.Locale;

/**
 * SQLite storage for carrier events.
 */
public final class SQLiteOperator extends SQLiteOpenHelper {

    private static final String TAG = SQLiteOperator.class.getSimpleName();

    private static final String DB_NAME = "carrier_db_sql";
    private static final int DB_VERSION = 2;
    private static final String TABLE_NAME = "events_table_sql";
    /**
     * Upper bound on rows per query; rows beyond the oldest 200 are only returned once earlier
     * rows have been deleted.
     */
    private static final int QUERY_COUNT = 200;

    /**
     * Values stored in the encrypt column; DECRYPT (0) is also the default given to rows migrated
     * from version 1.
     */
    private static final int ENCRYPT = 1;
    private static final int DECRYPT = 0;

    private static final String SQL_QUERY = String.format(Locale.US,
            "SELECT * FROM %s ORDER BY timestamp ASC LIMIT %d",
            TABLE_NAME, QUERY_COUNT);

    public SQLiteOperator(@NonNull Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        builder.append(TABLE_NAME);

        builder.append(" ( ");

        // queryAllEventArray reads SELECT * by position 0 to 8, so the column order here must
        // match those indexes; the version-1 migration appends encrypt last, keeping the same
        // order.
        builder.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ");
        builder.append("`type` TEXT, ");
        builder.append("`subType` TEXT, ");
        builder.append("`timestamp` INTEGER NOT NULL, ");
        builder.append("`uid` TEXT, ");
        builder.append("`tag` TEXT, ");
        builder.append("`info` TEXT, ");
        builder.append("`session` TEXT, ");
        builder.append("`encrypt` INTEGER NOT NULL");

        builder.append(" )");

        db.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean success = false;
        // Only the 1 to 2 step is migrated in place, adding encrypt with default 0 so existing
        // rows read back as unencrypted; any other version pair, or a failed ALTER, falls through
        // to dropAndRecreate and the stored events are lost.
        if (oldVersion == 1 && newVersion == 2) {
            db.beginTransaction();
            try {
                String sql = String.format(Locale.US, "ALTER TABLE %s ADD COLUMN encrypt INTEGER NOT NULL DEFAULT %d",
                        TABLE_NAME, DECRYPT);
                db.execSQL(sql);
                db.setTransactionSuccessful();
                success = true;
            } catch (Throwable ignored) {
            } finally {
                // Without setTransactionSuccessful having run, this rolls the ALTER back and
                // success stays false.
                db.endTransaction();
            }
        }
        if (!success) {
            dropAndRecreate(db);
        }
    }

    /**
     * Drop and create run in one transaction; a failure is swallowed and rolled back, leaving the
     * previous table in place.
     */
    private void dropAndRecreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.execSQL(sql);
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Throwable e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询事件数据（按时间升序，最多 QUERY_COUNT 条）
     */
    @Nullable
    public CarrierEvent[] queryAllEventArray() {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(SQL_QUERY, null);
            // An empty table yields null rather than an empty array, so callers must check for
            // null.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            // The array is sized from the row count, and the loop exits when moveToNext fails
            // after the last row, so i never passes the array's end.
            CarrierEvent[] events = new CarrierEvent[cursor.getCount()];

            cursor.moveToFirst();
            for (int i = 0; ; i++) {
                CarrierEvent event = new CarrierEvent();
                event.id = cursor.getLong(0); // id
                event.type = cursor.isNull(1) ? null : cursor.getString(1); // type
                event.subType = cursor.isNull(2) ? null : cursor.getString(2); // subType
                event.timestamp = cursor.getLong(3); // timestamp
                event.uid = cursor.isNull(4) ? null : cursor.getString(4); // uid
                event.tag = cursor.isNull(5) ? null : cursor.getString(5); // tag
                event.info = cursor.isNull(6) ? null : cursor.getString(6); // info
                event.session = cursor.isNull(7) ? null : cursor.getString(7); //session
                // A null encrypt value is read as 0, meaning not encrypted.
                event.encrypt = (cursor.isNull(8) ? 0 : cursor.getInt(8)) == ENCRYPT; // encrypt
                if (event.encrypt) {
                    // Only info is encrypted on insert, so only info is decrypted here.
                    event.info = EventCrypto.decrypt(event.info);
                }
                events[i] = event;
                if (!cursor.moveToNext()) {
                    break;
                }
            }

            return events;
        } catch (Throwable throwable) {
            CarrierMonitor.getInstance().reportQueryError(throwable);
            CarrierUtils.log(TAG, throwable.getLocalizedMessage());
            return null;
        } finally {
            CarrierUtils.closeQuietly(cursor);
        }
    }

    /**
     * 插入事件数据
     */
    public long[] insertEvents(List<CarrierEvent> events) {
        int size = events.size();
        long[] ids = new long[size];
        // Each event is inserted separately, not in a shared transaction; a failure stores -1 at
        // that index and the loop continues, so ids stays aligned with events.
        for (int i = 0; i < size; i++) {
            try {
                CarrierEvent event = events.get(i);

                ContentValues values = new ContentValues();
                values.put("type", event.type);
                values.put("subType", event.subType);
                values.put("timestamp", event.timestamp);
                values.put("uid", event.uid);
                values.put("tag", event.tag);
                // The stored encrypt flag lets queryAllEventArray know whether to decrypt this
                // value.
                values.put("info", event.encrypt ? EventCrypto.encrypt(event.info) : event.info);
                values.put("session", event.session);
                values.put("encrypt", event.encrypt ? ENCRYPT : DECRYPT);

                ids[i] = getWritableDatabase().insert(TABLE_NAME, null, values);
            } catch (Throwable throwable) {
                ids[i] = -1;
                CarrierMonitor.getInstance().reportInsertError(throwable);
                CarrierUtils.log(TAG, throwable.getLocalizedMessage());
            }
        }
        return ids;
    }

    /**
     * 查询数据量
     */
    public int countEvents() {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT count(id) FROM " + TABLE_NAME, null);
            if (cursor == null || cursor.getCount() == 0) {
                return 0;
            }
            cursor.moveToFirst();
            // count returns exactly one row, so the first column holds the total.
            return cursor.getInt(0);

        } catch (Throwable throwable) {
            CarrierMonitor.getInstance().reportCountError(throwable);
            CarrierUtils.log(TAG, throwable.getLocalizedMessage());
            return 0;
        } finally {
            CarrierUtils.closeQuietly(cursor);
        }
    }

    /**
     * 批量删除
     */
    public int deleteEvents(List<CarrierEvent> events) {
        // Relies on each event's id matching its row, as set by queryAllEventArray.
        long[] ids = new long[events.size()];
        for (int i = 0; i < events.size(); i++) {
            ids[i] = events.get(i).id;
        }
        return deleteEvents(ids);
    }

    /**
     * 批量删除 args Event Ids
     */
    public int deleteEvents(long... args) {
        // Stays 0 if the delete fails, so callers cannot tell failure from no matching rows.
        int rows = 0;
        SQLiteDatabase database = null;
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            stringArgs[i] = String.valueOf(args[i]);
        }
        StringBuilder builder;
        int length = args.length;
        // One id uses a plain equality; more ids build a placeholder list, e.g. ids 5, 9, 12 give
        // " id in (?,?,? ) " bound to "5", "9", "12".
        if (length == 1) {
            builder = new StringBuilder(" id = ? ");
        } else {
            builder = new StringBuilder(" id in (");
            // Appends one "?" per id, a comma between them, and closes the list after the last
            // one.
            while (length > 0) {
                builder.append("?");
                if (--length == 0) {
                    builder.append(" ) ");
                    break;
                }
                builder.append(",");
            }
        }
        try {
            database = getWritableDatabase();
            // The transaction makes the multi-row delete all-or-nothing.
            database.beginTransaction();
            // Returns the number of rows actually removed; ids with no row are not counted.
            rows = database.delete(TABLE_NAME, builder.toString(), stringArgs);
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            CarrierMonitor.getInstance().reportDeleteError(e);
            CarrierUtils.log(TAG, e.getLocalizedMessage());
        } finally {
            // ends the transaction begun above
            CarrierUtils.endTransactionQuietly(database);
        }
        return rows;
    }

}
