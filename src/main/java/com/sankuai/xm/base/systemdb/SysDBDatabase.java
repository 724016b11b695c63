/*
 * Exposes an Android SQLiteDatabase through the DBDatabase interface, so callers can use the
 * platform database through one abstraction. A database comes in through attach, or through
 * openDatabase, which opens a file path read-write and attaches it; detach drops the reference
 * without closing it. Each overridden method first offers the call to PatchProxy, then forwards it
 * to the attached SQLiteDatabase. When nothing is attached it returns a neutral value instead, and
 * any RuntimeException is rethrown as whatever SysDBOpenHelper.convertException returns. The
 * mSQLiteDatabase field is the only state the methods share, and none of them synchronize on it.
 */
package com.sankuai.xm.base.systemdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DBDatabase;

public class SysDBDatabase implements DBDatabase {

    /**
     * Static redirect passed to PatchProxy by every method that checks it. While it is null,
     * PatchProxy.isSupport is expected to decline, so each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means detached. attach and openDatabase set it and detach clears it; close leaves it
     * set.
     */
    public SQLiteDatabase mSQLiteDatabase;

    static {
        a.c(-7232101645226056230L);
    }

    /**
     * Overwrites any earlier reference without closing that database. Passing null has the same
     * effect as detach.
     */
    public void attach(SQLiteDatabase sqLiteDatabase) {
        this.mSQLiteDatabase = sqLiteDatabase;
    }

    /**
     * Only forgets the reference; the database itself stays open, so close it first if it should
     * be released. After this, every forwarding method returns its neutral value or does nothing.
     */
    public void detach() {
        mSQLiteDatabase = null;
    }

    /**
     * Reports only whether a reference is held. It stays true after close(), so use isOpen to
     * learn whether the database is usable.
     */
    public boolean isAttached() {
        return mSQLiteDatabase != null;
    }

