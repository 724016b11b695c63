/*
 * Stores cache entries as rows of one SQLite table keyed by column K, with T holding a timestamp,
 * V the raw bytes and H a header string. Each method except isValid borrows a database from the
 * shared RefCountedDatabase, runs one statement, and releases it in finally only when the acquire
 * returned a handle, so acquires and releases stay paired. Errors are caught and printed, and the
 * method returns 0, false, null or -1 instead.
 */
package unnamed;

import com.dianping.nvnetwork.cache.Cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite based key-value store.
 * - There are 4 columns: key, value, timestamp, http-header
 */
public class SQLiteKeyValueCache implements ResourceCache2 {
  public SQLiteOpenHelper dbHelper;
  public String tableName;
  /**
   * Obtained once per helper from RefCountedDatabase and shared by every method for acquire and
   * release.
   */
  public RefCountedDatabase connectionHolder;

  public SQLiteKeyValueCache(SQLiteOpenHelper dbHelper, String tableName) {
    this.dbHelper = dbHelper;
    this.tableName = tableName;

    connectionHolder = RefCountedDatabase.getInstance(dbHelper);
  }

  /**
   * Updates an existing row only and returns the number of rows changed, so a missing key gives 0
   * and no row is created; a null raw or header leaves that column as it was.
   */
  @Override
  public synchronized int write(String key, byte[] raw, long timestamp, String httpHeader) {
    SQLiteDatabase db = null;

    try {
      db = connectionHolder.acquireWritable();

      ContentValues values = new ContentValues();
      values.put("K", key);
      values.put("T", timestamp);

      if (raw != null) {
        values.put("V", raw);
      }
      if (httpHeader != null) {
        values.put("H", httpHeader);
      }

      return db.update(tableName, values, "K=?", new String[]{key});
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (db != null) {
        connectionHolder.release();
      }
    }

    return 0;
  }

  /**
   * Inserts the entry, replacing an existing row on conflict.
   */
  @Override
  public synchronized boolean writeIfAbsent(String key, byte[] raw, long timestamp, String httpHeader) {

    SQLiteDatabase db = null;

    try {

      db = connectionHolder.acquireWritable();

      ContentValues values = new ContentValues();

      values.put("K", key);
      values.put("T", timestamp);
      values.put("V", raw);
      if (httpHeader != null) {
        values.put("H", httpHeader);
      }

      // The insert returns the new row id, or -1 on error, so this check maps success to true.
      return db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE) > 0;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (db != null) {
        connectionHolder.release();
      }
    }

    return false;
  }

  /**
   * Returns null when the key has no row or the query fails; otherwise builds a Cache from T, V
   * and H.
   */
  @Override
  public synchronized Cache get(String key) {
    SQLiteDatabase db = null;
    Cursor cur = null;

    Cache entry = null;
    try {
      db = connectionHolder.acquireReadable();
      cur = db.rawQuery("SELECT T,V,H FROM " + tableName + " WHERE K=?", new String[]{key});

      if (cur.moveToFirst()) {
        long timestamp = cur.getLong(0);
        byte[] raw = cur.getBlob(1);
        String httpHeader = cur.getString(2);

        entry = new Cache(key, raw, timestamp, httpHeader);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (cur != null) {
        cur.close();
      }
      if (db != null) {
        connectionHolder.release();
      }
    }

    return entry;
  }

  /**
   * Returns the stored T value for the key, not a byte size; -1 means no row or a failed query.
   */
  @Override
  public synchronized long sizeOf(String key) {
    SQLiteDatabase db = null;
    Cursor cur = null;

    try {
      db = connectionHolder.acquireReadable();
      cur = db.rawQuery("SELECT T FROM " + tableName + " WHERE K=?", new String[]{key});

      if (cur.moveToFirst()) {
        return cur.getLong(0);
      }

      return -1;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (cur != null) {
        cur.close();
      }
      if (db != null) {
        connectionHolder.release();
      }
    }

    return -1;
  }

  /**
   * This check also writes: for an existing key, write gets null raw and header, so only T changes
   * to the given timestamp. A missing key returns false without writing. Both calls re-enter this
   * instance's lock.
   */
  @Override
  public synchronized boolean isValid(String key, long timestamp) {
    long ts = sizeOf(key);
    if (ts < 0) {
      return false;
    }

    if (write(key, null, timestamp, null) > 0) {
      return true; // key is valid
    }
    return false;
  }

  @Override
  public synchronized void clear() {
    SQLiteDatabase db = null;

    try {
      db = connectionHolder.acquireWritable();
      db.delete(tableName, null, null);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (db != null) {
        connectionHolder.release();
      }
    }
  }

  /**
   * Returns 0 both for an empty table and for a failed query, so callers cannot tell the two
   * apart.
   */
  @Override
  public synchronized int count() {
    SQLiteDatabase db = null;
    Cursor cur = null;

    try {
      db = connectionHolder.acquireReadable();
      cur = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);

      if (cur.moveToFirst()) {
        return cur.getInt(0);
      }
      return 0;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (cur != null) {
        cur.close();
      }
      if (db != null) {
        connectionHolder.release();
      }
    }
    return 0;
  }
}
