/*
 * Stores cached log requests in one SQLite table, and a trigger caps its row count. Rows are
 * inserted with url and body encrypted by CacheCrypto. They are read back as CacheRecord objects
 * from a day window that ends at tonight's local midnight, and deleted singly by autokey or in
 * bulk when they fall outside that window. Each data method locks on the helper instance, so calls
 * from different executor threads run one at a time. getInstance keeps one helper per process,
 * built from the first Context passed in.
 */
package com.soldedor.ad.feedback.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;

import java.util.ArrayList;
import java.util.List;

class CacheDbHelper extends SQLiteOpenHelper {
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * helper.
	 */
	private static volatile CacheDbHelper instance;
	
	public static CacheDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (CacheDbHelper.class) {
				if (instance == null) {
					instance = new CacheDbHelper(context);
				}
			}
		}
		
		return instance;
	}

	private CacheDbHelper(Context context) {
		// Schema version 1; raising it makes the platform call onUpgrade, which leaves the table
		// unchanged.
		super(context, "adp-midas-db-cache", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createTable(database);
		// The trigger names midas_cache, so the table has to exist before the trigger is created.
		createTrigger(database);
	}

	private void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ");// 如果不存在，则创建
        sb.append("midas_cache");// 创建表midas_cache
        sb.append(" ( \n");

        sb.append("autokey");// id
        sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, \n");

        sb.append("url");// TEXT-url
        sb.append(" TEXT, \n");

        sb.append("data_count");// INTEGER-count
        sb.append(" INTEGER, \n");

        sb.append("data_params_name");// TEXT-dataParamsName
        sb.append(" TEXT, \n");

        sb.append("body");// TEXT-body
        sb.append(" TEXT, \n");

        sb.append("create_time");// TimeStamp-create_time
        // Defaults to a local-time datetime string; every date filter below compares against
        // datetime('now','localtime',...) strings, so the format and time zone must stay matched.
        sb.append(" TimeStamp DEFAULT (datetime('now','localtime'))");
        sb.append(");");

        String CREATE_TABLE = sb.toString();

		db.execSQL(CREATE_TABLE);
	}

    // keeps at most 5000 rows by dropping the oldest before each insert
    private void createTrigger(SQLiteDatabase db) {
        // The oldest row is the one with the smallest autokey, because AUTOINCREMENT never reuses
        // a key. A table already holding 5000 rows loses one row per insert and so stays at 5000.
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TRIGGER midas_cache_trigger BEFORE INSERT\n");
        sb.append(" ON ");
        sb.append("midas_cache");
        sb.append(" WHEN (SELECT COUNT(*) FROM ");
        sb.append("midas_cache");
        sb.append(")>=");
        sb.append(5000);
        sb.append("\n BEGIN\n DELETE FROM ");
        sb.append("midas_cache");
        sb.append(" WHERE ");
        sb.append("midas_cache");
        sb.append(".");
        sb.append("autokey");
        sb.append(" IN (SELECT ");
        sb.append("midas_cache");
        sb.append(".");
        sb.append("autokey");
        sb.append(" FROM ");
        sb.append("midas_cache");
        sb.append(" ORDER BY ");
        sb.append("midas_cache");
        sb.append(".");
        sb.append("autokey");
        sb.append(" ASC LIMIT 1);\n END;");

        String CREATE_TRIGGER = sb.toString();

        db.execSQL(CREATE_TRIGGER);
    }

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/**
	 * Deletes the single row with this key; a key that is not present deletes nothing, and errors
	 * are logged and swallowed.
	 */
	void deleteByAutokey(int autokey) {
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.beginTransaction();

                StringBuilder sb = new StringBuilder();
                sb.append("autokey");
                sb.append(" = ?");
				String whereClause = sb.toString();
				db.delete("midas_cache", whereClause, new String[] {String.valueOf(autokey)});

				// Reached only when no exception was thrown; otherwise endTransaction in the
				// finally block rolls the delete back.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				String error = e.getMessage();
				NovaCodeLog.b(CacheDbHelper.class, "deleteByAutokey", "error:" + error);
				e.printStackTrace();
			} finally {
				try {
					if (db != null) {
						db.endTransaction();
					}
				} catch (Exception e) {
					String error = e.getMessage();
					NovaCodeLog.b(CacheDbHelper.class, "deleteByAutokey", "error:" + error);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes rows outside the window from local start of today plus dayOffset days up to the
	 * start of tomorrow, and returns how many were deleted, or 0 on error. For example, with
	 * dayOffset -3 the bound is datetime(...,'start of day','-3 day'): rows from before the start
	 * of three days ago are removed, as are rows stamped tomorrow or later.
	 */
	int deleteByCreateTime(int dayOffset) {
		synchronized (this) {
			int count = 0;
			SQLiteDatabase db = null;
			try {
				db = this.getWritableDatabase();
				db.beginTransaction();

                StringBuilder sb = new StringBuilder();
                sb.append("create_time");
                sb.append("<");
                sb.append("datetime('now','localtime','start of day','");
                sb.append(dayOffset);
                sb.append(" day')");
                sb.append(" OR ");
                sb.append("create_time");
                sb.append(">=");
                sb.append("datetime('now','localtime','start of day','+1 day')");
				String whereClause = sb.toString();
				count = db.delete("midas_cache", whereClause, null);

				db.setTransactionSuccessful();
			} catch (Exception e) {
				count = 0;
				String error = e.getMessage();
				NovaCodeLog.b(CacheDbHelper.class, "deleteByCreateTime", "error:" + error);
				e.printStackTrace();
			} finally {
				try {
					if (db != null) {
						db.endTransaction();
					}
				} catch (Exception e) {
					String error = e.getMessage();
					NovaCodeLog.b(CacheDbHelper.class, "deleteByCreateTime", "error:" + error);
					e.printStackTrace();
				}
			}
			return count;
		}
	}

	void insertRecord(String url, int dataCount, String dataParamsName, String body) {
		synchronized (this) {
			// A missing url or body drops the record silently; data_count and data_params_name are
			// not checked.
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(body)) {
				return;
			}

			try {
				SQLiteDatabase db = this.getWritableDatabase();

				ContentValues values = new ContentValues();
				// Only url and body are encrypted; data_count and data_params_name are stored as
				// given. A failed encrypt stores an empty string.
				url = CacheCrypto.encrypt("CACHE_ENCRYPT_KEY_PLACEHOLDER", url);
				values.put("url", url);
				values.put("data_count", dataCount);
				values.put("data_params_name", dataParamsName);
				body = CacheCrypto.encrypt("CACHE_ENCRYPT_KEY_PLACEHOLDER", body);
				values.put("body", body);
				db.insert("midas_cache", null, values);
			} catch (Exception e) {
				String error = e.getMessage();
				NovaCodeLog.b(CacheDbHelper.class, "insert", "error:" + error);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns up to level rows inside the window from start of today plus dayOffset days up to
	 * tomorrow, newest first. This window is the complement of the one deleteByCreateTime removes.
	 * The result is an empty list when nothing matches and null on an exception.
	 */
	List<CacheRecord> queryRecords(int level, int dayOffset) {
		List<CacheRecord> list = new ArrayList<CacheRecord>();
		Cursor cursor = null;
		synchronized (this) {
			try {
				SQLiteDatabase db = this.getReadableDatabase();

                StringBuilder sb = new StringBuilder();
                sb.append("create_time");
                sb.append(">=");
                sb.append("datetime('now','localtime','start of day','");
                sb.append(dayOffset);
                sb.append(" day') AND ");
                sb.append("create_time");
                sb.append("<");
                sb.append("datetime('now','localtime','start of day','+1 day')");
				String whereClause = sb.toString();

				// level becomes the LIMIT clause, and the empty group-by and having strings add no
				// clauses.
				cursor = db.query("midas_cache", null, whereClause, null,
						"", "", "create_time DESC", String.valueOf(level));
				if (cursor == null) {
					return list;
				}

				if (cursor.moveToFirst()) {
					do {
						// A null column list returns the columns in CREATE TABLE order, so indexes
						// 0 to 4 are autokey, url, data_count, data_params_name and body, and
						// create_time is not read.
						CacheRecord record = new CacheRecord(
                                cursor.isNull(0) ? 0 : cursor.getInt(0),
                                cursor.isNull(1) ? null : cursor.getString(1),
                                cursor.isNull(2) ? 0 : cursor.getInt(2),
                                cursor.isNull(3) ? null : cursor.getString(3),
                                cursor.isNull(4) ? null : cursor.getString(4));
						list.add(record);
					} while (cursor.moveToNext());

					return list;
				} else {
					return list;
				}
			} catch (Exception e) {
				String error = e.getMessage();
				NovaCodeLog.b(CacheDbHelper.class, "query", "error:" + error);
				e.printStackTrace();
				// Null rather than an empty list, so MidasCacheManager.checkQueryResult can report
				// the failure.
				return null;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Sums fieldName over the same rows deleteByCreateTime removes for this dayOffset, and returns
	 * 0 on error or when no row is returned. fieldName is pasted into the SQL text, so it must be
	 * a column name.
	 */
	int sumField(int dayOffset, String fieldName) {
		Cursor cursor = null;
		synchronized (this) {
			try {
				SQLiteDatabase db = this.getReadableDatabase();
                StringBuilder sb = new StringBuilder();
                sb.append("select ");
                sb.append("sum(");
                sb.append(fieldName);
                sb.append(")");
                sb.append(" from ");
                sb.append("midas_cache");
                sb.append(" where ");
                sb.append("create_time");
                sb.append("<");
                // This condition has to stay identical to deleteByCreateTime's where-clause, or
                // the reported total will not match the rows that are deleted.
                sb.append("datetime('now','localtime','start of day', '");
                sb.append(dayOffset);
                sb.append(" day') or ");
                sb.append("create_time");
                sb.append(">=");
                sb.append("datetime('now','localtime','start of day','+1 day');");

				String sql = sb.toString();

				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						return cursor.getInt(0);
					} else {
						return 0;
					}
				}
			} catch (Exception e) {
				String error = e.getMessage();
				NovaCodeLog.b(CacheDbHelper.class, "sumFinialFailed", "error:" + error);
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		return 0;
	}
}