    @Override
    public void beginTransaction() {
        // When PatchProxy accepts the call, accessDispatch runs in place of the body below and the
        // method returns at once. Every method with a check like this follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3720000)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3720000);
            return;
        }
        try {
            // With nothing attached this silently does nothing. A caller's begin, mark-successful
            // and end sequence then runs its statements outside any transaction, and those
            // statements are skipped as well.
            if (mSQLiteDatabase == null) {
                return;
            }
            mSQLiteDatabase.beginTransaction();
        } catch (RuntimeException re) {
            // Platform exceptions are not passed up raw. They go through
            // SysDBOpenHelper.convertException, and its result is what the caller sees.
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void beginTransactionNonExclusive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16723622)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16723622);
            return;
        }
        try {
            if (mSQLiteDatabase == null) {
                return;
            }
            // Unlike beginTransaction, the platform call starts the transaction in IMMEDIATE mode,
            // so other connections can still read while it is open.
            mSQLiteDatabase.beginTransactionNonExclusive();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7750477)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7750477);
            return;
        }
        try {
            if (mSQLiteDatabase == null) {
                return;
            }
            // mSQLiteDatabase is not cleared here, so isAttached keeps returning true and later
            // calls reach a closed database.
            mSQLiteDatabase.close();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        if (PatchProxy.isSupport(new Object[]{table, whereClause, whereArgs}, this, changeQuickRedirect, 3341341)) {
            return (int) PatchProxy.accessDispatch(new Object[]{table, whereClause, whereArgs}, this, changeQuickRedirect, 3341341);
        }
        try {
            // -1 cannot be a real affected-row count, so callers can tell the detached case apart
            // from a delete that matched no rows.
            if (mSQLiteDatabase == null) {
                return -1;
            }
            return mSQLiteDatabase.delete(table, whereClause, whereArgs);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void disableWriteAheadLogging() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14383236)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14383236);
            return;
        }
        try {
            // Detached is a no-op; nothing records the request for a database attached later.
            if (mSQLiteDatabase == null) {
                return;
            }
            mSQLiteDatabase.disableWriteAheadLogging();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public boolean enableWriteAheadLogging() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12346216)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12346216);
        }
        try {
            // False here looks the same as the platform declining to enable write-ahead logging.
            if (mSQLiteDatabase == null) {
                return false;
            }
            return mSQLiteDatabase.enableWriteAheadLogging();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void endTransaction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11380617)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11380617);
            return;
        }
        try {
            // Must pair with an earlier beginTransaction. The platform commits only if
            // setTransactionSuccessful was called in between, and rolls back otherwise.
            if (mSQLiteDatabase == null) {
                return;
            }
            mSQLiteDatabase.endTransaction();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void execSQL(String sql) {
        if (PatchProxy.isSupport(new Object[]{sql}, this, changeQuickRedirect, 9037594)) {
            PatchProxy.accessDispatch(new Object[]{sql}, this, changeQuickRedirect, 9037594);
            return;
        }
        try {
            // Statements run while detached are dropped without any sign, including schema
            // changes.
            if (mSQLiteDatabase == null) {
                return;
            }
            mSQLiteDatabase.execSQL(sql);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        if (PatchProxy.isSupport(new Object[]{sql, bindArgs}, this, changeQuickRedirect, 1025439)) {
            // bindArgs is handed to the platform unchanged, so its values fill the '?'
            // placeholders in sql in order.
            PatchProxy.accessDispatch(new Object[]{sql, bindArgs}, this, changeQuickRedirect, 1025439);
            return;
        }
        try {
            if (mSQLiteDatabase == null) {
                return;
            }
            mSQLiteDatabase.execSQL(sql, bindArgs);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public String getPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13335466)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13335466);
        }
        try {
            if (mSQLiteDatabase == null) {
                // Returns an empty string instead of null when detached, so callers that compare
                // paths never receive null.
                return "";
            }
            return mSQLiteDatabase.getPath();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public boolean inTransaction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9058069)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9058069);
        }
        try {
            if (mSQLiteDatabase == null) {
                // Detached reports false, which agrees with beginTransaction having done nothing
                // while detached.
                return false;
            }
            return mSQLiteDatabase.inTransaction();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        if (PatchProxy.isSupport(new Object[]{table, nullColumnHack, values}, this, changeQuickRedirect, 7820820)) {
            return (long) PatchProxy.accessDispatch(new Object[]{table, nullColumnHack, values}, this, changeQuickRedirect, 7820820);
        }
        try {
            // -1 matches the platform's own insert-failure value, so a return of -1 may mean
            // either detached or a failed insert.
            if (mSQLiteDatabase == null) {
                return -1;
            }
            return mSQLiteDatabase.insert(table, nullColumnHack, values);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        // The int is boxed as an Integer because PatchProxy takes its arguments as an Object
        // array. The result cast below unboxes back to long.
        if (PatchProxy.isSupport(new Object[]{table, nullColumnHack, initialValues, new Integer(conflictAlgorithm)}, this, changeQuickRedirect, 1280966)) {
            return (long) PatchProxy.accessDispatch(new Object[]{table, nullColumnHack, initialValues, new Integer(conflictAlgorithm)}, this, changeQuickRedirect, 1280966);
        }
        try {
            if (mSQLiteDatabase == null) {
                return -1;
            }
            return mSQLiteDatabase.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public boolean isOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7660907)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7660907);
        }
        try {
            // False when detached, so isOpen is a stricter check than isAttached.
            if (mSQLiteDatabase == null) {
                return false;
            }
            return mSQLiteDatabase.isOpen();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public boolean isReadOnly() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13926631)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13926631);
        }
        try {
            // Detached reports false, meaning not read-only, even though no write can succeed
            // through this wrapper.
            if (mSQLiteDatabase == null) {
                return false;
            }
            return mSQLiteDatabase.isReadOnly();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7252737)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7252737);
        }
        try {
            if (mSQLiteDatabase == null) {
                return false;
            }
            return mSQLiteDatabase.isWriteAheadLoggingEnabled();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    /**
     * Unlike the overridden methods, this has no null check, because it creates the attachment
     * itself. It returns this wrapper, so a caller can chain, for example openDatabase(name,
     * path).query(...).
     */
    public DBDatabase openDatabase(String dbName, String path) {
        if (PatchProxy.isSupport(new Object[]{dbName, path}, this, changeQuickRedirect, 14161640)) {
            return (DBDatabase) PatchProxy.accessDispatch(new Object[]{dbName, path}, this, changeQuickRedirect, 14161640);
        }
        try {
            // OPEN_READWRITE without CREATE_IF_NECESSARY makes the platform throw if the file does
            // not exist yet; that exception then passes through convertException. The null
            // argument selects the default cursor factory.
            attach(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE));
            return this;
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // The boolean is boxed as a Byte holding 1 or 0 before it goes into the Object array for
        // PatchProxy, so true becomes 1 and false becomes 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), table, columns, selection, selectionArgs, groupBy, having, orderBy, limit}, this, changeQuickRedirect, 14334597)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), table, columns, selection, selectionArgs, groupBy, having, orderBy, limit}, this, changeQuickRedirect, 14334597);
        }
        try {
            if (mSQLiteDatabase == null) {
                // Every query variant returns null when detached, so callers must check for null
                // before they iterate or close the cursor.
                return null;
            }
            // limit is passed as SQL text, for example "20" or "10,20", which means skip 10 rows
            // and return up to 20.
            return mSQLiteDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (PatchProxy.isSupport(new Object[]{table, columns, selection, selectionArgs, groupBy, having, orderBy}, this, changeQuickRedirect, 1047641)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{table, columns, selection, selectionArgs, groupBy, having, orderBy}, this, changeQuickRedirect, 1047641);
        }
        try {
            if (mSQLiteDatabase == null) {
                return null;
            }
            // This variant takes no limit argument, so every matching row is returned.
            return mSQLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        if (PatchProxy.isSupport(new Object[]{table, columns, selection, selectionArgs, groupBy, having, sortOrder, limit}, this, changeQuickRedirect, 8227269)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{table, columns, selection, selectionArgs, groupBy, having, sortOrder, limit}, this, changeQuickRedirect, 8227269);
        }
        try {
            if (mSQLiteDatabase == null) {
                return null;
            }
            return mSQLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, sortOrder, limit);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{sql, selectionArgs}, this, changeQuickRedirect, 11857249)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{sql, selectionArgs}, this, changeQuickRedirect, 11857249);
        }
        try {
            if (mSQLiteDatabase == null) {
                return null;
            }
            // selectionArgs replace the '?' markers in sql in order, and the platform binds each
            // one as a string.
            return mSQLiteDatabase.rawQuery(sql, selectionArgs);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        if (PatchProxy.isSupport(new Object[]{table, nullColumnHack, initialValues}, this, changeQuickRedirect, 14175958)) {
            return (long) PatchProxy.accessDispatch(new Object[]{table, nullColumnHack, initialValues}, this, changeQuickRedirect, 14175958);
        }
        try {
            // -1 is also the platform's failure value for replace, so it does not tell the
            // detached case apart from a failed replace.
            if (mSQLiteDatabase == null) {
                return -1;
            }
            return mSQLiteDatabase.replace(table, nullColumnHack, initialValues);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public void setTransactionSuccessful() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5648808)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5648808);
            return;
        }
        try {
            // Detached is a no-op. Once attached, call this before endTransaction and after the
            // last statement, or the work is rolled back.
            if (mSQLiteDatabase == null) {
                return;
            }
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (PatchProxy.isSupport(new Object[]{table, values, whereClause, whereArgs}, this, changeQuickRedirect, 4989565)) {
            return (int) PatchProxy.accessDispatch(new Object[]{table, values, whereClause, whereArgs}, this, changeQuickRedirect, 4989565);
        }
        try {
            if (mSQLiteDatabase == null) {
                // -1 marks the detached case and is distinct from the affected-row count of 0 or
                // more that the platform returns.
                return -1;
            }
            return mSQLiteDatabase.update(table, values, whereClause, whereArgs);
        } catch (RuntimeException re) {
            throw SysDBOpenHelper.convertException(re);
        }
    }
}
