/*
 * Stores cache entries as rows of one SQLite table, whose name is given at construction, with
 * columns K for the key, T for a long timestamp, V for the byte payload and H for an optional
 * extra string. Every public method is synchronized on the instance, gets a readable or writable
 * database from a DatabaseManager, runs one query or change, and then in a finally block closes
 * any cursor and calls closeDatabase only if a database was obtained. Exceptions are caught and
 * passed to a.a, so callers get a default result (-1, 0, false or null) instead of an error. Each
 * method first asks PatchProxy whether changeQuickRedirect supplies a replacement and, if so,
 * returns the dispatched result without running its own body. touch and getTime(int) are built on
 * getTime(String), update and count.
 */
package com.dianping.dataservice.cache.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dianping.dataservice.cache.ICacheDBOperate;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheDBOperateImpl implements ICacheDBOperate {
    /**
     * Checked at the start of every method; when PatchProxy.isSupport reports a match for that
     * method, the call goes through accessDispatch instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected SQLiteOpenHelper dbHelper;

    /**
     * Supplies the database for every operation; each getReadableDatabase or getWritableDatabase
     * call here is paired with a closeDatabase call in the same method's finally block.
     */
    private DatabaseManager databaseManager = null;
    /**
     * Table name, concatenated directly into the SQL text of the raw queries and passed as the
     * table argument to delete, update and insert.
     */
    protected String name;

    /**
     * Keeps the helper and table name and looks up the DatabaseManager for that helper once, so
     * all later calls share it.
     */
    public CacheDBOperateImpl(SQLiteOpenHelper dbHelper, String name) {
        if (PatchProxy.isSupport(new Object[]{dbHelper, name}, this, changeQuickRedirect, false, "205a7b9c4de27046eff5032fa1009e50", 4611686018427387904L, new Class[]{SQLiteOpenHelper.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbHelper, name}, this, changeQuickRedirect, false, "205a7b9c4de27046eff5032fa1009e50", new Class[]{SQLiteOpenHelper.class, String.class}, Void.TYPE);
            return;
        }
        this.dbHelper = dbHelper;
        this.name = name;
        this.databaseManager = DatabaseManager.getInstance(dbHelper);
    }

    public synchronized long getTime(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "19248b99f0ddb0f869014fc5ce94ed9c", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "19248b99f0ddb0f869014fc5ce94ed9c", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        // Stays -1 when no row has this key or the query throws, which touch reads as "entry
        // missing".
        long time = -1;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.databaseManager.getReadableDatabase();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT T FROM ");
            stringBuilder.append(this.name);
            stringBuilder.append(" WHERE K=?");
            // The key is bound as a parameter, so its characters cannot change the SQL text;
            // String.valueOf turns a null key into the text "null".
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(key)});
            if (cursor.moveToFirst()) {
                time = cursor.getLong(0);
            }
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
        return time;
    }

    /**
     * Returns the timestamp of the index-th newest entry: with 10 rows and index 3, offset is 7,
     * and ascending order skipping 7 rows lands on the third-newest row.
     */
    public synchronized long getTime(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "2766aced02688b1d791b251633feb972", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "2766aced02688b1d791b251633feb972", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        long time = -1;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.databaseManager.getReadableDatabase();
            // Skip the oldest entries so that only `index` entries are counted from the newest end
            int offset = count() - index;
            // When index is at least the row count there is nothing to skip, so 0 is returned; the
            // finally block still closes the database. With index 0 the offset equals the count,
            // no row is found and the result stays -1.
            if (offset <= 0) {
                return 0;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT T FROM ");
            stringBuilder.append(this.name);
            stringBuilder.append(" ORDER BY T ASC LIMIT 1 OFFSET ");
            stringBuilder.append(offset);
            cursor = database.rawQuery(stringBuilder.toString(), null);
            if (cursor.moveToFirst()) {
                time = cursor.getLong(0);
            }
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
        return time;
    }

    /**
     * Removes every row whose timestamp is strictly below time: with time 1000 a row with T 999 is
     * deleted and one with T 1000 is kept. Returns the number of rows deleted, 0 on error.
     */
    public synchronized int trimToTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "f9884b91f98402c5fdf07430ed32b8c4", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "f9884b91f98402c5fdf07430ed32b8c4", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        int deleted = 0;
        SQLiteDatabase database = null;
        try {
            database = this.databaseManager.getWritableDatabase();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("T < ");
            stringBuilder.append(time);
            deleted = database.delete(this.name, stringBuilder.toString(), null);
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
        return deleted;
    }

    public synchronized boolean insert(String key, byte[] data, long time, String extra) {
        if (PatchProxy.isSupport(new Object[]{key, data, new Long(time), extra}, this, changeQuickRedirect, false, "f9246209e5a86c552a70f3977f57f905", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, data, new Long(time), extra}, this, changeQuickRedirect, false, "f9246209e5a86c552a70f3977f57f905", new Class[]{String.class, byte[].class, Long.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean inserted = false;
        SQLiteDatabase database = null;
        try {
            // A new ContentValues is built per call; the four puts map arguments to the K, T, V
            // and H columns.
            database = this.databaseManager.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("K", key);
            contentValues.put("T", Long.valueOf(time));
            contentValues.put("V", data);
            // With a null extra the H column is left out of the insert, so that column takes its
            // default in the new row.
            if (extra != null) {
                contentValues.put("H", extra);
            }
            // 5 = SQLiteDatabase.CONFLICT_REPLACE
            if (database.insertWithOnConflict(this.name, null, contentValues, 5) > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
        return inserted;
    }

    /**
     * Changes the row whose K equals key and returns how many rows changed: 0 when the key is
     * absent or an exception occurs.
     */
    public synchronized int update(String key, byte[] data, long time, String extra) {
        if (PatchProxy.isSupport(new Object[]{key, data, new Long(time), extra}, this, changeQuickRedirect, false, "995a1ba21f3d5779f138d60965ac2e97", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, data, new Long(time), extra}, this, changeQuickRedirect, false, "995a1ba21f3d5779f138d60965ac2e97", new Class[]{String.class, byte[].class, Long.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        int updated = 0;
        SQLiteDatabase database = null;
        try {
            database = this.databaseManager.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("K", key);
            contentValues.put("T", Long.valueOf(time));
            // A null data or extra leaves the stored V or H value unchanged, which is how touch
            // refreshes only the timestamp.
            if (data != null) {
                contentValues.put("V", data);
            }
            if (extra != null) {
                contentValues.put("H", extra);
            }
            // K is also written, but with the same key used in the WHERE clause, so the key itself
            // never changes.
            updated = database.update(this.name, contentValues, "K=?", new String[]{key});
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
        return updated;
    }

    public synchronized Cache get(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "565bf4250e071a1626dd0ffc54b9a790", 4611686018427387904L, new Class[]{String.class}, Cache.class)) {
            return (Cache) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "565bf4250e071a1626dd0ffc54b9a790", new Class[]{String.class}, Cache.class);
        }
        Cache cache = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = databaseManager.getReadableDatabase();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT T,V,H FROM ");
            stringBuilder.append(name);
            stringBuilder.append(" WHERE K=?");
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(key)});
            if (cursor.moveToFirst()) {
                // Column indexes follow the SELECT order T,V,H: 0 is the time, 1 the payload blob,
                // 2 the extra string, which may be null if H was never set.
                cache = new Cache(key, cursor.getBlob(1), cursor.getLong(0), cursor.getString(2));
            }
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                databaseManager.closeDatabase();
            }
        }
        return cache;
    }

    /**
     * Refreshes only the timestamp of an existing entry. Checking getTime first makes a missing
     * key return false without issuing an update; both calls re-enter the same instance lock.
     */
    public synchronized boolean touch(String key, long time) {
        boolean touched = false;
        if (PatchProxy.isSupport(new Object[]{key, new Long(time)}, this, changeQuickRedirect, false, "3c7079254ce4c1a30f5f987ec943c0b8", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Long(time)}, this, changeQuickRedirect, false, "3c7079254ce4c1a30f5f987ec943c0b8", new Class[]{String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (getTime(key) < 0) {
            return false;
        } else {
            // Passing null data and null extra keeps V and H, so only K and T are written.
            if (update(key, null, time, null) > 0) {
                touched = true;
            }
            return touched;
        }
    }

    public synchronized boolean remove(String key) {
        // Starts true and is cleared when no row matched the key or the delete threw, so false
        // means nothing was removed.
        boolean removed = true;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "54645f7fc741c58fc7a4e90caa61b13c", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "54645f7fc741c58fc7a4e90caa61b13c", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        SQLiteDatabase database = null;
        try {
            database = databaseManager.getWritableDatabase();
            if (database.delete(name, "K = ?", new String[]{key}) <= 0) {
                removed = false;
            }
        } catch (Exception e) {
            a.a(e);
            removed = false;
        } finally {
            if (database != null) {
                databaseManager.closeDatabase();
            }
        }
        return removed;
    }

    public synchronized void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "256779f7a912aa808d0bd08ed126832a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "256779f7a912aa808d0bd08ed126832a", new Class[0], Void.TYPE);
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = this.databaseManager.getWritableDatabase();
            // A null where clause makes delete remove every row in the table.
            database.delete(this.name, null, null);
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
    }

    /**
     * Returns the number of rows in the table; an empty table and a failed query both give 0.
     */
    public synchronized int count() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d30c519b9ad817ac5536a30d5d107f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86d30c519b9ad817ac5536a30d5d107f", new Class[0], Integer.TYPE)).intValue();
        }
        int count = 0;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.databaseManager.getReadableDatabase();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT COUNT(*) FROM ");
            stringBuilder.append(this.name);
            cursor = database.rawQuery(stringBuilder.toString(), null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                this.databaseManager.closeDatabase();
            }
        }
        return count;
    }
}
